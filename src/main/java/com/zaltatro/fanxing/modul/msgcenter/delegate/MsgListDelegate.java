package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgUnreadChangedEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgBadgeHelper;
import com.zaltatro.fanxing.modul.msgcenter.ui.MsgCenterFragment;

/**
 * Shows the unread private messages on the chat tab's title ("聊天 3") and tells the page show
 * report whether there are any.
 */
public class MsgListDelegate extends MessageFactory {
    private final SmartTabLayout tabLayout;
    private final MsgCenterFragment.TabItem[] tabs;
    private int currentTab;
    private boolean tabFocus;
    private int unreadCount;

    public MsgListDelegate(Activity activity, SmartTabLayout tabLayout, MsgCenterFragment.TabItem[] tabs) {
        super(activity);
        this.tabLayout = tabLayout;
        this.tabs = tabs;
        this.unreadCount = MsgBadgeHelper.getInstance().getUnreadCount();
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        updateTab();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public void setTabFocus(boolean focus) {
        this.tabFocus = focus;
    }

    public void onFocusGained() {
        resetData();
    }

    public void onFocusLost() {
        tabFocus = false;
    }

    /** Reads the unread count again (after a login or an account change). */
    public void resetData() {
        unreadCount = MsgBadgeHelper.getInstance().getUnreadCount();
        updateTab();
    }

    /** "1" while there are unread messages, else "0". */
    public String getBiStatus() {
        return unreadCount > 0 ? "1" : "0";
    }

    public void onEventMainThread(MsgUnreadChangedEvent event) {
        if (event == null || isHostInvalid()) {
            return;
        }
        unreadCount = event.unreadCount;
        updateTab();
    }

    private void updateTab() {
        if (tabLayout == null || tabs == null) {
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null && tabs[i].type == 1) {
                View tab = tabLayout.getTabAt(i);
                if (tab instanceof TextView) {
                    ((TextView) tab).setText(unreadCount > 0 ? tabs[i].title + " " + (unreadCount > 99 ? "99+" : String.valueOf(unreadCount)) : tabs[i].title);
                }
            }
        }
    }
}
