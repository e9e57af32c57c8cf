/*
 * Screen that lists the phone's contacts, lets the user search and tick up to 50 of them, and
 * sends the ticked ones to a connected device as one byte frame. onCreate asks for the contacts
 * permission and only then runs init, which builds the views, registers a Bluetooth status
 * receiver, and loads, sorts and shows the list. Selections are collected in contactsMap, keyed by
 * each contact's index in the sorted source list. Pressing import packs that map into the frame
 * and opens a progress dialog, whose OK button starts the push; the push callbacks then drive the
 * dialog's progress and the result toasts.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.contactsutil.CharacterParser;
import com.evdeno.tjdmainS2.contactsutil.PhoneDto;
import com.evdeno.tjdmainS2.contactsutil.PhoneUtil;
import com.evdeno.tjdmainS2.contactsutil.PinyinComparator;
import com.evdeno.tjdmainS2.ui_page.base.CheckPermissionActivity;
import com.evdeno.tjdmainS2.views.VwDialogContacts;
import com.evdeno.tjdmainS2.views.Vw_ContactsAdapter;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.ctrls.ContactPersionPushManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

/**
 * Contacts Push
 */
public class ContactsActivity extends CheckPermissionActivity implements View.OnClickListener {
    private static final String TAG = "ContactsActivity";
    public Activity mActivity;
    private ImageButton mBtn_left;
    private Button btn_right;
    private ListView lv_bt_comm;
    private RelativeLayout mSelect_layout, mImport_layout;
    private TextView tv_select,contacts_count_tv;
    private EditText mEd_search;
    private View contacts_count_ll;

    private CharacterParser characterParser;
    /**
     * Contacts as returned by PhoneUtil; filledData copies them, so rebuilding from this list
     * drops any check state set on the copies.
     */
    private List<PhoneDto> phoneDtoList;
    /**
     * Sorted copies shown when the search box is empty; indexes into this list are the keys of
     * contactsMap.
     */
    private List<PhoneDto> sourceDateList;
    /**
     * Selected contacts in insertion order, which is also the order they are written into the push
     * frame.
     */
    private Map<Integer, PhoneDto> contactsMap;
    private PinyinComparator pinyinComparator;
    private Vw_ContactsAdapter mAdapter;
    private DecimalFormat decimalFormat;

