/*
 * Chance gift progress as GiftStoreHelper parses it from the progress response and passes it to
 * each registered listener.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 机会礼物的平台进度：phase 1 蓄力中（progress 为 0~1 的进度），2 暴击中（localtime 为剩余秒数，burstTotalTime 为暴击总秒数）
 */
public class ChanceGiftProgressEntity implements BaseResponse {
    public int phase;
    public float progress;
    public long localtime;
    public long burstTotalTime;
}
