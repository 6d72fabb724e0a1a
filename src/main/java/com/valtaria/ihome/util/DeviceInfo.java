/*
 * Supplies app and device identifiers, read through the application instance. The version name and
 * device ID are computed on first request and kept in static fields for the life of the process;
 * the channel is read again on every call.
 */
package com.valtaria.ihome.util;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.valtaria.ihome.IHomeApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {

    private static String deviceId;

    private static String appVersion;

    public static String getAppVersion() {
        if (appVersion == null) {
            try {
                appVersion = IHomeApplication.getInstance().getPackageManager()
                        .getPackageInfo(IHomeApplication.getInstance().getPackageName(), 0)
                        .versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // A missing package caches the empty string, so the lookup is not retried.
                appVersion = "";
            }
        }
        return appVersion;
    }

    public static String getDeviceId() {
        if (deviceId == null) {
            // Builds "35" followed by thirteen digits, each being the length of one build property
            // modulo 10; these depend only on the build, not on the individual unit.
            String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                    (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                    (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                    (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                    (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                    (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                    (Build.USER.length() % 10);
            String settingId = Settings.Secure.getString(IHomeApplication.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // ANDROID_ID is appended to make the value per-device; string concatenation turns a
            // null ID into the text "null".
            String m_info = m_szDevIDShort + settingId;
            try {
                // The 16-byte MD5 digest becomes 32 hex characters. Each byte is masked to 0–255
                // and padded, so 0x0A becomes "0a" rather than "a", and the result is upper-cased.
                MessageDigest m_digest = MessageDigest.getInstance("MD5");
                m_digest.update(m_info.getBytes(), 0, m_info.length());
                byte[] result = m_digest.digest();
                String m_szUniqueID = "";
                for (byte anArray : result) {
                    int unsignedInt = 0xFF & anArray;
                    if (unsignedInt <= 0x0F) {
                        m_szUniqueID += "0";
                    }
                    m_szUniqueID += Integer.toHexString(unsignedInt);
                }
                deviceId = m_szUniqueID.toUpperCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                // Without MD5, the raw ANDROID_ID is cached in place of a hash.
                deviceId = settingId;
            }
        }
        return deviceId;
    }

    public static String getChannel() {
        // Reads the packaging channel with WalleChannelReader, passing "default" as the fallback
        // value.
        return com.meituan.android.walle.WalleChannelReader.getChannel(IHomeApplication.getInstance(), "default");
    }
}
