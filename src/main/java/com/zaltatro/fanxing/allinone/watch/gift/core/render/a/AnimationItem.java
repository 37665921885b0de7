/*
 * Wraps one GiftDO for the render queues, with the counts that drive playback and the request
 * numbers gathered from every gift folded into it. The constructor seeds the counts from the gift.
 * mergeFrom accumulates later gifts of the same combo, and drainReqNos hands the collected numbers
 * out once.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.render.a;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 动画item
 */
public class AnimationItem {

    private GiftDO gift;
    private int animationId;
    private int remainCount;

    private List<String> reqNos;
    public int layer;
    private int comboCount;

    private Object attachment;

    public float[] coordinates;
    public float offsetX;
    public float offsetY;

    /**
     * The gift must be non-null; its fields are read at once.
     */
    public AnimationItem(GiftDO gift) {
        this.gift = gift;
        this.animationId = gift.animationId;
        this.remainCount = gift.num;
        this.comboCount = gift.combo;

        addReqNo(gift.fxReqNo);
    }

    private void addReqNo(String reqNo) {
        if (TextUtils.isEmpty(reqNo)) {
            return;
        }
        if (this.reqNos == null) {
            // Created lazily on the first non-empty number, so an item whose gifts carry none
            // keeps this null.
            this.reqNos = new CopyOnWriteArrayList<>();
        }
        reqNos.add(reqNo);
    }

    /**
     * Returns null if no number was ever recorded. Otherwise it returns a copy and empties the
     * store, so a second call returns an empty list.
     */
    public List<String> drainReqNos() {
        if (this.reqNos == null) {
            return null;
        }
        List<String> list = new ArrayList<>(reqNos);
        this.reqNos.clear();
        return list;
    }

    public GiftDO getGift() {
        return gift;
    }

    public String getComboId() {
        return gift.comboId;
    }

    public int getComboCount() {
        return comboCount;
    }

    public int getGiftAnimationType() {
        return gift.giftAnimationType;
    }

    public int getGiftType() {
        return gift.giftType;
    }

    public int getAnimationId() {
        return animationId;
    }

    public Object getAttachment() {
        return this.attachment;
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    /**
     * 是否是同个礼物
     */
    public boolean isSameGift(AnimationItem item) {
        return gift.isSameGift(item.gift);
    }

    /**
     * 合并礼物item（多次连击作为一次请求处理）
     */
    public void mergeFrom(AnimationItem animationItem) {
        // Counts add and the combo count keeps the larger value: remaining 2, combo 3 merged with
        // remaining 1, combo 5 gives remaining 3, combo 5.
        addRemainCount(animationItem.getRemainCount());
        if (comboCount < animationItem.getComboCount()) {
            comboCount = animationItem.getComboCount();
        }
        // The newer gift replaces the stored one, so the gift getters follow it, while animationId
        // stays from the first gift.
        gift = animationItem.getGift();
        addReqNo(gift.fxReqNo);
    }

    /**
     * 礼物连击剩余的次数
     */
    public synchronized int getRemainCount() {
        return remainCount;
    }

    /**
     * 将未展示的礼物连击累加到当前item
     */
    public synchronized void addRemainCount(int count) {
        remainCount += count;
    }

    @Override
    public String toString() {
        return "AnimationItem{" +
                "giftDO=" + gift +
                ", id=" + animationId +
                ", remainShowCount=" + remainCount +
                '}';
    }
}
