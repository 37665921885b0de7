/*
 * Requests one page of short videos for the user whose kugouId the session holds, with optional id
 * filters and a main state chosen at construction.
 */
package com.zaltatro.fanxing.shortvideo.opus.request;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class OpusListRequest extends BaseProtocol {

    /**
     * Sent in reverse: 0 sends main_state 1, 1 sends main_state 0, and any other value leaves
     * main_state out.
     */
    private int mainState;

    public OpusListRequest(Context context, int mainState) {
        super(context);
        this.mainState = mainState;
    }

    public void requestOpusList(long time, String voiceId, String mvId, String videoId, int currentPage, NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // TextUtils.isEmpty is true for null and for an empty string, so either one leaves
            // that filter out of the request.
            if (!TextUtils.isEmpty(voiceId)) params.put("video_id_time", voiceId);
            if (!TextUtils.isEmpty(mvId)) params.put("mv_id", mvId);
            if (!TextUtils.isEmpty(videoId)) params.put("opus_id", videoId);
            params.put("page", currentPage);
            params.put("size", 20);

            setNeedBaseUrl(false);
            params.put("kugouId", UserSession.getKugouId());

            if (mainState == 0) {
                params.put("main_state", 1);
            } else if (mainState == 1) {
                params.put("main_state", 0);
            }
            requestGet("http://acshow.example/mfx-shortvideo/user/shortvideo", params, callback);
        } catch (JSONException e) {
            // Reached when a put throws; the request is then skipped and the callback never runs.
            e.printStackTrace();
        }
    }


    @Override
    protected FxConfigKey getFxConfigKey() {
        return HttpParams2.KEY_USER_SHORT_VIDEO;
    }
}
