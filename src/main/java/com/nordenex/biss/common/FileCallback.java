package com.nordenex.biss.common;

import android.util.Log;

import okhttp3.Call;

/**
 * Logs a failure under tag 888 without the exception text, then forwards it. Successes pass
 * straight through.
 */
final class FileCallback extends com.c.a.a.b.c {
    final HttpHelper.HttpCallback listener ;
    final int requestId;

    FileCallback(HttpHelper.HttpCallback listener, int requestId) {
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void a(Call call, Exception e, int i) {
        Log.e("888","失败！");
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
