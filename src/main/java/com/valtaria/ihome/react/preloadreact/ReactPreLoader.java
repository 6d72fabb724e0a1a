/*
 * Keeps a process-wide cache of ReactRootViews, keyed by component name, so a component can be
 * mounted before any screen shows it. preload mounts a name at most once, getPreloadedView hands
 * back the cached view, and detach removes that view from its current parent so another layout can
 * attach it. No method removes an entry, so each cached view stays mounted for the life of the
 * process.
 */
package com.valtaria.ihome.react.preloadreact;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;

import java.util.HashMap;
import java.util.Map;

public class ReactPreLoader {

    public static final String TAG = "ReactNativePreLoader";

    /**
     * Static map: cached views stay alive for the process lifetime and are never removed, so they
     * hold the application's context, not their creating activity's.
     */
    private static final Map<String,ReactRootView> viewCache = new HashMap<>();

    public static void preload(Activity activity, String componentName) {

        // A name already cached returns early, so calling preload again never mounts a second
        // copy.
        ReactRootView view = viewCache.get(componentName);
        if (view != null) {
            return;
        }

        view = new ReactRootView(activity.getApplicationContext());
        // No initial properties are passed, unlike ReactHostDelegate, which supplies the common
        // parameters bundle.
        view.startReactApplication(
                ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager(),
                componentName,
                null);

        viewCache.put(componentName, view);
    }

    public static ReactRootView getPreloadedView(String componentName) {
        return viewCache.get(componentName);
    }


    public static void detach(String componentName) {
        try {
            ReactRootView rootView = getPreloadedView(componentName);

            // A view is only allowed one parent, so it must be removed here before being added
            // elsewhere; for a name never preloaded rootView is null, and the resulting exception
            // is caught and logged.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Throwable throwable) {
            Log.e(TAG, throwable.getMessage());
        }
    }
}
