/*
 * Bridges calls from React Native JavaScript to native Android behaviour for whichever activity is
 * current: loading and result indicators, closing screens with set animations, OAuth header
 * signing, dialling, payment and share dialogs, location, maps and the profile screen. Each method
 * fetches getCurrentActivity() anew, because the bridge can call it while any React host screen is
 * in front. Work that touches views is posted with runOnUiThread, since bridge methods do not run
 * on the main thread. Replies go back through the Callback arguments. Some methods need the
 * activity to be a ReactMainActivity and do nothing when it is some other screen.
 */
package com.valtaria.ihome.react.communication;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.react.ReactMainActivity;
import com.valtaria.ihome.ui.personal.PersonalInfoActivity;
import com.valtaria.ihome.util.Logger;
import com.valtaria.ihome.util.MapNavigation;
import com.valtaria.ihome.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.oauth.OAuthAccessor;
import net.oauth.OAuthConsumer;
import net.oauth.OAuthMessage;
import net.oauth.OAuthServiceProvider;

public class ActivityModule extends ReactContextBaseJavaModule {

    private static final String TAG = "ActivityModule";

    public ActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    /*
    显示HUD，正在加载
     */
    @ReactMethod
    void rnShowHUD() {
        Activity activity = getCurrentActivity();
        if(activity instanceof ReactMainActivity) {
            activity.runOnUiThread(() -> ((ReactMainActivity)activity).showLoading());
        }
    }

    /*
   关闭HUD
    */
    @ReactMethod
    private void rnDismissHUD() {
        Activity activity = getCurrentActivity();
        if(activity instanceof ReactMainActivity) {
            activity.runOnUiThread(() -> ((ReactMainActivity)activity).hideLoadingDialog());
        }
    }

    /*
   显示错误HUD
    */
    @ReactMethod
    void rnShowErrorHUD(String text) {
        Activity activity = getCurrentActivity();
        if(activity != null) {
            // Closes any loading indicator first so the toast is not left behind a spinner; the
            // same dismiss-then-toast order is used in rnShowSuccessHUD.
            rnDismissHUD();
            ToastUtil.showToast(text);
        }
    }

    /*
    显示成功HUD
     */
    @ReactMethod
    void rnShowSuccessHUD(String text) {
        Activity activity = getCurrentActivity();
        if(activity != null) {
            rnDismissHUD();
            ToastUtil.showToast(text);
        }
    }

    /*
     * 关闭界面(从右侧进入)
     * */
    @ReactMethod
    void rnActivityRightDismiss() {
        Activity activity = getCurrentActivity();
        if(activity != null) {
            activity.runOnUiThread(() -> {
                // finish comes first and overridePendingTransition second, so the transition
                // applies to this closing screen; the bottom variant below differs only in its
                // animation resources.
                activity.finish();
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            });
        }
    }

    /*
     * 关闭界面(从下方进入)
     * */
    @ReactMethod
    void rnActivityBottomDismiss() {
        Activity activity = getCurrentActivity();
        if(activity != null) {
            activity.runOnUiThread(() -> {
                activity.finish();
                activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            });
        }
    }

