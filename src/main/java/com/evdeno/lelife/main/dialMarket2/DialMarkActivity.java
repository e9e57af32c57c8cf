/*
 * Lists the watch faces the server offers for the bound watch in a three-column grid, and installs
 * the one the user taps. loadDials fills dialList through showDials, which also swaps the grid for
 * the empty view when nothing comes back; the retry button runs the same load again. A tap calls
 * install, which downloads the face's bin file and then calls push to hand it to DialPushHelper.
 * Once the loading dialog is up, every download or push outcome ends in done, which closes the
 * dialog and shows a toast. Download and push callbacks go back through runOnUiThread before any
 * view changes.
 */
package com.evdeno.lelife.main.dialMarket2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.component.module.device.work.interfaces.PushCallback;
import com.evdeno.feature.device.helper.DialPushHelper;
import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.cache.DialCacheHelper;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ImageManager;
import com.evdeno.lelife.databinding.ActivityDialMarkBinding;
import com.evdeno.lelife.netMoudle.NetCfg;
import com.evdeno.lelife.netMoudle.TJDDownloadHelper;
import com.evdeno.lelife.netMoudle.dial.DialBean;

import java.io.File;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

/**
 * 表盘市场: 列出后台为当前手表提供的表盘(经 DialCacheHelper 按设备 MAC 请求并缓存).
 * 没有绑定设备或后台没有表盘时显示空提示, 可重试. 点一个表盘: 下载其文件, 经 DialPushHelper 装到手表.
 */
public class DialMarkActivity extends TitleActivity {

    private ActivityDialMarkBinding binding;
    /**
     * Backing list of DialAdapter. Only showDials replaces its content, and it does so only on the
     * UI thread.
     */
    private final List<DialBean> dialList = new ArrayList<>();
    private DialAdapter adapter;

    @Override
    protected View loadLayoutView() {
        binding = ActivityDialMarkBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.dial_market);
        adapter = new DialAdapter();
        binding.rvDials.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvDials.setAdapter(adapter);
        // Retry repeats the whole load, including the bound-device check.
        binding.btnDialRetry.setOnClickListener(v -> loadDials());
        loadDials();
    }

    private void loadDials() {
        // With no bound watch there is nothing to ask the server about, so the empty view shows at
        // once; showDials treats null like an empty list.
        if (BleDeviceUtil.getInstance().getBleDevice() == null) {
            showDials(null);
            return;
        }
        // The answer is moved to the UI thread before any view changes; the mac argument is not
        // used here.
        DialCacheHelper.getInstance().getDialList((mac, list) -> runOnUiThread(() -> showDials(list)));
    }

    private void install(DialBean bean) {
        // A face without a file path cannot be fetched, and isBtConnected(true) must report a
        // connection. Both checks return before the loading dialog appears, so there is nothing to
        // dismiss.
        if (bean.binPath == null || !isBtConnected(true)) return;
        showLoadingDialog(R.string.base_loading);
        // The target path depends only on dialName: a face named A always maps to dial/A.bin in
        // the app's external files folder.
        File file = new File(getExternalFilesDir("dial"), bean.dialName + ".bin");
        // Server paths are relative, so the domain URL and a slash go in front; binPath x/a.bin
        // becomes the domain followed by /x/a.bin.
        TJDDownloadHelper.getYcDownloader().downloadFirmware(NetCfg.getDomainUrl() + "/" + bean.binPath, file,
                new TJDDownloadHelper.OnDownloadListener() {
                    // Progress is not shown; only the loading dialog signals that work is going
                    // on.
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFailure(IOException e) {
                        runOnUiThread(() -> done(false));
                    }

                    @Override
                    public void onSuccess(File file) {
                        runOnUiThread(() -> push(file));
                    }
                });
    }

    private void push(File file) {
        DialPushHelper helper = DialPushHelper.getInstance();
        // The callback is set before startPush so that this push's result reaches this screen.
        helper.setPushCallback(new PushCallback() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess() {
                runOnUiThread(() -> done(true));
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> done(false));
            }
        });
        helper.startPush(this, file.getPath());
    }

    private void done(boolean ok) {
        // A download or push result can arrive while the screen is closing; in that case the
        // dialog and the toast are skipped.
        if (isFinishing()) return;
        dismissLoadingDialog();
        showToast(ok ? R.string.push_success_tip : R.string.push_failed_tip);
    }

    private void showDials(List<DialBean> list) {
        // Same guard as done: a late list answer for a closing screen is dropped.
        if (isFinishing()) return;
        dialList.clear();
        if (list != null) dialList.addAll(list);
        // The content is replaced as a whole, so the whole list is refreshed.
        adapter.notifyDataSetChanged();
        boolean empty = dialList.isEmpty();
        binding.rvDials.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.llDialEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private class DialAdapter extends RecyclerView.Adapter<DialAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dial_grid, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            DialBean bean = dialList.get(position);
            // A non-zero localResId wins over the server image. With neither one, the image is
            // cleared so that a recycled holder does not keep the previous face's picture.
            if (bean.localResId != 0) {
                holder.ivDial.setImageResource(bean.localResId);
            } else if (bean.imgPath != null) {
                ImageManager.Load(NetCfg.getDomainUrl() + "/" + bean.imgPath, holder.ivDial);
            } else {
                holder.ivDial.setImageDrawable(null);
            }
            holder.ivDial.setContentDescription(bean.dialName);
            // The listener captures the bean of this bind, and a recycled holder gets a new
            // listener on every bind.
            holder.itemView.setOnClickListener(v -> install(bean));
        }

        @Override
        public int getItemCount() {
            return dialList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView ivDial;

            Holder(View itemView) {
                super(itemView);
                ivDial = itemView.findViewById(R.id.ivDialImage);
            }
        }
    }
}
