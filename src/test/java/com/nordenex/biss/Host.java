package com.nordenex.biss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.nordenex.biss.api.UserManager;
import com.nordenex.biss.callback.GetUserInfoCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.util.GsonUtils;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in, waiting for its answers, and a fresh session. */
public final class Host {
    private static int nextMobile = 1000;
    private static OkHttpClient online;

    private Host() {
    }

    public static BackendServer backend() {
        return BackendServer.start();
    }

    /** Idles the main looper until done holds, for at most 15 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles until every request the app sent has been answered and the answers handled. */
    public static void answered() throws Exception {
        Field field = com.zhy.http.okhttp.OkHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        idleUntil(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the steps with each request whose URL holds path failing as with no network, and waits for those answers. */
    public static void failing(String path, Runnable steps) throws Exception {
        answering(path, null, steps);
    }

    /** As failing, but each such request gets this JSON body from the backend instead (null: no network). */
    public static void answering(String path, String body, Runnable steps) throws Exception {
        offline(path, body);
        try {
            steps.run();
            answered();
        } finally {
            online();
        }
    }

    /** Until online(), each request whose URL holds path fails as with no network (reply null), or the server answers reply. */
    public static void offline(String path, String reply) throws Exception {
        Field field = com.zhy.http.okhttp.OkHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        online = online != null ? online : (OkHttpClient) field.get(null);
        com.zhy.http.okhttp.OkHttpUtils.initClient(online.newBuilder().addInterceptor(chain -> {
            if (!chain.request().url().toString().contains(path)) return chain.proceed(chain.request());
            if (reply == null) throw new IOException("no network");
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), reply)).build();
        }).build());
    }

    public static void online() {
        com.zhy.http.okhttp.OkHttpUtils.initClient(online);
        online = null;
    }

    /** On a list screen opened offline("", null): a pull up before any page, then refreshesThroughFailures. */
    public static void pullsThroughFailures(View refresh) throws Exception {
        answered();
        pull(refresh, -300);
        refreshesThroughFailures(refresh);
    }

    /** A pull down with no network, one the server refuses, and one online. */
    public static void refreshesThroughFailures(View refresh) throws Exception {
        pull(refresh, 300);
        answered();
        offline("", "{\"code\":500,\"msg\":\"busy\"}");
        pull(refresh, 300);
        answered();
        online();
        pull(refresh, 300);
    }

    /** A finger drag over the refresh layout: dy > 0 pulls down, dy < 0 pulls up. */
    public static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = 100;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /** Whether the view shows a picture Glide loaded, cross-faded in over the placeholder or not. */
    public static boolean loaded(ImageView view) {
        return view.getDrawable() instanceof GlideDrawable || view.getDrawable() instanceof TransitionDrawable;
    }

    public static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    public static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    public static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
    }

    /** The screen the app started last, checked to be of the given type and started. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The session as the process starts it: logged out. */
    public static void loggedOut() {
        backend();
        AppData.token = "";
        AppData.loggedIn = false;
        AppData.userInfo = null;
        AppData.cardInfo = null;
        AppData.firstLaunch = false;
    }

    /** A mobile number no test has used yet in this JVM. */
    public static String newMobile() {
        return "1380000" + (nextMobile++);
    }

    /** Registers a new account through the app's UserManager and keeps its session as RegisterActivity does. */
    public static String loggedIn(String password) {
        loggedOut();
        String mobile = newMobile();
        String[] reply = new String[1];
        HttpHelper.HttpCallback callback = new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(int mode, String json) {
                reply[0] = json;
            }

            @Override
            public void onFail(int mode, int code, String msg) {
                reply[0] = msg;
            }
        };
        new UserManager().getVerificationCode(mobile, "0", callback);
        idleUntil(() -> reply[0] != null);
        reply[0] = null;
        new UserManager().userRegister(mobile, backend().lastCode(mobile, "0"), password, callback);
        idleUntil(() -> reply[0] != null);
        GetUserInfoCallback user = GsonUtils.string2Object(reply[0], GetUserInfoCallback.class);
        AppData.token = user.getData().getToken();
        AppData.userInfo = user.getData().getUserInfo();
        AppData.cardInfo = user.getData().getCardInfo();
        AppData.loggedIn = true;
        return mobile;
    }
}
