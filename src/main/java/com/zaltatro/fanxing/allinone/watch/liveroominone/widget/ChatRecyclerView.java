/*
 * Mirrors its own visibility onto one attached view: attachView copies the current value once, and
 * every later setVisibility call is forwarded. setKeyboardShowing only scrolls; hiding the
 * keyboard changes nothing.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 公屏列表：贴在它上面的视图（attachView）跟着它显示与隐藏。
 */
public class ChatRecyclerView extends RecyclerView {

    private android.view.View attachedView;

    public ChatRecyclerView(Context context) {
        super(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachView(android.view.View view) {
        attachedView = view;
        if (view != null) {
            // The value is copied at attach time, so a list that is already gone hides the
            // attached view at once.
            view.setVisibility(getVisibility());
        }
    }

    /** While the keyboard shows, the list keeps its newest row in sight. */
    public void setKeyboardShowing(boolean showing) {
        if (showing && getAdapter() != null && getAdapter().getItemCount() > 0) {
            // For example, 20 rows scroll to position 19; a list that is empty or has no adapter
            // is left alone.
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (attachedView != null) {
            attachedView.setVisibility(visibility);
        }
    }
}
