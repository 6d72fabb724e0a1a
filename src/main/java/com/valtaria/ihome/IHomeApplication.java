/*
 * Holds the single application instance, starts the LitePal database, builds the React Native host
 * and keeps a list of open activities in the order they were added. getInstance returns null until
 * onCreate has run. Activities join the list through addActivity and leave it through
 * removeActivity. getTopActivity reads the last one added, and finishAllActivities finishes every
 * tracked activity.
 */
package com.valtaria.ihome;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.valtaria.ihome.react.communication.ActivityPackage;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IHomeApplication extends Application implements ReactApplication {

    private static IHomeApplication instance;

    /**
     * Kept in add order, so the last element counts as the top activity; adding the same activity
     * twice stores it twice.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ReactNativeHost reactNativeHost;

    public static IHomeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate, so getInstance returns this object from here on.
        instance = this;
        LitePal.initialize(this);
        reactNativeHost = new ReactNativeHost(this) {
            @Override
            public boolean getUseDeveloperSupport() {
                return false;
            }

            @Override
            protected List<ReactPackage> getPackages() {
                // ActivityPackage is the only package given to the host, in an immutable
                // single-element list.
                return Collections.<ReactPackage>singletonList(new ActivityPackage());
            }
        };
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // remove(Object) drops only the first equal entry, so a duplicate added earlier stays in
        // the list.
        activities.remove(activity);
    }

    public Activity getTopActivity() {
        // Returns null when nothing is tracked; with [A, B] it returns B.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAllActivities() {
        // Loops over a copy, so a removeActivity call made while finishing cannot change the list
        // being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared afterwards, so the list is empty even before the finished activities are
        // destroyed.
        activities.clear();
    }
}
