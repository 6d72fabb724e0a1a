/*
 * Provides an abstract base activity that hosts one React Native component and hands its work to a
 * ReactHostDelegate. onCreate reads the component name from the intent, builds the delegate, runs
 * the onBeforeLoad hook, can show a loading dialog, and then starts the delegate. From then on,
 * lifecycle events, new intents, activity results, key-up events, back presses and permission
 * requests are all forwarded to that delegate. The delegate is created in onCreate, so every other
 * callback relies on onCreate having run first.
 */
package com.valtaria.ihome.react.preloadreact;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.valtaria.ihome.ui.BaseActivity;

import javax.annotation.Nullable;

/**
 * The component name needs to be passed through the intent extra "componentName" before actually displaying it
 * 需要在实际显示页面之前，通过intent的"componentName"参数传递组件名
 */
public abstract class PreLoadReactActivity extends BaseActivity implements
        DefaultHardwareBackBtnHandler,
        PermissionAwareActivity {

   	/**
   	 * Created once in onCreate and used by every later callback; it is only non-null after
   	 * onCreate.
   	 */
   	private ReactHostDelegate reactDelegate;

    private String componentName;
    /**
     * The intent extra key under which callers pass the component name; ReactHostDelegate reads
     * the same key again for its launch options.
     */
    public final String componentNameKey = "componentName";
    
    private ReactHostDelegate createDelegate() {
    	return new ReactHostDelegate(this, getMainComponentName());
    }

    protected @Nullable String getMainComponentName() {
        return componentName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentName = getIntent().getStringExtra(componentNameKey);
        // getMainComponentName is read here, so subclasses overriding it change which component
        // starts.
        reactDelegate = createDelegate();
        // Subclass hook that runs before the loading dialog and before the React app is mounted,
        // so setup done here is in place before JS starts.
        onBeforeLoad();
        if (isLoadingEnabled()) {
            showLoadingDialog();
        }
        reactDelegate.start();
    }

    protected void onBeforeLoad() {
    }

    protected boolean isLoadingEnabled() {
        // By default no loading dialog is shown; subclasses return true to show one while the
        // component loads.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactDelegate.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        reactDelegate.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reactDelegate.destroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // When a React instance exists it takes the intent and super is skipped; otherwise normal
        // activity handling runs.
        if (!reactDelegate.forwardNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        reactDelegate.forwardActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (reactDelegate.handleKeyUp(keyCode)) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        if (!reactDelegate.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JS does not handle back; it goes straight to super so it
        // does not pass through onBackPressed and the delegate again.
        super.onBackPressed();
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        reactDelegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The delegate only stores the result here; the listener actually runs on the next
        // onResume.
        reactDelegate.bindPermissionCallback(requestCode, permissions, grantResults);
    }

}
