/*
 * Lets the user edit a signature title and a share message. Both fields must be non-empty before
 * the pair is sent through CardManager with this activity as the HTTP callback. On a reply with
 * code 200 for request 2004, the two texts are copied into AppData.cardInfo and the screen closes.
 * Any other code, or a network failure, shows a toast and keeps the input so the user can retry.
 */
package com.nordenex.biss.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.api.CardManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.callback.EditCardBaseInfoCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper.HttpCallback;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

/**
 * 编辑个人签名页面
 */
public class EditUserSignatureActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    /**
     * Log tag; the log calls below add the "/yyd/" suffix to it.
     */
    private static String TAG = EditUserSignatureActivity.class.getSimpleName();
    private RelativeLayout rlBack;
    private TextView tvEnsure;
    EditText etSignatureTitle;
    EditText etShareMessage;
    TextView tvTitleWordCount;
    TextView tvMessageWordCount;
    TextView tvHintMessage;

    public static String USER_SIGNATURE = "user_signature";
    public static String SHARE_MESSAGE = "share_message";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_edit_user_signature);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // initView assigns; reversing them would call methods on null fields.
        initView();
        initEvent();
    }

    private void initView() {
        rlBack = findViewById(R.id.rl_title);
        etSignatureTitle = findViewById(R.id.et_user_signature);
        etShareMessage = findViewById(R.id.et_share_message);
        tvTitleWordCount = findViewById(R.id.tv_title_word_count);
        tvMessageWordCount = findViewById(R.id.tv_content_word_count);
        tvHintMessage = findViewById(R.id.tv_message_hint);
        tvEnsure = findViewById(R.id.tv_ensure);
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
        etSignatureTitle.addTextChangedListener(new SignatureTitleWatcher(this));
        etShareMessage.addTextChangedListener(new SignatureMessageWatcher(this));
        etShareMessage.setOnFocusChangeListener(new SignatureFocusListener(this));
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the back area and the confirm button, told apart by view id.
        switch (v.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.tv_ensure:
                // The title is checked first, so when both fields are empty only the title toast
                // appears and no request is sent.
                if (TextUtils.isEmpty(etSignatureTitle.getText().toString())) {
                    ToastUtil.showShort(mContext, "签名标题不能为空");
                } else if (TextUtils.isEmpty(etShareMessage.getText().toString())) {
                    ToastUtil.showShort(mContext, "签名内容不能为空");
                } else {
                    // This activity receives the reply; onSuccess acts only on request code 2004,
                    // and onFail handles every failure.
                    new CardManager().changeCardSignature(etSignatureTitle.getText().toString(), etShareMessage.getText().toString(), this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: string = " + string);
        switch (requestCode) {
            case 2004:
                // The reply is parsed before its code is read, so a body Gson cannot map surfaces
                // here rather than as a failed request.
                EditCardBaseInfoCallback callback = GsonUtils.string2Object(string, EditCardBaseInfoCallback.class);
                if (callback.getCode() == 200) {
                    // The texts are read again from the fields when the reply arrives, not
                    // captured when the request was sent, so edits made in between are what
                    // AppData stores.
                    AppData.cardInfo.setTitle(etSignatureTitle.getText().toString());
                    AppData.cardInfo.setSignature(etShareMessage.getText().toString());
                    finish();
                } else {
                    ToastUtil.showShort(mContext, "修改签名失败，请重试");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int requestCode, int code, String errorString) {
        // The same toast is shown whatever the request code or error, and the fields are left
        // untouched for another attempt.
        Log.d(TAG + "/yyd/", "onFail: code = " + code + ",errorString = " + errorString);
        ToastUtil.showShort(mContext, "网络请求失败");
    }
}
