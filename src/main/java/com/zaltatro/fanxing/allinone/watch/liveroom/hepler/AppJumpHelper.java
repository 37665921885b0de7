/*
 * Starts the app's entrance activity with an action string in the "jump_action" extra. Nothing
 * starts when the activity is null, the action is empty, or no entrance intent is returned.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;

/**
 * 打开繁星 App 并交给它一个动作（如 action=openLive&roomId=...，进入那个房间）。
 */
public class AppJumpHelper {

    private AppJumpHelper() {
    }

    /** 没有 App 的入口时什么都不做 */
    public static void jump(Activity activity, String action) {
        if (activity == null || TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = FanxingAppFacade.getFxEntranceIntent(activity);
        if (intent == null) {
            return;
        }
        intent.putExtra("jump_action", action);
        activity.startActivity(intent);
    }
}
