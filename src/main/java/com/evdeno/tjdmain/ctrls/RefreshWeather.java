/*
 * Finds the device position, fetches a daily forecast for it and passes a summary command to
 * BTManager. Constructing an instance starts an AMap high-accuracy location client, and each fix
 * stores lat/lng and calls getWeather. getWeather only proceeds after turnON(true) and clears that
 * flag, so each turnON yields at most one request. A background thread reverse-geocodes the city
 * name, downloads the forecast and posts both to mHandler. mHandler builds the command, sends it
 * and stops location; a failed forecast request also stops location.
 */
package com.evdeno.tjdmain.ctrls;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evdeno.tjdmain.devices.btv2.BTManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefreshWeather {
	Context mContext;
	AMapLocationClient mlocationClient;
	public AMapLocationClientOption mLocationOption = null;
	private double lat,lng;
	/**
	 * Set true by the first location callback and never reset; getWeather needs both this and
	 * onGetWeather.
	 */
	private boolean isLocation;
	boolean onGetWeather;

	class WeatherModel{
		String date;
		double min;
		double max;
		String type;
		String typeName;
		int week;
	}

	public RefreshWeather(Context context) {
		mContext = context;
		initLocation();
	}

	private void initLocation() {
		mlocationClient = new AMapLocationClient(mContext);
		mLocationOption = new AMapLocationClientOption();
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mlocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation mLocation) {
				lat = mLocation.getLatitude();
				lng = mLocation.getLongitude();
				System.out.println(lat + " BB " + lng);
				isLocation = true;
				// A fix that arrives before turnON(true) does nothing here, so the weather comes
				// from a later fix.
				getWeather();

			}
		});
		// 设置定位参数
		mlocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mlocationClient.startLocation();
	}

	public void turnON(boolean onGetWeather) {
		this.onGetWeather = onGetWeather;
	}

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that builds this
	 * object, so RefreshWeather must be constructed on a looper thread such as the main thread. A
	 * what of 0 carries the city and the forecast joined by "<@>"; any other value only stops
	 * location.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					String tempData = (String) msg.obj;
					// An empty city still splits into an empty first part, so index 1 is always
					// the forecast JSON.
					String mycityName = tempData.split("<@>")[0];
					String responseData = tempData.split("<@>")[1];

					JSONObject jsonObject = new JSONObject(responseData);
					int cod = jsonObject.getInt("cod");
					// Only a cod of 200 builds and sends the command; other codes fall through to
					// stopLocal.
					if (cod == 200) {
						JSONObject city = jsonObject.getJSONObject("city");
						city.getString("name");
						JSONArray list = jsonObject.getJSONArray("list");
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						String str = "";
						for (int i = 0; i < list.length(); i++) {
							JSONObject item = list.getJSONObject(i);
							WeatherModel wm = new WeatherModel();
							// dt is in seconds, so ×1000 gives milliseconds; week runs from 0 for
							// Sunday to 6 for Saturday.
							Date dt = new Date(item.getLong("dt") * 1000);
							Calendar cal = Calendar.getInstance();
							cal.setTime(dt);
							wm.week = (cal.get(Calendar.DAY_OF_WEEK)-1);
							wm.date = sdf.format(dt);
							JSONObject temp = item.getJSONObject("temp");
							// Converts Kelvin to Celsius: 300.15 becomes about 27.0, which the "0"
							// pattern prints as 27.
							wm.max = temp.getDouble("max") -273.15;
							wm.min = temp.getDouble("min") -273.15;
							JSONArray weather = item.getJSONArray("weather");
							wm.type = weather.getJSONObject(0).getString(
									"icon");
							wm.typeName = weather.getJSONObject(0).getString(
									"description");
							DecimalFormat decimalFormat = new DecimalFormat("0");
							str += String.valueOf(wm.week) + ",";
							str += wm.date + ",";
							str += decimalFormat.format(wm.min) +",";
							str += decimalFormat.format(wm.max) +",";
							str += wm.type +",";
							str += wm.typeName;
							// Days 0 to 4 are followed by "|" and the loop goes on; day 5 ends the
							// loop, so at most six days are sent.
							if(i < 5 && i < list.length()){
								str += "|";
							}else{
								break;
							}
						}
						String[] Msgs = { "$LHBT TJD_APP TJD_Dev 0 124 X0,WEATHER;"+mycityName+";"+ str +"#"};
						System.out.println(Msgs[0]);
						BTManager.Me().OCmd(0, "", Msgs,3000);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after parsing whether it succeeded or not, so one forecast ends location
				// updates for this instance.
				stopLocal();
				break;
			default:
				stopLocal();
				break;
			}
		}
	};


	/**
	 * Scans address_components of the first result and keeps the long_name of a component whose
	 * types text is exactly ["locality","political"]; a later match overwrites an earlier one.
	 * Returns an empty string when nothing matches or a field is missing.
	 */
	public String getGeoCity(final JSONObject jsonObject) {
		String locName = new String();
		try {
			JSONArray json_data1 = ((JSONArray) jsonObject.get("results"))
					.getJSONObject(0).getJSONArray("address_components");
			int length = json_data1.length();

			for (int i = 0; i < length; i++) {
				JSONObject oj = json_data1.getJSONObject(i);
				if (oj.getString("types").equals(
						"[\"locality\",\"political\"]")) {
					locName = oj.getString("long_name");
				}
			}
			return locName;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return locName;
	}

	public Location getLocation(Context context) {
		// 获取定位服务
		LocationManager locMan = (LocationManager) context
				.getSystemService(context.LOCATION_SERVICE);
		// 获取最近一次已知位置，GPS 优先，其次网络
		Location location = locMan
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = locMan
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return location;
	}

	public void getWeather() {
		if(isLocation && onGetWeather){
			// Cleared before the thread starts, so later fixes start no new request until
			// turnON(true) is called again.
			onGetWeather = false;
			new Thread(new Runnable() {

				@Override
				public void run() {
					String locCityName = "";
					// An exact 0 latitude falls back to the system's last known location, or to
					// 0,0 when there is none.
					if(lat==0){
						Location loc = getLocation(mContext);
						if (loc == null) {
							lat = 0;
							lng = 0;
						} else {
							lat = loc.getLatitude();
							lng = loc.getLongitude();
						}
					}
					HttpURLConnection conn;
					// ========== Get Location ==========
					try {
						String mapUriStr = System.getProperty("lelife.geocode.url", "https://maps.google.cn") + "/maps/api/geocode/json?"
								+ "latlng="
								+ String.valueOf(lat)
								+ ","
								+ String.valueOf(lng)
								+ "&sensor=true&&language=en-us";
						String uriStr = mapUriStr.toString();
						URL url = new URL(uriStr);
						conn = (HttpURLConnection) url.openConnection();
						conn.setRequestMethod("GET");
						conn.setConnectTimeout(10000); // 设置连接超时
						conn.setReadTimeout(5000); // 设置读取超时
						// A geocoding failure only leaves the city name empty; the forecast
						// request below still runs.
						if (conn.getResponseCode() == 200) {
							InputStream inputStream = conn.getInputStream();
							// 将输入流转化为String
							String responseData = getStringFromInputStream(inputStream);
							JSONObject jsonObject = new JSONObject(responseData);
							locCityName = getGeoCity(jsonObject);
							Log.e("tag_lh_debug", locCityName);
						} else {
							Log.e("tag_lh_debug", "请求失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// =========== Get Weather ==========
					try {
						URL url = new URL(System.getProperty("lelife.weather.url", "https://api.openweathermap.org") + "/data/2.5/forecast/daily?lat="
                                + String.valueOf(lat)
                                + "&lon="
                                + String.valueOf(lng)
                                + "&appid=YOUR_OPENWEATHERMAP_APP_ID");
						conn = (HttpURLConnection) url.openConnection();
						conn.setRequestMethod("GET");
						conn.setConnectTimeout(10000); // 设置连接超时
						conn.setReadTimeout(5000); // 设置读取超时
						if (conn.getResponseCode() == 200) {
							InputStream inputStream = conn.getInputStream();
							// 将输入流转化为String
							String responseData = getStringFromInputStream(inputStream);
							Message message = new Message();
							message.what = 0;
							// The city name and the raw forecast travel as one string, which the
							// handler splits again.
							locCityName += "<@>"+responseData;
							message.obj = locCityName;
							if (mHandler != null) {
								mHandler.sendMessage(message);
							}
						} else {
							Log.e("tag", "请求失败");
							// Non-200 replies and I/O errors post what 1, which only stops
							// location.
							Message message = new Message();
							message.what = 1;
							if (mHandler != null) {
								mHandler.sendMessage(message);
							}
						}
					} catch (MalformedURLException e) {
						Message message = new Message();
						message.what = 1;
						if (mHandler != null) {
							mHandler.sendMessage(message);
						}
						e.printStackTrace();
					} catch (IOException e) {
						Message message = new Message();
						message.what = 1;
						if (mHandler != null) {
							mHandler.sendMessage(message);
						}
						e.printStackTrace();
					}
				}
			}).start();

		}
	}

	private static String getStringFromInputStream(InputStream is)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		// 一定要写len=is.read(buffer)
		// 如果while((is.read(buffer))!=-1)则无法将数据写入buffer中
		while ((len = is.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		is.close();
		String html = baos.toString(); // 把流中的数据按平台默认编码转换成字符串
		baos.close();
		return html;
	}

	/**
	 * Nulls the client, and nothing in this class recreates it, so this instance gets no more
	 * fixes; repeated calls do nothing.
	 */
	private void stopLocal() {
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient = null;
			mLocationOption = null;
		}
	}
}
