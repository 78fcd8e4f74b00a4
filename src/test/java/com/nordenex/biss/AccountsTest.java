package com.nordenex.biss;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.BISSApplication;
import com.nordenex.biss.ui.activity.AgreementFileActivity;
import com.nordenex.biss.ui.activity.BindingPhoneNumberActivity;
import com.nordenex.biss.ui.activity.ChangePasswordActivity;
import com.nordenex.biss.ui.activity.LoginWithAccountActivity;
import com.nordenex.biss.ui.activity.LoginWithPhoneActivity;
import com.nordenex.biss.ui.activity.MainActivity;
import com.nordenex.biss.ui.activity.RegisterActivity;
import com.nordenex.biss.ui.activity.UserSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.OkHttpClient;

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

/** Issue 7: log in by code or password, register, reset a password, read the agreement, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /** Logged out: MainActivity as the app opens it, the Mine tab, its head icon. */
    private static LoginWithPhoneActivity phoneLogin() {
        // Built and set up with no intent extras, as the app first opens it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        // Runs the queued main-thread work so the Mine tab is showing before its head icon is
        // clicked; while logged out, that click leads to the phone login.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_user_head_icon).performClick();
        return next(main, LoginWithPhoneActivity.class);
    }

    /** The Mine tab the app opened after a login, showing the account of mobile. */
    private static void assertMineTabShows(Activity from, String mobile) throws Exception {
        // All four session fields in AppData must be filled, so an empty token or a missing card
        // counts as a failed login.
        assertEquals(mobile, AppData.userInfo.getMobile());
        assertTrue(AppData.token.length() > 0);
        assertTrue(AppData.cardInfo != null);
        assertTrue(AppData.loggedIn);
        MainActivity main = next(from, MainActivity.class);
        // Lets the new MainActivity's own requests be answered before its views are read.
        answered();
        assertTrue(main.findViewById(R.id.tv_mine).isSelected());
        String status = ((TextView) main.findViewById(R.id.tv_user_login_status)).getText().toString();
        // The status line masks the middle four digits of an 11-digit mobile, keeping the first
        // three and last four characters: 13912345678 gives 139****5678.
        assertTrue(status, status.endsWith(mobile.substring(0, 3) + "****" + mobile.substring(7)));
    }

    /**
     * Reaches the password login from the phone login as a user would, fills both fields and
     * submits. The caller reads the toast or the session to learn the result.
     */
    private static LoginWithAccountActivity loginWithAccount(String mobile, String password) throws Exception {
        LoginWithPhoneActivity phone = phoneLogin();
        click(phone, R.id.tv_login_with_account);
        LoginWithAccountActivity account = next(phone, LoginWithAccountActivity.class);
        type(account, R.id.et_user_name, mobile);
        type(account, R.id.et_password, password);
        click(account, R.id.tv_ensure);
        answered();
        return account;
    }

    @Test
    public void smsCodeLogsInAndOpensTheMineTab() throws Exception {
        // Host.loggedIn gives the mobile of an account with that password, and Host.loggedOut ends
        // the session, so the login below starts from a known account.
        String mobile = Host.loggedIn("secret1");
        Host.loggedOut();
        LoginWithPhoneActivity login = phoneLogin();
        type(login, R.id.et_phone_number, mobile);
        click(login, R.id.tv_get_code);
        answered();
        type(login, R.id.et_ensure_code, Host.backend().lastCode(mobile, "-1"));
        click(login, R.id.tv_ensure);
        answered();
        assertMineTabShows(login, mobile);
    }

    @Test
    public void smsLoginRefusesAShortPhoneOrCode() {
        Host.loggedOut();
        LoginWithPhoneActivity login = phoneLogin();
        // Seven digits is too short for a phone number, so the phone check fails first. With a
        // valid number, the five-digit code then fails the code check.
        type(login, R.id.et_phone_number, "1380000");
        type(login, R.id.et_ensure_code, "123456");
        click(login, R.id.tv_ensure);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone_number, Host.newMobile());
        type(login, R.id.et_ensure_code, "12345");
        click(login, R.id.tv_ensure);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // Neither refusal sends a request, so no progress dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void getCodeUnlocksAndDialogsCloseAfterLeavingOrAFailure() throws Exception {
        String mobile = Host.loggedIn("secret8");
        String newMobile = Host.newMobile();
        Host.loggedOut();
        ActivityController<LoginWithPhoneActivity> login = Robolectric.buildActivity(LoginWithPhoneActivity.class).setup();
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        ActivityController<ChangePasswordActivity> reset = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        type(login.get(), R.id.et_phone_number, mobile);
        type(register.get(), R.id.et_phone_number, newMobile);
        type(reset.get(), R.id.et_phone_number, mobile);
        // The same get-code button is checked on all three screens. After a request it counts down
        // in seconds, and pausing then resuming the screen restores its idle label.
        for (ActivityController<? extends Activity> screen : Arrays.asList(login, register, reset)) {
            click(screen.get(), R.id.tv_get_code);
            answered();
            assertTrue(text(screen.get(), R.id.tv_get_code).endsWith("秒"));
            screen.pause().resume();
            assertEquals("获取验证码", text(screen.get(), R.id.tv_get_code));
        }
        // Types a code sure to differ from the one sent: 111111 when the sent code is 000000,
        // otherwise 000000. Registration must therefore fail, and its dialog must be closed
        // afterwards.
        type(register.get(), R.id.et_code, Host.backend().lastCode(newMobile, "0").equals("000000") ? "111111" : "000000");
        click(register.get(), R.id.tv_ensure);
        answered();
        assertEquals("注册失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Every request now fails with an IOException before reaching the network. This checks
        // that a failed code request unlocks the button and that a failed login closes its dialog.
        com.zhy.http.okhttp.OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        // The finally block restores the application's usual client, so later tests are not left
        // offline.
        try {
            click(login.get(), R.id.tv_get_code);
            answered();
            assertEquals("获取验证码", text(login.get(), R.id.tv_get_code));
            type(login.get(), R.id.et_ensure_code, "123456");
            click(login.get(), R.id.tv_ensure);
            answered();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ((BISSApplication) RuntimeEnvironment.getApplication()).initHttpClient();
        }
    }

    @Test
    public void passwordLogsInAndOpensTheMineTab() throws Exception {
        String mobile = Host.loggedIn("secret2");
        Host.loggedOut();
        LoginWithAccountActivity account = loginWithAccount(mobile, "secret2");
        assertMineTabShows(account, mobile);
    }

    @Test
    public void passwordLoginTellsAWrongPasswordFromAnUnknownNumber() throws Exception {
        String mobile = Host.loggedIn("secret3");
        Host.loggedOut();
        // A known mobile with a wrong password and an unknown mobile must each give their own
        // toast, and neither fills the session.
        loginWithAccount(mobile, "wrong33");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        loginWithAccount(Host.newMobile(), "secret3");
        assertEquals("账号未注册", ShadowToast.getTextOfLatestToast());
        assertNull(AppData.userInfo);
    }

    @Test
    public void registerLogsInAndOpensTheMineTab() throws Exception {
        Host.loggedOut();
        String mobile = Host.newMobile();
        LoginWithPhoneActivity login = phoneLogin();
        click(login, R.id.rl_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_phone_number, mobile);
        click(register, R.id.tv_get_code);
        answered();
        type(register, R.id.et_code, Host.backend().lastCode(mobile, "0"));
        type(register, R.id.et_password, "secret4");
        click(register, R.id.tv_ensure);
        answered();
        assertEquals("secret4", Host.backend().user(mobile).password);
        assertMineTabShows(register, mobile);
    }

    @Test
    public void loginAndRegisterWaitForTheAgreementTick() throws Exception {
        String mobile = Host.loggedIn("secret9");
        Host.loggedOut();
        LoginWithAccountActivity account = Robolectric.buildActivity(LoginWithAccountActivity.class).setup().get();
        type(account, R.id.et_user_name, mobile);
        type(account, R.id.et_password, "secret9");
        // The agreement box starts ticked, since the other logins succeed without touching it, so
        // this click unticks it and the submit must stop at the toast.
        click(account, R.id.iv_check);
        click(account, R.id.tv_ensure);
        answered();
        assertEquals("请先阅读并同意《用户服务协议》", ShadowToast.getTextOfLatestToast());
        assertNull(AppData.userInfo);

        LoginWithPhoneActivity phone = Robolectric.buildActivity(LoginWithPhoneActivity.class).setup().get();
        type(phone, R.id.et_phone_number, mobile);
        type(phone, R.id.et_ensure_code, "123456");
        click(phone, R.id.iv_check);
        click(phone, R.id.tv_ensure);
        answered();
        assertEquals("请先阅读并同意《用户服务协议》", ShadowToast.getTextOfLatestToast());

        String newMobile = Host.newMobile();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone_number, newMobile);
        click(register, R.id.tv_get_code);
        answered();
        type(register, R.id.et_code, Host.backend().lastCode(newMobile, "0"));
        type(register, R.id.et_password, "secret9");
        click(register, R.id.iv_check);
        click(register, R.id.tv_ensure);
        answered();
        assertEquals("请先阅读并同意《用户服务协议》", ShadowToast.getTextOfLatestToast());
        // While the box is unticked, no account is created and no session is started.
        assertNull(Host.backend().user(newMobile));
        assertNull(AppData.userInfo);
    }

    @Test
    public void registerRefusesANumberAlreadyRegistered() throws Exception {
        String mobile = Host.loggedIn("secret5");
        Host.loggedOut();
        LoginWithPhoneActivity login = phoneLogin();
        click(login, R.id.rl_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_phone_number, mobile);
        click(register, R.id.tv_get_code);
        answered();
        // The number is checked when the code is requested, and the button keeps its idle label
        // instead of counting down.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", ((TextView) register.findViewById(R.id.tv_get_code)).getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() throws Exception {
        String mobile = Host.loggedIn("oldpass");
        Host.loggedOut();
        LoginWithPhoneActivity login = phoneLogin();
        click(login, R.id.tv_login_with_account);
        LoginWithAccountActivity account = next(login, LoginWithAccountActivity.class);
        click(account, R.id.tv_forget_password);
        ChangePasswordActivity reset = next(account, ChangePasswordActivity.class);
        type(reset, R.id.et_phone_number, mobile);
        click(reset, R.id.tv_get_code);
        answered();
        type(reset, R.id.et_code, Host.backend().lastCode(mobile, "1"));
        type(reset, R.id.et_password, "newpass");
        click(reset, R.id.tv_ensure);
        answered();
        assertMineTabShows(reset, mobile);

        // After the reset logs in, the session is ended again so the old and new passwords can
        // each be tried from the login screen.
        Host.loggedOut();
        loginWithAccount(mobile, "oldpass");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertMineTabShows(loginWithAccount(mobile, "newpass"), mobile);
    }

    @Test
    public void agreementPageLoadsWhatTheServerNames() throws Exception {
        Host.loggedOut();
        LoginWithPhoneActivity login = phoneLogin();
        click(login, R.id.tv_file_concern);
        AgreementFileActivity agreement = next(login, AgreementFileActivity.class);
        answered();
        WebView web = agreement.findViewById(R.id.web_view);
        assertEquals("https://app.example/" + BackendServer.AGREEMENT, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void changeAccountLogsOutToThePhoneLogin() throws Exception {
        Host.loggedIn("secret6");
        // While logged in, MainActivity is opened with the app's own intent builder, so the head
        // icon leads to user settings rather than to a login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getMainActivityIntent(
                RuntimeEnvironment.getApplication(), 3)).setup().get();
        answered();
        click(main, R.id.iv_user_head_icon);
        UserSettingActivity settings = next(main, UserSettingActivity.class);
        click(settings, R.id.tv_change_account);
        // Changing account asks for confirmation in a dialog. Confirming closes the dialog, opens
        // the phone login and clears every session field, leaving the token as an empty string.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_ensure).performClick();
        assertTrue(!confirm.isShowing());
        next(settings, LoginWithPhoneActivity.class);
        assertEquals("", AppData.token);
        assertNull(AppData.userInfo);
        assertNull(AppData.cardInfo);
        assertFalse(AppData.loggedIn);
    }

    @Test
    public void qqIconOpensBindingPhoneWhoseTitleGoesBack() {
        Host.loggedOut();
        LoginWithPhoneActivity login = phoneLogin();
        click(login, R.id.iv_qq);
        BindingPhoneNumberActivity binding = next(login, BindingPhoneNumberActivity.class);
        // The binding screen's title bar acts as a back button and finishes the screen.
        click(binding, R.id.rl_title);
        assertTrue(binding.isFinishing());
    }
}
