package com.zaltatro.fanxing.allinone.watch.mobilelive.headline;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 头条的公屏消息
 */
public class HeadlineMsg extends MobileSocketEntity {
    public String text;
    public String image;

    public HeadlineMsg(String text, String image) {
        this.text = text;
        this.image = image;
    }
}
