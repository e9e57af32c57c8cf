/*
 * A static confirmation screen: the title and the status both read pay_success. The back button
 * only finishes the activity, which returns to the screen that started it.
 */
package com.evdeno.lelife.main.dialMarket2.pay.v2;

import android.os.Bundle;
import android.view.View;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.databinding.ActivityPaySuccessBinding;

/**
 * Shown after the payment service reports a paid order.
 */
public class PaySuccessActivity extends TitleActivity {
    private ActivityPaySuccessBinding binding;

    @Override
    protected View loadLayoutView() {
        binding = ActivityPaySuccessBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.pay_success);
        binding.tvStatus.setText(R.string.pay_success);
        binding.btnBack.setText(R.string.back);
        binding.btnBack.setOnClickListener(v -> finish());
    }
}
