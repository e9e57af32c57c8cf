/*
 * Shows the five alarm slots of the connected device and lets the user switch each slot on or off,
 * or open it for editing. On every resume, GetClockData reads the stored slot data for the
 * connected MAC address and fills the hour, minute and switch views, then configure_view attaches
 * a click listener to each switch. A switch click calls OpenClock, which rebuilds the whole alarm
 * from storage with the new on/off value and passes it to L4Command.AlarmClockSet. Only when that
 * returns "OK" is a save queued and a result listener set. Results are handled on the UI thread
 * and confirm queued saves oldest first, while a command that is not accepted restores the switch
 * from storage.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.iielse.switchbutton.SwitchView;
import com.evdeno.tjdmainS2.ErrShow;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.AlarmClock;
import com.melroRen.tjdmain.contr.Health_Clock;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.db.database.ClockDaoImpl;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 5 个闹钟设置页面
 */
public class PA_AlarmClockActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Log tag used by the switch listeners.
	 */
	public static final String TAG = "PA_AlarmClockActivity";

	private SharedPreferenceUtil sp;
	private ImageButton iBtn_left;
	private ImageView img_add_clock;
	
	/**
	 * Used only by the queued save runnables, which write a slot's values once the device reports
	 * success.
	 */
	private ClockDaoImpl mClockDaoImpl;
	
	/**
	 * Set to this in init_View; serves as the context for the Health_Clock reads and for ErrShow.
	 */
	Activity mActivity;
	
	private LinearLayout clock_lay_one,clock_lay_two,clock_lay_three,clock_lay_four,clock_lay_five;
	
	private TextView clock_tv_hour0,clock_tv_minute0,clock_tv_hour1,clock_tv_minute1;
	private TextView clock_tv_hour2,clock_tv_minute2,clock_tv_hour3,clock_tv_minute3;
	private TextView clock_tv_hour4,clock_tv_minute4;
	
	private TextView tv_timeMode0,tv_timeMode1,tv_timeMode2,tv_timeMode3,tv_timeMode4;
	private SwitchView cb_clock0,cb_clock1,cb_clock2,cb_clock3,cb_clock4;
	/**
	 * The three arrays are indexed by slot number 0 to 4 and are filled in init_View; the click
	 * listener reads a slot's state from switchs.
	 */
	private SwitchView[] switchs = new SwitchView[5];
	private TextView[] clock_tv_hourG = new TextView[5];
    private TextView[] clock_tv_minuteG = new TextView[5];
    
    public int switch_Set_Flag = 0;		// 赋值标志
    public int switch_Set_Index = 255;	// 当前赋值的 switch Index
    public int switch_Set_St = 255;		// 赋值的 On/Off 状态
	
	private String timeStr = "24";
	/**
	 * clock0 to clock4 hold the last on/off value, 1 or 0, requested for each slot, and that value
	 * is passed to OpenClock.
	 */
	private int clock0 = 0;
	private int clock1 = 0;
	private int clock2 = 0;
	private int clock3 = 0;
	private int clock4 = 0;
	
	/**
	 * OpenClock overwrites these working values from storage before it reads them, so these
	 * initial strings never reach a command.
	 */
	String tempHour_Str = "7";
	/** 分 */
	String tempMinute_Str = "30";
	/** 重复 */
	String tempRepeat_Str = "1";
	/** 延迟时间 */
	String tempInterval_Str = "10";
	
	/** 用户填写最终的提醒星期 */
	byte[] weekday_checkValue = null;

	/**
	 * Refreshed from L4M.GetConnectedMAC on each resume; it is the key for reading slot data and
	 * is copied into every queued save.
	 */
	private String tempAddr;

	/** 待确认的保存, 按发送顺序 */
	private final Queue<Runnable> pendingSaves = new LinkedList<Runnable>();

	@Override
	protected void onDestroy() {
		// Emptying the queue means a result that arrives after destruction polls null and saves
		// nothing.
		pendingSaves.clear();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pa_alarm_clock_main);
		
		// Views are bound once here, while data loading sits in onResume, so returning from
		// PA_AddClockActivity shows the edited values.
		init_View();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		GetClockData();
	}
	
	/**
	 * Reloads all five slots from storage on every resume, so the display follows whatever the
	 * editor screen saved.
	 */
	private void GetClockData() {
		tempAddr = L4M.GetConnectedMAC();
		timeStr = L4M.GetUser_TimeMode();					// 时间制式
		
		// ClockAllData holds the hour, minute and switch value of each of the five slots for this
		// address.
		Health_Clock.ClockAllData clockA = Health_Clock.GetTempClockAllData(mActivity, tempAddr);
		
		clock_tv_hour0.setText(clockA.mHour0);
		clock_tv_minute0.setText(clockA.mMinute0);
		cb_clock0.setOpened(clockA.mSW0); // 记住开关状态
		
		clock_tv_hour1.setText(clockA.mHour1);
		clock_tv_minute1.setText(clockA.mMinute1);
		cb_clock1.setOpened(clockA.mSW1); // 记住开关状态
		
		clock_tv_hour2.setText(clockA.mHour2);
		clock_tv_minute2.setText(clockA.mMinute2);
		cb_clock2.setOpened(clockA.mSW2); // 记住开关状态
		
		clock_tv_hour3.setText(clockA.mHour3);
		clock_tv_minute3.setText(clockA.mMinute3);
		cb_clock3.setOpened(clockA.mSW3); // 记住开关状态
		
		clock_tv_hour4.setText(clockA.mHour4);
		clock_tv_minute4.setText(clockA.mMinute4);
		cb_clock4.setOpened(clockA.mSW4); // 记住开关状态
				
		// Listeners are attached after the stored states are applied above; since this runs on
		// each resume, fresh listeners replace the earlier ones.
		configure_view();
	}

	private void clock_switch_init(){
		for (int i = 0; i < 5; i++) {
			
			String clockId_Str = sp.getClockId(i);
			
			if (clockId_Str != null) {
				int clockId_int = Integer.parseInt(clockId_Str, 16);
				if (sp.getSwitchEnable(clockId_int)) {
					switchs[clockId_int].setOpened(true);
				}else{
					switchs[clockId_int].setOpened(false);
				}
			}
		}
	}
	
	public void init_View() {
		mActivity = this;
		
		sp = new SharedPreferenceUtil(this);
		
		iBtn_left = (ImageButton) findViewById(R.id.btn_left);
		img_add_clock = (ImageView) findViewById(R.id.img_add_clock);
		
		// The DAO is kept for the saves that OpenClock queues.
		mClockDaoImpl = ClockDaoImpl.getInstance(mActivity);
		
		clock_lay_one = (LinearLayout)findViewById(R.id.clock_lay_one);
		clock_lay_two = (LinearLayout)findViewById(R.id.clock_lay_two);
		clock_lay_three = (LinearLayout)findViewById(R.id.clock_lay_three);
		clock_lay_four = (LinearLayout)findViewById(R.id.clock_lay_four);
		clock_lay_five = (LinearLayout)findViewById(R.id.clock_lay_five);
		
		clock_tv_hour0 = (TextView)findViewById(R.id.clock_tv_hour0);
		clock_tv_minute0 = (TextView)findViewById(R.id.clock_tv_minute0);
		clock_tv_hour1 = (TextView)findViewById(R.id.clock_tv_hour1);
		clock_tv_minute1 = (TextView)findViewById(R.id.clock_tv_minute1);
		clock_tv_hour2 = (TextView)findViewById(R.id.clock_tv_hour2);
		clock_tv_minute2 = (TextView)findViewById(R.id.clock_tv_minute2);
		clock_tv_hour3 = (TextView)findViewById(R.id.clock_tv_hour3);
		clock_tv_minute3 = (TextView)findViewById(R.id.clock_tv_minute3);
		clock_tv_hour4 = (TextView)findViewById(R.id.clock_tv_hour4);
		clock_tv_minute4 = (TextView)findViewById(R.id.clock_tv_minute4);
		
		tv_timeMode0 =  (TextView)findViewById(R.id.tv_timeMode0);
		tv_timeMode1 =  (TextView)findViewById(R.id.tv_timeMode1);
		tv_timeMode2 =  (TextView)findViewById(R.id.tv_timeMode2);
		tv_timeMode3 =  (TextView)findViewById(R.id.tv_timeMode3);
		tv_timeMode4 =  (TextView)findViewById(R.id.tv_timeMode4);
		
		cb_clock0 = (SwitchView)findViewById(R.id.cb_clock0);
		cb_clock1 = (SwitchView)findViewById(R.id.cb_clock1);
		cb_clock2 = (SwitchView)findViewById(R.id.cb_clock2);
		cb_clock3 = (SwitchView)findViewById(R.id.cb_clock3);
		cb_clock4 = (SwitchView)findViewById(R.id.cb_clock4);

        // Array position equals slot index, which matches the clock_id that OpenClock and the
        // intents use.
        switchs[0] = cb_clock0;
        switchs[1] = cb_clock1;
        switchs[2] = cb_clock2;
        switchs[3] = cb_clock3;
        switchs[4] = cb_clock4;

		clock_tv_hourG[0] = clock_tv_hour0;
		clock_tv_hourG[1] = clock_tv_hour1;
		clock_tv_hourG[2] = clock_tv_hour2;
		clock_tv_hourG[3] = clock_tv_hour3;
		clock_tv_hourG[4] = clock_tv_hour4;
		
		clock_tv_minuteG[0] = clock_tv_minute0;
		clock_tv_minuteG[1] = clock_tv_minute1;
		clock_tv_minuteG[2] = clock_tv_minute2;
		clock_tv_minuteG[3] = clock_tv_minute3;
		clock_tv_minuteG[4] = clock_tv_minute4;

		// The activity itself handles the five slot rows and the back button in onClick.
		img_add_clock.setOnClickListener(this);
		iBtn_left.setOnClickListener(this);
		
		clock_lay_one.setOnClickListener(this);
		clock_lay_two.setOnClickListener(this);
		clock_lay_three.setOnClickListener(this);
		clock_lay_four.setOnClickListener(this);
		clock_lay_five.setOnClickListener(this);
		
		// 赋值标志
		switch_Set_Flag = 0;
		// 当前赋值的 switch引用
		switch_Set_Index = 255;
	}
	
	/**
	 * Builds the per-switch listeners and registers mClickListen on all five switches.
	 */
	public void configure_view() {
		// 按键的形式监听每一个开关
	    View.OnClickListener mClickListen = new View.OnClickListener(){
	    	@Override
	    	public void onClick(View v) {
	    		
	    	    // Each switch id maps to a fixed slot: cb_clock0 to slot 0, and so on up to
	    	    // cb_clock4 to slot 4.
	    	    switch(v.getId()){
	    	    case R.id.cb_clock0:
	    	    	// The state shown by the switch when the click arrives becomes the requested
	    	    	// value. For example, if it now shows open, clock0 becomes 1 and OpenClock(0,
	    	    	// 1) sends slot 0 as on.
	    	    	if (switchs[0].isOpened()) { // 状态设为打开
	    	    		clock0 = 1;
	    	    	}else{
	    	    		clock0 = 0;
	    	    	}
	    	    	Log.i(TAG, "clock0--->:" + clock_tv_hour0.getText().toString());
	    	    	OpenClock(0, clock0);
	    	    	break;
	    	    	
	    	    case R.id.cb_clock1:
	    	    	if (switchs[1].isOpened()) { // 状态设为打开
	    	    		clock1 = 1;
	    	    	}else{
	    	    		clock1 = 0;
	    	        }
	    	    	
	    	    	Log.i(TAG, "clock1--->:" + clock_tv_hour1.getText().toString());
	    	    	OpenClock(1, clock1);
	    	    	break;
	    	    	
	    	    case R.id.cb_clock2:
	    	    	if (switchs[2].isOpened()) { // 状态设为打开
	    	    		clock2 = 1;
	    	    	}else{
	    	    		clock2 = 0;
	    	    	}
	    	    	Log.i(TAG, "clock2--->:" + clock_tv_hour2.getText().toString());
	    	    	OpenClock(2, clock2);
	    	    	break;
	    	    	
	    	    case R.id.cb_clock3:
	    	    	if (switchs[3].isOpened()) { // 状态设为打开
	    	    		clock3 = 1;
	    	    	}else{
	    	    		clock3 = 0;
	    	    	}
	    	    	Log.i(TAG, "clock3--->:" + clock_tv_hour3.getText().toString());
	    	    	OpenClock(3, clock3);
	    	    	break;
	    	    	
	    	    case R.id.cb_clock4:
	    	    	if (switchs[4].isOpened()) { // 状态设为打开
	    	    		clock4 = 1;
	    	    	}else{
	    	    		clock4 = 0;
	    	        }
	    	    	Log.i(TAG, "clock4--->:" + clock_tv_hour4.getText().toString());
	    	    	OpenClock(4, clock4);
	    	    	break;    
	    	    }	    	    
	    	}       
	    };
		
	    //定义状态变化的事件监听器
	    CompoundButton.OnCheckedChangeListener mCheckedListen = new CompoundButton.OnCheckedChangeListener(){
	    	
	    	@Override
	    	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
	    		
	    		// 判断是主动点击，而非赋值
	    		if(!buttonView.isPressed()){
	    			return ;
	    		}
	    		
	    		switch(buttonView.getId()){
	    	    case R.id.cb_clock0:
	    	    	if (isChecked) { // 状态设为打开
	    	    		clock0 = 1;
	    	    	}else{
	    	    		clock0 = 0;
	    	    	}
	    	    	Log.i(TAG, "clock0--->:" + clock_tv_hour0.getText().toString());
	    	    	OpenClock(0, clock0);
	    	    	break;
	    	    	
	    	    case R.id.cb_clock1:
	    	    	if (isChecked) { // 状态设为打开
	    	    		clock1 = 1;
	    	    	}else{
	    	    		clock1 = 0;
	    	        }
	    	    	
	    	    	Log.i(TAG, "clock1--->:" + clock_tv_hour1.getText().toString());
	    	    	OpenClock(1, clock1);
	    	    	break;
	    	    	
	    	    case R.id.cb_clock2:
	    	    	if (isChecked) { // 状态设为打开
	    	    		clock2 = 1;
	    	    	}else{
	    	    		clock2 = 0;
	    	    	}
	    	    	Log.i(TAG, "clock2--->:" + clock_tv_hour2.getText().toString());
	    	    	OpenClock(2, clock2);
	    	    	break;
	    	    	
	    	    case R.id.cb_clock3:
	    	    	if (isChecked) { // 状态设为打开
	    	    		clock3 = 1;
	    	    	}else{
	    	    		clock3 = 0;
	    	    	}
	    	    	Log.i(TAG, "clock3--->:" + clock_tv_hour3.getText().toString());
	    	    	OpenClock(3, clock3);
	    	    	break;
	    	    	
	    	    case R.id.cb_clock4:
	    	    	if (isChecked) { // 状态设为打开
	    	    		clock4 = 1;
	    	    	}else{
	    	    		clock4 = 0;
	    	        }
	    	    	Log.i(TAG, "clock4--->:" + clock_tv_hour4.getText().toString());
	    	    	OpenClock(4, clock4);
	    	    	break;    
	    	    }
	    	}   
	    };

	    //注册监听事件
	    cb_clock0.setOnClickListener(mClickListen);
	    cb_clock1.setOnClickListener(mClickListen);
	    cb_clock2.setOnClickListener(mClickListen);
	    cb_clock3.setOnClickListener(mClickListen);
	    cb_clock4.setOnClickListener(mClickListen);
	}

	/**
	 * 开关点击
	 * 
	 * @param index			第几个闹钟 0/N
	 * @param clock_switch	闹钟开关 0/1
	 */
	private void OpenClock(int index, int clock_switch) {
		// 从数据库取出,组装命令,发送, 显示, 保存
		Health_Clock.ClockPageData dbData = Health_Clock.GetTempClockData(mActivity, tempAddr, index);
		
		// Stored values are copied into fields; the save uses copies taken when the command is
		// sent.
		tempHour_Str = dbData.mHour;
		// Only the on/off value comes from the click; hour, minute, repeat, interval and weeks are
		// the stored ones, so toggling never changes the alarm time.
		tempMinute_Str = dbData.mMinute;
		
		// 重复
		tempRepeat_Str = dbData.mRepeat;
		tempInterval_Str = dbData.mInterval;	
		weekday_checkValue = dbData.mWeeks;
		
		// 防空
		if (TextUtils.isEmpty(tempRepeat_Str)) {
			// An empty stored repeat falls back to "1"; repeat is not part of the command and only
			// goes into the save.
			tempRepeat_Str = "1";
		}
		
		if (TextUtils.isEmpty(tempHour_Str)) {
			tempHour_Str = "0";
		}
		
		if (TextUtils.isEmpty(tempMinute_Str)) {
			tempMinute_Str = "0";
		}
		
		if (TextUtils.isEmpty(tempInterval_Str)) {
			tempInterval_Str = "10";
		}
		// When no weeks are stored, a default eight-byte array is used; that same array object is
		// both sent and saved.
		if (weekday_checkValue == null) {
			weekday_checkValue = new byte[]{0, 1, 1, 1, 1, 1, 1, 0};
		}
		
		// 转为 int 型
		int hour_int = Integer.parseInt(tempHour_Str);
		// Integer.parseInt throws NumberFormatException on text that is not a decimal integer, so
		// stored values must be digits; empty ones were replaced above. Example: hour "", minute
		// "45" and interval "" yield hour 0, minute 45 and interval 10.
		int minute_int = Integer.parseInt(tempMinute_Str);
		int interval_int = Integer.parseInt(tempInterval_Str);
		
		/* 1. 组装命令 */
		AlarmClock.AlarmClockData ac = new AlarmClock.AlarmClockData();
		// The slot index goes out unchanged as the clock id, so it has to stay within 0 to 4 to
		// match the five DAO save methods.
		ac.clockId_int = index;				// 第几个闹钟 0/N
		ac.clock_switch = clock_switch;  	// 闹钟开关 0/1
		ac.interval = interval_int;			// 间隔
		ac.weeks = weekday_checkValue;		// 星期
				
		ac.hours = hour_int;				// 小时
		ac.minutes = minute_int;			// 分钟
		
		// Any return value other than "OK" counts as not sent; that case skips the queue and goes
		// to the error branch.
		String cmd = L4Command.AlarmClockSet(ac);
		
		if (cmd.equals("OK")) {			// 发送蓝牙
			
			// The values sent are copied now and queued in send order; each result confirms the
			// oldest pending save.
			final String saveAddr = tempAddr;
			// saveSwitch records the requested value rather than the switch view, so the saved
			// state matches what was sent even if the switch changes before the result arrives.
			final String saveSwitch = String.valueOf(clock_switch);
			final String saveRepeat = tempRepeat_Str;
			final String saveInterval = tempInterval_Str;
			final byte[] saveWeeks = weekday_checkValue;
			final String saveHour = tempHour_Str;
			final String saveMinute = tempMinute_Str;
			// The runnable picks the DAO method by index; an index outside 0 to 4 queues a save
			// that writes nothing.
			pendingSaves.add(new Runnable() {
				@Override
				public void run() {
					// 保存到数据库
					if (index == 0) {
						mClockDaoImpl.SaveClock0_Data(saveAddr, String.valueOf(index), saveSwitch, saveRepeat, saveInterval, saveWeeks, saveHour, saveMinute);
					} else if (index == 1) {
						mClockDaoImpl.SaveClock1_Data(saveAddr, String.valueOf(index), saveSwitch, saveRepeat, saveInterval, saveWeeks, saveHour, saveMinute);
					} else if (index == 2) {
						mClockDaoImpl.SaveClock2_Data(saveAddr, String.valueOf(index), saveSwitch, saveRepeat, saveInterval, saveWeeks, saveHour, saveMinute);
					} else if (index == 3) {
						mClockDaoImpl.SaveClock3_Data(saveAddr, String.valueOf(index), saveSwitch, saveRepeat, saveInterval, saveWeeks, saveHour, saveMinute);
					} else if (index == 4) {
						mClockDaoImpl.SaveClock4_Data(saveAddr, String.valueOf(index), saveSwitch, saveRepeat, saveInterval, saveWeeks, saveHour, saveMinute);
					}
				}
			});
			// A listener is set after every accepted command; each result it receives resolves at
			// most one queued save.
			L4M.SetResultListener(new L4M.BTResultListenr() {
				@Override
				public void On_Result(String tTypeInfo, String tStrDat, Object tObject) {
					// The thread this callback runs on is not fixed here, so the queue access and
					// the database save are posted to the UI thread.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// 如果发送成功，就保存参数
							if (tTypeInfo.equals("SetAlarmClock") || (tTypeInfo.equals("ERROR") && "SetAlarmClock".equals(tObject))) {
								// An error tagged with "SetAlarmClock" still dequeues a save,
								// which keeps the queue aligned with send order. Example: slot 0
								// and then slot 3 are toggled; an "OK" result saves slot 0's
								// values, and a later error consumes slot 3's entry without saving
								// it.
								Runnable save = pendingSaves.poll();
								// A dequeued save whose result text is not "OK" is dropped,
								// leaving storage at its previous value.
								if (save != null && tStrDat.equals("OK")) {
									save.run();
								}
							}
						}
					});
				}
			});
			
		} else {
			// ErrShow displays the text returned by AlarmClockSet.
			ErrShow.BTStMsg(mActivity, cmd);		// 显示错误, 即刻恢复 On/Off
			// Nothing was saved for this toggle, so the re-read stored state puts the switch back
			// where it was before the click.
			Health_Clock.ClockAllData clockA = Health_Clock.GetTempClockAllData(mActivity, tempAddr);
			
			if (index == 0) {
				cb_clock0.setOpened(clockA.mSW0);
			} else if (index == 1) {
				cb_clock1.setOpened(clockA.mSW1);
			} else if (index == 2) {
				cb_clock2.setOpened(clockA.mSW2);
			} else if (index == 3) {
				cb_clock3.setOpened(clockA.mSW3);
			} else if (index == 4) {
				cb_clock4.setOpened(clockA.mSW4);
			}
		}
	}
	
	//设置闹钟
	private void intentClock0() {
		// Opens the editor for slot 0, passing the switch's current state as 1 or 0; the other
		// four intent methods do the same for their own slots.
		Intent i = new Intent(PA_AlarmClockActivity.this, PA_AddClockActivity.class);
		i.putExtra("clock_id", 0);
		if (cb_clock0.isOpened()) { // 状态设为打开
			i.putExtra("clock_switch", 1);
			
		} else {
			i.putExtra("clock_switch", 0);
		}
		
		startActivity(i);
	}
	
	private void intentClock1() {
		// The same pattern applies to slot 1; the editor receives the state that is shown, not a
		// stored one.
		Intent i = new Intent(PA_AlarmClockActivity.this, PA_AddClockActivity.class);
		i.putExtra("clock_id", 1);
		if (cb_clock1.isOpened()) { // 状态设为打开
			i.putExtra("clock_switch", 1);
		} else {
			i.putExtra("clock_switch", 0);
		}
		
		startActivity(i);
	}
	
	private void intentClock2() {
		Intent i = new Intent(PA_AlarmClockActivity.this, PA_AddClockActivity.class);
		i.putExtra("clock_id", 2);
		if (cb_clock2.isOpened()) { // 状态设为打开
			i.putExtra("clock_switch", 1);
		} else {
			i.putExtra("clock_switch", 0);
		}
		
		startActivity(i);
	}
	
	private void intentClock3() {
		Intent i = new Intent(PA_AlarmClockActivity.this, PA_AddClockActivity.class);
		i.putExtra("clock_id", 3);
		if (cb_clock3.isOpened()) { // 状态设为打开
			i.putExtra("clock_switch", 1);
		} else {
			i.putExtra("clock_switch", 0);
		}
		
		startActivity(i);
	}
	
	private void intentClock4() {
		Intent i = new Intent(PA_AlarmClockActivity.this, PA_AddClockActivity.class);
		i.putExtra("clock_id", 4);
		if (cb_clock4.isOpened()) { // 状态设为打开
			i.putExtra("clock_switch", 1);
		} else {
			i.putExtra("clock_switch", 0);
		}
		
		startActivity(i);
	}

	@Override
	public void onClick(View v) {
		// Rows map to slots in order: clock_lay_one opens slot 0, and so on up to clock_lay_five,
		// which opens slot 4.
		switch (v.getId()) {
		case R.id.clock_lay_one:
			intentClock0();
			break;
		case R.id.clock_lay_two:
			intentClock1();
			break;
		case R.id.clock_lay_three:
			intentClock2();
			break;
		case R.id.clock_lay_four:
			intentClock3();
			break;
		case R.id.clock_lay_five:
			intentClock4();
			break;
		case R.id.btn_left:
			// Back closes the page; saves still queued are discarded in onDestroy.
			finish();
			break;
		case R.id.img_add_clock:
			break;

		default:
			break;
		}

	}

}
