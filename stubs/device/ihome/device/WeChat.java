// Stand-in for the WeChat app and its sign-in service, which are not on this device (billing, sign-in). It installs
// a package com.tencent.mm signed as the WeChat SDK expects. A SendAuth request the app sends (an intent to WeChat) is
// agreed to and answered to the app's wxapi.WXEntryActivity as WeChat answers: the SDK's Bundle form of
// SendAuth.Resp, sent on the SDK's own channel. A pay request is answered to wxapi.WXPayEntryActivity as a
// payment that is not made (the user cancelled). A mini program launch (the SDK's query to WeChat's provider)
// is recorded and printed. The sign-in service (sns/oauth2/access_token, sns/userinfo) answers on this
// machine, where it points the setting wechat.api.base.url.
package ihome.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WeChat {

    public static final String PACKAGE = "com.tencent.mm";
    private static final String OPENID = "o_wx_user_1", TOKEN = "wx_token_1";
    /** Mini programs opened, as "appid userName path". */
    public static final List<String> miniPrograms = new ArrayList<>();
    private static final Set<String> codes = new HashSet<>();
    private static int issued;
    private static HttpServer service;

    /** Puts WeChat on the phone (once per app start) and starts its sign-in service (once per test sandbox, which loads this class anew). */
    public static void install() {
        PackageInfo p = new PackageInfo();
        p.packageName = PACKAGE;
        try {
            startService();
            System.setProperty("wechat.api.base.url", "http://127.0.0.1:" + service.getAddress().getPort() + "/"); // this sandbox's service
            Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            sign.setAccessible(true);
            p.signatures = new Signature[]{new Signature((String) sign.get(null))};
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = PACKAGE;
            p.applicationInfo.metaData = new Bundle();
            p.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WeChat.class.getName());
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        Robolectric.setupContentProvider(Provider.class, "com.tencent.mm.sdk.comm.provider");
    }

    /** An intent the app sent outside itself; false if it is not for WeChat. */
    public static boolean receive(Intent intent) {
        if (intent.getComponent() == null || !PACKAGE.equals(intent.getComponent().getPackageName())) {
            return false;
        }
        if (intent.getIntExtra("_wxapi_command_type", 0) == ConstantsAPI.COMMAND_PAY_BY_WX) {
            return pay(intent);
        }
        if (intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_SENDAUTH) {
            System.out.println("[wechat] opened: " + intent);
            return true;
        }
        SendAuth.Req req = new SendAuth.Req(intent.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        synchronized (codes) {
            resp.code = "wx_code_" + ++issued;
            codes.add(resp.code);
        }
        resp.state = req.state;
        resp.transaction = req.transaction;
        System.out.println("[wechat] sign-in agreed, code " + resp.code);
        return answer(intent, resp, null, intent.getStringExtra("_mmessage_content").replace("sendreq", "sendresp"));
    }

    private static boolean pay(Intent intent) {
        PayReq req = new PayReq();
        req.fromBundle(intent.getExtras());
        System.out.println("[wechat] pay request " + req.prepayId + ": not paid (cancelled)");
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        return answer(intent, resp, intent.getStringExtra("_mmessage_appPackage") + ".wxapi.WXPayEntryActivity",
                "weixin://sendresp?appid=" + req.appId);
    }

    /** Hands the answer to the app on the SDK's channel, as WeChat does (entry null: the app's wxapi.WXEntryActivity). */
    private static boolean answer(Intent request, BaseResp resp, String entry, String content) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = request.getStringExtra("_mmessage_appPackage");
        args.targetClassName = entry;
        args.content = content;
        return MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        }, args);
    }

    private static synchronized void startService() throws IOException {
        if (service != null) {
            return;
        }
        service = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        service.createContext("/sns/", x -> {
            String path = x.getRequestURI().getPath(), q = "&" + x.getRequestURI().getQuery() + "&";
            JsonObject o = new JsonObject();
            boolean known;
            synchronized (codes) {
                known = path.endsWith("/oauth2/access_token") ? q.contains("&code=") && codes.remove(q.split("&code=")[1].split("&")[0])
                        : q.contains("&access_token=" + TOKEN + "&") && q.contains("&openid=" + OPENID + "&");
            }
            if (!known) {
                o.addProperty("errcode", 40029);
                o.addProperty("errmsg", "invalid code");
            } else if (path.endsWith("/oauth2/access_token")) {
                o.addProperty("access_token", TOKEN);
                o.addProperty("expires_in", 7200);
                o.addProperty("openid", OPENID);
                o.addProperty("scope", "snsapi_userinfo");
            } else {
                o.addProperty("openid", OPENID);
                o.addProperty("nickname", "微信用户");
                o.addProperty("sex", 1);
                o.addProperty("province", "广东");
                o.addProperty("city", "广州");
                o.addProperty("country", "中国");
                o.addProperty("headimgurl", "");
                o.addProperty("unionid", "u_wx_user_1");
                o.addProperty("language", "zh_CN");
            }
            byte[] b = o.toString().getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            x.sendResponseHeaders(200, b.length);
            try (OutputStream out = x.getResponseBody()) {
                out.write(b);
            }
        });
        service.start();
    }

    /** WeChat's provider: the SDK asks it to open a mini program. */
    public static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().endsWith("/launchWXMiniprogram")) {
                miniPrograms.add(args[0] + " " + args[1] + " " + args[2]);
                System.out.println("[wechat] opened mini program " + args[1] + " at " + args[2] + " for " + args[0]);
            }
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
