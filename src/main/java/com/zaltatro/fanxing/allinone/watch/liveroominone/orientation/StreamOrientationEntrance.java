/*
 * Decides whether the live room shows the entrance for switching the stream orientation. It
 * combines remote config switches, room category and mode, connect-mic state and mini-program
 * state read from LiveRoomConfig. The only state kept here is the audience mic-applying flag:
 * setting it posts a StreamOrientationEvent asking for a refresh, while resetting it posts
 * nothing. Separate helpers check the two stream layouts in StreamAgent and the cached orientation
 * value.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.orientation;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.utils.log.LogConfig;
import com.zaltatro.fanxing.allinone.watch.livehall.viewmode.entity.HallViewModeEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomLogger;
import com.zaltatro.fanxing.allinone.watch.liveroominone.orientation.event.StreamOrientationEvent;

public class StreamOrientationEntrance {
    /** 观众连麦是否申请中 */
    private static boolean sAudienceMicApplying = false;

    public static boolean isShowStreamOrientationEntrance2() {
        // In a home-category room with hall view mode active, the entrance is hidden unless the
        // mode type is 0.
        if (isHomeCategoryRoom() && HallViewModeEntity.isActive()) {
            if (HallViewModeEntity.getModeType() != 0) {
                return false;
            }
        }
        int liveType = AppConstants.getLiveType();
        // Live types 1 and 2 never show the entrance, whatever the other checks would say.
        if (liveType == 1 || liveType == 2)
            return false;
        boolean isHorizontalChange = isHorizontalChangeEnabled();//1.横竖屏切换入口开关
        boolean isKgLive = LiveRoomConfig.isKgLiveRoom();//2.是否酷狗live房

        boolean isOfficialChannel = LiveRoomConfig.isOfficialChannelRoom();//官方频道房
        boolean isGameRoom = LiveRoomConfig.isGameRoom();//游戏房
        boolean isOffLine = LiveRoomConfig.isOffline();//离线
        boolean shouldHideEntrance = sAudienceMicApplying;//3.观众连麦申请的话，该入口就不显示。
        boolean isAudienceMicLinked = LiveRoomConfig.isAudienceMicLinked();//4.观众连麦的话，该入口就不显示。
        boolean isHostFreeConnecting = LiveRoomConfig.getHostFreeConnectUser() != null;//5.主播自由连麦的话，该入口就不显示。

        boolean isPk = LiveRoomConfig.isMiniProgramPk();//6.小程序pk不显示
        //7.显示小程序视频区域，也不显示。
        boolean isMiniProgramVideoShown = LiveRoomConfig.isMiniProgramVideoShown();
        //普通房间
        boolean isNormalLive = LiveRoomConfig.getRoomMode() == LiveRoomMode.NORMAL;

        LiveRoomLogger.info("isShowStreamOrientationEntrance()->"
                + "开关是否打开：" + isHorizontalChange + " "
                + "是否酷狗live房：" + isKgLive + " "
                + "是否官方频道房：" + isOfficialChannel + " "
                + "是否游戏房：" + isGameRoom + " "
                + "是否离线：" + isOffLine + " "
                + "是否观众连麦申请中：" + shouldHideEntrance + " "
                + "是否观众连麦中：" + isAudienceMicLinked + " "
                + "是否主播自由连麦中：" + isHostFreeConnecting + " "
                + "是否小程序pk：" + isPk + " "
                + "是否显示小程序视频区：" + isMiniProgramVideoShown + " "
                + "是否普通直播间：" + isNormalLive);
        // Any one condition hides the entrance; the log line above records all of them, which
        // shows which one did.
        if (!isHorizontalChange ||
                isKgLive || isOfficialChannel || isGameRoom || isOffLine ||
                shouldHideEntrance ||
                isAudienceMicLinked ||
                isHostFreeConnecting || isPk || isMiniProgramVideoShown ||
                !isNormalLive) {
            return false;
        }
        //是否横屏房
        if (isHorizontalScreenRoom()) {
            //是否展示横屏房入口
            return AppConstants.getIntConfig(FAConstantKey.fx_vertab_live_room_horizontal_change_entrance) == 1;
        }
        return true;
    }

    //判断是否是首页
    public static boolean isHomeCategoryRoom() {
        if (AdapterBase.isAppTypeZero()) {
            // Needs room info with a non-empty BI category id equal to "hmpg"; null room info or
            // an empty id gives false.
            return (LiveRoomConfig.getCurrentRoomInfo() != null) && !TextUtils.isEmpty(LiveRoomConfig.getCurrentRoomInfo().getBiCategoryId())
                    && LiveRoomConfig.getCurrentRoomInfo().getBiCategoryId().equals("hmpg");//首页
        } else {
            return AppFacade.isHallRoom();
        }
    }

    //判断是否是横屏房
    public static boolean isHorizontalScreenRoom() {
        // The category test depends on the app type: LiveRoomConfig's category id in one case,
        // AppFacade.getKugouCid in the other.
        if (AdapterBase.isAppTypeZero()) {
            return LiveRoomConfig.getCategoryId() == 31003;
        } else {
            return AppFacade.getKugouCid() == 3018;
        }
    }

    /**
     * 两路流的布局状态是否都为3
     */
    public static boolean isStreamAgentReady() {
        int streamRoomId = LiveRoomConfig.getStreamRoomId();
        StreamAgent.StreamStatus streamStatus = StreamAgent.getInstance().getStatus();
        long roomId = streamRoomId;
        // Both stream indexes, 1 and 2, must report layout 3; any other value on either one gives
        // false.
        int primaryLayout = streamStatus.getStreamLayout(roomId, 1);
        int secondaryLayout = streamStatus.getStreamLayout(roomId, 2);
        return primaryLayout == 3 && secondaryLayout == 3;
    }

    /**
     * 屏幕方向既不是1也不是2
     */
    public static boolean isOrientationUnset() {
        int orientation = LiveRoomConfig.getStreamOrientation();
        // Example: an orientation of 0 gives true, while 1 or 2 gives false.
        return orientation != 1 && orientation != 2;
    }

    /**
     * 横竖屏切换开关是否打开
     */
    public static boolean isHorizontalChangeEnabled() {
        // With logging enabled the switch counts as on, whatever the remote config says.
        return LogConfig.getInstance().isLogEnabled() ||
                AppConstants.getIntConfig(FAConstantKey.fx_live_room_horizontal_change_entrance) == 1;
    }

    /**
     * 判断该混流布局是否生效
     */
    public static boolean isStreamLayoutSupported() {
        return isStreamAgentReady() && LiveRoomConfig.isStreamLayoutEnabled();
    }

    /**
     * 设置观众连麦是否正在申请，并通知刷新
     */
    public static void setAudienceMicApplying(boolean value) {
        sAudienceMicApplying = value;
        // The refresh event lets listeners recompute the entrance, because
        // isShowStreamOrientationEntrance2 reads this flag.
        EventBus2.getInstance().post(new StreamOrientationEvent().withRefresh(true));
    }

    /**
     * 重置观众连麦申请状态
     */
    public static void resetAudienceMicApplying() {
        // Unlike setAudienceMicApplying, this posts no refresh event.
        sAudienceMicApplying = false;
    }


}
