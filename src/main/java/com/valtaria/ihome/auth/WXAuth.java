/*
 * Logs a user in through WeChat. authorize opens WeChat with an auth request, and the code that
 * comes back is later passed to requestAuthResult. That method trades the code for an access token
 * and openid, then fetches the profile. Both HTTP calls run in order on an IO thread, and the
 * parsed AuthResult is delivered on the main thread. A failure in either step shows a
 * request-failed toast instead of calling the callback.
 */
package com.valtaria.ihome.auth;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtaria.ihome.pay.wxpay.WXPayment;
import com.valtaria.ihome.util.ToastUtil;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 微信授权登录：拉起微信授权，再用返回的code换取用户信息
 */
public class WXAuth {

    /**
     * The base URL can be changed through the wechat.api.base.url system property and is read
     * once, when the class loads.
     */
    private static final String SNS_URL = System.getProperty("wechat.api.base.url", "https://api.weixin.qq.com/") + "sns/";

    private final IWXAPI api;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public WXAuth(Activity activity) {
        // Registers with the app ID that WXPayment also uses, so authorization and payment share
        // one WeChat registration.
        api = WXAPIFactory.createWXAPI(activity, WXPayment.APP_ID, true);
        api.registerApp(WXPayment.APP_ID);
    }

    public void authorize() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Fixed state value that is sent with the request and returned with WeChat's reply.
        req.state = "ihome_auth";
        api.sendReq(req);
    }

    /**
     * code换access_token，再取用户信息；成功时在主线程回调
     */
    public void requestAuthResult(final String code, final AuthCallback callback) {
        Observable.fromCallable(new Callable<AuthResult>() {
            @Override
            public AuthResult call() throws Exception {
                // The second request depends on this response for access_token and openid. If
                // either key is missing, get(...) on the JsonObject returns null and the chained
                // getAsString call throws, which ends in the error consumer.
                JsonObject token = gson.fromJson(get(SNS_URL + "oauth2/access_token?appid=" + WXPayment.APP_ID
                        + "&secret=" + WXPayment.APP_SECRET + "&code=" + code + "&grant_type=authorization_code"), JsonObject.class);
                String userInfo = get(SNS_URL + "userinfo?access_token=" + token.get("access_token").getAsString()
                        + "&openid=" + token.get("openid").getAsString());
                return gson.fromJson(userInfo, AuthResult.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AuthResult>() {
                    @Override
                    public void accept(AuthResult authResult) throws Exception {
                        callback.onAuthResult(authResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showRequestFailedToast();
                    }
                });
    }

    /**
     * Blocking call, which is why it only runs inside the IO-scheduled callable. The body is read
     * as a string whatever the HTTP status is.
     */
    private String get(String url) throws Exception {
        return client.newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    public interface AuthCallback {
        void onAuthResult(AuthResult authResult);
    }
}
