package com.zaltatro.fanxing.liveroom.helper;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;

/**
 * Opens the full app from a live room, through the app's entrance intent; source tells which room
 * entry asked for it. Without an entrance (the app itself is running) nothing is opened.
 */
public final class LiveRoomHelper {

    private LiveRoomHelper() {
    }

    public static void startFanxing(String source) {
        Context context = FanxingAppFacade.getApplication();
        Intent intent = context == null ? null : FanxingAppFacade.getFxEntranceIntent(context);
        if (intent == null) {
            return;
        }
        intent.putExtra("source", source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
