/*
 * Keeps the current user's login session in static fields shared across the process: kugou id and
 * token, login time, balance, levels, the user entity and flags. Most accessors synchronize on one
 * lock; some fields are volatile and some plain fields have no guard. hasLoginInfo needs a
 * positive kugou id and a positive last-login time, and it gates several checks; getUser serves a
 * placeholder entity when none is loaded. clearSession resets the kugou login, the user and most
 * derived state but leaves sessionId, userId, token, loggedIn, channel, remark, the caches and the
 * VIP and phone fields untouched.
 */
package com.zaltatro.fanxing.core.common.session;

import android.util.ArrayMap;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.watch.user.realname.UserRealNameAuthStatus;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.state.LoginState;

public class UserSession {
    private static String sessionId = "";
    private static String deviceToken = "";
    private static long kugouId = 0;
    private static String kugouToken = "";
    /**
     * Starts at -1 and clearSession puts it back to -1; setStatus caps it at 1, and isOnline
     * treats only 1 as online. It is volatile and read without the lock.
     */
    private static volatile int status = -1;
    private static String token;
    private static volatile String cachedToken = "";
    private static long lastLoginTime = 0;
    private static double balance = 0.0;
    private static int level = 0;
    private static long userId = 0;
    private static boolean loggedIn = false;
    private static int sourceType = 0;
    private static volatile int partnerId = 0;
    /**
     * Kept non-negative by setCounter; clearSession zeroes it.
     */
    private static int counter = 0;
    private static UserEntity2 user = null;
    /**
     * Placeholder entity that getUser hands out when login info exists but no user is loaded; it
     * is built once and dropped by clearSession.
     */
    private static UserEntity2 fallbackUser = null;
    private static String pageName = "";
    /**
     * Stays -1 until setMode is called; isRoomMode treats only 1 as room mode, and clearSession
     * puts it back to -1.
     */
    private static int mode = -1;
    private static boolean ready = false;
    private static boolean initialized = true;
    private static int channel = 1;
    private static int richLevel = 0;
    private static int extraCount = 0;
    private static String remark = "";
    private static int tabIndex = 1;
    private static int authLevel = 0;
    private static boolean verified = false;
    private static String extraInfo;
    private static boolean extraEnabled;
    private static boolean useLocalFlag = false;
    /**
     * Read under the lock by getCachedName and getCachedAvatar, keyed by the id written in
     * decimal, e.g. id 42 uses key "42".
     */
    private static final ArrayMap<String, String> nameCache = new ArrayMap();
    private static final ArrayMap<String, String> avatarCache = new ArrayMap();
    private static boolean pendingFlag = false;

    /**
     * Shared monitor for the synchronized accessors; hasLoginInfo and getFallbackUser take it
     * again from inside other locked methods, which Java's reentrant monitors allow.
     */
    private static final Object lock = String.valueOf(1);

    public static void setUserId(long id) {
        synchronized (lock){
            userId = id;
        }
    }

    public static void setSessionId(String id) {
        synchronized (lock){
            sessionId = id;
        }
    }

    public static void setDeviceToken(String v) {
        synchronized (lock){
            deviceToken = v;
        }
    }

    public static void setChannel(int v) {
        synchronized (lock){
            channel = v;
        }
    }

    public static void setToken(String tk) {
        synchronized (lock){
            token = tk;
        }
    }

    public static void setLoggedIn(boolean loggedIn) {
        synchronized (lock){
            UserSession.loggedIn = loggedIn;
        }
    }

    public static void setSourceType(int sourceType) {
        synchronized (lock){
            UserSession.sourceType = sourceType;
        }
    }

    /** The partner that the last login went through (0 for the app's own accounts). */
    public static void setPartnerId(int id) {
        // Volatile and written without the lock, so readers on any thread see the latest id.
        partnerId = id;
    }

    public static int getPartnerId() {
        return partnerId;
    }

    public static long getUserId() {
        synchronized (lock) {
            return userId;
        }
    }

    public static String getSessionId() {
        synchronized (lock) {
            return sessionId;
        }
    }

    public static String getDeviceToken() {
        synchronized (lock) {
            return deviceToken;
        }
    }

    public static int getChannel() {
        synchronized (lock) {
            return channel;
        }
    }

    public static int getSourceType() {
        synchronized (lock) {
            return sourceType;
        }
    }

    public static String getToken() {
        synchronized (lock) {
            return token;
        }
    }

    public static boolean isLoggedIn() {
        synchronized (lock) {
            return loggedIn;
        }
    }

