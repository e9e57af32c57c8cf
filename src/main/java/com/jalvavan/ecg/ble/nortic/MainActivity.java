/*
 * Activity that receives view clicks and decoded ECG samples through the two interface methods it
 * implements.
 */
package com.jalvavan.ecg.ble.nortic;

import android.app.Activity;
import android.view.View;

import com.jalvavan.ecg.ble.nortic.callback.EcgCallBack;

public class MainActivity extends Activity implements View.OnClickListener,EcgCallBack {

	@Override
	public void receiveEcgData(Short ecgData) {
		
	}

	@Override
	public void onClick(View v) {
		
	}


}
