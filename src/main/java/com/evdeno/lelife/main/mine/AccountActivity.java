/*
 * Account center screen that shows the user's avatar, opens the personal info screen and lets a
 * signed-in user log out. The logout row is shown only when the stored user id and token indicate
 * a session. Tapping it opens a confirm dialog, and confirming calls the network logout; on
 * success the stored session fields are cleared and the screen closes. The avatar is reloaded from
 * stored preferences in onResume.
 */
package com.evdeno.lelife.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ImageManager;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.netMoudle.NetManager;
import com.evdeno.lelife.widget.LogoutTipDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class AccountActivity extends TitleActivity {

    /**
     * Filled in by AccountActivity_ViewBinding during binding and set back to null by its unbind.
     */
    @BindView(R.id.rlLogout)
    View rlLogout;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_user_account;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.account_center);
        findViewById(R.id.rlUserInfo).setOnClickListener(v -> startActivity(PersonalInfoActivity.class));
        rlLogout.setOnClickListener(view -> showLogoutTip());
        // A session needs both a nonzero user id and a non-empty token; if either is missing, the
        // logout row is hidden.
        if (SpHelper.getUserId() != 0 && !TextUtils.isEmpty(SpHelper.getToken()))
            rlLogout.setVisibility(View.VISIBLE);
        else
            rlLogout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so a changed head image or gender shows
        // after returning from PersonalInfoActivity.
        String img = Preferences.getString("TJD_USR_HEAD_IMG");
        if (!TextUtils.isEmpty(img))
            ImageManager.Load(img, ivAvatar);
        else {
            // With no image URL, gender 0 (also the default when unset) gets the male placeholder
            // and any other value gets the female one.
            if (Preferences.getInt("TJD_USR_GENDER", 0) == 0) {
                ivAvatar.setImageResource(R.mipmap.image_header_def_male);
            } else
                ivAvatar.setImageResource(R.mipmap.image_header_def_female);
        }
    }

    public void showLogoutTip() {
        new LogoutTipDialog(mContext, getString(R.string.logout_tip), new LogoutTipDialog.Callback() {
            @Override
            public void callback(int type) {
                // Only callback type 1 logs out; any other type does nothing here.
                if (type == 1)
                    logout();
            }
        }).show();
    }

    private void logout() {
        NetManager.getNetManager().logout(new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData data) {
                // The token is cleared on the listener's thread first. The remaining stored fields
                // and the row visibility are changed on the UI thread, just before finish. Only
                // onSuccess is handled, so a failed logout leaves the stored session data as it
                // was.
                SpHelper.setToken("");
                runOnUiThread(() -> {
                    findViewById(R.id.rlLogout).setVisibility(View.GONE);
                    SpHelper.setPhone("");
                    SpHelper.setAccount("");
                    SpHelper.setMemberFlag(0);
                    SpHelper.setUserId(0);
                    SpHelper.setMemberType("");
                    finish();
                });
            }
        });
    }

}
