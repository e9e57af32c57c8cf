package com.evdeno.lelife.main.mine;

import android.os.Bundle;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;

/** Shown after a feedback was sent: a thank-you note and a button that closes it. */
public class FeedbackResultActivity extends TitleActivity {

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_feedback_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (titleBar != null) {
            titleBar.setTitle(R.string.question_and_feedback);
        }
        findViewById(R.id.btnDone).setOnClickListener(v -> finish());
    }
}
