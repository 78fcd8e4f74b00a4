// Stand-in for the LitePal library (not served): the Application base class that keeps the context
// the stand-in's database is opened with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    public LitePalApplication() {
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
