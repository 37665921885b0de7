/*
 * Base class for live-room side bar click handlers. It holds the view callbacks, room type and
 * media manager given at construction, and declares five click callbacks that each subclass
 * implements. It also offers two helpers: a minimum-SDK gate for game entries and the tag string
 * sent with recommended-anchor statistics. release() nulls both view references, and the shown
 * subclasses check listener for null before acting.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.sidebarclick;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorUnloginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

/**
 * 侧边栏点击处理父类
 */
public abstract class BaseSidebarClickHandler {
    SidebarContract.SidebarView listener;
    /** The same view under the name the side bar's click handler reads; set and dropped with listener. */
    SidebarContract.SidebarView sidebarView;
    LiveRoomType liveRoomType;
    protected MediaManager mediaManager;

    /**
     * Both view fields get the same reference, so code reading either one sees the same view until
     * release() clears both.
     */
    BaseSidebarClickHandler(SidebarContract.SidebarView listener, LiveRoomType liveRoomType, MediaManager mediaManager) {
        this.listener = listener;
        this.sidebarView = listener;
        this.liveRoomType = liveRoomType;
        this.mediaManager = mediaManager;
    }

    /**
     * After this, the shown subclasses return early on a null listener. The one exception is
     * GameSidebarClickHandler.onGameClick, which still sends its statistics event.
     */
    public void release() {
        listener = null;
        sidebarView = null;
    }

    abstract void onGameClick(LiveRoomGameEntity gameEntity, int position);

    abstract void onGameHotClick(LiveRoomGameEntity gameEntity, int position);

    abstract void onActivityClick(SlideBarActivityEntity activityEntity, int position);

    abstract void onLoginAnchorClick(MoreSlideTabAnchorLoginEntity loginAnchorEntity, int position);

    abstract void onUnloginAnchorClick(MoreSlideAnchorUnloginEntity unLoginAnchorEntity, int position);

    // key 形如 "gameSupportMinVersion:<最低系统 SDK 版本>"，系统版本过低时提示并拦截
    protected boolean isVersionBlocked(LiveRoomGameEntity gameEntity) {
        // With no entity or no key there is nothing to check, so the game is allowed.
        if (gameEntity == null || TextUtils.isEmpty(gameEntity.key)) {
            return false;
        }
        if (gameEntity.key.startsWith("gameSupportMinVersion:")) {
            // For example, "gameSupportMinVersion:21" splits into two parts and 21 is compared
            // with the device SDK level: level 19 shows a toast and returns true, while 21 or
            // above returns false. A key with a further colon gives three parts and is not gated.
            String[] strings = gameEntity.key.split(":");
            if (strings != null && strings.length == 2) {
                try {
                    long version = Long.parseLong(strings[1]);
                    if (Build.VERSION.SDK_INT >= version) {
                        return false;
                    } else {
                        FxToast.show((Context) listener.getHostActivity(), "手机系统版本过低，请更换设备进行游戏", Toast.LENGTH_SHORT);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Builds the value from the first tag only: tagId, "#", tagName, then "###". For example,
     * tagId 5 and tagName "Pop" give "5#Pop###". No entity, null tags or an empty list give
     * "####", so both forms hold four '#' characters.
     */
    protected String buildTagParam(MoreSlideAnchorUnloginEntity unLoginAnchorEntity) {
        StringBuilder p3 = new StringBuilder();
        if (unLoginAnchorEntity != null && unLoginAnchorEntity.tags != null && unLoginAnchorEntity.tags.size() > 0) {
            FAMusicTagEntity tagEntity = unLoginAnchorEntity.tags.get(0);
            p3.append(tagEntity.tagId);
            p3.append("#");
            p3.append(tagEntity.tagName);
            p3.append("###");
        } else {
            p3.append("####");
        }
        return p3.toString();
    }

    /**
     * Same format as the overload above, for logged-in anchor entries.
     */
    protected String buildTagParam(MoreSlideTabAnchorLoginEntity loginAnchorEntity) {
        StringBuilder p3 = new StringBuilder();
        if (loginAnchorEntity != null && loginAnchorEntity.tags != null && loginAnchorEntity.tags.size() > 0) {
            FAMusicTagEntity tagEntity = loginAnchorEntity.tags.get(0);
            p3.append(tagEntity.tagId);
            p3.append("#");
            p3.append(tagEntity.tagName);
            p3.append("###");
        } else {
            p3.append("####");
        }
        return p3.toString();
    }
}
