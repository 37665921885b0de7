/*
 * Keeps the process-wide state of the current party room in static fields: room info, mic seat
 * layout, the user's mic role and room role, permissions, gift target, tips, fetched config and
 * several view flags. Most members are plain setters and getters that other code feeds. A few
 * derive views from stored data: setMicLocation rebuilds seatUsers from occupied seats,
 * getHostLocation scans for the host, and getValidGiftTarget drops a target no longer seated.
 * reset returns most fields to their starting values and clears game business state. Several
 * aliases near the end simply delegate to the basic accessors.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyRoomConfigEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyTipInfo;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrUserExtEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.RoleRightEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.UserRoomRoleEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.PartyRoomProtocolManager;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyRoomState {
    /**
     * -1 is both the starting value and the value reset restores.
     */
    private static long sequence = -1;
    private static boolean pending = false;
    /**
     * This public field is separate from floatingFlag, which getFloatingEnabled and
     * setFloatingEnabled use. reset clears this field but not floatingFlag.
     */
    public static boolean floatingEnabled = false;
    private static GiftTarget giftTarget = null;
    private static int topOffset;
    private static boolean shown = false;
    private static int state = 0;
    private static boolean hidden = false;
    private static int retryCount = 0;
    private static UserRoomRoleEntity userRoomRole;
    private static boolean muted = false;
    private static boolean floatingFlag = false;
    /**
     * Stays null until setMicLocation or refreshSeatUsers first runs, and reset sets it back to
     * null, so getSeatUsers can return null.
     */
    private static List<MicLocationInfoEntity.LocationListBean> seatUsers;
    private static boolean micLocked;
    private static MicLocationInfoEntity micLocation;
    private static PartyRoomConfigEntity roomConfig;
    private static RoleRightEntity roleRight;
    private static PartyTipInfo tipInfo;
    private static boolean visible;
    private static boolean permitted = false;
    private static boolean reserved = false;
    private static Map<Integer, PrUserExtEntity> userExtMap;
    private static PartyRoomInfoEntity roomInfo;
    private static String pageTag = "";
    /**
     * Starts at 0, but reset sets it to -1.
     */
    private static int dataCount;
    private static int micRole = MicRoleEnum.MIC_AUDIENCE.value();
    /**
     * 4 serves as the "not set" value checked by isLiveModeSet, and reset restores it.
     */
    private static int liveMode = 4;

    public static void setTopOffset(int offset) {
        topOffset = offset;
    }

    public static int getTopOffset() {
        // Only a positive stored offset is used, so 0 or a negative value falls through to the
        // computed height.
        if (topOffset > 0) {
            return topOffset;
        }
        // No offset set yet: fall back to the dimension resource plus the status bar height
        return (int) AppFacade.getApplication().getResources().getDimension(ResourceIds.DimenRes.dimenTopOffset)
                + DisplayUtils.getStatusBarHeight(AppFacade.getApplication());
    }

    public static PartyRoomInfoEntity getRoomInfo() {
        return roomInfo;
    }

    public static void setRoomInfo(PartyRoomInfoEntity info) {
        roomInfo = info;
    }

    public static MicLocationInfoEntity getMicLocation() {
        return micLocation;
    }

    public static void setMicLocation(MicLocationInfoEntity locationInfo) {
        micLocation = locationInfo;
        // Keeps seatUsers in step with micLocation. A null location leaves seatUsers as an empty
        // list rather than null.
        refreshSeatUsers(locationInfo != null ? locationInfo.getLocationList() : null);
    }

    public static void refreshSeatUsers(List<MicLocationInfoEntity.LocationListBean> list) {
        // The same list object is cleared and refilled, so a list obtained earlier from
        // getSeatUsers sees the new contents.
        if (seatUsers == null) {
            seatUsers = new ArrayList<>();
        }
        seatUsers.clear();
        if (list != null) {
            for (MicLocationInfoEntity.LocationListBean bean : list) {
                // Only non-null seats that report a user are kept. For example, a layout with two
                // filled seats and six empty ones yields two entries.
                if (bean != null && bean.hasUser()) {
                    seatUsers.add(bean);
                }
            }
        }
    }

    public static boolean getFloatingEnabled() {
        return floatingFlag;
    }

    public static void setFloatingEnabled(boolean flag) {
        // The flag is stored only when the global floating switch is also on.
        // setFloatingEnabled(true) with the switch off stores false.
        floatingFlag = flag && AppConstants.isFloatingSwitchOn();
    }

    public static List<MicLocationInfoEntity.LocationListBean> getSeatUsers() {
        return seatUsers;
    }

    public static Map<Integer, PrUserExtEntity> getUserExtMap() {
        // With no map set, each call returns a new empty map, so entries put into it are not kept.
        return userExtMap == null ? new HashMap<>() : userExtMap;
    }

    public static void setUserExtMap(Map<Integer, PrUserExtEntity> map) {
        userExtMap = map;
    }

    /**
     * Looks up the entry for key i and returns it only when its kugouId equals the given one. An
     * empty map, a missing key or an id mismatch all give null.
     */
    public static PrUserExtEntity findUserExt(int i, long kugouId) {
        if (userExtMap == null || userExtMap.size() == 0) {
            return null;
        }
        PrUserExtEntity userExt = userExtMap.get(i);
        return (userExt == null || userExt.getKugouId() != kugouId) ? null : userExt;
    }

    public static boolean getPending() {
        return pending;
    }

    public static void setPending(boolean flag) {
        pending = flag;
    }

    public static void setMicRole(int role) {
        micRole = role;
    }

    public static int getMicRole() {
        return micRole;
    }

    /**
     * Returns the first seat whose personStatus equals the host value. When none matches, it
     * returns a new empty bean, never null.
     */
    public static MicLocationInfoEntity.LocationListBean getHostLocation() {
        if (micLocation != null && micLocation.getLocationList() != null) {
            for (MicLocationInfoEntity.LocationListBean bean : micLocation.getLocationList()) {
                if (bean != null && bean.getPersonStatus() == MicRoleEnum.MIC_HOST.value()) {
                    return bean;
                }
            }
        }
        return new MicLocationInfoEntity.LocationListBean();
    }

    public static boolean hasHost() {
        // getHostLocation never returns null, so the result depends only on the host bean's
        // kugouId being positive. The seat list is scanned twice.
        return getHostLocation() != null && getHostLocation().getKugouId() > 0;
    }

    public static boolean isRoomInfoEmpty() {
        return roomInfo == null;
    }

    public static boolean isMicLocationEmpty() {
        return micLocation == null;
    }

    public static boolean isRoleRightEmpty() {
        return roleRight == null;
    }

    public static boolean getShown() {
        return shown;
    }

    public static void setShown(boolean flag) {
        shown = flag;
    }

    public static void setLiveMode(int mode) {
        liveMode = mode;
    }

    public static int getLiveMode() {
        return liveMode;
    }

    public static boolean isLiveModeSet() {
        // True for any mode other than 4, the unset value.
        return liveMode != 4;
    }

    public static boolean isLiveModeTwo() {
        return liveMode == 2;
    }

    /**
     * Resets room data, roles, flags, counters and config. pending, floatingFlag, topOffset,
     * micLocked, visible, reserved and pageTag keep their values, and dataCount becomes -1.
     */
    public static void reset() {
        roomInfo = null;
        micLocation = null;
        roleRight = null;
        micRole = MicRoleEnum.MIC_AUDIENCE.value();
        seatUsers = null;
        permitted = false;
        userRoomRole = null;
        muted = false;
        giftTarget = null;
        dataCount = -1;
        shown = false;
        tipInfo = null;
        hidden = false;
        state = 0;
        sequence = -1;
        floatingEnabled = false;
        liveMode = 4;
        // Game business state is cleared along with this class's own fields.
        GameBizStates.Companion.clearBizStates();
        retryCount = 0;
        userExtMap = null;
        roomConfig = null;
    }

    public static boolean isMicHost() {
        return micRole == MicRoleEnum.MIC_HOST.value();
    }

    public static boolean isMicActive() {
        // Host, normal user and guest count as on mic. Any other role value, including the
        // audience default, does not.
        return micRole == MicRoleEnum.MIC_HOST.value() || micRole == MicRoleEnum.MIC_NORMAL_USER.value()
                || micRole == MicRoleEnum.MIC_GUEST.value();
    }

    public static RoleRightEntity getRoleRight() {
        return roleRight;
    }

    public static void setRoleRight(RoleRightEntity entity) {
        roleRight = entity;
    }

    public static void setPermitted(boolean flag) {
        permitted = flag;
    }

    public static boolean isPermitted() {
        return permitted;
    }

    public static boolean getMuted() {
        return muted;
    }

    public static void setMuted(boolean flag) {
        muted = flag;
    }

    public static UserRoomRoleEntity getUserRoomRole() {
        return userRoomRole;
    }

    public static boolean isUserRoleAdmin() {
        // Role values 0 and 1 qualify, and a null role entity gives false.
        return userRoomRole != null
                && (userRoomRole.getUserRole() == 0 || userRoomRole.getUserRole() == 1);
    }

    public static void setUserRoomRole(UserRoomRoleEntity entity) {
        userRoomRole = entity;
    }

    public static void setGiftTarget(GiftTarget target) {
        giftTarget = target;
    }

    // Drops the stored gift target once it no longer sits on any mic location
    public static GiftTarget getValidGiftTarget() {
        if (giftTarget != null && micLocation != null && micLocation.getLocationList() != null) {
            for (MicLocationInfoEntity.LocationListBean bean : micLocation.getLocationList()) {
                // The positive-id check keeps a seat with id 0 from matching. If no seated user
                // matches, the stored target is also cleared, so this getter has a side effect.
                if (bean != null && bean.getKugouId() > 0 && bean.getKugouId() == giftTarget.kugouId) {
                    return giftTarget;
                }
            }
        }
        giftTarget = null;
        return null;
    }

    public static int getDataCount() {
        return dataCount;
    }

    public static void setDataCount(int count) {
        dataCount = count;
    }

    public static PartyTipInfo getTipInfo() {
        return tipInfo;
    }

    public static void setTipInfo(PartyTipInfo info) {
        tipInfo = info;
    }

    public static boolean containsSeatUser(long kugouId) {
        if (seatUsers != null) {
            for (MicLocationInfoEntity.LocationListBean bean : seatUsers) {
                // Unlike findSeatUser, this does not require a positive kugouId, so a seated bean
                // with id 0 would match 0.
                if (bean != null && bean.getKugouId() == kugouId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int countSeatUsers() {
        int count = 0;
        if (seatUsers != null) {
            for (MicLocationInfoEntity.LocationListBean bean : seatUsers) {
                // Only positive ids are counted. Seats with ids 5, 0 and 7 give 2.
                if (bean != null && bean.getKugouId() > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    public static void setState(int s) {
        state = s;
    }

    public static int getState() {
        return state;
    }

    public static boolean isActiveState() {
        return state == 1 || state == 2;
    }

    public static boolean getHidden() {
        return hidden;
    }

    public static void setHidden(boolean flag) {
        hidden = flag;
    }

    public static long getSequence() {
        return sequence;
    }

    public static void setSequence(long value) {
        sequence = value;
    }

    public static MicLocationInfoEntity.LocationListBean findSeatUser(long kugouId) {
        // A non-positive id or an empty list returns null without scanning.
        if (kugouId > 0 && seatUsers != null && !seatUsers.isEmpty()) {
            for (MicLocationInfoEntity.LocationListBean bean : seatUsers) {
                if (bean != null && bean.getKugouId() == kugouId) {
                    return bean;
                }
            }
        }
        return null;
    }

    public static boolean getMicLocked() {
        return micLocked;
    }

    public static void setMicLocked(boolean locked) {
        micLocked = locked;
    }

    public static MicLocationInfoEntity.LocationListBean getSelfSeatUser() {
        List<MicLocationInfoEntity.LocationListBean> users = getSeatUsers();
        if (users == null || users.isEmpty()) {
            return null;
        }
        for (MicLocationInfoEntity.LocationListBean bean : users) {
            // Matches against the current session's kugouId. The positive-id check keeps a
            // logged-out session id of 0 from matching.
            if (bean != null && bean.getKugouId() > 0 && bean.getKugouId() == UserSession.getKugouId()) {
                return bean;
            }
        }
        return null;
    }

    public static boolean getVisible() {
        return visible;
    }

    public static void setVisible(boolean flag) {
        visible = flag;
    }

    public static String getPageTag() {
        return pageTag;
    }

    public static void setPageTag(String tag) {
        pageTag = tag;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setRetryCount(int count) {
        retryCount = count;
    }

    /** The name of the play going on in the room (PrCommonGameInfoEntity.playName, kept as the page tag). */
    public static String getCurrentPlayName() {
        return pageTag;
    }

    /** A play goes on while the room's play type (kept as the retry count) is not 0. */
    public static boolean isPlayInProgress() {
        return retryCount != 0;
    }

    public static boolean hasPlayPermission() {
        // The methods below are aliases that delegate to the basic accessors above.
        return isPermitted();
    }

    public static boolean isOnMic() {
        return isMicActive();
    }

    public static int getOnMicUserCount() {
        return countSeatUsers();
    }

    public static int getCurrentState() {
        return getState();
    }

    public static int getTopHeight() {
        return getTopOffset();
    }

    public static boolean isInPartyRoom() {
        return LiveRoomConfig.isPartyRoom();
    }

    /** The room's owner and admins may change its settings. */
    public static boolean canChangeRoomSettings() {
        return isUserRoleAdmin();
    }

    public static void requestRoomConfig(Activity activity, int minVersion) {
        // Only a successful response is stored. Failures and network errors leave the previous
        // config in place. A null activity passes null as the class argument.
        PartyRoomProtocolManager.getConfig(minVersion, new NetworkCallbacks.NetworkCallback<PartyRoomConfigEntity>() {
            @Override
            public void onSuccess(BaseResponse response) {
                setRoomConfig((PartyRoomConfigEntity) response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }

            @Override
            public void onNetworkError() {
            }

            // This method sits inside the anonymous callback and writes the outer static
            // roomConfig field.
            public void setRoomConfig(PartyRoomConfigEntity entity) {
                roomConfig = entity;
            }
        }, activity == null ? null : activity.getClass());
    }

    public static PartyRoomConfigEntity getRoomConfig() {
        // Never returns null. With no config fetched, it returns a new default entity each call
        // and does not store it.
        return roomConfig == null ? new PartyRoomConfigEntity() : roomConfig;
    }

    public static void setReserved(boolean flag) {
        reserved = flag;
    }
}
