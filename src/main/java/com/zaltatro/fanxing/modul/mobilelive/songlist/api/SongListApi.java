/*
 * Both calls turn their parameter object into JSON text, parse it back into a JSONObject and post
 * it through send. send maps every outcome onto the two methods of SongListApiCallback. Only an
 * answer whose "status" is 1 reaches onSuccess; every other path ends in onFailure, with -1 where
 * no code is known.
 */
package com.zaltatro.fanxing.modul.mobilelive.songlist.api;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.json.JsonUtils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.mobilelive.songlist.entity.SongListCreateParaEntity;
import com.zaltatro.fanxing.modul.mobilelive.songlist.entity.SongListPublishParaEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates the star's song list of the given songs, and publishes (contributes) a created one. The
 * answer's "data" reaches the callback; a refusal gives its "errorcode", "msg" and "data".
 */
public class SongListApi {

    private static final String PATH_CREATE = "/mfx/songsheet/create";
    private static final String PATH_PUBLISH = "/mfx/songsheet/publish";

    public interface SongListApiCallback {
        void onSuccess(JSONObject data);

        /**
         * data is the refusal's "data" object when the server sent one, and null for unreadable
         * answers, HTTP failures and network errors.
         */
        void onFailure(int errorCode, String errorMessage, JSONObject data);
    }

    public void createSongList(SongListCreateParaEntity param, SongListApiCallback callback) {
        send(PATH_CREATE, JsonUtils.toJson(param), callback);
    }

    public void publishSongList(SongListPublishParaEntity param, SongListApiCallback callback) {
        send(PATH_PUBLISH, param.toJsonString(), callback);
    }

    private void send(String path, String body, final SongListApiCallback callback) {
        JSONObject params;
        try {
            // Text that does not parse falls back to an empty object, so the request is still
            // sent, just without parameters.
            params = new JSONObject(body);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        new CoreProtocol(LiveDelegateHolder.getDelegate().getApplication(), false, true)
                .requestPost(path, params, new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String text) {
                        JSONObject answer = null;
                        try {
                            answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                        } catch (JSONException e) {
                            answer = null;
                        }
                        // Empty text and text that is not JSON both become onFailure(-1, "",
                        // null).
                        if (answer == null) {
                            callback.onFailure(-1, "", null);
                        } else if (answer.optInt("status") != 1) {
                            // For example {"status":0,"errorcode":20001,"msg":"full"} gives
                            // onFailure(20001, "full", null). A missing errorcode gives -1 and a
                            // missing msg gives an empty string.
                            callback.onFailure(answer.optInt("errorcode", -1), answer.optString("msg"), answer.optJSONObject("data"));
                        } else {
                            callback.onSuccess(answer.optJSONObject("data"));
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // A null code from the transport becomes -1, so the int parameter is never
                        // unboxed from null.
                        callback.onFailure(errorCode != null ? errorCode : -1, errorMessage, null);
                    }

                    @Override
                    public void onNetworkError() {
                        // The message is null here, unlike the empty string given for an
                        // unreadable answer.
                        callback.onFailure(-1, null, null);
                    }
                });
    }
}
