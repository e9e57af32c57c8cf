/*
 * Binds a list of permission descriptions to rows of item_permission_show, each row showing a name
 * and a detail text taken from one PermissionBean.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;

import java.util.List;

import libs.tjd_module_base.adapter.TjdBaseRecycleAdapter;
import libs.tjd_module_base.adapter.TjdBaseRecycleTag;

/**
 * 权限说明列表适配器
 */

public class PermissionAdapter extends TjdBaseRecycleAdapter<PermissionAdapter.PermissionBean, PermissionAdapter.ViewHolder> {

    public PermissionAdapter(Context activity, List<PermissionBean> list) {
        super(activity, list);

    }

    @Override
    public ViewHolder instanceTag(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void handDataAndView(ViewHolder tag, PermissionBean permissionEntity, int pos) {
        // The bean holds ints, so this uses the setText(int) overload, which treats them as string
        // resource IDs; a value that is not a valid resource ID throws when the row is bound.
        tag.tv_permission_name.setText(permissionEntity.nameShowText);
        tag.tv_permission_detail.setText(permissionEntity.infoShowText);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_permission_show;
    }

    /**
     * Both fields are string resource IDs, set once in the constructor and only read afterwards.
     */
    public static class PermissionBean {
        private int nameShowText;
        private int infoShowText;
        public PermissionBean(int nameShowText, int infoShowText) {
            this.nameShowText = nameShowText;
            this.infoShowText = infoShowText;
        }

        public int getNameShowText() {
            return nameShowText;
        }

        public int getInfoShowText() {
            return infoShowText;
        }
    }


    public static class ViewHolder extends TjdBaseRecycleTag {
        private TextView tv_permission_name;
        private TextView tv_permission_detail;
        /**
         * Looks up the two TextViews once per inflated row so binding does not search the view
         * tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_permission_name = itemView.findViewById(R.id.tv_permission_name);
            tv_permission_detail = itemView.findViewById(R.id.tv_permission_detail);
        }
    }
}
