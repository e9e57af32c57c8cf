package com.evdeno.lelife.main.device;

import android.content.Intent;
import android.os.Bundle;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;

import java.util.HashMap;

/**
 * Menu of contact cards. Each row opens QrOpsActivity with a "type" extra taken from the CardUtils
 * type numbers.
 */
public class BusinessCardActivity extends TitleActivity {
    static HashMap<String, String> urlMap = new HashMap<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.business_card);
        findViewById(R.id.rlItemWX).setOnClickListener(v -> {
            // 2 is typeWXCard.
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", 2);
            startActivity(newI);
        });
        findViewById(R.id.rlQQ).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", 7);
            startActivity(newI);
        });
        // The feedback row sends 8, the value of CardUtils.typeCardFacebook.
        findViewById(R.id.rlFeedback).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", 8);
            startActivity(newI);
        });
        // 9 to 13 match typeCardWhatsApp, typeCardTwitter, typeCardInstagram, typeCardLine and
        // typeCardTiktok, in that order.
        findViewById(R.id.rlWhatsApp).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", 9);
            startActivity(newI);
        });
        findViewById(R.id.rlTwitter).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", 10);
            startActivity(newI);
        });
        findViewById(R.id.rlInstagram).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", 11);
            startActivity(newI);
        });
        findViewById(R.id.rlLine).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", 12);
            startActivity(newI);
        });
        findViewById(R.id.rTiktok).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", 13);
            startActivity(newI);
        });
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_business_card;
    }
}
