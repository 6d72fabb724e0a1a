/*
 * Opens the dialer with the given number filled in through ACTION_DIAL, which leaves the user to
 * place the call.
 */
package com.valtaria.ihome.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话：打开拨号界面并填入号码，由用户确认拨出。
 */
public class CallUtils {

    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
