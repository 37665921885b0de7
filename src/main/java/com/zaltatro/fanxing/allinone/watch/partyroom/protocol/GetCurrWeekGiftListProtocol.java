/*
 * Fetches the current week's gift list from the party service with a single GET and passes the
 * reply to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class GetCurrWeekGiftListProtocol extends BaseHttpProtocol {
    public GetCurrWeekGiftListProtocol(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * 获取求星周礼物列表
     */
    public void getCurrWeekGiftList(RequestCallback<?> callback){
        // The request takes no input: no room, user or login parameters are attached, so every
        // caller sends the same query.
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/weekstar/getCurrWeekGiftList")
                .get()
                .configKey(new FxConfigKey("api.fx.multi_party.get_curr_week_gift_list", "show.party.url.getCurrWeekGiftList"))
                .request(callback);
    }
}
