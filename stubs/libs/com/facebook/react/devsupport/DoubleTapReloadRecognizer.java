// Stand-in for React Native's DoubleTapReloadRecognizer: true when R is pressed twice quickly outside a text field.
package com.facebook.react.devsupport;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class DoubleTapReloadRecognizer {
    private long lastR;

    public boolean didDoubleTapR(int keyCode, View view) {
        if (keyCode != KeyEvent.KEYCODE_R || view instanceof EditText) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        boolean twice = now - lastR < 200;
        lastR = twice ? 0 : now;
        return twice;
    }
}
