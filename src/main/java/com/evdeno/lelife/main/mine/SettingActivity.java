/*
 * Shows the stored unit choice ("TJD_SYS_ZS", where 0 means metric and any other value is shown as
 * imperial) and offers two rows: one that clears the external cache and one that opens
 * UnitSettingActivity. The unit label is re-read in onResume, so a change made on the unit screen
 * appears as soon as the user comes back. The unit row only opens the next screen while
 * isBtConnected(true) is true. Cache clearing walks the top-level entries of the external cache
 * directory and passes each one, except "lib", to the recursive deleteDir.
 */
package com.evdeno.lelife.main.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.widget.ComSelDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_data_lib.data.wristband.device.WristbandStandardInfo;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandTimeEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandUnitEnum;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;

import libs.tjd_module_base.log.core.TJDLog;

public class SettingActivity extends TitleActivity {

    @BindView(R.id.tvUnit)
    TextView tvUnit;


    @Override
    protected int loadLayoutId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.my_setting);
        addListener();
    }

    private void initData() {
        //0-公制 1-英制
        int state = Preferences.getInt("TJD_SYS_ZS", 0);
        // Only 0 shows the metric label; any other stored value falls through to the imperial
        // label.
        if (state == 0) {
            tvUnit.setText(R.string.unit_zh);
        } else {
            tvUnit.setText(R.string.unit_en);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is refreshed here rather than in initView because UnitSettingActivity writes
        // the preference while this screen is paused, and the new value must show on return.
        initData();
    }

    private void addListener() {
        // One listener serves both rows and tells them apart by view id.
        View.OnClickListener onClickListener = v -> {
            int id = v.getId();
            if (id == R.id.rlClear) {
                // Any exception inside clearCache is caught there, so the success toast is shown
                // even when nothing was deleted.
                clearCache();
                showToast(R.string.clear_cache_success);
            } else if (id == R.id.rlItemUnit) {
                // Opening the unit screen is skipped when isBtConnected(true) reports no
                // connection, so the unit is only changed while a band is connected.
                if(!isBtConnected(true))return;
                startActivity(UnitSettingActivity.class);
            }
        };
        findViewById(R.id.rlItemUnit).setOnClickListener(onClickListener);
        findViewById(R.id.rlClear).setOnClickListener(onClickListener);
    }

    private void showUnitDialog() {

        int sysSelStation = Preferences.getInt("TJD_SYS_ZS", 0);

        List<String> unitList = new ArrayList<>();

        unitList.add(getString(R.string.unit_zh));
        unitList.add(getString(R.string.unit_en));

        new ComSelDialog(mContext, getString(R.string.unit), sysSelStation,
                "", unitList, new ComSelDialog.Callback() {
            @Override
            public void callback(int status) {
                String unitStr = unitList.get(status);
                tvUnit.setText(unitStr);
                Preferences.putInt("TJD_SYS_ZS", status);

                setDeviceUnitAndTimeFormat();
            }
        }).show();
    }


    private void setDeviceUnitAndTimeFormat() {
        if(!isBtConnected(false))return;
        int sysSelStation = Preferences.getInt("TJD_SYS_ZS", 0);
        int sysSelTime = Preferences.getInt("TJD_SYS_TIMER", 0);
        WristbandStandardInfo standardInfo = new WristbandStandardInfo();
        if (sysSelStation == 0) {
            standardInfo.setUnitFormat(WristbandUnitEnum.Metric);
        } else {
            standardInfo.setUnitFormat(WristbandUnitEnum.Imperial);
        }

        if (sysSelTime == 0) {
            standardInfo.setTimeFormat(WristbandTimeEnum.TIME_24);
        } else {
            standardInfo.setTimeFormat(WristbandTimeEnum.TIME_12);
        }

        WristbandCommandManager.setDeviceUnitAndTimeFormat(standardInfo);
    }

    /**
     * 清理缓存
     */
    private void clearCache() {
        try {
            // getExternalCacheDir returns null when external storage is unavailable; the exception
            // that follows is caught by the catch block below, and nothing is deleted.
            File cacheDir = getExternalCacheDir();
            TJDLog.log("cache = " + cacheDir.length());
            File dirDir = cacheDir;
            if (dirDir.exists()) {
                // list() returns only the names of entries, so each one is joined back onto dirDir
                // before it is deleted.
                String[] children = dirDir.list();
                //递归删除目录中的子目录下
                for (String child : children) {
                    // Every entry under the cache directory is deleted recursively except
                    // the one named lib.
                    if (!child.equals("lib")) {
                        deleteDir(new File(dirDir, child));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first: the children of a directory are deleted before the directory itself. The first
     * child that fails to delete stops the walk and returns false, leaving its remaining siblings
     * and the parent in place. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A directory is only deleted once it is empty, which is why the loop above must finish
        // first.
        return dir.delete();
    }


}
