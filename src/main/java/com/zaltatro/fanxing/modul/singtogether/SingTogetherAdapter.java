package com.zaltatro.fanxing.modul.singtogether;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.mobilelive.MobileLiveAdapter;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;

/**
 * The sing-together part of a mobile live room, made by the host's module provider for the room's
 * activity.
 */
public class SingTogetherAdapter implements MobileLiveAdapter {

    public SingTogetherAdapter(Activity activity, BaseContextHolder holder, ViewerDialogParams params) {
    }
}
