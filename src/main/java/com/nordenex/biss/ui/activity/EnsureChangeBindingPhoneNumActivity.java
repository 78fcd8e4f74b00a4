/*
 * Changes the phone number bound to the account in two steps: request a verification code, then
 * confirm with it. Tapping the get-code label starts a 60-second countdown on that same label and
 * sends the code request. A 200 reply for request 1001 marks the code as sent; any other code
 * cancels the countdown and restores the label. Confirming needs a six-character code and that
 * flag. A 200 reply for request 1013 stores the returned mobile in AppData.userInfo and opens
 * UserSettingActivity. The label text doubles as the lock: only the exact idle string lets a new
 * code request through.
 */
package com.nordenex.biss.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.api.UserManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseCallback;
import com.nordenex.biss.callback.GetChangeBindingNumCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper.HttpCallback;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

/**
 * 确认更换绑定手机号码的页面
 */
public class EnsureChangeBindingPhoneNumActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    private static String TAG = EnsureChangeBindingPhoneNumActivity.class.getSimpleName();
    private RelativeLayout rlBack;
    private EditText etPhoneNum;
    private TextView tvGetCode;
    private EditText etCode;
    private TextView tvEnsure;
    /**
     * Holds the latest countdown so onSuccess, onPause and onDestroy can cancel it; it stays null
     * until the first code request.
     */
    private TextCountDownTimer mCountDownTimer;
    /**
     * Set true only after the server accepts a code request, and no path sets it back to false. It
     * therefore means a code was sent, not that the typed code is correct.
     */
    private boolean isCorrectCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_ensure_change_phone_num);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = findViewById(R.id.rl_title);
        etPhoneNum = findViewById(R.id.et_phone_number);
        tvGetCode = findViewById(R.id.tv_get_code);
        etCode = findViewById(R.id.et_ensure_code);
        tvEnsure = findViewById(R.id.tv_ensure);
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.tv_get_code:
                // While counting down the label reads, for example, "42秒", so the comparison fails
                // and the tap only shows a wait toast instead of sending a second request.
                if (tvGetCode.getText().toString().equals("获取验证码")) {
                    // The countdown is 60,000 ms with 1,000 ms ticks. It starts before the request
                    // is sent, so the label is locked immediately, even before the server replies.
                    mCountDownTimer = new TextCountDownTimer(60 * 1000, 1000, tvGetCode);
                    mCountDownTimer.start();
                    new UserManager().getVerificationCode(etPhoneNum.getText().toString(), "-1", this);
                } else {
                    ToastUtil.showShort(mContext, "请稍后");
                }
                break;
            case R.id.tv_ensure:
                // The only local checks are that the code is exactly 6 characters and that an
                // earlier code request succeeded; the code's value is sent as typed.
                if (etCode.getText().toString().length() == 6 && isCorrectCode) {
                    new UserManager().changeBindingNum(etPhoneNum.getText().toString(), etCode.getText().toString(), this);
                } else {
                    ToastUtil.showShort(mContext, "请输入正确的验证码");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: string = " + string);
        BaseCallback callback;
        switch (requestCode) {
            case 1001:
                callback = GsonUtils.string2Object(string, BaseCallback.class);
                if (callback.getCode() == 200) {
                    isCorrectCode = true;
                } else {
                    ToastUtil.showShort(mContext, "获取验证码失败，请重试");
                    // Restoring the idle label is what lets the user tap for a new code right away
                    // instead of waiting out the countdown.
                    mCountDownTimer.cancel();
                    tvGetCode.setText("获取验证码");
                }
                break;
            case 1013:
                GetChangeBindingNumCallback getChangeBindingNumCallback = GsonUtils.string2Object(string, GetChangeBindingNumCallback.class);
                if (getChangeBindingNumCallback.getCode() == 200) {
                    //成功更变绑定的电话号码
                    AppData.userInfo.setMobile(getChangeBindingNumCallback.getData().getMobile());
                    Intent intent = new Intent(mContext, UserSettingActivity.class);
                    // This screen is not finished here, so it stays on the back stack under the
                    // settings screen.
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(mContext, "更改绑定手机号失败，请重试");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int requestCode, int code, String errorString) {
        Log.d(TAG + "/yyd/", "onFail: code = " + code + ",errorString =" + errorString);
        // A failed code request does not stop the countdown, so the label stays locked until the
        // countdown finishes or the screen pauses.
        ToastUtil.showShort(mContext, "网络请求失败，请检查网络连接接后重试或联系客服");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // cancel() skips onFinish, so the idle label is restored here to unlock the button.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            tvGetCode.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the label after the activity is gone.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
    }

    private void initData() {
    }

    /**
     * Shows the seconds left on the given label on each tick, and puts back the idle text on
     * finish; that idle text is what onClick checks to unlock requests.
     */
    private class TextCountDownTimer extends CountDownTimer {

        private TextView textView;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TextCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder; for example, 42,700 ms left shows "42秒".
            textView.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // This must match the string compared in onClick exactly, or the button would stay
            // locked after the countdown.
            textView.setText("获取验证码");
        }
    }
}