    /*
     * 生成OAuth授权头
     * */
    @ReactMethod
    void rnOauth(String url, String method, ReadableMap params, Callback callback) {
        Logger.logDebug(TAG, "rn_oauth() called with: url = [" + url + "], method = [" + method + "], param = [" + params + "], callback = [" + callback + "]");
        OAuthServiceProvider serviceProvider = new OAuthServiceProvider(null, null, null);
        OAuthConsumer consumer = new OAuthConsumer(null, "YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET", serviceProvider);
        OAuthAccessor accessor = new OAuthAccessor(consumer);
        try {
            // React Native delivers every JS number as a Double, so an integer 12 arrives as 12.0;
            // each one is reformatted with no grouping and up to 11 decimals, giving "12" for 12.0
            // and "3.5" for 3.5, so the string that gets signed matches what the server receives.
            HashMap hashMap= params.toHashMap();
            for (Map.Entry<String, Object> entry : ((Set<Map.Entry<String,Object>>) hashMap.entrySet())) {
                Object value = entry.getValue();
                if (value instanceof Double) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    // Replacing the value of a key that already exists does not change the
                    // HashMap's structure, so writing while iterating entrySet does not throw
                    // ConcurrentModificationException.
                    hashMap.put(entry.getKey(), df.format(value));
                }
            }
            // The (possibly reformatted) parameters become the OAuth request parameters, so they
            // are part of what the signature covers.
            OAuthMessage message = accessor.newRequestMessage(method, url, hashMap.entrySet(),null);
            callback.invoke(message.getAuthorizationHeader(""));
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the callback still gets a reply, an empty string, so the JS caller is
            // never left waiting.
            callback.invoke("");
        }
    }

    /*
     * 打电话
     * */
    @ReactMethod
    void rnCallPhone(String phone) {
        Activity currentActivity = getCurrentActivity();
        if(currentActivity != null) {
            // The dialog cannot be dismissed from outside, so the user must pick cancel or the
            // dial button.
            currentActivity.runOnUiThread(() -> new AlertDialog.Builder(currentActivity).setCancelable(false).setMessage(phone).setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.dialog_tel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_DIAL opens the dialer with the number filled in; the user
                            // still has to press call themselves.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            currentActivity.startActivity(intent);
                        }
                    }).show());
        }
    }

    /*
     * 点击支付
     * */
    @ReactMethod
    void rnShowPayMentActionSheetWithInfo(ReadableMap info, Callback success) {
        Logger.logDebug(TAG, "rnShowPayMentActionSheetWithInfo() called with: info = [" + info + "], success = [" + success + "]");
        Activity activity = getCurrentActivity();
        if(activity != null) {
            // "false" goes back as a string, not a boolean, both here and when there is no
            // activity, so the JS side must compare strings.
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setCancelable(false).setMessage("付费后可查看更多详细信息").setNegativeButton(R.string.dialog_see_again, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    success.invoke("false");
                }
            }).setPositiveButton(R.string.dialog_pay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(activity instanceof ReactMainActivity) {
                        // Order ids arrive as JS numbers, so 1024 comes as 1024.0; parsing and
                        // then intValue gives "1024". A fraction is truncated toward zero (7.9
                        // becomes 7), and a value above the int range is clamped to
                        // Integer.MAX_VALUE.
                        ArrayList<Object> orderIdsArray = info.getArray("orderIds").toArrayList();
                        String[] orderIds = new String[orderIdsArray.size()];
                        for(int i = 0; i < orderIdsArray.size(); i ++){
                            double orderId = Double.parseDouble(orderIdsArray.get(i).toString());
                            orderIds[i] = String.valueOf(Double.valueOf(orderId).intValue());
                        }
                        // The success callback is handed on to showPayDialog, which decides when
                        // to call it; when the screen is not a ReactMainActivity the pay button
                        // has no effect.
                        double payFee = info.getDouble("fee");
                        ((ReactMainActivity)activity).showPayDialog(orderIds, payFee, success);

                    }
                }
            }).show());

        }
        else {
            success.invoke("false");
        }
    }

    /*
     * 点击分享
     * */
    @ReactMethod
    void rnShowShareActionSheetWithURL(String url, String title, String intr, String pic) {
        // The thumbnail is built from the pic string, and the card offers three targets: QQ,
        // WEIXIN and WEIXIN_CIRCLE.
        UMImage image = new UMImage(getCurrentActivity(), pic);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(intr);//描述
        Activity activity = getCurrentActivity();
        activity.runOnUiThread(() -> new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger.logDebug(TAG, "onStart() called with: share_media = [" + share_media + "]");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.showToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger.logDebug(TAG, "onError() called with: share_media = [" + share_media + "], throwable = [" + throwable + "]");
                        // A warning toast appears only when the error message contains "2008";
                        // every other error is only logged.
                        String message = throwable.getMessage();
                        if (message != null && message.contains("2008")) {
                            ToastUtil.showWarning("未安装微信");
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showToast("取消分享");
                        Logger.logDebug(TAG, "onCancel() called with: share_media = [" + share_media + "]");
                    }
                }).open());
    }

    /*
     * 获取当前位置
     * */
    @ReactMethod
    void rnGetCurrentUserLocation(Callback success, Callback errorCallback){
        Activity activity = getCurrentActivity();
        // Location goes through ReactMainActivity.requestLocation, which owns both callbacks; on
        // any other screen neither callback is ever called.
        if(activity instanceof ReactMainActivity) {
            ((ReactMainActivity)activity).requestLocation(success,errorCallback);
        }
    }

    /*
     * 打开地图
     * */
    @ReactMethod
    void rnOpenMap(String lat, String lng){
        Activity activity = getCurrentActivity();
        // Latitude and longitude are passed on unchanged as strings; MapNavigation builds the
        // dialog on the UI thread.
        activity.runOnUiThread(() -> MapNavigation.showNavigationDialog(activity, lat, lng));
    }

    /*
     * 跳转到原生中的我的资料页面
     */
    @ReactMethod
    void rnNavigationToMyInfo(){
        Activity activity = getCurrentActivity();
        if(activity != null) {
            Intent intent = new Intent(activity, PersonalInfoActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public String getName() {
        // JavaScript looks this module up by this name, so changing it breaks every JS caller.
        return "ActivityModule";
    }
}
