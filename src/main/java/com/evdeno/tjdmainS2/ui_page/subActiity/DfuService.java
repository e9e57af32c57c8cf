package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The Nordic DFU transfer of the older firmware screen ({@link PA_DevORWManagerActivity}): the
 * library's service, its notification leading back to that screen.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return PA_DevORWManagerActivity.class;
    }
}
