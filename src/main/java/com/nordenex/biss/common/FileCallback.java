/*
 * Bridges an OkHttpUtils string callback to HttpHelper.HttpCallback for file uploads, carrying the
 * request type given by HttpHelper.uploadFile so the listener can tell responses apart.
 */
package com.nordenex.biss.common;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class FileCallback extends StringCallback {
    final HttpHelper.HttpCallback listener ;
    final int requestId;

    FileCallback(HttpHelper.HttpCallback listener, int requestId) {
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("888","失败！");
        if (listener != null) {
            // The library's id becomes errCode and the exception text becomes the reason.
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
