package com.zaltatro.fanxing.allinone.watch.cloudlist;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a song (its file id and hash) out of a cloud list of the given version; the callback gets
 * the song that was removed and the list's new version.
 */
public class CloudSongCancelRequest {

    public void removeSong(int listId, int version, int fileId, String hash, CloudCollectRequest.CloudCollectCallback callback) {
        JSONObject params = CloudRequest.params();
        try {
            params.put("listid", listId);
            params.put("version", version);
            params.put("fileid", fileId);
            params.put("hash", hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CloudRequest.send(true, "/cloudlist/v1/song/delete", params, CloudCollectRequest.songAnswer(callback));
    }
}
