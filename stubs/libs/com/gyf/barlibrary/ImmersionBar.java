package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for ImmersionBar: the status bar is left as the theme draws it, so every call keeps the
 * normal (non-immersive) window and changes nothing.
 */
public class ImmersionBar {

    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    /** The title bar needs no status-bar offset while the window is not immersive. */
    public static void setTitleBar(Activity activity, View view) {
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    public void init() {
    }

    public void destroy() {
    }
}
