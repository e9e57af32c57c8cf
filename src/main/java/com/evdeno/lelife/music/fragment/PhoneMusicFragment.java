/*
 * Scans the phone for music once the view exists and fills two parallel lists: titles for the
 * ArrayAdapter and MusicBeans at the same indices, so a tapped position maps straight to its bean.
 * A tap replaces the progress dialog, creates a transfer through JLMusicManagerBySPP and starts
 * it. The transfer's callbacks arrive off the main thread and pass through onUi, which drops them
 * once the fragment is detached or proDialog has been cleared. cancelProDialog and cancelLoading
 * are public so the hosting activity can end both states.
 */
package com.evdeno.lelife.music.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdeno.feature.jieli.music.jlmusic.JLMusicManagerBySPP;
import com.evdeno.feature.jieli.music.jlmusic.MusicBean;
import com.evdeno.feature.jieli.music.jlmusic.MusicScanHelper;
import com.evdeno.feature.jieli.music.jlmusic.MusicTransferImpl;
import com.evdeno.lelife.R;
import com.evdeno.lelife.music.dialog.SyncMusicProgressDialog;
import com.jieli.jl_rcsp.task.TaskListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机音乐: the MP3 files found on the phone; a tapped song is sent to the watch over the JieLi
 * link, its progress and result in the transfer dialog. MusicListActivity closes its loading
 * state and transfer dialog when the SPP link drops.
 */
public class PhoneMusicFragment extends Fragment {
    /**
     * songs and music must stay the same size and order, because one list position indexes both.
     */
    private final List<String> songs = new ArrayList<>();
    private final List<MusicBean> music = new ArrayList<>();
    private MusicTransferImpl transfer;
    private ArrayAdapter<String> adapter;
    private View pbLoading;
    private SyncMusicProgressDialog proDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_list, container, false);
        ListView lvMusic = view.findViewById(R.id.lvMusic);
        pbLoading = view.findViewById(R.id.pbLoading);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, songs);
        lvMusic.setAdapter(adapter);
        // Relies on music and songs being aligned: the row's position picks the bean to send.
        lvMusic.setOnItemClickListener((parent, item, position, id) -> sync(music.get(position)));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pbLoading.setVisibility(View.VISIBLE);
        // The scan answers later, possibly after the fragment is detached, so getActivity is
        // checked before posting to the UI thread.
        MusicScanHelper.scanMusicData(requireContext().getApplicationContext(), musicList -> {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                // Both lists are cleared before refilling, so a repeated scan replaces the rows
                // instead of appending duplicates.
                songs.clear();
                music.clear();
                music.addAll(musicList);
                for (MusicBean bean : musicList) {
                    songs.add(bean.song);
                }
                adapter.notifyDataSetChanged();
                cancelLoading();
            });
        });
    }

    private void sync(MusicBean bean) {
        // Only one progress dialog is kept. An earlier one is dismissed and its reference dropped
        // before the new one is made.
        cancelProDialog();
        proDialog = new SyncMusicProgressDialog(requireContext()) {
            // Reads the transfer field when the user stops, which at that point refers to the
            // transfer created just below.
            @Override
            protected void onStopTrans() {
                if (transfer != null) transfer.cancel();
            }
        };
        transfer = JLMusicManagerBySPP.getInstance().createTransfer(bean.path, new TaskListener() {
            @Override
            public void onBegin() {
                // Resets the dialog to zero when the task begins.
                onUi(() -> proDialog.updatePro(0, 0));
            }

            @Override
            public void onProgress(int progress) {
                // the task counts in percent, the dialog from 0 to 1 (one song: current is total)
                onUi(() -> proDialog.updatePro(progress / 100f, progress / 100f));
            }

            @Override
            public void onFinish() {
                // On success the dialog shows the song title; on error it shows the task's
                // message.
                onUi(() -> proDialog.updateResult(R.string.push_success, bean.song));
            }

            @Override
            public void onError(int code, String message) {
                onUi(() -> proDialog.updateResult(R.string.push_failure, message));
            }

            @Override
            public void onCancel(int reason) {
                // Dismisses and clears the dialog, so any callbacks still queued are dropped by
                // onUi.
                onUi(PhoneMusicFragment.this::cancelProDialog);
            }
        });
        // Started only after the dialog and listener exist, so the first callbacks have somewhere
        // to go.
        transfer.start();
    }

    /** The task answers on its own thread; nothing is shown once the dialog is gone. */
    private void onUi(Runnable runnable) {
        // Callbacks that arrive after the fragment is detached are ignored.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // proDialog is checked when the posted work runs, not when it is posted. An update
            // queued before a cancel is therefore skipped.
            if (proDialog != null) runnable.run();
        });
    }

    /**
     * Safe to call when there is no dialog. It always leaves proDialog null, so pending onUi work
     * is skipped.
     */
    public void cancelProDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        proDialog = null;
    }

    /**
     * pbLoading is null before onCreateView, so the call is a no-op then.
     */
    public void cancelLoading() {
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
    }
}
