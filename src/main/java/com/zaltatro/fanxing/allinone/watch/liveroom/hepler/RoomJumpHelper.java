package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 从动态等页面进入主播的直播间
 */
public class RoomJumpHelper {

    private RoomJumpHelper() {
    }

    /** What a room's fans-team page is opened for (message 205283): to speed up the level, and from where. */
    public static class Params {
        public final boolean speedUp;
        public final String from;

        private Params(boolean speedUp, String from) {
            this.speedUp = speedUp;
            this.from = from;
        }

        public static Params buildParams(boolean speedUp, String from) {
            return new Params(speedUp, from);
        }
    }

    /**
     * @param forbidAnim        进房时不播切换动画
     * @param allowScrollSwitch 进房后可上下滑切换房间
     */
    public static void enterRoom(Context context, int roomId, long kugouId, long userId, String nickName,
                                 boolean forbidAnim, boolean allowScrollSwitch) {
        if (context == null) {
            return;
        }
        FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(LiveRoomEntityFactory.create(kugouId, roomId, "", nickName))
                .setForbAnim(forbidAnim)
                .setIsAllowSrcollSwitch(allowScrollSwitch)
                .enter(context);
    }

    /** The star's fans group page, from the room page. */
    public static void openFansGroup(Context context, int roomId, long kugouId, long userId, String nickName,
                                     boolean fromRoom, boolean showJoin, String source) {
        if (context instanceof Activity) {
            showFansGroupDialog((Activity) context, roomId, kugouId, userId, nickName, fromRoom, showJoin, source);
        }
    }

    /** The star's fans group page (FansTeamHelper's page); source: the entrance that opens it, for statistics. */
    public static void showFansGroupDialog(Activity activity, int roomId, long kugouId, long userId, String nickName,
                                           boolean fromRoom, boolean showJoin, String source) {
        FansTeamHelper.openFansTeam(activity, roomId, kugouId, userId, nickName, fromRoom, showJoin);
    }

    /** The star's fans group page, opened on its join panel; source: the entrance that opens it. */
    public static void openFansGroupPage(Activity activity, long kugouId, long userId, int roomId, String nickName,
                                         String source, boolean fromRoom) {
        FansTeamHelper.openFansTeam(activity, roomId, kugouId, userId, nickName, fromRoom, true);
    }

    /** As openFansGroupHomePage, with the user page's order of arguments. */
    public static void showFansGroup(Context context, int roomId, long kugouId, long userId, String nickName,
                                     boolean fromRoom, boolean showJoin, String source) {
        openFansGroupHomePage(context, kugouId, userId, roomId, nickName, fromRoom, showJoin, source);
    }

    /** The star's fans group page (its home, or its join panel with showJoin); source as in showFansGroupDialog. */
    public static void openFansGroupHomePage(Context context, long kugouId, long userId, int roomId, String nickName,
                                             boolean fromRoom, boolean showJoin, String source) {
        if (context instanceof Activity) {
            showFansGroupDialog((Activity) context, roomId, kugouId, userId, nickName, fromRoom, showJoin, source);
        }
    }

    public static void jumpToRoom(Context context, int roomId, long kugouId, long userId, String nickName,
                                  boolean forbidAnim, boolean allowScrollSwitch) {
        enterRoom(context, roomId, kugouId, userId, nickName, forbidAnim, allowScrollSwitch);
    }

    /** refer: the entrance the room is entered from (a number, as the room's statistics take it) */
    public static void jumpToRoom(Context context, int roomId, long kugouId, long userId, String nickName,
                                  boolean forbidAnim, boolean allowScrollSwitch, String refer) {
        if (context == null) {
            return;
        }
        FALiveRoomRouter router = FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(LiveRoomEntityFactory.create(kugouId, roomId, "", nickName))
                .setForbAnim(forbidAnim)
                .setIsAllowSrcollSwitch(allowScrollSwitch);
        try {
            router.setRefer(Integer.parseInt(refer));
        } catch (NumberFormatException e) {
            // not a number: the room keeps its default refer
        }
        router.enter(context);
    }

    /**
     * The url of a page opened from the room, with the room's state in its query: its online count,
     * the star's user id, the viewer's kugou id and nick name, whether it opens in the room (inRoom)
     * and where it was opened from (from).
     */
    public static String buildJumpUrl(String url, int onlineCount, long userId, long kugouId, String nickName,
                                      boolean inRoom, String from) {
        url = GuardJumpHepler.appendParam(url, "onlineCount", String.valueOf(onlineCount));
        url = GuardJumpHepler.appendParam(url, "userId", String.valueOf(userId));
        url = GuardJumpHepler.appendParam(url, "kugouId", String.valueOf(kugouId));
        url = GuardJumpHepler.appendParam(url, "nickName", nickName);
        url = GuardJumpHepler.appendParam(url, "inRoom", inRoom ? "1" : "0");
        return GuardJumpHepler.appendParam(url, "from", from);
    }

    /** The room again (the chat's rows that lead back into it). */
    public static void jump(Activity activity, long kugouId, int roomId, long userId, String nickName, boolean forbidAnim) {
        jumpToRoom(activity, roomId, kugouId, userId, nickName, forbidAnim, false);
    }

    public static void jumpWithSource(Activity activity, long kugouId, int roomId, long userId, String nickName,
                                      boolean forbidAnim, String refer) {
        jumpToRoom(activity, roomId, kugouId, userId, nickName, forbidAnim, false, refer);
    }

    public static void jumpWithCache(Activity activity, long kugouId, int roomId, long userId, String nickName,
                                     boolean forbidAnim, boolean allowScrollSwitch) {
        jumpToRoom(activity, roomId, kugouId, userId, nickName, forbidAnim, allowScrollSwitch);
    }

    /** The star's fans group page from the room (the viewer's kugou id and nick name, the star's user id). */
    public static void openFansGroupPage(Context context, int onlineCount, long starUserId, long kugouId, String nickName,
                                         boolean inRoom, boolean showJoin, String from) {
        if (context instanceof Activity) {
            showFansGroupDialog((Activity) context, LiveRoomConfig.getRoomId(), LiveRoomConfig.getStarKugouId(),
                    starUserId, nickName, inRoom, showJoin, from);
        }
    }
}
