/*
 * Lists the linked watch's recorded workouts as one text row each, built once in onCreate; the
 * list is not refreshed while the screen stays open.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;

import java.util.ArrayList;
import java.util.List;

/** The linked watch's recorded workouts, newest first: start time, distance (km) and energy (kcal). */
public class PA_FunDataActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa_fundata_main);
        findViewById(R.id.Ibtn_left).setOnClickListener(this);
        List<String> rows = new ArrayList<>();
        for (Health_FunData.TrackInfoDiz t : Health_FunData.userInList(L4M.GetConnectedMAC())) {
            // Inserting each row at the front reverses the order that userInList returns.
            rows.add(0, t.mTrStartTim + "   " + t.mSumDist + " " + getString(R.string.strid_km) + "   " + t.mSumEnergy + " " + getString(R.string.strId_dka));
        }
        ListView list = findViewById(R.id.lv_fundata);
        // Android's simple one-line row layout shows each string as it is.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any click here closes the screen.
        finish();
    }
}
