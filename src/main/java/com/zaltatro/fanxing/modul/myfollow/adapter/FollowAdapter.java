package com.zaltatro.fanxing.modul.myfollow.adapter;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;

import java.util.List;

/**
 * MyFollowAdapter under the name that the follow list of ordinary users gives it.
 */
public class FollowAdapter extends MyFollowAdapter<FollowInfo> {

    public FollowAdapter(Activity activity, List<FollowInfo> followInfos, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        super(activity, followInfos, clickListener, longClickListener);
    }
}