    /**
     * Sets the kugou id and token together under the lock and tags crash reports with the id as
     * text, e.g. 12345 becomes "12345". hasLoginInfo stays false until setLastLoginTime also gets
     * a positive time.
     */
    public static void setKugouSession(long kugouId2, String kugouToken2) {
        synchronized (lock) {
            kugouId = kugouId2;
            kugouToken = kugouToken2;
            LiveDelegateHolder.getDelegate().getCrashReporter().setUserId(String.valueOf(UserSession.kugouId));
        }
    }

    /**
     * A positive time here, together with a positive kugou id, is what makes hasLoginInfo true.
     */
    public static void setLastLoginTime(long lastLoginTime2) {
        synchronized (lock) {
            lastLoginTime = lastLoginTime2;
        }
    }

    public static void setBalance(double balance2) {
        synchronized (lock) {
            balance = balance2;
        }
    }

    /**
     * Reads the user field directly, so it returns "" rather than the placeholder's name while no
     * entity is loaded.
     */
    public static String getUserNickname() {
        synchronized (lock) {
            if (user != null) {
                return user.getNickName();
            }
            return "";
        }
    }

    public static double getBalance() {
        synchronized (lock) {
            return balance;
        }
    }

    public static void setRichLevel(int level2) {
        synchronized (lock) {
            richLevel = level2;
        }
    }

    public static int getRichLevel() {
        synchronized (lock) {
            return richLevel;
        }
    }

    // Values above 1 are clamped to 1.
    public static void setStatus(int status2) {
        // Values up to 1 pass through unchanged: 5 becomes 1, 0 stays 0 and -1 keeps its unset
        // meaning.
        UserSession.status = status2 > 1 ? 1 : status2;
    }

    public static int getStatus() {
        return status;
    }

    public static boolean isOnline() {
        return status == 1;
    }

    public static void setLevel(int level2) {
        level = level2;
    }

    public static void setPageName(String pageName2) {
        pageName = pageName2;
    }

    /**
     * Also overwrites richLevel from the entity, or with 0 when the entity is null, so an earlier
     * setRichLevel value is lost.
     */
    public static void setUser(UserEntity2 userEntity) {
        synchronized (lock) {
            user = userEntity;
            richLevel = userEntity != null ? user.getRichLevel() : 0;
        }
    }

    public static long getKugouId() {
        synchronized (lock) {
            return kugouId;
        }
    }

    /** The name that this user's uploaded files start with: the user's kugou id. */
    public static String getUploadPathPrefix() {
        return String.valueOf(getKugouId());
    }

    public static long getLastLoginTime() {
        synchronized (lock) {
            return lastLoginTime;
        }
    }

    /**
     * Returns null when logged out; with login info but no entity, it returns the shared
     * placeholder from getFallbackUser instead of null.
     */
    public static UserEntity2 getUser() {
        synchronized (lock) {
            if (user == null && hasLoginInfo()) {
                return getFallbackUser();
            }
            return user;
        }
    }

    public static String getKugouToken() {
        synchronized (lock) {
            return kugouToken;
        }
    }

    public static int getLevel() {
        return level;
    }

    public static String getPageName() {
        return pageName;
    }

    /** 登录的用户是主播（有自己的直播间） */
    public static boolean isStar() {
        // Goes through getUser, so while only the placeholder is served the answer rests on its
        // room id; isInRoom instead needs a real entity.
        UserEntity2 current = getUser();
        return current != null && current.getRoomId() > 0;
    }

    /**
     * Both values must be positive: a kugou id without a login time, or the reverse, counts as not
     * logged in.
     */
    public static boolean hasLoginInfo() {
        synchronized (lock) {
            return kugouId > 0 && lastLoginTime > 0;
        }
    }

    // Falls back to the host app's locally stored kugou id when no session is set.
    public static boolean isLoggedInOrHasId() {
        synchronized (lock) {
            boolean z = false;
            if (kugouId > 0 && lastLoginTime > 0) {
                z = true;
            }
            if (!z) {
                // The host is asked only when the session's own check fails.
                z = LiveApiLocator.getStartHostApi().getLocalKugouId() > 0;
            }
            return z;
        }
    }

    /**
     * Unlike hasLoginInfo, this ignores the login time: any positive kugou id wins, otherwise the
     * host's stored id is returned, e.g. kugouId 0 and host id 77 gives 77.
     */
    public static long getCurrentUserId() {
        synchronized (lock) {
            if (kugouId > 0) {
                return kugouId;
            }
            return LiveApiLocator.getStartHostApi().getLocalKugouId();
        }
    }

    /**
     * Passes the session's kugou token to the host and returns whatever the host gives back for
     * it.
     */
    public static String getLocalToken2() {
        synchronized (lock) {
            return LiveApiLocator.getStartHostApi().getLocalToken(kugouToken);
        }
    }

