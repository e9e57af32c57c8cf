/*
 * Runs a background service that raises a find-phone alarm and drives periodic weather refreshes.
 * A broadcast with action tjdsmart.ToUi whose ToUi_d1 extra contains FindPhone_Ring goes to
 * update_AlertDialog, which shows a lock-screen dialog and starts a looping alarm tone and
 * repeating vibration. Dismissing the dialog, by its button or because a call starts ringing,
 * stops both. init_Alert sets up the dialog, tone descriptor and TelephonyManager that
 * update_AlertDialog uses unchecked, so it must run in onCreate before any alert. loopWeather
 * feeds RefreshWeather through weatherHandler now and then every three hours from a worker thread;
 * clients reach the instance through MyServiceBinder.
 */
package com.evdeno.tjdmain.services;

import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdeno.tjdmain.ctrls.RefreshWeather;
import com.evdeno.tjdmainS2.R;

import java.io.IOException;

public class IMainService extends Service {
	private static final String TAG = "[IMainService]";
	/**
	 * Points at the running instance once onCreate has run; weatherHandler and start_NotiLService
	 * use it as their Context.
	 */
	private static IMainService mContext = null;
	private static final String RINGTONE_NAME = "music/Alarm_Beep_03.ogg";
	/**
	 * Absolute volume index set on the alarm stream each time an alarm starts, with no flags, so
	 * no volume UI appears.
	 */
	private static final int RING_TONE_VOLUMN = 10;
	private static boolean mIsMServiceActive = false;
	/**
	 * Vibrator pattern: wait 500 ms, vibrate 500 ms; vibrate(pattern, 0) repeats from index 0
	 * until cancel().
	 */
	private static final long[] VIBRATE_PATTERN = { 500, 500 };
	private static final long DIALOG_TIMEOUT_DURATION = 30 * 1000;
	private int mDeviceStatus;
	/**
	 * Set by update_AlertDialog and cleared to null when the dialog button is pressed.
	 */
	private String mDeviceAddress;
	// Binder given to clients
	private final MyServiceBinder mBinder = new MyServiceBinder();

