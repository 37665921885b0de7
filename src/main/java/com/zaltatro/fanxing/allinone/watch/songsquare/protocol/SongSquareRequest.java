/*
 * Fetches the song square's open rewards by POSTing only the base parameters. The parsed
 * SongSquareModel is handed on unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.songsquare.entity.SongSquareModel;

/**
 * 歌曲广场：正在悬赏的点歌/点舞。
 */
public class SongSquareRequest extends SongSquareProtocol {

    public SongSquareRequest(Context context) {
        super(context);
    }

    public void requestSongSquare(RequestCallbacks.ResultCallback<SongSquareModel> callback) {
        // No request-specific parameters are added. The answer, null included, goes straight to
        // onSuccess.
        createRequest().post().setParams(baseParams()).execute(new Answer<SongSquareModel, SongSquareModel>(callback) {
            @Override
            protected SongSquareModel result(SongSquareModel answer) {
                return answer;
            }
        });
    }

    @Override
    protected String getPath() {
        return "/fxservice/activity/songsquare/list";
    }
}
