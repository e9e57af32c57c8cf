// Stand-in for the JieLi RCSP SDK (not served): reads the contacts of a JieLi watch.
package com.jieli.jl_rcsp.task.contacts;

import android.content.Context;

import com.jieli.jl_rcsp.impl.WatchOpImpl;

import java.util.ArrayList;
import java.util.List;

public class ReadContactsTask extends ContactsTask {
    private final List<DeviceContacts> contacts = new ArrayList<>();

    public ReadContactsTask(WatchOpImpl watchOp, Context context) {
        super(watchOp);
    }

    public List<DeviceContacts> getContacts() {
        return contacts;
    }
}