    /**
     * Logout reset. Besides this class's fields it also clears LoginState.active and the real-name
     * auth status; loggedIn, token, userId and sessionId keep their values, so isLoggedIn can stay
     * true after this.
     */
    public static void clearSession() {
        synchronized (lock) {
            kugouId = 0;
            kugouToken = "";
            status = -1;
            lastLoginTime = 0;
            level = 0;
            counter = 0;
            user = null;
            pendingFlag = false;
            ready = false;
            mode = -1;
            authLevel = 0;
            initialized = true;
            balance = 0.0;
            richLevel = 0;
            counter = 0;
            fallbackUser = null;
            extraCount = 0;
            extraEnabled = false;
            extraInfo = null;
            useLocalFlag = false;
            LoginState.active = false;
            UserRealNameAuthStatus.reset();
        }
    }

    /**
     * isVipUser and getVip2 read the user field directly, so the placeholder never counts; with no
     * entity they give false and 0.
     */
    public static boolean isVipUser() {
        synchronized (lock) {
            if (user == null) {
                return false;
            }
            return user.isVip();
        }
    }

    public static int getVip2() {
        synchronized (lock) {
            if (user == null) {
                return 0;
            }
            return user.getVip();
        }
    }

    public static int getCounter() {
        return counter;
    }

    /**
     * Negative values are clamped to 0, e.g. -3 becomes 0.
     */
    public static void setCounter(int counter2) {
        counter = counter2 < 0 ? 0 : counter2;
    }

    /**
     * True only with login info, a real loaded entity and a positive room id; the placeholder is
     * not considered.
     */
    public static boolean isInRoom() {
        synchronized (lock) {
            if (!hasLoginInfo()) {
                return false;
            }
            if (user == null) {
                return false;
            }
            return user.getRoomId() > 0;
        }
    }

    /** Outside a room the select-anchor page opens at once; in a room the room's play panel handles it. */
    public static boolean shouldOpenSelectAnchorDirectly() {
        return !isInRoom();
    }

    /**
     * Needs login info as well, so a mode of 1 left over without a login reads as false.
     */
    public static boolean isRoomMode() {
        synchronized (lock) {
            if (!hasLoginInfo()) {
                return false;
            }
            return mode == 1;
        }
    }

    public static void setMode(int mode2) {
        synchronized (lock) {
            mode = mode2;
        }
    }

    public static void setReady(boolean ready2) {
        synchronized (lock) {
            ready = ready2;
        }
    }

    public static String getRemark() {
        synchronized (lock) {
            return remark;
        }
    }

    public static void setRemark(String remark2) {
        synchronized (lock) {
            remark = remark2;
        }
    }

    public static void setTabIndex(int index) {
        synchronized (lock) {
            tabIndex = index;
        }
    }

    /**
     * Uses getUser, so the placeholder's VIP value is returned while no entity is loaded; the
     * result is 0 when not logged in.
     */
    public static int getUserVip() {
        if (!hasLoginInfo() || getUser() == null) {
            return 0;
        }
        return getUser().getVip();
    }

    public static void setAuthLevel(int level2) {
        synchronized (lock) {
            authLevel = level2;
        }
    }

    public static int getAuthLevel() {
        synchronized (lock) {
            return authLevel;
        }
    }

    // Lazily created placeholder user returned while logged in but no user is loaded yet.
    private static UserEntity2 getFallbackUser() {
        synchronized (lock) {
            // Created on first need and reused until clearSession nulls it, so all callers get the
            // same placeholder.
            if (fallbackUser == null) {
                fallbackUser = UserEntity2.createDefault();
            }
            return fallbackUser;
        }
    }

    public static void setVerified(boolean v) {
        synchronized (lock) {
            verified = v;
        }
    }

    /** Young mode's state is YoungModeManager's. */
    public static boolean isYoungModeOn() {
        return com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeManager.isYoungMode;
    }

    /** An account whose features are restricted: one in young mode. */
    public static boolean isRestrictedAccount() {
        return isYoungModeOn();
    }

    public static boolean isVerified() {
        synchronized (lock) {
            return verified;
        }
    }

    /**
     * The extra fields below are plain fields read and written without the lock; clearSession
     * resets all three.
     */
    public static String getExtraInfo() {
        return extraInfo;
    }

    public static void setExtraInfo(String info) {
        extraInfo = info;
    }

    public static int getExtraCount() {
        return extraCount;
    }

    public static void setExtraCount(int count) {
        extraCount = count;
    }

    public static boolean isExtraEnabled() {
        return extraEnabled;
    }

    public static void setExtraEnabled(boolean enabled) {
        extraEnabled = enabled;
    }

