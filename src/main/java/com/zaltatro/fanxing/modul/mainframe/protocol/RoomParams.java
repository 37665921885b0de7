package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.RecExtEntity;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.media.player.RoomRequestParams;
import com.zaltatro.fanxing.modul.mainframe.entity.HotRecommendEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home list's hot rooms, a page at a time, for the user's place (the configuration's hot
 * room address, else PATH on the base address). The answer ("data", or the answer itself) is read
 * as a HotRecommendEntity; its ext (the list's play settings) is kept for the list's page.
 */
public class RoomParams extends CoreProtocol implements RoomRequestParams {
    private static final String PATH = "/mfanxing-home/live/hot/list";

    private static RecExtEntity lastExt;

    private boolean sortFlag;
    private String cityCode;
    private String location;
    private double latitude;
    private double longitude;

    public RoomParams(Context context) {
        super(context);
    }

    public RoomParams(Context context, boolean sortFlag) {
        super(context);
        this.sortFlag = sortFlag;
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.hotRoom;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The play settings of the last page answered, or null. */
    public static RecExtEntity getLastExt() {
        return lastExt;
    }

    /** prepend is 1 for a page that goes in front of the list (pulled from the top). */
    public void request(String cityCode, String location, double latitude, double longitude, int page, int pageSize,
            boolean isRefresh, int prepend, final RequestCallback<? super HotRecommendEntity> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("cityCode", cityCode != null ? cityCode : "");
            params.put("location", location != null ? location : "");
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("page", page);
            params.put("pageSize", pageSize);
            params.put("isRefresh", isRefresh ? 1 : 0);
            params.put("prepend", prepend);
            params.put("sort", sortFlag ? 1 : 0);
        } catch (JSONException e) {
            // The values are plain numbers and strings.
        }
        request(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer = null;
                try {
                    answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (JSONException e) {
                    // Handled below as a bad answer.
                }
                if (answer == null) {
                    callback.onFail(-1, "");
                    return;
                }
                if (answer.has("status") && answer.optInt("status") != 1) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                    return;
                }
                JSONObject data = answer.optJSONObject("data");
                HotRecommendEntity entity;
                try {
                    entity = new Gson().fromJson((data != null ? data : answer).toString(), HotRecommendEntity.class);
                } catch (RuntimeException e) {
                    callback.onFail(-1, e.getMessage());
                    return;
                }
                lastExt = entity.ext;
                callback.onSuccess(entity);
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
}
