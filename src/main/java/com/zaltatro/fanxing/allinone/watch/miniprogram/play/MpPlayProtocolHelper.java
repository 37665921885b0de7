package com.zaltatro.fanxing.allinone.watch.miniprogram.play;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

/**
 * The room's more-tab loads the mini-program plays through this: the sidebar info of MpRewardApi.
 */
public class MpPlayProtocolHelper extends MpRewardApi {

    /** The caller's state of the play list it loads (0: loaded). */
    private int loadState;

    /** The user's running plays in room roomId of star starKugouId, as an MpPlayListEntity. */
    public void getPlayList(int roomId, long starKugouId, Class<? extends Activity> page,
                            NetworkCallbacks.NetworkCallback callback) {
        loadSidebarInfo(roomId, starKugouId, page, callback);
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }
}
