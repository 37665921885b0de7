/*
 * Adds the user's and star's nicknames and the song's name to HeadlineEntity.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 点主播的歌上头条
 */
public class StarSongHintEntity extends HeadlineEntity {
    public String userNickName;
    public String starNickName;
    public String songName;
}
