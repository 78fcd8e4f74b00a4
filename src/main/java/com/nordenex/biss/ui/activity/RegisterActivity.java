/*
 * Runs the phone-number registration screen: the user requests an SMS code, enters it with a
 * password and submits. Clicks go through one onClick switch, and server replies return through
 * onSuccess and onFail keyed by request code, with 1000 for register and 1001 for the code
 * request. The get-code label doubles as the countdown state. isCorrectCode carries the outcome of
 * the code request to the submit check. A successful registration stores the token, user and card
 * in the static AppData fields and opens MainActivity.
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

/**
 * Acts as its own click listener and HTTP callback, so every button and every UserManager reply
 * lands in the switches below.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, HttpHelper.HttpCallback {

    private RelativeLayout rlBack;
    private TextView tvWithAccount;//用账号登录
    private TextView tvEnsure;//确定
    private TextView tvFileConcern;//用户条款协议
    private TextView tvGetCode;//获取验证码
    private EditText etPhoneNum;//手机号
    private EditText etCode;//验证码
    private EditText etPassword;//密码
    private ImageView ivCheck;//是否同意服务协议
    /**
     * Created by popConcernDialog on each submit and dismissed by the register replies; null until
     * the first submit.
     */
    private Dialog mConcernDialog;

    /**
     * Replaced by a fresh timer on each code request; null until the first one.
     */
    private CodeCountDownTimer mCountDownTimer;


    private static String TAG = "RegisterActivity";
    /**
     * Set to true only by a 200 reply to request 1001; nothing in this class sets it back to
     * false.
     */
    private boolean isCorrectCode;//验证码是否正确

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_register);
        //开启动画过渡
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        // initView must run first, because initData and initEvent use the views it looks up.
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_title);
        tvWithAccount = (TextView) findViewById(R.id.tv_login_with_account);
        ivCheck = (ImageView) findViewById(R.id.iv_check);
        tvFileConcern = (TextView) findViewById(R.id.tv_file_concern);

        etPhoneNum = (EditText) findViewById(R.id.et_phone_number);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvEnsure = (TextView) findViewById(R.id.tv_ensure);

    }

    private void initData() {
        // The agreement box starts ticked, so submitting is allowed until the user unticks it.
        ivCheck.setSelected(true);
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        ivCheck.setOnClickListener(this);
        tvWithAccount.setOnClickListener(this);
        tvFileConcern.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title://退出
                finish();
                break;
            case R.id.tv_login_with_account://跳转账号登陆界面
                startActivity(new Intent(mContext, LoginWithAccountActivity.class));
                break;
            case R.id.iv_check://服务协议
                // Toggles the tick; return and break end the same way here.
                if (ivCheck.isSelected()) {
                    ivCheck.setSelected(false);
                    return;
                }
                ivCheck.setSelected(true);
                break;
            case R.id.tv_file_concern://服务协议文件
                startToActivity(AgreementFileActivity.class);
                break;

            case R.id.tv_get_code://获取验证码
                // The label reads the idle text only before the first request or after a reset, so
                // any countdown text such as "42秒" blocks a second request.
                if (!tvGetCode.getText().toString().equals("获取验证码")) {
                    ToastUtil.showShort(mContext, "请稍后");
                    return;
                }
                // A 60000 ms countdown ticking every 1000 ms.
                mCountDownTimer = new CodeCountDownTimer(60000, 1000, tvGetCode);
                mCountDownTimer.start();
                // The timer starts before the request is sent, so the button locks at once; the
                // reply returns as request 1001.
                new UserManager().getVerificationCode(etPhoneNum.getText().toString(), "0", this);

                break;
            case R.id.tv_ensure://注册
                // Registration needs the agreement ticked, exactly 6 characters in the code field
                // and a 200 reply to request 1001; the entered code itself is not checked here.
                if (!ivCheck.isSelected()) {
                    ToastUtil.showShort(mContext, "请先阅读并同意《用户服务协议》");
                    return;
                }
                if (etCode.getText().toString().length() == 6 && isCorrectCode) {
                    // The dialog must exist before the register reply arrives, because both the
                    // success and failure paths dismiss mConcernDialog.
                    popConcernDialog();
                    new UserManager().userRegister(etPhoneNum.getText().toString(), etCode.getText().toString(), etPassword.getText().toString(), this);
                } else ToastUtil.showShort(mContext, "请输入正确的验证码");

                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: requestCode = " + requestCode);
        switch (requestCode) {
            //注册
            case 1000:
                // The reply is parsed with GsonUtils; the code 200 check decides between storing
                // the session and showing the failure toast.
                GetUserInfoCallback userRegisterCallback = GsonUtils.string2Object(string, GetUserInfoCallback.class);
                if (userRegisterCallback.getCode() == 200) {
                    // These static AppData fields hold the session for the rest of the app.
                    AppData.token = userRegisterCallback.getData().getToken();
                    AppData.userInfo = userRegisterCallback.getData().getUserInfo();
                    AppData.cardInfo = userRegisterCallback.getData().getCardInfo();
                    AppData.loggedIn = true;

                    Log.d(TAG + "/yyd/", "onSuccess: token received = " + !TextUtils.isEmpty(AppData.token));
                    Log.d(TAG + "/yyd/", "onSuccess: currentUser = " + AppData.userInfo.toString());
                    Log.d(TAG + "/yyd/", "onSuccess: currentCard = " + AppData.cardInfo.toString());

                    // Navigation happens only with a non-empty token; otherwise the dialog stays
                    // shown and the screen stays put.
                    if (!TextUtils.isEmpty(AppData.token)) {
                        mConcernDialog.dismiss();
                        startActivity(MainActivity.getMainActivityIntent(mContext, 3));
                    }
                } else {
                    mConcernDialog.dismiss();
                    ToastUtil.showShort(mContext, "注册失败，请重试");
                }
                break;

            //获取验证码
            case 1001:
                BaseCallback baseCallback = GsonUtils.string2Object(string, BaseCallback.class);
                if (baseCallback.getCode() == 200) {
                    // The countdown keeps running, so the user cannot request another code during
                    // the remaining seconds.
                    isCorrectCode = true;
                } else if (baseCallback.getCode() == 400) {
                    ToastUtil.showShort(mContext, "该手机号已注册");
                    // Cancelling skips onFinish, so the idle label is set by hand to let the user
                    // request again at once.
                    mCountDownTimer.cancel();
                    tvGetCode.setText("获取验证码");
                } else {
                    ToastUtil.showShort(mContext, "获取验证码失败，请重试");
                    mCountDownTimer.cancel();
                    tvGetCode.setText("获取验证码");
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void onFail(int requestCode, int errorCode, String errorString) {
        // Both request codes show the same failure toast.
        Log.d(TAG + "/yyd/", "onFail: code = " + errorCode + ",errorString = " + errorString);
        ToastUtil.showShort(mContext, "注册失败，请重试");
        // A failed register closes its dialog; a failed code request unlocks the get-code button.
        if (requestCode == 1000) {
            mConcernDialog.dismiss();
        } else {
            mCountDownTimer.cancel();
            tvGetCode.setText("获取验证码");
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Null until the first code request; cancelling stops ticks from writing to the view while
        // the screen is paused, and skips onFinish, so the idle label is restored here.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            tvGetCode.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any remaining ticks from reaching the label after the activity is gone; null if no
        // code was ever requested.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    /**
     * Counts down on the get-code label and puts the idle text back when time runs out.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        private TextView countdownView;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.countdownView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, for example 59950 ms left shows "59秒".
            countdownView.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the exact text that the get-code check compares against, which unlocks the
            // button again.
            countdownView.setText("获取验证码");
        }
    }

    /**
     * Builds a new non-cancellable dialog on each call and keeps it in mConcernDialog for the
     * register callbacks to close.
     */
    private void popConcernDialog() {
        mConcernDialog = new Dialog(mContext, R.style.NoDimAlphaDialog);
        RelativeLayout mConcernDialogLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.register_concern_dialog_layout, null);
        mConcernDialog.setContentView(mConcernDialogLayout);
        Window dialogWindow = mConcernDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        // With centre gravity this moves the dialog 300 pixels above its centred position.
        lp.y = -300; // 新位置Y坐标
        // The dialog spans the full screen width in pixels.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // Measuring with zero specs, which means unspecified, gives the layout's natural height,
        // and that height is used as the window height.
        mConcernDialogLayout.measure(0, 0);
        lp.height = mConcernDialogLayout.getMeasuredHeight();

        lp.alpha = 20.0f; // 透明度
        dialogWindow.setAttributes(lp);

        // Touches outside do not close it, so only a register reply dismisses it.
        mConcernDialog.setCanceledOnTouchOutside(false);
        mConcernDialog.show();
    }

}
