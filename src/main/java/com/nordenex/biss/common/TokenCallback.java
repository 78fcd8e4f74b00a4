/*
 * Bridges an OkHttpUtils string callback to HttpHelper.HttpCallback for postFormWithToken
 * requests, returning the stored request type with each success or failure.
 */
package com.nordenex.biss.common;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class TokenCallback extends StringCallback {
    final HttpHelper.HttpCallback listener ;
    final int requestId;

    TokenCallback(HttpHelper.HttpCallback listener, int requestId) {
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (listener != null) {
            // On failure, the listener receives the library's id as errCode and the exception text
            // as the reason.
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
