/*
 * Drives the app's start-up path end to end under Robolectric. The launcher screen starts the
 * navigation screen after a timed delay, and a tap there starts the main screen. The main screen
 * must then show all four bottom tabs, with the share fragment in its frame. Each step builds the
 * next activity from the intent the previous one recorded as started, so the test follows the real
 * hand-off between screens rather than opening them directly.
 */
package com.nordenex.biss;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nordenex.biss.ui.activity.LauncherActivity;
import com.nordenex.biss.ui.activity.MainActivity;
import com.nordenex.biss.ui.activity.NavigationActivity;
import com.nordenex.biss.ui.main.MainShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensNavigationAfterOneSecondAndAClickOpensMainOnTheShareTab() {
        // The returned backend is discarded; the call is made before any activity is built.
        Host.backend();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(launcher.getSupportActionBar());
        // Idling 900 ms and then 200 ms more places the launcher's delay above 900 ms and at most
        // 1100 ms of main-looper time; nothing may be started after the first step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent navigation = shadowOf(launcher).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());

        // The navigation screen is built from the recorded intent, so any extras the launcher put
        // in it reach it.
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, navigation).setup().get();
        nav.findViewById(R.id.rl_navigation).performClick();
        Intent main = shadowOf(nav).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        for (int tab : new int[]{R.id.ll_share, R.id.ll_community, R.id.ll_chat, R.id.ll_mine}) {
            assertEquals(View.VISIBLE, mainActivity.findViewById(tab).getVisibility());
        }
        // The share fragment must be both attached in the frame and visible.
        Fragment shown = mainActivity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(shown instanceof MainShareFragment);
        assertTrue(shown.isVisible());
    }
}
