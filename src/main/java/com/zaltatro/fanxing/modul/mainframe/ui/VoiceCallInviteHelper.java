package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.VoiceCallUserInfoEntity;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * A voice call invite that came in while the app was closed (the notification's connect id): after
 * the given delay the voice call page (route 660735785) opens on that connection.
 */
public class VoiceCallInviteHelper {
    private static final int VOICE_CALL_PAGE = 660735785;

    public static void handleInvite(final String connectId, long delayMillis) {
        if (TextUtils.isEmpty(connectId)) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                VoiceCallUserInfoEntity info = new VoiceCallUserInfoEntity();
                try {
                    info.connectId = Long.parseLong(connectId);
                } catch (NumberFormatException e) {
                    return;
                }
                Bundle args = new Bundle();
                args.putParcelable("voice_call_link_info", info);
                args.putString("key_im_connect_id", connectId);
                FARouterManager.getInstance().startActivity(AccountJumpHelper.getContext(), VOICE_CALL_PAGE, args);
            }
        }, Math.max(0, delayMillis));
    }
}