    private VwDialogContacts mVwDialogContacts;
    /**
     * Last push progress as a percentage, from cursor and total in OnProgress.
     */
    private float mProgress = 0;
    /**
     * Set when the user confirms the dialog and cleared on success; progress updates and the
     * success toast are only shown while it is true.
     */
    private boolean mOnSuccess = false;
    /**
     * Push frame built by ContactsPersionNum; only the first size bytes, passed along separately,
     * hold data.
     */
    private byte[] array = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa_contacts_main);
        contacts_count_tv=findViewById(R.id.contacts_count_tv);
        contacts_count_ll=findViewById(R.id.contacts_count_ll);
        mActivity = this;
        // The permission prompt carries a message explaining the contacts sync before
        // READ_CONTACTS is requested.
        TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
        tjdPermissionInfo.setMessage(getResources().getString(R.string.contacts_permission_for_sync));
        tjdPermissionInfo.setPermissionGroup(Manifest.permission.READ_CONTACTS);
        basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
        //联系人权限
        ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean isSucc) {
                boolean permission = isSucc;
                if (permission) {
                    // Views, receiver and list are only set up after the permission is granted; a
                    // refusal or a declined prompt closes the screen.
                    init();
                } else {
                    finish();
                }

            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the Bluetooth status receiver that init registered.
        unReceiver();
    }


    /**
     * 初始化
     */
    private void init() {
        // initView has to run first, because it creates contactsMap, the views, the parser and the
        // comparator that initListener and the receiver rely on.
        initView();
        initReceiver();
        //开启搜索
        initListener();


    }

    private void initListener() {

        // Every text change refilters at once; filterData only swaps the adapter's list and leaves
        // contactsMap untouched.
        mEd_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //获取联系人Adapter数据
        phoneDtoList = new PhoneUtil(this).getPhonesList();
        //填充数据
        sourceDateList = filledData();
        //初始化点击监听事件
        OnItemClickListener onItemClickListener = new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // The adapter's check state is keyed by row in its current list, which may be
                // filtered. The map is keyed by the contact's index in sourceDateList and gets a
                // copy carrying that index.
                Vw_ContactsAdapter.ViewHolder holder = (Vw_ContactsAdapter.ViewHolder) view.getTag();
                // indexOf looks up the shown item in sourceDateList, so the key is the same
                // whether or not a search filter is active.
                int key = sourceDateList.indexOf(mAdapter.getItem(position));

                //改变CheckBox的状态
                holder.tvCb.toggle();
                //将CheckBox的选中状况记录下来
                boolean isCkecked = holder.tvCb.isChecked();
                Vw_ContactsAdapter.getIsSelected().put(position, isCkecked);
                Log.i(TAG, "isCkecked--->:" + position + "--" + isCkecked);
                //调整选定条目
                if (isCkecked) {
                    PhoneDto phoneDto = new PhoneDto();
                    phoneDto.setName(((PhoneDto) mAdapter.getItem(position)).getName());
                    phoneDto.setTelPhone(((PhoneDto) mAdapter.getItem(position)).getTelPhone());
                    phoneDto.setPosition(key);
                    contactsMap.put(key, phoneDto);

                } else {
                    contactsMap.remove(key);
                }
                // onSelectChange is overridden below to refresh the selected-count row.
                if (mAdapter != null) {
                    mAdapter.onSelectChange();
                }
            }
        };
        // 根据a-z进行排序源数据
        Collections.sort(sourceDateList, pinyinComparator);
        //初始化Adapter
        mAdapter = new Vw_ContactsAdapter(this, sourceDateList) {
            @Override
            public void onSelectChange() {
                showSelectCounts();
            }
        };
        lv_bt_comm.setAdapter(mAdapter);
        //设置ListView条目点击事件
        lv_bt_comm.setOnItemClickListener(onItemClickListener);

    }

    /**
     * 初始化View
     */
    private void initView() {
        // LinkedHashMap keeps contacts in the order they were ticked, which decides their order
        // and index byte in the frame.
        contactsMap = new LinkedHashMap<Integer, PhoneDto>();
        decimalFormat = new DecimalFormat("0.00");
        mBtn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        lv_bt_comm = (ListView) findViewById(R.id.lv_bt_comm);
        mSelect_layout = (RelativeLayout) findViewById(R.id.Select_layout);
        mImport_layout = (RelativeLayout) findViewById(R.id.Import_layout);
        mEd_search = findViewById(R.id.ed_search);
        tv_select = (TextView) findViewById(R.id.select_text);
        tv_select.setText(getResources().getString(R.string.strId_select_all));
        // The tag holds the select-all state as a Boolean; ContactsPersionSelect and
        // ContactsPersionUnSelect cast it, so it has to be set before either runs.
        tv_select.setTag(false);
        mBtn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        mSelect_layout.setOnClickListener(this);
        mImport_layout.setOnClickListener(this);

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();
    }


    /**
     * 响应View
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                mActivity.finish();
                break;
            case R.id.Select_layout:
                //全选联系人
                ContactsPersionSelect();
                break;
            case R.id.Import_layout:
                //推送联系人
                ContactsPersionNum();
                break;
        }
    }



    /**
     * 为ListView填充数据
     *
     * @return
     */
    private List<PhoneDto> filledData() {
        List<PhoneDto> mSortList = new ArrayList<PhoneDto>();
        // Builds a new PhoneDto per contact with name, phone and a section letter, leaving
        // selection and position at their defaults.
        for (int i = 0; i < phoneDtoList.size(); i++) {
            PhoneDto sortModel = new PhoneDto();
            sortModel.setName(phoneDtoList.get(i).getName());
            sortModel.setTelPhone(phoneDtoList.get(i).getTelPhone());
            // The section letter is the upper-cased first character of the string
            // characterParser.getSelling returns for the name; a result starting with "w" gives
            // "W", while one starting with a digit or symbol falls to "#".
            String sortString = characterParser.getSelling(phoneDtoList.get(i).getName()).substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {

                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<PhoneDto> filterDateList = new ArrayList<PhoneDto>();

        // An empty box shows sourceDateList itself, so the sort below reorders the shared list in
        // place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (PhoneDto sortModel : sourceDateList) {
                String name = sortModel.getName();
                // A contact matches when its name contains the text anywhere, ignoring case, or
                // when the getSelling form of the name starts with it; typing "an" matches "Anna"
                // and "Joan" by the first test.
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || characterParser.getSelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Only the adapter's list changes; contactsMap keys still refer to sourceDateList indexes.
        mAdapter.UpdateListView(filterDateList);
    }


    /**
     * 取消全选联系人
     */
    private void ContactsPersionUnSelect() {
        // Does nothing unless select-all is active, so a selection built by single taps is kept as
        // it is.
        if ((Boolean) tv_select.getTag()) {
            tv_select.setText(getResources().getString(R.string.strId_select_all));
            tv_select.setTag(false);
            for (int i = 0; i < sourceDateList.size(); i++) {

                if (sourceDateList.get(i).isIscheck()) {
                    sourceDateList.get(i).setIscheck(false);

                } else {
                    sourceDateList.get(i).setIscheck(true);
                }
            }
            contactsMap.clear();

            // The list is rebuilt from phoneDtoList, giving fresh entries with default check
            // state, and a new adapter is attached so every row is drawn from scratch.
            sourceDateList = filledData();

            Collections.sort(sourceDateList, pinyinComparator);
            mAdapter = new Vw_ContactsAdapter(ContactsActivity.this, sourceDateList) {
                @Override
                public void onSelectChange() {
                    showSelectCounts();
                }
            };
            lv_bt_comm.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 全选联系人
     */
    private void ContactsPersionSelect() {
        // The tag acts as a toggle: false selects every contact, true clears the selection.
        if (!(Boolean) tv_select.getTag()) {
            tv_select.setText(getResources().getString(R.string.strId_select_all_cancel));
            tv_select.setTag(true);
            for (int i = 0; i < sourceDateList.size(); i++) {
                sourceDateList.get(i).setIscheck(true);
            }

            // Unlike single taps, the map here holds the list's own entries rather than copies,
            // each keyed by its index and carrying that index as position.
            for (int position = 0; position < sourceDateList.size(); position++) {
                PhoneDto phoneDto = sourceDateList.get(position);
                phoneDto.setName(phoneDto.getName());
                phoneDto.setTelPhone(phoneDto.getTelPhone());
                phoneDto.setPosition(position);
                contactsMap.put(position, phoneDto);

            }

            mAdapter.notifyDataSetChanged();


        } else {
            tv_select.setText(getResources().getString(R.string.strId_select_all));
            tv_select.setTag(false);

            for (int i = 0; i < sourceDateList.size(); i++) {
                if (sourceDateList.get(i).isIscheck()) {
                    sourceDateList.get(i).setIscheck(false);

                } else {
                    sourceDateList.get(i).setIscheck(true);
                }
            }
            // Clearing the map and rebuilding the list and adapter resets every row, as
            // ContactsPersionUnSelect does.
            contactsMap.clear();
            sourceDateList = filledData();
            Collections.sort(sourceDateList, pinyinComparator);
            mAdapter = new Vw_ContactsAdapter(ContactsActivity.this, sourceDateList) {
                @Override
                public void onSelectChange() {
                    showSelectCounts();
                }
            };
            lv_bt_comm.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 联系人 Dialog
     */
    private void ContactsPersionDialog(final int basesize) {
        // The dialog captures basesize, the used length of array, and pushes that prefix when OK
        // is pressed.
        mVwDialogContacts = new VwDialogContacts(mActivity, getResources().getString(R.string.strId_communication));
        mVwDialogContacts.setOnOKClickListener(new VwDialogContacts.OnOKClickListener() {
            @Override
            public void click() {
                if (array != null) {
                    mOnSuccess = true;
                    // pushType 0 marks this as a contacts push; OnSucc checks it before showing
                    // the success toast.
                    ContactPersionPushManager.pushType = 0;
                    ContactsPersionPush(array, basesize);
                }

            }
        });
        // Not cancelable, so it closes only through the push callbacks or the connection receiver.
        mVwDialogContacts.setCancelable(false);
        mVwDialogContacts.show();
    }


    /**
     * 获取联系人数据
     */
    private void ContactsPersionNum() {
        if (contactsMap != null && contactsMap.size() > 0) {
            // More than 50 selected contacts are refused with a toast, and the selection is
            // cleared if select-all was used.
            if (contactsMap.size() <= 50) {
                int size = 0;
                // The buffer is allocated on each import; size counts the bytes written and
                // becomes the length passed on.
                array = new byte[1024 * 1024];
                //帧头
                array[size++] = (byte) 0x7b;
                array[size++] = (byte) 0x2a;
                array[size++] = (byte) 0x24;
                array[size++] = (byte) 0x23;
                int contactsNum = 0;

                for (Integer position : contactsMap.keySet()) {
                    PhoneDto phoneDto = contactsMap.get(position);
                    //联系人名字
                    Log.i(TAG, "name," + phoneDto.getName() + ",telphone," + phoneDto.getTelPhone());
                    array[size++] = (byte) 0x5b;
                    array[size++] = (byte) 0x40;
                    // The index counts records from 0 in map order; with at most 50 contacts it
                    // fits in one byte.
                    array[size++] = (byte) contactsNum;
                    // getBytes uses the platform default charset; the bytes are copied at the
                    // current offset and size advances only after the loop.
                    byte[] nameBytes = phoneDto.getName().getBytes();
                    for (int i = 0; i < nameBytes.length; i++) {
                        array[size + i] = nameBytes[i];
                    }
                    //name
                    size += nameBytes.length;
                    //分割符号
                    array[size++] = (byte) 0x25;
                    array[size++] = (byte) 0x26;
                    // Spaces are stripped from the number before encoding, so "12 34 56" is
                    // written as the bytes of "123456".
                    byte[] phoneBytes = phoneDto.getTelPhone().replace(" ", "").getBytes();
                    for (int i = 0; i < phoneBytes.length; i++) {
                        array[size + i] = phoneBytes[i];
                    }
                    //phone
                    size += phoneBytes.length;
                    contactsNum++;
                }
                //帧尾特殊处理
                array[size++] = (byte) 0x23;
                array[size++] = (byte) 0x24;
                array[size++] = (byte) 0x2a;
                array[size++] = (byte) 0x7d;
                // The dialog only opens here; the push itself starts when its OK button is
                // pressed.
                ContactsPersionDialog(size);

                Log.i(TAG, "ContactsPersionNum--->num," + contactsMap.size() + "--size," + size);
            } else {
                Vw_Toast.makeText(getResources().getString(R.string.strId_contact_num)).show();
                //取消全选联系人
                ContactsPersionUnSelect();

            }


        } else {
            Vw_Toast.makeText(getResources().getString(R.string.strId_contact_no)).show();
        }


    }


    /**
     * 联系人 Push
     */
    private void ContactsPersionPush(byte[] array, int num) {
        // The push manager reports back through these callbacks; num is the frame length computed
        // in ContactsPersionNum.
        new ContactPersionPushManager(mActivity).startContactPush(array, num, new ContactPersionPushManager.OnContactPushListener() {
            @Override
            public void OnErr(String errStr, String errReason) {
                // Only connection errors are handled, and "ConnectLater" and unknown reasons
                // produce nothing.
                if (errStr.equals("Connect")) {
                    switch (errReason) {
                        // 同步
                        case "AreSynchronized": {
                            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
                        }
                        break;
                        case "ConnectLater": {


                        }
                        break;

                        // 连接异常
                        case "WrongConnection": {
                            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
                        }
                        break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void OnStart(String errType) {
                if (errType.equals("StartCan")) {
                    Log.w(TAG, "ContactsPush Can--->");

                } else if (errType.equals("StartNo")) {
                    Log.w(TAG, "ContactsPush No--->");
                    // The toast and the dismissal are posted to the UI thread so they can touch
                    // views whatever thread the callback runs on.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Vw_Toast.makeText(getResources().getString(R.string.strId_no_contact_push)).show();
                            mVwDialogContacts.dismiss();
                        }
                    });

                }
            }


            @Override
            public void OnProgress(int total, int cursor) {
                // Converts cursor/total to a percentage, so cursor 3 of total 4 gives 75.0; any
                // comma is replaced by a dot so Float.parseFloat accepts the text.
                String d1 = String.format(Locale.getDefault(), "%s", (cursor * 1.0f / total) * 100);
                String d2 = d1.replace(",", ".");
                mProgress = Float.parseFloat(d2);
                // Progress reaches the dialog only after OK was pressed and while the dialog is
                // still showing.
                if (mOnSuccess) {
                    if (null != mVwDialogContacts && (mVwDialogContacts.isShowing())) {
                        mVwDialogContacts.setProgress(mProgress);
                    }

                }
            }

            @Override
            public void OnFail(String errType) {
                Log.w(TAG, "ContactsPushFail--->");
            }

            @Override
            public void OnSucc(String errType) {

                // The success toast shows once per confirmed contacts push, because mOnSuccess is
                // cleared here and later success callbacks stay silent.
                if (ContactPersionPushManager.pushType == 0) {
                    if (mOnSuccess) {
                        Log.w(TAG, "ContactsPushSucc--->");
                        mOnSuccess = false;
                        mProgress = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Vw_Toast.makeText(getResources().getString(R.string.strId_contact_succ)).show();
                            }
                        });
                    }
                }


            }
        });


    }


    /**
     * 初始化广播
     */
    private void initReceiver() {
        // Registered in init, after the permission is granted; onDestroy unregisters it through
        // unReceiver.
        L4M.registerBTStReceiver(mActivity, DataReceiver);

    }

    /**
     * 释放广播
     */
    private void unReceiver() {
        L4M.unregisterBTStReceiver(mActivity, DataReceiver);
    }


    /**
     * 连接状态改变
     */
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
        @Override
        public void OnRec(String strBTMsg, String strData) {

            // Messages without data are ignored; any other status message rechecks the connection.
            if (strData == null) {
                return;
            }

            //连接
            isConnect();
        }
    };


    /**
     * 当前显示的界面是否连接
     */
    public void isConnect() {
        // The dialog is reset and closed for every connect flag except 2, so it stays open only
        // while the flag is 2.
        if (L4M.Get_Connect_flag() == 1) {
            if (mVwDialogContacts != null) {
                if (mVwDialogContacts.isShowing()) {
                    mVwDialogContacts.customProgressBarDefault();
                    mVwDialogContacts.dismiss();
                }
            }
        }
        else if (L4M.Get_Connect_flag() != 2) {
            if (mVwDialogContacts != null) {
                if (mVwDialogContacts.isShowing()) {
                    mVwDialogContacts.customProgressBarDefault();
                    mVwDialogContacts.dismiss();
                }

            }

        }

    }

    private void showSelectCounts(){
        // Posts to the UI thread so the count row can be updated from any caller.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TJDLog.log("contactsMap.size():"+contactsMap.size());
                // The count row shows the number of selected contacts when at least one is
                // selected and is hidden otherwise.
                if (contactsMap != null&& contactsMap.size()>=1){
                    contacts_count_ll.setVisibility(View.VISIBLE);
                    contacts_count_tv.setText(""+contactsMap.size());
                } else {
                    contacts_count_ll.setVisibility(View.GONE);
                }
            }
        });
    }
}
