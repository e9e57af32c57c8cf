/*
 * Pushes a contact list to the connected watch in two steps: a read task runs first, and only when
 * it finishes does an update task start, writing the given contacts. The caller's listener
 * receives the update task's callbacks, plus errors and cancels from the read step. The begin and
 * progress events of the read are only logged.
 */
package com.evdeno.feature.jieli.helper;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.jieli.jl_rcsp.task.SimpleTaskListener;
import com.jieli.jl_rcsp.task.TaskListener;
import com.jieli.jl_rcsp.task.contacts.DeviceContacts;
import com.jieli.jl_rcsp.task.contacts.ReadContactsTask;
import com.jieli.jl_rcsp.task.contacts.UpdateContactsTask;
import com.evdeno.common.log.LogUtils;
import lib.tjd.tjd_sdk_lib.manager.pushOrSync.contacts.ContactBean;
import com.evdeno.feature.jieli.watch.WatchManager;

import java.util.ArrayList;
import java.util.List;

public class JLContactsPushHelper {
    private static final String TAG = "JLContactsPushHelper";
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static JLContactsPushHelper helper = new JLContactsPushHelper();

    private JLContactsPushHelper() {
    }

    public static JLContactsPushHelper getInstance() {
        return helper;
    }

    /**
     * contacts must be non-null; an empty list still runs the read step and then an update with no
     * entries.
     */
    public void startPush(Context context, List<ContactBean> contacts, SimpleTaskListener simpleTaskListener) {
        List<DeviceContacts> deviceContacts = new ArrayList<>();
        int size = contacts.size();
        for (int i = 0; i < size; i++) {
            ContactBean contact = contacts.get(i);
            // The list position becomes each entry's short id, so the first contact gets 0 and the
            // third gets 2.
            DeviceContacts deviceContact = new DeviceContacts((short) i, contact.getName(), contact.getNumber());
            deviceContacts.add(deviceContact);
        }

        ReadContactsTask readContactsTask = new ReadContactsTask(WatchManager.getInstance(), context);

        readContactsTask.setListener(new TaskListener() {

            @Override
            public void onBegin() {
                LogUtils.i(TAG, "onBegin");
            }

            @Override
            public void onProgress(final int progress) {
                LogUtils.i(TAG, "onProgress = " + progress);
            }

            @Override
            public void onFinish() {
                // What was read is only logged; the update below is built from the caller's list,
                // not from the read result.
                LogUtils.i(TAG, "读取到onFinish = " + GsonUtils.getGson().toJson(readContactsTask.getContacts()));
                UpdateContactsTask updateContactsTask = new UpdateContactsTask(WatchManager.getInstance(), context, deviceContacts);
                // From here the caller's listener receives the update task's events directly.
                updateContactsTask.setListener(simpleTaskListener);
                updateContactsTask.start();
            }

            @Override
            public void onError(final int code, final String message) {
                LogUtils.i(TAG, "onError = " + message);
                // The listener may be null here; read errors and cancels are then only logged.
                if (simpleTaskListener != null) {
                    simpleTaskListener.onError(code, message);
                }
            }

            @Override
            public void onCancel(final int reason) {
                LogUtils.i(TAG, "onCancel = " + reason);
                if (simpleTaskListener != null) {
                    simpleTaskListener.onCancel(reason);
                }
            }
        });

        readContactsTask.start();
    }

}
