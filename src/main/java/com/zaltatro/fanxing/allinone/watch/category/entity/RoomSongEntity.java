/*
 * Implements ISong as plain data, with each getter returning its field unchanged. String fields
 * start as "", so missing text or icon data yields "" rather than null unless the data sets null,
 * and the int fields start at 0.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

/**
 * 一个直播间当前演唱/演奏的歌曲（服务端按房间号返回）。
 */
public class RoomSongEntity implements ISong {
    private int roomId;
    private String songName = "";
    private String instrumentName = "";
    private String instrumentUrl = "";
    /**
     * These stay raw ints and are passed on through ISong as they are, with no conversion to
     * booleans here.
     */
    private int isBand;
    private int isInstrument;
    private int isSing;
    private String albumIconUrl = "";
    private String playIconUrl = "";
    private String singIconUrl = "";

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public String getSongName() {
        return songName;
    }

    @Override
    public String getInstrumentName() {
        return instrumentName;
    }

    @Override
    public String getInstrumentUrl() {
        return instrumentUrl;
    }

    @Override
    public int getIsBand() {
        return isBand;
    }

    @Override
    public int getIsInstrument() {
        return isInstrument;
    }

    @Override
    public int getIsSing() {
        return isSing;
    }

    @Override
    public String getAlbumIconUrl() {
        return albumIconUrl;
    }

    @Override
    public String getPlayIconUrl() {
        return playIconUrl;
    }

    @Override
    public String getSingIconUrl() {
        return singIconUrl;
    }
}
