package com.nordenex.biss.common;

import okhttp3.Call;

/**
 * Hands both outcomes to the listener, tagged with requestId. With a null listener the result is
 * dropped.
 */
final class TokenCallback extends com.c.a.a.b.c {
    final HttpHelper.HttpCallback listener ;
    final int requestId;

    TokenCallback(HttpHelper.HttpCallback listener, int requestId) {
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
