package com.zaltatro.fanxing.allinone.watch.dynamic.entity;

/**
 * What a comment list or comment input is about: a plain dynamic, an MV, a short video, a song,
 * a song sheet or a radio. Passed in bundles as a Serializable.
 */
public enum DynamicCommentType {
    TYPE_NORMAL,
    TYPE_MV,
    TYPE_SHORT_VIDEO,
    TYPE_SONG,
    TYPE_SONG_SHEET,
    TYPE_RADIO
}
