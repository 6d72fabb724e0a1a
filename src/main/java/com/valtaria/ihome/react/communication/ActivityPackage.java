/*
 * Gives React Native one native module, a new ActivityModule bound to the given React application
 * context, as the only entry in this package's module list.
 */
package com.valtaria.ihome.react.communication;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * 向React Native注册ActivityModule
 */
public class ActivityPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new ActivityModule(reactContext));
    }
}
