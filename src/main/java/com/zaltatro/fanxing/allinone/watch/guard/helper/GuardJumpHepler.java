package com.zaltatro.fanxing.allinone.watch.guard.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BrowserLauncher;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.enterproxy.Source;

/**
 * Opens the guard page of a star (where a viewer becomes the star's guard or fan) in the in-app
 * browser, with the star, the way the page shows and where it was opened from as its query.
 */
public class GuardJumpHepler {

    private GuardJumpHepler() {
    }

    /**
     * source: where the viewer came from; roomKind: the star's kind of room ("normal" for a PC
     * room, "mobile"); showGift: whether the page offers its gift button; from: the entrance that
     * opened it; days: the days left of the viewer's guard, -1 when unknown; tab: the tab the page
     * opens on, empty for its first; fullScreen: the page takes the whole screen.
     */
    public static void jump(Source source, Activity activity, String roomId, String starKugouId, String starUserId,
                            String nickName, String roomKind, boolean showGift, String from, int days, String tab,
                            boolean fullScreen) {
        jump(false, activity, roomId, starKugouId, starUserId, nickName, roomKind, showGift, from, days, tab,
                source != null ? String.valueOf(source.getValue()) : null, fullScreen);
    }

    /**
     * As above from outside a room, where the source is the entrance's number; newFans: the star's
     * fans use the new fans group (intimacy), which the page then shows.
     */
    public static void jump(boolean newFans, Activity activity, String roomId, String starKugouId, String starUserId,
                            String nickName, String roomKind, boolean showGift, String from, int days, String tab,
                            String source, boolean fullScreen) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String url = AppConfig.getH5Host() + "/cterm/guard/m/views/index.html";
        url = appendParam(url, "roomId", roomId);
        url = appendParam(url, "starKugouId", starKugouId);
        url = appendParam(url, "starUserId", starUserId);
        url = appendParam(url, "nickName", nickName);
        url = appendParam(url, "roomKind", roomKind);
        if (!showGift) {
            url = appendParam(url, "hideOpenGiftBtn", "1");
        }
        url = appendParam(url, "from", from);
        url = appendParam(url, "source", source);
        if (newFans) {
            url = appendParam(url, "isNewFans", "1");
        }
        if (days >= 0) {
            url = appendParam(url, "days", String.valueOf(days));
        }
        url = appendParam(url, "tab", tab);
        if (fullScreen) {
            url = appendParam(url, "full_screen", "1");
        }
        BrowserLauncher.openUrl(activity, url);
    }

    /**
     * The guard page of a user (id: the user's kugou id), as the user's own entries open it; star: the
     * user is the star of the room, whose page then lists the star's guards.
     */
    public static void jumpToGuard(long id, boolean star, Activity activity) {
        jump(id, star, activity);
    }

    public static void jump(long id, boolean star, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String url = appendParam(AppConfig.getH5Host() + "/cterm/guard/m/views/index.html", "kugouId", String.valueOf(id));
        if (star) {
            url = appendParam(url, "isStar", "1");
        }
        BrowserLauncher.openUrl(activity, url);
    }

    /** The room's star's guard page (the guards' contribution), from the bottom bar's bean-fan and fans entries. */
    public static void jumpToContribution(Activity activity) {
        jump(LiveRoomConfig.getStarKugouId(), true, activity);
    }

    /**
     * The guard page of the room's star, opened from a chat message (from: the entrance, e.g. "21"
     * for the united-member message).
     */
    public static void openGuardPage(Context context, String from) {
        jumpToGuardPage(context, from);
    }

    public static void jumpToGuardPage(Context context, String from) {
        if (context == null) {
            return;
        }
        String url = appendParam(AppConfig.getH5Host() + "/cterm/guard/m/views/index.html", "kugouId",
                String.valueOf(LiveRoomConfig.getStarKugouId()));
        BrowserLauncher.openUrl(context, appendParam(url, "from", from));
    }

    /** The url with key=value added to its query; an empty key or value leaves it as it is. */
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + key + "=" + Uri.encode(value);
    }

    /**
     * The guard page of a room's star, opened from the room (isPureLive: a pure live room) with the
     * room, the star, where it is opened from (source), the kind of room and whether it opens on the
     * opening tab (open) and in the room (inRoom).
     */
    public static void jumpToGuardPage(boolean isPureLive, Context context, String roomId, String starId, String starKugouId,
                                       String source, String roomKind, boolean open, boolean inRoom) {
        if (context == null) {
            return;
        }
        String url = appendParam(AppConfig.getH5Host() + "/cterm/guard/m/views/index.html", "kugouId", starKugouId);
        url = appendParam(url, "roomId", roomId);
        url = appendParam(url, "starId", starId);
        url = appendParam(url, "from", source);
        url = appendParam(url, "roomType", roomKind);
        url = appendParam(url, "pure", isPureLive ? "1" : "0");
        url = appendParam(url, "open", open ? "1" : "0");
        url = appendParam(url, "inRoom", inRoom ? "1" : "0");
        BrowserLauncher.openUrl(context, url);
    }
}
