package com.zaltatro.fanxing.allinone.network.callback;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarLiveCoverInfoRobotEntrance;

import org.json.JSONObject;

/**
 * Callback that takes the parsed cover info entity: the answer's data (or the answer itself) read
 * as the live cover's audit, handed to onSuccess(BaseResponse).
 */
public abstract class CoverInfoCallback extends RequestCallback2 {

    /** The cover info as a response of this callback. */
    private static class CoverInfo extends StarLiveCoverInfoRobotEntrance implements BaseResponse {
    }

    @Override
    public void onSuccess(String text) {
        CoverInfo entity;
        try {
            JSONObject json = new JSONObject(text);
            JSONObject data = json.optJSONObject("data");
            entity = new Gson().fromJson((data != null ? data : json).toString(), CoverInfo.class);
        } catch (Exception e) {
            onFail(-1, e.getMessage());
            return;
        }
        onSuccess((BaseResponse) entity);
    }

    /** The parsed cover info. */
    public void onSuccess(BaseResponse response) {
    }

    /** The same, for a subclass that hands the entity on. */
    public void onSuccess(BaseEntity entity) {
    }
}
