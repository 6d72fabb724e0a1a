/*
 * Lets the user pick one of three map apps in a dialog and opens that app's navigation URI, with
 * this app's package name as the source. If the chosen app is not installed, a toast appears
 * instead.
 */
package com.valtaria.ihome.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * 选择地图应用，导航到指定位置(GCJ-02坐标)
 */
public class MapNavigation {

    /**
     * The dialog row index picks the URI in navigationUri, so this order must match its branches
     * 0, 1 and the rest.
     */
    private static final String[] MAP_NAMES = {"高德地图", "百度地图", "腾讯地图"};

    public static void showNavigationDialog(final Activity activity, final String lat, final String lng) {
        new AlertDialog.Builder(activity).setTitle("选择地图导航")
                .setItems(MAP_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only ActivityNotFoundException is caught, so lat and lng must be numeric
                        // for the second entry, where they are parsed as doubles.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(navigationUri(activity, which, lat, lng))));
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.showToast("未安装" + MAP_NAMES[which]);
                        }
                    }
                }).show();
    }

    private static String navigationUri(Activity activity, int which, String lat, String lng) {
        String app = activity.getPackageName();
        if (which == 0) {
            return "androidamap://navi?sourceApplication=" + app + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2";
        }
        if (which == 1) {
            // 百度地图使用BD09坐标
            double[] bd = CoordTransform.bd09Encrypt(Double.parseDouble(lat), Double.parseDouble(lng));
            return "baidumap://map/navi?location=" + bd[0] + "," + bd[1] + "&coord_type=bd09ll&src=" + app;
        }
        // Any index other than 0 or 1 falls through to this URI, which takes lat and lng
        // unconverted.
        return "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lng + "&referer=" + app;
    }
}
