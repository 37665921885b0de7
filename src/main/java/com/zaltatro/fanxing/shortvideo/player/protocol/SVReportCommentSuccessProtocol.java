/*
 * Sends a short video comment report as a JSON body to a fixed endpoint; its config key is
 * supplied through getConfigKey.
 */
package com.zaltatro.fanxing.shortvideo.player.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.service.RequestCallback;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报评论协议
 */
public class SVReportCommentSuccessProtocol extends BaseProtocol {

    public SVReportCommentSuccessProtocol(Context context) {
        super(context);
    }

    /**
     * @param flag    1 新增评论  0 回复评论
     */
    public void reportComment(String videoId, int flag, long reportPid, String content, final com.zaltatro.fanxing.allinone.network.callback.RequestCallback helper) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("video_id", videoId);
            jsonObject.put("flag", flag);
            jsonObject.put("content", content);
            // replay_pid is added only for flag 0 (TYPE_REPLY); for flag 1 the body has just
            // video_id, flag and content.
            if (flag == ReportType.TYPE_REPLY) {
                jsonObject.put("replay_pid", reportPid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setUseDefaultUrl(false);
        request(false, "http://api.live.example/mfx-shortvideo/video/comments/report", jsonObject,
                helper);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ConfigKeys.SV_REPORT_COMMENT;
    }

    /**
     * Source-only constants for the flag argument of reportComment.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportType{
        int TYPE_REPLY = 0; //回复评论
        int TYPE_ADD = 1;   //增加评论
    }
}
