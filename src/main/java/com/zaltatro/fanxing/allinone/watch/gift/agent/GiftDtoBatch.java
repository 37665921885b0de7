/*
 * Collects GiftDto objects for one batch send: addGift appends to gifts in call order, and the
 * counters and flushed flag are plain public fields that callers set.
 */
package com.zaltatro.fanxing.allinone.watch.gift.agent;

import java.util.ArrayList;
import java.util.List;

/**
 * 可送多个礼物的一批
 */
public class GiftDtoBatch {
    public int pending;
    public int sequence;
    public List<GiftDto> gifts = new ArrayList<>();
    public int limit;
    public boolean flushed;

    public void addGift(GiftDto dto) {
        gifts.add(dto);
    }
}
