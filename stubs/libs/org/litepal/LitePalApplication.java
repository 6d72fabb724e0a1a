package org.litepal;

import android.app.Application;
import android.content.Context;

/** Stand-in for LitePal: holds the application context used by the database. */
public class LitePalApplication extends Application {
    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
