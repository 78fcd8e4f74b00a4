// Stand-in for okhttputils (com.zhy:okhttputils, not served): the string callback base.
// RequestCall calls one of the two on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    /** The request failed (I/O error or a non-2xx status); the int is the request id. */
    public abstract void onError(Call call, Exception e, int id);

    /** The body of a 2xx answer; the int is the request id. */
    public abstract void onResponse(String response, int id);
}
