/*
 * Shows a menu of contact-card types. Each row starts QrOpsActivity with a "type" extra set to a
 * CardUtils constant, and QrOpsActivity uses that extra to choose which card to work with. Only
 * the eight wired rows can be opened from here, so the wallet types and the other code types in
 * CardUtils are not reachable from this screen.
 */
package com.evdeno.lelife.main.device;

import android.content.Intent;
import android.os.Bundle;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;

import java.util.HashMap;

public class BusinessCardActivity extends TitleActivity {
    static HashMap<String, String> urlMap = new HashMap<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Uses the base class's titleBar field directly. The layout comes from loadLayoutId, not a
        // view binding as in the other screens.
        titleBar.setTitle(R.string.business_card);
        findViewById(R.id.rlItemWX).setOnClickListener(v -> {
            // Every row follows the same pattern, differing only in the type constant it puts in
            // the extra.
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", CardUtils.typeWXCard);
            startActivity(newI);
        });
        findViewById(R.id.rlQQ).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", CardUtils.typeCardQQ);
            startActivity(newI);
        });
        // The row with id rlFeedback sends typeCardFacebook.
        findViewById(R.id.rlFeedback).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", CardUtils.typeCardFacebook);
            startActivity(newI);
        });
        findViewById(R.id.rlWhatsApp).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", CardUtils.typeCardWhatsApp);
            startActivity(newI);
        });
        findViewById(R.id.rlTwitter).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", CardUtils.typeCardTwitter);
            startActivity(newI);
        });
        findViewById(R.id.rlInstagram).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", CardUtils.typeCardInstagram);
            startActivity(newI);
        });
        findViewById(R.id.rlLine).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", CardUtils.typeCardLine);
            startActivity(newI);
        });
        findViewById(R.id.rTiktok).setOnClickListener(v -> {
            Intent newI = new Intent(this, QrOpsActivity.class);
            newI.putExtra("type", CardUtils.typeCardTiktok);
            startActivity(newI);
        });
    }

    @Override
    protected int loadLayoutId() {
        // This resource id is the layout the base class inflates for the screen.
        return R.layout.activity_business_card;
    }
}
