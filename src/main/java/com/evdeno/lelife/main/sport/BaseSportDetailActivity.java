/*
 * Shows one recorded sport session, passed as the serializable extra "sportDataEntity". The screen
 * has a user header (nickname and avatar), the session's distance, duration, calories and average
 * pace, and a pace list built from the session's JSON paceList. After the first layout pass it
 * sets the bottom sheet's top height from the space left on screen. llSportDetail, behavior and
 * both binding fields are not assigned here, yet initView and showSportData use them, so they must
 * be non-null before initView runs.
 */
package com.evdeno.lelife.main.sport;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.BaseActivity;
import com.evdeno.lelife.common.utils.ImageManager;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.databinding.IncludeSportDetailDataBinding;
import com.evdeno.lelife.databinding.IncludeSportDetailPaceBinding;
import com.evdeno.component.db.sport.SportDataEntity;
import com.evdeno.lelife.main.sport.core.PaceBean;
import com.evdeno.lelife.main.sport.core.SportUtils;
import com.evdeno.lelife.main.sport.history.PaceListAdapter;
import com.evdeno.lelife.utils.FileUtils;
import com.evdeno.lelife.utils.GsonUtils;
import com.evdeno.lelife.widget.bottomdrag.GaoDeBottomSheetBehavior;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class BaseSportDetailActivity extends BaseActivity {

    protected View llSportDetail;
    protected GaoDeBottomSheetBehavior behavior = null;

    protected PaceListAdapter paceListAdapter;
    protected List<PaceBean> paceBeanList = new ArrayList<>();

    protected IncludeSportDetailDataBinding sportDetailDataBinding;
    protected IncludeSportDetailPaceBinding sportDetailPaceBinding;

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        // The adapter is given paceBeanList itself, so the entries that showSportData adds to that
        // list are what the adapter displays.
        paceListAdapter = new PaceListAdapter(this, paceBeanList);
        sportDetailPaceBinding.rvPaceList.setLayoutManager(new LinearLayoutManager(this));
        sportDetailPaceBinding.rvPaceList.setAdapter(paceListAdapter);

        SportDataEntity sportDataEntity = (SportDataEntity) getIntent().getSerializableExtra("sportDataEntity");
        showUserHeader(sportDataEntity);
        initData(sportDataEntity);

    }

    void showUserHeader(SportDataEntity sportDataEntity) {

        String nickName = Preferences.getString("TJD_USR_NICKNAME");
        // An empty or missing nickname is shown as "user".
        if (TextUtils.isEmpty(nickName)) {
            sportDetailDataBinding.tvNickName.setText("user");
        } else {
            sportDetailDataBinding.tvNickName.setText(nickName);
        }
        sportDetailDataBinding.tvStartDate.setText(sportDataEntity.date);

        String headerImg = Preferences.getString("TJD_USR_HEAD_IMG");
        int defaultImg = R.mipmap.image_header_def_male;

        // With a stored avatar path, the gender picks the fallback image. If the file no longer
        // exists the fallback is loaded directly; otherwise the path is loaded and the fallback is
        // passed along with it.
        if (!TextUtils.isEmpty(headerImg)) {
            int gender = Preferences.getInt("TJD_USR_GENDER", 0);
            //性别 0-男 1-女
            if (gender == 0) {
                defaultImg = R.mipmap.image_header_def_male;
            } else {
                defaultImg = R.mipmap.image_header_def_female;
            }
            if (!FileUtils.isExit(headerImg)) {
                ImageManager.Load(defaultImg, sportDetailDataBinding.sivUserHeader);
            } else {
                ImageManager.Load2(headerImg, sportDetailDataBinding.sivUserHeader, defaultImg);
            }

        } else {
            int gender = Preferences.getInt("TJD_USR_GENDER", 0);
            //性别 0-男 1-女
            if (gender == 0) {
                ImageManager.Load(R.mipmap.image_header_def_male, sportDetailDataBinding.sivUserHeader);
            } else {
                ImageManager.Load(R.mipmap.image_header_def_female, sportDetailDataBinding.sivUserHeader);
            }

        }
    }


    void initData(SportDataEntity sportDataEntity) {
        // The list is cleared first so that calling initData again does not duplicate the pace
        // rows.
        paceBeanList.clear();
        TJDLog.log("历史运动数据 = " + GsonUtils.getGson().toJson(sportDataEntity));
        showSportData(sportDataEntity);
    }

    protected void showSportData(SportDataEntity sportDataEntity) {
        //距离
        String distance = SportUtils.getDistance(sportDataEntity.distance, SportUtils.isCN());
        sportDetailDataBinding.tvDetailSportDistance.setText(distance);
        SportUtils.showDistanceUnit(sportDetailDataBinding.tvDetailsportDistanceUnit, SportUtils.isCN());

        //时长
        String sportDuration = SportUtils.getSportDuration(sportDataEntity.duration);
        sportDetailDataBinding.tvDetailSportDuration.setText(sportDuration);

        //卡路里
        String calories = String.format(Locale.US, "%.2f", sportDataEntity.calorie);
        sportDetailDataBinding.tvDetailSportCalorie.setText(calories);

        //配速
        String avgPaceFormatString = SportUtils.getPaceFormatString(SportUtils.getAvgPace(sportDataEntity.distance, sportDataEntity.duration));
        sportDetailDataBinding.tvDetailSportAvgPace.setText(avgPaceFormatString);

        List<PaceBean> paceBeans = JSON.parseArray(sportDataEntity.paceList, PaceBean.class);
        // A pace list that fails to parse to a list, or that has 0 or 1 entries, hides the whole
        // pace section.
        if (paceBeans == null || paceBeans.size() <= 1) {
            sportDetailPaceBinding.getRoot().setVisibility(View.GONE);
        } else {
            paceBeanList.addAll(paceBeans);
            sportDetailPaceBinding.getRoot().setVisibility(View.VISIBLE);
            //满一公里的配速用时,取最慢与最快
            List<Integer> slowests = new ArrayList<>();
            // Only segments of at least 1000 m are compared. timeCount is the time a segment took,
            // so the largest value is the slowest pace and the smallest is the fastest.
            for (PaceBean paceBean : paceBeanList) {
                if (paceBean.getDistance() >= 1000) {
                    slowests.add(paceBean.getTimeCount());
                }
            }
            int slowestCount = Collections.max(slowests);
            int fastestCount = Collections.min(slowests);

            // The adapter receives the two extreme times so it can compare each row against them.
            paceListAdapter.refreshData(slowestCount, fastestCount);
            //最快配速
            sportDetailPaceBinding.tvAvgPace.setText(avgPaceFormatString);
            String fastestPaceFormatString = SportUtils.getPaceFormatString(fastestCount);
            sportDetailPaceBinding.tvFastPace.setText(fastestPaceFormatString);
        }

        // screenHeight uses real display metrics, and dp55 is a fixed margin converted to pixels.
        int screenHeight = DensityUtils.getDisplayMetrics(getContext(), true).heightPixels;
        int dp55 = DensityUtils.dp2px(55);
        llSportDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int llSportDetailHeight = llSportDetail.getMeasuredHeight();
                int height;
                // For example, with a 2000 px screen, a 1200 px detail view and dp55 equal to 165
                // px, the top height is 2000 - 1200 - 165 = 635. A detail view at least as tall as
                // the screen gets 0.
                if (llSportDetailHeight >= screenHeight) {
                    height = 0;
                } else {
                    height = screenHeight - llSportDetailHeight - dp55;
                }
                behavior.setTopHeight(height);
                TJDLog.log("height = " + height);
                TJDLog.log("height = " + llSportDetail.getHeight());
                // The listener removes itself so the height is set once, after the first layout
                // has measured llSportDetail, and not on every later layout.
                llSportDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
