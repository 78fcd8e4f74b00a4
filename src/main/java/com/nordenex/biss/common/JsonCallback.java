package com.nordenex.biss.common;

import android.util.Log;

import okhttp3.Call;

/**
 * Same as the other callbacks, but first logs the exception text under tag 888 when a request
 * fails.
 */
final class JsonCallback extends com.c.a.a.b.c {
    final HttpHelper.HttpCallback listener ;
    final int requestId;

    JsonCallback(HttpHelper.HttpCallback listener, int requestId) {
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void a(Call call, Exception e, int i) {
        Log.e("888","失败！"+e.toString());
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
