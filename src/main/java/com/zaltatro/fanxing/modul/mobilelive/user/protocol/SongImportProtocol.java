package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Imports the star's liked songs of the music app into the star's own song list; the answer
 * is the message to show.
 */
public class SongImportProtocol extends BaseRequestProtocol {
    public SongImportProtocol(Context context) {
        super(context);
    }

    public void request(NetworkCallback callback) {
        super.requestPost("/mfx/song/star/songlist/import", new JSONObject(), callback);
    }
}
