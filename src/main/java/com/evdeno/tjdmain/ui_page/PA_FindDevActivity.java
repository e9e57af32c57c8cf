/*
 * Makes the paired device signal so the user can find it, choosing a mode from
 * Dev.get_VendorCode(). For a QY41 device, the first tap on the find image installs a touch
 * handler. After that, a press that moves for more than 30 move events sends L4Command.FindDev
 * once, and lifting the finger sends FindDevStop. Other devices send FindDev on each tap and play
 * a looping ring animation for five seconds. onResume installs a result listener through
 * L4M.SetResultListener that ignores timeout errors.
 */
package com.evdeno.tjdmain.ui_page;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;

public class PA_FindDevActivity extends Activity implements View.OnClickListener {
	public static final String TAG = "PA_FindDevActivity";
	private ImageButton iBtn_left;
	private ImageView Img_find,Img_end,Img_end1,Img_stop;
	private String VendorCode ;
	private  Animation animation ;
	/**
	 * Static, so it is shared by every instance. It is 1 while the five-second animation window is
	 * open and 0 after it closes, and ReStartAnimationListener only restarts while it is 1.
	 */
	static int ani_flg ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_pa__find_dev);
		init_View();
	}

	@Override
	public void onDestroy() {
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
		Dev_listener() ;		
	}

	private void Dev_listener(){
		L4M.SetResultListener(new L4M.BTResultListenr() {			
			@Override
			public void On_Result(String tTypeInfo, String inTempStr,Object tempObj) {
				Log.e(TAG, "inTempStr:" + inTempStr);
				if (tTypeInfo.equals("ERROR") && inTempStr.equals("TIMEOUT")) {
					return;
				}	
				final String TempStr = inTempStr;
				final String Ti = tTypeInfo;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (Ti.equals("FindDev")) {
							if (TempStr.equals("OK")) {
							}
						}
					}
				});
			}
		});
	}	
	public void init_View() {
		iBtn_left = (ImageButton) findViewById(R.id.btn_left_img);
		iBtn_left.setOnClickListener(this);
		Img_find=(ImageView)findViewById(R.id.btn_findme_dev);
		Img_find.setOnClickListener(this);
		Img_end=(ImageView)findViewById(R.id.syn_img);	
		Img_end1=(ImageView)findViewById(R.id.syn_img1);	
		Img_stop=(ImageView)findViewById(R.id.btn_findme_stop);		
		animation = AnimationUtils.loadAnimation(this, R.anim.anim_set_ab0);
		
		// Read once per creation, so the mode chosen in onClick follows the vendor code known when
		// the page was built.
		VendorCode = Dev.get_VendorCode();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_img:
			finish();
			break;
		case R.id.btn_findme_dev:
			if (VendorCode.equals(BaseContents.DEV_VendorCode_QY41)) {	
				// The listener returns true and so consumes the touch events. Later presses on
				// this image are handled here instead of reaching onClick.
				Img_find.setOnTouchListener(new View.OnTouchListener() {
					// moveflag counts move events in the current press, and phoneFlag records that
					// FindDev was sent. flag lets FindDev go out only once per press.
					int moveflag=0;
					int phoneFlag=0;
					boolean flag=true;
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							Img_find.setVisibility(View.GONE);
							Img_stop.setVisibility(View.VISIBLE);						
							break;
						case MotionEvent.ACTION_MOVE:
							Img_find.setVisibility(View.GONE);
							Img_stop.setVisibility(View.VISIBLE);
							moveflag=moveflag+1;
							// The find command needs a held, moving press: it is sent only after
							// more than 30 move events.
							if(moveflag>30){
								if(flag){	
									L4Command.FindDev();	
									phoneFlag=1;	
									flag=false;																		
								}	
								
							}
							break;
							
						case MotionEvent.ACTION_UP:
							Img_find.setVisibility(View.VISIBLE);
							Img_stop.setVisibility(View.GONE);
							// The stop command is sent only if the find command went out during
							// this press; the counters then reset for the next press.
							if(phoneFlag==1){
								L4Command.FindDevStop();	
								moveflag=0;
								phoneFlag=0;
								flag=true;
							}
							
							break;
						default:
							break;
						}
						return true;
					}
				});
				
			}else {
				L4Command.FindDev();
				FindEnd();		
			}		
			break;
		}
	}
	private void FindEnd(){	
		Img_find.setVisibility(View.GONE);
		
		Img_end1.setVisibility(View.VISIBLE);
		Img_end.setVisibility(View.VISIBLE);
		Img_end1.startAnimation(animation);	
		
		// The listener is attached right after starting; it only acts when the animation ends.
		animation.setAnimationListener(new ReStartAnimationListener());
		ani_flg=1;
		
		// The Handler uses the looper of the UI thread that runs onClick. After 5000 ms it cancels
		// the animation, clears ani_flg and restores the find image.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
					animation.cancel();
					ani_flg=0;
					Img_find.setVisibility(View.VISIBLE);					
					Img_end1.setVisibility(View.GONE);
					Img_end.setVisibility(View.GONE);	
					
				
			}
		}, 5*1000);
	}
	private class ReStartAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {

			// While the window is open, each end resets and restarts the animation with a fresh
			// listener, which keeps the ring looping.
			if(ani_flg==0)
				return ;
			
			animation.reset();
			animation.setAnimationListener(new ReStartAnimationListener());
			animation.start();

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}
}
