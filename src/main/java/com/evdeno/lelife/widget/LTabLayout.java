/*
 * Four tappable tabs whose selection lives only in the views: select recolours every label and
 * shows the underline of the chosen position alone. A tap first updates the look and then notifies
 * the listener with the 1-based position. The initial select(1) in the constructor notifies no
 * one, and taps before a listener is set only change the look.
 */
package com.evdeno.lelife.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdeno.lelife.databinding.ViewTabLayoutBinding;

/**
 * Day / week / month / year tabs. Positions are 1 to 4; a tap selects a tab (underline and dark
 * text) and reports its position. Tab 1 is selected at the start.
 */
public class LTabLayout extends FrameLayout {

    private final ViewTabLayoutBinding binding;
    private final TextView[] texts;
    private final View[] lines;
    private OnTabSelectListener onTabSelectListener;

    public LTabLayout(Context context) {
        this(context, null);
    }

    public LTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewTabLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        // texts and lines are parallel arrays indexed by position - 1, so their order must match
        // the tab containers below.
        texts = new TextView[]{binding.tvTab1, binding.tvTab2, binding.tvTab3, binding.tvTab4};
        lines = new View[]{binding.vTab1, binding.vTab2, binding.vTab3, binding.vTab4};
        View[] tabs = {binding.rlTab1, binding.rlTab2, binding.rlTab3, binding.rlTab4};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each lambda captures its own position; index 2 gives
            // position 3.
            final int position = i + 1;
            tabs[i].setOnClickListener(v -> {
                select(position);
                if (onTabSelectListener != null) {
                    onTabSelectListener.onTabSelected(position);
                }
            });
        }
        select(1);
    }

    private void select(int position) {
        for (int i = 0; i < texts.length; i++) {
            // A position outside 1..4 matches no index, leaving every tab grey with no underline.
            boolean selected = i + 1 == position;
            texts[i].setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // INVISIBLE rather than GONE keeps the underline's space, so the tab height does not
            // change between selections.
            lines[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }
}
