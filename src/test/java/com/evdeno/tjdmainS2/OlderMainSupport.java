package com.evdeno.tjdmainS2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evdeno.tjdmain.services.SportService;
import com.evdeno.tjdmainS2.server.IMainService;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.HealthMainFragment;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import host.server.LocalBackend;

/** What the host does for the older version's start that Robolectric leaves out. */
public final class OlderMainSupport {

    /** The sport recording the host made for a bind (a start is the test's to hand on). */
    public static ServiceController<SportService> sport;
    private static Application hosted;

    private OlderMainSupport() {
    }

    /**
     * The process start: the application's provider (the older set-up) is created, and a bind to
     * the older main service or the sport recording gets the created service.
     */
    public static void host() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == hosted) return; // this process has started already
        hosted = app;
        Robolectric.setupContentProvider(ApplctInit.class);
        bindable(app, Robolectric.buildService(IMainService.class).create().get());
        sport = Robolectric.buildService(SportService.class).create();
        bindable(app, sport.get());
    }

    /**
     * The process start once the user agreed to the privacy question at an earlier start: the set-up
     * also listens for what the watch tells the older sync; its crash reports go to the local back end.
     */
    public static void hostAgreed(LocalBackend backend) {
        new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).setPrivacyEnable(true);
        CrashReport.setServerUrl(backend.url() + "/bugly");
        host();
    }

    /**
     * The way a user reaches a screen: the older main screen (hosted as above), the tab's button, then
     * each tap in turn on a shown view of the tab; gives the intent the last tap started, which names
     * this screen (what the main screen started on its own before is left aside).
     */
    public static Intent reach(int tab, Class<? extends Activity> screen, int... taps) {
        host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(main).clearNextStartedActivities();
        for (int id : taps) {
            View view = main.findViewById(id);
            assertEquals(View.VISIBLE, view.getVisibility());
            pause(); // the rows take no tap that comes quicker than a user's (ClickUtils reads the wall clock)
            view.performClick();
            ShadowLooper.idleMainLooper();
        }
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull("no screen was started", open);
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return open;
    }

    private static void pause() {
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen's health tab. */
    public static HealthMainFragment health(MainActivity main) {
        return (HealthMainFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.strid_health_fg));
    }

    /** The health tab's page of this kind, swiped to and shown. */
    public static View page(HealthMainFragment health, Class<? extends Fragment> kind) {
        for (int i = 0; i < health.myViewPager.getAdapter().getCount(); i++) {
            health.myViewPager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            for (Fragment f : health.getChildFragmentManager().getFragments()) {
                if (kind.isInstance(f) && f.isResumed() && f.getUserVisibleHint()) return f.getView();
            }
        }
        throw new AssertionError("the health tab has no " + kind.getSimpleName());
    }

    /** The text of a page's text view. */
    public static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * A pull on a refresh layout: the layout calls its refresh listener when its spinner has
     * come down, which needs view animations that the host here does not run.
     */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static void bindable(Application app, Service service) {
        Intent intent = new Intent(app, service.getClass());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }
}
