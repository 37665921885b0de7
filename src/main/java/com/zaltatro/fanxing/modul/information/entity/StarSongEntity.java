package com.zaltatro.fanxing.modul.information.entity;

/**
 * One song of a star's song list, as the server lists it.
 */
public class StarSongEntity {
    public String songName;
    public String singerName;
}
