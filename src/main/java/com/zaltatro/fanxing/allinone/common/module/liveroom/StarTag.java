package com.zaltatro.fanxing.allinone.common.module.liveroom;

import java.io.Serializable;

/** A tag of a star (a category of the home page's tabs and of a profile). */
public class StarTag implements Serializable {
    public int tagsId;
    public String tagsName = "";
    public String tagsKey = "";
    public int refreshMode;
    /** 1 when the tag is one of the star's applied (ABS) tags. */
    public int absStarTag;

    public boolean isAbsStarTag() {
        return absStarTag == 1;
    }
}
