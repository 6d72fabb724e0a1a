/*
 * Receives the result of a WeChat payment. The intent is handed to the SDK's handleIntent in
 * onCreate and onNewIntent, and onResp maps the error code to a toast plus a TypeHolder event on
 * the default EventBus carrying PAY_CANCELLED, PAY_SUCCESS or PAY_FAILED. ReactMainActivity
 * subscribes to that event to close its pending payment. The activity finishes after each
 * response.
 */
package com.valtaria.ihome.owner.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtaria.ihome.event.TypeHolder;
import com.valtaria.ihome.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the latest delivery when this activity instance is
		// reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses post an event; other types finish without one.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
		    switch (resp.errCode){
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.showToast("取消支付");
                    EventBus.getDefault().post(new TypeHolder(TypeHolder.PAY_CANCELLED));
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtil.showToast("支付成功");
                    EventBus.getDefault().post(new TypeHolder(TypeHolder.PAY_SUCCESS));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Any code other than cancel and OK, including ERR_AUTH_DENIED, is posted as
                // PAY_FAILED.
                default:
                    ToastUtil.showToast("支付失败");
                    EventBus.getDefault().post(new TypeHolder(TypeHolder.PAY_FAILED));
                    break;
            }
		}
		finish();
	}
}
