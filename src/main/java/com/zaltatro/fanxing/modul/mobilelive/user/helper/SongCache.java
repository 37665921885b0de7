/*
 * Static holder for one song id. setSongId stores it, and markPending raises the pending flag only
 * when an id is set. finish clears the flag and, when asked, submits the id as a song order for
 * the current room, ignoring the outcome. It then posts a SingerNameParam carrying the id on the
 * default EventBus and clears the id. submit is finish(true).
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.model.SingerNameParam;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.modul.mobilelive.songorder.SongOrderSubmitter;

import de.greenrobot.event.EventBus;

public class SongCache {
    private static String songId;
    private static boolean pending;

    public static String getSongId(){
        return songId;
    }

    public static void setSongId(String songId){
        SongCache.songId = songId;
    }

    public static void markPending(){
        // A null or empty id leaves pending unchanged.
        if(TextUtils.isEmpty(songId)){
            return;
        }
        pending = true;
    }

    public static void submit(){
        finish(true);
    }

    public static void finish(boolean isSubmit){
        pending = false;
        if(isSubmit){
            //提交歌曲
            SongOrderSubmitter songOrderSubmitter = new SongOrderSubmitter(LoginNavigator.getContext());
            // The id is passed when the request is made, so clearing songId afterwards does not
            // affect it.
            songOrderSubmitter.submit(MobileLiveStaticCache.getRoomId(), songId, new NetworkCallback() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFail(Integer integer, String s) {

                }

                @Override
                public void onNetworkError() {

                }
            });
        }
        // The event is posted whether or not a submit happened, and it carries the id from before
        // the reset, which may be null.
        EventBus.getDefault().post(new SingerNameParam(songId));
        songId = null;
    }
}
