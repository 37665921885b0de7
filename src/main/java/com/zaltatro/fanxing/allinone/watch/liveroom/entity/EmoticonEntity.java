package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/**
 * One cell of the emoticon panel: the picture (resId 0 for an empty padding cell), the name that
 * the text stores as "[/name]", and for VIP emoticons their category and animated picture.
 */
public class EmoticonEntity {
    public final int resId;
    public final String name;
    public final String category;
    public final int gifResId;

    public EmoticonEntity(int resId, String name) {
        this(resId, name, null, 0);
    }

    public EmoticonEntity(int resId, String name, String category, int gifResId) {
        this.resId = resId;
        this.name = name;
        this.category = category;
        this.gifResId = gifResId;
    }
}
