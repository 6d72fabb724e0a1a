/*
 * Connects one activity to the application's shared ReactNativeHost and mounts a single
 * ReactRootView for a named component. start builds the common launch parameters and mounts the
 * view. In developer mode on API 23 and up, start first asks for the draw-over-apps permission,
 * and the later activity result calls start again. Lifecycle, intent, result, back and key events
 * are forwarded to the ReactInstanceManager only when the host already has an instance. Permission
 * results are wrapped in a pending callback that resume runs, so listeners fire once the activity
 * is in front again.
 */
package com.valtaria.ihome.react.preloadreact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;
import com.valtaria.ihome.ApiConfig;
import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.util.DeviceInfo;
import com.valtaria.ihome.util.UserManager;

import javax.annotation.Nullable;

public class ReactHostDelegate {

    private final Activity activity;
    private @Nullable
    final String componentName;
    private ReactRootView rootView;
    /**
     * Holds at most one deferred permission result; it is set by bindPermissionCallback and run
     * and cleared by resume.
     */
    private Callback pendingCallback;
    private PermissionListener permissionListener;
    /**
     * Request code for the overlay settings screen; forwardActivityResult matches on it to resume
     * startup.
     */
    private final int overlayRequestCode = 1111;
    private DoubleTapReloadRecognizer doubleTapRecognizer;

    public ReactHostDelegate(Activity activity, @Nullable String componentName) {
        this.activity = activity;
        this.componentName = componentName;
    }

    private ReactNativeHost getReactNativeHost() {
        return IHomeApplication.getInstance().getReactNativeHost();
    }

    private ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    public void start() {
        boolean isOverlayReq = false;
        // Developer mode on API 23+ needs draw-over-apps permission; without it the settings
        // screen opens and mounting is skipped until the result arrives.
        if (getReactNativeHost().getUseDeveloperSupport() && Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {
                isOverlayReq = true;
                Intent overlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(overlay, overlayRequestCode);
            }
        }

        // With no component name nothing is mounted, though the double-tap recognizer is still
        // created below.
        if (componentName != null && !isOverlayReq) {
            Bundle bundle=new Bundle();
            // 构建通用参数,用于各个组件,依次为app版本，设备标识，用户token,host,如果需要可以追加
            bundle.putString("appVersion", "2.1.0");
            bundle.putString("deviceInfo", DeviceInfo.getDeviceId());
            bundle.putString("token", UserManager.getUserToken());//获取用户token
            bundle.putString("host", ApiConfig.getApiBaseUrl());

            Bundle launchOpt=new Bundle();
            // Reads the raw intent extra rather than the componentName field, so a value supplied
            // by getMainComponentName is not reflected here.
            launchOpt.putString("componentName", activity.getIntent().getStringExtra("componentName"));
            launchOpt.putBundle("_commonParams",bundle);
            rootView = new ReactRootView(activity);
            // The rootView mounts on the shared instance manager, so every activity that uses this
            // delegate shares one JS runtime.
            rootView.startReactApplication(getReactInstanceManager(), componentName, launchOpt);
            activity.setContentView(rootView);
        }
        // Made at the end of start; handleKeyUp asserts it is non-null, so key handling needs
        // start to have run.
        doubleTapRecognizer = new DoubleTapReloadRecognizer();
    }

    public void resume() {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostResume(activity, (DefaultHardwareBackBtnHandler) activity);
        }

        // The deferred permission result runs at most once, and only after the host is told the
        // activity resumed.
        if (pendingCallback != null) {
            pendingCallback.invoke();
            pendingCallback = null;
        }
    }

    public void pause() {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostPause(activity);
        }
    }

    public void destroy() {
        if (rootView != null) {
            // Unmounting comes before detaching the view from its parent; a failure to detach is
            // logged so that onHostDestroy below still runs.
            rootView.unmountReactApplication();
            try {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
            } catch (Throwable throwable) {
                Log.e(ReactPreLoader.TAG, throwable.getMessage());
            }

            rootView = null;
        }
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostDestroy(activity);
        }
    }

    public boolean forwardNewIntent(Intent intent) {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onActivityResult(activity, requestCode, resultCode, data);

        } else {
            // Only with no React instance yet: if the user granted the overlay permission, start
            // runs again to finish the mount it skipped.
            if (requestCode == overlayRequestCode) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.canDrawOverlays(activity) && componentName != null) {
                        // A rootView that already exists means the app is mounted, and starting
                        // again is refused with an exception.
                        if (rootView != null) {
                            throw new IllegalStateException("Cannot loadApp while app is already running.");
                        }
                        start();
                    }
                }
            }
        }
    }

    public boolean handleBackPress() {
        if (getReactNativeHost().hasInstance()) {
            // Returning true keeps the activity from closing; React Native hands back presses that
            // JS does not handle to invokeDefaultOnBackPressed.
            getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }

    public boolean handleKeyUp(int keyCode) {
        if (getReactNativeHost().hasInstance() && getReactNativeHost().getUseDeveloperSupport()) {
            // In developer mode, the menu key opens the dev options and a double tap of R reloads
            // the JS bundle; both consume the event.
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                getReactInstanceManager().showDevOptionsDialog();
                return true;
            }
            boolean didDoubleTapR = Assertions.assertNotNull(doubleTapRecognizer).didDoubleTapR(keyCode, activity.getCurrentFocus());
            if (didDoubleTapR) {
                getReactInstanceManager().getDevSupportManager().handleReloadJS();
                return true;
            }
        }
        return false;
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored even below API 23, where no request is made and so it is never
        // called.
        this.permissionListener = listener;
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }


    public void bindPermissionCallback(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Captures the result instead of delivering it now; resume invokes it. The listener is
        // cleared only when it returns true, so a listener returning false stays registered for
        // later results.
        pendingCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (permissionListener != null
                        && permissionListener.onRequestPermissionsResult(
                        requestCode,
                        permissions,
                        grantResults)) {
                    permissionListener = null;
                }
            }
        };
    }

}
