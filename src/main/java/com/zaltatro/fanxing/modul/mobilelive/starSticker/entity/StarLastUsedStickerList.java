/*
 * Response holding a kugouId and a list of StarStickerInfo entries. The list starts empty, so
 * callers can iterate it without a null check unless setList was given null.
 */
package com.zaltatro.fanxing.modul.mobilelive.starSticker.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class StarLastUsedStickerList implements BaseResponse {
    private long kugouId;
    private List<StarStickerInfo> list = new ArrayList<>();

    public long getKugouId() {
        return kugouId;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    public List<StarStickerInfo> getList() {
        return list;
    }

    public void setList(List<StarStickerInfo> list) {
        this.list = list;
    }
}
