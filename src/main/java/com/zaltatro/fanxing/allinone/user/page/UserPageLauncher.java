package com.zaltatro.fanxing.allinone.user.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.information.ui.UserInformationNewActivity;

/**
 * Opens the logged-in user's own page (as others see it) on a given tab.
 */
public class UserPageLauncher {

    /** @param tabId the tab to show (0 dynamics, 1 short video, 3 music ...) */
    public static void start(Context context, int tabId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserInformationNewActivity.class);
        intent.putExtra("kugId", UserSession.getKugouId());
        intent.putExtra("USER_INFO_SELECTED_TAB_ID", tabId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
