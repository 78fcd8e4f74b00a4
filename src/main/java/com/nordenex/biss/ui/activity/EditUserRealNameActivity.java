/*
 * Edits the real name on the user's card. A text watcher caps the input at six characters and
 * shows a live count. The confirm button sends a non-empty name through CardManager, with this
 * activity as the HTTP callback. A success answer tagged 2001 is parsed into
 * EditCardBaseInfoCallback. An inner code of 200 copies the field into AppData.cardInfo and closes
 * the screen; any other code shows a retry toast.
 */
package com.nordenex.biss.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.nordenex.biss.util.SoftKeyboardUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

public class EditUserRealNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        HttpCallback {

    public static String USER_REAL_NAME = "user_real_name";
    private EditText etRealName;
    private TextView tvWordCount;
    private TextView tvEnsure;
    private RelativeLayout rlBack;
    private static String TAG = EditUserRealNameActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_edit_user_name);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        initView();
        initEvent();
    }

    private void initView() {
        rlBack = findViewById(R.id.rl_title);
        etRealName = findViewById(R.id.et_real_name);
        tvWordCount = findViewById(R.id.tv_word_count);
        tvEnsure = findViewById(R.id.tv_ensure);
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
        etRealName.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A seventh character cuts the text to its first six. The resulting setText fires this
        // method again with length 6, so the count then shows 6 of 6.
        if (s.length() >= 7) {
            SoftKeyboardUtils.hideSoftKeyboard(this);
            etRealName.setText(s.subSequence(0, 6));
            ToastUtil.showShort(mContext, "最多可输入六个字符");
        } else {
            // The word_count string is formatted with the current length and the maximum of 6.
            String countString = getString(R.string.word_count, s.length(), 6);
            tvWordCount.setText(countString);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.tv_ensure:
                // Only empty text is rejected; spaces alone still count as a name.
                if (!TextUtils.isEmpty(etRealName.getText().toString())) {
                    CardManager cardManager = new CardManager();
                    cardManager.changeCardName(etRealName.getText().toString(), this);
                } else {
                    ToastUtil.showShort(mContext, "姓名为空");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int code, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: string = " + string);
        switch (code) {
            // The code identifies the change-name request; answers with other codes are ignored.
            case 2001:
                EditCardBaseInfoCallback callback = GsonUtils.string2Object(string, EditCardBaseInfoCallback.class);
                if (callback.getCode() == 200) {
                    // The field is read again at the time the answer arrives, and that text
                    // becomes the card's real name.
                    AppData.cardInfo.setRealName(etRealName.getText().toString());
                    finish();
                } else {
                    ToastUtil.showShort(mContext, "更改姓名失败，请重试");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int code, int errorCode, String errorString) {
        // Failures are logged only; this screen shows no toast for them and stays open.
        Log.d(TAG + "/yyd/", "onFail: code = " + errorCode + ",errorString = " + errorString);
    }
}
