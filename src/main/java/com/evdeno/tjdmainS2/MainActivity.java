/*
 * Runs the app's main screen, a bottom bar of four tabs (health, sport, trend, mine) that swaps
 * fragments in the R.id.content container. onCreate binds the views, restores or adds the health
 * fragment as the starting tab, and can jump to the page returned by AppIC.GetLockPage(). It then
 * asks for location permission when more than 48 hours have passed since the last recorded
 * refusal, and checks whether the policy document changed. Tab changes go through setTabSelection,
 * which recolors the bar, and then switchFragment, which detaches the current fragment and
 * attaches the new one in a single transaction held in mFragmentTransaction. Activity results with
 * request code 0 go to a sub-page listener, and crop results are broadcast through ObjObserver.
 */
package com.evdeno.tjdmainS2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdeno.tjdmain.ctrls.IMain_Ctr;
import com.evdeno.tjdmainS2.fix.DocCheckUpdate;
import com.evdeno.tjdmainS2.fix.gpsLocation.GpsLocationHelper;
import com.evdeno.tjdmainS2.fix.observers.ObjObserver;
import com.evdeno.tjdmainS2.fix.observers.ObjType;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.BaseFragment;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.HealthMainFragment;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.MineMainFragment;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.SportMainFragment;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.TrendMainFragment;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.FunctionItemHelper;
import com.evdeno.tjdmainS2.ui_page.base.CheckPermissionActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_ShearchDevActivity;
import com.evdeno.tjdmainS2.utils.PermissionUtil;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.L4M;
import com.theartofdev.edmodo.cropper.CropImage;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

/**
 * Besides the tabs, the activity exposes public hooks so hosted pages can hide the bottom bar,
 * toggle ver_image and receive activity results.
 */
