// Stand-in for Walle's channel reader: builds here carry no channel block, so the default is the channel.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
