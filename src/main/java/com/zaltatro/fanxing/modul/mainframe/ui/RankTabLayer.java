/*
 * attachView adds one TextView entry at the bottom end of a ViewGroup root, hidden until
 * setTabFocused(true). A tap reports an event with getVersion() and opens the rank page through
 * AccountJumpHelper. release() removes the entry and forgets it, so a later attachView builds a
 * new one.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * The rank entry laid over the live tab: it shows while the tab is
 * focused and opens the rank board.
 */
public class RankTabLayer {
    private final Activity activity;
    private TextView entryView;

    public RankTabLayer(Activity activity) {
        this.activity = activity;
    }

    public void attachView(View root) {
        // A second call, or a root that is not a ViewGroup, adds nothing.
        if (entryView != null || !(root instanceof ViewGroup)) {
            return;
        }
        entryView = new TextView(activity);
        entryView.setText(R.string.fx_main_live_rank_entry);
        // The padding is in raw pixels, not scaled by density.
        entryView.setPadding(24, 12, 24, 12);
        entryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BiReporter.onEvent(activity, "fx_main_rank_tab_click", getVersion());
                AccountJumpHelper.openRankPage(activity);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        ((ViewGroup) root).addView(entryView, params);
        entryView.setVisibility(View.GONE);
    }

    /**
     * Before attachView or after release there is no entry, and this does nothing.
     */
    public void setTabFocused(boolean focused) {
        if (entryView != null) {
            entryView.setVisibility(focused ? View.VISIBLE : View.GONE);
        }
    }

    public void release() {
        if (entryView != null && entryView.getParent() instanceof ViewGroup) {
            ((ViewGroup) entryView.getParent()).removeView(entryView);
        }
        entryView = null;
    }

    /** The layer's version, reported with its clicks. */
    protected String getVersion() {
        // Empty here; being protected, a subclass can override it to report its own version.
        return "";
    }
}
