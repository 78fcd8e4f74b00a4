/*
 * Runs the account-and-password login screen. onCreate binds the views, ticks the agreement box
 * and routes every tap to onClick. A confirm tap that passes the input checks shows a progress
 * dialog and sends the login request with this activity as the HTTP callback. onSuccess or onFail
 * then dismisses that dialog, and a successful reply stores the session in AppData's static fields
 * before opening MainActivity. The dialog must be created before the request is sent, because both
 * callbacks dismiss it.
 */
package com.nordenex.biss.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.nordenex.biss.callback.GetUserInfoCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

public class LoginWithAccountActivity extends BaseActivity implements View.OnClickListener,HttpHelper.HttpCallback {
    private static String TAG = "LoginWithAccountActivity";
    private RelativeLayout rlBack;
    private RelativeLayout rlRegister;
    private EditText etUserName;
    private EditText etPassword;
    private TextView tvLoginWithPhone;
    private TextView tvForgetPassword;
    private ImageView ivQQ;
    private ImageView ivWechat;
    private ImageView ivSina;
    private ImageView ivCheck;
    private TextView tvFileConcern;
    private TextView tvEnsure;
    /**
     * A new instance is built by popConcernDialog on each login attempt, and the callbacks dismiss
     * whichever one was built last.
     */
    private Dialog mConcernDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_login_with_account);
        // Called after setContentView so the slide animations apply to this screen's entrance.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        // initView must run first, since initData and initEvent dereference the view fields it
        // fills.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = findViewById(R.id.rl_back);
        rlRegister = findViewById(R.id.rl_register);
        etUserName = findViewById(R.id.et_user_name);
        etPassword = findViewById(R.id.et_password);
        tvLoginWithPhone = findViewById(R.id.tv_login_with_phone);
        tvForgetPassword = findViewById(R.id.tv_forget_password);
        ivQQ = findViewById(R.id.iv_qq);
        ivWechat = findViewById(R.id.iv_we_chat);
        ivSina = findViewById(R.id.iv_sina);
        ivCheck = findViewById(R.id.iv_check);
        tvFileConcern = findViewById(R.id.tv_file_concern);
        tvEnsure = findViewById(R.id.tv_ensure);
    }

    private void initData() {
        // The checkbox's selected state is the agreement flag; a confirm tap is refused while it
        // is unselected.
        ivCheck.setSelected(true);
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        ivCheck.setOnClickListener(this);
        tvFileConcern.setOnClickListener(this);
        rlRegister.setOnClickListener(this);
        tvLoginWithPhone.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        ivQQ.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        ivSina.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ensure:
                // Checks run in order and the first failure shows a toast and returns: empty user
                // name, then a password shorter than 6 characters, then an unticked agreement. For
                // example, user name "a" with password "12345" stops at the password check.
                if (TextUtils.isEmpty(etUserName.getText().toString())){
                    ToastUtil.showShort(mContext,"请输入正确的用户名");
                    return;
                } else if (etPassword.getText().toString().length() < 6){
                    ToastUtil.showShort(mContext,"请输入正确的密码");
                    return;
                } else if (!ivCheck.isSelected()){
                    ToastUtil.showShort(mContext,"请先阅读并同意《用户服务协议》");
                    return;
                } else {
                    // The dialog is shown before the request so that the callbacks always have a
                    // dialog to dismiss.
                    popConcernDialog();
                    // Passing this as the callback routes the server reply to onSuccess or onFail
                    // below.
                    new UserManager().userLoginWithAccount(etUserName.getText().toString(),etPassword.getText().toString(),"1",this);
                }
                break;
            case R.id.iv_check:
                // Flips the selected state, which the confirm check reads.
                if (ivCheck.isSelected()){
                    ivCheck.setSelected(false);
                } else {
                    ivCheck.setSelected(true);
                }
                break;
            case R.id.iv_qq:
                Intent toBindingIntent = new Intent(mContext,BindingPhoneNumberActivity.class);
                startActivity(toBindingIntent);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_register:
                Intent registerIntent = new Intent(mContext,RegisterActivity.class);
                startActivity(registerIntent);
                break;
            case R.id.tv_file_concern:
                startToActivity(AgreementFileActivity.class);
                break;
            case R.id.tv_login_with_phone:
                Intent toLoginIntent = new Intent(mContext,LoginWithPhoneActivity.class);
                startActivity(toLoginIntent);
                break;
            case R.id.tv_forget_password:
                Intent forgetPassword = new Intent(mContext,ChangePasswordActivity.class);
                startActivity(forgetPassword);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: response received");
        GetUserInfoCallback getUserInfoCallback = GsonUtils.string2Object(string, GetUserInfoCallback.class);
        if (getUserInfoCallback.getCode() == 200){
            // Token, user info and card info go into static AppData fields, so they outlive this
            // activity.
            AppData.token = getUserInfoCallback.getData().getToken();
            AppData.userInfo = getUserInfoCallback.getData().getUserInfo();
            AppData.cardInfo = getUserInfoCallback.getData().getCardInfo();
            AppData.loggedIn = true;
            Log.d(TAG + "/yyd/", "onSuccess: token received");
            Log.d(TAG + "/yyd/", "onSuccess: currentUser = " + AppData.userInfo.toString());
            Log.d(TAG + "/yyd/", "onSuccess: currentCard = " + AppData.cardInfo.toString());
            // MainActivity is opened only when the stored token is non-empty.
            if (!TextUtils.isEmpty(AppData.token)){
                mConcernDialog.dismiss();
                startActivity(MainActivity.getMainActivityIntent(mContext,3));
            }
        } else if (getUserInfoCallback.getCode() == 400){
            mConcernDialog.dismiss();
            ToastUtil.showShort(mContext,"账号未注册");
        } else {
            mConcernDialog.dismiss();
            ToastUtil.showShort(mContext,"用户名或密码错误");
        }
    }

    @Override
    public void onFail(int requestCode,int errorCode, String errorString) {
        Log.d(TAG, "onFail:code =" + errorCode + ",errorString=" + errorString);
        mConcernDialog.dismiss();
        ToastUtil.showShort(mContext,"服务器请求失败，请检查网络连接后重试");
    }

    /**
     * Builds the progress dialog with the NoDimAlphaDialog style, spans the full screen width and
     * sizes the height to the inflated layout.
     */
    private void popConcernDialog(){
        mConcernDialog = new Dialog(mContext,R.style.NoDimAlphaDialog);
        RelativeLayout rlConcern = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.login_concern_dialog_layout ,null);
        mConcernDialog.setContentView(rlConcern);
        Window dialogWindow = mConcernDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        // With CENTER gravity this offset moves the window 300 pixels up from the vertical center.
        lp.y = -300; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // A spec of 0 is MeasureSpec UNSPECIFIED, so the layout reports its natural height, which
        // then becomes the window height.
        rlConcern.measure(0, 0);
        lp.height = rlConcern.getMeasuredHeight();

        lp.alpha = 20; // 透明度
        dialogWindow.setAttributes(lp);
        // Outside touches do not close the dialog, so it stays open until one of the callbacks
        // dismisses it.
        mConcernDialog.setCanceledOnTouchOutside(false);
        mConcernDialog.show();
    }
}
