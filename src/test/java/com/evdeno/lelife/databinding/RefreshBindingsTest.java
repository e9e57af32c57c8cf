package com.evdeno.lelife.databinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The dial-list bindings inflate with SmartRefreshLayout, whose pull-to-refresh tells its listener. */
@RunWith(RobolectricTestRunner.class)
public class RefreshBindingsTest {

    @Test
    public void seriesListInflatesAndItsRefreshLayoutRefreshes() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivitySeriesListBinding list = ActivitySeriesListBinding.inflate(host.getLayoutInflater());
        host.setContentView(list.getRoot());
        List<Object> refreshes = new ArrayList<>();
        list.includeRefreshLoadView.refreshLayout.setOnRefreshListener(refreshes::add);

        list.includeRefreshLoadView.refreshLayout.autoRefresh(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, refreshes.size());
        IncludeDialListGridBinding.inflate(host.getLayoutInflater());
        FragmentOrderTypeBinding.inflate(host.getLayoutInflater());
    }
}
