/*
 * Shows a reorderable list of saved contacts, lets the user add entries from the system contact
 * picker, and sends the whole list to the connected device. initView loads the stored list into
 * contactList, and the drag listener, the picker result handler and the delete callback all edit
 * that same list, each followed by an adapter notify call. After adds, deletes and the initial
 * load, judgeContactSize switches between the has-contacts and empty views. pushContacts turns
 * every entry into a ContactBean, shows a loading dialog and starts the shared ContactsPushHelper,
 * whose callbacks dismiss the dialog and toast the outcome.
 */
package com.evdeno.lelife.main.device;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.main.home.model.ContactInfoBean;
import com.evdeno.feature.jieli.helper.ContactsPushHelper;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemMovementListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.tjd.tjd_sdk_lib.manager.pushOrSync.contacts.ContactBean;

import libs.tjd_module_base.log.core.TJDLog;

public class ContactsActivity extends TitleActivity {

    @BindView(R.id.contactsView)
    SwipeRecyclerView contactsView;
    @BindView(R.id.llHasContact)
    View llHasContact;
    @BindView(R.id.llNotContact)
    View llNotContact;

    /**
     * Request code for the contact picker; onActivityResult handles a result only when it comes
     * back with this code.
     */
    private static int REDE_CONTACT = 101;

    /**
     * The list handed to the adapter; every edit to it in this class is followed by a notify call
     * so the rows match.
     */
    private List<ContactInfoBean> contactList = new ArrayList<>();

    private ContactsAdapter contactsAdapter;

