/*
 * A media-layer panel whose only behaviour is setHidden. The owner calls it as the PK panel folds
 * or shows, and it changes hostView visibility only while the room mode is PK.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

/**
 * 乱斗PK的顶部栏：它的容器（chaos_pk_top_holder / chaos_pk_top_container）随 PK 面板收起和显示。
 */
public class ChaosPkBarPanel extends LiveRoomMediaBase {

    public ChaosPkBarPanel(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    /** PK 面板收起（true）或显示；模式 mode 的含义树里没有，不用。 */
    public void setHidden(boolean hidden, int mode) {
        // hostView comes from LiveRoomMediaBase and may still be null. Outside PK mode the call
        // does nothing, and INVISIBLE keeps the panel's layout space.
        if (hostView != null && LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.PK) {
            hostView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
