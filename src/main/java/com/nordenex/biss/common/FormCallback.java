/*
 * Bridges an OkHttpUtils string callback to HttpHelper.HttpCallback for postForm requests, handing
 * back the stored request type with every result.
 */
package com.nordenex.biss.common;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class FormCallback extends StringCallback {
    final HttpHelper.HttpCallback listener ;
    final int requestId;

    FormCallback(HttpHelper.HttpCallback listener, int requestId) {
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // With a null listener, both outcomes are dropped without a trace.
        if (listener != null) {
            listener.onFail(requestId, id, e.toString());
        }
    }

    @Override
    public void onResponse(String response, int id) {
        if (listener != null) {
            listener.onSuccess(requestId, response);
        }
    }
}
