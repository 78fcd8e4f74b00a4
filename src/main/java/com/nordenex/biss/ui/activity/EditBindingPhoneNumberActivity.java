/*
 * Shows the currently bound number passed in the intent and lets the user prove ownership with an
 * SMS code before moving on to EnsureChangeBindingPhoneNumActivity. Tapping the get-code label
 * starts a 60-second countdown on that label and requests a code for AppData.userInfo's mobile.
 * The confirm button sends the entered code for checking. Both network replies come back through
 * onSuccess and are told apart by request code (1001 for the code request, 1005 for the check).
 * Confirming only goes ahead after a code request has returned 200, which sets isCorrectCode.
 */
package com.nordenex.biss.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.api.UserManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper.HttpCallback;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

/**
 * 更改绑定手机号界面
 */
public class EditBindingPhoneNumberActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    /**
     * Intent extra key, written by getEditBindingNumIntent and read in initData.
     */
    public static final String BUNDLE_PHONE_NUM = "phone_num";
    private static String TAG = EditBindingPhoneNumberActivity.class.getSimpleName();
    private RelativeLayout rlBack;
    private TextView tvPhoneNum;//原绑定手机号
    private EditText etCode;//验证码
    private TextView tvGetCode;//获取验证码
    private TextView tvEnsure;//确认验证码
    /**
     * Set to true only in onSuccess, when the 1001 reply carries code 200; nothing here sets it
     * back to false.
     */
    private boolean isCorrectCode;//验证码是否发送成功
    private CodeCountDownTimer mCountDownTimer;//倒计时


    /**
     * The number passed here is only displayed; the code requests use AppData.userInfo.getMobile()
     * instead.
     */
    public static Intent getEditBindingNumIntent(Context context, String phoneNum) {
        Intent intent = new Intent(context, EditBindingPhoneNumberActivity.class);
        intent.putExtra(BUNDLE_PHONE_NUM, phoneNum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_edit_phone_number);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_title);
        tvPhoneNum = (TextView) findViewById(R.id.tv_original_number);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvEnsure = (TextView) findViewById(R.id.tv_ensure);

    }

    private void initData() {
        String phoneNum = getIntent().getStringExtra(BUNDLE_PHONE_NUM);
        // A missing or empty extra leaves whatever text the layout gives tv_original_number.
        if (!TextUtils.isEmpty(phoneNum)) {
            tvPhoneNum.setText(phoneNum);
        }

    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.tv_get_code://未发送成功之前不能重发
                // Resend is gated on the label text alone. The countdown overwrites it with "N秒",
                // and only onFinish, onPause or a failed code request puts "获取验证码" back, so this
                // literal must match those exactly.
                if (tvGetCode.getText().toString().equals("获取验证码")) {
                    // The timer starts before the request is sent, so the label changes at once
                    // and a second tap hits the "请稍后" branch. 60,000 ms in 1,000 ms steps gives
                    // about one label update per second.
                    mCountDownTimer = new CodeCountDownTimer(1000 * 60L, 1000L,tvGetCode);
                    mCountDownTimer.start();
                    UserManager userManager = new UserManager();
                    // The reply is handled in onSuccess under 1001, or in onFail.
                    userManager.getVerificationCode(AppData.userInfo.getMobile(), "1", this);
                } else {
                    ToastUtil.showShort(mContext, "请稍后");
                }
                break;
            case R.id.tv_ensure:
                // Both conditions must pass: "12345" is rejected for its length, and any six
                // characters are rejected until a code request has succeeded.
                if (etCode.getText().toString().length() != 6 || !isCorrectCode) {
                    ToastUtil.showShort(mContext, "请输入正确的验证码");
                    return;
                } else {//验证当前号码与验证码是否对应
                    UserManager userManager = new UserManager();
                    // The reply is handled in onSuccess under 1005; moving on to the next screen
                    // happens only there.
                    userManager.verifyBindingNum(AppData.userInfo.getMobile(), etCode.getText().toString(), this);
                }
                break;
        }
    }

    @Override
    public void onSuccess(int code, String string) {
        Log.d(TAG + "/jzh/", "onSuccess: string = " + string);
        // The request code picks the branch; any code other than 1001 or 1005 is only logged.
        switch (code) {
            case 1001://获取验证码
                BaseCallback baseCallback = GsonUtils.string2Object(string, BaseCallback.class);
                Log.d(TAG + "/jzh/", "onSuccess:code= " + baseCallback.getCode());
                if (baseCallback.getCode() == 200) {
                    isCorrectCode = true;
                } else {
                    ToastUtil.showShort(mContext, "获取验证码失败，请重试");
                    // mCountDownTimer is never null here, because it is created before the request
                    // that leads to this reply. cancel() skips onFinish, so the label is reset by
                    // hand to let the user tap again.
                    mCountDownTimer.cancel();
                    tvGetCode.setText("获取验证码");
                }
                break;
            case 1005://验证原手机号
                BaseCallback verifyCallback = GsonUtils.string2Object(string, BaseCallback.class);
                if(verifyCallback.getCode()==200){
                    startActivity(new Intent(mContext,EnsureChangeBindingPhoneNumActivity.class));
                }else {
                    ToastUtil.showShort(mContext, "验证当前手机号失败");
                }
                break;
        }
    }

    @Override
    public void onFail(int code, int errorCode, String errorString) {
        Log.d(TAG + "/jzh/", "onFail: code = " + errorCode + ",errorString =" + errorString);
        // The countdown is left running, so a new code can only be requested after it ends or the
        // screen pauses.
        ToastUtil.showShort(mContext, "网络请求失败，请检查网络连接接后重试或联系客服");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticks writing to the label. cancel() does not run onFinish, so the label is
        // reset here, or a resend would never pass again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            tvGetCode.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Counts down on the given label, then puts the get-code text back when it finishes.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        private TextView countdownView;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.countdownView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division drops the leftover milliseconds: 59,400 ms left shows as "59秒".
            countdownView.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            countdownView.setText("获取验证码");
        }

    }
}
