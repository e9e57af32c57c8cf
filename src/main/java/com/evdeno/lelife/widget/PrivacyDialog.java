/*
 * Builds the consent text from a template with the policy and agreement titles inserted. Each
 * title becomes a blue, non-underlined clickable span that reports its code and leaves the dialog
 * open. The two buttons dismiss and report disagree or agree; back presses and outside touches are
 * disabled, so only those buttons close it. All four outcomes reach the callback through report,
 * which ignores a missing callback.
 */
package com.evdeno.lelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdeno.lelife.R;

/**
 * First-run privacy dialog. Reports 0 for disagree and 1 for agree (both close it), 2 for a tap
 * on the privacy policy link and 3 for the user agreement link (the dialog stays open).
 */
public class PrivacyDialog extends Dialog {

    public static final int DISAGREE = 0;
    public static final int AGREE = 1;
    public static final int PRIVACY_POLICY = 2;
    public static final int USER_AGREEMENT = 3;

    private final Callback callback;

    public PrivacyDialog(Context context, Callback callback) {
        super(context, R.style.dialog);
        this.callback = callback;
        LinearLayout root = DialogViews.card(context);
        DialogViews.title(context, root, context.getString(R.string.base_privacy_title));

        String policy = context.getString(R.string.privacy_policy);
        String agreement = context.getString(R.string.user_agreement);
        // The titles go in as format arguments, so they appear verbatim in content and indexOf can
        // find them again.
        String content = context.getString(R.string.base_privacy_content, policy, agreement);
        SpannableString text = new SpannableString(content);
        link(text, content, policy, PRIVACY_POLICY);
        link(text, content, agreement, USER_AGREEMENT);
        TextView tvContent = DialogViews.text(context, root, text);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // would not react.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight removes the coloured box a pressed link would otherwise show.
        tvContent.setHighlightColor(Color.TRANSPARENT);

        Button[] buttons = DialogViews.buttons(context, root,
                context.getString(R.string.base_privacy_disagree), context.getString(R.string.base_privacy_agree));
        buttons[0].setOnClickListener(v -> {
            dismiss();
            report(DISAGREE);
        });
        buttons[1].setOnClickListener(v -> {
            dismiss();
            report(AGREE);
        });
        setContentView(root);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void link(SpannableString text, String content, String part, final int position) {
        // Only the first occurrence becomes a link. In "See Policy and Terms", "Terms" starts at
        // 15 and the span covers 15 to 20. If a title does not occur at all, no span is added and
        // its code is never reported.
        int start = content.indexOf(part);
        if (start < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                report(position);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link look with a fixed blue colour and no underline.
                ds.setColor(Color.parseColor("#2F80ED"));
                ds.setUnderlineText(false);
            }
        }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void report(int position) {
        if (callback != null) {
            callback.callback(position);
        }
    }

    public interface Callback {
        void callback(int position);
    }
}
