/*
 * Receives the WeChat SDK's reply intent, both on creation and when reused through onNewIntent. It
 * posts the response's error code as a WxPayUtils.PayResult on the default EventBus, then closes
 * itself.
 */
package com.welbelio.zhuoban.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welbelio.zhuoban.bean.WxPayUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay callback; the result is posted through EventBus.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WxPayUtils.APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because handleIntent reads getIntent and would otherwise see
        // the old intent.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, WxPayUtils.APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WxPayUtils.PayResult(resp.errCode));
        // Finishes right after posting, so the activity does not stay on screen; onReq ignores
        // requests.
        finish();
    }
}
