/*
 * Shows the recently played songs in a RecyclerView built in code, with no layout file, and lets
 * the user add each song to the preset list or remove it. Both actions first pass the login check
 * and then go to a PresetSongPresenter created in onCreate. Changes that the presenter reports
 * come back through onSongItemChanged and refresh one row. The search callbacks of the view
 * interface are left empty.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.adapter.MobileLiveSongListAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.helper.RecentPlayListCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.presenter.PresetSongPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近播放：直播里最近放过的歌（{@link RecentPlayListCache}，新的在后），每首可加入或移出点歌单。
 */
public class RecentPlaySongListActivity extends BaseUIActivity
        implements MobileLiveSongListAdapter.ListSongActionListener, PresetSongPresenter.MobileLiveView {

    private ArrayList<MobileLiveSongEntity> songs;
    private MobileLiveSongListAdapter adapter;
    private PresetSongPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("最近播放");
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new FixLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Positions sent to the presenter and to notifyItemChanged come from songs.indexOf, so
        // they assume the adapter's rows follow this list's order.
        songs = RecentPlayListCache.getInstance().getSongs(this);
        adapter = new MobileLiveSongListAdapter(this, songs);
        adapter.setListener(this);
        list.setAdapter(adapter);
        setContentView(list);
        presenter = new PresetSongPresenter(this);
        presenter.setMobileLiveView(this);
    }

    @Override
    public void onAddClick(View view, MobileLiveSongEntity song) {
        if (LoginHelper.checkLogin()) {
            // When checkLogin returns false, nothing is sent and the row stays unchanged.
            presenter.addMobileLiveSong(song, songs.indexOf(song));
        }
    }

    @Override
    public void onRemoveClick(View view, MobileLiveSongEntity song) {
        if (!LoginHelper.checkLogin()) {
            return;
        }
        // The remove call takes a PresetSongInfo, so the song is copied into one, with
        // getUsefulHash as its hash: the composed file's hash when there is one, otherwise the
        // song's own file hash.
        PresetSongInfo info = new PresetSongInfo();
        info.id = song.getSongId();
        info.songName = song.getSongName();
        info.singerName = song.getSingerName();
        info.hash = song.getUsefulHash();
        presenter.removePresetSong(info, songs.indexOf(song));
        // The presenter tells only the rows of its own lists, so this row shows the add button
        // again at once.
        song.setPreset(false);
        adapter.notifyItemChanged(songs.indexOf(song));
    }

    @Override
    public void onSongItemChanged(MobileLiveSongEntity song, int position) {
        // Positions outside the adapter's rows, such as -1 from indexOf on a song that is not in
        // the list, are dropped instead of being passed to notifyItemChanged.
        if (position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }

    /** The page has no search. */
    @Override
    public void onSearchResult(List<MobileLiveSongEntity> lists, String keyword) {
    }

    /**
     * Left empty, like onSearchResult, because this page offers no search.
     */
    @Override
    public void onSearchEmpty() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is always created in onCreate, so it is not null by the time onDestroy
        // runs.
        presenter.clearAll();
    }
}
