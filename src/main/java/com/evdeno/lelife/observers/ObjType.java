package com.evdeno.lelife.observers;

/**
 * Events that the app's screens send each other through ObjObserver.
 */
public enum ObjType {
    //显示有正在操作的对话框
    SHOW_LOADING,
    //隐藏loading对话框
    HIDE_LOADING,
    //无网络连接
    NOT_NET_CONN,
    //登录成功
    LOGIN_SUCCESS,
    //微信登录结果
    WECHAT_LOGIN,
    //支付结果
    PAY_SUCCESS,
    PAY_FAILURE,
    PAY_COMPLETE,
    //连接状态变化
    REFRESH_CONN_STATE,
    //设备绑定/解绑
    REFRESH_DEVICE,
    //目标变化
    REFRESH_TARGET,
    //健康数据刷新
    REFRESH_STEP,
    REFRESH_HR,
    REFRESH_BP,
    REFRESH_BO,
    REFRESH_TEM,
    //数据同步结束
    SYNC_DATA_FINISH
}
