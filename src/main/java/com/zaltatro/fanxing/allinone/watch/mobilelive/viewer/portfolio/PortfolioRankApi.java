/*
 * Sends portfolio rank updates to a music space endpoint as a single POST. Both public methods
 * feed sendPortfolioRank, which builds a JSON body from the login state and the arguments and
 * hands it to HttpRequestBuilder. The caller gets the result only through the NetworkCallback,
 * since every method returns void.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.portfolio;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioRankApi {
    public PortfolioRankApi(Context context) {
    }

    /**
     * Reorders by sort type alone; passing a null list leaves songList out of the body.
     */
    public void updatePortfolioRank(long kugouId, int roomId, int sortType, NetworkCallback callBack) {
        sendPortfolioRank(kugouId, roomId, sortType, null, callBack);
    }

    /**
     * Uses sort type 7 with an explicit song list. A null or empty list sends no songList, giving
     * the same body as updatePortfolioRank called with sort type 7.
     */
    public void updatePortfolioRankSongs(long kugouId, int roomId, List<String> pidlist, NetworkCallback callBack) {
        sendPortfolioRank(kugouId, roomId, 7, pidlist, callBack);
    }

    private void sendPortfolioRank(long kugouId, int roomId, int sortType, List<String> pidlist, NetworkCallback callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", AppConstants.APP_ID);
            jsonObject.put("token", LoginUser.getToken());
            // kugouId fills both pid and starKugouId.
            jsonObject.put("pid", kugouId);
            jsonObject.put("sortType", sortType);
            jsonObject.put("starKugouId", kugouId);
            jsonObject.put("roomId", roomId);
            // songList is sent as the string form of the JSON array rather than as a nested array,
            // so the ids a and b arrive as the text ["a","b"].
            if (pidlist != null && pidlist.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String param : pidlist) {
                    jsonArray.put(param);
                }
                jsonObject.put("songList", jsonArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The config key from FxUrlKeys is passed along with the fixed URL, and the callback
        // receives the outcome.
        HttpRequestBuilder.create().setUrl("https://api.service.example/soa/star/doc/musicspace/updatePortfolioRank").post()
                .setConfigKey(FxUrlKeys.musicSpaceUpdatePortfolioRank).setParams(jsonObject).execute(callBack);
    }
}
