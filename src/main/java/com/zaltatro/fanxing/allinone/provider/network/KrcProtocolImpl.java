package com.zaltatro.fanxing.allinone.provider.network;

import com.zaltatro.fanxing.allinone.adapter.network.IFAKrcProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.KrcDownloader;

/**
 * The host's lyric service, served by the app's own lyric search: the song's name is the keyword,
 * and the search also takes the song's length and hash. cancel() drops the request that runs.
 */
public class KrcProtocolImpl extends KrcDownloader implements IFAKrcProtocol {

    @Override
    public void fetchLyric(String hash, long songLength, String songName, final LyricCallback callback) {
        download(songName, songLength, hash, new KrcCallback() {
            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(byte[] data, ContentType type, String path) {
                if (callback != null) {
                    callback.onSuccess(data, type, path);
                }
            }
        });
    }
}
