/*
 * Controls the visibility of the panel's host view. The view appears only after showPkResult
 * reports a win for this room, and setHidden can hide it again while the room is in PK mode.
 * resultShown links the two calls, so setHidden(false) brings the view back only when a win was
 * shown.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

/**
 * 乱斗PK里的才艺PK面板：在它的容器（art_pk_holder / art_pk_container）里显示本房间一方的胜利标记。
 */
public class ArtPkPanel extends LiveRoomMediaBase {

    /**
     * The last win flag from showPkResult. It stays false until a result arrives.
     */
    private boolean resultShown;

    public ArtPkPanel(Activity activity, View pkView, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    /** 加入页面代理容器的是面板自己 */
    public MessageFactory getDelegate() {
        return this;
    }

    /** PK 面板收起（true）或显示；模式 mode 的含义树里没有，不用。 */
    public void setHidden(boolean hidden, int mode) {
        if (hostView != null && LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.PK) {
            // Outside PK mode this call changes nothing. INVISIBLE keeps the view's space in the
            // layout.
            hostView.setVisibility(hidden || !resultShown ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** PK 分出胜负：本房间一方赢时显示胜利标记，否则收起。后两个参数的含义树里没有，不用。 */
    public void showPkResult(boolean showWinIcon, boolean animate, int delay) {
        // Stored so that a later setHidden(false) knows whether to show the view again.
        resultShown = showWinIcon;
        if (hostView != null) {
            hostView.setVisibility(showWinIcon ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
