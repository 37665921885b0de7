package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

/**
 * 任务PK的卡片：记下它属于哪一方（主播端）和血条最近一次显示的分数（onTick）；面板没有给它视图。
 */
public class CardDelegate extends LiveRoomMediaBase {

    private boolean hostSide;
    private long lastScore;

    public CardDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    public void setHostSide(boolean hostSide) {
        this.hostSide = hostSide;
    }

    public void onTick(long position) {
        lastScore = position;
    }

    public void clear() {
        lastScore = 0;
    }

    @Override
    public void onHidden() {
        clear();
    }

    @Override
    public void onDestroyed() {
        clear();
        super.onDestroyed();
    }
}
