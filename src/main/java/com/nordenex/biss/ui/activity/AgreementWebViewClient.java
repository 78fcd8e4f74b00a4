package com.nordenex.biss.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the agreement page inside AgreementFileActivity's WebView instead of a browser.
 */
class AgreementWebViewClient extends WebViewClient {
    final AgreementFileActivity activity;

    AgreementWebViewClient(AgreementFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
