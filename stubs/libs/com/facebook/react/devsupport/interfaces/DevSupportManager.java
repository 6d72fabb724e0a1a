// Stand-in for React Native's DevSupportManager: developer tools (none here, as no JavaScript runs).
package com.facebook.react.devsupport.interfaces;

public interface DevSupportManager {
    void handleReloadJS();
}
