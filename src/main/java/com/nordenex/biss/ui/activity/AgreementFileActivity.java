/*
 * Shows an agreement document in a WebView whose address comes from the server. initData sends the
 * agreement request with this activity as the HttpCallback and sets up the WebView. onSuccess
 * parses the reply with Gson and, on code 200, loads the page, while onFail only logs and shows a
 * toast. A click on the title bar closes the screen.
 */
package com.nordenex.biss.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.nordenex.biss.R;
import com.nordenex.biss.api.UserManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.callback.GetAgreementCallback;
import com.nordenex.biss.common.HttpHelper.HttpCallback;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

/**
 * 描述：
 * - 协议文件页面
 */
public class AgreementFileActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

    private static String TAG = AgreementFileActivity.class.getSimpleName();//log的TAG

    private RelativeLayout rlBack;
    private WebView mWebView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_agreement_file);
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        rlBack = (RelativeLayout)findViewById(R.id.rl_title);
        mWebView = (WebView)findViewById(R.id.web_view);

    }

    /**
     * JavaScript, zoom with built-in controls, wide viewport and overview mode are turned on so
     * the fetched page is laid out to the screen width and can be zoomed; page navigation goes to
     * an AgreementWebViewClient built with this activity.
     */
    @SuppressLint("JavascriptInterface")
    private void initData() {
        new UserManager().getAgreement(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new AgreementWebViewClient(this));
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_title:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, String string) {
        Log.d(TAG + "/dbg/", "onSuccess: string = " + string);
        GetAgreementCallback getAgreementCallback = GsonUtils.string2Object(string, GetAgreementCallback.class);
        // Any code other than 200 leaves the WebView blank with no message, since only onFail
        // shows a toast.
        if (getAgreementCallback.getCode() == 200){
            url = getAgreementCallback.getData().getUrl();
            // The path from the reply is appended to a fixed base address, so a path of x.html
            // yields the base followed by x.html.
            url = "https://app.example/" +url;
            Log.d(TAG + "/dbg/", "onSuccess: url =" + url);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onFail(int requestCode, int code, String errorString) {
        Log.d(TAG + "/dbg/", "onFail: code = " + code + ",errorString = " + errorString);
        ToastUtil.showShort(mContext,"网络请求失败");
    }
}
