/*
 * Shows the connected device's model, MAC address and hardware and software versions, and drives
 * firmware upgrades for it. onResume fills the version fields through Equ_infi and then restores
 * any earlier check from AppIC.SData in CheckUpdateOta; that order matters because the version
 * comparison reads tt_version_r. The check button queries a server; conserve stores the reply,
 * builds local paths and compares versions. It then downloads the description text. The update
 * button flashes an already downloaded binary, or confirms and downloads it first through OTA_Dis
 * and DownBin, and OtaUpgrade then pushes it through UpdateManager with limited retries. Shared
 * string fields set in conserve (SverPath, buildTimePath, TupPath) are what OTA_Dis later uses, so
 * a server check in the same activity instance must come first.
 */
package com.evdeno.tjdmain.ui_page;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.tjdmainS2.views.Vw_Dialog_MakeSure;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Progress;
import com.evdeno.comm.views.Vw_Toast;
import com.evdeno.comm.views.calendar.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.utils.NetworkUtil;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.ctrls.UpdateManager;
import com.melroRen.tjdmain.utils.ByteUtil;
import com.melroRen.tjdmain.utils.FileReadWrite;
import com.utils.okhttp.OkHttpClientManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PA_DevManagerActivity extends Activity implements
		View.OnClickListener {
	public static final String TAG = "PA_DevManagerActivity";
	private Activity mActivity;
	/**
	 * Selects the "ota/" subfolder in getOTAPath; any other type yields only the base folder path.
	 */
	public static final int TYPE_OTA = 0x001;

	private ImageButton iBtn_left;
	private Button btn_ota, btn_ota_update, btn_localota;
	private TextView tt_model, tt_mac, tt_version_r, tt_version_y,
			tt_progress, tt_content, tt_content_version;

	/**
	 * Message codes that handler.handleMessage switches on, each paired with its own bundle key
	 * (DOWN_UPDATE, OTA_VALUE, TXT_VALUE).
	 */
	private final int DOWN_SUCCESS = 0x0001;
	private final int OTA_SUCCESS = 0x0002;
	private final int TXT_SUCCESS = 0x0003;
	private LinearLayout lay_ota, lay_full;
	private ProgressBar progesss;
	private TextView progesssValue;

	/**
	 * The T-prefixed values are read back from FileReadWrite in conserve, so they hold what
	 * storage returned rather than the raw JSON values; tempAddr is the connected MAC.
	 */
	private String TdevType, TmiD, ThVer, TsVer, TbuildTime, TupPath,
			TdiscrPath, TfileSize, tempAddr;
	/**
	 * Together these name the firmware folder: SverPath such as "V1_5-T1" followed by
	 * buildTimePath, the build time with dashes, spaces and colons removed.
	 */
	private String buildTimePath, SverPath;

	private String ServerVer = null;
	private String local_DiscrPath = null;
	private String local_UpPath = null;
	private SharedPreferenceUtil sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pa_device_manager);
		init_View();
	}

	@Override
	public void onDestroy() {
		// Drops pending retry and delayed-upgrade runnables so they do not run against a destroyed
		// activity.
		mHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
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
		Equ_infi();// 设备信息
		CheckUpdateOta();// 是否有固件版本更新
	}

	/**
	 * 检测固件版本更新
	 */
	private void CheckUpdateOta() {
		String Equ_Type = Dev.get_TypeCode();// 设备外型不同，OTA文件路径不同
		ServerVer = AppIC.SData().getStringData("SVer");// 最新版本号
		local_DiscrPath = AppIC.SData().getStringData("local_DiscrPath");// 描述文档路径
		local_UpPath = AppIC.SData().getStringData("local_UpPath");// bin文档路径

		String preFilePath = AppIC.SData().getStringData("preFilePath");// 将要被删除的文件路径
		String EquType = AppIC.SData().getStringData("EquType");// 上一个设备的外型编号
		String TempAddr = AppIC.SData().getStringData("TempAddr");// 连接上一个的Mac地址
		// The previous firmware folder is deleted only when a previous device was recorded and
		// both its MAC and its type code differ from the current ones; a new device of the same
		// type keeps the folder.
		if (!TextUtils.isEmpty(TempAddr) && !TextUtils.isEmpty(EquType)) {
			if (!tempAddr.equals(TempAddr) && !Equ_Type.equals(EquType)) {
				// 更换设备时删除之前的固件文件夹
				if (!TextUtils.isEmpty(preFilePath)) {
					ByteUtil.deleteDirectory(preFilePath);
				}
			}
		}
		// Restores the panel from an earlier check: the description shows if its file still
		// exists, and the update button shows only if the binary exists and the server version is
		// numerically greater.
		if (!TextUtils.isEmpty(ServerVer)) {
			if (!TextUtils.isEmpty(local_DiscrPath)
					&& ByteUtil.fileIsExists(local_DiscrPath)) {
				lay_ota.setVisibility(View.VISIBLE);// 描述框
				tt_content_version.setText(ServerVer);
				try {
					tt_content.setText(ByteUtil.readFile(local_DiscrPath)
							.replace("\\n", "\n"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (!TextUtils.isEmpty(local_UpPath)
					&& ByteUtil.fileIsExists(local_UpPath)) {
				// 检测是否有新版本
				if (TextUtils.isEmpty(tt_version_r.getText().toString())) {
					// With no software version shown (for example no device info filled), the
					// comparison is skipped.
					return;
				}
				// Versions compare as doubles: server "1.5" against device "1.4" gives 1.5 > 1.4,
				// so the update button appears.
				double Version_r = Double.parseDouble(tt_version_r.getText()
						.toString());

				if (Double.parseDouble(ServerVer) > Version_r) {
					btn_ota_update.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 本地固件升级
	 */
	private void LocalUpgrade() {

		// Pushes the fixed file name "SmartBand.bin" to the connected MAC, without the reconnect
		// and retry handling that OtaUpgrade has.
		getFileStreamPath("SmartBand.bin");
		final UpdateManager updateManager = new UpdateManager(mActivity);
		updateManager.updateOTA("SmartBand.bin", tempAddr);
		lay_full.setVisibility(View.VISIBLE);
		updateManager.setOnOTAUpdateListener(new UpdateManager.OnOTAUpdateListener() {
			@Override
			public void startOTA(int fileSize) {

			}

			@Override
			public void progressChanged(int size, int progress) {
				// A zero size would divide by zero in the percentage below, so such reports are
				// ignored.
				if (size == 0)
					return;
				// Integer percent: progress 512 of size 2048 gives 51200 / 2048 = 25.
				int p = progress * 100 / size;
				Log.e(TAG, "progress:" + p);
				progesss.setProgress(p);
				progesssValue.setText(p + "");
				if (p == 100) {
					Vw_Toast.makeText(
							getResources().getString(R.string.strId_ota_success)).show();
					lay_full.setVisibility(View.GONE);
					progesss.setProgress(0);
					progesssValue.setText("0");
					lay_full.setVisibility(View.GONE);
				}
			}

			@Override
			public void finishOTA(boolean isOver) {
				// false reports a failed transfer; this path only hides the overlay and shows a
				// toast.
				if (!isOver) {
					lay_full.setVisibility(View.GONE);
					Vw_Toast.makeText(
							getResources().getString(R.string.strId_ota_fail)).show();
				}
			}
		});
	}

	/**
	 * 本地固件OTA升级
	 */
	private void OtaUpgrade(final String filePath) {

		new File(filePath).getName();

		// Each attempt, including each retry, builds its own UpdateManager and listener for the
		// given file path and the current tempAddr.
		final UpdateManager updateManager = new UpdateManager(mActivity);
		updateManager.updateOTA(filePath, tempAddr);
		lay_full.setVisibility(View.VISIBLE);
		updateManager.setOnOTAUpdateListener(new UpdateManager.OnOTAUpdateListener() {
			@Override
			public void startOTA(int fileSize) {

			}

			@Override
			public void progressChanged(int size, int progress) {
				if (size == 0)
					return;
				int p = progress * 100 / size;
				progesss.setProgress(p);
				progesssValue.setText(p + "");
				if (p == 100) {
					Vw_Toast.makeText(
							getResources().getString(R.string.strId_ota_success)).show();
					// After a full transfer the connection is recovered and device sync state
					// reset; the OTA panel and update button are hidden since the new firmware is
					// now installed.
					L4M.Connection_Recovery();
					Dev.ResetSyn();
					progesss.setProgress(0);
					progesssValue.setText("0");
					lay_full.setVisibility(View.GONE);
					lay_ota.setVisibility(View.GONE);
					btn_ota_update.setVisibility(View.GONE);

				}
			}

			@Override
			public void finishOTA(boolean isOver) {
				if (!isOver) {
					lay_full.setVisibility(View.GONE);
					// 升级失败，再次升级
					final String BinResponse = AppIC.SData().getStringData(
							"BinResponse");
					// 先清除所有待执行的重试，避免重复升级
					mHandler.removeCallbacksAndMessages(null);

					// update_count is reset to 0 by the update button, so after the first failure
					// retries run while it is below 2: count 0 retries and becomes 1, count 1
					// retries and becomes 2, count 2 stops, giving at most two retries 3 seconds
					// apart. The failure toast shows on every failed attempt.
					if (update_count < 2) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								update_count++;
								OtaUpgrade(filePath);
							}
						}, 3000);
					}
					Vw_Toast.makeText(
							getResources().getString(R.string.strId_ota_fail)).show();
				}
			}
		});
	}

	/**
	 * Runs the delayed retry runnables; cleared before each new retry and in onDestroy.
	 */
	Handler mHandler = new Handler();
	int update_count = 0;

	/**
	 * 设备基本信息
	 */
	public void Equ_infi() {
		// This MAC is both the OTA target and the key for detecting a device change in
		// CheckUpdateOta.
		tempAddr = L4M.GetConnectedMAC();
		// Fields are filled only when the remote type is 1; otherwise the text views and btn_ota
		// keep their previous state.
		if (L4M.GetRemoteType() == 1) {
			btn_ota.setVisibility(View.VISIBLE);
			if (tempAddr == null || TextUtils.isEmpty(tempAddr)) {
				return;
			}

			tt_model.setText(L4Command.DevName(tempAddr));
			tt_mac.setText(tempAddr);
			// 获取版本号
			String HWVerCode = Dev.get_HWVerCode();
			String SWVerCode = Dev.get_SWVerCode();
			tt_version_y.setText(HWVerCode);// 硬件版本
			tt_version_r.setText(SWVerCode);// 软件版本
		}
		return;
	}

	public void init_View() {
		// mActivity is the context later given to dialogs, UpdateManager and FileReadWrite, so
		// init_View must run before any of them.
		mActivity = this;
		sp = new SharedPreferenceUtil(mActivity);

		iBtn_left = (ImageButton) findViewById(R.id.btn_left);// 返回
		tt_model = (TextView) findViewById(R.id.tt_equ_model);// 设备信息---型号
		tt_mac = (TextView) findViewById(R.id.tt_equ_mac);// 设备信息---mac地址
		tt_version_r = (TextView) findViewById(R.id.tt_equ_version);// 设备信息---软件版本号
		tt_version_y = (TextView) findViewById(R.id.tt_equ_version_y);// 设备信息---硬件版本号

		tt_content = (TextView) findViewById(R.id.tt_content_ota);// OTA---描述
		tt_content_version = (TextView) findViewById(R.id.tt_content_version);// OTA---版本号
		tt_progress = (TextView) findViewById(R.id.tt_progress);// OTA---进度条

		btn_ota = (Button) findViewById(R.id.btn_ota);// OTA---检测更新
		btn_ota_update = (Button) findViewById(R.id.btn_ota_update);// OTA---升级:修复版本

		btn_localota = (Button) findViewById(R.id.btn_localota);// OTA---升级:固件版本

		lay_ota = (LinearLayout) findViewById(R.id.lay_ota);// ota布局
		lay_full = (LinearLayout) findViewById(R.id.lay_full);// ota满屏
		progesss = (ProgressBar) findViewById(R.id.progesss1);// 进度
		progesssValue = (TextView) findViewById(R.id.progesss_value1);
		// Lets a long release description scroll inside its text view.
		tt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		iBtn_left.setOnClickListener(this);
		btn_ota.setOnClickListener(this);
		btn_ota_update.setOnClickListener(this);

		btn_localota.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_left:
			mActivity.finish();
			break;

		case R.id.btn_localota:
			// 升级本地固件文件
			if (L4M.Get_Connect_flag() == 2) {
				L4M.close_force();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						LocalUpgrade();

					}
				}, 3000);
			} else {
				LocalUpgrade();
			}
			break;

		case R.id.btn_ota:
			// OTA---检测更新
			Vw_Dialog_Progress.Start(mActivity, null,
					3000, new CDownTimer.OnFinishListener() {
						@Override
						public void OnEnd() {
							OTA_Upgrade();
						}
					});

			break;
		case R.id.btn_ota_update:
			// 升级:修复版本
			update_count = 0;
			local_UpPath = AppIC.SData().getStringData("local_UpPath");// bin文档路径
			// An empty path means no check has stored paths yet, and the click does nothing.
			if (!TextUtils.isEmpty(local_UpPath)) {
				// If the binary is already on disk it is flashed directly; otherwise the user is
				// asked to confirm a download first, with the same force-close and 3 second wait
				// when connected.
				if (ByteUtil.fileIsExists(local_UpPath)) {
					if (L4M.Get_Connect_flag() == 2) {
						// 先断开，再连
						L4M.close_force();
						 handler.postDelayed(new Runnable() {
                             @Override
                             public void run() {
                            	 OtaUpgrade(local_UpPath);
                             }
                         }, 3000);
					} else {
						OtaUpgrade(local_UpPath);
					}
				} else {
					if (L4M.Get_Connect_flag() == 2) {
						// 先断开，再连
						L4M.close_force();
						 handler.postDelayed(new Runnable() {
                             @Override
                             public void run() {
                            	 OTA_Dis();
                             }
                         }, 3000);
					} else {
						OTA_Dis();
					}
				}
			}
			break;
		}
	}

	/**
	 * 更新程序 -- 开启
	 */
	public void OTA_Dis() {
		// 弹出是否更新的对话框
		Vw_Dialog_MakeSure vw_Dialog = new Vw_Dialog_MakeSure(mActivity,
				R.string.Str_NUll, getResources().getString(R.string.strId_update_whether));
		// On OK the binary is downloaded into the folder named by SverPath plus buildTimePath,
		// both set by conserve in this instance.
		vw_Dialog
				.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {
					@Override
					public void click() {
						// 下载bin文件
						DownBin(SverPath + buildTimePath, TupPath);
					}
				});
		vw_Dialog.show();
	}

	/**
	 * 升级程序
	 */
	public void OTA_Upgrade() {
		// Without a network only a toast is shown and no request is made.
		if (!NetworkUtil.isNetworkAvailable(mActivity)) {
			Vw_Toast.makeText(getResources()
					.getString(R.string.strId_net_work)).show();
		} else {
			// 网络请求有关操作放这里
			ExectueGet();
		}
	}

	/**
	 * JSON解析
	 */
	protected void JSONAnalysisFail(String binResponse) {
		// Parses an error reply; only NotifyType "1000" produces a toast, and every other reply is
		// ignored silently.
		String st = null;
		String inf = null;
		String NotifyType = null;
		String Content = null;
		JSONObject obj;
		try {
			obj = new JSONObject(binResponse);
			st = obj.optString("st");
			inf = obj.optString("inf");
			NotifyType = obj.optString("NotifyType");
			Content = obj.optString("Content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if ("1000".equals(NotifyType)) {
			Vw_Toast.makeText(
					getResources().getString(com.evdeno.melroRen.R.string.strid_server_fail)).show();
		}
	}

	/**
	 * JSON解析
	 */
	protected void JSONAnalysisSucc(String binResponse) {
		String DevType = null;
		String MID = null;
		String HVer = null;
		String SVer = null;
		String BuildTime = null;
		String DiscrPath = null;
		String UpPath = null;
		String FileSize = null;

		JSONObject obj;
		try {
			// optString returns an empty string for a missing key, so absent fields become ""
			// rather than null.
			obj = new JSONObject(binResponse);
			DevType = obj.optString("DevType");
			MID = obj.optString("MID");
			HVer = obj.optString("HVer");
			SVer = obj.optString("SVer");
			BuildTime = obj.optString("BuildTime");
			DiscrPath = obj.optString("DiscrPath");
			UpPath = obj.optString("UpPath");
			FileSize = obj.optString("fileSize");
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON stops here without storing anything.
			return;
		}

		conserve(DevType, MID, HVer, SVer, BuildTime, DiscrPath, UpPath,
				FileSize);

	}

	/**
	 * 信息存储
	 */
	public void conserve(String DevType, String MID, String HVer, String SVer,
			String BuildTime, String DiscrPath, String UpPath, String FileSize) {
		// Values are saved and read back; if a save or read throws, later fields in that block
		// keep their earlier values.
		FileReadWrite fileReadWrite = new FileReadWrite(mActivity);
		try {
			fileReadWrite.save("devType", DevType);
			fileReadWrite.save("miD", MID);
			fileReadWrite.save("hVer", HVer);
			fileReadWrite.save("sVer", SVer);
			fileReadWrite.save("buildTime", BuildTime);
			fileReadWrite.save("discrPath", DiscrPath);
			fileReadWrite.save("upPath", UpPath);
			fileReadWrite.save("fileSize", FileSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			TdevType = fileReadWrite.read("devType");
			TmiD = fileReadWrite.read("miD");
			ThVer = fileReadWrite.read("hVer");
			TsVer = fileReadWrite.read("sVer");
			TbuildTime = fileReadWrite.read("buildTime");
			TdiscrPath = fileReadWrite.read("discrPath");
			TupPath = fileReadWrite.read("upPath");
			TfileSize = fileReadWrite.read("fileSize");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 外型编号
		String Equ_Type = Dev.get_TypeCode();
		// Published to AppIC.SData so CheckUpdateOta can restore the panel on a later resume.
		AppIC.SData().setStringData("SVer", TsVer);
		AppIC.SData().setStringData("DiscrPath", TdiscrPath);
		AppIC.SData().setStringData("UpPath", TupPath);
		AppIC.SData().setStringData("TbuildTime", TbuildTime);

		// 将描述和固件路径拆分
		String mDiscrPath = TdiscrPath.substring(TdiscrPath.lastIndexOf("/") + 1);
		String mUpPath = TupPath.substring(TupPath.lastIndexOf("/") + 1);

		// TsVer "1.5" with type code "T1" gives "V1_5-T1".
		SverPath = "V" + TsVer.replace(".", "_") + "-" + Equ_Type;
		buildTimePath = TbuildTime.replace("-", "").replace(" ", "")
				.replace(":", "");
		String MDiscrPath = getTupPath(SverPath + buildTimePath + "/"
				+ mDiscrPath);// 描述本地路径
		String MUpPath = getTupPath(SverPath + buildTimePath + "/" + mUpPath);// 固件本地路径
		AppIC.SData().setStringData("local_DiscrPath", MDiscrPath);
		AppIC.SData().setStringData("local_UpPath", MUpPath);
		AppIC.SData().setStringData("preFilePath",
				getTupPath(SverPath + buildTimePath));// 安装目录
		AppIC.SData().setStringData("EquType", Equ_Type);

		// If either version is not a number, the method returns after the paths are saved but
		// leaves the panel unchanged.
		double ServerVer;
		double LocalVer;
		try {
			ServerVer = Double.parseDouble(TsVer);
			LocalVer = Double.parseDouble(tt_version_r.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		Log.i(TAG, "ServerVer----->:" + ServerVer);
		Log.i(TAG, "LocalVer----->:" + LocalVer);
		// A newer server version shows the panel and update button and fetches the description;
		// otherwise both are hidden and an up-to-date toast appears.
		if (ServerVer > LocalVer) {
			lay_ota.setVisibility(View.VISIBLE);
			btn_ota_update.setVisibility(View.VISIBLE);
			tt_content_version.setText(ServerVer + "");
			// 下载文档内容
			DownTxt(SverPath + buildTimePath, TdiscrPath);

		} else {
			lay_ota.setVisibility(View.GONE);
			btn_ota_update.setVisibility(View.GONE);
			Vw_Toast.makeText(getResources()
					.getString(R.string.strId_up_version)).show();
		}
	}

	public String getTupPath(String localSubPath) {
		return getOTAPath(TYPE_OTA, localSubPath);
	}

	/**
	 * 固件绝对路径
	 */
	public String getOTAPath(int type, String subFolder) {
		// Builds external storage root + "/tjdsmartwh/" + "ota/" + subFolder; "V1_5-T1X/desc.txt"
		// becomes <root>/tjdsmartwh/ota/V1_5-T1X/desc.txt.
		StringBuilder targetPath = new StringBuilder();
		targetPath.append(Environment.getExternalStorageDirectory()
				+ "/tjdsmartwh");
		targetPath.append(File.separator);

		// 升级本地固件文件名
		if (type == TYPE_OTA) {

			targetPath.append("ota/" + subFolder);
		}
		return targetPath.toString();
	}

	/**
	 * get 网址路径
	 */
	private String getTupUrl(String localSubUrl) {
		// Prefixes the server base onto the given relative path; DownBin adds a leading "/" and
		// DownTxt passes its path as is.
		return "https://app.firmware.example" + localSubUrl;
	}

	/**
	 * ota检测
	 */
	private void ExectueGet() {
		// 硬件版本
		try {
			// The hardware version is parsed only for logging; a parse failure does not stop the
			// query, which sends the raw codes from Dev.
			double HWVersion = Double.parseDouble(tt_version_y.getText()
					.toString());
			Log.i(TAG, "硬件版本----->:" + HWVersion);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		String DevTypeCode = Dev.get_TypeCode();
		String MIDCode = Dev.get_VendorCode();
		final String HwUrl = "https://app.firmware.example/api/ota/0.1/brlt/inf.new?devtype=" +
				DevTypeCode+ "&hver=" + Dev.get_HWVerCode() + "&sver=" +
				 Dev.get_SWVerCode() + "&mid=" + MIDCode;
		OkHttpClientManager.getAsyn(HwUrl,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						Log.e(TAG, "所有信息获取失败----->:" + request);
					}

					@Override
					public void onResponse(String binResponse) {
						Log.i(TAG, "所有信息----->:" + binResponse);
						// A literal "Null" body is ignored. A body containing all four substrings
						// st, inf, NotifyType and Content anywhere is handled as an error reply;
						// any other body goes to JSONAnalysisSucc.
						if (!binResponse.equals("Null")) {
							if (binResponse.contains("st")
									&& binResponse.contains("inf")
									&& binResponse.contains("NotifyType")
									&& binResponse.contains("Content")) {
								JSONAnalysisFail(binResponse);
							} else {
								JSONAnalysisSucc(binResponse);
							}
						}
					}
				});
	}

	/**
	 * bin文件下载
	 */
	private void DownBin(String SverPath, String TupPath) {

		final String UpPath = TupPath.substring(TupPath.lastIndexOf("/") + 1);// bin文件名
		String getUpPath = getTupPath(SverPath + "/");// bin文件路径
		String HwUrl = getTupUrl("/" + TupPath);// bin文件下载路径
		// The string handed to onResponse is treated as the saved file's path; it is stored under
		// "BinResponse" and flashed at once. Download errors are only logged.
		OkHttpClientManager.downloadAsynBin(HwUrl, getUpPath, UpPath,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						Log.e(TAG, "bin文件下载失败----->:" + request);
					}

					@Override
					public void onResponse(String binResponse) {
						Log.i(TAG, "bin文件----->:" + binResponse);

						// 存入本地路径+文件名
						AppIC.SData().setStringData("BinResponse", binResponse);
						OtaUpgrade(binResponse);

					}

				});
	}

	/**
	 * Txt文件下载
	 */
	private void DownTxt(String SverPath, String TdiscrPath) {

		final String DIS_Path = TdiscrPath.substring(TdiscrPath
				.lastIndexOf("/") + 1);// Txt文件名
		String getTxtPath = getTupPath(SverPath + "/");// Txt下载路径
		final String HwUrl = getTupUrl(TdiscrPath);// Txt文件路径
		// The downloaded text is read back, and literal backslash-n sequences become real line
		// breaks before display.
		OkHttpClientManager.downloadAsyn(HwUrl, getTxtPath, DIS_Path,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						Log.e(TAG, "描述文档下载失败----->:" + request);
					}

					@Override
					public void onResponse(String binResponse) {
						Log.i(TAG, "描述文档----->:" + binResponse);

						try {
							// 读取文件
							tt_content.setText(ByteUtil.readFile(binResponse)
									.replace("\\n", "\n"));
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Handles the three message codes through their bundle keys; onClick also uses it for the 3
	 * second delay after a forced close, and onDestroy clears it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case DOWN_SUCCESS:
				String version = bundle.getString("DOWN_UPDATE");
				Log.i(TAG, "版本信息-->" + version);
				JSONAnalysisSucc(version);
				break;
			case OTA_SUCCESS:
				String path = bundle.getString("OTA_VALUE");

				OtaUpgrade(path);
				break;
			case TXT_SUCCESS:
				String txtPath = bundle.getString("TXT_VALUE");
				Log.i(TAG, "描述文档路径-->" + txtPath);
				try {
					// 读取文件
					tt_content.setText(ByteUtil.readFile(txtPath).replace("\\n",
							"\n"));
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

}