    /**
     * Fetched lazily with getInstance on the first push and reused for later pushes.
     */
    private ContactsPushHelper contactsPushHelper = null;

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.contacts);
        // The add button checks the size first: with 51 or more entries it shows the limit toast
        // instead of opening the picker, so 50 entries still open it.
        titleBar.setRightViewOnClickListener(v -> {
            if (contactList.size() > 50) {
                showToast(R.string.max_select_tips);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REDE_CONTACT);
            }
        });
        titleBar.setRightImage(R.mipmap.icon_add_device);
        // Long press starts a drag and swipe is off, so rows can be reordered but not swiped away.
        contactsView.setLongPressDragEnabled(true);
        contactsView.setItemViewSwipeEnabled(false);
        contactsView.setLayoutManager(new LinearLayoutManager(this));
        contactsView.setOnItemMoveListener(onItemMoveListener);
        contactsView.setOnItemStateChangedListener(mOnItemStateChangedListener);
        // A null or empty stored list leaves contactList empty, and the judgeContactSize call
        // below then shows the empty view.
        List<ContactInfoBean> contactInfoBeans = SpHelper.getContacts();
        if (contactInfoBeans != null && contactInfoBeans.size() > 0) {
            contactList.addAll(contactInfoBeans);
        }
        // Delete removes the row at its index, refreshes the empty and non-empty views, and
        // pushes the remaining list at once, so every delete shows the loading dialog.
        contactsAdapter = new ContactsAdapter(this, contactList) {
            @Override
            protected void onDelete(int position, ContactBean contactBean) {
                ContactsActivity.this.contactList.remove(position);
                ContactsActivity.this.notifyDataSetChanged(ContactsActivity.this.contactsAdapter);
                ContactsActivity.this.judgeContactSize();
                ContactsActivity.this.pushContacts(ContactsActivity.this.contactList);
            }

        };
        contactsView.setAdapter(contactsAdapter);

        contactsView.setOnItemMovementListener(mItemMovementListener);

        judgeContactSize();

        // Sends the list in its current order, including any reordering done by dragging.
        findViewById(R.id.btnPush).setOnClickListener(v -> pushContacts(contactList));
    }


    /**
     * Tells the list which directions a row may be dragged or swiped, based on the layout manager
     * in use.
     */
    private OnItemMovementListener mItemMovementListener = new OnItemMovementListener() {
        /**
         * 设置 Item 可以拖拽或者可以横着滑动的方向。
         */
        @Override
        public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder currentHolder) {
            /**
             * 如果你不想 Item 可以被拖拽，这里你可以返回 0。
             */
            TJDLog.log("onDragFlags = " + currentHolder.getItemViewType());
            // A grid allows all four drag directions, a linear list only along its scroll axis (a
            // vertical list gives UP or DOWN), and any other layout manager returns 0, which means
            // no drag.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                return dragFlags;
            } else if (layoutManager instanceof LinearLayoutManager) {
                final int mOrientation = ((LinearLayoutManager) layoutManager).getOrientation();
                final int dragFlags;
                if (mOrientation == LinearLayout.HORIZONTAL)
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                else
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return dragFlags;
            }
            return 0;
        }

        /**
         * Item被滑动的策略。
         */
        @Override
        public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder currentHolder) {
            // 只有类型为 1 的 Item 可以滑动
            if (currentHolder.getItemViewType() != 1) return 0;
            /**
             * 根据 LayoutManager 的方向设置滑动方向。
             */
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Swipe runs across the scroll axis, so a vertical list gives LEFT or RIGHT; the cast
            // holds because GridLayoutManager extends LinearLayoutManager.
            if (layoutManager instanceof GridLayoutManager) {
                final int mOrientation = ((LinearLayoutManager) layoutManager).getOrientation();
                final int dragFlags;
                if (mOrientation == LinearLayout.HORIZONTAL)
                    dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
                else
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return dragFlags;
            } else if (layoutManager instanceof LinearLayoutManager) {
                final int mOrientation = ((LinearLayoutManager) layoutManager).getOrientation();
                final int dragFlags;
                if (mOrientation == LinearLayout.HORIZONTAL)
                    dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
                else
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return dragFlags;
            }
            return 0;
        }
    };

    /**
     * Only logs whether a row is being dragged, swiped or released; it changes no state.
     */
    private OnItemStateChangedListener mOnItemStateChangedListener = new OnItemStateChangedListener() {
        /**
         * Item 的拖拽/侧滑 状态改变时回调。
         * @param viewHolder           当前操作的 Item。
         * @param actionState          当前的动作状态。
         */
        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {

            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                TJDLog.log("拖拽");
            } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                TJDLog.log("交换");
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                TJDLog.log("松开");
            }
        }
    };

    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        /**
         * Item被拖拽之后回调
         * @param srcHolder        被拖拽的Item。
         * @param targetHolder        要交换的Item。
         */
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            TJDLog.log("srcHolder = " + srcHolder.getItemViewType());
            TJDLog.log("targetHolder = " + targetHolder.getItemViewType());
            // 可以根据不同的实体类，判断是否能交换：
            final int src = srcHolder.getAdapterPosition();
            final int target = targetHolder.getAdapterPosition();
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                Collections.swap(contactList, src, target);
                contactsAdapter.notifyItemMoved(src, target);
                return true;
            } else {
                Collections.swap(contactList, src, target);
                contactsAdapter.notifyItemMoved(src, target);
                return true;
            }
        }

        /**
         * Item被侧滑删除时回调。
         * @param srcHolder Item的数据持有者。
         */
        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            // Removes the row at its adapter position; unlike onDelete, it neither refreshes the
            // empty view nor pushes the list.
            final int position = srcHolder.getAdapterPosition();
            contactList.remove(position);
            contactsAdapter.notifyItemRemoved(position);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code falls through, and nothing is added.
        if (resultCode == RESULT_OK && requestCode == REDE_CONTACT) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            // The cursor on the picked contact's URI is moved to its first row to read the display
            // name and the _ID used for the phone query.
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            TJDLog.log("name = " + username);
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Selects phone rows whose CONTACT_ID equals the picked id; only the first row's
            // number is used.
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            if (phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                TJDLog.log("name = " + username);
                TJDLog.log("phone = " + usernumber);
                // The entry is added only when both name and number are non-empty; it is not
                // pushed here, only by the push button or a later delete.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(usernumber)) {
                    ContactInfoBean bean = new ContactInfoBean(username, usernumber);
                    contactList.add(bean);
                    notifyDataSetChanged(contactsAdapter);
                    judgeContactSize();
                }
            }
            // The phone cursor from the plain query is closed here; the first cursor came from
            // managedQuery, which ties it to the activity's lifecycle.
            phone.close();
        }
    }
    /**
     * Shows the list container when there is at least one contact and the empty-state view
     * otherwise.
     */
    private void judgeContactSize(){
        if (contactList != null && contactList.size() > 0) {
            llHasContact.setVisibility(View.VISIBLE);
            llNotContact.setVisibility(View.GONE);
        } else {
            llHasContact.setVisibility(View.GONE);
            llNotContact.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new ContactBean list in the same order; an empty list is still handed to the
     * helper, and start is still called.
     */
    public void pushContacts(List<ContactInfoBean> contactInfoList) {
        List<ContactBean> contactBeanList = new ArrayList<>();
        for (ContactInfoBean contactInfoBean : contactInfoList) {
            String name = contactInfoBean.getName();
            String number = contactInfoBean.getNumber();
            ContactBean contactBean = new ContactBean(name, number);
            contactBeanList.add(contactBean);
        }
        // The dialog is shown before start, and only onSuccess or onError dismiss it; onProgress
        // only logs, so a progress of 0.5 logs 50.0%.
        showLoadingDialog();
        if (contactsPushHelper == null) {
            contactsPushHelper = ContactsPushHelper.getInstance();
        }
        contactsPushHelper.setContactBeanList(contactBeanList);
        // A new callback is set on every push before start is called, so it reports on the list
        // built in this call.
        contactsPushHelper.setSyncPushCallback(new ContactsPushHelper.SyncPushCallback() {
            @Override
            public void onProgress(float progress) {
                TJDLog.log("通讯录推送：" + (progress * 100f) + "%");
            }

            @Override
            public void onSuccess() {
                TJDLog.log("通讯录推送完成");
                dismissLoadingDialog();
                showToast(R.string.push_success_tip);
            }

            @Override
            public void onError(int code, String msg) {
                TJDLog.log("通讯录推送失败");
                dismissLoadingDialog();
                showToast(R.string.push_failed_tip);
            }
        });
        contactsPushHelper.start();
    }

}
