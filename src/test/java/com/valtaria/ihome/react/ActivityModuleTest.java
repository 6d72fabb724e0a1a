/*
 * Exercises the React Native bridge of ReactMainActivity, opened from the property centre after
 * login. Each test sends a bridge call through the JavaScript helper, lets the Phone settle, and
 * then checks windows, toasts, outgoing intents, the top activity or the answers recorded in
 * js.answers. An answer is one string of method name, callback tag and bracketed arguments, so
 * assertions compare it whole.
 */
package com.valtaria.ihome.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.valtaria.ihome.ApiConfig;
import com.valtaria.ihome.Session;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.main.MainActivity;
import com.valtaria.ihome.ui.personal.PersonalInfoActivity;
import com.valtaria.ihome.util.UserManager;

import ihome.device.JavaScript;
import ihome.device.Phone;

import net.oauth.OAuthAccessor;
import net.oauth.OAuthConsumer;
import net.oauth.OAuthMessage;
import net.oauth.signature.OAuthSignatureMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityModuleTest {

    private Phone phone;
    private final JavaScript js = new JavaScript();

    /** Logs in and opens the rent and sale screen from the property centre. */
    private ReactMainActivity open() throws Exception {
        phone = Session.logIn("13800000000", "123456");
        phone.perform("tap ly_rental_service");
        return (ReactMainActivity) phone.top();
    }

    private void call(String line) throws Exception {
        js.call(line);
        // Each call is followed by 500 ms of settling, so the UI work it queued has run before
        // assertions.
        phone.settle(500);
    }

    @Test
    public void startsTheComponentWithItsPropsAndBackLeaves() throws Exception {
        ReactMainActivity screen = open();
        // The root view is the first child of the content frame; its props carry the component
        // name and a _commonParams bundle with the login token and API host.
        ReactRootView root = (ReactRootView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Root", root.getJSModuleName());
        assertEquals("RentAndSaleServiceVC", root.getAppProperties().getString("componentName"));
        Bundle common = root.getAppProperties().getBundle("_commonParams");
        assertEquals(UserManager.getUserToken(), common.getString("token"));
        assertEquals(ApiConfig.getApiBaseUrl(), common.getString("host"));
        // assertSame checks identity: the running React context must be bound to this very
        // activity instance.
        assertSame(screen, ((ReactApplication) screen.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCurrentActivity());
        phone.perform("back");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void hudsShowAndHide() throws Exception {
        open();
        int windows = phone.windows().size();
        call("rnShowHUD");
        // A HUD adds exactly one window, and dismissing it must restore the count.
        assertEquals(windows + 1, phone.windows().size());
        call("rnDismissHUD");
        assertEquals(windows, phone.windows().size());
        call("rnShowErrorHUD 加载失败");
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        call("rnShowSuccessHUD 已收藏");
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closesToTheRightOrDown() throws Exception {
        ReactMainActivity screen = open();
        call("rnActivityRightDismiss");
        assertTrue(phone.top() instanceof MainActivity);
        // The two dismiss calls differ in the enter animation handed to the pending transition.
        assertEquals(R.anim.in_from_right, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        phone.perform("tap ly_rental_service");
        screen = (ReactMainActivity) phone.top();
        call("rnActivityBottomDismiss");
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals(R.anim.push_bottom_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void signsARequestWithOAuth() throws Exception {
        open();
        call("rnOauth http://h.example/rent/list.html GET {\"id\":12,\"city\":\"广州\"}");
        assertEquals(1, js.answers.size());
        // Strips the method name, callback tag and brackets, leaving the Authorization header
        // text.
        String header = js.answers.get(0).replaceFirst("^rnOauth cb3 \\[(.*)]$", "$1");
        List<Map.Entry<String, String>> params = new ArrayList<>();
        for (Map.Entry<String, String> p : OAuthMessage.decodeAuthorization(header)) {
            // Only oauth_ parameters are taken from the header; the request's own values are added
            // back by hand, with the id as the string "12".
            if (p.getKey().startsWith("oauth_")) {
                params.add(p);
            }
        }
        params.add(new net.oauth.OAuth.Parameter("id", "12"));
        params.add(new net.oauth.OAuth.Parameter("city", "广州"));
        // The server checks the signature over the numbers as JavaScript wrote them ("12", not "12.0").
        OAuthMessage signed = new OAuthMessage("GET", "http://h.example/rent/list.html", params);
        // validate throws unless the signature matches one recomputed with the same consumer key
        // and secret over the method, URL and all parameters.
        OAuthSignatureMethod.newSigner(signed, new OAuthAccessor(new OAuthConsumer(null, "YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET", null)))
                .validate(signed);
    }

    @Test
    public void callsANumberOnlyAfterConfirming() throws Exception {
        open();
        // phone.left holds outgoing intents in order; its size now is the index a new one will
        // take.
        int left = phone.left.size();
        call("rnCallPhone 02038880000");
        phone.find("02038880000");
        // No intent has left yet: the number waits in a confirmation dialog until 拨打 is tapped.
        assertEquals(left, phone.left.size());
        phone.perform("tap 拨打");
        Intent dial = phone.left.get(left);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02038880000", dial.getDataString());
    }

    @Test
    public void paymentSheetAnswersUnpaidOnceEachWay() throws Exception {
        open();
        String sheet = "rnShowPayMentActionSheetWithInfo {\"orderIds\":[3],\"fee\":45.6}";
        // The sheet is opened three times, paying by Alipay, cancelling and choosing WeChat; each
        // way must answer false exactly once.
        for (String way : new String[]{"tv_alipay", "tv_cancel", "tv_wechat"}) {
            call(sheet);
            phone.perform("tap 去支付");
            phone.perform("tap " + way);
            phone.settle(1500);
        }
        assertEquals(Arrays.asList("rnShowPayMentActionSheetWithInfo cb1 [false]",
                "rnShowPayMentActionSheetWithInfo cb1 [false]", "rnShowPayMentActionSheetWithInfo cb1 [false]"), js.answers);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof ReactMainActivity);
    }

    @Test
    public void sharesOnTheShareBoard() throws Exception {
        open();
        call("rnShowShareActionSheetWithURL http://h.example/r/8.html 天河花园两房出租 近地铁 http://h.example/r/8.png");
        phone.find("天河花园两房出租");
        phone.perform("tap 微信");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void currentLocationAnswersOnce() throws Exception {
        phone = Session.logIn("13800000000", "123456");
        // Denying location and cancelling the prompts that follow leaves the app without the
        // permission.
        phone.perform("deny");
        phone.perform("tap 取消");
        phone.perform("tap ly_rental_service");
        phone.perform("tap 取消");
        call("rnGetCurrentUserLocation");
        phone.settle(4500);
        // Without the permission the call still answers once, with an empty argument list, within
        // the wait.
        assertEquals(Arrays.asList("rnGetCurrentUserLocation cb1 []"), js.answers);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        call("rnGetCurrentUserLocation");
        phone.settle(4500);
        // Once granted, the second call answers with longitude then latitude, and the answer count
        // shows no repeat for the first call.
        assertEquals("rnGetCurrentUserLocation cb0 [113.2644, 23.1291]", js.answers.get(1));
        assertEquals(2, js.answers.size());
    }

    @Test
    public void opensMapNavigationChoices() throws Exception {
        open();
        call("rnOpenMap 23.1291 113.2644");
        phone.find("选择地图导航");
        phone.perform("tap 高德地图");
        // The Amap choice must launch an androidamap navi URI naming this package as source, with
        // the given latitude and longitude and fixed dev and style values.
        assertEquals("androidamap://navi?sourceApplication=" + RuntimeEnvironment.getApplication().getPackageName()
                + "&lat=23.1291&lon=113.2644&dev=0&style=2", phone.left.get(phone.left.size() - 1).getDataString());
    }

    @Test
    public void opensMyInfo() throws Exception {
        open();
        call("rnNavigationToMyInfo");
        phone.settle(1000);
        assertTrue(phone.top() instanceof PersonalInfoActivity);
    }
}
