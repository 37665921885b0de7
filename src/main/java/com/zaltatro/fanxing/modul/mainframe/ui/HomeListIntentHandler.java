/*
 * handleIntent reads the position extra and removes it from the Intent, so the same Intent cannot
 * open a room twice. It passes a non-negative position to the RoomOpener. While the host is not
 * visible, nothing happens and the extra stays for a later call.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.allinone.watch.dynamic.DynamicHost;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.router.FABundleConstant;

/**
 * 列表页的启动参数：打开列表页的 Intent 带有位置（KEY_POSITION）时，列表数据到来后打开该位置的直播间，
 * 只打开一次。
 */
public class HomeListIntentHandler extends MessageFactory {

    public interface RoomOpener {
        void openRoomAt(int position);
    }

    private final DynamicHost host;
    private final RoomOpener opener;

    public HomeListIntentHandler(Activity activity, DynamicHost host, RoomOpener opener) {
        super(activity);
        this.host = host;
        this.opener = opener;
    }

    public void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(FABundleConstant.KEY_POSITION_KEY) || !host.isVisibleToUser()) {
            return;
        }
        // The -1 default is refused below, so such an extra is removed without opening a room.
        int position = intent.getIntExtra(FABundleConstant.KEY_POSITION_KEY, -1);
        intent.removeExtra(FABundleConstant.KEY_POSITION_KEY);
        if (position >= 0) {
            opener.openRoomAt(position);
        }
    }
}
