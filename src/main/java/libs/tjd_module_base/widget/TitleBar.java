/*
 * Builds the title bar in code. The constructor adds four children to a RelativeLayout: a back
 * icon at the start, a centred single-line title, and two views at the end. The right image and
 * the right text share the end slot; both start hidden, and setRightImage or setRightText shows
 * one and hides the other.
 */
package libs.tjd_module_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.lelife.R;

/**
 * The screens' title bar: a back arrow on the left, the title in the middle, and an optional
 * image or text on the right.
 */
public class TitleBar extends RelativeLayout {

    /**
     * All four views are created once in the constructor, so the setters never see null.
     */
    private final ImageView leftView;
    private final TextView titleView;
    private final ImageView rightImageView;
    private final TextView rightTextView;

    /**
     * Both shorter constructors chain down to the three-argument one, which builds the views.
     */
    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Padding in pixels. Example: 12dp at density 2.0 gives 24px, shared by the icons and the
        // right text.
        int pad = dp(12);

        leftView = new ImageView(context);
        // Fixed ids let layouts and code find each child by id.
        leftView.setId(R.id.tjd_title_left);
        leftView.setImageResource(R.drawable.tjd_title_back);
        leftView.setPadding(pad, pad, pad, pad);
        // MATCH_PARENT height makes the icon's touch area as tall as the bar.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // START rather than LEFT, so the back icon moves to the right in right-to-left layouts.
        leftParams.addRule(ALIGN_PARENT_START);
        addView(leftView, leftParams);

        titleView = new TextView(context);
        titleView.setId(R.id.tjd_title_text);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred on the whole bar, not between the side views, so the title stays in the middle
        // whatever the right slot holds.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightImageView = new ImageView(context);
        rightImageView.setId(R.id.tjd_title_right_img);
        rightImageView.setPadding(pad, pad, pad, pad);
        // Hidden until setRightImage is called. GONE takes no space.
        rightImageView.setVisibility(GONE);
        LayoutParams rightImgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Same END rule as the right text: both sit in one slot.
        rightImgParams.addRule(ALIGN_PARENT_END);
        addView(rightImageView, rightImgParams);

        rightTextView = new TextView(context);
        rightTextView.setId(R.id.tjd_title_right_text);
        rightTextView.setTextColor(Color.parseColor("#333333"));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(pad, 0, pad, 0);
        // Hidden until setRightText is called.
        rightTextView.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightTextParams.addRule(ALIGN_PARENT_END);
        addView(rightTextView, rightTextParams);
    }

    /**
     * Converts dp to whole pixels by truncation; 12dp at density 1.5 gives 18.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLeftViewOnClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    /** The right image or text, whichever is shown, reacts to the click. */
    public void setRightViewOnClickListener(View.OnClickListener listener) {
        // Both right views get the listener, so switching between image and text keeps the click
        // working.
        rightImageView.setOnClickListener(listener);
        rightTextView.setOnClickListener(listener);
    }

    /**
     * Showing the image hides the text, so the two never overlap in the end slot.
     */
    public void setRightImage(int resId) {
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(VISIBLE);
        rightTextView.setVisibility(GONE);
    }

    /**
     * The text replaces the image in the same slot.
     */
    public void setRightText(int resId) {
        rightTextView.setText(resId);
        rightTextView.setVisibility(VISIBLE);
        rightImageView.setVisibility(GONE);
    }
}
