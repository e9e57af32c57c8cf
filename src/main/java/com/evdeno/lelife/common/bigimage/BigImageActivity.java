package com.evdeno.lelife.common.bigimage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdeno.lelife.common.base.BaseActivity;
import com.evdeno.lelife.common.utils.ImageManager;
import com.evdeno.lelife.databinding.ActivityBigImageBinding;

import java.util.ArrayList;

/**
 * Full-screen pager over the given image files, opened at the tapped one; a tap closes it.
 */
public class BigImageActivity extends BaseActivity {
    private ActivityBigImageBinding binding;
    private ArrayList<String> imgList;

    @Override
    protected View loadLayoutView() {
        binding = ActivityBigImageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        imgList = getIntent().getStringArrayListExtra("IMG_LIST");
        if (imgList == null) imgList = new ArrayList<>();
        int position = getIntent().getIntExtra("POSITION", 0);
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView imageView = new ImageView(mContext);
                ImageManager.Load(imgList.get(index), imageView);
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        binding.viewPager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int index) {
        binding.tvIndex.setText((index + 1) + "/" + imgList.size());
    }

    public static void start(Context context, ArrayList<String> imgList, int position) {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putStringArrayListExtra("IMG_LIST", imgList);
        intent.putExtra("POSITION", position);
        context.startActivity(intent);
    }
}
