package com.zaltatro.fanxing.allinone.provider.roompanel;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomPanel2;

/**
 * 应用自己的直播间窗口，LiveRoomUiProvider 为每个直播间页面建一个。
 */
public class MarkerTabFragmentAdapter extends LiveRoomPanel2 {

    public MarkerTabFragmentAdapter(Activity activity) {
        super(activity);
    }
}
