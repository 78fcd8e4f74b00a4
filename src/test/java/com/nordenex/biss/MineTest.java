/*
 * Exercises the Mine tab and the screens it leads to: the greeting and counters, avatar upload
 * through the album or camera with clipping, nickname and bound-phone changes, feedback, the gift,
 * about and service rows, and the chat tab's notice and activity rows. Each test first sets the
 * login state through Host, then opens MainActivity on a tab index with main(). From there it
 * walks from screen to screen, building each activity from the intent the previous one recorded.
 * For-result screens are answered with receiveResult. The backend records read through
 * Host.backend() and AppData.userInfo are compared with what the screens show.
 */
package com.nordenex.biss;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.nordenex.biss.api.FollowManager;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.data.fans.ShareFans;
import com.nordenex.biss.ui.activity.AboutUsActivity;
import com.nordenex.biss.ui.activity.ActiveCenterActivity;
import com.nordenex.biss.ui.activity.ClipImageActivity;
import com.nordenex.biss.ui.activity.EditBindingPhoneNumberActivity;
import com.nordenex.biss.ui.activity.EditUserNickNameActivity;
import com.nordenex.biss.ui.activity.EnsureChangeBindingPhoneNumActivity;
import com.nordenex.biss.ui.activity.GiftActivity;
import com.nordenex.biss.ui.activity.LoginWithPhoneActivity;
import com.nordenex.biss.ui.activity.MainActivity;
import com.nordenex.biss.ui.activity.SystemNotificationActivity;
import com.nordenex.biss.ui.activity.UserFeedbackActivity;
import com.nordenex.biss.ui.activity.UserSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import standin.backend.BackendServer;

