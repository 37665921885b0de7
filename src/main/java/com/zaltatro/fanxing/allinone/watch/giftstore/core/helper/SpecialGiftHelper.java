/*
 * Sends one query for a batch of special gifts and turns its outcome into a gift refresh event on
 * EventBus2: true after a success, false after a server failure or a network error. The response
 * body is not read, so subscribers learn only whether the query went through.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.List;

/**
 * 特殊礼物（specialType 10）：请求这些礼物在本房间的状态，应答后通知礼物栏刷新
 */
public class SpecialGiftHelper {

    public static void requestSpecialGifts(List<Integer> giftIds) {
        // The ids go as one comma-separated value, so [12, 34] is sent as "12,34".
        HttpClientFactory.newRequest()
                .url("https://api.example/revenue/specialGift/query/default")
                .configKey(FxUrlKeys.specialGiftQueryDefault)
                .param("giftIds", TextUtils.join(",", giftIds))
                .param("roomId", RoomStateHelper.getOnlineCount())
                .get()
                .request(new RequestCallback2() {
                    @Override
                    public void onSuccess(String data) {
                        // Posted for every success, whatever data holds.
                        EventBus2.getDefault().post(new GiftRefreshEvent(true));
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // Failure and network error post the same false event, so subscribers
                        // cannot tell them apart.
                        EventBus2.getDefault().post(new GiftRefreshEvent(false));
                    }

                    @Override
                    public void onNetworkError() {
                        EventBus2.getDefault().post(new GiftRefreshEvent(false));
                    }
                });
    }
}
