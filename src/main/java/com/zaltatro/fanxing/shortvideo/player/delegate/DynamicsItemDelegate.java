package com.zaltatro.fanxing.shortvideo.player.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicDetailActivity;

/**
 * Shows a dynamic that a player page hands on: its detail page, with the star's info, opened from
 * the source that the page gives (DynamicDetailActivity.SOURCE).
 */
public class DynamicsItemDelegate {
    private BaseFragment host;
    private int sourceType;

    public void setHost(BaseFragment host) {
        this.host = host;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void show(Activity activity, DynamicsDetailEntity.DynamicsItem item) {
        if (activity == null || item == null || (host != null && host.isHostInvalid())) {
            return;
        }
        DynamicsDetailEntity.StarInfo starInfo = item.starInfo;
        boolean isHost = starInfo != null && UserSession.isLoggedIn() && UserSession.getKugouId() == starInfo.kugouId;
        DynamicDetailActivity.start(activity, 1, item, starInfo, isHost, item.isIdolFans == 1, false,
                DynamicDetailActivity.ACTION.NONE, sourceType);
    }
}
