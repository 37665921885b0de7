package com.zaltatro.fanxing.shortvideo.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.network.http.NetworkResult;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;

/**
 * Publishes an uploaded short video: its form (title, the stored names of the video, cover and
 * preview, the music and topic, whether others may star in it) goes to the server, whose answer's
 * data (SvSaveResultEntity) is the result's body.
 */
public class PublishProtocol extends SyncPostProtocol {
    static final String URL = "http://api.videoapp.example/mfx-shortvideo/video/publish";

    public PublishProtocol(Context context) {
    }

    public NetworkResult request(RecordSession session) {
        RequestParams params = new RequestParams();
        params.put("title", session.getVideoTitle() == null ? "" : session.getVideoTitle());
        params.put("filename", session.getFilename());
        params.put("img", session.getGifUrl());
        params.put("webp", session.getWebpUrl());
        params.put("audio_id", session.getAudioId());
        if (session.getUser_audio_filename() != null) {
            params.put("user_audio_filename", session.getUser_audio_filename());
        }
        if (session.getTopicInfo() != null) {
            params.put("topic_id", session.getTopicInfo().getId());
        }
        params.put("allow_costar", session.isAllowCostar() ? 1 : 0);
        params.put("sync_kg", session.mSyncKg ? 1 : 0);
        params.put("song_flag", session.getSongFlag());
        params.put("ocr_flag", session.ocr_flag);
        params.put("src", session.getSrc());
        return post(URL, params);
    }
}
