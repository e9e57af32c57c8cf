/*
 * Wallet menu whose rows each open QrOpsActivity with a CardUtils type in the "type" extra; that
 * type decides the title, the help view and the QR kind accepted there.
 */
package com.evdeno.lelife.main.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;

public class WalletActivity extends TitleActivity {


    @Override
    protected int loadLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleBar.setTitle(R.string.wallet);

        findViewById(R.id.rlWalletWechat).setOnClickListener(v -> {
            Intent intent = new Intent(this, QrOpsActivity.class);
            intent.putExtra("type", CardUtils.typeWXWallet);
            startActivity(intent);
        });

        findViewById(R.id.rlWalletAliPay).setOnClickListener(v -> {
            Intent intent = new Intent(this, QrOpsActivity.class);
            intent.putExtra("type", CardUtils.typeAliWallet);
            startActivity(intent);

        });

        // The PayPal row is hidden, so its listener below cannot fire while the row stays GONE;
        // showing the row again would launch the typePalWallet flow.
        findViewById(R.id.rlWalletPaypal).setVisibility(View.GONE);
        findViewById(R.id.rlWalletPaypal).setOnClickListener(v -> {
            Intent intent = new Intent(this, QrOpsActivity.class);
            intent.putExtra("type", CardUtils.typePalWallet);
            startActivity(intent);

        });

    }
}
