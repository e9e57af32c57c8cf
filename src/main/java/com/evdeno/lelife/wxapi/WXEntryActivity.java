/*
 * Handles callbacks from the WeChat SDK for a login request. onCreate and onNewIntent pass the
 * launching intent to IWXAPI.handleIntent, which calls back onReq or onResp on this activity. For
 * an auth response, getToken exchanges the returned code at the oauth2 access_token endpoint. When
 * the reply holds both tokens, it publishes a parsed WeChatAuthResult to ObjObserver under
 * WECHAT_LOGIN. getUserInfo fetches and logs the profile for a given auth result.
 */
package com.evdeno.lelife.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evdeno.lelife.R;
import com.evdeno.lelife.netMoudle.NetManager;
import com.evdeno.lelife.netMoudle.wechat.WeChatAuthResult;
import com.evdeno.lelife.netMoudle.wechat.WeChatUserInfo;
import com.evdeno.lelife.observers.ObjObserver;
import com.evdeno.lelife.observers.ObjType;
import com.evdeno.lelife.utils.GsonUtils;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static String TAG = "MicroMsg.WXEntryActivity";
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.color.white);
		// The same app id is sent again in getToken's token URL.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// handleIntent decodes the SDK payload carried in the intent and dispatches it to onReq or
		// onResp on this handler.
		api.handleIntent(getIntent(),this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest result when the existing
		// instance is reused. The new intent is then dispatched the same way as in onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		TJDLog.log("onReq = " + GsonUtils.getGson().toJson(req));
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Only the error code and transaction are logged, not the whole response.
		TJDLog.log("resp = " + baseResp.errCode + "," + baseResp.transaction);

		TJDLog.log("resp = " + baseResp.getType());

		//登录
		if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
			// A COMMAND_SENDAUTH type means the response is a SendAuth.Resp. Its code field is the
			// one-time authorization code that getToken trades for tokens.
			SendAuth.Resp resp = (SendAuth.Resp) baseResp;
			getToken(resp);
			return;
		}
	}


	private void getToken(SendAuth.Resp resp){

		//获取access_token
		String accessTokenUrl = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
				"YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET",resp.code);
		// The request is asynchronous. finish is posted through runOnUiThread so it runs on the
		// main thread whichever thread delivers onResultWithJson.
		NetManager.getNetManager().sendGetRequest(accessTokenUrl, new TJDResponseListener() {
			@Override
			public void onResultWithJson(String jsonString) {
				super.onResultWithJson(jsonString);
				// the response carries access and refresh tokens, so its body is not logged
				TJDLog.log("微信授权后的jsonStr received");

				try {
					JSONObject jsonObject = JSON.parseObject(jsonString);
					// A reply that lacks either token key is not published, but the activity still
					// finishes. Any exception from parsing, such as a body that is not JSON, goes
					// to the catch block, which finishes as well.
					if (jsonObject.containsKey("access_token")
							&& jsonObject.containsKey("refresh_token")){
						//说明获取access_token和refresh_token是正常的
						WeChatAuthResult authResult = JSON.parseObject(jsonString,WeChatAuthResult.class);

						// Subscribers to WECHAT_LOGIN get the whole parsed result, including the
						// access token and openid that getUserInfo needs.
						ObjObserver.getInstance().notifyObj(ObjType.WECHAT_LOGIN,authResult);

					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
				}
			}

			// Left empty because this request is handled only through the raw JSON in
			// onResultWithJson.
			@Override
			public void onSuccess(Object o) {

			}
		});
	}

	/**
	 * 拿到用户的信息
	 */
	private void getUserInfo(WeChatAuthResult authResult){
		// The access token and openid both come from an earlier successful token exchange, so this
		// call needs a WeChatAuthResult from getToken's path.
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + authResult.getAccessToken() + "&openid=" + authResult.getOpenid();
		NetManager.getNetManager().sendGetRequest(url, new TJDResponseListener() {
			@Override
			public void onResultWithJson(String jsonString) {
				super.onResultWithJson(jsonString);
				TJDLog.log("获取到的微信用户信息jsonStr = " + jsonString);
				try {
					// If parsing throws, the catch block still finishes the activity, so the
					// screen closes either way.
					WeChatUserInfo userInfo = JSON.parseObject(jsonString,WeChatUserInfo.class);
					TJDLog.log("微信用户昵称 = " + userInfo.getNickname());
					TJDLog.log("微信用户openId = " + userInfo.getOpenid());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
				}
			}

			@Override
			public void onSuccess(Object o) {

			}
		});
	}
}