	/**
	 * Volatile so the worker sees at once when loopWeather replaces or clears it, which is what
	 * ends the worker's loop.
	 */
	private volatile Thread weatherThread;
	/**
	 * Built with no Looper argument, so messages run on the thread that constructs the service;
	 * message 0 triggers one weather refresh there, whether sent directly or by the worker thread.
	 */
	Handler weatherHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				RefreshWeather reWe = new RefreshWeather(mContext);
				reWe.turnON(true);
				break;
			}
			default: {
				break;
			}
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("---------------lhlhlh", "onCreate() MainService");
		mContext = this;
		mIsMServiceActive = true;

		initReceiver();
		init_Alert();

		start_NotiLService();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("---------------lhlhlh", "onDestroy() MainService");
		unReceiver();
		loopWeather(false);
		// Stopping the worker first and then dropping queued refreshes means no RefreshWeather
		// starts after destruction.
		weatherHandler.removeMessages(0);
		if (mTM != null)
			mTM.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		if (mAlertDialog != null && mAlertDialog.isShowing())
			mAlertDialog.dismiss();
		// Does nothing when no player or vibrator is held, so calling it after the dismiss above
		// is harmless.
		stopRingAndVib();
		// Closed last, after the player that read from it has been released.
		if (mRingtoneDescriptor != null) {
			try {
				mRingtoneDescriptor.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mRingtoneDescriptor = null;
		}
	}

	public class MyServiceBinder extends Binder {
		public IMainService getService() {
			return IMainService.this;
		}
	}

	// =========================================================
	// Service Binding
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	// =========================================================
	// Weather
	public void loopWeather(boolean on_off) {
		// true refreshes at once and then replaces any running worker with a new one; false only
		// stops the worker.
		if (on_off) {
			Message message = new Message();
			message.what = 0;
			if (weatherHandler != null)
				weatherHandler.sendMessage(message);

			// Stops a previous worker so repeated calls never leave two loops sending refreshes.
			loopWeather(false);
			weatherThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// The loop runs until weatherThread no longer refers to this thread. An
					// interrupt lands in the catch below and goes back to this test.
					while (weatherThread == Thread.currentThread()) {
						try {
							// 3 × 3,600,000 ms = 10,800,000 ms, three hours between refreshes,
							// which fits in an int.
							Thread.sleep(3 * 3600000); // period
							Message message = new Message();
							message.what = 0;
							if (weatherHandler != null)
								weatherHandler.sendMessage(message);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			});
			weatherThread.start();
		} else {
			 
			// The field is cleared before the interrupt: the woken thread retests it in its loop,
			// and if it still pointed at that thread it would sleep another three hours.
			Thread oldThread = weatherThread;
			weatherThread = null;
			if (oldThread != null) {
				oldThread.interrupt();
			}
		}
	}

	// =========================================================
	// data
	private void initReceiver() {
		IntentFilter IntentFilter_a = new IntentFilter();
		IntentFilter_a.addAction("tjdsmart.ToUi");

		registerReceiver(DataReceiver, IntentFilter_a);
	}

	private void unReceiver() {
		try {
			// unregisterReceiver throws when the receiver is not registered; swallowing it keeps
			// onDestroy going.
			unregisterReceiver(DataReceiver);
		} catch (Exception e) {
		}
	}

	private BroadcastReceiver DataReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String msgData1 = intent.getStringExtra("ToUi_d1");
				if((null == msgData1) || (null == msgData1))
					return;
				 
				// Any extra containing the marker raises the alarm; the fixed address only has to
				// be non-null for update_AlertDialog to proceed.
				if (msgData1.contains("FindPhone_Ring"))
					update_AlertDialog(true, "00:00:00:00:00:00");
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// =========================================================
	// Find phone alert

	private TelephonyManager mTM = null;
	private MediaPlayer mMediaPlayer = null;
	private Vibrator mVibrator = null;
	private AssetFileDescriptor mRingtoneDescriptor = null;
	/**
	 * Maps audio-focus changes onto the ring: regaining focus resumes, losing it pauses, and both
	 * the value 0 and AUDIOFOCUS_GAIN_TRANSIENT end it.
	 */
	AudioManager.OnAudioFocusChangeListener mAudioListener = new AudioManager.OnAudioFocusChangeListener() {

		@Override
		public void onAudioFocusChange(int focusChange) {
			 
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				/* We were just given focus, replay the ring if paused */
				replayRingAndVib();
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			case AudioManager.AUDIOFOCUS_LOSS:
				/* We were just told to pause, so do so */
				pauseRingAndVib();
				break;
			case 0:
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
				/* Stop the ring */
				stopRingAndVib();
				break;
			}
		}
	};

	void init_Alert() {
		AssetManager assets = this.getAssets();
		try {
			// Kept open for the service's life and reused by every alarm; onDestroy closes it.
			mRingtoneDescriptor = assets.openFd(RINGTONE_NAME);
		} catch (IOException e) {
			e.printStackTrace();
		}

		mTM = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Call-state events let an incoming call dismiss the alarm dialog.
		mTM.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		init_AlertDialog();
	}

	/**
	 * Clears both fields, so repeat calls do nothing; it runs from the dismiss listener, the
	 * player error listener, onDestroy and before each new alarm.
	 */
	private void stopRingAndVib() {

		if (mMediaPlayer != null) {
			// stop() can throw IllegalStateException when the player engine was never initialized;
			// catching it lets focus be abandoned and release() still run.
			try {
				mMediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			am.abandonAudioFocus(mAudioListener);
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (mVibrator != null) {
			mVibrator.cancel();
			mVibrator = null;
		}
	}

	/**
	 * Keeps the paused player for replayRingAndVib but drops the vibrator, which replay fetches
	 * again.
	 */
	private void pauseRingAndVib() {

		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
		}
		if (mVibrator != null) {
			mVibrator.cancel();
			mVibrator = null;
		}
	}

	private void replayRingAndVib() {

		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
		// Vibration restarts even when no player exists.
		mVibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
		mVibrator.vibrate(VIBRATE_PATTERN, 0);
	}

	private void applyRingAndVib(String address) {

		// Ends any earlier alarm first, so a repeated request restarts the tone from the beginning
		// instead of layering a second player.
		stopRingAndVib();
		mMediaPlayer = new MediaPlayer();
		try {
			// Plays only the asset's byte range inside the package file, given by its offset and
			// length.
			mMediaPlayer.setDataSource(mRingtoneDescriptor.getFileDescriptor(),
					mRingtoneDescriptor.getStartOffset(),
					mRingtoneDescriptor.getLength());
			mMediaPlayer.setLooping(true);

			AudioManager aM = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			aM.setStreamVolume(AudioManager.STREAM_ALARM, RING_TONE_VOLUMN,
					0 /* no flags */);

			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
			// A playback error tears down the whole alarm, vibration included.
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					stopRingAndVib();
					return false;
				}
			});
			// prepare() is synchronous, so start() below runs only on a ready player.
			mMediaPlayer.prepare();
			 
			// Focus is requested just before start so the focus listener can pause or stop this
			// ring.
			aM.requestAudioFocus(mAudioListener, AudioManager.STREAM_ALARM,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			mMediaPlayer.start();

		} catch (IllegalStateException e) {
			Log.e(TAG, "Media Player IllegalStateException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, "Media Player IOException");
			e.printStackTrace();
		}

		// Vibration starts even when the tone failed to set up, since the catches above fall
		// through to here.
		mVibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
		mVibrator.vibrate(VIBRATE_PATTERN, 0);
	}
	
	private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			Log.i(TAG, "PhoneStateListener, new state=" + state);
			// Dismissing here lets the dialog's dismiss listener stop the tone and vibration.
			if (TelephonyManager.CALL_STATE_RINGING == state) {
				if (mAlertDialog != null && mAlertDialog.isShowing()) {
					mAlertDialog.dismiss();
				}
			}
		}
	};

	// =========================================================
	// AlertDialog
	private AlertDialog mAlertDialog = null;
	private View mContentView = null;
	private TextView mDeviceNameView = null;
	private TextView mDeviceStatusView = null;
	
	private void init_AlertDialog() {
		 
		mContentView = LayoutInflater.from(this).inflate(
				R.layout.alert_dialog_text_view, null);

		mDeviceNameView = (TextView) mContentView
				.findViewById(R.id.device_name);
		mDeviceStatusView = (TextView) mContentView
				.findViewById(R.id.device_status);

		// Handles the only button, the negative one: close the dialog and forget the device
		// address.
		DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				default: {
					if (mAlertDialog != null && mAlertDialog.isShowing()) {
						mAlertDialog.dismiss();
					}
					mDeviceAddress = null;
				}
					break;
				}
			}
		};

		// Not cancelable, so back or touches outside leave it up; only the button, a ringing call,
		// update_AlertDialog or onDestroy dismiss it.
		mAlertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.strId_Find_Alert)
				.setCancelable(false)
				.setView(mContentView)
				.setNegativeButton(R.string.strId_Find_End, buttonListener)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface arg0) {
						stopRingAndVib();
					}
				})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Returning true for either volume key consumes it, so those keys do not
						// change volume while the dialog has focus.
						return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
								|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP;
					}
				}).create();
		// A system window type lets a dialog built from a Service context show without an
		// activity.
		mAlertDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
		// Turns on and keeps on the screen and shows over the lock screen, so the alarm is visible
		// on a locked phone.
		mAlertDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

	}

	/**
	 * Returns true only when it (re)starts the alarm. Example: dialog already up and no call
	 * ringing gives refreshed text and a restarted ring; dialog hidden with createAlert true shows
	 * it and rings; a ringing phone dismisses it and returns false.
	 */
	private boolean update_AlertDialog(boolean createAlert, String address) {
		boolean isInCalling = false;
		 
		// A ringing call takes precedence: every branch below then ends with the dialog dismissed.
		if (mTM.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
			isInCalling = true;
		} else {
			isInCalling = false;
		}
		Log.d(TAG, "updateDialog isInCalling=" + isInCalling);

		 mDeviceAddress = address;
		if (mDeviceAddress == null) {
			if (mAlertDialog.isShowing()) {
				mAlertDialog.dismiss();
			}
			return false;
		}
 
		if (mAlertDialog.isShowing() && !isInCalling) {
			mDeviceNameView.setText(" ");
			mDeviceStatusView.setText(R.string.strId_Find_phone);
			if (address != null) {
				applyRingAndVib(address);
			}
		} else if (createAlert && !isInCalling) {
			mAlertDialog.show();
			mDeviceNameView.setText(" ");
			mDeviceStatusView.setText(R.string.strId_Find_phone);
			if (address != null) {
				applyRingAndVib(address);
			}
		} else {
			if (mAlertDialog.isShowing()) {
				mAlertDialog.dismiss();
			}
			return false;
		}

		return true;

	}

	public void start_NotiLService() {
		Log.i(TAG, "startNotificationService()");
		// Started rather than bound; mContext is this instance once onCreate has run.
		Intent bindIntent = new Intent(mContext, NotiLService.class);
		startService(bindIntent);
	}
	
	public void stop_NotiLService() {
		Log.i(TAG, "stopNotificationService()");
	}

	private ServiceConnection conn_toNotiLService = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			unbindService(conn_toNotiLService);
		}
	};

}
