package com.zaltatro.fanxing.modul.mobilelive.protocol;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;

import org.json.JSONException;
import org.json.JSONObject;

/** Requests about the star's live cover and optional tags. */
public class OptionalTagProtocol {
    private static final String URL_COVER = "/mps/mobileLive/cover/update";

    private OptionalTagProtocol() {
    }

    /** Sets the uploaded image as the cover of the star's live of the given mode. */
    public static void request(String coverPath, int liveMode, RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("imgPath", coverPath);
            params.put("liveMode", liveMode);
        } catch (JSONException ignored) {
        }
        new BaseRequestProtocol(BaseContextHolder.getContext()).requestPost(URL_COVER, params, callback);
    }

    /** The answer to saving the star's optional tag. */
    public interface OptionalTagCallback {
        void onSuccess();

        void onFail(String msg);
    }
}
