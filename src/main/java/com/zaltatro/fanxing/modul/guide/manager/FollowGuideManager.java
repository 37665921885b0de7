/*
 * Follow-tab variant of the guide manager, a singleton of its own. It swaps the base handlers for
 * a single second-step follow guide. Because isFollowGuide always returns true, it never delivers
 * stars to the listener, and it turns off seen-room filtering and counts. The one-argument
 * loadGuide requests entrance 2 only once, and the first follow totals flush any pending entity.
 */
package com.zaltatro.fanxing.modul.guide.manager;

import android.content.Context;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.modul.guide.home.HomeFollowTabSecondGuide;

import java.util.List;

public class FollowGuideManager extends BaseGuideManager {

    private static final class InstanceHolder {
        static FollowGuideManager instance = new FollowGuideManager();
    }

    public static FollowGuideManager getInstance() {
        return InstanceHolder.instance;
    }

    private boolean started = false;

    private FollowGuideManager() {
        // The base constructor has already added its three handlers, so they are removed first.
        guideHandlers.clear();

        if (!FanxingConfig.isFxRecommendGuideEnabled()) {
            return;
        }

        HomeFollowTabSecondGuide followSecondGuide = new HomeFollowTabSecondGuide();

        guideHandlers.add(followSecondGuide);
    }

    public void setFollowTotal(int followCount, int followTotal) {
        Log.d("HomeFollowGuideManager", "setFollowTotal: " + followCount);
        // A flush happens only when the stored count was negative before this call and the manager
        // is active.
        final boolean notify = stats.followCount < 0;
        stats.followCount = followCount;
        stats.followTotal = followTotal;

        if (notify && active) {
            flushPending();
        }
    }

    @Override
    public void filterRoomIds(List<Long> roomIds) {
        // Nothing to do here
    }

    @Override
    protected boolean isFollowGuide() {
        return true;
    }

    @Override
    protected void notifyRoomCount(boolean confirmed) {
        // Disable here
    }

    @Override
    public void loadGuide(Context context) {
        // Later calls do nothing, although loadGuide(context, int) itself has no such guard.
        if (started)
            return;
        started = true;
        loadGuide(context, 2);
    }
}
