/*
 * A headline socket message holding its text and image, the headline that was displaced and the
 * one taking its place.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline;

import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.HeadlineEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 头条的公屏消息
 */
public class HeadlineMsg extends MobileSocketEntity {
    public String text;
    public String image;
    /** 被踢走的头条，没有时为 null */
    public HeadlineEntity current;
    /** 新占领的头条 */
    public HeadlineEntity next;

    /**
     * current and next are not set here and stay null until they are assigned.
     */
    public HeadlineMsg(String text, String image) {
        this.text = text;
        this.image = image;
    }
}
