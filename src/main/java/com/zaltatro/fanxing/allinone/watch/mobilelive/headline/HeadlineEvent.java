/*
 * An immutable event that bundles a headline's display text with its image address.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline;

/**
 * 头条
 */
public class HeadlineEvent {
    public final String text;
    /** 头条的图片地址 */
    public final String image;

    public HeadlineEvent(String text, String image) {
        this.text = text;
        this.image = image;
    }
}
