package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic;

import android.content.Context;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comments on the song, song sheet or radio a dynamic shares (targetId); replyId is the comment
 * answered (0 for none) and replyContent its quoted "@name text"; childId, childName and
 * albumAudioId name the shared item (the input dialog's source tag, extra and from).
 */
public class DynamicCommentProtocol extends BeanFanProtocol {

    public DynamicCommentProtocol(Context context) {
        super(context);
    }

    public void submit(String dynamicId, long targetId, long replyId, String content, String childId,
            String childName, String albumAudioId, String replyContent, BeanFanCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("dynamicId", dynamicId);
            params.put("targetId", targetId);
            params.put("replyId", replyId);
            params.put("content", content);
            params.put("replyContent", replyContent);
            params.put("childId", childId);
            params.put("childName", childName);
            params.put("albumAudioId", albumAudioId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/platform_business_service/star_dynamic/comment/target/add", params, answerTo(callback));
    }
}
