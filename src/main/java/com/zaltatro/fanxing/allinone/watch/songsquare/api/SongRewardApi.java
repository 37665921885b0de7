/*
 * Sends a dance reward to the reward create path: rewardType 2, the coin amount and the message,
 * added to the base parameters. The new reward's order id is passed to the callback. Callers go
 * through requestReward, which builds the request on the application context.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.api;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.protocol.SongProtocol;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.SongSquareProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起一条点舞悬赏（rewardType 2）：悬赏的星币与留言，应答带回悬赏单号。
 */
public class SongRewardApi extends SongSquareProtocol {

    private SongRewardApi(Context context) {
        super(context);
    }

    public static void requestReward(int coin, String content, SongProtocol.ProtocolCallback<Long> callback) {
        new SongRewardApi(FanxingAppFacade.getApplication()).submit(coin, content, callback);
    }

    private void submit(int coin, String content, SongProtocol.ProtocolCallback<Long> callback) {
        // If a put fails, the stack trace is printed and the request still goes with the keys
        // already set.
        JSONObject params = baseParams();
        try {
            params.put("rewardType", 2);
            params.put("coin", coin);
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createRequest().post().setParams(params).execute(new Answer<Order, Long>(callback) {
            @Override
            protected Long result(Order answer) {
                // An empty answer gives the callback null rather than an id.
                return answer != null ? answer.orderId : null;
            }
        });
    }

    @Override
    protected String getPath() {
        return "/fxservice/activity/songsquare/reward/create";
    }

    public static class Order {
        public long orderId;
    }
}
