/*
 * Carries the fields of a short-video negative report and builds the JSON payload for its second
 * parameter.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class SvNegativeReportBiEntity implements BaseResponse {
    private String p1 = ""; // 举报原因ids 多个用 ， 隔开
    private String dynamicId = ""; // 视频动态id
    private String videoId = ""; // 视频id
    private String publisherId = ""; // 动态作者 id

    public SvNegativeReportBiEntity(String p1, String dynamicId, String videoId, String publisherId) {
        this.p1 = p1;
        this.dynamicId = dynamicId;
        this.videoId = videoId;
        this.publisherId = publisherId;
    }

    public String getP1() {
        return p1;
    }

    /**
     * viewerid 	 	 触发举报的用户id
     publisherid 	 	作者id
     videoid 	 	 	视频id
     dynamicid 	 	视频动态id
     */
    public String getP2() {
        // The object is built fresh on every call, and the viewer id is read from UserSession at
        // that moment. A call made after a user change therefore reports the new user.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dynamicid",dynamicId);
            jsonObject.put("videoid",videoId);
            jsonObject.put("publisherid",publisherId);
            jsonObject.put("viewerid",String.valueOf(UserSession.getUserId()));
        } catch (JSONException e) {
            // On failure the exception is printed, and the object is returned with whatever keys
            // were added before it.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
