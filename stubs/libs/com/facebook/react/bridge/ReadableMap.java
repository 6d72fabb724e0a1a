// Stand-in for React Native's ReadableMap: an object passed from JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    ReadableArray getArray(String name);

    double getDouble(String name);

    HashMap<String, Object> toHashMap();
}
