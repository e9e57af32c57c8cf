/*
 * Lists every permission the app's manifest requests, each marked granted or denied, with a button
 * to the system app-details settings page. The list is rebuilt in onResume, so coming back from
 * settings shows the changed states.
 */
package com.evdeno.lelife.main.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.databinding.ActivityPermissionBinding;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.permission.utils.TJDPermissionUtils;

/**
 * The permissions the app asks for, each with whether it is allowed now; the button opens the
 * system settings page of the app, where they are changed.
 */
public class PermissionActivity extends TitleActivity {
    private ActivityPermissionBinding binding;

    @Override
    protected View loadLayoutView() {
        binding = ActivityPermissionBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.app_permissions);
        binding.btnSetting.setText(R.string.open_settings);
        binding.btnSetting.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<String> rows = new ArrayList<>();
        try {
            // GET_PERMISSIONS fills requestedPermissions, which is null when the package requests
            // none, leaving the list empty.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    boolean allowed = TJDPermissionUtils.hasPermissions(this, permission);
                    // Keeps only the part after the last dot, e.g. android.permission.CAMERA
                    // becomes CAMERA. A name with no dot stays whole, since lastIndexOf gives -1
                    // and the substring starts at 0.
                    rows.add(permission.substring(permission.lastIndexOf('.') + 1) + ": "
                            + getString(allowed ? R.string.permission_granted : R.string.permission_denied));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The failure comes from getPackageInfo before any row is added, so the stack trace is
            // printed and an empty list is shown.
            e.printStackTrace();
        }
        binding.lvPermissions.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PermissionActivity.class));
    }
}
