/*
 * Static state for the boss team that lives for the whole process. It holds the user's team info,
 * set by callers through setTeamInfo, and the group config that BossTeamApi stores through
 * setConfig. Role checks read teamInfo on every call and answer false, or a no-member string, when
 * it is null; isAdmin and isBoss also require isTeamActive. getConfig never returns null, and the
 * feature switches read online config through ConfigProvider.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.BossTeamConfigEntity;

public class BossTeamHelper {
    public static int ROLE_ADMIN = 1;
    public static int ROLE_BOSS = 2;
    public static int ROLE_NORMAL = 0;
    private static BossTeamConfigEntity configEntity;
    private static BossTeamInfoEntity teamInfo;

    public static BossTeamInfoEntity getTeamInfo() {
        return teamInfo;
    }

    public static void setTeamInfo(BossTeamInfoEntity teamInfoEntity) {
        teamInfo = teamInfoEntity;
    }

    /**
     * A groupId of 0 or below never matches, even if the stored team has that id.
     */
    public static boolean isInGroup(long groupId) {
        if (getTeamInfo() == null) {
            return false;
        }
        if (groupId <= 0 || groupId != getTeamInfo().groupId) {
            return false;
        }
        return true;
    }

    /**
     * Unlike isAdmin and isBoss, this does not require isTeamActive, so a member of an inactive
     * team still counts.
     */
    public static boolean isNormalMember() {
        if (getTeamInfo() == null) {
            return false;
        }
        if (getTeamInfo().role == ROLE_NORMAL) {
            return true;
        }
        return false;
    }

    /** The room is a boss team's room (its viewer seats take no tap); nothing of the tree sets it yet. */
    private static boolean bossRoom;

    public static boolean isBossRoom() {
        return bossRoom;
    }

    public static boolean isAdmin() {
        if (!isTeamActive()) {
            return false;
        }
        if (getTeamInfo() == null) {
            return false;
        }
        if (getTeamInfo().role == ROLE_ADMIN) {
            return true;
        }
        return false;
    }

    public static boolean isBoss() {
        if (!isTeamActive()) {
            return false;
        }
        if (getTeamInfo() == null) {
            return false;
        }
        if (getTeamInfo().role == ROLE_BOSS) {
            return true;
        }
        return false;
    }

    public static boolean isTeamActive() {
        if (getTeamInfo() == null) {
            return false;
        }
        // Active means status 1 and a non-zero groupId; for example, status 1 with groupId 0 is
        // inactive.
        if (1 == getTeamInfo().status && 0 != getTeamInfo().groupId) {
            return true;
        }
        return false;
    }

    /**
     * Null, as passed after a failed config request, is replaced by an empty entity, so getConfig
     * callers never see null.
     */
    public static void setConfig(BossTeamConfigEntity entity) {
        if (entity == null) {
            configEntity = new BossTeamConfigEntity();
        } else {
            configEntity = entity;
        }
    }

    public static BossTeamConfigEntity getConfig() {
        if (configEntity == null) {
            configEntity = new BossTeamConfigEntity();
        }
        return configEntity;
    }

    public static long getGroupId() {
        if (getTeamInfo() == null) {
            return 0;
        }
        return getTeamInfo().groupId;
    }

    public static boolean isCreateEnabled() {
        if (AppConstants.isBossTeamCreateDisabled()) {
            return false;
        }
        return true;
    }

    public static void resetQueryState() {
        BossTeamApi.resetLoadedFlag();
    }

    /**
     * Roles are checked as boss, then admin, then member. Example: a user in the group whose team
     * is inactive and whose role is 1 fails isBoss and isAdmin, and since the role is not 0 also
     * fails isNormalMember, so the result is "no_member".
     */
    public static String getMemberRole(long groupId) {
        if (!isInGroup(groupId)) {
            return "no_member";
        }
        if (isBoss()) {
            return "boss";
        }
        if (isAdmin()) {
            return "administer";
        }
        return isNormalMember() ? "member" : "no_member";
    }

    /**
     * Uses the same order as getMemberRole but has no group check and returns different strings,
     * such as "administor" and "not-member". Callers must match these exact values.
     */
    public static String getRoleName() {
        if (isBoss()) {
            return "boss";
        }
        if (isAdmin()) {
            return "administor";
        }
        if (isNormalMember()) {
            return "member";
        }
        return "not-member";
    }

    /** The team red packets are hidden from the chat (online config). */
    public static boolean isTeamPacketHidden() {
        // A missing key defaults to 0, so packets stay visible unless the config is exactly 1.
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("team_packet_hidden", 0) == 1;
    }

    /** The boss team feature is off (online config). */
    public static boolean isDisabled() {
        // The default of 1 keeps the feature on; any other value, for example 0 or 2, turns it
        // off.
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("boss_team_enabled", 1) != 1;
    }
}
