/*
 * Holds the current voice call in process-wide static fields: state and role codes, mute and
 * hang-up flags, cached display values and the peer's info entity once it arrives. isInCall is
 * true only for state 5; within that state, role 3 or present peer info counts as connected, and
 * anything else counts as waiting. Getters read the entity and return zero, empty or fixed
 * defaults while it is null, and reset clears every field.
 */
package com.zaltatro.fanxing.modul.msgcenter.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.VoiceCallUserInfoEntity;

/**
 * 语音通话状态管理 - 管理通话状态、角色等信息
 */
public class VoiceCallState {

    public static int callState;
    public static boolean hangUp;
    public static boolean muted;

    /** The page that opened the call. */
    public static int jumpSource;
    public static int callRole;
    public static boolean answered;
    public static int roomType;

    public static String cachedLogo;
    public static String cachedName;
    public static long kugouId;
    public static VoiceCallUserInfoEntity userInfo;

    public static boolean hasUserInfo() {
        return userInfo != null;
    }

    public static boolean isInCall() {
        return callState == 5;
    }

    /**
     * During a call exactly one of this and isConnected holds, because the two conditions are each
     * other's opposite.
     */
    public static boolean isWaitingForPeer() {
        return isInCall() && callRole != 3 && !hasUserInfo();
    }

    public static boolean isConnected() {
        return isInCall() && (callRole == 3 || hasUserInfo());
    }

    public static long getConnectId() {
        return userInfo != null ? userInfo.connectId : 0;
    }

    public static void reset() {
        userInfo = null;
        jumpSource = 0;
        answered = false;
        callState = 0;
        kugouId = 0;
        cachedLogo = "";
        cachedName = "";
        hangUp = false;
        roomType = 0;
        callRole = 0;
        muted = false;
    }

    public static int getCallType() {
        // Defaults to type 1 until peer info arrives.
        return userInfo != null ? userInfo.type : 1;
    }

    public static long getRemainTime() {
        return userInfo != null ? userInfo.remainTime : 0;
    }

    public static long getCouponRemainTime() {
        return userInfo != null ? userInfo.couponRemainTime : 0;
    }

    public static long getUserId() {
        return (userInfo != null && userInfo.userInfo != null) ? userInfo.userInfo.userId : 0;
    }

    public static int getGiftRoomId() {
        return userInfo != null ? userInfo.giftRoomId : 0;
    }

    /**
     * Once the cache is non-empty it wins over the entity until reset, even if userInfo changes.
     * Before the first reset or assignment it can return null.
     */
    public static String getLogo() {
        if (TextUtils.isEmpty(cachedLogo) && userInfo != null && userInfo.userInfo != null 
                && userInfo.userInfo.logo != null) {
            cachedLogo = userInfo.userInfo.logo;
        }
        return cachedLogo;
    }

    public static String getFirstImage() {
        if (userInfo != null && userInfo.userInfo != null && userInfo.userInfo.imgList != null 
                && userInfo.userInfo.imgList.size() > 0) {
            return userInfo.userInfo.imgList.get(0);
        }
        return "";
    }

    public static String getName() {
        if (TextUtils.isEmpty(cachedName) && userInfo != null && userInfo.userInfo != null 
                && userInfo.userInfo.name != null) {
            cachedName = userInfo.userInfo.name;
        }
        return cachedName;
    }

    /**
     * 将当前通话用户信息转换为GuestUserInfo
     */
    public static GuestUserInfo toGuestUserInfo() {
        // kugouId is read from the static field while the other values go through the getters, so
        // logo and name come from the cached copies.
        GuestUserInfo guestUser = new GuestUserInfo();
        guestUser.kugouId = kugouId;
        guestUser.userId = getUserId();
        guestUser.roomId = getGiftRoomId();
        guestUser.userLogo = getLogo();
        guestUser.nickName = getName();
        return guestUser;
    }
}
