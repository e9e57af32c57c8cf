package com.evdeno.lelife.music.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdeno.lelife.R;

/**
 * 手表音乐: the watch side of the music page. It waits, loading, for the SPP link that
 * MusicListActivity opens; the activity ends the loading state when the link drops.
 */
public class WatchMusicFragment extends Fragment {
    private View pbLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_list, container, false);
        pbLoading = view.findViewById(R.id.pbLoading);
        pbLoading.setVisibility(View.VISIBLE);
        return view;
    }

    public void cancelLoading() {
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
    }
}
