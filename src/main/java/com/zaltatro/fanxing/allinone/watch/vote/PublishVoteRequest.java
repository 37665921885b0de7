package com.zaltatro.fanxing.allinone.watch.vote;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Publishes a star's vote in the live room; the answer holds the new vote's voteId.
 */
public class PublishVoteRequest extends BaseHttpProtocol {

    public PublishVoteRequest(Context context) {
        super(context);
    }

    /**
     * voteType 1 single choice, 2 several; checkedNum how many options one may choose; timeLimit
     * in seconds (0: no limit); source where the vote is published.
     */
    public void publish(long starKugouId, String subject, List<String> options, int source, int voteType,
                        int checkedNum, int timeLimit, RequestCallback<JSONObject> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("starKugouId", starKugouId);
            params.put("subject", subject);
            params.put("options", new JSONArray(options));
            params.put("source", source);
            params.put("voteType", voteType);
            params.put("checkedNum", checkedNum);
            params.put("timeLimit", timeLimit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setNeedBaseUrl(false);
        requestPost("https://api.service.example/vote/addVote.json", params, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.addVote;
    }
}
