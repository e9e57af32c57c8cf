/*
 * Callback the frame parser calls once per decoded ECG sample.
 */
package com.jalvavan.ecg.ble.nortic.callback;

/**
 * 功能描述: 心电数据回调
 * 
 */
public interface EcgCallBack {
	void receiveEcgData(Short ecgData);
}
