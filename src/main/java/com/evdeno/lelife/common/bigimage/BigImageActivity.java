/*
 * Shows a pager of pictures built in code without a layout file. start packs the list and the
 * first index into the intent, and onCreate clamps that index. Each page is an ImageView that
 * ImageManager fills only when the pager asks for that page. A text view over the pager shows the
 * current page: the page listener updates it on each swipe, and it is set once by hand for the
 * first page.
 */
package com.evdeno.lelife.common.bigimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdeno.lelife.common.utils.ImageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Full-screen viewer of pictures: swipe between them, "n/total" at the top, a tap closes it.
 */
public class BigImageActivity extends AppCompatActivity {

    private static final String EXTRA_IMAGES = "BIG_IMAGE_LIST";
    private static final String EXTRA_POSITION = "BIG_IMAGE_POSITION";

    public static void start(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_POSITION, position);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task, or Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // A missing extra becomes an empty list, so the pager shows no pages instead of failing.
        if (images == null) {
            images = new ArrayList<>();
        }
        final List<String> list = images;
        // Clamps the index to 0..size-1. With 3 pictures, 5 becomes 2 and -1 becomes 0. With none,
        // min gives -1 and max lifts it back to 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), list.size() - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // ViewPager keeps and restores its state under its view id, so the pager built in code is
        // given a fresh one.
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Turns 24 dp into pixels: on a density of 3.0 the indicator sits 72 px below the top.
        indicatorParams.topMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, indicatorParams);
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // only its own view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int pos) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Tapping any picture closes the viewer.
                imageView.setOnClickListener(v -> finish());
                ImageManager.Load(list.get(pos), imageView);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int pos, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                indicator.setText(String.format(Locale.US, "%d/%d", pos + 1, list.size()));
            }
        });
        // Jumps to the first page without animating.
        pager.setCurrentItem(position, false);
        // The first page's text is set here instead of being left to the listener. An empty list
        // shows no text. Numbering is 1-based, so index 2 of five shows "3/5".
        indicator.setText(list.isEmpty() ? "" : String.format(Locale.US, "%d/%d", position + 1, list.size()));
    }
}
