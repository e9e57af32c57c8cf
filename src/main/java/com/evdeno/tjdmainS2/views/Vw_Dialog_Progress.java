/*
 * Keeps one shared progress dialog in static fields and closes it when a countdown timer ends.
 * Start creates the dialog only when none is shared, then sets its message and shows it. Later
 * Start calls only show the existing dialog again. Each createDialog replaces the static timer and
 * starts it. When the timer ends, its handler dismisses the shared dialog and runs the optional
 * end listener. Stop closes the dialog early, and dismiss cancels the latest timer. Start_Ex and
 * Stop_Ex let a caller hold its own dialog reference, but they use the same static fields.
 */
package com.evdeno.tjdmainS2.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.utils.L4CDownTimer;

/**
 * Shared progress dialog that dismisses itself when its countdown timer runs out.
 */
public class Vw_Dialog_Progress extends Dialog {

    private Context context = null;

    private String ProgressMsgStr = null;
    /**
     * The dialog that Start, Stop, setMessage and the animation in onWindowFocusChanged act on.
     */
    private static Vw_Dialog_Progress mProgressDialog = null;
    private static CDownTimer.OnFinishListener mProgressEndListener;
    /**
     * Holds only the most recent timer, and dismiss on any instance cancels this one.
     */
    private static L4CDownTimer CDTimer = null;

    public Vw_Dialog_Progress(Context context)
    {
        super(context);
        this.context = context;

    }

    public Vw_Dialog_Progress(Context context, int theme)
    {
        super(context, theme);
    }


    public static Vw_Dialog_Progress createDialog(Context context)
    {
        // The static field is set before returning, and setMessage relies on that when it is
        // called on the result.
        mProgressDialog = new Vw_Dialog_Progress(context,R.style.transparentFrameWindowStyle);
        mProgressDialog.setContentView(R.layout.vw_dlg_progress);
        mProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // With no timeValue given, the countdown uses 10000 with a tick of 1000, in whatever units
        // L4CDownTimer takes.
        initCount(10000);
        CDTimer.start();
        return mProgressDialog;
    }

    public static Vw_Dialog_Progress createDialog(Context context,int timeValue)
    {
        mProgressDialog = new Vw_Dialog_Progress(context,R.style.transparentFrameWindowStyle);
        mProgressDialog.setContentView(R.layout.vw_dlg_progress);
        mProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        initCount(timeValue);
        CDTimer.start();
        return mProgressDialog;
    }

    private static void initCount(int timevalue)
    {
        // Overwrites the previous timer reference, so after this only the new timer can be
        // cancelled through dismiss.
        CDTimer = new L4CDownTimer(timevalue, 1000L);
        CDTimer.setOnFinishListener(new CDownTimer.OnFinishListener()
        {
            @Override
            public void OnEnd() {
                if (mProgressDialog != null)
                {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                // The listener is cleared before it is called. A listener that starts a new
                // progress with its own end listener therefore does not have it wiped afterwards.
                CDownTimer.OnFinishListener lis = mProgressEndListener;
                mProgressEndListener = null;
                if (lis != null)
                    lis.OnEnd();
            }
        });
    }

    private void setEndListener(CDownTimer.OnFinishListener lis)
    {
        mProgressEndListener = lis;
    }


    public static void Start(Context context,String ProgressMsg)
    {
        try {
            // When a dialog already exists it is shown again unchanged: the new message is ignored
            // and its timer is not restarted.
            if (mProgressDialog == null) {
                mProgressDialog = createDialog(context);
                mProgressDialog.setMessage(ProgressMsg);
                mProgressDialog.setCancelable(false);
            }
            // If show() throws, the exception is swallowed and the shared dialog and its timer are
            // dropped, so a later Start builds a new one.
            mProgressDialog.show();
        }catch (WindowManager.BadTokenException ignored){ Stop(); }
    }

    public static void Start(Context context,String ProgressMsg,int timeValue)
    {
        try {
            // Same rule as above: an existing dialog keeps its old message and its running timer,
            // and timeValue is used only when a new dialog is built.
            if (mProgressDialog == null) {
                mProgressDialog = createDialog(context,timeValue);
                mProgressDialog.setMessage(ProgressMsg);
                mProgressDialog.setCancelable(false);
            }
            mProgressDialog.show();
        }catch (WindowManager.BadTokenException ignored){ Stop(); }
    }

    public static void Start(Context context,String ProgressMsg,int timeValue, CDownTimer.OnFinishListener onEndLis)
    {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = createDialog(context,timeValue);
                mProgressDialog.setMessage(ProgressMsg);
                // Only this overload sets the end listener. It is static and is cleared by
                // Stop or by timer expiry.
                mProgressDialog.setEndListener(onEndLis);
                mProgressDialog.setCancelable(false);
            }
            mProgressDialog.show();
        }catch (WindowManager.BadTokenException ignored){ Stop(); }
    }


    /**
     * Operates on the caller's dialog, but creating one also replaces the shared mProgressDialog
     * and CDTimer. Returns the dialog shown, which the caller keeps for Stop_Ex.
     */
    public static Vw_Dialog_Progress Start_Ex(Context context,Vw_Dialog_Progress mDlg,String ProgressMsg)
    {
        try {
            if (mDlg == null) {
                mDlg = createDialog(context);
                mDlg.setMessage(ProgressMsg);
                mDlg.setCancelable(false);
            }
            mDlg.show();
        }catch (WindowManager.BadTokenException ignored){}
        return mDlg;
    }

    public static void Stop(Context context,String ProgressMsg)
    {
        // Behaves the same as Stop(), and neither argument affects the result.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            mProgressEndListener = null;
        }
    }

    public static void Stop()
    {
        // Clearing the end listener stops it from running after an early Stop, and dismiss also
        // cancels the timer.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            mProgressEndListener = null;
        }
    }

    public static void Stop_Ex(Context context,Vw_Dialog_Progress mDlg,String ProgressMsg)
    {
        // Dismissing cancels the static timer, but mProgressDialog is left unchanged, even when
        // mDlg is that same dialog.
        if (mDlg != null) {
            mDlg.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Runs when focus is gained and when it is lost, and starts the frame animation on the
        // shared dialog, which is not necessarily this instance.
        if (mProgressDialog == null)
            return;

        ImageView v = (ImageView)mProgressDialog.findViewById(R.id.iv_dlg_progress);
        AnimationDrawable ad = (AnimationDrawable) v.getBackground();
        ad.start();
    }


    public void setProgressMsg(String msg)
    {
        ProgressMsgStr = msg;
    }

    public Vw_Dialog_Progress setMessage(String strMessage)
    {
        // Looks up the message view on the shared dialog rather than on this one. It must
        // therefore run while mProgressDialog is set, as it is right after createDialog.
        TextView tvMsg = (TextView)mProgressDialog
                .findViewById(R.id.tv_dlg_progress);

        if (tvMsg != null)
        {
            if(strMessage!=null){
                tvMsg.setText(strMessage);
            }else{
                // A null message shows the default progress string.
                tvMsg.setText(R.string.Vw_ProgressStr_Id);
            }

        }
        return mProgressDialog;
    }
    @Override
    public void dismiss(){
        super.dismiss();
        // Every dismissal, including the one from the timer's own end handler, cancels the latest
        // timer here.
        if (CDTimer != null)
            CDTimer.cancel();
    }

}
