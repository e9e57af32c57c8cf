package com.evdeno.lelife.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evdeno.lelife.R;

import butterknife.BindView;

import libs.tjd_module_base.widget.TitleBar;

/**
 * A screen with the title bar on top: its back arrow closes the screen. The title bar is bound
 * with the screen's other ButterKnife fields before the subclass's initView body runs.
 */
public abstract class TitleActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.titleBar)
    protected TitleBar titleBar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (titleBar != null) {
            initTitle(titleBar);
        }
    }

    /** The back arrow of the given title bar closes this screen. */
    protected void initTitle(TitleBar titleBar) {
        if (titleBar == null) {
            return;
        }
        titleBar.setLeftViewOnClickListener(v -> finish());
    }
}
