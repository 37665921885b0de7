package com.zaltatro.fanxing.allinone.watch.floating.component;

import android.content.Intent;
import android.os.Message;

import com.zaltatro.fanxing.allinone.watch.floating.core.IFloatingLiveBusiness;

import java.util.ArrayList;

/**
 * The star's MVs that the floating window plays while the star is not live: the list and the MV
 * that played come with the window's intent (the room's offline MV extras); play and playBack hand
 * the list to the window's player (631: the list, the MV's index, the layout), playBack from the
 * first MV. When the star goes live again (refresh) or the window stops them, they end.
 */
public class MvPlayHelper {

    private final IFloatingLiveBusiness business;
    private ArrayList<String> mvList;
    private int index;
    private boolean playing;

    public MvPlayHelper(IFloatingLiveBusiness business) {
        this.business = business;
    }

    public void init(Intent intent) {
        mvList = intent.getStringArrayListExtra("KEY_OFFLINE_MV_URL_LIST");
        index = Math.max(0, intent.getIntExtra("KEY_OFFLINE_MV_CURRENT_INDEX", 0));
    }

    public void play() {
        if (mvList == null || mvList.isEmpty()) {
            return;
        }
        if (index >= mvList.size()) {
            index = 0;
        }
        playing = true;
        Message msg = Message.obtain();
        msg.what = 631;
        msg.obj = mvList;
        msg.arg1 = index;
        msg.arg2 = business.getStreamLayout();
        business.sendMessage(msg);
    }

    public void playBack() {
        index = 0;
        play();
    }

    public void stop() {
        playing = false;
    }

    public void refresh() {
        stop();
        mvList = null;
        index = 0;
    }

    /** The index of the MV that plays, -1 when none does. */
    public int getPlayState() {
        return playing ? index : -1;
    }
}
