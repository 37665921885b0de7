/*
 * Builds one GET for the cover states of a batch of opus, joining their ids into a comma-separated
 * videoIds parameter, and passes the parsed list to the callback.
 */
package com.zaltatro.fanxing.shortvideo.opus.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.modul.me.entity.VideoCoverStateEntity;
import com.zaltatro.fanxing.shortvideo.opus.entity.OpusInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 批量查询作品封面状态：答复 {"data":{"list":[{shortVideoId, status}, ...]}}。
 */
public class OpusCoverRequest extends BaseRequestProtocol {

    public OpusCoverRequest(Context context) {
        super(context);
    }

    /** Asks for the cover states of the given opus; nothing is sent for an empty list. */
    public void requestCoverStates(List<OpusInfoEntity> opusList, ListCallback<VideoCoverStateEntity> callback) {
        if (opusList == null || opusList.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (OpusInfoEntity opus : opusList) {
            // Entries without an id are skipped, so opus 12, a null entry and opus 34 give
            // "12,34"; if no entry has an id, the request still goes out.
            if (opus == null || opus.id == null) {
                continue;
            }
            // A comma goes before each id except the first, so there is no leading or trailing
            // comma.
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(opus.id);
        }
        JSONObject params = new JSONObject();
        try {
            params.put("videoIds", ids.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet("/mfx-shortvideo/video/cover/status", params, callback);
    }
}
