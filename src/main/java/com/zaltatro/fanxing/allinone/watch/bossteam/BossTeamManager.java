package com.zaltatro.fanxing.allinone.watch.bossteam;

import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity;

/**
 * The user's own boss team under the names that the user card uses; BossTeamHelper keeps it.
 */
public class BossTeamManager {

    private BossTeamManager() {
    }

    public static boolean isTeamFeatureDisabled() {
        return BossTeamHelper.isDisabled();
    }

    public static void saveTeamInfo(BossTeamInfoEntity entity) {
        BossTeamHelper.setTeamInfo(entity);
    }

    public static boolean isTeamLeader() {
        return BossTeamHelper.isBoss();
    }

    public static boolean isTeamManager() {
        return BossTeamHelper.isAdmin();
    }
}
