/*
 * Holds one song sheet as parsed from the server and exposes it through getters; only the play
 * count can change after parsing.
 */
package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A song sheet of a star's music page (Gson). def 1 is the default sheet, 2 the special one;
 * createTime is in seconds.
 */
public class SongSheetEntity implements BaseEntity {
    /**
     * Gson fills these fields by their names, so renaming one stops that value from being parsed.
     */
    private String globalCollectionId;
    private String name;
    private String pic;
    private int imageType;
    private int playNum;
    private int def;
    private long createTime;
    private boolean excellent;
    private boolean live;
    private boolean auto;

    public String getGlobalCollectionId() {
        return globalCollectionId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getImageType() {
        return imageType;
    }

    public int getPlayNum() {
        return playNum;
    }

    /**
     * The only writable field; every other value keeps what was parsed.
     */
    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getDef() {
        return def;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isExcellent() {
        return excellent;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isAuto() {
        return auto;
    }
}
