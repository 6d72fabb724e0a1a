/*
 * Receives the result of a WeChat authorization request. onCreate and onNewIntent hand the
 * launching intent to the SDK's handleIntent, which calls back onReq or onResp on this activity.
 * onResp shows a toast for the outcome and, on success, posts the authorization code wrapped in a
 * StringWrapper on the default EventBus for whichever subscriber is registered. The activity
 * finishes after every response, so it lives only for one callback.
 */
package com.valtaria.ihome.owner.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtaria.ihome.event.StringWrapper;
import com.valtaria.ihome.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest delivery when the activity is reused
        // instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of other command types skip the switch but still reach finish().
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtil.showToast("授权成功");
                    // The code is posted only when the response really is a SendAuth.Resp;
                    // otherwise the success toast shows but no event is sent.
                    if (baseResp instanceof SendAuth.Resp) {
                        SendAuth.Resp response = (SendAuth.Resp) baseResp;
                        EventBus.getDefault().post(new StringWrapper(response.code));
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.showToast("取消授权");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // ERR_AUTH_DENIED and every unlisted error code fall through to the failure toast.
                default:
                    ToastUtil.showToast("授权失败");
                    break;
            }
        }

        finish();
    }
}
