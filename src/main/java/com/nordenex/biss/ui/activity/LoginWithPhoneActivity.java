/*
 * Runs the phone-number login screen, which uses an SMS verification code. Tapping the get-code
 * label starts a 60-second GetCodeCountDownTimer that rewrites the label every second, and then
 * requests a code. Because taps count only while the label shows its idle text, the label itself
 * acts as the lock. Confirm validates the inputs, shows a progress dialog and sends the login
 * request. Both requests report to the same onSuccess and onFail, which tell them apart by request
 * code and either unlock the label or dismiss the dialog. The timer is cancelled on pause, on
 * destroy and when a code request fails.
 */
package com.nordenex.biss.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.api.UserManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseCallback;
import com.nordenex.biss.callback.GetUserInfoCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

public class LoginWithPhoneActivity extends BaseActivity implements View.OnClickListener, HttpHelper.HttpCallback {
    private static String TAG = "LoginWithPhoneActivity";
    private RelativeLayout rlBack;
    private RelativeLayout rlRegister;
    private TextView tvLoginWithAccount;
    private TextView tvGetCode;
    private TextView tvEnsure;
    private ImageView ivQQ;
    private ImageView ivWeChat;
    private ImageView ivSina;
    private ImageView ivCheck;
    private TextView tvFileConcern;
    private Dialog mConcernDialog;
    EditText etPhoneNum;
    EditText etEnsureCode;
    /**
     * Stays null until the first accepted get-code tap; each later accepted tap replaces it with a
     * fresh timer.
     */
    private GetCodeCountDownTimer mCountDownTimer;
    private GetUserInfoCallback getUserInfoCallback;
    /**
     * Set to true when the verification-code request returns code 200.
     */
    private boolean isCorrectCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_login_with_phone);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = findViewById(R.id.rl_back);
        rlRegister = findViewById(R.id.rl_register);
        tvLoginWithAccount = findViewById(R.id.tv_login_with_account);
        etPhoneNum = findViewById(R.id.et_phone_number);
        etEnsureCode = findViewById(R.id.et_ensure_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvEnsure = findViewById(R.id.tv_ensure);
        ivQQ = findViewById(R.id.iv_qq);
        ivWeChat = findViewById(R.id.iv_we_chat);
        ivSina = findViewById(R.id.iv_sina);
        ivCheck = findViewById(R.id.iv_check);
        tvFileConcern = findViewById(R.id.tv_file_concern);
    }

    private void initData() {
        ivCheck.setSelected(true);
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        rlRegister.setOnClickListener(this);
        tvLoginWithAccount.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
        ivQQ.setOnClickListener(this);
        ivWeChat.setOnClickListener(this);
        ivSina.setOnClickListener(this);
        tvFileConcern.setOnClickListener(this);
        ivCheck.setOnClickListener(this);
        etEnsureCode.setOnFocusChangeListener(new PhoneFocusListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_check:
                if (ivCheck.isSelected()) {
                    ivCheck.setSelected(false);
                } else {
                    ivCheck.setSelected(true);
                }
                break;
            case R.id.iv_qq:
                Intent toBindingIntent = new Intent(mContext, BindingPhoneNumberActivity.class);
                startActivity(toBindingIntent);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_register:
                Intent registerIntent = new Intent(mContext, RegisterActivity.class);
                startActivity(registerIntent);
                break;
            case R.id.tv_file_concern:
                startToActivity(AgreementFileActivity.class);
                break;
            case R.id.tv_login_with_account:
                Intent toLoginIntent = new Intent(mContext, LoginWithAccountActivity.class);
                startActivity(toLoginIntent);
                break;
            case R.id.tv_get_code:
                // The label text is the lock: it matches the idle text only when no countdown is
                // running, so repeated taps during the countdown just show a wait toast.
                if (tvGetCode.getText().toString().equals("获取验证码")){
                    // Counts down for 60000 ms and ticks every 1000 ms, updating the label once
                    // per second.
                    mCountDownTimer = new GetCodeCountDownTimer(60000,1000,tvGetCode);
                    // The timer starts before the request goes out, so the label locks at once; a
                    // failed reply unlocks it again in the callbacks.
                    mCountDownTimer.start();
                    new UserManager().getVerificationCode(etPhoneNum.getText().toString(),"-1",this);
                } else {
                    ToastUtil.showShort(mContext,"请稍后");
                }
                break;
            case R.id.tv_ensure:
                // Input rules: the phone number must be at least 11 characters and the code at
                // least 6 (only the lengths are checked), and the agreement must be ticked.
                if (etPhoneNum.getText().toString().length() < 11) {
                    ToastUtil.showShort(mContext, "请输入正确的手机号");
                    return;
                } else if (etEnsureCode.getText().toString().length() < 6) {
                    ToastUtil.showShort(mContext, "请输入正确的验证码");
                    return;
                } else if (!ivCheck.isSelected()) {
                    ToastUtil.showShort(mContext, "请先阅读并同意《用户服务协议》");
                    return;
                } else {
                    // The dialog is shown before the request so that onSuccess and onFail have a
                    // dialog to dismiss.
                    popConcernDialog();
                    new UserManager().userLoginWithPhone(etPhoneNum.getText().toString(), etEnsureCode.getText().toString(), "0", this);
                }
                break;
        }
    }

    private void popConcernDialog() {
        mConcernDialog = new Dialog(mContext, R.style.NoDimAlphaDialog);
        RelativeLayout rlConcern = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.login_concern_dialog_layout, null);
        mConcernDialog.setContentView(rlConcern);
        Window dialogWindow = mConcernDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -300; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        rlConcern.measure(0, 0);
        lp.height = rlConcern.getMeasuredHeight();

        lp.alpha = 20; // 透明度
        dialogWindow.setAttributes(lp);
        mConcernDialog.setCanceledOnTouchOutside(false);
        mConcernDialog.show();

    }

    /**
     * Shows the remaining seconds on the given TextView and restores the idle get-code text when
     * time runs out.
     */
    private class GetCodeCountDownTimer extends CountDownTimer {
        private TextView textView;

        public GetCodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 42750 ms left shows as "42秒".
            textView.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restoring the idle text reopens the get-code branch in onClick.
            textView.setText("获取验证码");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // CountDownTimer.cancel does not call onFinish, so the idle label is restored by hand, or
        // the button would stay locked on its last seconds text.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            tvGetCode.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks from writing to the view after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onSuccess(int requestCode, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: response received");
        // 1001 is the verification-code reply and 1002 is the login reply; any other code is
        // ignored.
        switch (requestCode){
            // verification code request
            case 1001:
                // Parsed as a BaseCallback because only the result code is read.
                BaseCallback getCodeCallback = GsonUtils.string2Object(string,BaseCallback.class);
                if (getCodeCallback.getCode() == 200){
                    // On success the countdown keeps running, so the label stays locked for the
                    // rest of the minute.
                    isCorrectCode = true;
                } else if (getCodeCallback.getCode() == 400){
                    ToastUtil.showShort(mContext,"该手机号已注册");
                    // Cancelling the countdown and restoring the idle text lets the user ask for a
                    // code again at once.
                    mCountDownTimer.cancel();
                    tvGetCode.setText("获取验证码");
                } else {
                    ToastUtil.showShort(mContext,"获取验证码失败，请重试");
                    mCountDownTimer.cancel();
                    tvGetCode.setText("获取验证码");
                }
                break;
            // phone login request
            case 1002:
                // Kept in a field rather than a local variable; a code of 200 stores the session
                // in the static AppData fields.
                getUserInfoCallback = GsonUtils.string2Object(string, GetUserInfoCallback.class);
                if (getUserInfoCallback.getCode() == 200) {
                    AppData.token = getUserInfoCallback.getData().getToken();
                    AppData.userInfo = getUserInfoCallback.getData().getUserInfo();
                    AppData.cardInfo = getUserInfoCallback.getData().getCardInfo();
                    AppData.loggedIn = true;
                    Log.d(TAG + "/yyd/", "onSuccess: token received");
                    Log.d(TAG + "/yyd/", "onSuccess: currentUser = " + AppData.userInfo.toString());
                    Log.d(TAG + "/yyd/", "onSuccess: currentCard = " + AppData.cardInfo.toString());
                    // MainActivity is opened only when the stored token is non-empty.
                    if (!TextUtils.isEmpty(AppData.token)) {
                        mConcernDialog.dismiss();
                        startActivity(MainActivity.getMainActivityIntent(mContext, 3));
                    }
                } else {
                    mConcernDialog.dismiss();
                    // Any non-200 login reply shows the server's own message text.
                    ToastUtil.showShort(mContext, getUserInfoCallback.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFail(int requestCode, int errorCode, String errorString) {
        Log.d(TAG + "/yyd/", "onFail: code = " + errorCode + ",errorString =" + errorString);
        // The same network-failure toast is shown for both request types before the branch below.
        ToastUtil.showShort(mContext, "服务器请求失败，请检查网络连接后重试");
        // A failed login closes its dialog; a failed code request unlocks the get-code button.
        if (requestCode == 1002) {
            mConcernDialog.dismiss();
        } else {
            mCountDownTimer.cancel();
            tvGetCode.setText("获取验证码");
        }
    }
}
