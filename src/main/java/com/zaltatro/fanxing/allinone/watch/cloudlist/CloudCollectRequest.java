package com.zaltatro.fanxing.allinone.watch.cloudlist;

import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.cloudlist.entity.CloudSong;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicListFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a song to a cloud list of the given version; the callback gets the song as the list keeps
 * it and the list's new version.
 */
public class CloudCollectRequest {

    public interface CloudCollectCallback {
        void onSuccess(CloudSong song, int version);

        void onError();
    }

    public void addSong(int listId, int version, CloudMusicListFile file, final CloudCollectCallback callback) {
        JSONObject params = CloudRequest.params();
        try {
            params.put("listid", listId);
            params.put("version", version);
            params.put("name", file.mDisplayName);
            params.put("hash", file.mFileHash);
            params.put("size", file.mSize);
            params.put("timelen", file.mDuration);
            params.put("bitrate", file.mBitrate);
            params.put("album_id", file.mAlbumId);
            params.put("mixsongid", file.mMixSongId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CloudRequest.send(true, "/cloudlist/v1/song/add", params, songAnswer(callback));
    }

    /** Reads {version, info: [song]}: the first song and the version go to the callback. */
    static CloudRequest.Answer songAnswer(final CloudCollectCallback callback) {
        return new CloudRequest.Answer() {
            @Override
            public void onData(JSONObject data) {
                JSONArray info = data.optJSONArray("info");
                JSONObject first = info != null ? info.optJSONObject(0) : null;
                CloudSong song = first != null ? JsonHelper.fromJson(first.toString(), CloudSong.class) : null;
                callback.onSuccess(song, data.optInt("version"));
            }

            @Override
            public void onError() {
                callback.onError();
            }
        };
    }
}
