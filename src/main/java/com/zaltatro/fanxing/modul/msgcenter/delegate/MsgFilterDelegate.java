package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.msgcenter.helper.MsgPrefHelper;

/**
 * Keeps the square's sex filter in step with the account: whenever the square tab comes into
 * view, the filter is read again for the account now logged in.
 */
public class MsgFilterDelegate extends MessageFactory {
    private int currentTab;
    private boolean tabFocus;

    public MsgFilterDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean needsEventRegistration() {
        return false;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        refreshFilter();
    }

    public void setTabFocus(boolean focus) {
        this.tabFocus = focus;
        refreshFilter();
    }

    private void refreshFilter() {
        if (tabFocus && currentTab == 0) {
            MsgPrefHelper.getInstance().update();
        }
    }
}
