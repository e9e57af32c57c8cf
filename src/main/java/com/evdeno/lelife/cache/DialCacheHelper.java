/*
 * Keeps an in-memory cache of dial lists keyed by watch MAC, and fills it from the network the
 * first time the current device's list is requested. getDialList reads the stored device from
 * BleDeviceUtil. It answers from the map when that MAC is already present; otherwise it requests
 * the list, caches a copy and passes it to the callback. Only non-empty responses are cached, so a
 * null or empty response gives the callback a null list, and the next call requests again. clear
 * drops the cached lists for every MAC.
 */
package com.evdeno.lelife.cache;

import android.text.TextUtils;

import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.netMoudle.NetManager;
import com.evdeno.lelife.netMoudle.dial.DialBean;
import com.evdeno.lelife.netMoudle.requestBean.DialRequestBean;
import com.evdeno.lelife.netMoudle.utils.RequestBeanUtils;
import com.evdeno.lelife.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import com.evdeno.common.storage.model.device.entity.WristbandInfo;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class DialCacheHelper {
    private static DialCacheHelper dialCacheHelper = new DialCacheHelper();

    private DialCacheHelper() {

    }

    public static DialCacheHelper getInstance() {
        return dialCacheHelper;
    }

    /**
     * Maps a MAC to its fetched dial list; a missing key means not fetched yet, or the last fetch
     * came back empty.
     */
    private HashMap<String, List<DialBean>> dialBeanHashMap = new HashMap<>();

    /**
     * Returns null for a MAC that has not been cached; it never triggers a fetch.
     */
    public List<DialBean> getDial(String mac) {
        return dialBeanHashMap.get(mac);
    }

    public void clear() {
        dialBeanHashMap.clear();
    }


    public void getDialList(OnDialCallback callback) {
        BleDevice bleDevice = BleDeviceUtil.getInstance().getBleDevice();
        // With no stored device or an empty MAC, the method returns without a request or a
        // callback.
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getMac())) {
            return;
        }
        String mac = bleDevice.getMac();
        // Only non-empty lists are ever put in the map, so a cache hit always gives the callback a
        // non-empty list.
        if (dialBeanHashMap.containsKey(mac)) {
            if (callback != null) {
                callback.onGetDialList(mac, dialBeanHashMap.get(mac));
            }
        } else {
            DialRequestBean dialRequestBean = RequestBeanUtils.createDialRequestBean();
            // Only onSuccess is overridden here; failures go to the base listener's handling.
            NetManager.getNetManager().requestDial(dialRequestBean, new TJDResponseListener<TJDRespListData<DialBean>>() {
                @Override
                public void onSuccess(TJDRespListData<DialBean> dialBeanTJDRespListData) {
                    TJDLog.log("表盘数据 = "+ GsonUtils.getGson().toJson(dialBeanTJDRespListData));
                    if (dialBeanTJDRespListData != null && dialBeanTJDRespListData.getData() != null && dialBeanTJDRespListData.getData().size() > 0) {
                        // Copies the response data into a new list, so the cache does not hold the
                        // response's own list object.
                        List<DialBean> dialList = new ArrayList<>();
                        dialList.addAll(dialBeanTJDRespListData.getData());
                        dialBeanHashMap.put(mac, dialList);
                        if (callback != null) {
                            callback.onGetDialList(mac, dialList);
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetDialList(mac, null);
                        }
                    }
                }
            });

        }
    }

    /**
     * Builds four local dial beans, one per mipmap icon in the order listed; the base info read
     * here is used only for logging.
     */
    private List<DialBean> loadLocalDial() {
        List<DialBean> dialBeans = new ArrayList<>();
        WristbandInfo wristbandInfo = BleDeviceUtil.getInstance().getBleBaseInfo();
        TJDLog.log("wristbandInfo = "+GsonUtils.getGson().toJson(wristbandInfo));

        int[] attrs = {R.mipmap.icon_dial_push_yun, R.mipmap.icon_dial_push_verude, R.mipmap.icon_dial_push_blue,R.mipmap.icon_dial_push_bw};
        for (int attr : attrs) {
            dialBeans.add(DialBean.createLocalDianBean(attr));
        }
        return dialBeans;
    }

    public interface OnDialCallback {
        void onGetDialList(String mac, List<DialBean> dialList);
    }
}
