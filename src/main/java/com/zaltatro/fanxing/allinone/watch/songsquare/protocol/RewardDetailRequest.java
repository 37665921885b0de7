/*
 * Fetches the current state of one reward by id and type with a POST. The parsed RewardModel is
 * handed on unchanged, null included.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.songsquare.entity.RewardModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条悬赏的最新状态（收到悬赏变化消息后拉取）。
 */
public class RewardDetailRequest extends SongSquareProtocol {

    public RewardDetailRequest(Context context) {
        super(context);
    }

    /**
     * The callback may be null, in which case Answer drops every outcome.
     */
    public void requestRewardDetail(long rewardId, int rewardType, RequestCallbacks.ResultCallback<RewardModel> callback) {
        JSONObject params = baseParams();
        try {
            params.put("rewardId", rewardId);
            params.put("rewardType", rewardType);
        } catch (JSONException e) {
            // If either put fails, the request still goes out with the keys added so far.
            e.printStackTrace();
        }
        createRequest().post().setParams(params).execute(new Answer<RewardModel, RewardModel>(callback) {
            @Override
            protected RewardModel result(RewardModel answer) {
                // No mapping step: the parsed model is the result as it stands.
                return answer;
            }
        });
    }

    @Override
    protected String getPath() {
        return "/fxservice/activity/songsquare/reward/detail";
    }
}
