/*
 * Fetches one page of a city's city-lord ranking and hands the rows to a ListResponseCallback as
 * CityLordRankInfo objects. The GET parameters combine the caller's city id and page with the
 * logged-in user's id and the app id. The answer's list is looked for in three places, and any
 * parse error becomes a -1 failure. With a null callback the request is still sent, but every
 * outcome is ignored.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.modul.ranking.entity.CityLordRankInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城城主榜：某城市的榜单（答复 {"data":{"list":[...]}} 或 {"data":[...]}）。
 */
public class CityLordRankApi extends BaseRequestProtocol {

    public CityLordRankApi() {
        super(BaseContextHolder.getContext());
    }

    /**
     * page is sent as the string given, with no range check here.
     */
    public void request(String cityId, String page, final ListResponseCallback<CityLordRankInfo> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("cityId", cityId);
            params.put("page", page);
            params.put("kugouId", LoginUser.getKugouId());
            params.put("appid", AppConstants.APP_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestGet("/mfx/city/cityLord/rankList", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback == null) {
                    return;
                }
                List<CityLordRankInfo> list;
                try {
                    JSONObject json = new JSONObject(response);
                    // The list comes from "data" when that is an array, else from "list" inside a
                    // "data" object, else from a top-level "list". For example,
                    // {"data":{"list":[]}} takes the second path and yields an empty list.
                    JSONArray array = json.optJSONArray("data");
                    if (array == null) {
                        JSONObject data = json.optJSONObject("data");
                        array = (data != null ? data : json).optJSONArray("list");
                    }
                    // An answer with no list in any of those places yields an empty list, not a
                    // failure.
                    list = array == null ? new ArrayList<CityLordRankInfo>()
                            : new Gson().<List<CityLordRankInfo>>fromJson(array.toString(), new TypeToken<List<CityLordRankInfo>>() { }.getType());
                } catch (JSONException | RuntimeException e) {
                    // This is reached for malformed JSON or for rows Gson cannot map, and the
                    // message is the exception's own.
                    callback.onFail(-1, e.getMessage());
                    return;
                }
                callback.onSuccess(list);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
    }
}
