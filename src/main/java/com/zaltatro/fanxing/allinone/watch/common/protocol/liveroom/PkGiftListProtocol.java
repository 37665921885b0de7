/*
 * Points the inherited room gift list request at the competitor room's list by overriding only the
 * URL and the configuration key, so the parameters, parsing and callbacks all come from
 * LiveRoomGiftListProtocol.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;

/**
 * PK 中对方房间的礼物列表
 */
public class PkGiftListProtocol extends LiveRoomGiftListProtocol {

    public PkGiftListProtocol(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return "https://api.example/mfanxing-home/gift/competitorRoomGiftList";
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.competitorGiftList;
    }
}
