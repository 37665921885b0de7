/*
 * Adds a comment to a song. submit packs the title, the content and both audio ids into a JSON
 * body and posts it on the comment path through the inherited CoreProtocol post, and the
 * StringCallback receives the answer text.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a comment on one song; the answer's text goes to the callback.
 */
public class SongCommentProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/song/comment/add";

    public SongCommentProtocol(Context context) {
        super(context, false, true);
    }

    /**
     * A null title or content leaves that key out of the body, because JSONObject.put removes a
     * key when it is given null.
     */
    public void submit(String title, String content, long albumAudioId, long audioId, StringCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("title", title);
            params.put("content", content);
            params.put("albumAudioId", albumAudioId);
            params.put("audioId", audioId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(PATH, params, callback);
    }
}
