// Stand-in for the JieLi RCSP SDK (not served): writes a contact list to a JieLi watch.
package com.jieli.jl_rcsp.task.contacts;

import android.content.Context;

import com.jieli.jl_rcsp.impl.WatchOpImpl;

import java.util.List;

public class UpdateContactsTask extends ContactsTask {

    public UpdateContactsTask(WatchOpImpl watchOp, Context context, List<DeviceContacts> contacts) {
        super(watchOp);
    }
}
