/*
 * Shows the connected device's identity and runs an over-the-air firmware update for it. On
 * resume, Equ_infi fills the model, MAC, version, type and vendor fields. The OTA button waits
 * through a 2-second progress dialog and then queries the server; versionOta shows the update
 * panel, keeps the build and upgrade paths and fetches a description file. Confirming the update
 * calls Dev.RemoteDev_CloseManual and downloads the binary, and PHYOtaUpgrade then picks an
 * OTASDKUtils method from the file extension. The SDK reports through onProcess, onError and
 * onUpdateComplete, and mHandler turns those reports into a UI reset or a delayed retry.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.NetworkUtil;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.utils.phyota.OTASDKUtils;
import com.evdeno.tjdmainS2.utils.phyota.firware.UpdateFirewareCallBack;
import com.evdeno.tjdmainS2.views.Vw_Dialog_MakeSure;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Progress;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.OTAUpgrade;
import com.melroRen.tjdmain.utils.FileUtils;
import com.utils.okhttp.OkHttpClientManager;

import libs.tjd_module_base.log.core.TJDLog;

public class PA_DevPhyManagerActivity extends BaseActivity implements
		View.OnClickListener, UpdateFirewareCallBack {

	public static final String TAG = "PA_DevPhyManagerActivity";
	private TextView tv_Vendor, tv_Equtype;
	private TextView tt_model, tt_version_r, tt_mac, tt_content,
	tt_content_version;
	private Button btn_ota, btn_ota_update, btn_localota;
	private LinearLayout lay_ota, lay_full;
	private TextView tt_version_y, tt_progress;

	private String hexPath;
	private Activity mActivity;
	/**
	 * Counts automatic retries after a failed upgrade. It is reset to 0 each time the user presses
	 * the update button, and OTA_FAIL retries only while it is below 2, so each confirmation gets
	 * at most two retries.
	 */
	int update_count = 0;
	/**
	 * Built in init_View with this activity as the callback, so progress, error and completion
	 * reports arrive in this class.
	 */
	private OTASDKUtils mOtasdkUtils;
	/**
	 * MAC of the connected device, re-read on every onResume; PHYOtaUpgrade does nothing while it
	 * is empty.
	 */
	private String tempAddr;
	private ProgressBar progesss;
	private TextView progesssValue;
	/**
	 * Local path from the last successful binary download; OTA_SUCCESS checks it to record whether
	 * the upgrade was a resource file.
	 */
	private String resStr;
	private SharedPreferenceUtil sharedPreferenceUtil;
	private ImageButton iBtn_left;
	/**
	 * Build and upgrade paths from the server reply; they stay null until versionOta reports an
	 * available update, which is also when the update button becomes visible.
	 */
	private String mBuildPath;
	private String mUpPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pa_device_manager_phy);
/* ==控件初始化 */
		init_View();
		// Deletes the download directory left by earlier upgrades, so each visit starts without
		// old files.
		CheckUpdateOta();
	}

	@Override
	public void onDestroy() {
		// Drops pending retry runnables and queued SDK messages, so none of them touch views after
		// the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
/* 设备类型信息初始化 */
		Equ_infi();
	}

	/**
	 * 清除升级目录SD卡文件
	 */
	private void CheckUpdateOta() {
		String file = FileUtils.GetPath(2, "tjdsmartphy", null);
		FileUtils.deleteDirectory(file);
	}

	/**
	 * OTA升级
	 *
	 * @param filePath
	 */
	private void PHYOtaUpgrade(String filePath) {
		TJDLog.log("filePath = " + filePath);
		// The progress panel is shown before the MAC check, so it appears even when the method
		// returns early.
		lay_full.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(tempAddr))
			return;

		// The extension match ignores case. For example, "FW.HEX16" goes to updateFirware,
		// "a.hexe16" goes to updateSecurityFirware, and anything else, such as "x.bin.res", is
		// sent as a resource.
		String lowFilePath = filePath.toLowerCase();
		if (lowFilePath.endsWith(".hex") || lowFilePath.endsWith(".hex16")) {
			mOtasdkUtils.updateFirware(tempAddr, filePath);
		} else if (lowFilePath.endsWith(".hexe16")) {
			mOtasdkUtils.updateSecurityFirware(tempAddr, filePath);
		} else {
			mOtasdkUtils.updateResource(tempAddr, filePath);
		}
	}

