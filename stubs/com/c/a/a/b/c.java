// Stand-in for the obfuscated OkHttp helper library com.c.a.a (not served): the string callback base.
// RequestCall calls one of the two on the main thread.
package com.c.a.a.b;

import okhttp3.Call;

public abstract class c {
    /** The request failed (I/O error or a non-2xx status); the int is the request id. */
    public abstract void a(Call call, Exception e, int id);

    /** The body of a 2xx answer; the int is the request id. */
    public abstract void a(String response, int id);
}
