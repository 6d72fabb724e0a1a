/*
 * Wraps an AMap location client in a process-wide instance set for high-accuracy, GPS-first
 * updates every 2000 ms. Callers set a listener, call configure, then start; stop pauses updates,
 * and destroy stops and releases the client. The listener reaches the client only inside
 * configure, so a listener set afterwards does not reach an existing client.
 */
package com.valtaria.ihome.util;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valtaria.ihome.permission.PermissionManager;
import com.valtaria.ihome.permission.Permissions;

public class LocationHelper {

    private AMapLocationClient locationClient;

    private AMapLocationClientOption clientOption = null;

    private AMapLocationListener locationListener;

    private Context context;

    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static LocationHelper instance;

    LocationHelper() {

    }

    LocationHelper(Context context) {
        // Keeps the application context so the long-lived instance does not hold on to the
        // caller's Activity.
        this.context = context.getApplicationContext();
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /**
     * 配置定位类
     */
    public LocationHelper configure() {
        // Each call builds a new client and option set, replacing any client from an earlier call.
        locationClient = new AMapLocationClient(this.context);
        clientOption = new AMapLocationClientOption();
        // GPS优先
        clientOption.setGpsFirst(true);
        locationClient.setLocationListener(locationListener);
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        clientOption.setInterval(2000L);
        // 设置定位参数
        locationClient.setLocationOption(clientOption);
        return this;
    }

    public LocationHelper setLocationListener(AMapLocationListener locationListener) {
        this.locationListener = locationListener;
        return this;
    }

    public LocationHelper start() {
        // Before configure there is no client, so start does nothing.
        if (locationClient != null) {
            locationClient.startLocation();
        }
        return this;
    }

    public void stop() {
        // 停止定位
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Stops updates before releasing the client through onDestroy.
     */
    public void destroy() {
        if (locationClient != null) {
            // 停止定位
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    public void requestPermission(Activity activity) {
        // Requests the LOCATION permission through PermissionManager, using the given Activity.
        PermissionManager.getInstance().requestPermission(activity,
                Permissions.LOCATION,
                new PermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted(String permission) {

                    }

                    @Override
                    public void onPermissionDenied(String permission) {

                    }

                    @Override
                    public void onPermissionSettings(String permission) {

                    }
                });
    }


}
