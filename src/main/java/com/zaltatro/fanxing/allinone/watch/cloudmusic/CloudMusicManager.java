package com.zaltatro.fanxing.allinone.watch.cloudmusic;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicEvent;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicFileEvent;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicListFile;
import com.zaltatro.fanxing.modul.mobilelive.favorite.FavoriteCache;

/**
 * The user's collection of songs ("我的收藏", the cloud favourites list that {@link FavoriteCache}
 * keeps): whether a song is collected, and taking one out. The result of a collect or a cancel goes
 * out as a {@link CloudMusicEvent} with the song's hash.
 */
public class CloudMusicManager {

    public interface CollectStateCallback {
        void onCollectState(String songHash, boolean isFavored);
    }

    private static final CloudMusicManager INSTANCE = new CloudMusicManager();

    public static CloudMusicManager getInstance() {
        return INSTANCE;
    }

    private CloudMusicManager() {
        EventBus2.getDefault().register(this);
    }

    public void queryCollectState(Context context, String songHash, CollectStateCallback callback) {
        callback.onCollectState(songHash, FavoriteCache.getInstance().contains(songHash));
    }

    public void cancelCollect(String songHash) {
        FavoriteCache.getInstance().removeFile(new CloudMusicListFile("", "", "", songHash, 0, 1, 0, (short) 0, "", 0L));
    }

    /** The favourites list took (or failed) a song's add (download) or removal. */
    public void onEvent(CloudMusicFileEvent event) {
        CloudMusicEvent result = new CloudMusicEvent();
        result.hash = event.hash;
        result.collected = event.download;
        result.success = event.success;
        EventBus2.getDefault().post(result);
    }
}
