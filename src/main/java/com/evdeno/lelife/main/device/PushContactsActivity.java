/*
 * Lists the phone's contacts and pushes a chosen subset of 1 to 50 of them to the device. initView
 * calls initData, which asks for READ_CONTACTS. Only a granted result runs init, which reads the
 * contacts, builds the ContactAdapter and then wires the buttons; if permission is refused, the
 * list stays empty and the buttons do nothing. A push hands the selection and a callback to the
 * ContactsPushHelper singleton, and the loading dialog it shows is closed on either success or
 * error.
 */
package com.evdeno.lelife.main.device;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.databinding.ActivityPushContactsBinding;
import com.evdeno.lelife.main.device.adapter.ContactAdapter;
import com.evdeno.feature.jieli.helper.ContactsPushHelper;

import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_sdk_lib.manager.pushOrSync.contacts.ContactBean;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

public class PushContactsActivity extends TitleActivity {

	private ActivityPushContactsBinding binding;

	@Override
	protected View loadLayoutView() {
		binding = ActivityPushContactsBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initTitle(binding.includeTitleBar.titleBar);
		binding.includeTitleBar.titleBar.setTitle(R.string.push_contacts);
		initData();
	}

	/**
	 * Must run only after init has created adapter and contactList, because every listener here
	 * reads both.
	 */
	private void addListener() {
		adapter.setOnSelectChangedListener(new ContactAdapter.OnSelectChangedListener() {
			@Override
			public void onSelectedChanged() {
				// The label compares selected and total counts, so it reads "unselect all" exactly
				// when every listed contact is selected.
				if (adapter.getSelectList().size() == contactList.size()) {
					binding.btnSel.setText(R.string.unselect_all);
				}else{
					binding.btnSel.setText(R.string.select_all);
				}
			}
		});

		binding.btnSel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts as a toggle: with everything selected it clears the selection, otherwise it
				// selects all, and the label is updated to match.
				if (adapter.getSelectList().size() == contactList.size()) {
					adapter.unSelectAll();
					binding.btnSel.setText(R.string.select_all);
				}else{
					adapter.selectAll();
					binding.btnSel.setText(R.string.unselect_all);
				}
			}
		});

		binding.btnPush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtils.isFastClick()) return;
				List<ContactBean> selectList = adapter.getSelectList();
				// Selections are bounded: 0 asks the user to choose, 51 or more shows the limit
				// toast, and only 1 to 50 are pushed.
				if (selectList.size() == 0) {
					showToast(R.string.please_select);
				}else if (selectList.size()>50){
					showToast(R.string.max_select_tips);
				}else{
					pushContacts(selectList);
				}
			}
		});
	}

	/**
	 * Column names used both in the query projection and in the cursor lookups in getContacts.
	 */
	private static final String NAME = "display_name";
	private static final String NUM = "data1";
	private List<ContactBean> contactList;  //联系人列表
	private Context context;
	private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;  //联系人电话的uri
	private ContactAdapter adapter;  //联系人适配器

	private void initData() {
		context = this;
		TJDPermissionInfo info = createPermissionStencilInfo();
		info.setMessage(getResources().getString(R.string.contacts_permission_for_sync));
		info.setPermissionGroup(Manifest.permission.READ_CONTACTS);
		basePermissionService.setTjdPermissionInfo(info);
		ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
			@Override
			public void onGetPermissionResult(boolean r) {
				init(r);
			}

			@Override
			public void onDisagree() {

			}
		});
	}

	/**
	 * 初始化联系人列表
	 */
	private void init(boolean hasPermission) {
		// With permission refused nothing is loaded, contactList and adapter stay null, and
		// addListener is never called.
		if (hasPermission) {
			contactList = getContacts();
			adapter = new ContactAdapter(mContext, contactList);
			binding.lvDatas.setAdapter(adapter);
			addListener();
		}
	}

	/**
	 * 获取联系人
	 */
	public List<ContactBean> getContacts() {
		List<ContactBean> list = new ArrayList<ContactBean>();
		ContentResolver resolver = context.getContentResolver();

		// Rows come from the phone-number table, so a contact with two numbers appears twice, once
		// per number.
		Cursor phoneCusor = resolver.query(phoneUri, new String[]{NUM, NAME}, null, null,
				null);

		while (phoneCusor.moveToNext()) {
			// Names are measured in bytes of the default charset, which is UTF-8 on Android: a
			// 21-letter ASCII name or 7 CJK characters (21 bytes) is kept, while 8 CJK characters
			// (24 bytes) are skipped.
			if (phoneCusor.getString(phoneCusor.getColumnIndex(NAME)).getBytes().length <= 21) {    //筛选名字不超过21个字节的联系人
				list.add(new ContactBean(phoneCusor.getString(phoneCusor.getColumnIndex(NAME)),
						phoneCusor.getString(phoneCusor.getColumnIndex(NUM))));

			}
		}
		// The cursor is closed after every row has been read and before the list is returned.
		phoneCusor.close();
		return list;
	}

	private ContactsPushHelper contactsPushHelper = null;

	/**
	 * 通讯录推送
	 *
	 * @param selectList 选择列表
	 */
	public void pushContacts(List<ContactBean> selectList) {
		showLoadingDialog();

		// The helper is fetched once and reused; its list and callback are set again on every
		// push.
		if (contactsPushHelper == null) {
			contactsPushHelper = ContactsPushHelper.getInstance();
		}
		contactsPushHelper.setContactBeanList(selectList);

		contactsPushHelper.setSyncPushCallback(new ContactsPushHelper.SyncPushCallback() {
			@Override
			public void onProgress(float p) {
				// p is logged as a percentage, so 0.5 prints as 50.0%.
				TJDLog.log("通讯录推送：" + p * 100 + "%");
			}

			@Override
			public void onSuccess() {
				TJDLog.log("通讯录推送完成");
				dismissLoadingDialog();
				showToast(R.string.push_success_tip);
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				TJDLog.log("通讯录推送失败");
				dismissLoadingDialog();
				showToast(R.string.push_failed_tip);
			}
		});
		// Started only after the list and callback are set, so the callback is in place before any
		// result arrives.
		contactsPushHelper.start();
	}

	public static void start(Context context) {
		Intent starter = new Intent(context, PushContactsActivity.class);
		context.startActivity(starter);
	}
}
