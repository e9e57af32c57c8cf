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

import com.evdeno.feature.jieli.music.jlmusic.MusicBean;
import com.evdeno.feature.jieli.music.jlmusic.MusicScanHelper;
import com.evdeno.lelife.R;
import com.evdeno.lelife.music.dialog.SyncMusicProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机音乐: the MP3 files found on the phone. MusicListActivity closes its loading state and
 * transfer dialog when the SPP link drops.
 */
public class PhoneMusicFragment extends Fragment {
    private final List<String> songs = new ArrayList<>();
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
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pbLoading.setVisibility(View.VISIBLE);
        MusicScanHelper.scanMusicData(requireContext().getApplicationContext(), musicList -> {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                songs.clear();
                for (MusicBean bean : musicList) {
                    songs.add(bean.song);
                }
                adapter.notifyDataSetChanged();
                cancelLoading();
            });
        });
    }

    public void cancelProDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        proDialog = null;
    }

    public void cancelLoading() {
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
    }
}
