package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.os.Bundle;
import android.view.View;

import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;

/**
 * Says once, before the first workout, why the location permission is asked for. Agreeing is
 * kept (the screen is not shown again) and answers OK; cancelling answers nothing.
 */
public class PermLauncherActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perm_launcher);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            new SharedPreferenceUtil(this).setPermLaucharActEnable(true);
            setResult(RESULT_OK);
        }
        finish();
    }
}
