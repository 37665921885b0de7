/*
 * A row of a music listing: the constructor fixes itemType, meant to be one of the TYPE_
 * constants, and every other field stays null or 0 until a caller fills it.
 */
package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.sdk.main.mv.entity.LiveMvInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.FxSong;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvInfo;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioEntity;

import java.util.List;

public class FxMusicItemEntity implements BaseResponse {

    /**
     * The codes cover 1 to 8. Value 5 is TYPE_LIVE_MV, declared after TYPE_SONGSHEET, so there is
     * no gap.
     */
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_SONG_TITLE = 2;
    public static final int TYPE_SONG_ITEM = 3;
    public static final int TYPE_MV = 4;
    public static final int TYPE_SONGSHEET = 6;
    public static final int TYPE_LIVE_MV = 5;
    public static final int TYPE_RADIO_TITLE = 7;
    public static final int TYPE_RADIO_ITEM = 8;


    public int itemType;

    public List<MvInfo> mvList;

    public List<AlbumItemEntity> albumList;

    public List<SongSheetEntity> mSongSheet;

    public FxSong songItem;

    public long total;

    public List<LiveMvInfo> liveMvList;

    public RadioEntity radioEntity;

    /**
     * The type is stored as given, with no check that it matches a TYPE_ constant.
     */
    public FxMusicItemEntity(int type) {
        this.itemType = type;
    }
}
