// Device stand-in for the WeChat app, which is not on this phone (billing). It is installed under WeChat's package
// name and certificate, so the served WeChat SDK sends it the app's pay requests; it answers every one as the
// WeChat app hands on a payment that is not made (the user cancelled), to the app's wxapi.WXPayEntryActivity.
package ihome.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;

public class WeChat extends Activity {

    static final String PACKAGE = "com.tencent.mm";

    /** Puts WeChat on the phone: its package, the certificate the SDK checks, and this activity as its pay entry. */
    static void install(Application app) {
        PackageInfo p = new PackageInfo();
        p.packageName = PACKAGE;
        try {
            Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            cert.setAccessible(true);
            p.signatures = new Signature[]{new Signature((String) cert.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = PACKAGE;
        p.applicationInfo.metaData = new Bundle();
        p.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WeChat.class.getName());
        ActivityInfo a = new ActivityInfo();
        a.name = WeChat.class.getName();
        a.packageName = PACKAGE;
        a.applicationInfo = p.applicationInfo;
        a.exported = true;
        p.activities = new ActivityInfo[]{a};
        shadowOf(app.getPackageManager()).installPackage(p);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(a);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayReq req = new PayReq();
        req.fromBundle(getIntent().getExtras());
        System.out.println("[wechat] pay request " + req.prepayId + ": not paid (cancelled)");
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = getIntent().getStringExtra("_mmessage_appPackage");
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=" + req.appId;
        args.launchMode = 0;
        args.bundle = answer;
        MMessageActV2.send(new ContextWrapper(this) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        }, args);
        finish();
    }
}
