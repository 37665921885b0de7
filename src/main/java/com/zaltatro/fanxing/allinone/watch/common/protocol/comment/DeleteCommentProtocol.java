package com.zaltatro.fanxing.allinone.watch.common.protocol.comment;

import android.content.Context;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.RequestCallbacks;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic.BeanFanProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a comment on the song, song sheet or radio a dynamic shares; childId and albumAudioId
 * name the shared item, starKugouId the dynamic's owner.
 */
public class DeleteCommentProtocol extends BeanFanProtocol {

    public DeleteCommentProtocol(Context context) {
        super(context);
    }

    public void request(String dynamicId, long commentId, long starKugouId, String childId, String albumAudioId,
            BeanFanCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("dynamicId", dynamicId);
            params.put("commentId", commentId);
            params.put("starKugouId", starKugouId);
            params.put("childId", childId);
            params.put("albumAudioId", albumAudioId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/platform_business_service/star_dynamic/comment/target/delete", params, answerTo(callback));
    }

    /** The same request, told to a ResultCallback: success with the server's time, no answer as a network error. */
    public void request(String dynamicId, long commentId, long starKugouId, String childId, String albumAudioId,
            final RequestCallbacks.ResultCallback callback) {
        request(dynamicId, commentId, starKugouId, childId, albumAudioId, new BeanFanCallback() {
            @Override
            public void onStart() {
                callback.onNetworkError();
            }

            @Override
            public void onResult(String json, long time) {
                callback.onSuccess(json, time);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onFail(errorCode, errorMsg);
            }
        });
    }
}
