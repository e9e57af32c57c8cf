/*
 * Central HTTP gateway for the app's account, dial-market, order, payment, advert, member and
 * firmware requests. Almost every public method picks a server path and a response shape, then
 * hands off to one of two private POST helpers. TJDPostWithJson takes a parameter object, appends
 * common client fields and serializes the result. TJDPostWithJsonByReqBean serializes a request
 * bean as-is after a connectivity check. Both helpers attach the shared error-code parser, add an
 * Authorization header from the stored token when asked, and pass the result to the inherited
 * postByJson. requestDial and requestFirmware bypass this pipeline and call OkHttpCore directly
 * with their own callbacks.
 */
package com.evdeno.lelife.netMoudle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdeno.lelife.MyApplication;
import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.BaseActivity;
import com.evdeno.lelife.common.utils.NetworkUtils;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.main.dialMarket2.dial.BigTypeBean;
import com.evdeno.lelife.main.vip.model.MemberEntity;
import com.evdeno.lelife.main.vip.model.MemberRequestBean;
import com.evdeno.lelife.main.vip.model.Memberlevel;
import com.evdeno.lelife.main.vip.model.PayParamEntity;
import com.evdeno.lelife.netMoudle.dial.DialBean;
import com.evdeno.lelife.netMoudle.entity.ad.ADData;
import com.evdeno.lelife.netMoudle.entity.dial.BuyedDialEntity;
import com.evdeno.lelife.netMoudle.entity.dial.DialEntity;
import com.evdeno.lelife.netMoudle.entity.dial.DialPublishState;
import com.evdeno.lelife.netMoudle.entity.dial.LocalDialEntity;
import com.evdeno.lelife.netMoudle.entity.dial.PackRecommendData;
import com.evdeno.lelife.netMoudle.entity.dial.collect.CollectEntity;
import com.evdeno.lelife.netMoudle.entity.dial.homePageData.V1.DialMarkData;
import com.evdeno.lelife.netMoudle.entity.dial.homePageData.V2.DialHomePageData;
import com.evdeno.lelife.netMoudle.entity.dial.hotCakes.DialRankData;
import com.evdeno.lelife.netMoudle.entity.order.OrderEntity;
import com.evdeno.lelife.netMoudle.entity.ota.FirmwareEntity;
import com.evdeno.lelife.netMoudle.entity.pay.OrderInfo;
import com.evdeno.lelife.netMoudle.entity.pay.alipay.AlipayOrderPayPara;
import com.evdeno.lelife.netMoudle.entity.pay.paypal.PayPalPayPara;
import com.evdeno.lelife.netMoudle.entity.pay.wechat.WXOrderPayPara;
import com.evdeno.lelife.netMoudle.entity.user.LoginUserData;
import com.evdeno.lelife.netMoudle.requestBean.ADCfgRequestBean;
import com.evdeno.lelife.netMoudle.requestBean.BaseRequest;
import com.evdeno.lelife.netMoudle.requestBean.BaseRequestBean;
import com.evdeno.lelife.netMoudle.requestBean.CollectOpsRequestBean;
import com.evdeno.lelife.netMoudle.requestBean.DialDetailRequestBean;
import com.evdeno.lelife.netMoudle.requestBean.DialRequestBean;
import com.evdeno.lelife.netMoudle.requestBean.DialSearchRequestBean;
import com.evdeno.lelife.netMoudle.requestBean.MemberInfoRequestBean;
import com.evdeno.lelife.netMoudle.requestBean.NetReqFeedback;
import com.evdeno.lelife.netMoudle.requestBean.OrderReqBean;
import com.evdeno.lelife.netMoudle.requestBean.PayOrderRequestBean;
import com.evdeno.lelife.netMoudle.requestBean.RecommendListRequestBean;
import com.evdeno.lelife.netMoudle.requestBean.SdkLoginRequestBean;
import com.evdeno.lelife.netMoudle.requestBean.UserDialRequestBean;
import com.evdeno.lelife.netMoudle.utils.RequestBeanUtils;
import com.evdeno.lelife.observers.ObjObserver;
import com.evdeno.lelife.observers.ObjType;
import com.evdeno.lelife.utils.CountryLanUtils;
import com.evdeno.lelife.utils.GsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.OkHttpCore;
import libs.tjd_module_net.core.abs.IRequest;
import libs.tjd_module_net.core.ycimpl.data.TJDResp;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;
import libs.tjd_module_net.core.ycimpl.parser.TJDErrCodeParser;
import libs.tjd_module_net.core.ycimpl.parser.TJDResponseParser;
import libs.tjd_module_net.core.ycimpl.request.TJDReqParaObj;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;
import libs.tjd_module_net.log.TJDNetLog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Extends IRequest, which provides the get, postByJson and related transport overloads that the
 * private helpers delegate to.
 */
