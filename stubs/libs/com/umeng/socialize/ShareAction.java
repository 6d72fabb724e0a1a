// Stand-in for Umeng share's ShareAction: a board of the platforms; no platform app is reachable here,
// so a pick is reported to the listener as an error (2008, app not installed).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Only onStart and onError are ever called here; Umeng's SDK calls onResult or onCancel once a
 * share finishes or is backed out of.
 */
public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] labels = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            labels[i] = platforms[i].label;
        }
        new AlertDialog.Builder(activity).setTitle(web == null ? null : web.getTitle())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onStart(platforms[which]);
                            listener.onError(platforms[which], new Throwable("错误码：2008 没有安装应用"));
                        }
                    }
                }).show();
    }
}
