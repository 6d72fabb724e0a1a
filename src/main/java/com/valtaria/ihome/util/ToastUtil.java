/*
 * Shows short toasts on the main thread, whatever thread calls in, using the application context.
 */
package com.valtaria.ihome.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.valtaria.ihome.IHomeApplication;

/**
 * 提示工具，可在任意线程调用
 */
public class ToastUtil {

    public static void showToast(final String text) {
        if (TextUtils.isEmpty(text)) {
            return; // 已另行提示（如账号在其他设备登录的对话框）
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(IHomeApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread the call is posted to the main looper and runs again there,
            // where the check above then passes.
            new Handler(Looper.getMainLooper()).post(() -> showToast(text));
        }
    }

    public static void showRequestFailedToast() {
        showToast("网络请求失败，请稍后重试");
    }

    /**
     * show and showWarning only forward to showToast.
     */
    public static void show(String text) {
        showToast(text);
    }

    public static void showWarning(String text) {
        showToast(text);
    }
}
