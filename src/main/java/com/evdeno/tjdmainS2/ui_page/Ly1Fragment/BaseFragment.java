package com.evdeno.tjdmainS2.ui_page.Ly1Fragment;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdeno.comm.views.Vw_Toast;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.base.CheckPermissionFragment;
import com.melroRen.tjdmain.L4M;

/**
 * Base of the main screen's four tabs: the fragment's permission requests, the link check and the
 * tab made for a tag.
 */
public class BaseFragment extends CheckPermissionFragment {

    protected FragmentManager mFragmentManager;

    /** The tab fragment for a tab tag (the strid_*_fg texts), or null for another tag. */
    public static Fragment newInstance(Context context, String tag) {
        if (TextUtils.equals(tag, context.getString(R.string.strid_health_fg))) return new HealthMainFragment();
        if (TextUtils.equals(tag, context.getString(R.string.strid_sport_fg))) return new SportMainFragment();
        if (TextUtils.equals(tag, context.getString(R.string.strid_trend_fg))) return new TrendMainFragment();
        if (TextUtils.equals(tag, context.getString(R.string.strid_mine_fg))) return new MineMainFragment();
        return null;
    }

    protected boolean isConnected() {
        return isConnected(false);
    }

    /** Whether the watch is linked; when not and isToast, the user is told so. */
    protected boolean isConnected(boolean isToast) {
        boolean result = L4M.Get_Connect_flag() == 2;
        if (!result && isToast) {
            Vw_Toast.makeText(getResources().getString(R.string.strId_not_conn)).show();
        }
        return result;
    }
}
