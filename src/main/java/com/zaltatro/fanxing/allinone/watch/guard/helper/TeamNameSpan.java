/*
 * A boss-team span that holds an optional name-click listener and forwards its onClick to it;
 * drawing is left to the parent span.
 */
package com.zaltatro.fanxing.allinone.watch.guard.helper;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.BossTeamSpanFactory;

/**
 * 公屏里可点击的团名标签。点击由公屏的点击分发交给 {@link #onClick}，再转给 onNameClickListener。
 */
public class TeamNameSpan extends BossTeamSpanFactory.BossTeamSpan {

    public interface OnNameClickListener {
        void onNameClick(View view);
    }

    public OnNameClickListener onNameClickListener;

    public TeamNameSpan(int height, int padding, boolean frozen) {
        super(height, padding, frozen);
    }

    /**
     * With no listener set, a tap does nothing instead of throwing.
     */
    public void onClick(View view) {
        if (onNameClickListener != null) {
            onNameClickListener.onNameClick(view);
        }
    }
}
