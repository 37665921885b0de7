/*
 * Keeps one recommended room ready for insertion into a room list, as a single shared instance.
 * startRecord remembers a list position and schedules a delayed recommendation request on the main
 * thread; a successful response stores the converted rooms. getInsertData hands out the first
 * stored room that is absent from the caller's list, then drops the stored rooms, so each fetch
 * serves one insert. clearRecord cancels the pending request and resets the position and rooms,
 * unless markCloseRoomOp was called before it; in that case that one call keeps them.
 */
package com.zaltatro.fanxing.modul.guide;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomHelper;
import com.zaltatro.fanxing.allinone.watch.recommend.entity.RecommendListProtocolEntity;
import com.zaltatro.fanxing.allinone.watch.recommend.entity.RecommendListUiEntity;
import com.zaltatro.fanxing.allinone.watch.recommend.entity.RecommendPageEntity;
import com.zaltatro.fanxing.allinone.watch.recommend.protocol.RecommendRequest;
import com.zaltatro.fanxing.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RoomInsertDiversionHelper {

    /**
     * Set to -1 by clearRecord; it is 0 before any startRecord, the int default.
     */
    private int mPosition;
    /**
     * Converted recommendations, or null if none have arrived since the last startRecord,
     * clearRecord or getInsertData.
     */
    private List<CategoryAnchorItem> mRooms;
    /**
     * Set by markCloseRoomOp and reset by the next clearRecord, so it spares only that one
     * clearRecord.
     */
    private boolean mIsCloseRoomOp;
    /**
     * startRecord posts this after the configured delay. It checks the switch again, so a switch
     * turned off during the delay sends no request.
     */
    private final Runnable mRecommendTask = new Runnable() {

        @Override
        public void run() {
            if (!isEnabled()) {
                return;
            }
            // The request values are fixed, except sex, which comes from the logged-in user and is
            // 0 when nobody is logged in.
            RecommendPageEntity entity = new RecommendPageEntity();
            entity.setUiMode(1);
            entity.setAutoRefresh(false);
            entity.setcId(1040);
            entity.setEntranceType(0);
            entity.setStarKuguoId(RoomHelper.getStarKugouId());
            UserEntity user = LoginUser.getUserInfo();
            entity.setSex(user != null ? user.getSex() : 0);
            new RecommendRequest().request(entity, 0, new RecommendRequest.RecommendListener() {

                @Override
                public void onSuccess(RecommendListProtocolEntity data) {
                    if (data == null || data.getList() == null) {
                        return;
                    }
                    if (AppActivities.isDebug()) {
                        Logger.debug("FxRoomInsertDiversionHelper", "req : onSuccess : data size = " + data.getList().size());
                    }
                    List<CategoryAnchorItem> rooms = new ArrayList<>();
                    HomeRoom temp;
                    // Entries without room data are skipped; each remaining room is copied into a
                    // CategoryAnchorItem.
                    for (RecommendListUiEntity entity : data.getList()) {
                        temp = entity.getRoomData();
                        if (temp != null) {
                            rooms.add(toAnchorItem(temp));
                        }
                    }

                    // An empty result, or one that arrives after clearRecord (position -1), leaves
                    // mRooms as it was (null after startRecord or clearRecord).
                    if (!rooms.isEmpty() && mPosition >= 0) {
                        mRooms = rooms;
                    }

                }

                @Override
                public void onNetworkError() {
                    if (AppActivities.isDebug()) {
                        Logger.debug("FxRoomInsertDiversionHelper", "onNetworkError");
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    if (AppActivities.isDebug()) {
                        Logger.debug("FxRoomInsertDiversionHelper", "onFail : errorCode = " + errorCode + ", errorMessage = " + errorMessage);
                    }
                }
            });
        }
    };

    private static final class SingletonHolder {
        /**
         * Holder idiom: the instance is created on the first call to a(), and class initialization
         * makes that happen once.
         */
        static final RoomInsertDiversionHelper INSTANCE = new RoomInsertDiversionHelper();
    }

    public static RoomInsertDiversionHelper a() {
        return RoomInsertDiversionHelper.SingletonHolder.INSTANCE;
    }

    /**
     * Copies the display and state fields one by one; isOfficialSinger becomes 1 or 0, and
     * bottomRightText becomes posterLabel.
     */
    private CategoryAnchorItem toAnchorItem(HomeRoom room) {
        CategoryAnchorItem item = new CategoryAnchorItem();
        item.hasCmdPacket = room.hasCmdPacket;
        item.kugouId = room.kugouId;
        item.roomId = room.roomId;

        item.songName = room.songName;
        item.albumIconUrl = room.albumIconUrl;
        item.isSing = room.isSing;
        item.isInstrument = room.isInstrument;
        item.isBand = room.isBand;
        item.instrumentUrl = room.instrumentUrl;
        item.instrumentName = room.instrumentName;

        item.guideFlowRedPacket = room.guideFlowRedPacket;
        item.guideFlowRedPacketV2 = room.guideFlowRedPacketV2;
        item.setDanceStatus(room.getDanceStatus());
        item.setPk(room.getPk());
        item.setRed(room.getRed());
        item.setLuckycoin(room.getLuckycoin());
        item.setLottery(room.getLottery());
        // 设置麦克风题目状态
        item.setMicTopic(room.getMicTopic());
        item.setMPGameState(room.getMPGameState());
        item.setDrawAndGuess(room.drawAndGuess);
        item.setSingAndGuess(room.singAndGuess);
        // 设置演唱类歌曲icon
        item.setSingIconUrl(room.singIconUrl);
        item.setPlayIconUrl(room.playIconUrl);

        item.business = room.business;
        item.userId = room.getUserId();
        item.imgPath = room.getImgPath();
        item.liveStatus = room.getStatus();
        item.guideFlowRedPacketV2 = room.guideFlowRedPacketV2;
        item.nickName = room.getNickName();

        item.tags = room.tags;
        item.singerExt = room.getSingerExt();
        item.label = room.label;
        item.recomJson = room.recomJson;
        item.roomCast = room.roomCast;
        item.liveCast = room.liveCast;

        item.isOfficialSinger = room.isOfficialSinger() ? 1 : 0;
        item.posterLabel = room.bottomRightText;

        item.timeMachineType = room.timeMachineType;

        item.nickName = room.getNickName();
        item.cityName = room.getCityName();
        return item;
    }

    /**
     * 是否开启
     */
    public boolean isEnabled() {
        return AppConfig2.isRoomInsertDiversionEnabled();
    }

    /**
     * 获取延时
     */
    public long getDelay() {
        // The config value is in seconds; for example, 3 gives 3000 ms.
        return AppConfig2.getRoomInsertDiversionDelay() * 1000L;
    }

    /**
     * 开始记录推荐信息
     */
    public void startRecord(int position) {
        // A negative position or a disabled switch leaves the previous record untouched.
        if (position < 0) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        mPosition = position;
        // Drops the old rooms and cancels any queued task, so only the request for this position
        // can fill mRooms.
        mRooms = null;
        MainThreadUtils.cancel(mRecommendTask);
        MainThreadUtils.postDelayed(mRecommendTask, getDelay());
        if (AppActivities.isDebug()) {
            Logger.debug("FxRoomInsertDiversionHelper", "startRecord : delay = " + getDelay());
        }
    }

    /**
     * 清除记录
     */
    public void clearRecord() {
        // The pending task is cancelled in either case; only the data reset depends on the flag.
        MainThreadUtils.cancel(mRecommendTask);
        if (!this.mIsCloseRoomOp) {
            mRooms = null;
            mPosition = -1;
        }
        if (AppActivities.isDebug()) {
            Logger.debug("FxRoomInsertDiversionHelper", "clearRecord : mIsCloseRoomOp = " + this.mIsCloseRoomOp);
        }
        this.mIsCloseRoomOp = false;
    }

    /**
     * 标记是否为关闭直播间操作
     */
    public void markCloseRoomOp() {
        this.mIsCloseRoomOp = true;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * data must be non-null because it is iterated. Example: if data holds room ids 10 and 20 and
     * the stored rooms have ids 10 and 30, the result is room 30.
     */
    public CategoryAnchorItem getInsertData(List<CategoryAnchorItem> data) {
        // Checked before the switch, so when the switch is off the stored rooms are kept, not
        // consumed.
        if (mRooms == null || mRooms.isEmpty()) {
            return null;
        }
        if (!isEnabled()) {
            return null;
        }
        Set<Integer> ids = new HashSet<>();
        for (CategoryAnchorItem item : data) {
            ids.add(item.getRoomId());
        }
        CategoryAnchorItem result = null;
        for (CategoryAnchorItem item : mRooms) {
            if (!ids.contains(item.getRoomId())) {
                result = item;
                break;
            }
        }
        // Cleared even when every stored room is already in data and the result is null.
        mRooms = null;
        if (AppActivities.isDebug()) {
            Logger.debug("FxRoomInsertDiversionHelper", "getInsertData: result = " + (result != null ? result.getRoomId() : "null"));
        }
        return result;
    }
}
