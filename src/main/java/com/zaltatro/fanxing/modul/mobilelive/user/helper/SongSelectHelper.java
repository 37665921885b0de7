package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.ReportSongPlayEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.event.SongChangeEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

/**
 * Picks the song that the star's live sings next: it becomes the live's playing song
 * (MobileLiveStaticCache) and the song panels hear of it (SongChangeEvent). The accompaniment
 * player of the stream is not in the tree, so no sound plays.
 */
public class SongSelectHelper {

    public static void selectSong(Context context, String songName, String hash, String singer, int bitrate,
                                  int songId, int albumId, boolean original, long mixSongId, long createTime) {
        select(songName, hash, mixSongId);
    }

    public static void selectSong(Context context, String songName, String hash, String singer, int bitrate,
                                  int songId, int albumId, boolean original, long mixSongId, long createTime,
                                  boolean fromPreset, boolean fromList) {
        select(songName, hash, mixSongId);
    }

    /** A song with its own play address (a VIP song's, from SongUrlProtocol). */
    public static void selectSong(Context context, String songName, String hash, String singer, int bitrate,
                                  int songId, long mixSongId, long createTime, boolean original, boolean fromPreset,
                                  String url, long fileSize) {
        select(songName, hash, mixSongId);
    }

    private static void select(String songName, String hash, long mixSongId) {
        if (TextUtils.isEmpty(hash)) {
            return;
        }
        MobileLiveStaticCache.setPlayingSongName(songName);
        MobileLiveStaticCache.setSongPlay(new ReportSongPlayEntity(null, 0, hash, mixSongId, 0));
        EventBus2.getDefault().post(new SongChangeEvent(hash));
    }
}
