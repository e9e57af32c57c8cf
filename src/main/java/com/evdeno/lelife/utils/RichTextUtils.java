/*
 * Builds styled text in a fluent chain. setText or setImg appends a segment and records its start
 * and end offsets in a new StringInfo, and every style call after that attaches a span to that
 * latest segment. Styles therefore apply to the segment appended just before them, and a style
 * call made before any segment exists throws. Spans are only set on the text in build, which
 * applies all recorded spans at once to the shared SpannableStringBuilder.
 */
package com.evdeno.lelife.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RichTextUtils {
    /**
     * Accumulates the plain text of every segment; build sets the spans on this same object and
     * returns it.
     */
    private SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Holds one entry per appended segment in append order, and the last entry is the target of
     * every style method.
     */
    private List<StringInfo> infoList = new ArrayList<>();

    public static RichTextUtils create() {
        return new RichTextUtils();
    }

    public interface OnClickListener {
        void onClick(String msg);
    }

    /**
     * 添加文本到富文本中，后续的样式都是作用在这段文本上的，包括点击样式，颜色样式等
     *
     * @param str
     * @return
     */
    public RichTextUtils setText(String str) {
        builder.append(str);
        infoList.add(new StringInfo());
        StringInfo topStringInfo = getLastInfo();
        // Offsets are taken after appending: with existing text "ab" and str "cde", start is 5 - 3
        // = 2 and end is 5.
        topStringInfo.startIndex = builder.length() - str.length();
        topStringInfo.endIndex = builder.length();
        return this;
    }

    /**
     * 设置字体的颜色
     *
     * @param color
     * @return
     */
    public RichTextUtils setTextColor(@ColorInt int color) {
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(color);
        StringInfo topStringInfo = getLastInfo();
        topStringInfo.styleList.add(textColorSpan);
        return this;
    }

    /**
     * 设置字体的颜色
     *
     * @param context
     * @param color
     * @return
     */
    public RichTextUtils setTextColor(Context context, @ColorRes int color) {
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, color));
        StringInfo topStringInfo = getLastInfo();
        topStringInfo.styleList.add(textColorSpan);
        return this;
    }

    /**
     * 设置字体的背景颜色
     *
     * @param color
     * @return
     */
    public RichTextUtils setBgColor(@ColorInt int color) {
        BackgroundColorSpan textColorSpan = new BackgroundColorSpan(color);
        StringInfo topStringInfo = getLastInfo();
        topStringInfo.styleList.add(textColorSpan);
        return this;
    }

    /**
     * 设置字体的背景颜色
     *
     * @param context
     * @param color
     * @return
     */
    public RichTextUtils setBgColor(Context context, @ColorRes int color) {
        BackgroundColorSpan textColorSpan = new BackgroundColorSpan(ContextCompat.getColor(context, color));
        StringInfo topStringInfo = getLastInfo();
        topStringInfo.styleList.add(textColorSpan);
        return this;
    }

    /**
     * 设置字的大小
     *
     * @param proportion
     * @return
     */
    public RichTextUtils setRelativeSize(float proportion) {
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(proportion);
        StringInfo topStringInfo = getLastInfo();
        topStringInfo.styleList.add(relativeSizeSpan);
        return this;
    }

    /**
     * 添加一张图片
     *
     * @param dra
     * @return
     */
    public RichTextUtils setImg(Drawable dra) {
        ImageSpan imgSpan = new ImageSpan(dra);
        // A single placeholder character is appended for the image to cover, so the segment spans
        // exactly one character, from length - 1 to length.
        builder.append("0");
        infoList.add(new StringInfo());
        StringInfo topStringInfo = getLastInfo();
        topStringInfo.startIndex = builder.length() - 1;
        topStringInfo.endIndex = builder.length();
        topStringInfo.styleList.add(imgSpan);
        return this;
    }

    /**
     * 设置字体点击事件
     *
     * @param tv
     * @param onClickListener
     * @return
     */
    public RichTextUtils setClick(TextView tv, final OnClickListener onClickListener) {
        // LinkMovementMethod makes the TextView pass touches to ClickableSpans; without it the
        // click span never fires.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.parseColor("#00969696")); //修复点击时背景显示为灰色的问题。
        final StringInfo topStringInfo = getLastInfo();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The text is read from builder at click time, using the offsets captured here, so
                // the callback receives exactly that segment, e.g. "cde" in the example above.
                onClickListener.onClick(builder.subSequence(topStringInfo.startIndex, topStringInfo.endIndex).toString());
            }

            // The empty body keeps the default link colour and underline off the clickable text.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        };
        topStringInfo.styleList.add(clickableSpan);
        return this;
    }

    /**
     * 设置字体样式
     *
     * @param isBold   是否粗体
     * @param isSkewed 是否斜体
     * @return
     */
    public RichTextUtils setStyle(boolean isBold, boolean isSkewed) {
        StringInfo topStringInfo = getLastInfo();
        // Bold together with italic needs a single BOLD_ITALIC span; with both flags false nothing
        // is added.
        if (isBold && isSkewed) {
            StyleSpan boldItalicSpan = new StyleSpan(Typeface.BOLD_ITALIC);
            topStringInfo.styleList.add(boldItalicSpan);
        } else if (isBold) {
            StyleSpan boldItalicSpan = new StyleSpan(Typeface.BOLD);
            topStringInfo.styleList.add(boldItalicSpan);
        } else if (isSkewed) {
            StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
            topStringInfo.styleList.add(italicSpan);
        }

        return this;
    }

    /**
     * 构建出SpannableStringBuilder用于给TextView设置内容
     *
     * @return
     */
    public SpannableStringBuilder build() {
        for (int i = 0; i < infoList.size(); i++) {
            StringInfo stringInfo = infoList.get(i);
            for (int j = 0; j < stringInfo.styleList.size(); j++) {
                CharacterStyle characterStyle = stringInfo.styleList.get(j);
                if (characterStyle != null) {
                    // SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at a segment's start
                    // takes on its styles, while text inserted at its end does not. A second build
                    // sets the same span objects again, which moves them to the same range rather
                    // than duplicating them.
                    builder.setSpan(characterStyle, stringInfo.startIndex, stringInfo.endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    /**
     * 获取最顶层的样式信息类
     *
     * @return
     */
    private StringInfo getLastInfo() {
        // Returns the most recently appended segment and throws IndexOutOfBoundsException when
        // nothing has been appended yet.
        return infoList.get(infoList.size() - 1);
    }


    /**
     * 子串相关信息的存储类
     */
    private class StringInfo {
        /**
         * startIndex is inclusive and endIndex exclusive, matching SpannableStringBuilder offsets.
         */
        int startIndex;
        int endIndex;
        /**
         * Spans are kept in the order they were added, and build applies them in that order.
         */
        List<CharacterStyle> styleList = new ArrayList<>();
    }
}
