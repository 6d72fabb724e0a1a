/*
 * Opens a WeChat mini program by building a launch request and sending it through an API object,
 * which is created for the given app id on each call.
 */
package com.valtaria.ihome.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 通过微信打开小程序
 */
public class MiniProgramLauncher {

    /**
     * @param appid    移动应用的微信appid
     * @param xcxAppid 小程序原始id
     * @param path     小程序内页面路径
     * @param type     0正式版，1开发版，2体验版
     */
    public static void launch(Context context, String appid, String xcxAppid, String path, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The SDK takes the mini program's original id in its userName field.
        req.userName = xcxAppid;
        req.path = path;
        req.miniprogramType = type;
        api.sendReq(req);
    }
}
