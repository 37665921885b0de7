/*
 * Holds one pending song id and a ready flag as static state. clearSong can first ask the server
 * to cancel the song in the current room. It then posts a SongListEvent with the id on the
 * greenrobot EventBus and forgets the id.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.event.SongListEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.mobilelive.protocol.MobileLiveSongProtocol;

import de.greenrobot.event.EventBus;

public class PendingSongHelper {
    /**
     * Null or empty when no song is pending.
     */
    private static String pendingSongId;
    /**
     * Set only by markSongReady and reset by clearSong.
     */
    private static boolean songReady;

    public static String getPendingSongId() {
        return pendingSongId;
    }

    public static void setPendingSongId(String songId) {
        pendingSongId = songId;
    }

    public static void markSongReady() {
        // The ready flag is only set while an id is pending.
        if (TextUtils.isEmpty(pendingSongId)) {
            return;
        }
        songReady = true;
    }


    public static void cancelSong() {
        clearSong(true);
    }

    /**
     * With cancelSong false, the server is not contacted, but the event is still posted and local
     * state cleared.
     */
    public static void clearSong(boolean cancelSong) {
        songReady = false;
        if (cancelSong) {
            // All callbacks are empty, so the request's outcome is ignored and local state clears
            // regardless of the server.
            new MobileLiveSongProtocol(AccountJumpHelper.getContext()).cancelSong(MobileLiveStaticCache.getRoomId(), pendingSongId, new RequestCallback2() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {

                }

                @Override
                public void onNetworkError() {

                }
            });
        }
        // Posted before the id is cleared so the event carries it; the id may be null if none was
        // pending.
        EventBus.getDefault().post(new SongListEvent(pendingSongId));
        pendingSongId = null;
    }

}
