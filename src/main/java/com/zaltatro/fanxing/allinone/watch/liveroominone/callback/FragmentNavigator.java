/*
 * Contract for creating live-room fragments by numeric type and panel width, attaching a host
 * Activity, and opening a room either by kugouId or from a data object, optionally taken from
 * cache.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public interface FragmentNavigator {

    Fragment createFragment(int fragmentType, boolean widePanel);

    void attachActivity(Activity activity);

    /**
     * 打开直播间
     *
     * @param context
     * @param kugouId
     */
    void openRoom(Context context, Long kugouId);

    void openRoomWithData(Context context, Object data, boolean fromCache);

    Fragment createTabFragment(int pkRoomRecommend, boolean widePanel);
}
