/*
 * Binds the detail panel, a bottom-sheet behavior, and the data and pace sections into fields of
 * BaseSportDetailActivity. It then hands over to that class's initView with those fields already
 * set.
 */
package com.evdeno.lelife.main.sport;

import android.os.Bundle;

import com.evdeno.lelife.R;
import com.evdeno.lelife.databinding.IncludeSportDetailDataBinding;
import com.evdeno.lelife.databinding.IncludeSportDetailPaceBinding;
import com.evdeno.lelife.widget.bottomdrag.GaoDeBottomSheetBehavior;

/**
 * A sport record's detail (the "sportDataEntity" extra): its figures and splits in one panel.
 */
public class SportDetailActivity extends BaseSportDetailActivity {

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_sport_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llSportDetail = findViewById(R.id.llSportDetail);
        behavior = new GaoDeBottomSheetBehavior();
        sportDetailDataBinding = IncludeSportDetailDataBinding.bind(findViewById(R.id.includeSportDetailData));
        sportDetailPaceBinding = IncludeSportDetailPaceBinding.bind(findViewById(R.id.includeSportDetailPace));
        // Called last, so the base initView runs with every field above already assigned.
        super.initView(savedInstanceState);
    }
}