/**
 * 设备类型信息初始化
 */
	public void Equ_infi() {
		tempAddr = L4M.GetConnectedMAC();
		// Only remote type 1 shows the OTA button and refreshes the fields; for other types the
		// fields keep their previous text.
		if (L4M.GetRemoteType() == 1) {
			btn_ota.setVisibility(View.VISIBLE);
			if (tempAddr != null && !TextUtils.isEmpty(tempAddr)) {
				tt_model.setText(L4Command.DevName(tempAddr));
				tt_mac.setText(tempAddr);
				String Equipmenttyoe = Dev.get_TypeCode();
				String Vendor = Dev.get_VendorCode();
				String HWVer = Dev.get_HWVerCode();
				String SWVer = Dev.get_SWVerCode();
				tt_version_y.setText(HWVer);
				tt_version_r.setText(SWVer);
				tv_Equtype.setText(Equipmenttyoe);
				tv_Vendor.setText(Vendor);
			}
		}
	}

	public void init_View() {
		mActivity = this;
		sharedPreferenceUtil = new SharedPreferenceUtil(mActivity);
		iBtn_left = (ImageButton) findViewById(R.id.btn_left);
		tt_model = (TextView) findViewById(R.id.tt_equ_model);
		tt_mac = (TextView) findViewById(R.id.tt_equ_mac);
		tt_version_r = (TextView) findViewById(R.id.tt_equ_version);
		tt_version_y = (TextView) findViewById(R.id.tt_equ_version_y);

		tt_content = (TextView) findViewById(R.id.tt_content_ota);
		tt_content_version = (TextView) findViewById(R.id.tt_content_version);
		tt_progress = (TextView) findViewById(R.id.tt_progress);
		btn_ota = (Button) findViewById(R.id.btn_ota);
		btn_ota_update = (Button) findViewById(R.id.btn_ota_update);
		btn_localota = (Button) findViewById(R.id.btn_localota);
		lay_ota = (LinearLayout) findViewById(R.id.lay_ota);
		lay_full = (LinearLayout) findViewById(R.id.lay_full);
		progesss = (ProgressBar) findViewById(R.id.progesss1);
		progesssValue = (TextView) findViewById(R.id.progesss_value1);
		tv_Equtype = (TextView) findViewById(R.id.tv_Equtype);
		tv_Vendor = (TextView) findViewById(R.id.tv_Vendor);

		tt_content.setMovementMethod(ScrollingMovementMethod.getInstance());

		iBtn_left.setOnClickListener(this);
		btn_ota.setOnClickListener(this);
		btn_ota_update.setOnClickListener(this);
		btn_localota.setOnClickListener(this);

		mOtasdkUtils = new OTASDKUtils(this, this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			mActivity.finish();
			break;
		case R.id.btn_ota:
			// The server check starts only when the 2000 ms progress dialog ends, from OnEnd.
			Vw_Dialog_Progress.Start(mActivity, null, 2000,
					new CDownTimer.OnFinishListener() {
						@Override
						public void OnEnd() {
							OTA_Upgrade();
						}
					});
			break;
		case R.id.btn_ota_update:
			// Each user-confirmed upgrade starts with a fresh retry allowance.
			update_count = 0;
			OTA_Dis();
			break;
		default:
			break;
		}
	}

/**
 * 提示更新
 */
	public void OTA_Dis() {
		Vw_Dialog_MakeSure mVw_Dialog_MakeSure = new Vw_Dialog_MakeSure(
				mActivity, R.string.Str_NUll, getResources().getString(
						R.string.strId_update_whether));
		mVw_Dialog_MakeSure.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {
			@Override
			public void click() {
				TJDLog.log("TestUserOTA 断开连接---->");
				// The link is closed before the download starts; if the download fails, its
				// onError calls L4M.Connection_Recovery.
				Dev.RemoteDev_CloseManual();
				DownBin(mBuildPath, mUpPath);
			}
		});
		mVw_Dialog_MakeSure.show();
	}

/* ============请求OTA升级文件 */
	public void OTA_Upgrade() {
		// Without a network connection only a toast is shown and no request is made.
		if (NetworkUtil.isNetworkAvailable(mActivity)) {
			GetOtaPHyInfo();
		} else {
			String msg = getResources().getString(R.string.strId_net_work);
			Vw_Toast.makeText(msg).show();
		}
	}

	public void GetOtaPHyInfo() {
		// The server reply is delivered to the versionOta callback registered on the next line.
		OTAUpgrade.GetInfomation(mActivity);
		OTAUpgrade.setVersionOta(versionOta);
	}

	OTAUpgrade.VersionOta versionOta = new OTAUpgrade.VersionOta() {
		@Override
		public void Data(String isupdate, String contentver,
                         String BulidPath, String Des, String UpPath) {
			// Only DEV_OtaNotNull shows the update panel and stores the paths; any other value
			// hides the panel and shows the strId_up_version toast.
			if (isupdate.equals(BaseContents.DEV_OtaNotNull)) {
				lay_ota.setVisibility(View.VISIBLE);
				btn_ota_update.setVisibility(View.VISIBLE);
				tt_content_version.setText(String.valueOf(contentver));
				mBuildPath = BulidPath;
				mUpPath = UpPath;
				TJDLog.log("TXT--->:" + BulidPath + "==" + Des + "==" + UpPath);
				// The description file is saved, but its result is only logged.
				DownTxt(BulidPath, Des);
			} else {
				lay_ota.setVisibility(View.GONE);
				btn_ota_update.setVisibility(View.GONE);
				String msg = getResources().getString(R.string.strId_up_version);
				Vw_Toast.makeText(msg).show();
			}
		}
	};

