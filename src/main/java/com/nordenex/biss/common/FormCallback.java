package com.nordenex.biss.common;

import okhttp3.Call;

/**
 * Passes failures and successes straight to the listener with requestId. Nothing happens if the
 * listener is null.
 */
final class FormCallback extends com.c.a.a.b.c {
    final HttpHelper.HttpCallback listener ;
    final int requestId;

    FormCallback(HttpHelper.HttpCallback listener, int requestId) {
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void a(Call call, Exception e, int i) {
        if (listener != null) {
            listener.onFail(requestId, i, e.toString());
        }
    }

    @Override
    public void a(String s, int i) {
        if (listener != null) {
            listener.onSuccess(requestId, s);
        }
    }
}
