/*
 * Supplies the watch side's share panel channels, building them on each call from a new
 * FxShareManager on the held activity. The side list holds the same channels.
 */
package com.zaltatro.fanxing.allinone.watch.common.share;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.share.ShareItem;
import com.zaltatro.fanxing.allinone.common.share.ShareItemProvider;

import java.util.List;

/**
 * 观看端分享面板的渠道：FxShareManager 的渠道
 */
public class WatchShareItemProvider implements ShareItemProvider {

    private final Activity activity;

    public WatchShareItemProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public List<ShareItem> getShareItems() {
        return new FxShareManager(activity).getShareItems();
    }

    @Override
    public List<ShareItem> getSideShareItems() {
        // This is a separate call, so the side list is a new list of new channel objects.
        return getShareItems();
    }

    @Override
    public boolean isAvailable() {
        // This is false when the activity is missing or is finishing.
        return activity != null && !activity.isFinishing();
    }
}
