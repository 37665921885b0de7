package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.presenter;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongListBaseEntity;

/**
 * Click callbacks for rows from search results (MobileLiveSongEntity) and the recommended list
 * (SongListBaseEntity).
 */
public interface SongItemClickListener {
    void onMobileSongPrimaryClick(View view, MobileLiveSongEntity entity, int pos);

    void onMobileSongSecondaryClick(View view, MobileLiveSongEntity entity, int pos);

    void onSongListPrimaryClick(View view, SongListBaseEntity entity, int pos);

    void onSongListSecondaryClick(View view, SongListBaseEntity entity, int pos);
}
