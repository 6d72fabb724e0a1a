// Stand-in for Tencent XG push (XGPushManager): no push service; registering records the account and succeeds.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    private static String account;

    public static boolean registerPush(Context context, String account) {
        XGPushManager.account = account;
        return true;
    }

    public static String getAccount() {
        return account;
    }
}
