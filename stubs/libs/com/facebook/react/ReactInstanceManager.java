// Stand-in for React Native's ReactInstanceManager: runs no JavaScript; makes the packages' native modules
// for the first root view, tracks the resumed activity, and sends back presses to the default handler.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;

public class ReactInstanceManager {
    private final Context context;
    private final List<ReactPackage> packages;
    private ReactApplicationContext reactContext;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backHandler;
    /**
     * Reload does nothing here, whereas React Native's manager reloads the JavaScript bundle.
     */
    private final DevSupportManager devSupportManager = () -> { };

    ReactInstanceManager(Context context, List<ReactPackage> packages) {
        this.context = context;
        this.packages = packages;
    }

    void attachRootView(ReactRootView rootView) {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(context);
            for (ReactPackage reactPackage : packages) {
                reactContext.addNativeModules(reactPackage.createNativeModules(reactContext));
            }
            reactContext.setCurrentActivity(currentActivity);
        }
    }

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        currentActivity = activity;
        backHandler = handler;
        if (reactContext != null) {
            reactContext.setCurrentActivity(activity);
        }
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            onHostResume(null, null);
        }
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Ignored here; React Native passes the result on to the modules' activity event listeners.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    // No JavaScript can take the press, so it goes straight to the activity's default handler.
    public void onBackPressed() {
        if (backHandler != null) {
            backHandler.invokeDefaultOnBackPressed();
        }
    }

    /**
     * Shows nothing here; React Native opens its developer menu when developer support is on.
     */
    public void showDevOptionsDialog() {
    }

    public DevSupportManager getDevSupportManager() {
        return devSupportManager;
    }
}
