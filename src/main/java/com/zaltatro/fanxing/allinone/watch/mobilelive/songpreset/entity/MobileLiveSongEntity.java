package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A song of the star's song search and song lists, as the song search answers give it: its ids,
 * name and singer, the file chosen (hash, bit rate, duration, size) and whether it is already in
 * the star's preset list.
 */
public class MobileLiveSongEntity implements BaseEntity {
    private int songId;
    private long mixSongId;
    private int albumId;
    private String songName = "";
    private int singerId;
    private String singerName = "";
    /** The search answer's song type. */
    public String Type = "";
    private int bitRate;
    private int playTime;
    /** The hash of the song's file. */
    public String fileHash = "";
    private String composeHash = "";
    private int fileSize;
    private int privilege;
    private int hasScore;
    private boolean preset;
    /** Added to the star's own song list in this dialog. */
    public boolean isAdded;
    private boolean play;
    private String orderId;

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public long getMixSongId() {
        return mixSongId;
    }

    public void setMixSongId(long mixSongId) {
        this.mixSongId = mixSongId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSingerId(int singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public String getHashKey() {
        return fileHash;
    }

    public void setHashKey(String hashKey) {
        this.fileHash = hashKey;
    }

    /** The song's file, by its hash (the key of the download and of the song lists). */
    public String getFilePath() {
        return fileHash;
    }

    public String getComposeHash() {
        return composeHash;
    }

    public void setComposeHash(String composeHash) {
        this.composeHash = composeHash;
    }

    /** The hash to play: the composed (accompaniment) file when there is one, else the song's file. */
    public String getUsefulHash() {
        return !TextUtils.isEmpty(composeHash) ? composeHash : fileHash;
    }

    /** A multi-track song comes with a composed file besides the song's own. */
    public boolean isMultiTrack() {
        return !TextUtils.isEmpty(composeHash);
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getPrivilege() {
        return privilege;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public void setHasScore(int hasScore) {
        this.hasScore = hasScore;
    }

    public boolean isPreset() {
        return preset;
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }

    /** The song now playing in the list. */
    public boolean isPlay() {
        return play;
    }

    public void setIsPlay(boolean play) {
        this.play = play;
    }

    /** The viewer's song order that this song answers, when the star picks it for one. */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
