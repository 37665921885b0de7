/*
 * A media delegate whose three methods have empty bodies, so side, tick and clear calls are
 * accepted and dropped in any order without any visible effect.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

/**
 * 任务PK的卡片：面板没有给它视图，所以它的方（主播端）、血条的分数（onTick）和清空都没有可显示的地方。
 */
public class CardDelegate extends LiveRoomMediaBase {

    public CardDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    public void setHostSide(boolean hostSide) {
    }

    public void onTick(long position) {
    }

    public void clear() {
    }
}
