/*
 * Receives WeChat payment results. initView and onNewIntent hand the intent to
 * IWXAPI.handleIntent, which calls onResp. A pay response posts PAY_SUCCESS or PAY_FAILURE to
 * ObjObserver, then PAY_COMPLETE, and closes the activity. getDialOrderPayStatus schedules
 * queryPayStatus after a 1.2 s delay. queryPayStatus reads the dial order code from PayTag,
 * requests its status and opens PaySuccessActivity.
 */
package com.evdeno.lelife.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evdeno.lelife.common.base.BaseActivity;
import com.evdeno.lelife.main.dialMarket2.pay.v1_tfit.PayTag;
import com.evdeno.lelife.main.dialMarket2.pay.v2.PaySuccessActivity;
import com.evdeno.lelife.netMoudle.NetManager;
import com.evdeno.lelife.observers.ObjObserver;
import com.evdeno.lelife.observers.ObjType;
import com.evdeno.lelife.utils.GsonUtils;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;
    /**
     * Created with the activity, so its delayed tasks are posted to the thread that builds the
     * activity.
     */
    private Handler handler = new Handler();

    @Override
    protected int loadLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // onNewIntent calls handleIntent on api, so api must have been created here before any new
        // intent arrives.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        TJDLog.log(TAG, "onReq = " + GsonUtils.getGson().toJson(baseReq));
    }

    @Override
    public void onResp(BaseResp resp) {
        TJDLog.log(TAG, "resp = " + GsonUtils.getGson().toJson(resp));
        //支付回调
        if ( resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // The outcome is decided by errCode. With 0, subscribers see PAY_SUCCESS then
            // PAY_COMPLETE. With ERR_USER_CANCEL or any other code, they see PAY_FAILURE then
            // PAY_COMPLETE.
            ObjObserver.getInstance()
                    .notifyObj(resp.errCode == 0 ? ObjType.PAY_SUCCESS : ObjType.PAY_FAILURE);
            ObjObserver.getInstance().notifyObj(ObjType.PAY_COMPLETE);

            // Each errCode, whether 0, user cancel or another error, ends the activity.
            if (resp.errCode == 0) {
                finish();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                finish();
            } else {
                finish();
            }
        }
    }

    void getDialOrderPayStatus() {
        // Clearing pending tasks first means repeated calls restart the delay and only one query
        // runs. For example, calls at 0 ms and 500 ms give a single query at 1700 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryPayStatus();
            }
        }, 1200);
    }

    /**
     * 查询支付状态
     */
    private void queryPayStatus(){
        String orderCode = PayTag.getInstance().getDialOrderCode();
        // isEmpty is true for both null and "", so either stops the query after a log line.
        if (TextUtils.isEmpty(orderCode)) {
            TJDLog.log("获取订单号 = " + orderCode + "状态");
            return;
        }
        // The status reply is not used. The success screen opens as soon as the request is sent,
        // without waiting for onSuccess.
        NetManager.getNetManager().getDialOrderPayStatus(orderCode, new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData obj) {
            }
        });
        startActivity(PaySuccessActivity.class );
        finish();
    }
}
