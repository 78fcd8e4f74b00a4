// Stand-in for the obfuscated OkHttp helper library com.c.a.a (an okhttputils-style wrapper; not served):
// the entry class. Keeps the app's OkHttpClient and starts the three request builders HttpHelper uses.
package com.c.a.a;

import okhttp3.OkHttpClient;

public class a_2 {
    static OkHttpClient client = new OkHttpClient();

    /** Keeps the client every request is sent with. */
    public static void a(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** A form POST (application/x-www-form-urlencoded). */
    public static RequestBuilder d() {
        return new RequestBuilder(RequestBuilder.FORM);
    }

    /** A POST of one string with a given media type. */
    public static RequestBuilder e() {
        return new RequestBuilder(RequestBuilder.STRING);
    }

    /** A multipart/form-data POST. */
    public static RequestBuilder f() {
        return new RequestBuilder(RequestBuilder.MULTIPART);
    }
}
