/*
 * Fetches one page of ongoing rewards by POSTing page and pageSize along with the base parameters.
 * The page's list is handed on. A null answer and a null list both reach onSuccess as null.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.songsquare.entity.RewardModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 一页正在进行的点歌/点舞悬赏。
 */
public class RewardListRequest extends SongSquareProtocol {
    /**
     * Sent with every page request, so each page asks for at most 20 rewards.
     */
    private static final int PAGE_SIZE = 20;

    public RewardListRequest(Context context) {
        super(context);
    }

    public void requestRewardList(int page, RequestCallbacks.ResultCallback<List<RewardModel>> callback) {
        JSONObject params = baseParams();
        try {
            // The page number is sent exactly as the caller passes it; no offset or check is
            // applied here.
            params.put("page", page);
            params.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createRequest().post().setParams(params).execute(new Answer<RewardPage, List<RewardModel>>(callback) {
            @Override
            protected List<RewardModel> result(RewardPage answer) {
                // Callers must handle null on success, not only an empty list.
                return answer != null ? answer.list : null;
            }
        });
    }

    @Override
    protected String getPath() {
        return "/fxservice/activity/songsquare/reward/list";
    }

    public static class RewardPage {
        public List<RewardModel> list;
    }
}
