/*
 * Builds one single-choice row per entry of TYPES and checks the row whose index came in as the
 * type extra. A tap returns that row's index as the type result and closes the screen.
 */
package com.evdeno.lelife.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;

/**
 * Picks the kind of a feedback: the six types, the current one ("type" extra) checked. A tap
 * returns RESULT_OK with the picked index as "type".
 */
public class QuestionTypeActivity extends TitleActivity {

    static final int[] TYPES = {R.string.qs_type_1, R.string.qs_type_2, R.string.qs_type_3,
            R.string.qs_type_4, R.string.qs_type_5, R.string.qs_type_6};

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_question_type;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (titleBar != null) {
            titleBar.setTitle(R.string.question_type);
        }
        // Defaults to 0, so the first type is checked when the caller passes none; an index
        // outside 0 to 5 checks nothing.
        int current = getIntent().getIntExtra("type", 0);
        LinearLayout llTypes = findViewById(R.id.llTypes);
        for (int i = 0; i < TYPES.length; i++) {
            CheckedTextView row = (CheckedTextView) getLayoutInflater().inflate(
                    android.R.layout.simple_list_item_single_choice, llTypes, false);
            row.setText(TYPES[i]);
            row.setChecked(i == current);
            // Copied into a final local so that each click lambda returns its own row's index.
            final int index = i;
            row.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("type", index));
                finish();
            });
            llTypes.addView(row);
        }
    }
}