public class NetManager extends IRequest {
    /**
     * Eagerly created singleton, so every caller shares one error parser and one registered
     * activity.
     */
    private static NetManager netManager = new NetManager();
    /**
     * One parser instance is attached to every listener passed through this class, so all requests
     * report errors and completions through the same observer notifications and toasts.
     */
    private TJDErrCodeParser ycErrCodeParser = null;
    /**
     * Used only for showing toasts from the error parser, and stays null until setBaseActivity is
     * called. While it is null, error toasts are skipped and the observer notifications still go
     * out.
     */
    private BaseActivity baseActivity = null;
    private boolean isToastNotNetWork = false;

    public static NetManager getNetManager() {
        return netManager;
    }

    /**
     * The constructor only builds the shared error parser. Nothing else is prepared, so the
     * instance is usable as soon as the static field is initialised.
     */
    private NetManager() {


        // The parser reacts by status code. No connection posts NOT_NET_CONN and HIDE_LOADING and
        // shows a toast. A code from 500 through 599 shows a server-error toast. Any other code,
        // such as 404, is only logged.
        this.ycErrCodeParser = new TJDErrCodeParser() {
            @Override
            public void parser(int vErrCode, String vErrMsg, String vLocalizedMessage) {
                // The log says that the status code is returned, next to the library's localized
                // message.
                TJDNetLog.log(vLocalizedMessage + "    返回的状态码 = " + vErrCode);

                // HIDE_LOADING is posted together with NOT_NET_CONN so that a loading indicator
                // shown for this request is dismissed.
                if (vErrCode == TJDErrCodeParser.ERR_NO_CONNECTION) {//走到这里 手机没有联网 请求失败
                    ObjObserver.getInstance().notifyObj(ObjType.NOT_NET_CONN);
                    ObjObserver.getInstance().notifyObj(ObjType.HIDE_LOADING);
                    BaseActivity activity = baseActivity;
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            activity.showToast(R.string.strId_net_work);
                        });
                    }
                } else {
                    // Inclusive lower bound and exclusive upper bound: 500 and 599 both toast,
                    // while 600 falls through silently.
                    if (vErrCode >=500 && vErrCode<600){
                        if (baseActivity!=null){
                            baseActivity.runOnUiThread(()->{
                                baseActivity.showToast(R.string
                                        .network_exception);
                            });
                        }
                    }
                }
            }

            // Runs on every successful reply for listeners that carry this parser, and hides any
            // loading indicator that observers display.
            @Override
            public void onSuccess() {
                super.onSuccess();
                TJDNetLog.log("请求完成==============>");
                ObjObserver.getInstance().notifyObj(ObjType.HIDE_LOADING);
            }
        };
    }

    /**
     * Replaces the activity used for error toasts, and passing null turns those toasts off. The
     * reference is held until it is replaced.
     */
    public void setBaseActivity(BaseActivity activity) {
        this.baseActivity = activity;
    }


    /**
     * @param vFullUrl
     * @param vResParser
     * @param vResClassArray 自定义Resp的时候 会按照ResCLass的顺序 进行class创建的 如果没有自定义的Resp 可以不用传递 如果是列表类型的 TJDRespListData就可以
     */
    private void get(String vFullUrl, TJDResponseListener vResParser, Class<?>...vResClassArray) {
        // Attaching the shared parser first ensures that failures on this GET go through the
        // common status-code handling.
        vResParser.cfgYCErrCodeParser(ycErrCodeParser);
        String mToken = SpHelper.getToken();
        TJDNetLog.log("本地最新TOKEN = " + (TextUtils.isEmpty(mToken) ? "" : "***") + "。");

        // When no token is stored, the map stays null and the request goes out with no extra
        // headers rather than an empty Authorization value.
        HashMap<String, Object> mCommonHead = null;
        if (!TextUtils.isEmpty(mToken)) {
            mCommonHead = new HashMap<>();
            mCommonHead.put("Authorization",mToken);
        }

        // The class array tells TJDResponseParser which types to build, outer first. For example,
        // TJDRespData.class alone yields a TJDRespData with no typed payload.
        this.get(vFullUrl, new TJDResponseParser(vResParser, vResClassArray), mCommonHead);
    }

    /**
     * Public GET without a token header and without response classes, so the parser falls back to
     * its default shape.
     */
    public void sendGetRequest(String vFullUrl, TJDResponseListener vResParser) {
        vResParser.cfgYCErrCodeParser(ycErrCodeParser);
        this.get(vFullUrl, new TJDResponseParser(vResParser), null);
    }

    /**
     * Sends a JSON POST with a map-based body. Domain plus path forms the URL, for example the
     * domain followed by "/api/app/cuser/auth/0.3/user/logout". It does no connectivity check, so
     * offline failures surface through the error parser instead.
     */
    private void TJDPostWithJson(String vPath, TJDReqParaObj vReqPara, boolean vIsCarryToken, TJDResponseListener vResListener, Class<?>... classes) {
        String mPostUrl = NetCfg.getDomainUrl() + vPath;
        // A null parameter object is replaced so that the common fields below can always be added.
        if (vReqPara == null) {
            vReqPara = TJDReqParaObj.create();
        }
        // These common fields are added to the caller's own parameter object, so a reused object
        // already carries them on the next call. Country is upper-cased and language lower-cased,
        // so a locale such as cn/ZH would be sent as CN and zh.
        vReqPara.addPara("countryCode", CountryLanUtils.getCountry().toUpperCase(Locale.US));
        vReqPara.addPara("lanCode", CountryLanUtils.getLan().toLowerCase());
        vReqPara.addPara("appKey", NetCfg.getAppKey());
        vReqPara.addPara("appos", "Android");
        vReqPara.addPara("appVer", "3.59");
        vReqPara.addPara("appId", NetCfg.getAppId());


        // The caller's parameters are copied into a fresh object, which is what gets logged and
        // serialized.
        TJDReqParaObj mFinalPara = TJDReqParaObj.create();
        mFinalPara.addPara(vReqPara);

        TJDNetLog.log("请求的url = " + mPostUrl);
        TJDNetLog.log("请求的参数 -> json = " + GsonUtils.getGson().toJson(mFinalPara));

        if (vResListener != null) {
            vResListener.cfgYCErrCodeParser(ycErrCodeParser);
        }

        // fastjson serializes the map returned by getJson. The Gson output above is used only for
        // the log line.
        String mJson = JSON.toJSONString(mFinalPara.getJson());

        // A token header is added only when the caller asks for one and a token is stored.
        // Otherwise the request goes out unauthenticated and a log line records the skip.
        HashMap<String, Object> mHead = null;
        if (vIsCarryToken) {
            String mToken = SpHelper.getToken();
            TJDNetLog.log("本地最新TOKEN = " + (TextUtils.isEmpty(mToken) ? "" : "***") + "。");

            if (!TextUtils.isEmpty(mToken)) {
                mHead = new HashMap<>();
                mHead.put("Authorization",mToken);
            } else {
                TJDNetLog.log("本地最新TOKEN为空 不传");
            }
        }
        // Calling with no classes yields an empty varargs array, not null. The TJDResp default
        // therefore applies only when null is passed explicitly.
        Class<?>[] respClassArray = classes;
        if (respClassArray == null) {
            respClassArray = new Class<?>[]{TJDResp.class};
        }
        // The listener may be null here. In that case no parser is attached, and the reply is
        // handed to TJDResponseParser with a null listener.
        this.postByJson(mPostUrl, new TJDResponseParser(vResListener, respClassArray), mJson, mHead);
    }

    /**
     * Bean-based counterpart of TJDPostWithJson. The bean is serialized directly, with no common
     * fields added and no copy made, and connectivity is checked before anything is sent.
     */
    private <T extends BaseRequest> void TJDPostWithJsonByReqBean(String vPath, T reqBean, boolean vIsCarryToken, TJDResponseListener vResListener, Class<?>... classes) {


        // When offline, the request is never sent. NetWorkHelper and the NOT_NET_CONN observers
        // are notified, and the listener receives onRequestError synchronously on the calling
        // thread.
        if (!NetworkUtils.isAvailable(MyApplication.mContext)) {
            TJDLog.log("debug===网络不可用哦" + vPath);
            NetWorkHelper.getInstance().notifyNetNotAvailable();
            ObjObserver.getInstance().notifyObj(ObjType.NOT_NET_CONN);
            if (vResListener != null) {
                vResListener.onRequestError("Internet connection unavailable！！！");
            }
            return;
        }

        String mPostUrl = NetCfg.getDomainUrl() + vPath;
        TJDNetLog.log("请求的url = " + mPostUrl);
        TJDNetLog.log("请求的参数 -> json = " + GsonUtils.getGson().toJson(reqBean));

        if (vResListener != null) {
            vResListener.cfgYCErrCodeParser(ycErrCodeParser);
        }

        // The whole bean becomes the body, so any field the server needs, including client info,
        // must already be set on it.
        String mJson = JSON.toJSONString(reqBean);

        HashMap<String, Object> mHead = null;
        if (vIsCarryToken) {
            String mToken = SpHelper.getToken();
            TJDNetLog.log("本地最新TOKEN = " + (TextUtils.isEmpty(mToken) ? "" : "***") + "。");

            if (!TextUtils.isEmpty(mToken)) {
                mHead = new HashMap<>();
                mHead.put("Authorization",mToken);
            } else {
                TJDNetLog.log("本地最新TOKEN为空 不传");
            }
        }
        // Same rule as in TJDPostWithJson: only an explicit null picks the TJDResp default.
        Class<?>[] respClassArray = classes;
        if (respClassArray == null) {
            respClassArray = new Class<?>[]{TJDResp.class};
        }
        this.postByJson(mPostUrl, new TJDResponseParser(vResListener, respClassArray), mJson, mHead);
    }


    /**
     * Shows a loading indicator according to the "hideLoading" parameter before forwarding.
     * vReqPara must be non-null.
     */
    private void originalPostWithJson(String vPath, String vFullUrl, TJDReqParaObj vReqPara, boolean vIsCarryToken, TJDResponseListener vResListener, Class<?>... classes) {



        // Offline calls return after the notifications without informing the listener, unlike
        // TJDPostWithJsonByReqBean.
        if (!NetworkUtils.isAvailable(MyApplication.mContext)) {

            TJDLog.log("debug===网络不可用哦" + vFullUrl);
            NetWorkHelper.getInstance().notifyNetNotAvailable();
            ObjObserver.getInstance().notifyObj(ObjType.NOT_NET_CONN);
            return;
        }

        // SHOW_LOADING is posted when hideLoading is absent or false. Only a stored true
        // suppresses it.
        if (!vReqPara.getParaMap().containsKey("hideLoading")) {
            ObjObserver.getInstance().notifyObj(ObjType.SHOW_LOADING);
        } else {
            // The stored value must be a Boolean. A null value throws on unboxing, and another
            // type throws a ClassCastException.
            if (!(Boolean) vReqPara.getParaMap().get("hideLoading")) {
                ObjObserver.getInstance().notifyObj(ObjType.SHOW_LOADING);
            }
        }


        this.postWithJSon(vPath, vFullUrl, vReqPara, vIsCarryToken, vResListener, classes);
    }

    /**
     * Unauthenticated request for a verification code. The response has no typed payload because
     * only TJDRespData.class is given.
     */
    public void getPhoneCode(String vPhone, TJDResponseListener<TJDRespData> vResListener) {
        HashMap<String, Object> mHashMap = new HashMap();
        mHashMap.put("phoneNumber", vPhone);
        mHashMap.put("appType", "LefunHealth");

        TJDPostWithJson("/api/app/cuser/auth/0.3/verificat/code/phone", TJDReqParaObj.create(mHashMap), false, vResListener, TJDRespData.class);
    }

    public void getEmailCode(String vEmail, TJDResponseListener<TJDRespData> vResListener) {
        HashMap<String, Object> mReqPara = new HashMap();
        mReqPara.put("email", vEmail);
        mReqPara.put("appType", "LefunHealth");

        TJDPostWithJson("/api/app/cuser/auth/0.3/verificat/code/email", TJDReqParaObj.create(mReqPara), false, vResListener, TJDRespData.class);
    }

    /**
     * loginType tells the shared login and openId endpoints which credential is sent. The codes
     * used in this class are 1 for phone code, 2 for email code, 3 for WeChat and 4 for QQ.
     */
    public void loginByPhoneCode(String vPhone, String vCode, TJDResponseListener<TJDRespData<LoginUserData>> vResListener) {
        HashMap<String, Object> mReqPara = new HashMap<>();
        mReqPara.put("cuserAccount", vPhone);
        mReqPara.put("verificatCode", vCode);
        mReqPara.put("loginType", 1);

        // Two classes give a nested result: a TJDRespData whose data is parsed as LoginUserData.
        TJDPostWithJson("/api/app/cuser/auth/0.3/user/login", TJDReqParaObj.create(mReqPara), false, vResListener, TJDRespData.class, LoginUserData.class);
    }

    public void loginByEmailCode(String vEmail, String vCode, TJDResponseListener<TJDRespData<LoginUserData>> vResListener) {
        HashMap<String, Object> mReqPara = new HashMap();
        mReqPara.put("cuserAccount", vEmail);
        mReqPara.put("verificatCode", vCode);
        mReqPara.put("loginType", 2);

        TJDPostWithJson("/api/app/cuser/auth/0.3/user/login", TJDReqParaObj.create(mReqPara), false, vResListener, TJDRespData.class, LoginUserData.class);
    }

    /**
     * Third-party logins send only the openId and type to a check endpoint, with no verification
     * code and no token.
     */
    public void loginByQQ(String vQQId, TJDResponseListener<TJDRespData<LoginUserData>> vResListener) {
        HashMap<String, Object> mReqPara = new HashMap<>();
        mReqPara.put("openId", vQQId);
        mReqPara.put("loginType", 4);

        TJDPostWithJson("/api/app/cuser/auth/0.3/user/check/openId", TJDReqParaObj.create(mReqPara), false, vResListener, TJDRespData.class, LoginUserData.class);
    }

    public void loginByWeChat(String vWeChatId, TJDResponseListener<TJDRespData<LoginUserData>> vResListener) {
        HashMap<String, Object> mReqPara = new HashMap<>();
        mReqPara.put("openId", vWeChatId);
        mReqPara.put("loginType", 3);
        TJDPostWithJson("/api/app/cuser/auth/0.3/user/check/openId", TJDReqParaObj.create(mReqPara), false, vResListener, TJDRespData.class, LoginUserData.class);
    }

    /**
     * Binding sends the account under the key cUserAccount, which differs in case from
     * cuserAccount in the code logins. The key must match what each endpoint reads.
     */
    public void accountBindQQ(String vAccount, String vBindID, String vCode, TJDResponseListener<TJDRespData<LoginUserData>> vResListener) {
        HashMap<String, Object> mReqPara = new HashMap<>();
        mReqPara.put("cUserAccount", vAccount);
        mReqPara.put("openId", vBindID);
        mReqPara.put("verificatCode", vCode);
        mReqPara.put("loginType", 4);

        TJDPostWithJson("/api/app/cuser/auth/0.3/user/qq/login", TJDReqParaObj.create(mReqPara), false, vResListener, TJDRespData.class, LoginUserData.class);
    }

    public void accountBindWeChat(String vAccount, String vBindID, String vCode, TJDResponseListener vResListener) {
        HashMap<String, Object> mReqPara = new HashMap<>();
        mReqPara.put("cUserAccount", vAccount);
        mReqPara.put("openId", vBindID);
        mReqPara.put("verificatCode", vCode);
        mReqPara.put("loginType", 3);

        TJDPostWithJson("/api/app/cuser/auth/0.3/user/wx/login", TJDReqParaObj.create(mReqPara), false, vResListener, TJDRespData.class, LoginUserData.class);
    }

    /**
     * Uses the bean route, so it fails fast offline. No token is sent because the user is not yet
     * logged in.
     */
    public void oneKeyLogin(SdkLoginRequestBean bean, TJDResponseListener<TJDRespData<LoginUserData>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/cuser/auth/0.3/user/onekey/login", bean, false, vResListener, TJDRespData.class, LoginUserData.class);
    }

    /**
     * Carries the token but no other fields, so the body holds only the common client parameters.
     */
    public void logout(TJDResponseListener<TJDRespData> vResListener) {
        TJDPostWithJson("/api/app/cuser/auth/0.3/user/logout", TJDReqParaObj.create(), true, vResListener, TJDRespData.class);
    }

    public void validateWx(String vUserPhone, TJDResponseListener<TJDRespData> vResListener) {
        TJDReqParaObj mReqPara = TJDReqParaObj.create();
        mReqPara.addPara("phone", vUserPhone);

        TJDPostWithJson("/api/app/cuser/auth/0.3/user/validate/wx", mReqPara, true, vResListener, TJDRespData.class);
    }


    public void getADInfo(ADCfgRequestBean vADCfgRequestBean, TJDResponseListener<TJDRespData<ADData>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.4/app/advert/getAppAdvert", vADCfgRequestBean, true, vResListener, TJDRespData.class, ADData.class);
    }

    public void getADConfig(BaseRequestBean vRequestBean, TJDResponseListener<TJDRespListData<ADData>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.4/app/advert/getAppAdvertList", vRequestBean, true, vResListener, TJDRespListData.class, ADData.class);
    }

    /**
     * All paid dial orders go to one endpoint. The requested response class selects the
     * payment-parameter shape returned, here WeChat.
     */
    public void addDialOrderByWechat(HashMap<String, Object> vReqPara, TJDResponseListener<TJDRespData<WXOrderPayPara>> vResListener) {
        // These entries are written into the caller's map, so the map is modified after the call
        // and keeps appType and orderType 1.
        vReqPara.put("appType", "LefunHealth");
        vReqPara.put("orderType", 1);
        TJDReqParaObj mParaObj = TJDReqParaObj.create(vReqPara);
        mParaObj.addPara("remark", "表盘订单支付 - Wechat");
        TJDPostWithJson("/api/app/dialsmall/0.3/order/addDialOrder", mParaObj, true, vResListener, TJDRespData.class, WXOrderPayPara.class);
    }


    public void addDialOrderByAlipay(HashMap<String, Object> vReqPara, TJDResponseListener<TJDRespData<AlipayOrderPayPara>> vResListener) {
        vReqPara.put("appType", "LefunHealth");
        vReqPara.put("orderType", 1);
        TJDReqParaObj mParaObj = TJDReqParaObj.create(vReqPara);
        mParaObj.addPara("remark", "表盘订单支付 - AliPay");
        TJDPostWithJson("/api/app/dialsmall/0.3/order/addDialOrder", mParaObj, true, vResListener, TJDRespData.class, AlipayOrderPayPara.class);
    }

    public void addDialOrderByPayPal(HashMap<String, Object> vReqPara, TJDResponseListener<TJDRespData<PayPalPayPara>> vResListener) {
        vReqPara.put("appType", "LefunHealth");
        vReqPara.put("orderType", 1);
        TJDReqParaObj mParaObj = TJDReqParaObj.create(vReqPara);
        mParaObj.addPara("remark", "表盘订单支付 - PayPal");
        TJDPostWithJson("/api/app/dialsmall/0.3/order/addDialOrder", mParaObj, true, vResListener, TJDRespData.class, PayPalPayPara.class);
    }

    /**
     * Free orders use the same endpoint and fields but expect no payment parameters, so only
     * TJDRespData is parsed.
     */
    public void addDialOrderFree(HashMap<String, Object> vReqPara, TJDResponseListener<TJDRespData> vResListener) {
        vReqPara.put("appType", "LefunHealth");
        vReqPara.put("orderType", 1);
        TJDReqParaObj mParaObj = TJDReqParaObj.create(vReqPara);
        mParaObj.addPara("remark", "表盘订单支付");
        TJDPostWithJson("/api/app/dialsmall/0.3/order/addDialOrder", mParaObj, true, vResListener, TJDRespData.class);
    }

    @Deprecated
    private void getDialList(DialRequestBean bean, TJDResponseListener<TJDRespData<DialMarkData>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.3/manage/getDialList", bean, true, vResListener, TJDRespData.class, DialMarkData.class);
    }

    /**
     * Form-encoded POST that bypasses the shared parser, token header and loading notifications. A
     * null dialParam returns silently without calling the callback.
     */
    public void requestDial(DialRequestBean dialParam, TJDResponseListener<TJDRespListData<DialBean>> callback) {
        if (dialParam == null) {
            return;
        }
        String url = NetCfg.getDomainUrl() + "/api/dialpush/0.1/brlt/dat/list/json/ssl";
        // The form fields come straight from the bean's device fields, and OpName is fixed to
        // TypeList.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("OpName", "TypeList");
        builder.add("devSCode", dialParam.getDevSeriesCode());
        builder.add("Vendor", dialParam.getVendorCode());
        builder.add("devType", dialParam.getDevTypeValue());
        builder.add("HVer", dialParam.getHver());
        builder.add("SVer", dialParam.getSver());
        // The callback passed here is the only place the reply is handled. Transport failures
        // arrive in onFailure as the exception's text.
        OkHttpCore.postRequest(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onRequestError(e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully into a string before the status is checked, so it is
                // consumed whatever the code.
                String result = response.body().string();
                TJDLog.log("onResponse = " + result);
                // onSuccess is reached only for a 200 reply whose JSON object has a "result"
                // array. Other replies are logged, and parse exceptions inside the try are
                // printed and passed to onRequestError.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        List<DialBean> dialBeans = JSON.parseArray(jsonObject.getJSONArray("result").toJSONString(), DialBean.class);
                        TJDRespListData<DialBean> tjdResp = new TJDRespListData<>();
                        tjdResp.setData(dialBeans);
                        if (callback != null) {
                            callback.onSuccess(tjdResp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onRequestError(e.toString());
                        }
                    }
                } else {
                    TJDLog.log("onResponse = 请求异常");
                }
            }
        }, builder.build());
    }

    /**
     * Firmware lookup by GET. The device type, hardware version, software version and vendor come
     * from a freshly created dial request bean and are appended to the query without URL encoding.
     */
    public void requestFirmware(TJDResponseListener<TJDRespData<FirmwareEntity>> callback) {
        // The trailing "?" lets the first parameter follow directly. The URL ends up as the domain
        // plus "/api/ota/0.1/brlt/inf.new?devtype=…&hver=…&sver=…&mid=…".
        StringBuilder urlBuilder = new StringBuilder(NetCfg.getDomainUrl()).append("/api/ota/0.1/brlt/inf.new?");
        DialRequestBean dialRequestBean1 = RequestBeanUtils.createDialRequestBean();
        urlBuilder.append("devtype=").append(dialRequestBean1.getDevTypeValue());
        urlBuilder.append("&hver=").append(dialRequestBean1.getHver());
        urlBuilder.append("&sver=").append(dialRequestBean1.getSver());
        urlBuilder.append("&mid=").append(dialRequestBean1.getVendorCode());
        TJDLog.log("url = " + urlBuilder.toString());
        // The reply is handled here rather than by TJDResponseParser, so the shared error toasts
        // and HIDE_LOADING notification do not apply.
        OkHttpCore.getRequest(urlBuilder.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onRequestError(e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                TJDLog.log("response = " + result);
                // Any non-2xx code, for example 404, is reported as "HTTP 404" and parsing is
                // skipped.
                if (!response.isSuccessful()) {
                    if (callback != null) {
                        callback.onRequestError("HTTP " + response.code());
                    }
                    return;
                }
                // An empty body or the literal "NULL" in any case, such as "null", counts as no
                // update available.
                if (!TextUtils.isEmpty(result) && !"NULL".equalsIgnoreCase(result)) {
                    FirmwareEntity firmwareEntity;
                    try {
                        firmwareEntity = JSONObject.parseObject(result, FirmwareEntity.class);
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onRequestError(e.toString());
                        }
                        return;
                    }
                    TJDRespData<FirmwareEntity> tjdResp = new TJDRespData<>();
                    tjdResp.setData(firmwareEntity);
                    if (callback != null) {
                        callback.onSuccess(tjdResp);
                    }
                } else {
                    // Listeners must accept a null response, which here means no firmware entry
                    // was returned.
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }
        });
    }

    /**
     * Version-2 home-page list. The result is a list of DialHomePageData, parsed via
     * TJDRespListData.
     */
    public void getDialListV_2(DialRequestBean bean, TJDResponseListener<TJDRespListData<DialHomePageData>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.3/manage/getDialList/v2", bean, true, vResListener, TJDRespListData.class, DialHomePageData.class);

    }

    public void getLocalDialList(DialRequestBean bean, TJDResponseListener<TJDRespListData<LocalDialEntity>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.3/manage/getLocalDialList", bean, true, vResListener, TJDRespListData.class, LocalDialEntity.class);
    }

    /**
     * Raw map parameters go through TJDPostWithJson, so the common client fields are added to the
     * caller's map.
     */
    public void getBuyDialList(HashMap vReqPara, TJDResponseListener<TJDRespListData<BuyedDialEntity>> vResListener) {
        TJDPostWithJson("/api/app/dialsmall/0.3/manage/getBuyDialList", TJDReqParaObj.create(vReqPara), true, vResListener, TJDRespListData.class, BuyedDialEntity.class);
    }

    public void getOrderList(OrderReqBean vOrderReqBean, TJDResponseListener<TJDRespListData<OrderEntity>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.3/order/list", vOrderReqBean, true, vResListener, TJDRespListData.class, OrderEntity.class);
    }

    /**
     * Cancel and delete both identify the order only by its dialOrderCode, and both carry the
     * token.
     */
    public void cancelDialOrder(String vDialOrderCode, TJDResponseListener<TJDRespData> vResListener) {
        HashMap<String, Object> mReqPara = new HashMap<>();
        mReqPara.put("dialOrderCode", vDialOrderCode);

        TJDPostWithJson("/api/app/dialsmall/0.3/order/cancelDialOrder", TJDReqParaObj.create(mReqPara), true, vResListener, TJDRespData.class);
    }

    public void deleteDialOrder(String vDialOrderCode, TJDResponseListener<TJDRespData> vResListener) {
        HashMap<String, Object> mReqPara = new HashMap<>();
        mReqPara.put("dialOrderCode", vDialOrderCode);

        TJDPostWithJson("/api/app/dialsmall/0.3/order/deleteDialOrder", TJDReqParaObj.create(mReqPara), true, vResListener, TJDRespData.class);
    }

    @Deprecated
    private void getDialOrderInfo(String vDialOrderCode, TJDResponseListener<TJDRespData<OrderInfo>> vResListener) {
        HashMap<String, Object> mReqPara = new HashMap<>();
        mReqPara.put("dialOrderCode", vDialOrderCode);

        TJDPostWithJson("/api/app/dialsmall/0.3/order/getDialOrderInfo", TJDReqParaObj.create(mReqPara), true, vResListener, TJDRespData.class, OrderInfo.class);
    }

    /**
     * Bean-based order lookup that returns OrderInfo. Because it takes the bean route, it fails
     * fast when offline.
     */
    public void getDialOrderInfo_V2(PayOrderRequestBean bean, TJDResponseListener<TJDRespData<OrderInfo>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.3/order/getDialOrderInfov2", bean, true, vResListener, TJDRespData.class, OrderInfo.class);
    }

    public void getDialOrderPayStatus(String vDialOrderCode, TJDResponseListener<TJDRespData> vResListener) {
        HashMap<String, Object> mReqPara = new HashMap<>();
        mReqPara.put("dialOrderCode", vDialOrderCode);

        TJDPostWithJson("/api/app/dialsmall/0.3/order/getDialOrderPayStatus", TJDReqParaObj.create(mReqPara), true, vResListener, TJDRespData.class);
    }

    /**
     * Asks whether a dial may be published to a given device. Both ids are sent as given, and the
     * answer is parsed into DialPublishState.
     */
    public void getDialEnPublish(String vDevId, String vDialId, TJDResponseListener<TJDRespData<DialPublishState>> vResListener) {
        HashMap<String, Object> mReqPara = new HashMap<>();
        mReqPara.put("devId", vDevId);
        mReqPara.put("dialId", vDialId);

        TJDPostWithJson("/api/app/dialsmall/0.3/manage/getDialEnPublish", TJDReqParaObj.create(mReqPara), true, vResListener, TJDRespData.class, DialPublishState.class);
    }

    /**
     * PayPal confirmation is sent as an authenticated GET, with both ids placed in the query
     * string.
     */
    public void paypalNotifyPay(String vPayerId, String vPaymentId, TJDResponseListener<TJDRespData> vResListener) {
        HashMap<String, Object> mReqPara = new HashMap<>();
        mReqPara.put("PayerID", vPayerId);
        mReqPara.put("paymentId", vPaymentId);

        // Values are concatenated without encoding. Payer "A1" and payment "P9" give
        // ".../paypalPay/success?PayerID=A1&paymentId=P9".
        String mPayPalNotifyUrl = NetCfg.getDomainUrl() + "/api/app/pay/0.3/paypalPay/success";
        mPayPalNotifyUrl += "?PayerID=" + vPayerId;
        mPayPalNotifyUrl += "&paymentId=" + vPaymentId;
        get(mPayPalNotifyUrl, vResListener, TJDRespData.class);
    }

    private void postWithJSon(String vPath, String vUrl, TJDReqParaObj vReqPara, boolean vToken, TJDResponseListener vCallback, Class<?>... classes) {
    }

    /**
     * Collected-dial list, fetched with the caller's dial bean and parsed as a list of DialEntity.
     */
    public void getCollectList(DialRequestBean bean, TJDResponseListener<TJDRespListData<DialEntity>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.4/dial/collect/list", bean, true, vResListener, TJDRespListData.class, DialEntity.class);
    }


    /**
     * Map-based collect and uncollect calls parse a list of CollectEntity. collectOps reaches the
     * same endpoints with a bean and no typed payload.
     */
    public void addDialCollect(HashMap<String, Object> vReqMap, TJDResponseListener vResListener) {
        TJDPostWithJson("/api/app/dialsmall/0.4/dial/collect/addDialCollect", TJDReqParaObj.create(vReqMap), true, vResListener, TJDRespListData.class, CollectEntity.class);
    }

    public void cancelDialCollect(HashMap<String, Object> vReqMap, TJDResponseListener vResListener) {
        TJDPostWithJson("/api/app/dialsmall/0.4/dial/collect/cancelDialCollect", TJDReqParaObj.create(vReqMap), true, vResListener, TJDRespListData.class, CollectEntity.class);
    }

    /**
     * Single-object response: the ranking arrives as one DialRankData rather than a list.
     */
    public void dialHotTop(DialRequestBean bean, TJDResponseListener<TJDRespData<DialRankData>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.3/manage/dialHotTop", bean, true, vResListener, TJDRespData.class, DialRankData.class);
    }


    public void getDialSeriesList(DialRequestBean dialRequestBean, TJDResponseListener<TJDRespListData<PackRecommendData>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.3/manage/getDialSeriesList", dialRequestBean, true, vResListener, TJDRespListData.class, PackRecommendData.class);
    }

    public void dialNameSearch(DialSearchRequestBean vDialRequestBean, TJDResponseListener<TJDRespListData<DialEntity>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.3/manage/dialQuery", vDialRequestBean, true, vResListener, TJDRespListData.class, DialEntity.class);
    }

    public void feedback(NetReqFeedback vNetReqFeedback, TJDResponseListener<TJDRespData> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.4/problem/addProblemList", vNetReqFeedback, true, vResListener, TJDRespData.class);
    }

    public void queryRecommendList(RecommendListRequestBean vBanners, TJDResponseListener<TJDRespListData<PackRecommendData>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.3/manage/getRecommendDialSeriesList", vBanners, true, vResListener, TJDRespListData.class, PackRecommendData.class);
    }

    /**
     * This path has no version segment, unlike most dialsmall paths, and the reply has no typed
     * payload.
     */
    public void associationUserDial(UserDialRequestBean vDialRequestBean, TJDResponseListener<TJDRespData> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/userdial/add", vDialRequestBean, true, vResListener, TJDRespData.class);
    }

    /**
     * Same endpoint as queryMemberInfo. This map version adds the common client fields and skips
     * the connectivity check, while the bean version does the opposite.
     */
    public void findMemberByUserId(HashMap<String, Object> vReqPara, TJDResponseListener<TJDRespData<MemberEntity>> vResListener) {
        TJDPostWithJson("/api/app/dialsmall/member/findMemberByUserId", TJDReqParaObj.create(vReqPara), true, vResListener, TJDRespData.class, MemberEntity.class);
    }

    public void memberlevelList(HashMap<String, Object> vReqPara, TJDResponseListener<TJDRespListData<Memberlevel>> vResListener) {
        TJDPostWithJson("/api/app/dialsmall/memberlevel/list", TJDReqParaObj.create(vReqPara), true, vResListener, TJDRespListData.class, Memberlevel.class);
    }

    /**
     * Member purchases are posted to the dial-order endpoint as a bean. The bean itself must carry
     * whatever distinguishes a member order.
     */
    public void addMemberOrder(MemberRequestBean vMemberRequest, TJDResponseListener<TJDRespData<PayParamEntity>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.3/order/addDialOrder", vMemberRequest, true, vResListener, TJDRespData.class, PayParamEntity.class);
    }

    /**
     * @param bean
     * @param isAdd 判断是添加 还是取消  true 添加 false 取消
     * @param vResListener
     */
    public void collectOps(CollectOpsRequestBean bean, boolean isAdd, TJDResponseListener<TJDRespData> vResListener) {
        String url = isAdd ? "/api/app/dialsmall/0.4/dial/collect/addDialCollect" : "/api/app/dialsmall/0.4/dial/collect/cancelDialCollect";
        TJDPostWithJsonByReqBean(url, bean, true, vResListener, TJDRespData.class);
    }

    /**
     * Bean route for member lookup: offline calls fail fast with onRequestError.
     */
    public void queryMemberInfo(MemberInfoRequestBean reqBean, TJDResponseListener<TJDRespData<MemberEntity>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/member/findMemberByUserId", reqBean, true, vResListener, TJDRespData.class, MemberEntity.class);
    }

    public void getDialDetail(DialDetailRequestBean bean, TJDResponseListener<TJDRespData<DialEntity>> vResListener) {
        TJDPostWithJsonByReqBean("/api/app/dialsmall/0.3/manage/getDialDetail", bean, true, vResListener, TJDRespData.class, DialEntity.class);
    }

    public void getDialCategory(DialRequestBean bean, TJDResponseListener<TJDRespListData<BigTypeBean>> vResListener) {
        // Category listing is sent without a token, so it works before login.
        TJDPostWithJsonByReqBean("/api/app/dialsmall/dialcategory/list", bean, false, vResListener, TJDRespListData.class, BigTypeBean.class);
    }

}
