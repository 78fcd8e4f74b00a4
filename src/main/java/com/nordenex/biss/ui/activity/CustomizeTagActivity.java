/*
 * Collects a custom tag of at most eight characters, keeping a live character count as the user
 * types, and returns the text to the starting activity as a RESULT_OK intent built by
 * BrandTagActivity.
 */
package com.nordenex.biss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.ui.custom.EllipsisEditText;
import com.nordenex.biss.util.SoftKeyboardUtils;
import com.nordenex.biss.util.ToastUtil;

/**
 * <b>功能描述：</b>自定义标签输入页面<br>
 */

public class CustomizeTagActivity extends AppCompatActivity implements  TextWatcher, View.OnClickListener {


    private EllipsisEditText etCustomizeTag;
    private TextView tvWordCount;
    private Button btnCancel;
    private Button btnEnsure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_tag);
        initView();
        initEvent();
    }

    private void initView() {
        etCustomizeTag = (EllipsisEditText) findViewById(R.id.et_customize_tag);

        tvWordCount = (TextView) findViewById(R.id.tv_word_count);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnEnsure = (Button) findViewById(R.id.btn_ensure);
    }

    private void initEvent() {
        btnCancel.setOnClickListener(this);
        btnEnsure.setOnClickListener(this);
        etCustomizeTag.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Input reaching 9 or more characters, e.g. a pasted 12-character string, is cut to its
        // first 8 with the caret at the end, the keyboard hidden and a toast shown; setText calls
        // this method again with length 8, and the else branch then updates the counter.
        if (s.length() >= 9) {
            SoftKeyboardUtils.hideSoftKeyboard(this);
            etCustomizeTag.setText(s.subSequence(0, 8));
            etCustomizeTag.setSelection(8);
            ToastUtil.showShort(this, "最多可输入八个字符");
        } else {
            // Passes the current length and the limit of 8 to the word_count string resource.
            tvWordCount.setText(getString(R.string.word_count, s.length(), 8));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_ensure:
               // Cancel finishes without setResult, so the caller
               // receives RESULT_CANCELED.
                // The typed tag goes back to the caller inside the result intent.
                Intent intent = BrandTagActivity.getBrandTagIntent(this, etCustomizeTag.getText().toString());
                // setResult comes before finish so the result is delivered when the activity
                // closes.
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
