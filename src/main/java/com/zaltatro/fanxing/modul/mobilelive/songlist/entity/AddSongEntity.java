/*
 * Holds whether a song may be added, plus a version string that defaults to empty.
 */
package com.zaltatro.fanxing.modul.mobilelive.songlist.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class AddSongEntity implements BaseEntity {
    public boolean canAdd;
    public String version = "";
}
