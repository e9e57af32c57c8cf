package com.evdeno.lelife.main.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evdeno.lelife.BoundWatch;
import com.evdeno.lelife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import watch.WatchGatt;

/** The Home tab with the watch bound: its cards show what the watch's sync brings, on the sync's notices. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeCardsShowWhatTheSyncBrings() {
        BoundWatch bound = new BoundWatch();
        View home = bound.main.findViewById(R.id.flContent);
        TextView step = home.findViewById(R.id.tvStep);
        TextView hr = home.findViewById(R.id.tvHr);
        TextView bp = home.findViewById(R.id.tvBp);
        TextView bo = home.findViewById(R.id.tvBo);
        bound.synced();
        // today's sample steps: 6 readings of 400 + 11 x hour (8 .. 18); the latest heart rate, blood
        // pressure and SpO2 an hour ago
        WatchGatt.idleUntil(() -> "3258".equals(step.getText().toString()) && "67 bpm".equals(hr.getText().toString())
                && "119/79 mmHg".equals(bp.getText().toString()) && "97%".equals(bo.getText().toString()), 3000);
        assertEquals("3258", step.getText().toString());
        assertEquals("67 bpm", hr.getText().toString());
        assertEquals("119/79 mmHg", bp.getText().toString());
        assertEquals("97%", bo.getText().toString());
    }
}
