/*
 * Provides a lazily created singleton factory that builds a fresh LiveRoomPanel2 for each activity
 * passed in. The holder class defers creating the instance until the first getInstance call, and
 * JVM class initialisation makes that creation thread-safe.
 */
package com.zaltatro.fanxing.allinone.provider.liveroom;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.roomui.RoomUiProvider;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomPanel2;

public class LiveRoomUiProvider implements RoomUiProvider {

    public static LiveRoomUiProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public LiveRoomPanel2 createPanel(Activity activity) {
        return new LiveRoomPanel2(activity);
    }


    private LiveRoomUiProvider() {
    }

    private static class SingletonHolder {
        private static final LiveRoomUiProvider INSTANCE = new LiveRoomUiProvider();
    }
}
