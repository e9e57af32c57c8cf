/*
 * Sends a wearable's daily health records (steps, sleep, heart rate, blood pressure) and track
 * data to a remote HTTP service, and fetches the same kinds of records back by date or track id.
 * Every public entry point does nothing unless BTManager.Me().GetRemoteType() returns 1.
 * Device_info registers the device, and its response handler stores DevId and DevCode in the
 * shared ICC_APPData store. Every other request reads "D_DevCode" from that store when it is
 * built, so registration has to finish before uploads or downloads carry the code the server
 * returned. All requests are asynchronous, each response goes to a matching private parse method,
 * and request errors reach empty onError handlers.
 */
package com.evdeno.tjdmain.ctrls;

import android.util.Log;

import com.squareup.okhttp.Request;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.ICC_APPData;
import com.melroRen.tjdmain.Constants;
import com.utils.okhttp.OkHttpClientManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every method is static, and callers reach them through the class name
 * or through the singleton.
 */
public class BtDataLoad {
	private static final String TAG="BtDataLoad";
	/**
	 * Created eagerly when the class loads and handed out by getIntance; the private constructor
	 * below blocks any second instance.
	 */
	private static BtDataLoad intance=new BtDataLoad();
	
	private BtDataLoad(){}

	public static BtDataLoad getIntance(){
		return intance;
	}
	
