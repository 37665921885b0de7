package com.zaltatro.fanxing.allinone.watch.common.protocol.album;

/**
 * The callbacks of the song album requests.
 */
public class AlbumProtocolCallbacks {

    /** The answer of an album purchase: the bought album's id, or the server's refusal. */
    public interface BuyCallback {
        void onSuccess(String lastAlbumID);

        void onFail(int errorCode, String msg);

        void onNetworkError();
    }
}
