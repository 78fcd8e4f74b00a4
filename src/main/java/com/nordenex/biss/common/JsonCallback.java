/*
 * Bridges an OkHttpUtils string callback to HttpHelper.HttpCallback for postJson requests, logging
 * failures before passing them on with the stored request type.
 */
package com.nordenex.biss.common;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class JsonCallback extends StringCallback {
    final HttpHelper.HttpCallback listener ;
    final int requestId;

    JsonCallback(HttpHelper.HttpCallback listener, int requestId) {
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("888","失败！"+e.toString());
        if (listener != null) {
            listener.onFail(requestId, id, e.toString());
        }
    }

    @Override
    public void onResponse(String response, int id) {
        if (listener != null) {
            // The raw response body is passed on unparsed; turning the JSON into objects is left
            // to the listener.
            listener.onSuccess(requestId, response);
        }
    }
}
