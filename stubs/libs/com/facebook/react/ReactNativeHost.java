// Stand-in for React Native's ReactNativeHost: holds the app's one ReactInstanceManager, made on first use.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application, getPackages());
        }
        return reactInstanceManager;
    }

    public boolean hasInstance() {
        return reactInstanceManager != null;
    }

    /**
     * Never read here; React Native reads it to turn on developer support.
     */
    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
