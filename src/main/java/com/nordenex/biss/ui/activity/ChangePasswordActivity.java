/*
 * Runs a reset-password screen that sends the typed phone number, a six-character code and a new
 * password through UserManager, with replies arriving in onSuccess or onFail keyed by request id.
 * Tapping the get-code label starts a 60-second CodeCountDownTimer whose label text also works as
 * the lock against repeat requests. A 200 reply for id 1001 sets isCorrectCode, which the ensure
 * button requires. A 200 reply for id 1004 stores token, user and card data in AppData and opens
 * the main screen. onPause and onDestroy cancel the timer so it stops writing to the view.
 */
package com.nordenex.biss.ui.activity;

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
import com.nordenex.biss.callback.GetUserInfoCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

/**
 * <b>功能描述：</b>修改密码<br>
 */

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, HttpHelper.HttpCallback {

    private static String TAG = ChangePasswordActivity.class.getSimpleName();

    private RelativeLayout rlBack;
    private EditText etPhoneNum;
    private TextView tvGetCode;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvEnsure;
    /**
     * Null until the first code request; each accepted tap replaces it with a fresh timer, and
     * onPause, onDestroy and a failed 1001 reply cancel it.
     */
    private CodeCountDownTimer mCountDownTimer;
    /**
     * Set true only by a 1001 reply with code 200 and never set back to false here, so after one
     * such reply it stays true for the life of this activity.
     */
    private boolean isCorrectCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_forget_password);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_title);
        etPhoneNum = (EditText) findViewById(R.id.et_phone_number);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvEnsure = (TextView) findViewById(R.id.tv_ensure);

    }

    private void initData() {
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
               // The label is the guard. While the countdown runs it reads "N秒", so a new code
               // request is only sent once onFinish, onPause or a failed request puts this exact
               // text back.
               if (tvGetCode.getText().toString().equals("获取验证码")){
                   //倒计时
                   mCountDownTimer = new CodeCountDownTimer(60 * 1000, 1000, tvGetCode);
                   // Started before the request is sent, so when a failed 1001 reply calls cancel
                   // on mCountDownTimer, the field already holds this timer.
                   mCountDownTimer.start();

                   //获取验证码
                   new UserManager().getVerificationCode(etPhoneNum.getText().toString(),"1",this);
               }else {
                   ToastUtil.showShort(mContext,"请稍后");
               }
                break;

            case R.id.tv_ensure:
                // Only the length of the typed code is checked here (exactly 6 characters);
                // isCorrectCode only records that a 1001 reply came back with 200, not that the
                // typed digits match anything.
                if(etCode.getText().toString().length() == 6 && isCorrectCode){
                    new UserManager().changePassword(etPhoneNum.getText().toString(), etCode.getText().toString(),
                            etPassword.getText().toString(),this);
                }else {
                    ToastUtil.showShort(mContext,"请输入正确的验证码");
                }
                break;
        }
    }

    private class CodeCountDownTimer extends CountDownTimer {

        private TextView codeView;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView view) {
            super(millisInFuture, countDownInterval);
            codeView = view;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 42,500 ms left shows 42秒.
            codeView.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restoring this exact text is what lets onClick accept the next code request.
            codeView.setText("获取验证码");
        }
    }

    @Override
    public void onSuccess(int requestId, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: requestId = " + requestId);
        switch (requestId) {
            case 1001:
                BaseCallback baseCallback = GsonUtils.string2Object(string, BaseCallback.class);
                if (baseCallback.getCode() == 200) {
                    isCorrectCode = true;
                }else{
                    ToastUtil.showShort(mContext,"获取验证码失败，请重试");
                    // Stops the countdown early and restores the idle label so the user can ask
                    // again at once instead of waiting out the 60 seconds.
                    mCountDownTimer.cancel();
                    tvGetCode.setText("获取验证码");
                }
                break;

            case 1004:
                GetUserInfoCallback callback = GsonUtils.string2Object(string, GetUserInfoCallback.class);
                if (callback.getCode() == 200) {
                    // Token, user and card info go into static AppData fields and loggedIn is set
                    // before the token is checked, so they are stored even when the token turns
                    // out empty.
                    AppData.token = callback.getData().getToken();
                    AppData.userInfo = callback.getData().getUserInfo();
                    AppData.cardInfo = callback.getData().getCardInfo();
                    AppData.loggedIn = true;
                    // Logs only whether a token arrived, not the token itself.
                    Log.d(TAG + "/yyd/", "onSuccess: token received = " + !TextUtils.isEmpty(AppData.token));
                    Log.d(TAG + "/yyd/", "onSuccess: currentUser = " + AppData.userInfo.toString());
                    Log.d(TAG + "/yyd/", "onSuccess: currentCard = " + AppData.cardInfo.toString());
                    // The main screen opens only when a non-empty token came back; this activity
                    // is not finished here.
                    if (!TextUtils.isEmpty(AppData.token)) {
                        startActivity(MainActivity.getMainActivityIntent(mContext,3));
                    }
                }else {
                    ToastUtil.showShort(mContext,"修改密码失败，请重试");
                }
                break;
        }
    }

    /**
     * 请求失败回调接口，具体实现交由具体调用页面
     *
     * @param requestId                 请求id
     * @param errorCode                 错误码
     * @param errorString               错误String
     */
    @Override
    public void onFail(int requestId, int errorCode, String errorString) {
        Log.d(TAG + "/yyd/", "onFail: code = " + errorCode + ",errorString =" + errorString);
        // The same toast is shown for every request id and the countdown keeps running, so the
        // get-code label unlocks only when the timer ends or the activity pauses.
        ToastUtil.showShort(mContext,"网络请求失败，请检查网络连接接后重试或联系客服");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //销毁计时器
        if(mCountDownTimer != null){
            // Cancelling stops further onTick/onFinish calls, so the idle label is put back here;
            // otherwise the guard in onClick would never let a new code request through.
            mCountDownTimer.cancel();
            tvGetCode.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁计时器
        if(mCountDownTimer != null){
            // Stops pending ticks so the timer does not keep writing to the view of a destroyed
            // activity.
            mCountDownTimer.cancel();
        }
    }
}
