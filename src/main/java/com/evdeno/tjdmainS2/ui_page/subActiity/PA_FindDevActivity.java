/*
 * Lets the user make the connected device signal itself, then plays a short on-screen animation
 * once the device answers. Tapping the find button sends L4Command.FindDev and installs an L4M
 * result listener. A "FindDev"/"OK" result is moved onto the UI thread and calls FindEnd. FindEnd
 * swaps the find image for the two end images and loops the animation through
 * ReStartAnimationListener while the static ani_flg is 1. After five seconds it clears the flag
 * and restores the original images.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;

/**Find Device**/

public class PA_FindDevActivity extends  BaseActivity implements View.OnClickListener{
    public static final String TAG = "PA_FindDevActivity";
    private ImageButton iBtn_left;
    private ImageView Img_end;
    private ImageView Img_end1;
    private ImageView Img_find;
    private ImageView Img_stop;
    private String VendorCode;
    private Animation animation;
    /**
     * Static, so every instance of this screen shares it. A value of 1 keeps
     * ReStartAnimationListener restarting the animation, and 0 lets it stop.
     */
    static  int ani_flg = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_dev);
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
    }

    public void init_View() {
        iBtn_left = (ImageButton) this.findViewById(R.id.btn_left_img);
        iBtn_left.setOnClickListener(this);
        Img_find = (ImageView) this.findViewById(R.id.btn_findme_dev);
        Img_find.setOnClickListener(this);
        Img_end = (ImageView) this.findViewById(R.id.syn_img);
        Img_end1 = (ImageView) this.findViewById(R.id.syn_img1);
        Img_stop = (ImageView) this.findViewById(R.id.btn_findme_stop);
        // Loaded once and reused by each FindEnd call. The restart listener is attached to this
        // same Animation object.
        animation = AnimationUtils.loadAnimation(this,R.anim.anim_set_ab0);
        VendorCode = Dev.get_VendorCode();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_left_img:
                finish();
            break;
            case R.id.btn_findme_dev:
            L4Command.FindDev();
            // The result listener is set after the command is sent, on each tap of the find
            // button.
            Dev_listener();
            break;
        }
    }



    //Find Listener
    private void Dev_listener(){
        L4M.SetResultListener(new L4M.BTResultListenr(){
            @Override
            public void On_Result(final String tTypeInfo,final String TempStr, Object obj) {

                // A timeout is dropped before any UI work, so the screen stays in its find state.
                if(tTypeInfo.equals("ERROR") &&  TempStr.equals("TIMEOUT")){
                    return;
                }
                // The result may arrive off the UI thread, so the view changes are posted to it.
                runOnUiThread(new Runnable() {
                    public void run() {

                        if (tTypeInfo.equals("FindDev")) {
                            if (TempStr.equals("OK")) {
                                FindEnd();
                            }
                        }
                    }
                });
            }
        });

    }

    private void FindEnd(){
        Img_find.setVisibility(View.GONE);
        Img_end1.setVisibility(View.VISIBLE);
        Img_end.setVisibility(View.VISIBLE);
        Img_end1.startAnimation(animation);
        animation.setAnimationListener(new ReStartAnimationListener());
        ani_flg = 1;
        // Created on the path reached through runOnUiThread, so it posts to the main thread's
        // looper.
        Handler handler = new Handler();
        // Runs 1000 * 5 = 5000 ms later. It stops the loop and puts the find image back in place
        // of the two end images.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animation.cancel();
                ani_flg = 0;
                Img_find.setVisibility(View.VISIBLE);
                Img_end1.setVisibility(View.GONE);
                Img_end.setVisibility(View.GONE);
            }
        }, 1000 * 5);

    }


    private  class ReStartAnimationListener implements Animation.AnimationListener {
        /**
         * Restarts the same animation each time it ends, so it plays continuously until ani_flg is
         * 0. A fresh listener is attached before each start.
         */
        public void onAnimationEnd(Animation animation) {
            if (ani_flg == 0)
                return;
            animation.reset();
            animation.setAnimationListener(new ReStartAnimationListener());
            animation.start();
        }

        public void onAnimationRepeat(Animation arg0) {

        }

        public void onAnimationStart(Animation animation) {

        }
    }

}
