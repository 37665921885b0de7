/*
 * Song record whose string getters never return null; they substitute empty strings.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class HotSongEntity implements BaseEntity {
    public String type;
    public int privilege;
    private String songName;
    private String singer;
    private String songHash;
    private int added;

    public String getSongName() {
        return songName == null ? "" : songName;
    }

    public String getSinger() {
        return singer == null ? "" : singer;
    }

    public String getSongHash() {
        return songHash == null ? "" : songHash;
    }

    /**
     * The preset flag is stored in added as 1 or 0. isPreset is true only for exactly 1, so any
     * other stored value reads as not preset.
     */
    public void setPreset(boolean preset) {
        added = preset ? 1 : 0;
    }

    public boolean isPreset() {
        return added == 1;
    }
}