import static com.nordenex.biss.Host.answered;
import static com.nordenex.biss.Host.click;
import static com.nordenex.biss.Host.next;
import static com.nordenex.biss.Host.text;
import static com.nordenex.biss.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Builds MainActivity from the app's own factory intent with the tab index and runs it through
     * create, start and resume; these tests pass 3 for the Mine screens and 2 for the chat-row
     * screens.
     */
    private static ActivityController<MainActivity> main(int index) {
        return Robolectric.buildActivity(MainActivity.class,
                MainActivity.getMainActivityIntent(RuntimeEnvironment.getApplication(), index)).setup();
    }

    /**
     * Keeps the first three characters and everything from the eighth on, so characters 4 to 7
     * become asterisks: 12345678901 becomes 123****8901. A value shorter than seven characters
     * throws StringIndexOutOfBoundsException.
     */
    private static String masked(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * Opens the Mine tab and calls answered() before tapping the settings icon, then returns the
     * settings screen built from the started intent.
     */
    private static UserSettingActivity settingsFromMine() throws Exception {
        MainActivity main = main(3).get();
        answered();
        click(main, R.id.iv_set_up);
        return next(main, UserSettingActivity.class);
    }

    @Test
    public void mineTabGreetsTheUserWithTheCentreCountsAndOffersLoginWhenLoggedOut() throws Exception {
        // There are two logins: the id of the first account is kept as the one to follow, and the
        // mobile returned by the second is the account whose greeting and counters are checked.
        Host.loggedIn("secret1");
        int followed = AppData.userInfo.getUserId();
        String mobile = Host.loggedIn("secret1");
        ShareFans fans = new ShareFans();
        fans.setUserId(AppData.userInfo.getUserId());
        fans.setFollowedId(followed);
        // The follow is sent as the second account with empty callbacks; its outcome is judged
        // only by the attention count shown later.
        new FollowManager().followUser(fans, new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(int reqType, String data) {
            }

            @Override
            public void onFail(int reqType, int errCode, String errReason) {
            }
        });
        answered();

        ActivityController<MainActivity> controller = main(3);
        MainActivity main = controller.get();
        answered();
        // The greeting must be one of four time-of-day prefixes, a full-width comma, then the
        // masked mobile. The asterisks are escaped because * is a regex quantifier, so 123****8901
        // becomes the pattern 123\*\*\*\*8901.
        assertTrue(text(main, R.id.tv_user_login_status).matches("(早上|中午|下午|晚上)好，" + masked(mobile).replace("*", "\\*")));
        // One follow gives an attention count of "1"; the count is visible and the attention icon
        // is gone, while collections stay at "0".
        assertEquals("1", text(main, R.id.tv_attention_count));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_attention_count).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_attention).getVisibility());
        assertEquals("0", text(main, R.id.tv_collection_count));

        // After logging out, pausing and resuming the same controller makes the tab redraw from
        // the new state without rebuilding the activity.
        Host.loggedOut();
        controller.pause().resume();
        assertEquals("登录/注册", text(main, R.id.tv_user_login_status));
        assertEquals(View.GONE, main.findViewById(R.id.tv_attention_count).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_attention).getVisibility());
        // Logged out, tapping the avatar must start the phone-login screen.
        click(main, R.id.iv_user_head_icon);
        next(main, LoginWithPhoneActivity.class);
    }

    @Test
    public void albumPictureIsClippedUploadedAndShownAsTheAvatar() throws Exception {
        String mobile = Host.loggedIn("secret1");
        // Only the read-storage permission is granted here. The picked image is a plain 40 by 30
        // PNG written to a fresh temp folder, so the album result points at a real file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(Files.createTempDirectory("album").toFile(), "picked.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        UserSettingActivity settings = settingsFromMine();
        ShadowActivity shadowSettings = shadowOf(settings);

        click(settings, R.id.rl_head_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_album).performClick();
        // The album row starts a chooser for a result, with the actual pick intent wrapped in its
        // EXTRA_INTENT. The result is delivered against the chooser intent, because that is the
        // request the activity recorded.
        ShadowActivity.IntentForResult chooser = shadowSettings.getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowSettings.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Receiving the picked file must start ClipImageActivity for a result, and its intent is
        // used as is to build the clipper.
        ShadowActivity.IntentForResult clipping = shadowSettings.getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), clipping.intent.getComponent().getClassName());
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, clipping.intent).setup().get();
        click(clip, R.id.tv_ensure);
        // Confirming the clip finishes the clipper; its result code and intent are forwarded
        // unchanged to the settings screen.
        assertTrue(clip.isFinishing());
        shadowSettings.receiveResult(clipping.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

        // The test idles until the success toast appears, and only then reads the account from the
        // backend.
        Host.idleUntil(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = Host.backend().user(mobile).avatarUrl;
        // The stored avatar URL must start with the backend's SERVER prefix and be the same value
        // held in AppData.userInfo.
        assertTrue(avatar.startsWith(BackendServer.SERVER));
        assertEquals(avatar, AppData.userInfo.getAvatarUrl());
        ImageView head = settings.findViewById(R.id.iv_user_head_icon);
        // The head image counts as shown only once its current drawable is a GlideBitmapDrawable.
        Host.idleUntil(() -> head.getDrawable() != null && head.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
    }

    @Test
    public void cameraPhotoReachesTheClipperAfterSettingsWasRecreated() {
        // Only write storage is granted, and the settings screen is built directly, not reached
        // through the Mine tab.
        Host.loggedIn("secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<UserSettingActivity> controller = Robolectric.buildActivity(UserSettingActivity.class).setup();
        click(controller.get(), R.id.rl_head_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The camera request names its output file in EXTRA_OUTPUT, which is why the result below
        // carries no data.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // Recreating the activity replaces the instance; the clip request must still name the same
        // file, so the screen has to know the output file after recreation.
        controller.recreate();
        // The result goes to the recreated instance with null data, as a camera returning
        // RESULT_OK after writing to EXTRA_OUTPUT does.
        shadowOf(controller.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        Intent clip = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals(output.getLastPathSegment(), clip.getData().getLastPathSegment());
    }

    @Test
    public void nicknameIsRefusedWhenEmptyAndShownOnSettingsAndMineOnceSaved() throws Exception {
        String mobile = Host.loggedIn("secret1");
        ActivityController<MainActivity> mainController = main(3);
        MainActivity main = mainController.get();
        answered();
        click(main, R.id.iv_set_up);
        // Settings is built straight from the recorded intent so its controller is kept for the
        // pause and resume below.
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        ActivityController<UserSettingActivity> settingsController =
                Robolectric.buildActivity(UserSettingActivity.class, settingsIntent).setup();
        UserSettingActivity settings = settingsController.get();

        click(settings, R.id.rl_user_nick_name);
        ShadowActivity.IntentForResult edit = shadowOf(settings).getNextStartedActivityForResult();
        EditUserNickNameActivity nick = Robolectric.buildActivity(EditUserNickNameActivity.class, edit.intent).setup().get();
        // Confirming with no nickname typed only toasts, and the same editor is then reused for
        // the second attempt.
        click(nick, R.id.tv_ensure);
        assertEquals("用户名为空", ShadowToast.getTextOfLatestToast());

        type(nick, R.id.et_nick_name, "小林");
        click(nick, R.id.tv_ensure);
        answered();
        // A saved name closes the editor and reaches the backend's record for this mobile.
        assertTrue(nick.isFinishing());
        assertEquals("小林", Host.backend().user(mobile).username);

        // Both screens are paused and resumed so they re-read the account before their texts are
        // compared.
        settingsController.pause().resume();
        assertEquals("小林", text(settings, R.id.tv_user_nick_name));
        mainController.pause().resume();
        assertTrue(text(main, R.id.tv_user_login_status).endsWith("好，小林"));
    }

    @Test
    public void boundPhoneChangesAfterBothCodes() throws Exception {
        String mobile = Host.loggedIn("secret1");
        UserSettingActivity settings = settingsFromMine();
        // Settings and the verify screen both show the bound number masked, not in full.
        assertEquals(masked(mobile), text(settings, R.id.tv_user_binding_phone_number));
        click(settings, R.id.rl_binding_phone_number);
        EditBindingPhoneNumberActivity verify = next(settings, EditBindingPhoneNumberActivity.class);
        assertEquals(masked(mobile), text(verify, R.id.tv_original_number));

        // Step one verifies the current number with the code the backend last issued for it; step
        // two binds the new number with the code issued for that one, and the second argument of
        // lastCode differs between the two.
        click(verify, R.id.tv_get_code);
        answered();
        type(verify, R.id.et_code, Host.backend().lastCode(mobile, "1"));
        click(verify, R.id.tv_ensure);
        answered();
        EnsureChangeBindingPhoneNumActivity bind = next(verify, EnsureChangeBindingPhoneNumActivity.class);

        String newMobile = Host.newMobile();
        type(bind, R.id.et_phone_number, newMobile);
        click(bind, R.id.tv_get_code);
        answered();
        type(bind, R.id.et_ensure_code, Host.backend().lastCode(newMobile, "-1"));
        click(bind, R.id.tv_ensure);
        answered();
        // Success must update both AppData.userInfo and the backend record found under the new
        // number, then return to settings showing the new number masked.
        assertEquals(newMobile, AppData.userInfo.getMobile());
        assertEquals(newMobile, Host.backend().user(newMobile).mobile);
        UserSettingActivity shown = next(bind, UserSettingActivity.class);
        assertEquals(masked(newMobile), text(shown, R.id.tv_user_binding_phone_number));
    }

    @Test
    public void boundPhoneCodeButtonsUnlockAfterLeavingTheScreen() throws Exception {
        Host.loggedIn("secret1");
        // Both code screens are built directly, and a fresh number is typed into the bind screen
        // before its code button is tapped.
        ActivityController<EditBindingPhoneNumberActivity> verify = Robolectric.buildActivity(EditBindingPhoneNumberActivity.class).setup();
        ActivityController<EnsureChangeBindingPhoneNumActivity> bind = Robolectric.buildActivity(EnsureChangeBindingPhoneNumActivity.class).setup();
        type(bind.get(), R.id.et_phone_number, Host.newMobile());
        for (ActivityController<? extends Activity> screen : Arrays.asList(verify, bind)) {
            click(screen.get(), R.id.tv_get_code);
            answered();
            // While counting down, the button label ends in the seconds character; after pause and
            // resume it must show the default get-code label again.
            assertTrue(text(screen.get(), R.id.tv_get_code).endsWith("秒"));
            screen.pause().resume();
            assertEquals("获取验证码", text(screen.get(), R.id.tv_get_code));
        }
    }

    @Test
    public void aWrongCodeKeepsTheBoundPhone() throws Exception {
        String mobile = Host.loggedIn("secret1");
        UserSettingActivity settings = settingsFromMine();
        click(settings, R.id.rl_binding_phone_number);
        EditBindingPhoneNumberActivity verify = next(settings, EditBindingPhoneNumberActivity.class);
        click(verify, R.id.tv_get_code);
        answered();
        String code = Host.backend().lastCode(mobile, "1");
        // The typed code is chosen to differ from the real one: if the backend issued 000000, then
        // 111111 is typed, otherwise 000000.
        type(verify, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        // Clearing earlier started intents lets the null check below refer only to the failed
        // confirm.
        shadowOf(verify).clearNextStartedActivities();
        click(verify, R.id.tv_ensure);
        answered();
        assertEquals("验证当前手机号失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verify).getNextStartedActivity());

        // Retyping the real code then passes, so a failed attempt does not block a later one on
        // the same screen.
        type(verify, R.id.et_code, code);
        click(verify, R.id.tv_ensure);
        answered();
        EnsureChangeBindingPhoneNumActivity bind = next(verify, EnsureChangeBindingPhoneNumActivity.class);
        String newMobile = Host.newMobile();
        type(bind, R.id.et_phone_number, newMobile);
        click(bind, R.id.tv_get_code);
        answered();
        String newCode = Host.backend().lastCode(newMobile, "-1");
        // The same mismatch choice is used for the new number's code; the failure must leave the
        // old mobile in AppData.userInfo and create no backend user for the new number.
        type(bind, R.id.et_ensure_code, newCode.equals("000000") ? "111111" : "000000");
        click(bind, R.id.tv_ensure);
        answered();
        assertEquals("更改绑定手机号失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, AppData.userInfo.getMobile());
        assertNull(Host.backend().user(newMobile));
    }

    @Test
    public void feedbackNeedsTextThenThanksClosesAndReachesTheBackendWithItsType() throws Exception {
        Host.loggedIn("secret1");
        int userId = AppData.userInfo.getUserId();
        MainActivity main = main(3).get();
        answered();
        click(main, R.id.rl_opinion);
        UserFeedbackActivity feedback = next(main, UserFeedbackActivity.class);

        // Submitting with an empty message only toasts.
        click(feedback, R.id.tv_submit);
        assertEquals("请先输入反馈内容", ShadowToast.getTextOfLatestToast());

        RecyclerView types = feedback.findViewById(R.id.rv_feedback_style);
        // Tapping the type row at adapter position 2 is what makes the sent record carry types
        // "2".
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        type(feedback, R.id.et_message, "发布页面打不开");
        click(feedback, R.id.tv_submit);
        answered();
        // After a successful submit a thanks dialog shows, and the newest feedback record holds
        // the message, type and user id.
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        BackendServer.Feedback sent = Host.backend().feedback().get(Host.backend().feedback().size() - 1);
        assertEquals("发布页面打不开", sent.context);
        assertEquals("2", sent.types);
        assertEquals(userId, sent.userId);

        // The screen stays open while the dialog shows and is finishing only after three seconds
        // of main-looper time.
        assertFalse(feedback.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void giftAndAboutUsOpenAndCloseAndTheServiceDialogDials() {
        // These rows are checked logged out; gift and about both close from their title bar.
        Host.loggedOut();
        MainActivity main = main(3).get();
        click(main, R.id.rl_gift);
        GiftActivity gift = next(main, GiftActivity.class);
        click(gift, R.id.rl_title);
        assertTrue(gift.isFinishing());
        click(main, R.id.rl_about_us);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        click(about, R.id.rl_title);
        assertTrue(about.isFinishing());

        click(main, R.id.rl_service);
        Dialog service = ShadowDialog.getLatestDialog();
        // Tapping call in the service dialog must start a dial intent for the service number and
        // dismiss the dialog.
        service.findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-12345678", dial.getData().toString());
        assertFalse(service.isShowing());
    }

    @Test
    public void chatTabNoticeShowsUnreadUntilMarkedRead() {
        Host.loggedIn("secret1");
        ActivityController<MainActivity> controller = main(2);
        MainActivity main = controller.get();
        // Logged in, the notice screen lists today's notices; its first row is the registration
        // notice with the unread marker visible.
        click(main, R.id.rl_notification);
        SystemNotificationActivity notices = next(main, SystemNotificationActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_notification_today);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, notices.findViewById(R.id.rl_no_content).getVisibility());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("注册成功", ((TextView) row.findViewById(R.id.tv_notification_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_concern_status).getVisibility());

        click(notices, R.id.rl_already_read);
        // After mark-all-read, 100 ms are idled and the row is looked up again before its marker
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.rl_concern_status).getVisibility());
        // Marking read leaves AppData.firstLaunch true.
        assertTrue(AppData.firstLaunch);

        // Logged out, the notification row still starts a screen, but with isRegister false; the
        // default of true in getBooleanExtra means a missing extra would fail.
        Host.loggedOut();
        controller.pause().resume();
        click(main, R.id.rl_notification);
        assertFalse(shadowOf(main).getNextStartedActivity().getBooleanExtra("isRegister", true));
    }

    @Test
    public void chatTabActivityRowOpensTheActivityCentre() {
        // Logged out, the activity row opens the activity centre, whose first row is the new-user
        // gift notice.
        Host.loggedOut();
        MainActivity main = main(2).get();
        click(main, R.id.rl_activity);
        ActiveCenterActivity centre = next(main, ActiveCenterActivity.class);
        View row = ((RecyclerView) centre.findViewById(R.id.rv_activity_today)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("锦鲤附身，您有1份新用户大礼包待领取", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }
}
