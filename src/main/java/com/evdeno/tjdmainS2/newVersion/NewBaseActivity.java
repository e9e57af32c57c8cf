/*
 * Sets up each screen that extends it: creates a preferences helper, then may drop the title bar
 * and go full screen, then loads the subclass's layout, and finally calls the subclass's initView.
 * Subclasses change this by overriding the isFullScreen, isNotTitle and loadLayoutId hooks.
 */
package com.evdeno.tjdmainS2.newVersion;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.evdeno.tjdmainS2.ui_page.base.CheckPermissionActivity;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;

public abstract class NewBaseActivity extends CheckPermissionActivity {

    protected SharedPreferenceUtil sharedPreferenceUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferenceUtil = new SharedPreferenceUtil(this);
        // Window features must be requested before setContentView below, so this order has to
        // stay; both hooks default to true.
        if (isNotTitle()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        int layoutId = loadLayoutId();
        // With the default of -1 no layout is set, so a subclass that keeps it must build its own
        // content in initView.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        initView();
    }
    protected boolean isFullScreen() {
        return true;
    }
    protected boolean isNotTitle() {
        return true;
    }
    protected int loadLayoutId() {
        return -1;
    }
    protected abstract void initView();
}
