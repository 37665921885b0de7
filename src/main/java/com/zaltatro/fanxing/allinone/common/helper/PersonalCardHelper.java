/*
 * Opens the signed-in user's own profile by their Kugou id from the topmost activity. A guest is
 * sent to login instead, and nothing happens when there is no top activity.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * 我的名片：短视频页“名片”按钮打开当前用户自己的资料页（与编辑资料页的“我的名片”相同），
 * 由最上层的页面打开；游客先去登录。
 */
public class PersonalCardHelper {

    private PersonalCardHelper() {
    }

    public static void handleClick() {
        Activity activity = FanxingAppFacade.getTopActivity();
        if (activity == null) {
            return;
        }
        if (!UserSession.hasLoginInfo()) {
            FanxingAppFacade.startLogin(activity);
            return;
        }
        AccountJumpHelper.showUserInfoByKugouId(activity, UserSession.getKugouId());
    }
}
