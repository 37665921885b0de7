/*
 * Loads the current user's link-mic channel and, when it holds exactly two entries, asks the
 * server whether the viewer follows the other entry's user, reporting each outcome through
 * FollowCallback. loadChannelInfo starts the chain: fetchChannelInfo sends the channel request,
 * the result is stored in channelEntity, and queryFollowStatus picks selectedItem and runs the
 * follow check. After a follow status has been delivered, followPending makes the next load that
 * lacks two entries show the switch hint instead of the list or the error. Neither request is sent
 * while the weakly held Activity is gone or invalid, and detach makes late responses be ignored.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.minprogrampk.helper;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.follow.FollowCheckRequest;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.minprogrampk.entity.LinkMicChannelEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.minprogrampk.request.ChannelInfoRequest;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class PkFollowHelper {
    /**
     * Result of the latest channel load that arrived while a callback was attached; null when the
     * load came back as an empty result.
     */
    private LinkMicChannelEntity channelEntity;
    private FollowCallback callback;
    /**
     * Set once a follow status has been delivered; the next load without two entries consumes it
     * by showing the switch hint and clearing it.
     */
    private boolean followPending = false;
    private WeakReference<Activity> activityRef;
    /**
     * First channel entry whose kugouId differs from the current user's; it keeps an earlier value
     * when a later scan finds no such entry.
     */
    private LinkMicChannelEntity.LinkMicChannelItem selectedItem;

    public interface FollowCallback {
        void onFollowStatus(LinkMicChannelEntity linkMicChannelEntity, LinkMicChannelEntity.LinkMicChannelItem linkMicChannelItem, boolean followed);

        void showChannelList();

        void showError();

        void showSwitchHint();
    }

    public PkFollowHelper(Activity activity, FollowCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    /**
     * Routes the loaded channel: exactly two entries go on to the follow check; otherwise a
     * pending follow shows the switch hint, a null entity shows the error, and any other entity,
     * such as an empty or one-entry list, shows the channel list.
     */
    public void loadChannelInfo() {
        fetchChannelInfo(new ChannelInfoRequest.ChannelCallback() {
            @Override
            public void onChannelLoaded(LinkMicChannelEntity entity) {
                String logContent;
                if (entity != null) {
                    logContent = entity.toString();
                } else {
                    logContent = "数据空";
                }
                Logger.log("MiniProgramPkFollowHelper", logContent);
                // After detach the result is dropped before it is stored, so channelEntity keeps
                // its previous value.
                if (PkFollowHelper.this.callback == null) {
                    return;
                }
                PkFollowHelper.this.channelEntity = entity;
                if (entity != null && entity.list != null && entity.list.size() == 2) {
                    PkFollowHelper.this.queryFollowStatus();
                    return;
                }
                // The pending check comes before the null check, so a pending follow shows the
                // hint even when the entity is null.
                if (PkFollowHelper.this.followPending) {
                    PkFollowHelper.this.callback.showSwitchHint();
                    PkFollowHelper.this.followPending = false;
                } else if (entity == null) {
                    PkFollowHelper.this.callback.showError();
                } else {
                    PkFollowHelper.this.callback.showChannelList();
                }
            }

            @Override
            public void onChannelFailed(String errorMessage) {
                Logger.log("MiniProgramPkFollowHelper", errorMessage);
                if (PkFollowHelper.this.callback != null) {
                    PkFollowHelper.this.callback.showError();
                }
            }
        });
    }

    // Finds the other anchor of the channel and asks whether the current user follows them.
    private void queryFollowStatus() {
        // 0 stands for "no other entry found", so an entry whose own kugouId is 0 is treated the
        // same way.
        long otherKugouId = 0;
        if (isActivityUnavailable()) {
            return;
        }
        // Only reached from the two-entry branch of loadChannelInfo, so channelEntity and its list
        // are non-null here.
        Iterator<LinkMicChannelEntity.LinkMicChannelItem> it = this.channelEntity.list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            LinkMicChannelEntity.LinkMicChannelItem item = it.next();
            // The first entry that is not the current user wins; for entries [current user, 123],
            // 123 is queried.
            if (item.kugouId != LiveRoomConfig.getCurrentKugouId()) {
                otherKugouId = item.kugouId;
                this.selectedItem = item;
                break;
            }
        }
        if (otherKugouId == 0) {
            Logger.log("MiniProgramPkFollowHelper", "找不到右边房间的kugouId");
        } else {
            new FollowCheckRequest().checkFollowing(otherKugouId, new NetworkCallbacks.RequestCallback<FollowEntity>() {
                @Override
                public void onSuccess(FollowEntity data) {
                    handleFollowEntity(data);
                }

                public void handleFollowEntity(FollowEntity data) {
                    // A null answer logs and delivers nothing, leaving followPending unchanged.
                    if (data == null) {
                        Logger.log("MiniProgramPkFollowHelper", "关注信息为 null");
                        return;
                    }
                    // Only isFollow == 1 counts as followed; any other value reports not followed.
                    boolean alreadyFollowed = data.isFollow == 1;
                    if (PkFollowHelper.this.callback == null) {
                        return;
                    }
                    if (PkFollowHelper.this.channelEntity != null && PkFollowHelper.this.selectedItem != null) {
                        PkFollowHelper.this.callback.onFollowStatus(PkFollowHelper.this.channelEntity, PkFollowHelper.this.selectedItem, alreadyFollowed);
                        PkFollowHelper.this.followPending = true;
                        return;
                    }
                    PkFollowHelper.this.callback.showSwitchHint();
                    PkFollowHelper.this.followPending = false;
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    Logger.log("MiniProgramPkFollowHelper", "获取关注信息失败, errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                    if (PkFollowHelper.this.callback == null) {
                        return;
                    }
                    // A failed check still reports the entry, as not followed, so the UI gets a
                    // status.
                    if (PkFollowHelper.this.channelEntity != null && PkFollowHelper.this.selectedItem != null) {
                        PkFollowHelper.this.callback.onFollowStatus(PkFollowHelper.this.channelEntity, PkFollowHelper.this.selectedItem, false);
                        PkFollowHelper.this.followPending = true;
                        return;
                    }
                    PkFollowHelper.this.callback.showSwitchHint();
                    PkFollowHelper.this.followPending = false;
                }

                @Override
                public void onNetworkError() {
                    // Handled like a failed check, so the UI still gets a status.
                    Logger.log("MiniProgramPkFollowHelper", "获取关注信息失败, onNetworkError");
                    onFail(-1, "");
                }
            });
        }
    }

    private void fetchChannelInfo(ChannelInfoRequest.ChannelCallback listener) {
        if (isActivityUnavailable()) {
            return;
        }
        // The Activity is passed along so the request can carry the page's class.
        new ChannelInfoRequest().requestChannelInfo(this.activityRef != null ? this.activityRef.get() : null, LiveRoomConfig.getCurrentKugouId(), listener);
    }

    // True when the activity is gone or can no longer be used.
    private boolean isActivityUnavailable() {
        return this.activityRef == null || this.activityRef.get() == null || DisplayUtils.isActivityInvalid(this.activityRef.get());
    }

    /**
     * Requests already sent keep running; their callbacks find the callback null and return.
     */
    public void detach() {
        this.callback = null;
    }
}
