/*
 * Shared base for presenters that bind the items of a live room's more-tab list. Subclasses
 * implement the five bind methods, for games, for anchor entries shown to logged-out and logged-in
 * viewers, and for activities. This class keeps the host, the room type and the media context
 * given at construction. Its helpers block games the device's Android level is too low for, and
 * build tag keys from an anchor entry's first tag.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorUnloginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

/**
 * @Description: 更多tab逻辑处理基类
 */
public abstract class BaseMoreTabPresenter {
    MoreTabContract.MoreTabHost listener;
    LiveRoomType roomType;
    protected MediaContext media;

    BaseMoreTabPresenter(MoreTabContract.MoreTabHost listener, LiveRoomType roomType, MediaContext mediaContext) {
        this.listener = listener;
        this.roomType = roomType;
        this.media = mediaContext;
    }

    /**
     * Clears only the host reference; roomType and media stay set.
     */
    public void release() {
        listener = null;
    }

    /**
     * Returns true after showing a toast through the host's activity when the key has the form
     * gameSupportMinVersion:N and the device SDK level is below N. For example, the key
     * gameSupportMinVersion:24 on SDK 23 returns true. Any other prefix, a key with a second
     * colon, an empty N or a non-numeric N returns false.
     */
    protected boolean checkGameVersion(LiveRoomGameEntity item) {
        if (item != null && !TextUtils.isEmpty(item.key) && item.key.startsWith("gameSupportMinVersion:")) {
            String[] keys = item.key.split(":");
            if (keys != null && keys.length == 2) {
                try {
                    long keyVersion = Long.parseLong(keys[1]);
                    if (Build.VERSION.SDK_INT < keyVersion) {
                        FxToast.show((Context) listener.getActivity(), "手机系统版本过低，请更换设备进行游戏", 0);
                        return true;
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return false;
    }

    /**
     * Uses the first tag only and writes tagId#tagName###, so tag id 12 named pop gives 12#pop###.
     * A null entity, a null tag list or an empty tag list gives ####.
     */
    protected String buildUnloginTagKey(MoreSlideAnchorUnloginEntity entity) {
        StringBuilder builder = new StringBuilder();
        if (entity != null && entity.tags != null && entity.tags.size() > 0) {
            FAMusicTagEntity item = entity.tags.get(0);
            builder.append(item.tagId).append("#").append(item.tagName).append("###");
        } else {
            builder.append("####");
        }
        return builder.toString();
    }

    /**
     * Same format and fallback as buildUnloginTagKey, read from a logged-in anchor entry.
     */
    protected String buildLoginTagKey(MoreSlideTabAnchorLoginEntity entity) {
        StringBuilder builder = new StringBuilder();
        if (entity != null && entity.tags != null && entity.tags.size() > 0) {
            FAMusicTagEntity item = entity.tags.get(0);
            builder.append(item.tagId).append("#").append(item.tagName).append("###");
        } else {
            builder.append("####");
        }
        return builder.toString();
    }

    /**
     * Binding hooks each subclass supplies; each one receives the item and its position in the
     * list.
     */
    abstract void bindGame(LiveRoomGameEntity item, int position);

    abstract void bindUnloginAnchor(MoreSlideAnchorUnloginEntity item, int position);

    abstract void bindLoginAnchor(MoreSlideTabAnchorLoginEntity item, int position);

    abstract void bindActivity(SlideBarActivityEntity item, int position);

    abstract void bindGameItem(LiveRoomGameEntity item, int position);
}
