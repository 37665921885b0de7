/*
 * Describes a song with its singer and whether it came from search, built either directly or by
 * convertFrom from a MobileLiveSongEntity. Equality and hashing come from UploadSongInfoEntity, so
 * only mixsongid matters when comparing entries.
 */
package com.zaltatro.fanxing.modul.mobilelive.songlist.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;

public class PlayedSongEntity extends UploadSongInfoEntity {
    public boolean isFromSearch;
    public String singer;

    /**
     * Returns null for null input. Otherwise it copies the song fields through the constructor,
     * then marks the result as from search, overriding the false that the constructor sets.
     */
    public static PlayedSongEntity convertFrom(MobileLiveSongEntity mobileLiveSongEntity) {
        if (mobileLiveSongEntity == null) {
            return null;
        }
        PlayedSongEntity playedSongEntity = new PlayedSongEntity(
                mobileLiveSongEntity.getSongName(),
                mobileLiveSongEntity.getSingerName(),
                mobileLiveSongEntity.getHashKey(),
                mobileLiveSongEntity.getMixSongId(),
                mobileLiveSongEntity.getBitRate(),
                mobileLiveSongEntity.getFileSize(),
                mobileLiveSongEntity.getPlayTime());
        playedSongEntity.isFromSearch = true;
        return playedSongEntity;
    }

    public PlayedSongEntity(String name, String singer, String hash, long mixsongid, int bitrate, long size, long timelen) {
        this.name = name;
        this.singer = singer;
        this.hash = hash;
        this.mixsongid = mixsongid;
        this.bitrate = bitrate;
        this.size = size;
        this.timelen = timelen;
        this.isFromSearch = false;
    }

    @Override
    public String toString() {
        // Prints only the singer and the name.
        return "PlayedSongEntity{singer='" + this.singer + '\'' + ", name='" + this.name + '\'' + '}';
    }
}
