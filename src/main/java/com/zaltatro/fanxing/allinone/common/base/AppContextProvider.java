/*
 * Extends AppFacade with static forwards to the browser, user info, MV, highlight and radio pages;
 * each method makes a single call and adds no logic.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * 宿主能力的另一个入口，与 AppFacade 相同，另有打开网页与个人页
 */
public class AppContextProvider extends AppFacade {

    protected AppContextProvider() {
    }

    public static void openWebPage(Context context, String url) {
        startBrowser(context, url);
    }

    /**
     * keepLast is accepted but not passed on; only mode reaches showUserInfoWithMode.
     */
    public static void openUserInfo(Context context, long userId, int mode, boolean keepLast) {
        showUserInfoWithMode(context, userId, mode);
    }

    public static void openUserPage(Context context, long userId) {
        // Unlike openUserInfo, this goes through AccountJumpHelper by user id alone, with no mode.
        AccountJumpHelper.showUserInfoByUserId(context, userId);
    }

    /** Plays the MV of a star's dynamic. */
    public static void openMv(Context context, long mvId, long starUserId) {
        // starUserId is accepted but unused; only mvId selects what plays.
        FanxingAppFacade.showSingleMvPlay(context, mvId);
    }

    /** Opens a highlight dynamic's play page (tab: the statistics tab, may be null). */
    public static void openHighLight(Context context, DynamicsDetailEntity.DynamicsItem item, DynamicsDetailEntity.StarInfo starInfo, String tab) {
        // tab is passed through unchanged, null included, to the four-argument
        // showHighLightPlayActivity.
        FanxingAppFacade.showHighLightPlayActivity(context, item, starInfo, tab);
    }

    public static void openRadioPlayer(Context context, RadioPlayerParamsEntity entity) {
        FanxingAppFacade.showRadioPlayerActivity(context, entity);
    }
}
