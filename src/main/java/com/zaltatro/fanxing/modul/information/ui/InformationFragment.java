/*
 * Shows a star's songs as plain text rows in a list built in code. A centred text view serves as
 * the list's empty view and carries the loading, no-songs and error messages. onViewCreated reads
 * the kugou id from the arguments and requests the first page. The callback then fills the adapter
 * or sets the state text. Of the values createArguments stores, only the kugou id is read in this
 * class.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.modul.information.entity.StarSongEntity;
import com.zaltatro.fanxing.modul.information.request.StarSongListProtocol;

import java.util.List;

/**
 * The songs tab of a star's card: the star's songs, loaded by the star's kugou id from the
 * arguments that createArguments builds.
 */
public class InformationFragment extends Fragment {

    static final String KEY_KUGOU_ID = "KEY_STAR_KUGOU_ID";
    static final String KEY_USER_ID = "KEY_STAR_USER_ID";
    static final String KEY_ROOM_ID = "KEY_STAR_ROOM_ID";
    static final String KEY_NICK_NAME = "KEY_STAR_NICK_NAME";
    static final String KEY_LOGO = "KEY_STAR_LOGO";
    static final String KEY_EMBEDDED = "KEY_EMBEDDED";

    private ArrayAdapter<String> adapter;
    private TextView stateView;

    public static Bundle createArguments(long kugouStarId, long userId, int roomId, String nickName, String logo, boolean embedded) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_KUGOU_ID, kugouStarId);
        bundle.putLong(KEY_USER_ID, userId);
        bundle.putInt(KEY_ROOM_ID, roomId);
        bundle.putString(KEY_NICK_NAME, nickName);
        bundle.putString(KEY_LOGO, logo);
        bundle.putBoolean(KEY_EMBEDDED, embedded);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        stateView = new TextView(inflater.getContext());
        stateView.setGravity(Gravity.CENTER);
        // As the empty view, stateView shows only while the adapter has no rows, so its text
        // covers loading, no songs and errors. It hides once rows are added.
        listView.setEmptyView(stateView);
        root.addView(listView);
        root.addView(stateView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        long kugouId = getArguments() != null ? getArguments().getLong(KEY_KUGOU_ID) : 0;
        // A missing or non-positive id skips the request and shows the no-songs text; getLong
        // gives 0 when the key is absent.
        if (kugouId <= 0) {
            stateView.setText("Ta还没有音乐作品哦~");
            return;
        }
        stateView.setText("加载中...");
        // Only page 1 is requested; nothing loads further pages.
        new StarSongListProtocol(getContext()).request(kugouId, 1, new ListCallback<StarSongEntity>() {
            @Override
            public void onListSuccess(List<StarSongEntity> songs) {
                // The reply may arrive after the fragment is detached; isAdded keeps the callback
                // from touching views then.
                if (!isAdded() || adapter == null) {
                    return;
                }
                adapter.clear();
                for (StarSongEntity song : songs) {
                    // Each row reads "song - singer", or just the song name when the singer is
                    // empty.
                    adapter.add(TextUtils.isEmpty(song.singerName) ? song.songName : song.songName + " - " + song.singerName);
                }
                // Setting the no-songs text here makes it show if the list came back empty; when
                // there are rows it stays hidden.
                stateView.setText("Ta还没有音乐作品哦~");
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isAdded() && stateView != null) {
                    // Shows the server's message and falls back to the no-songs text when that is
                    // empty, as with the protocol's unreadable-reply case, which passes "".
                    stateView.setText(TextUtils.isEmpty(errorMessage) ? "Ta还没有音乐作品哦~" : errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (isAdded() && stateView != null) {
                    stateView.setText("网络不给力，请稍后重试");
                }
            }
        });
    }
}
