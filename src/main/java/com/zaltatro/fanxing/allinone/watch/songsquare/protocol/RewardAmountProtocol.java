/*
 * Asks for the star-coin amount of the current reward of one type. It POSTs the base parameters
 * plus rewardType. The answer is parsed as Amount, and only its amount is handed to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.protocol;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前点歌（rewardType 1）或点舞（2）悬赏的星币数。
 */
public class RewardAmountProtocol extends SongSquareProtocol {

    public RewardAmountProtocol(Context context) {
        super(context);
    }

    public void request(int rewardType, RequestCallbacks.ResultCallback<Integer> callback) {
        JSONObject params = baseParams();
        try {
            params.put("rewardType", rewardType);
        } catch (JSONException e) {
            // On a put failure the error is printed and the request goes out without rewardType.
            e.printStackTrace();
        }
        createRequest().post().setParams(params).execute(new Answer<Amount, Integer>(callback) {
            @Override
            protected Integer result(Amount answer) {
                // A null answer is passed on as 0, so a successful call always gives the caller a
                // number.
                return answer != null ? answer.amount : 0;
            }
        });
    }

    @Override
    protected String getPath() {
        return "/fxservice/activity/songsquare/reward/amount";
    }

    public static class Amount {
        public int amount;
    }
}
