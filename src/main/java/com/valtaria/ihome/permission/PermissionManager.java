/*
 * Runs single-permission runtime requests through one shared instance and routes each outcome to a
 * PermissionCallback. requestPermission reports a grant at once when the check passes or is not
 * needed. It asks the system on a first request or when a rationale applies, and otherwise shows a
 * dialog that points to the app's settings page. The host activity must forward its
 * onRequestPermissionsResult here; that call clears the requesting flag and either reports the
 * grant or shows the same settings dialog. The callback, pending permission and flag are shared
 * state, so only one request is handled at a time.
 */
package com.valtaria.ihome.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

public class PermissionManager {
    /**
     * Identifies this manager's requests in onRequestPermissionsResult; results carrying any other
     * code are ignored.
     */
    private static final int REQUEST_CODE = 0x2537;
    private static final PermissionManager INSTANCE = new PermissionManager();

    /**
     * Callback of the latest accepted request; it is replaced on each call that gets past the
     * requesting check.
     */
    private PermissionCallback callback;
    /**
     * Kept so that a denial in onRequestPermissionsResult can show the dialog for the same
     * permission.
     */
    private PermissionInfo pendingPermission;
    /**
     * True only while a system prompt is open: it is set just before requestPermissions and
     * cleared when the result arrives.
     */
    private boolean requesting;
    /**
     * Cached after the first settings dialog so the package label lookup runs once.
     */
    private String appName;

    private PermissionManager() {

    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calls made while a system prompt is pending are dropped without any callback. A null or
     * empty permission, or an API level below 23, reports a grant with an empty name.
     */
    public void requestPermission(Activity activity, PermissionInfo permission, PermissionCallback cb) {
        if (requesting) {
            return;
        }
        callback = cb;
        if (permission == null || isEmpty(permission.name) || Build.VERSION.SDK_INT < 23) {
            if (callback != null) {
                callback.onPermissionGranted("");
            }
            requesting = false;
            return;
        }
        pendingPermission = permission;
        String name = permission.name;
        if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onPermissionGranted(name);
            }
            requesting = false;
            return;
        }
        // A permission never asked before goes straight to the system prompt. Rationale is also
        // false before the first ask, so without this check it would fall through to the settings
        // dialog.
        if (isFirstRequest(activity, name)) {
            markRequested(activity, name);
            requesting = true;
            ActivityCompat.requestPermissions(activity, new String[]{name}, REQUEST_CODE);
            return;
        }
        // After an earlier ask, a false rationale means the user chose not to be asked again, so
        // only the settings page can grant it.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
            showSettingsDialog(activity, permission);
            requesting = false;
            return;
        }
        requesting = true;
        ActivityCompat.requestPermissions(activity, new String[]{name}, REQUEST_CODE);
    }

    /**
     * Returns true only if every given permission is non-null, named and granted. An empty array
     * yields true and a null array yields false.
     */
    public boolean hasPermissions(Context context, PermissionInfo... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (permissions == null) {
            return false;
        }
        for (PermissionInfo permission : permissions) {
            if (permission == null || isEmpty(permission.name)) {
                return false;
            }
            if (ContextCompat.checkSelfPermission(context, permission.name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * When phone state or storage is missing, relaunches the app's launch activity on a fresh task
     * and returns false so the caller can stop.
     */
    public boolean restartIfNotGranted(Context context) {
        if (hasPermissions(context, Permissions.PHONE_STATE, Permissions.STORAGE)) {
            return true;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        return false;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Cleared here whatever the result, before the callback, so a later request (one the
        // callback makes too) can run.
        requesting = false;
        // Only single-permission results are handled, since requestPermission asks for one name at
        // a time; results of any other length get no callback.
        if (permissions.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (callback != null) {
                    callback.onPermissionGranted(permissions[0]);
                }
            } else {
                showSettingsDialog(activity, pendingPermission);
            }
        }
    }

    /**
     * Both buttons report through the current callback with the permission name. The dialog is not
     * cancelable, so a button press is the only way to close it.
     */
    private void showSettingsDialog(final Context context, final PermissionInfo permission) {
        if (appName == null) {
            appName = getAppName(context);
        }
        // Joins the permission description with a hint that names the app and the settings path to
        // follow.
        String message = permission.description + "\n在设置-应用-" + appName + "-权限中开启该权限，以正常使用应用。";
        new AlertDialog.Builder(context)
                .setTitle("权限设置")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                        if (callback != null) {
                            callback.onPermissionSettings(permission.name);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPermissionDenied(permission.name);
                        }
                    }
                })
                .create()
                .show();

    }

    /**
     * Missing keys default to true, so each permission counts as first until markRequested stores
     * false under its name.
     */
    private boolean isFirstRequest(Activity activity, String permission) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("first_request_permission", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(permission, true);
    }

    private void markRequested(Activity activity, String permission) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("first_request_permission", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(permission, false);
        editor.apply();
    }

    private boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Falls back to a fixed generic name when the package or label lookup throws.
     */
    public String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return (String) packageManager.getApplicationLabel(packageInfo.applicationInfo);
        } catch (Exception e) {
            // fall back to the generic name below
        }
        return "本应用";
    }

    public interface PermissionCallback {
        void onPermissionGranted(String permission);

        void onPermissionDenied(String permission);

        void onPermissionSettings(String permission);
    }
}
