/*
 * Data for one preview card: two ids, an image url, a name and a title (all three strings default
 * to empty), and an mIsSelf flag.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class StarPreviewEntity implements BaseEntity{
    public long kid;
    public int rid;
    /**
     * 图片url
     */
    public String url = "";

    /**
     * 名称
     */
    public String name = "";

    /**
     * 标题
     */
    public String title = "";

    public boolean mIsSelf;
}