public class MainActivity extends CheckPermissionActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Tag of the fragment now shown, used by switchFragment to skip a switch to the same tab and
     * to find the fragment to detach. It is static, so every instance in the process shares it.
     */
    public static String curFragmentTag;
    public static boolean hadLoadAD = false;
    private static final int permissionAD_CODE = 101;
    public Activity mContext;
    public HealthMainFragment healthmainFragment;
    /**
     * Name of the sub-page waiting for a request-code-0 result; onActivityResult compares it
     * against a fixed list of names.
     */
    public String SubfragmentName = null;
    public OnFragmentResultListener subfragmentResult;
    public OnTouchListener subOnTouchListener;
    private FragmentManager fragmentManager;
    /**
     * Pending transaction shared by the attach and detach helpers; commitTransactions sets it back
     * to null after a commit.
     */
    private FragmentTransaction mFragmentTransaction;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private View healthmain_Layout;
    private View sportmain_Layout;
    private View trendmain_Layout;
    private View minemain_Layout;
    private ImageView healthmain_Image;
    private ImageView sportmain_Image;
    private ImageView trendmain_Image;
    private ImageView minemain_Image;
    private TextView healthmain_Text;
    private TextView sportmain_Text;
    private TextView trendmain_Text;
    private TextView minemain_Text;
    private SportMainFragment sportmainFragment;
    private TrendMainFragment trendmainFragment;
    private MineMainFragment minemainFragment;
    private LinearLayout ll_btmNavbar;
    private ImageView ver_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa_main);
        FunctionItemHelper.getInstance().clearAll();
        mContext = this;
        sharedPreferenceUtil = new SharedPreferenceUtil(mContext);
        // Views must be bound before setCurrentFragment, which sets their icons and colors, and
        // before the fragmentManager is used to switch tabs.
        initViews();
        fragmentManager = getSupportFragmentManager();
        // Sets curFragmentTag to the health tag. A later setTabSelection call depends on it to
        // know which fragment to detach.
        setCurrentFragment();

        PermissionUtil.Notification(this);
        IMain_Ctr.getMe().IMainService_Init();
        // Runs after the default health tab is set up, so a locked page replaces it: the health
        // fragment is detached and the locked page's fragment is attached.
        if (AppIC.GetLockPage() != null) setTabSelection(AppIC.GetLockPage());
        L4M.Init(mContext);

        sportmain_Layout.setVisibility(View.VISIBLE);
        L4M.LookIn(this, PA_ShearchDevActivity.class, 3);


        //每隔两天请求定位
        long lastRequestLocationTime = sharedPreferenceUtil.getLastRequestLocationTime();
        // The window is 48 × 60 × 60 × 1000 = 172,800,000 ms, which still fits in an int. For
        // example, a refusal recorded 50 hours ago gives 180,000,000 ms elapsed, so the request
        // runs again.
        if (System.currentTimeMillis() - lastRequestLocationTime > 48 * 60 * 60 * 1000) {
            TJDPermissionInfo info = createPermissionStencilInfo();
            info.setMessage(getResources().getString(R.string.location_permission_for_weather));
            info.setPermissionGroup("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
            basePermissionService.setTjdPermissionInfo(info);
            ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                @Override
                public void onGetPermissionResult(boolean result) {
                    // A grant does not record a time, so the 48-hour check passes again on later
                    // launches. A refusal or disagreement stores the current time and postpones
                    // the next request by 48 hours.
                    if (result) {
                        // GPS is started only when getFirstOpenApp() is false; in the other case
                        // permission is granted but no location is started here.
                        if (!sharedPreferenceUtil.getFirstOpenApp()) {
                            GpsLocationHelper.getInstance().initGps(MainActivity.this);
                            GpsLocationHelper.getInstance().startLocation();
                        }
                    } else {
                        sharedPreferenceUtil.setLastRequestLocationTime(System.currentTimeMillis());
                    }
                }

                @Override
                public void onDisagree() {
                    sharedPreferenceUtil.setLastRequestLocationTime(System.currentTimeMillis());
                }
            });
        }


        //检测政策文档是否更新
        DocCheckUpdate.updateCheckPolicy(new DocCheckUpdate.PolicyCheckCallback() {
            @Override
            public void onCheckResult(DocCheckUpdate.DocCheckResult docCheckResult) {
                // An empty stored version counts as a first install. The fetched version is stored
                // without showing the privacy dialog, and a null result leaves the stored value
                // empty, so the same branch is taken next time.
                if (TextUtils.isEmpty(sharedPreferenceUtil.getPolicyDocVersion())) {//第一次安装
                    TJDLog.log("检测到新的版本，也不需要弹窗，因为是第一次安装");
                    if (docCheckResult != null) {
                        sharedPreferenceUtil.setPolicyDocVersion(docCheckResult.NewVer);
                    }
                } else {
                    // On later runs only a result whose MdfType equals 2 triggers SHOW_PRIVACY.
                    // The stored version is not updated on this path.
                    if (docCheckResult != null && docCheckResult.MdfType == 2) {
                        TJDLog.log("检测到新的版本，需要弹窗");
                        ObjObserver.getInstance().notifyObj(ObjType.SHOW_PRIVACY, docCheckResult);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // hadLoadAD is static, so it is reset here to keep the flag from carrying over to the next
        // instance in the same process.
        hadLoadAD = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is shared by several sub-pages; SubfragmentName picks whether the single
        // subfragmentResult listener receives the result.
        switch (requestCode) {
            // Requires SubfragmentName and subfragmentResult to be set beforehand, since both are
            // dereferenced directly. A name outside the eight listed drops the result silently.
            case 0:
                if (SubfragmentName.contentEquals("HealthSubFrmt_TodaySt")) {
                    subfragmentResult.OnFragmentResult(requestCode, resultCode, data);
                } else if (SubfragmentName.contentEquals("HealthSubFrmt_StepCnt")) {
                    subfragmentResult.OnFragmentResult(requestCode, resultCode, data);
                } else if (SubfragmentName.contentEquals("HealthSubFrmt_Sleep")) {
                    subfragmentResult.OnFragmentResult(requestCode, resultCode, data);
                } else if (SubfragmentName.contentEquals("HealthSubFrmt_Heartrate")) {
                    subfragmentResult.OnFragmentResult(requestCode, resultCode, data);
                } else if (SubfragmentName.contentEquals("HealthSubFrmt_Bloodpress")) {
                    subfragmentResult.OnFragmentResult(requestCode, resultCode, data);
                } else if (SubfragmentName.contentEquals("HealthSubFrmt_Tempt")) {
                    subfragmentResult.OnFragmentResult(requestCode, resultCode, data);
                } else if (SubfragmentName.contentEquals("HealthSubFrmt_BldOxyGen")) {
                    subfragmentResult.OnFragmentResult(requestCode, resultCode, data);
                } else if (SubfragmentName.contentEquals("SportMainFragment")) {
                    subfragmentResult.OnFragmentResult(requestCode, resultCode, data);
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // The crop result Intent is passed on unchanged for any resultCode, so observers
                // must check for a cancelled or null result themselves.
                ObjObserver.getInstance().notifyObj(ObjType.GET_CROP_IMAGE, data);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the task to the home screen. The event is consumed here and not
            // passed on to super.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        healthmain_Layout = findViewById(R.id.Health_layout);
        sportmain_Layout = findViewById(R.id.Sport_layout);
        trendmain_Layout = findViewById(R.id.Trend_layout);
        minemain_Layout = findViewById(R.id.Mine_layout);
        healthmain_Layout.setOnClickListener(this);
        sportmain_Layout.setOnClickListener(this);
        trendmain_Layout.setOnClickListener(this);
        minemain_Layout.setOnClickListener(this);
        healthmain_Image = (ImageView) findViewById(R.id.health_image);
        sportmain_Image = (ImageView) findViewById(R.id.sport_image);
        trendmain_Image = (ImageView) findViewById(R.id.trend_image);
        minemain_Image = (ImageView) findViewById(R.id.mine_image);
        healthmain_Text = (TextView) findViewById(R.id.health_text);
        sportmain_Text = (TextView) findViewById(R.id.sport_text);
        trendmain_Text = (TextView) findViewById(R.id.trend_text);
        minemain_Text = (TextView) findViewById(R.id.mine_text);
        ll_btmNavbar = findViewById(R.id.ll_btmNavbar);
        ver_image = (ImageView) findViewById(R.id.ver_image);

    }

    /**
     * Looks for a health fragment that the FragmentManager kept across recreation before creating
     * one. This keeps the tag from being added to the container twice.
     */
    private void setCurrentFragment() {
        clearSelection();
        mFragmentTransaction = fragmentManager.beginTransaction();
        healthmain_Image.setImageResource(R.drawable.home_health_per);
        healthmain_Text.setTextColor(0xffffffff);
        Fragment restored = fragmentManager.findFragmentByTag(getString(R.string.strid_health_fg));
        if (restored instanceof HealthMainFragment) {
            healthmainFragment = (HealthMainFragment) restored;
        }
        // A new fragment is added only when nothing holds the health tag. If the tag holds a
        // fragment of another type, nothing is added and healthmainFragment stays null.
        if (null == healthmainFragment && null == restored) {
            healthmainFragment = new HealthMainFragment();
            mFragmentTransaction.add(R.id.content, healthmainFragment, getString(R.string.strid_health_fg));
            commitTransactions();
        }
        curFragmentTag = getString(R.string.strid_health_fg);
    }

    /**
     * Highlights the chosen tab in white after clearSelection resets all four. An unknown tag
     * leaves every tab unselected but is still passed to switchFragment.
     */
    public void setTabSelection(String strfg) {// a变色 b显示c替换内容区域
        clearSelection();
        // Opening the transaction here lets ensureTransaction reuse it, so this path gets no fade
        // transition. If switchFragment returns early, the empty transaction stays in the field
        // until the next switch replaces it.
        mFragmentTransaction = fragmentManager.beginTransaction();
        if (TextUtils.equals(strfg, getString(R.string.strid_health_fg))) {
            healthmain_Image.setImageResource(R.drawable.home_health_per);
            healthmain_Text.setTextColor(0xffffffff);
            if (healthmainFragment == null) {
                healthmainFragment = new HealthMainFragment();
            }
        } else if (TextUtils.equals(strfg, getString(R.string.strid_sport_fg))) {
            sportmain_Image.setImageResource(R.drawable.home_sport_per);
            sportmain_Text.setTextColor(0xffffffff);
            if (sportmainFragment == null) {
                sportmainFragment = new SportMainFragment();
            }
        } else if (TextUtils.equals(strfg, getString(R.string.strid_trend_fg))) {
            trendmain_Image.setImageResource(R.drawable.home_trend_per);
            trendmain_Text.setTextColor(0xffffffff);
            if (trendmainFragment == null) {
                trendmainFragment = new TrendMainFragment();
            }
        } else if (TextUtils.equals(strfg, getString(R.string.strid_mine_fg))) {
            minemain_Image.setImageResource(R.drawable.home_me_per);
            minemain_Text.setTextColor(0xffffffff);
            if (minemainFragment == null) {
                minemainFragment = new MineMainFragment();
            }
        }
        switchFragment(strfg);
    }

    /**
     * Example: switching from health to sport detaches the health fragment, adds or re-attaches
     * the sport fragment under its tag, then commits both changes together.
     */
    public void switchFragment(String tag) {
        if (TextUtils.equals(tag, curFragmentTag)) {
            return;
        }
        // curFragmentTag is null only before any tab has been set, and then nothing is detached.
        if (curFragmentTag != null) {
            Fragment f = getFragment(curFragmentTag);
            detachFragment(f);
        }
        Fragment f = getFragment(tag);
        attachFragment(R.id.content, f, tag);
        curFragmentTag = tag;
        commitTransactions();
    }

    /**
     * Detaching keeps the fragment in the manager, so attachFragment can bring it back later with
     * its state.
     */
    private void detachFragment(Fragment f) {
        if (f != null && !f.isDetached()) {
            ensureTransaction();
            mFragmentTransaction.detach(f);
        }
    }

    /**
     * Creates a transaction with a fade transition only when none is open; otherwise it returns
     * the open one unchanged.
     */
    private FragmentTransaction ensureTransaction() {
        if (mFragmentTransaction == null) {
            mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        return mFragmentTransaction;
    }

    /**
     * A detached fragment is re-attached, a fragment never added is added to layId under tag, and
     * one already attached is left as it is.
     */
    private void attachFragment(int layId, Fragment f, String tag) {
        if (f != null) {
            if (f.isDetached()) {
                ensureTransaction();
                mFragmentTransaction.attach(f);
            } else if (!f.isAdded()) {
                ensureTransaction();
                mFragmentTransaction.add(layId, f, tag);
            }
        }
    }

    private void commitTransactions() {
        // An empty transaction is not committed and stays open for reuse. Setting the field to
        // null after a commit makes the next change start a new transaction.
        if (mFragmentTransaction != null && !mFragmentTransaction.isEmpty()) {
            mFragmentTransaction.commit();
            mFragmentTransaction = null;
        }
    }

    /**
     * Prefers the instance the manager already holds for the tag. Otherwise
     * BaseFragment.newInstance builds one from the tag, so this instance is what gets attached,
     * not the typed fields set in setTabSelection.
     */
    private Fragment getFragment(String tag) {
        Fragment f = fragmentManager.findFragmentByTag(tag);
        if (f == null) {
            f = BaseFragment.newInstance(getApplicationContext(), tag);
        }
        return f;
    }

    /**
     * Resets all four tabs to their unselected icon and gray text; each caller then highlights one
     * tab.
     */
    private void clearSelection() {
        healthmain_Image.setImageResource(R.drawable.home_health_nor);
        healthmain_Text.setTextColor(Color.parseColor("#82858b"));
        sportmain_Image.setImageResource(R.drawable.home_sport_nor);
        sportmain_Text.setTextColor(Color.parseColor("#82858b"));
        trendmain_Image.setImageResource(R.drawable.home_trend_nor);
        trendmain_Text.setTextColor(Color.parseColor("#82858b"));
        minemain_Image.setImageResource(R.drawable.home_me_nor);
        minemain_Text.setTextColor(Color.parseColor("#82858b"));
    }

    @Override
    public void onClick(View v) {
        // Each bottom-bar layout maps to its tab's string tag, so clicking the current tab does
        // nothing because switchFragment returns early.
        switch (v.getId()) {
            case R.id.Health_layout:
                setTabSelection(getString(R.string.strid_health_fg));
                break;
            case R.id.Sport_layout:
                setTabSelection(getString(R.string.strid_sport_fg));
                break;
            case R.id.Trend_layout:
                setTabSelection(getString(R.string.strid_trend_fg));
                break;
            case R.id.Mine_layout:
                setTabSelection(getString(R.string.strid_mine_fg));
                break;
            default:
                break;
        }
    }

    /**
     * 1 shows the bottom bar; any other value hides it with GONE, so the content can take its
     * space.
     */
    public void Hide_BtmNavBar(int n1) {
        if (n1 == 1) {
            ll_btmNavbar.setVisibility(View.VISIBLE);
        } else {
            ll_btmNavbar.setVisibility(View.GONE);
        }
    }

    /**
     * Same contract as Hide_BtmNavBar: 1 makes ver_image visible, and any other value removes it
     * from layout.
     */
    public void Ver_Image(int n1) {
        if (n1 == 1) {
            ver_image.setVisibility(View.VISIBLE);
        } else {
            ver_image.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the sub-page named in SubfragmentName to get request-code-0 results from
     * onActivityResult.
     */
    public interface OnFragmentResultListener {
        void OnFragmentResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Touch callback type stored in subOnTouchListener; the implementer returns a boolean result
     * for the event.
     */
    public interface OnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

}
