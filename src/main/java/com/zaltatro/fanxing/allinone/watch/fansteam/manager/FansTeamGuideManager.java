/*
 * A process-wide singleton over one stored boolean read and written through SpHelper.
 * shouldShowGuide stays true until markGuideShown stores true.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.manager;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * 加入粉丝团的引导：每位用户只引导一次（记在本地）。
 */
public class FansTeamGuideManager {

    private static final String KEY_GUIDE_SHOWN = "fans_team_guide_shown";
    private static final FansTeamGuideManager INSTANCE = new FansTeamGuideManager();

    public static FansTeamGuideManager getInstance() {
        return INSTANCE;
    }

    public boolean shouldShowGuide() {
        // A key that is missing reads as false, so the guide shows until it is marked.
        return !SpHelper.getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public void markGuideShown() {
        SpHelper.putBoolean(KEY_GUIDE_SHOWN, true);
    }
}
