/*
 * Lists the permissions the app currently holds and offers a button that opens the system
 * permission page. loadGetPermission builds the list once in onCreate, before the adapter is
 * created, and nothing rebuilds it afterwards. A permission changed in system settings therefore
 * shows only after the activity is created again.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.base.CheckPermissionActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.adapter.PermissionAdapter;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.permission.page.utils.PermissionPageUtils;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;

public class PA_SysPermissionActivity extends CheckPermissionActivity {
    private PermissionAdapter permissionAdapter;
    public RecyclerView recyclerView_permissions;
    /**
     * Filled once by loadGetPermission and handed to the adapter as its data.
     */
    private List<PermissionAdapter.PermissionBean> permissionBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_permision);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_goto_sys_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system permission page. When the user comes back, this screen does not
                // refresh its list.
                PermissionPageUtils.jumpPermissionPage(PA_SysPermissionActivity.this);
            }
        });
        // The list is filled before the adapter is built, so the first layout already shows every
        // row.
        loadGetPermission();
        recyclerView_permissions = findViewById(R.id.recyclerView_permissions);
        recyclerView_permissions.setLayoutManager(new LinearLayoutManager(this));
        permissionAdapter = new PermissionAdapter(this,permissionBeanList);
        recyclerView_permissions.setAdapter(permissionAdapter);
    }

    /**
     * Each check adds a row only when hasPermissions returns true for the names passed. Rows
     * appear in a fixed order: camera, call log, contacts, phone, location, SMS and storage.
     * Location, SMS and storage each pass two permission names.
     */
    private void loadGetPermission() {
        if (TJDPermissionUtils.hasPermissions(PA_SysPermissionActivity.this, Manifest.permission.CAMERA))
            permissionBeanList.add(new PermissionAdapter.PermissionBean(R.string.permission_name_camera, R.string.permission_name_camera_info));
        if (TJDPermissionUtils.hasPermissions(PA_SysPermissionActivity.this, Manifest.permission.READ_CALL_LOG))
            permissionBeanList.add(new PermissionAdapter.PermissionBean(R.string.permission_name_calllog, R.string.permission_name_calllog_info));
        if (TJDPermissionUtils.hasPermissions(PA_SysPermissionActivity.this, Manifest.permission.READ_CONTACTS))
            permissionBeanList.add(new PermissionAdapter.PermissionBean(R.string.permission_name_contacts, R.string.permission_name_contacts_info));
        if (TJDPermissionUtils.hasPermissions(PA_SysPermissionActivity.this, Manifest.permission.READ_PHONE_STATE))
            permissionBeanList.add(new PermissionAdapter.PermissionBean(R.string.permission_name_phone, R.string.permission_name_phone_info));
        if (TJDPermissionUtils.hasPermissions(PA_SysPermissionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            permissionBeanList.add(new PermissionAdapter.PermissionBean(R.string.permission_name_location, R.string.permission_name_location_info));
        if (TJDPermissionUtils.hasPermissions(PA_SysPermissionActivity.this, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS))
            permissionBeanList.add(new PermissionAdapter.PermissionBean(R.string.permission_name_sms, R.string.permission_name_sms_info));
        if (TJDPermissionUtils.hasPermissions(PA_SysPermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionBeanList.add(new PermissionAdapter.PermissionBean(R.string.permission_name_storage, R.string.permission_name_storage_info));

    }
}
