/*
 * Carries the request fields for creating a song list. The constructor fills app and device
 * identity fields from app-wide helpers, and the setters fill the picture, name, tags and intro,
 * which start empty. SongListPublishParaEntity builds on it.
 */
package com.zaltatro.fanxing.modul.mobilelive.songlist.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.core.common.fingerprint.DeviceFingerprint;

public class BaseSongListCreateParaEntity implements BaseEntity {
    public int appid = 0;
    public String clientver = "";
    public String mid = "";
    public String uuid = "";
    public String dfid = "";
    public String pic = "";
    public String name = "";
    public String tags = "";
    public String intro = "";

    public BaseSongListCreateParaEntity() {
        this.appid = AppConstants.APP_ID;
        // The version code is sent as its decimal string.
        this.clientver = String.valueOf(AppActivities.getVersionCode());
        this.mid = AppActivities.getMid();
        this.uuid = AppActivities.getUuid();
        String fingerprint = DeviceFingerprint.getDfid();
        // A null or empty fingerprint is sent as a single dash, so dfid is never left empty.
        this.dfid = TextUtils.isEmpty(fingerprint) ? "-" : fingerprint;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
