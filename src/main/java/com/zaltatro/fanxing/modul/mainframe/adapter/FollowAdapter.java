package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;

import java.util.List;

/**
 * The followed anchors' strip of the live tab's "me" panel: the same tiles as MeFollowAdapter,
 * told apart by the panel's own view id.
 */
public class FollowAdapter extends MeFollowAdapter {

    public FollowAdapter(List<CategoryAnchorInfo> anchors, View.OnClickListener clickListener) {
        super(anchors, clickListener);
    }

    @Override
    protected int getItemViewId() {
        return R.id.fx_follow_content;
    }
}
