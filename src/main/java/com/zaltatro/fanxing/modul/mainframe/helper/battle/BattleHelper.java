package com.zaltatro.fanxing.modul.mainframe.helper.battle;

import android.view.View;

/**
 * The battle campaign's look on the home page's title bar: on while a campaign is loaded, and
 * painting the status bar behind the title.
 */
public interface BattleHelper {

    static boolean isBattleEnabled() {
        return BattleCampaignManager.getInstance().hasCampaign();
    }

    void applyStatusBarBackground(View statusBar, int colorRes);
}
