package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.router.FARouterManager;

/** The voice call entry: the voice call page (route 660735785), after a login where none is. */
public class VoiceCallHelper {
    private static final int VOICE_CALL_PAGE = 660735785;

    public static void startVoiceCall(Context context) {
        if (!UserSession.isLoggedIn()) {
            AccountJumpHelper.startLogin(context);
            return;
        }
        FARouterManager.getInstance().startActivity(context, VOICE_CALL_PAGE);
    }
}
