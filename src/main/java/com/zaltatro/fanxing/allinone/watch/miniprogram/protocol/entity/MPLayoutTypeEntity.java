/*
 * Game layout values; getLayoutType in the running and simple info entities picks starAppLayout
 * when isStar is set, otherwise appLayout.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class MPLayoutTypeEntity implements BaseResponse {
    /** 游戏布局类型 */
    public int appLayout;
    public int starPcLayout;
    public int starPcWidth;
    public int starPcHeight;
    public int starAppLayout;
    public int pcLayout;
    public int pcWidth;
    public int pcHeight;
}
