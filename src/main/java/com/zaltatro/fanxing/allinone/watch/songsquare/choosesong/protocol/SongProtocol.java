/*
 * Sends a song reward to the reward create path. The request carries rewardType 1 plus the coupon,
 * song, singer, coin, user and hash over the base parameters, and the new order id is reported to
 * the callback. ProtocolCallback adds nothing to ResultCallback and gives callers a name for it in
 * this package.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RequestCallbacks;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.SongSquareProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起一条点歌悬赏（rewardType 1），以及点歌/点舞悬赏请求的回调。应答带回悬赏单号。
 */
public class SongProtocol extends SongSquareProtocol {

    public SongProtocol(Context context) {
        super(context);
    }

    /** The song square's result callback: onSuccess with the result, onFail with code and message. */
    public interface ProtocolCallback<T> extends RequestCallbacks.ResultCallback<T> {
    }

    /** A coupon of "0" (number and config id) means none is used. */
    public void requestReward(String couponNo, String couponConfigId, String songName, String singerName, String coin,
                              long userId, String hash, ProtocolCallback<Integer> callback) {
        JSONObject params = baseParams();
        try {
            params.put("rewardType", 1);
            params.put("couponNo", couponNo);
            params.put("couponConfigId", couponConfigId);
            params.put("songName", songName);
            params.put("singerName", singerName);
            // coin goes as the string it was given, not as a number.
            params.put("coin", coin);
            params.put("userId", userId);
            params.put("hash", hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createRequest().post().setParams(params).execute(new Answer<Order, Integer>(callback) {
            @Override
            protected Integer result(Order answer) {
                // The long order id is cast to int for the Integer callback, and an empty answer
                // gives 0. SearchPresenter.registerSong then passes that 0 on as the id, because
                // only null becomes -1 there.
                return answer != null ? (int) answer.orderId : 0;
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