/**
 * bin文件下载
 *
 * @param mBuildPath
 * @param upPath
 */
	private void DownBin(String mBuildPath, String upPath) {
		// The file name is the text after the last '/'. For example, "fw/v2/app.hex16" gives
		// "app.hex16"; with no '/', lastIndexOf returns -1 and the whole string is used.
		String Info = upPath.substring(upPath.lastIndexOf("/") + 1);
		// Downloads are stored in a folder named after the build path.
		String destFileDir = FileUtils.GetPath(1, "tjdsmartphy", mBuildPath + "/");
		String urlone = Constants.EXTRANET + "/" + upPath;
		TJDLog.log("url = " + urlone);
		TJDLog.log("dirPath = " + destFileDir);
		TJDLog.log("binName = " + Info);
		OkHttpClientManager
				.downloadAsynBin302(
						urlone,
						destFileDir,
						Info,
						new OkHttpClientManager.ResultCallback<String>() {
							@Override
							public void onError(Request request, Exception e) {
								TJDLog.log("bin文件下载失败----->:" + request);
								L4M.Connection_Recovery();
								Vw_Toast.makeText(getResources().getString(
										R.string.strId_ota_fail)).show();
							}

							@Override
							public void onResponse(String response) {
								// The response is the local path of the downloaded file. It is
								// also saved in AppIC.SData under "mBinResponse" so that retries
								// can flash the same file again.
								resStr = response;
								TJDLog.log("bin文件" + "----->:" + response);
								AppIC.SData().setStringData("mBinResponse",
										response);
								PHYOtaUpgrade(response);
							}
						});
	}

/**
 * txt文件下载
 *
 * @param mBuildPath
 * @param desPath
 */
	private void DownTxt(String mBuildPath, String desPath) {
		// Names and places the file the same way as DownBin.
		String Info = desPath.substring(desPath.lastIndexOf("/") + 1);
		String destFileDir = FileUtils.GetPath(1, "tjdsmartphy", mBuildPath + "/");
		String urlone = Constants.EXTRANET + "/" + desPath;
		OkHttpClientManager.downloadAsyn(urlone, destFileDir, Info,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						TJDLog.log("描述文档下载失败----->:" + request);
					}

					@Override
					public void onResponse(String response) {
						TJDLog.log("描述文档" + "----->:" + response);
					}
				});
	}

	/**
	 * Message codes that onUpdateComplete and onError post to mHandler.
	 */
	private final int OTA_SUCCESS = 0;
	private final int OTA_FAIL = 1;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * SDK reports from any thread are applied to the views here.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
				case OTA_SUCCESS:
					// 重置
					L4M.Connection_Recovery();
					Dev.ResetSyn();
					progesss.setProgress(0);
					progesssValue.setText(0 + "");
					lay_full.setVisibility(View.GONE);
					lay_ota.setVisibility(View.GONE);
					btn_ota_update.setVisibility(View.GONE);
					String sss = mActivity.getResources().getString(
							R.string.strId_ota_success);
					Vw_Toast.makeText(sss).show();
					// A path containing ".bin.res" stores setPhyRes(false); any other path stores
					// true.
					if (resStr.contains(".bin.res")) {
						sharedPreferenceUtil.setPhyRes(false);
					} else {
						sharedPreferenceUtil.setPhyRes(true);
					}
					break;
				case OTA_FAIL:
					int inTempStr = bundle.getInt("OTA");
					// Codes 1006 and 1007 show the not-connected toast and never retry; every
					// other code shows the failure toast and may retry.
					if (inTempStr == 1006 || inTempStr == 1007) {
						String supdata = getResources().getString(
								R.string.strId_not_conn);
						Vw_Toast.makeText(supdata).show();
					} else {
						String mm = mActivity.getResources().getString(
								R.string.strId_ota_fail);
						Vw_Toast.makeText(mm).show();
						String hexStr = AppIC.SData().getStringData(
								"mBinResponse");
						// 失败后最多重试两次
						if (update_count < 2) {
							Runnable r = new Runnable() {
								@Override
								public void run() {
									update_count++;
									// The retry uses the path saved under "mBinResponse", 2000 ms
									// after the failure.
									PHYOtaUpgrade(hexStr);
								}
							};
							mHandler.postDelayed(r, 2000L);
						}
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onError(int code) {
		TJDLog.log("onError: " + code);
		// The error code travels in the Bundle under "OTA", where the OTA_FAIL branch reads it.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("OTA", code);
		msg.setData(data);
		msg.what = OTA_FAIL;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onProcess(final float process) {
		TJDLog.log("onProcess: " + process);
		// Views are updated on the UI thread. The cast truncates, so 42.7 sets the bar to 42 while
		// the text shows "42.7".
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				progesss.setProgress((int) process);
				progesssValue.setText(process + "");
			}
		});
	}

	@Override
	public void onUpdateComplete() {
		TJDLog.log("onUpdateComplete");
		Message msg = new Message();
		// Success is routed through mHandler so the reset runs on the handler's thread.
		msg.what = OTA_SUCCESS;
		mHandler.sendMessage(msg);
	}

}
