package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.msgcenter.ui.MsgCenterFragment;

/**
 * The top bar over the new video square (tab type 2): clear while the square's header is in
 * view, turning opaque as it scrolls away (progress 0..1). On the other tabs it stays opaque.
 */
public class MsgSquareDelegate extends MessageFactory {
    private final MsgCenterFragment.TabItem[] tabs;
    private View topBar;
    private int currentTab;
    private float progress;

    public MsgSquareDelegate(Activity activity, MsgCenterFragment.TabItem[] tabs) {
        super(activity);
        this.tabs = tabs;
    }

    @Override
    protected boolean needsEventRegistration() {
        return false;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        topBar = view != null ? view.findViewById(R.id.fx_top_bar_rl) : null;
        updateTopBar();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTopBar();
    }

    public void onProgressChanged(Float progress) {
        this.progress = progress != null ? Math.max(0f, Math.min(1f, progress)) : 0f;
        updateTopBar();
    }

    private boolean isVideoSquare() {
        return tabs != null && currentTab >= 0 && currentTab < tabs.length && tabs[currentTab] != null
                && tabs[currentTab].type == 2;
    }

    private void updateTopBar() {
        if (topBar == null) {
            return;
        }
        float alpha = isVideoSquare() ? progress : 1f;
        topBar.setBackgroundColor(Color.argb(Math.round(alpha * 255), 255, 255, 255));
    }
}
