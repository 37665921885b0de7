/*
 * Click and long-click callbacks for song rows, overloaded so that one listener serves both
 * search-result rows and recommendation rows, each receiving the row's view and position.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.presenter;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongListBaseEntity;

public interface SongItemClickListener {
    void onItemClick(View view, MobileLiveSongEntity entity, int pos);

    void onItemLongClick(View view, MobileLiveSongEntity entity, int pos);

    void onItemClick(View view, SongListBaseEntity entity, int pos);

    void onItemLongClick(View view, SongListBaseEntity entity, int pos);
}
