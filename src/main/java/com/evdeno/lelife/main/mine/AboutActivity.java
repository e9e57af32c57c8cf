/*
 * Shows an About screen with a title bar, a version label and rows that open other screens.
 * initView sets the title, fills the version text, then makes this activity the click listener for
 * four rows. onClick routes each click by view id.
 */
package com.evdeno.lelife.main.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.databinding.ActivityAboutBinding;

public class AboutActivity extends TitleActivity implements View.OnClickListener {

    private ActivityAboutBinding binding;

    @Override
    protected View loadLayoutView() {
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Launches the screen from any Context and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.about);
        initData();
        addListener();
    }

    /**
     * The version label is a literal string set here. It is not read from the installed package.
     */
    private void initData() {
        binding.tvVersion.setText("V3.59");
    }

    private void addListener() {
        binding.rlVersion.setOnClickListener(this);
        binding.rlPrivacy.setOnClickListener(this);
        binding.rlAgreement.setOnClickListener(this);
        binding.rlPermission.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isFastClick flags are dropped before any screen opens.
        if (ClickUtils.isFastClick())
            return;
        // The privacy row opens AgreementActivity with type 1 and the agreement row with type 2;
        // the type picks the page and title there. A click on rlVersion matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.rlPrivacy:
                AgreementActivity.start(mContext, 1);
                break;
            case R.id.rlAgreement:
                AgreementActivity.start(mContext, 2);
                break;
            case R.id.rlPermission:
                PermissionActivity.start(mContext);
                break;

        }
    }

}
