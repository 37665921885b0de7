package com.zaltatro.fanxing.common.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.FxSong;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.modul.album.entity.AlbumDetailEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloading a paid song of a star's music list: the song is sold in an album, so the helper
 * asks for that album and hands it to the page, which opens it for purchase.
 */
public class SongDownloadHelper {
    private static final String PATH = "/mfx/album/song/detail";

    /** Gets the album that sells the song. */
    public interface AlbumDetailCallback {
        void onAlbumDetail(AlbumDetailEntity result);
    }

    /** The star whose songs the page shows. */
    public static class SongInfo {
        public final long kugouId;
        public final long userId;
        public final long roomId;
        public final String nickName;
        public final String userLogo;

        public SongInfo(long kugouId, long userId, long roomId, String nickName, String userLogo) {
            this.kugouId = kugouId;
            this.userId = userId;
            this.roomId = roomId;
            this.nickName = nickName;
            this.userLogo = userLogo;
        }
    }

    private final Activity activity;
    private final AlbumDetailCallback callback;
    private SongInfo songInfo;

    public SongDownloadHelper(Activity activity, AlbumDetailCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setSongInfo(SongInfo songInfo) {
        this.songInfo = songInfo;
    }

    /** Asks for the album of the star's (kugouId) song; pageId names the page that asks. */
    public void startDownload(FxSong song, long kugouId, int pageId) {
        if (song == null || TextUtils.isEmpty(song.hashValue) || activity == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("hash", song.hashValue);
            params.put("albumId", song.albumId);
            params.put("starKugouId", kugouId);
            params.put("pageId", pageId);
            if (songInfo != null) {
                params.put("roomId", songInfo.roomId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new BaseProtocol(activity).requestPost(PATH, params, new EntityCallback<AlbumDetailEntity>() {
            @Override
            public void onSuccess(AlbumDetailEntity data) {
                if (data != null && callback != null && !activity.isFinishing()) {
                    callback.onAlbumDetail(data);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (!activity.isFinishing() && !TextUtils.isEmpty(errorMessage)) {
                    FxToast.show(activity, errorMessage);
                }
            }
        });
    }
}
