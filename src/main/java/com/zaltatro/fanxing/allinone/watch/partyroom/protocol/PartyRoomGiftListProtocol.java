/*
 * Subclass of the live room gift list request that changes only its endpoint and its config key;
 * everything else comes from LiveRoomGiftListProtocol.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LiveRoomGiftListProtocol;

/**
 * 语音房的礼物列表
 */
public class PartyRoomGiftListProtocol extends LiveRoomGiftListProtocol {

    public PartyRoomGiftListProtocol(Context context) {
        // Passes the context straight to the parent and keeps no state of its own.
        super(context);
    }

    @Override
    protected String getUrl() {
        return "https://party.service.example/platform/multiparty/partyService/gift/getGiftList";
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return new FxConfigKey("api.fx.multi_party.gift_list", "show.party.url.getGiftList");
    }
}
