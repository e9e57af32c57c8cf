/*
 * Lazily created singleton over the private SharedPreferences file "config", opened from the
 * application context that ICC.getApplct() returns. Typed getters return fixed defaults for
 * missing keys (empty string, 0, false, 0.0f), and each setter writes with commit(), which blocks
 * until the change is stored. The _ID variants prefix keys with "ICC.DB." and append an id, so one
 * name can hold a separate value per id.
 */
package com.evdeno.tjdmain.icentre;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ICC_APPData {
	
	
	private static Lock lockHelper = new ReentrantLock();
	private Context content;
	private SharedPreferences sp;
	
	private static ICC_APPData me_obj = null;
	public String 	  PackageName;
	public ICC_APPData(){
		content = ICC.getApplct().getApplicationContext();
		sp = content.getSharedPreferences("config", Context.MODE_PRIVATE);
	    try {
			// PackageName stays null if the package manager cannot find the app's own package; the
			// exception is only printed.
			PackageName = content.getPackageManager().
					getPackageInfo(content.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The lock makes concurrent first calls create a single instance; later calls just return it.
	 */
	public static ICC_APPData GetInstance(){
		lockHelper.lock();
		if (me_obj==null) 
			me_obj = new ICC_APPData(); 
		lockHelper.unlock();
		return me_obj;
	}
	
	public String getStringData(String name){
		return sp.getString(name, "");
	}
	public void setStringData(String name,String value){
		sp.edit().putString(name, value).commit();
	}

	public int getIntData(String name){
		return sp.getInt(name, 0);
	}
	public void addIntData(String name){
		// A missing key reads as 0, so the first increment stores 1.
		sp.edit().putInt(name, getIntData(name)+1).commit();;
	}
	public void setIntData(String name,int value){
		sp.edit().putInt(name, value).commit();
	}
	
	public boolean getBooleanData(String name){
		return sp.getBoolean(name, false);
	}
	public void setBooleanData(String name,boolean value){
		sp.edit().putBoolean(name, value).commit();
	}
	
	public float getFloatData(String name){
		return sp.getFloat(name, 0.0f);
	}
	public void setFloatData(String name,float value){
		sp.edit().putFloat(name, value).commit();
	}
	
	public long getLongData(String name){
		return sp.getLong(name, 0);
	}
	public void setLongData(String name,long value){
		sp.edit().putLong(name, value).commit();
	}
	
	private final static String TJxConfigSnname = "ICC.DB.";
	public String getStringData_ID(String name,String id){
		// The key is the prefix, the name, ".ID." and the id; for example, name "myInfo_unit" with
		// id "42" gives "ICC.DB.myInfo_unit.ID.42". The int overloads below build the same key, so
		// id 42 and "42" share a value.
		return sp.getString(TJxConfigSnname + name + ".ID."+id, "");
	}
	public void setStringData_ID(String name,String id, String value){
		sp.edit().putString(TJxConfigSnname + name + ".ID."+id, value).commit();
	}

	public String getStringData_ID(String name,int id){
		return sp.getString(TJxConfigSnname + name + ".ID."+String.valueOf(id), "");
	}
	public void setStringData_ID(String name,int id, String value){
		sp.edit().putString(TJxConfigSnname + name + ".ID."+String.valueOf(id), value).commit();
	}
	
	public int getIntData_ID(String name,int id){
		// Integer keys omit the dot after ID, for example "ICC.DB.steps.ID7", so they differ from
		// the string-keyed form for the same name and id.
		return sp.getInt(TJxConfigSnname + name + ".ID"+String.valueOf(id), 0);
	}
	public void addIntData_ID(String name,int id){
		sp.edit().putInt(TJxConfigSnname + name + ".ID"+String.valueOf(id), getIntData_ID(name,id)+1).commit();
	}
	public void setIntData_ID(String name,int id,int value){
		sp.edit().putInt(TJxConfigSnname + name + ".ID"+String.valueOf(id), value).commit();
	}
	
	
	private void ______________________________1(){}
}
