/*
 * Loads a page of recommended songs from a fixed absolute address and turns the JSON reply into a
 * list of SongListBaseEntity before passing it on. requestRecommendSongs sends paging, the login
 * id and token and the app id as GET parameters, then wraps the caller's ListResponseCallback in a
 * string callback that parses the body with org.json and Gson. Parse errors become onFail, while
 * failures and network errors from the base class pass straight through to the caller.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongListBaseEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RecommendSongsRequest extends BaseRequestProtocol {
    public RecommendSongsRequest(Context context) {
        super(context);
    }

    public void requestRecommendSongs(int page, int pageSize, final ListResponseCallback<SongListBaseEntity> callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("page", page);
            // The key is lower-case "pagesize" here, unlike "pageSize" in some sibling requests;
            // changing the case changes what the server receives.
            params.put("pagesize", pageSize);
            // The login id goes out under "pid", next to the token read at the same moment.
            params.put("pid", LoginUser.getUserId());
            params.put("token", LoginUser.getToken());
            params.put("appid", AppConstants.APP_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set on every call, before the request, so the absolute address is used as given; the
        // flag then stays off for any later call on this instance.
        super.setNeedBaseUrl(false);
        super.requestGet("https://api.example/vodcenter/hot/songs/recommend.json", params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The songs stand in data.list (or in a list at the top when there is no data).
                List<SongListBaseEntity> list;
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    JSONArray array = (data != null ? data : json).optJSONArray("list");
                    // A missing list gives an empty list, so a reply such as {"data":{}} still
                    // ends in onSuccess with zero songs.
                    list = array == null ? new ArrayList<SongListBaseEntity>()
                            : new Gson().<List<SongListBaseEntity>>fromJson(array.toString(),
                            new TypeToken<List<SongListBaseEntity>>() { }.getType());
                } catch (JSONException | RuntimeException e) {
                    callback.onFail(-1, e.getMessage());
                    return;
                }
                // The cache flag is copied from the inner callback before onSuccess, so the caller
                // can tell a cached reply from a fresh one while handling it.
                callback.setFromCache(isFromCache());
                callback.onSuccess(list);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return HttpParams2.recommendSongs;
    }
}
