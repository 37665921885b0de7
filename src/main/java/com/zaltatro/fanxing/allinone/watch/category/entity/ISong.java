/*
 * A read-only view of a room's current song that card code can use without knowing the concrete
 * class; RoomSongEntity implements it by returning its stored fields.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

/**
 * 房间当前演唱/演奏的歌曲信息，列表卡片用它显示歌名和乐器。
 */
public interface ISong {
    int getRoomId();

    String getSongName();

    String getInstrumentName();

    String getInstrumentUrl();

    int getIsBand();

    int getIsInstrument();

    int getIsSing();

    String getAlbumIconUrl();

    String getPlayIconUrl();

    String getSingIconUrl();
}
