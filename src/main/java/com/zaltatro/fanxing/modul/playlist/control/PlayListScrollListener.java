/*
 * A scroll helper that relays list events to a PlayListCallback. All relaying is gated by a flag
 * read once from AppConstants at construction. attach adds a one-shot child-attach listener that
 * reports the first attached child as onListAttached. onScrolled turns a zero-delta scroll into an
 * idle state change, and notifyScrollIdle forwards to onScrollIdle.
 */
package com.zaltatro.fanxing.modul.playlist.control;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.modul.playlist.grouping.AttachStateBinder;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListScrollHelper;

public class PlayListScrollListener extends PlayListScrollHelper {

    private PlayListCallback callback;
    private boolean enabled;

    public PlayListScrollListener(PlayListCallback callback) {
        super(null);
        this.callback = callback;
        this.enabled = AppConstants.isScrollHelperEnabled();
    }

    @Override
    public void attach(final RecyclerView recyclerView) {
        // The base attach always runs, even when relaying is disabled.
        super.attach(recyclerView);
        if (!enabled || recyclerView == null || callback == null) {
            return;
        }

        final AttachStateBinder stateBinder = new AttachStateBinder();
        final RecyclerView.OnChildAttachStateChangeListener listener = new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (callback != null) {
                    callback.onListAttached();
                }
                if (recyclerView != null) {
                    // Removes itself after the first attached child, so onListAttached fires once
                    // per attach.
                    recyclerView.removeOnChildAttachStateChangeListener(this);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        };

        // The listener is added only when bindAttachListener returns true.
        if (stateBinder.bindAttachListener(recyclerView, listener)) {
            recyclerView.addOnChildAttachStateChangeListener(listener);
        }
    }

    /**
     * 未滚动时通知监听为空闲状态
     *
     * @param listener
     * @param recyclerView
     * @param scrollX
     * @param scrollY
     */
    @Override
    public void onScrolled(final RecyclerView.OnScrollListener listener, final RecyclerView recyclerView, final int scrollX, final int scrollY) {
        if (!enabled || listener == null)
            return;
        // A (0,0) delta is reported as SCROLL_STATE_IDLE; any movement reports nothing.
        if (scrollX == 0 && scrollY == 0) {
            listener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    public void notifyScrollIdle() {
        if (!enabled || callback == null) {
            return;
        }

        callback.onScrollIdle();
    }
}