	/**
	 * Reads the registration reply and writes its device fields into ICC_APPData, where every
	 * later request picks up D_DevCode. optString returns "" for a missing key, so a reply such as
	 * {"st":"ok","inf":"add","DevCode":"X"} stores "" for D_DevId and "X" for D_DevCode.
	 */
	private static void parseJsonDevice(String device_info){
        //解析出json
		String st = null,inf=null;
		String DevId=null,DevCode=null;

        try {
            JSONObject object = new JSONObject(device_info);
            st = object.optString("st");

            inf = object.optString("inf");
            
            DevId=object.optString("DevId");
            DevCode=object.optString("DevCode");


        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here on malformed JSON leaves the previously stored D_DevId and D_DevCode
            // as they were.
            return;
        }
        ICC_APPData.GetInstance().setStringData("D_DevId", DevId);
        ICC_APPData.GetInstance().setStringData("D_DevCode", DevCode);
        
        // response was not valid JSON
        if(st == null){
        	return;
        }
        // optString never yields null for a parsed object, so inf can be compared directly. The
        // three cases are "ok" with "check", "ok" with "add", and "err"; any other st value
        // matches none of them.
        if(st.equals("ok") && inf.equals("check")){
        	
        }
        else if(st.equals("ok") && inf.equals("add")){
        	
		}
        else if(st.equals("err")){
			
		}
	}
	
	
	/**
	 * Registers the device under the current user with a form-encoded POST. The user key and id
	 * come from ICC_APPData ("U_key", "U_UsrId"), and the device name comes from
	 * BaseDataList.mAE_DevInfo, which must be non-null when this runs.
	 */
	public static void Device_info(String tempAddr){
		if(BTManager.Me().GetRemoteType()==1){
			
		 // The path has no leading slash, so Constants.EXTRANET has to end with "/" for a valid
		 // URL to form. The other endpoints in this class rely on the same rule.
		 String httpUrl = Constants.EXTRANET + "api/app/0.1/brlt/add";
		 
		 // Returns before the server answers. If the request fails, onError does nothing and the
		 // stored device code keeps its earlier value.
		 OkHttpClientManager.postAsyn(httpUrl, new OkHttpClientManager.ResultCallback<String>(){
			 @Override
			 public void onError(Request request, Exception e) {
			 }

			 @Override
			 public void onResponse(String response) {
				 Log.i(TAG,"上传设备信息返回结果---->"+response);
				
				// This is the only place the device code reaches ICC_APPData in this class.
				parseJsonDevice(response);
			 }
		 },new OkHttpClientManager.Param("key", ICC_APPData.GetInstance().getStringData("U_key")),
		  new OkHttpClientManager.Param("UserID", ICC_APPData.GetInstance().getStringData("U_UsrId")),
		  new OkHttpClientManager.Param("DevType", "brlt"),
		  new OkHttpClientManager.Param("AE_DevAddr", tempAddr),
		  new OkHttpClientManager.Param("AE_DevName", BaseDataList.mAE_DevInfo.mAE_DevName));


		}
		
	}
	//parse用户运动数据返回结果
	private static void parseJsonUserData(String data_step){
        //解析出json
		String step_st = null,step_inf=null;

        try {
            // Upload replies are read with optString, so a reply missing "st" or "inf" gives ""
            // rather than throwing. Only non-JSON text lands in the catch.
            JSONObject object = new JSONObject(data_step);
            step_st = object.optString("st");

            step_inf = object.optString("inf");

            if(step_st.equals("ok")){
           
            }
            else if(step_st.equals("err")){
    			
    		}
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}
	//上传用户运动数据
	public  static void UserDay_Step( String mTime,  String mStep,  String mCalorie,  String mDistance){
		// Uploads one day's step summary as {"DevCode":..., "data":[{DateTime, Step, Calorie,
		// Distance}]}, with every value sent as the string the caller passed.
		if(BTManager.Me().GetRemoteType()==1){
			
		 String httpUrl = Constants.EXTRANET + "api/app/0.1/brlt/up.pedo.ddat";
		 ///////////////////////DateTime/Step/Calorie/Distance
		 
		 JSONObject jsonObj=new JSONObject();
     	JSONArray jsonArray=new JSONArray();
     // On Android, JSONObject.put with a null value removes the key instead of storing null. A
     // null mStep therefore leaves "Step" out of the payload instead of failing.
     try {
			 jsonObj.put("DateTime", mTime);
		  	 jsonObj.put("Step", mStep);
		  	 jsonObj.put("Calorie", mCalorie);
		  	 jsonObj.put("Distance", mDistance);
     } catch (JSONException e1) {
         e1.printStackTrace();
     }	
     
  	// The data array holds exactly one record per call, so several days take several requests.
  	jsonArray.put(jsonObj);
  		  	
  	 JSONObject jsonObj_Step = new JSONObject();
      try {
  		// Read at call time, not at response time. An upload started before registration completes
  		// carries whatever the store then holds for D_DevCode.
  		jsonObj_Step.put("DevCode", ICC_APPData.GetInstance().getStringData("D_DevCode"));
			jsonObj_Step.put("data", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		 
		 // Sends the serialized object as the request body. The reply is only parsed for its
		 // status fields.
		 OkHttpClientManager.postAsynJSONObj(httpUrl, new OkHttpClientManager.ResultCallback<String>(){
			 @Override
			 public void onError(Request request, Exception e) {
			 }

			 @Override
			 public void onResponse(String response) {
				 Log.i(TAG,"天步数上传结果----->："+response);
				
				parseJsonUserData(response);
			 }
		 },jsonObj_Step.toString());


		}
		
	}
	//parse用户开睡数据返回结果
	private static void parseJsonUserSleep(String data_sleep){
        //解析出json
		String sleep_st = null,sleep_inf=null;

        try {
            JSONObject object = new JSONObject(data_sleep);
            sleep_st = object.optString("st");

            sleep_inf = object.optString("inf");

            if(sleep_st.equals("ok")){
           
            }
            else if(sleep_st.equals("err")){
    			
    		}
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}
	/**
	 * Uploads one night's sleep record in the same {"DevCode", "data":[...]} envelope as the step
	 * upload, using eight string fields named nDate through TurnNum.
	 */
	public  static void UserDay_Sleep( String ndate,  String startTime,  String endTime,  String soberTimLen, String lightTimLen , String deepTimLen , String slpLevel , String turnNum){
		if(BTManager.Me().GetRemoteType()==1){
			
		 String httpUrl = Constants.EXTRANET + "api/app/0.1/brlt/up.Slp.ddat";
		 
		 // Field keys are case-sensitive and must match the server's names exactly, for example
		 // "SoberTimLen" and "SlpLevel".
		 JSONObject jsonObj=new JSONObject();
     JSONArray jsonArray=new JSONArray();
    try {
    	jsonObj.put("nDate", ndate);
  		jsonObj.put("StartTime", startTime);
  		jsonObj.put("EndTime", endTime);
   	  jsonObj.put("SoberTimLen", soberTimLen);
   		jsonObj.put("LightTimLen", lightTimLen);
   		jsonObj.put("DeepTimLen", deepTimLen);
   	  jsonObj.put("SlpLevel", slpLevel);
      jsonObj.put("TurnNum", turnNum);
    } catch (JSONException e1) {
        e1.printStackTrace();
    }	
    
 	// As with steps, the array holds a single record.
 	jsonArray.put(jsonObj);
 		  	
 	 JSONObject jsonObj_sleep = new JSONObject();
     try {
    	 jsonObj_sleep.put("DevCode", ICC_APPData.GetInstance().getStringData("D_DevCode"));
    	 jsonObj_sleep.put("data", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		 
		 OkHttpClientManager.postAsynJSONObj(httpUrl, new OkHttpClientManager.ResultCallback<String>(){
			 @Override
			 public void onError(Request request, Exception e) {
			 }

			 @Override
			 public void onResponse(String response) {
				 Log.i(TAG,"睡眠天数据上传结果----->："+response);
				
				parseJsonUserSleep(response);
			 }
		 },jsonObj_sleep.toString());


		}
		
	}
	//parse用户心率返回结果
	private static void parseJsonUserHeartrate(String data_heartrate){
       //解析出json
		String heartrate_st = null,heartrate_inf=null;

       try {
           JSONObject object = new JSONObject(data_heartrate);
           heartrate_st = object.optString("st");

           heartrate_inf = object.optString("inf");

           if(heartrate_st.equals("ok")){
          
           }
           else if(heartrate_st.equals("err")){
    			
    		}
       } catch (JSONException e) {
           e.printStackTrace();
       }
	}
	/**
	 * Uploads one heart-rate measurement. The hrtType argument is sent under the key "MsrType",
	 * which is also the key the download parser reads back.
	 */
	public  static void UserDay_HearTrate(String msrTime,  String hrtType,  String hrtRate){
		if(BTManager.Me().GetRemoteType()==1){
			

		 String httpUrl = Constants.EXTRANET + "api/app/0.1/brlt/up.Hrt.dat";
		 
		 JSONObject jsonObj=new JSONObject();
		 JSONArray jsonArray=new JSONArray();
     try {
    	 // MsrTime identifies the measurement; there is no date field as in the step and sleep
    	 // uploads.
    	 jsonObj.put("MsrTime", msrTime);
  		 jsonObj.put("MsrType", hrtType);
  		 jsonObj.put("HrtRate", hrtRate);
     } catch (JSONException e1) {
         e1.printStackTrace();
     }	
     
  	// The envelope and DevCode handling match the other daily uploads.
  	jsonArray.put(jsonObj);
    JSONObject jsonObj_hear = new JSONObject();
     try {
    	 jsonObj_hear.put("DevCode", ICC_APPData.GetInstance().getStringData("D_DevCode"));
    	 jsonObj_hear.put("data", jsonArray);
         
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		 
		 OkHttpClientManager.postAsynJSONObj(httpUrl, new OkHttpClientManager.ResultCallback<String>(){
			 @Override
			 public void onError(Request request, Exception e) {
			 }

			 @Override
			 public void onResponse(String response) {
				 Log.i(TAG,"心率天数据上传结果----->："+response);
				
				parseJsonUserHeartrate(response);
			 }
		 },jsonObj_hear.toString());


		}
		
	}
	//parse用户血压返回结果
	private static void parseJsonUserBloodpress(String data_bloodpress){
       //解析出json
		String bloodpress_st = null,bloodpress_inf=null;

       try {
           JSONObject object = new JSONObject(data_bloodpress);
           bloodpress_st = object.optString("st");

           bloodpress_inf = object.optString("inf");

           if(bloodpress_st.equals("ok")){
          
           }
           else if(bloodpress_st.equals("err")){
    			
    		}
       } catch (JSONException e) {
           e.printStackTrace();
       }
	}
	/**
	 * Uploads one blood-pressure reading. mhPress goes out as "HPress" and mlPress as "LPress",
	 * the same keys parseJsonDownBloodpress logs.
	 */
	public  static void UserDay_Bloodpress(String msrTime,  String mhPress,  String mlPress){
		if(BTManager.Me().GetRemoteType()==1){
			
		 String httpUrl = Constants.EXTRANET + "api/app/0.1/brlt/up.BldPrs.dat";
		 
		 JSONObject jsonObj=new JSONObject();
		 JSONArray jsonArray=new JSONArray();
     try {
    	 	 jsonObj.put("MsrTime", msrTime);
         jsonObj.put("HPress", mhPress);
         jsonObj.put("LPress", mlPress);
     } catch (JSONException e1) {
         e1.printStackTrace();
     }	
     
  	 // Wrapped in a one-element data array like the other uploads.
  	 jsonArray.put(jsonObj);
  	 JSONObject jsonObj_blood = new JSONObject();
			 try {
		 	 jsonObj_blood.put("DevCode", ICC_APPData.GetInstance().getStringData("D_DevCode"));
		 	 jsonObj_blood.put("data", jsonArray);
		     
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		 
		 OkHttpClientManager.postAsynJSONObj(httpUrl, new OkHttpClientManager.ResultCallback<String>(){
			 @Override
			 public void onError(Request request, Exception e) {
			 }

			 @Override
			 public void onResponse(String response) {
				 Log.i(TAG,"血压天数据上传结果----->："+response);
				
				parseJsonUserBloodpress(response);
			 }
		 },jsonObj_blood.toString());


		}
		
	}
	//parse用户轨迹信息返回结果
	private static void parseJsonUserTrajectoryInfo(String data_bloodpress){
       //解析出json
		String tracinfo_st = null,tracinfo_inf=null;

       try {
           JSONObject object = new JSONObject(data_bloodpress);
           tracinfo_st = object.optString("st");

           tracinfo_inf = object.optString("inf");

           if(tracinfo_st.equals("ok")){
          
           }
           else if(tracinfo_st.equals("err")){
    			
    		}
       } catch (JSONException e) {
           e.printStackTrace();
       }
	}
	/**
	 * Unlike the other uploads, this sends the caller's object as-is, adding neither DevCode nor
	 * the data array. The caller must build the full body the endpoint expects.
	 */
	public  static void UserDay_TrajectoryInfo(JSONObject jsonObj_tracinfo){
		if(BTManager.Me().GetRemoteType()==1){
			
		 String httpUrl = Constants.EXTRANET + "api/app/0.1/brlt/up.trac.Inf";
		 
		 // jsonObj_tracinfo.toString() is evaluated while the call's arguments are built, so a
		 // null argument throws NullPointerException in the caller before any request starts.
		 OkHttpClientManager.postAsynJSONObj(httpUrl, new OkHttpClientManager.ResultCallback<String>(){
			 @Override
			 public void onError(Request request, Exception e) {
			 }

			 @Override
			 public void onResponse(String response) {
				 Log.i(TAG,"轨迹信息上传结果----->："+response);
				
				parseJsonUserTrajectoryInfo(response);
			 }
		 },jsonObj_tracinfo.toString());


		}
		
	}
	//parse用户轨迹信息具体返回结果
	private static void parseJsonUserTrajectoryInfoTime(String data_trajinfoTime){
       //解析出json
		String tracinfo_st = null,tracinfo_inf=null;

       try {
           JSONObject object = new JSONObject(data_trajinfoTime);
           tracinfo_st = object.optString("st");

           tracinfo_inf = object.optString("inf");

           if(tracinfo_st.equals("ok")){
          
           }
           else if(tracinfo_st.equals("err")){
    			
    		}
       } catch (JSONException e) {
           e.printStackTrace();
       }
	}
	
	/**
	 * Sends a caller-built body for per-point track data. Like UserDay_TrajectoryInfo, it adds
	 * nothing to the object it receives.
	 */
	public  static void UserDay_TrajectoryInfoTime(JSONObject jsonObj_tracinfotime){
		if(BTManager.Me().GetRemoteType()==1){
			
		 String httpUrl = Constants.EXTRANET + "api/app/0.1/brlt/up.trac.hdat";
		 
		 // The body comes from jsonObj_tracinfotime.toString(), so a null argument throws before
		 // the request is made.
		 OkHttpClientManager.postAsynJSONObj(httpUrl, new OkHttpClientManager.ResultCallback<String>(){
			 @Override
			 public void onError(Request request, Exception e) {
			 }

			 @Override
			 public void onResponse(String response) {
				 Log.i(TAG,"轨迹详数据上传结果----->："+response);
				
				parseJsonUserTrajectoryInfoTime(response);
			 }
		 },jsonObj_tracinfotime.toString());


		}
		
	}

	
	

    
	
	//parse从网络端下载的天步数结果
	private static void parseJsonDownStep(String down_step){
       //解析出json
		String down_step_st = null,down_step_inf=null;


       // Download replies are read with getString and getJSONArray, which throw when a key is
       // missing. A reply lacking "data", for example one carrying only st and inf, jumps to the
       // catch, and the st branches below are skipped.
       try {
           JSONObject object = new JSONObject(down_step);
            down_step_st = object.getString("st");

           down_step_inf = object.getString("inf");


            JSONArray jsonArray = object.getJSONArray("data");
           // Logs each returned day in order. An empty data array logs nothing but still reaches
           // the status check.
           for (int i = 0; i < jsonArray.length(); i++) {
               JSONObject jsonObject = jsonArray.getJSONObject(i);

                // getString throws if any record lacks one of these keys. The loop then stops at
                // that record, and the records before it have already been logged.
                Log.i(TAG,"Step_DateTime----->:"+jsonObject.getString("DateTime"));
                Log.i(TAG,"Step_Step----->:"+jsonObject.getString("Step"));
                Log.i(TAG,"Step_Calorie----->:"+jsonObject.getString("Calorie"));
                Log.i(TAG,"Step_Distance----->:"+jsonObject.getString("Distance"));
           }

           if(down_step_st.equals("ok")){
          
           }
           else if(down_step_st.equals("err")){
    			
    		}
       } catch (JSONException e) {
           e.printStackTrace();
       }
	}


	/**
	 * Fetches the step records for one day. The device code and date are appended to the query
	 * string without URL encoding, so the caller's date must contain no characters that need
	 * escaping.
	 */
	public  static void UserDownHttpGet_StepDay(String date){
		if(BTManager.Me().GetRemoteType()==1){
			
		 String httpUrl = Constants.EXTRANET + "api/app/0.1/brlt/dw.pedo.ddat?dvcode="+ICC_APPData.GetInstance().getStringData("D_DevCode")+"&td="+date;
		 // A GET with no body, and its reply goes straight to parseJsonDownStep.
		 OkHttpClientManager.getAsyn(httpUrl, new OkHttpClientManager.ResultCallback<String>(){
			 @Override
			 public void onError(Request request, Exception e) {
			 }

			 @Override
			 public void onResponse(String response) {
				 Log.i(TAG,"天步数下载结果----->:"+response);
				
				 parseJsonDownStep(response);
			 }
		 });

		}
		
	}
	
	
	
	
	
	//parse下载天睡眠的结果
	private static void parseJsonDownSleep(String down_sleep){
       //解析出json
		String down_st_sleep = null,down_inf_sleep=null;



       // Follows the same strict parse as the step download. A missing top-level key or record
       // field ends parsing at that point.
       try {
           JSONObject object = new JSONObject(down_sleep);
            down_st_sleep = object.getString("st");

           down_inf_sleep = object.getString("inf");

            JSONArray jsonArray = object.getJSONArray("data");
           // Each record's eight fields are logged under the same names the sleep upload sends.
           for (int i = 0; i < jsonArray.length(); i++) {
               JSONObject jsonObject = jsonArray.getJSONObject(i);

               Log.i(TAG,"Sleep_nDate----->:"+jsonObject.getString("nDate"));
               Log.i(TAG,"Sleep_StartTime----->:"+jsonObject.getString("StartTime"));
               Log.i(TAG,"Sleep_EndTime----->:"+jsonObject.getString("EndTime"));
               Log.i(TAG,"Sleep_SoberTimLen----->:"+jsonObject.getString("SoberTimLen"));
               Log.i(TAG,"Sleep_LightTimLen----->:"+jsonObject.getString("LightTimLen"));
               Log.i(TAG,"Sleep_DeepTimLen----->:"+jsonObject.getString("DeepTimLen"));
               Log.i(TAG,"Sleep_SlpLevel----->:"+jsonObject.getString("SlpLevel"));
               Log.i(TAG,"Sleep_TurnNum----->:"+jsonObject.getString("TurnNum"));

           }

           if(down_st_sleep.equals("ok")){
          
           }
           else if(down_st_sleep.equals("err")){
    			
    		}
       } catch (JSONException e) {
           e.printStackTrace();
       }
	}
	
	
	/**
	 * Requests one day's sleep records, identified by the stored device code plus the td date
	 * parameter.
	 */
	public  static void UserDownHttpGet_Sleep(String date){
		 if(BTManager.Me().GetRemoteType()==1){
			 
		 String httpUrl = Constants.EXTRANET + "api/app/0.1/brlt/dw.Slp.ddat?dvcode="+ICC_APPData.GetInstance().getStringData("D_DevCode")+"&td="+date;
		 OkHttpClientManager.getAsyn(httpUrl, new OkHttpClientManager.ResultCallback<String>(){
			 @Override
			 public void onError(Request request, Exception e) {
			 }

			 @Override
			 public void onResponse(String response) {
			 	 Log.i(TAG,"天睡眠下载结果----->:"+response);

				 	parseJsonDownSleep(response);
			 }
		 });

		}
		
	}


	

	
	
	//parse下载天心率的结果
		private static void parseJsonDownHeartrate(String down_heartrate){
	       //解析出json
			String down_st_heartrate = null,down_inf_heartrate=null;


	       // Unlike the upload, this reads "st", "inf" and "data" with throwing getters, so any
	       // absent key abandons the whole reply.
	       try {
	           JSONObject object = new JSONObject(down_heartrate);
	           down_st_heartrate = object.getString("st");

	           down_inf_heartrate = object.getString("inf");

	           JSONArray jsonArray = object.getJSONArray("data");
	           // Each measurement is logged by MsrTime, MsrType and HrtRate.
	           for (int i = 0; i < jsonArray.length(); i++) {
	               JSONObject jsonObject = jsonArray.getJSONObject(i);

	               Log.i(TAG,"Hear_MsrTime----->:"+jsonObject.getString("MsrTime"));
	               Log.i(TAG,"Hear_MsrType----->:"+jsonObject.getString("MsrType"));
	               Log.i(TAG,"Hear_HrtRate----->:"+jsonObject.getString("HrtRate"));

	           }

	           if(down_st_heartrate.equals("ok")){
	          
	           }
	           else if(down_st_heartrate.equals("err")){
	    			
	    		}
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
		}

		/**
		 * Requests heart-rate records for one day with the same dvcode/td query shape as the step
		 * and sleep downloads.
		 */
		public static void UserDownHttpGet_HearTrate(String date){
			if(BTManager.Me().GetRemoteType()==1){
				
			 String httpUrl = Constants.EXTRANET + "api/app/0.1/brlt/dw.Hrt.dat?dvcode="+ICC_APPData.GetInstance().getStringData("D_DevCode")+"&td="+date;
			 OkHttpClientManager.getAsyn(httpUrl, new OkHttpClientManager.ResultCallback<String>(){
				 @Override
				 public void onError(Request request, Exception e) {
				 }

				 @Override
				 public void onResponse(String response) {
					 Log.i(TAG,"天心率下载结果----->:"+response);
					
					 parseJsonDownHeartrate(response);
				 }
			 });

			}
			
		}
	

	
	
	
	
	
	//parse下载天血压的结果
		private static void parseJsonDownBloodpress(String down_bloodpress){
	       //解析出json
			String down_st_bloodpress = null,down_inf_bloodpress=null;

	       // A reply without a "data" array is treated like malformed JSON: it is caught, and
	       // nothing is logged.
	       try {
	           JSONObject object = new JSONObject(down_bloodpress);
	           down_st_bloodpress = object.getString("st");

	           down_inf_bloodpress = object.getString("inf");


	           JSONArray jsonArray = object.getJSONArray("data");
	           // Logs the systolic and diastolic fields of each record under the keys sent by
	           // UserDay_Bloodpress.
	           for (int i = 0; i < jsonArray.length(); i++) {
	               JSONObject jsonObject = jsonArray.getJSONObject(i);

	               Log.i(TAG,"Blood_MsrTime----->:"+jsonObject.getString("MsrTime"));
	               Log.i(TAG,"Blood_HPress----->:"+jsonObject.getString("HPress"));
	               Log.i(TAG,"Blood_LPress----->:"+jsonObject.getString("LPress"));

	           }

	           if(down_st_bloodpress.equals("ok")){
	          
	           }
	           else if(down_st_bloodpress.equals("err")){
	    			
	    		}
	       } catch (JSONException e) {
	           e.printStackTrace();
	       }
		}


		
		/**
		 * Requests one day's blood-pressure readings. The date is concatenated unencoded, as in
		 * the other daily downloads.
		 */
		public  static void UserDownHttpGet_Bloodpress(String date){
			if(BTManager.Me().GetRemoteType()==1){
				
			 String httpUrl = Constants.EXTRANET + "api/app/0.1/brlt/dw.BldPrs.dat?dvcode="+ICC_APPData.GetInstance().getStringData("D_DevCode")+"&td="+date;
			 OkHttpClientManager.getAsyn(httpUrl, new OkHttpClientManager.ResultCallback<String>(){
				 @Override
				 public void onError(Request request, Exception e) {
				 }

				 @Override
				 public void onResponse(String response) {
					 Log.i(TAG,"天血压下载结果----->:"+response);
					
					parseJsonDownBloodpress(response);
				 }
			 });

			}
			
		}
		
 	
		
      
  	//parse下载轨迹信息的结果
  		private static void parseJsonDownTrajectoryInfo(String down_trajinfo){
  	       //解析出json
  			String down_st_tracinfo = null,down_inf_tracinfo=null;

  	       // The reply lists track summaries. Each record must carry TrackID, TrackName,
  	       // TrStartTim and TrEndTim, or the catch ends parsing.
  	       try {
  	           JSONObject object = new JSONObject(down_trajinfo);
  	           down_st_tracinfo = object.getString("st");

  	           down_inf_tracinfo = object.getString("inf");

  	           JSONArray jsonArray = object.getJSONArray("data");
  	           for (int i = 0; i < jsonArray.length(); i++) {
  	               JSONObject jsonObject = jsonArray.getJSONObject(i);

  	               Log.i(TAG,"TracInfo_TrackID----->:"+jsonObject.getString("TrackID"));
  	               Log.i(TAG,"TracInfo_TrackName----->:"+jsonObject.getString("TrackName"));
  	               Log.i(TAG,"TracInfo_TrStartTim----->:"+jsonObject.getString("TrStartTim"));
  	               Log.i(TAG,"TracInfo_TrEndTim----->:"+jsonObject.getString("TrEndTim"));

  	           }

  	           if(down_st_tracinfo.equals("ok")){
  	          
  	           }
  	           else if(down_st_tracinfo.equals("err")){
  	    			
  	    		}
  	       } catch (JSONException e) {
  	           e.printStackTrace();
  	       }
  		}


  		
  		/**
  		 * Selects data by track id through the trackid parameter instead of by date, while still
  		 * scoping the request with the stored device code.
  		 */
  		public  static void UserDownHttpGet_TrajectoryInfo(String mtrackid){
  			if(BTManager.Me().GetRemoteType()==1){
  				
  			 String httpUrl = Constants.EXTRANET + "api/app/0.1/brlt/dw.trac.Inf?dvcode="+ICC_APPData.GetInstance().getStringData("D_DevCode")+"&trackid="+mtrackid;
  			 OkHttpClientManager.getAsyn(httpUrl, new OkHttpClientManager.ResultCallback<String>(){
  				 @Override
  				 public void onError(Request request, Exception e) {
  				 }

  				 @Override
  				 public void onResponse(String response) {
  					 Log.i(TAG,"轨迹信息下载结果----->:"+response);
  					
  					parseJsonDownTrajectoryInfo(response);
  				 }
  			 });

  			}
  			
  		}
  		
  		
    	
  		//parse下载轨迹详细数据的结果
  		private static void parseJsonDownTrajectoryInfoTime(String down_trajinfoTime){
  	       //解析出json
  			String down_st_tracinfoTime = null,down_inf_tracinfoTime=null;

  	       // Parses the per-point samples of a track, failing over to the catch as soon as any
  	       // expected key is missing.
  	       try {
  	           JSONObject object = new JSONObject(down_trajinfoTime);
  	           down_st_tracinfoTime = object.getString("st");

  	           down_inf_tracinfoTime = object.getString("inf");

  	           JSONArray jsonArray = object.getJSONArray("data");
  	           for (int i = 0; i < jsonArray.length(); i++) {
  	               // Each record is one sample with time, longitude, latitude, speed, height,
  	               // angle and a satellite count field, all read as strings.
  	               JSONObject jsonObject = jsonArray.getJSONObject(i);

  	               Log.i(TAG,"TracInfoTime_TrackID----->:"+jsonObject.getString("TrackID"));
  	               Log.i(TAG,"TracInfoTime_RcdTime----->:"+jsonObject.getString("RcdTime"));
  	               Log.i(TAG,"TracInfoTime_Lon----->:"+jsonObject.getString("Lon"));
  	               Log.i(TAG,"TracInfoTime_Lat----->:"+jsonObject.getString("Lat"));
  	               Log.i(TAG,"TracInfoTime_Speed----->:"+jsonObject.getString("Speed"));
  	               Log.i(TAG,"TracInfoTime_Height----->:"+jsonObject.getString("Height"));
  	               Log.i(TAG,"TracInfoTime_Angle----->:"+jsonObject.getString("Angle"));
  	               Log.i(TAG,"TracInfoTime_StarNum----->:"+jsonObject.getString("StarNum"));

  	           }

  	           if(down_st_tracinfoTime.equals("ok")){
  	          
  	           }
  	           else if(down_st_tracinfoTime.equals("err")){
  	    			
  	    		}
  	       } catch (JSONException e) {
  	           e.printStackTrace();
  	       }
  		}


  		
  		/**
  		 * Requests all detail points for one track id. The id is appended to the URL unencoded.
  		 */
  		public  static void UserDownHttpGet_TrajectoryInfoTime(String intrackid_time){
  			if(BTManager.Me().GetRemoteType()==1){
  				
  			 String httpUrl = Constants.EXTRANET + "api/app/0.1/brlt/dw.trac.hdat?dvcode="+ICC_APPData.GetInstance().getStringData("D_DevCode")+"&trackid="+intrackid_time;
  			 OkHttpClientManager.getAsyn(httpUrl, new OkHttpClientManager.ResultCallback<String>(){
  				 @Override
  				 public void onError(Request request, Exception e) {
  				 }

  				 @Override
  				 public void onResponse(String response) {
  					 Log.i(TAG,"轨迹详细数据下载结果----->:"+response);
  					
  					parseJsonDownTrajectoryInfoTime(response);
  				 }
  			 });

  			}
  			
  		}
  		
		
	//网络回调
	public  interface Http_callBack {
		
		public void dorun();
		
	}

	

}
