/*
 * Sends queued strings through an OutDataCB one at a time. Each item is held until Ex_NextDo
 * reports it done or a timeout passes, and then the next one goes out. The optional pre-send delay
 * and the timeout both run on main-looper handlers. mSendDataStr holds the item in flight so the
 * delayed runnable sends the right one.
 */
package com.evdeno.tjdmain.devices.btv2;

import android.os.Handler;
import android.os.Looper;

import com.evdeno.comm.utils.LLog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LeOQueue {
	private static final String TAG = LeOQueue.class.getSimpleName();
	protected final Queue<String> mDATA_Queue = new ConcurrentLinkedQueue<String>();
	protected String mSendDataStr = null;
	protected final Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
	protected final Runnable mDATA_TimeoutRun = new DATA_TimeoutRun();
	protected final Handler mDelayHandler = new Handler(Looper.getMainLooper());
	protected final Runnable mDATA_DelayRun = new DATA_DelayRun();
	private final Object mProcessLock = new Object();
	
	protected Boolean processing = false;
	
	private int delay=0;
	private int TMO=0;

	/**
	 * Counts only waiting items; the item in flight has already been polled out.
	 */
	public int getSize() {
		return mDATA_Queue.size();
	}

	/**
	 * The delay and timeout apply to the whole queue, so the values from the latest call govern
	 * every item sent afterwards. Sending starts here only when nothing is in flight.
	 */
	public void post_OData(String str, int delay, int TMO) {
		this.delay = delay;
		this.TMO = TMO;
		LLog.d(TAG, "post_OData add:" + str);
		mDATA_Queue.add(str);
		synchronized (mProcessLock) {
			if (!processing) 
				process_OData();
		}
	}

	private void process_OData() {
		LLog.d(TAG, "process_OData : " + processing);
		String str = null;
		synchronized (mDATA_Queue) {
			if (mDATA_Queue.isEmpty()) {
				//处理结束分包
				return;
			}
			str = mDATA_Queue.poll();
		}
		if (str==null) return;
		mSendDataStr = str;
		synchronized (mProcessLock) {
			if (!processing) {
				processing = true;
			}
		}
		if (delay > 0) {
			mDelayHandler.postDelayed(mDATA_DelayRun, delay);
		} else {
			Send_OData(mSendDataStr);
		}
	}

	/**
	 * The timeout is armed before the callback runs, so a reply handled inside outdata can still
	 * cancel it through Ex_NextDo.
	 */
	private synchronized void Send_OData(String strData) {
		LLog.d(TAG, "process_OData Out: " + strData);
		if (strData == null)
			return;
		CheckTimeout();
		if(mOutDataCB!=null){
			mOutDataCB.outdata(strData);
		}
	}

	/**
	 * Removes only pending delayed sends; strings already queued stay in the queue.
	 */
	public void clear() {
		LLog.d(TAG, " clear ");
		mDelayHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Resets the in-flight flag and pulls the next item. On an empty queue the flag stays false,
	 * so the next post starts sending again.
	 */
	private void NextDo(){
		clear();
		synchronized (mProcessLock) {
			processing = false;
			process_OData();
		}
	}
	
	public void Ex_NextDo(){
		cancelCheckTimeout();
		NextDo();
	}

	private void CheckTimeout() {
		// With a timeout of zero or less nothing is armed, and only Ex_NextDo advances the queue.
		if (TMO <= 0)
			return;
		mTimeoutHandler.removeCallbacksAndMessages(null);
		mTimeoutHandler.postDelayed(mDATA_TimeoutRun, TMO);
	}
	
	public void cancelCheckTimeout(){
		mTimeoutHandler.removeCallbacksAndMessages(null);
	}

	private final class DATA_TimeoutRun implements Runnable {
		/**
		 * On timeout the current item is dropped without a resend, and the next one goes out.
		 */
		public void run() {
			NextDo();
		}
	}

	private final class DATA_DelayRun implements Runnable {
		public void run() {
			Send_OData(mSendDataStr);
		}
	}

	private OutDataCB mOutDataCB = null;

	public interface OutDataCB {
		public int outdata(String ot_strData);
	}

	public void SetOutDataCB(OutDataCB podcb) {
		mOutDataCB = podcb;
	}
}
