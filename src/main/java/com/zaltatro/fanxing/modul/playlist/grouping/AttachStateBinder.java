/*
 * Ties a listener's removal to the host view leaving its window. On detach it removes the stored
 * listener from a RecyclerView's child-attach listeners or from the view's layout-change
 * listeners, depending on its type. It then drops its own attach-state listener, so each bind
 * cleans up once.
 */
package com.zaltatro.fanxing.modul.playlist.grouping;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * discript: 绑定attach事件
 */
public class AttachStateBinder {
    /**
     * Holds only the latest listener, so a second bind on the same binder makes every pending
     * detach remove that newer listener.
     */
    private Object listener;
    public boolean bindAttachListener(final View hostView, Object listener) {
        if (hostView == null || listener == null) return false;
        if (hostView == null) return false;
        // Below this level nothing is registered, the listener is not stored, and false is
        // returned.
        if (Build.VERSION.SDK_INT >= 12) {
            this.listener = listener;
            // The listener is never added to the host here; the binder only removes it on detach.
            hostView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (hostView == null) return;
                    if (AttachStateBinder.this.listener != null) {
                        // Both type checks are needed because the listener is held as Object; a
                        // listener of neither type is left alone, but the attach listener is still
                        // removed.
                        if (hostView instanceof RecyclerView && AttachStateBinder.this.listener instanceof RecyclerView.OnChildAttachStateChangeListener) {
                            ((RecyclerView) hostView).removeOnChildAttachStateChangeListener((RecyclerView.OnChildAttachStateChangeListener) AttachStateBinder.this.listener);
                        }
                        if (Build.VERSION.SDK_INT >= 11 && AttachStateBinder.this.listener instanceof View.OnLayoutChangeListener) {
                            hostView.removeOnLayoutChangeListener((View.OnLayoutChangeListener) AttachStateBinder.this.listener);
                        }
                    }
                    // Unregistering here makes cleanup one-shot: if the view is attached again,
                    // nothing is removed on its next detach.
                    hostView.removeOnAttachStateChangeListener(this);
                }
            });
            return true;
        } else {
            return false;
        }
    }
}
