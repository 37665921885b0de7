/*
 * Holds the activity, room id, page url and anchor view that its owner sets. release drops only
 * the activity and the anchor, so those two are no longer held, while the room id and url stay.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bottle;

import android.app.Activity;
import android.view.View;

/**
 * 直播间的漂流瓶入口：挂在底栏的一个入口上，记着所在的房间和漂流瓶页面的地址。
 */
public class FloatBottleHelper {

    private Activity activity;
    private long roomId;
    private String url;
    private View anchor;

    public FloatBottleHelper(Activity activity) {
        this.activity = activity;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void release() {
        activity = null;
        anchor = null;
    }
}
