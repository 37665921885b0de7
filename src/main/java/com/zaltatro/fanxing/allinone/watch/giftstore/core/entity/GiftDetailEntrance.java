/*
 * Data for a gift's detail entry, plus a check of whether a tap on it leads anywhere.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 礼物详情入口（礼物扩展属性里的 gameTypeTpl）：标题、长按提示，以及点击后去哪里——androidType 为 1
 * 打开礼物详情页，为 2 打开 appLink。
 */
public class GiftDetailEntrance implements BaseResponse {

    public String title = "";
    public String longPressText = "";
    public int androidType;
    public String appLink = "";

    /** 点击有去处 */
    public boolean hasClickInfo() {
        // Type 1 counts as clickable even when appLink is empty, type 2 needs a non-empty appLink,
        // and any other type is not clickable.
        return androidType == 1 || (androidType == 2 && !TextUtils.isEmpty(appLink));
    }
}
