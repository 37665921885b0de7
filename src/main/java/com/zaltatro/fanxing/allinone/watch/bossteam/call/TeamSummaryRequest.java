package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a page of a boss team's call summaries, as the team's other requests do (BossTeamApi),
 * with the user's login parameters.
 */
public class TeamSummaryRequest extends BaseHttpProtocol {

    public TeamSummaryRequest(Context context) {
        super(context);
    }

    public void requestList(long bossGroupId, int filterType, int page, int pageSize,
                            BossCallSummaryFragment.SummaryListCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("bossGroupId", bossGroupId);
            params.put("filterType", filterType);
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            Logger.e("TeamSummaryRequest", e.getMessage());
        }
        requestPost("https://api.example/fx_boss_group/v1/queryCallSummaryList", params, callback);
    }
}
