// Stand-in for the JPush SDK (not served): no push service is contacted; init only notes that it ran.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
        if (debugMode) {
            Log.d("JPush", "init " + context.getPackageName());
        }
    }

    /** Whether init has been called. */
    public static boolean isInitialized() {
        return initialized;
    }
}