    /**
     * Same gate as isInRoom: login info and a real entity, else false.
     */
    public static boolean isUserFlagged() {
        synchronized (lock) {
            if (!hasLoginInfo()) {
                return false;
            }
            if (user == null) {
                return false;
            }
            return user.isFlagged();
        }
    }

    /**
     * In the app's local-flag mode the stored useLocalFlag value answers; otherwise the loaded
     * user's own flag does, via isUserFlagged.
     */
    public static boolean shouldUseLocalFlag() {
        if (AppConstants.isLocalFlagMode()) {
            return useLocalFlag;
        }
        return isUserFlagged();
    }

    public static void setUseLocalFlag(boolean used) {
        useLocalFlag = used;
    }

    /**
     * ArrayMap.get gives null for an unknown id, not ""; "" comes back only if the lookup throws.
     * getCachedAvatar works the same way.
     */
    public static String getCachedName(long id) {
        synchronized (lock) {
            String key = "" + id;
            try {
                return nameCache.get(key);
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static String getCachedAvatar(long id) {
        synchronized (lock) {
            String key = "" + id;
            try {
                return avatarCache.get(key);
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Checks the loggedIn flag set by setLoggedIn, which is separate from hasLoginInfo and not
     * cleared by clearSession.
     */
    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Returns userId from setUserId, not the kugou id; getAccountId gives the kugou id.
     */
    public static long getPid() {
        return getUserId();
    }

    public static long getAccountId() {
        return getKugouId();
    }

    public static String getUserToken() {
        return getToken();
    }

    public static android.content.Context getContext() {
        return com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper.getContext();
    }

    /**
     * getUserEntity, getUserInfo, getCurrentUser and getLoginUser all return getUser, placeholder
     * included.
     */
    public static UserEntity2 getUserEntity() {
        return getUser();
    }

    public static UserEntity2 getUserInfo() {
        return getUser();
    }

    public static UserEntity2 getCurrentUser() {
        return getUser();
    }

    public static UserEntity2 getLoginUser() {
        return getUser();
    }

    public static String getNickName() {
        return getUserNickname();
    }

    /**
     * Renames the loaded entity in place; with no entity loaded nothing changes, not even the
     * placeholder.
     */
    public static void setNickName(String nickName) {
        synchronized (lock) {
            if (user != null) {
                user.setNickName(nickName);
            }
        }
    }

    public static double getCoin() {
        return getBalance();
    }

    /** The star coins of the logged-in user: the balance. */
    public static double getStarCoin() {
        return getBalance();
    }

    public static int getVipLevel() {
        return getUserVip();
    }

    private static volatile int phoneBindStatus = -1;

    /** 1 when the account has a bound mobile number, 0 when not, -1 while not asked yet. */
    public static void setPhoneBindStatus(int bindStatus) {
        phoneBindStatus = bindStatus;
    }

    public static int getPhoneBindStatus() {
        return phoneBindStatus;
    }

    /**
     * Both -1 (not asked) and 0 read as not bound.
     */
    public static boolean isPhoneBind() {
        return phoneBindStatus == 1;
    }

    private static volatile int vipType;
    /** The Kugou VIP task state (4 not a first login, 5 task taken, 6 task offered); 0 unknown. */
    private static volatile int kugouVipState;
    /** The VIP task state; 0 when the task is off. */
    private static volatile int vipState;

    public static void setKugouVipState(int state) {
        kugouVipState = state;
    }

    public static void setVipState(int state) {
        vipState = state;
    }

    private static volatile String vipToken = "";
    private static volatile boolean firstLogin;

    public static void setVipType(int type) {
        vipType = type;
    }

    public static void setVipToken(String token) {
        vipToken = token;
    }

    /** Set by the login answer: true on the account's first login, i.e. a new registration. */
    public static void setFirstLogin(boolean first) {
        firstLogin = first;
    }

    /**
     * clearSession leaves firstLogin alone, so it holds the last login's value until setFirstLogin
     * runs again.
     */
    public static boolean isNewUser() {
        return firstLogin;
    }

    /** The server's config turns on log uploads (for problem reports) of logged-in users. */
    public static boolean isSentryEnabled() {
        // Needs the loggedIn flag and a config value of exactly 1 under that key; because of
        // short-circuiting, the config is read only when logged in.
        return isLoggedIn() && ConfigProvider.getInt("sentry_enabled", 0) == 1;
    }

    public static boolean isParentModeOn() {
        return com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper.isParentModeOn();
    }

    /** The logged-in user's VIP level, which the VIP page is opened for. */
    public static int getVipData() {
        // Same as getUserVip: 0 unless logged in, and the placeholder's value while no entity is
        // loaded.
        return getUserVip();
    }
}
