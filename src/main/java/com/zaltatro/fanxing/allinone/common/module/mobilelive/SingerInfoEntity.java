/*
 * A plain serializable holder. Its text fields default to "" rather than null, and getVerifyMsg
 * returns the field unchanged. singerExt has no default and stays null until it is set.
 */
package com.zaltatro.fanxing.allinone.common.module.mobilelive;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;

import java.io.Serializable;

/** A singer's verified profile, as the singer-info requests return it. */
public class SingerInfoEntity implements Serializable {
    public long singerId;
    public String singerName = "";
    public String avatar = "";
    public String sizable_avatar = "";
    public String intro = "";
    public String verifyMsg = "";
    public String repreSong = "";
    public SingerExtEntity singerExt;

    public String getVerifyMsg() {
        return verifyMsg;
    }
}
