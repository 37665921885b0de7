/*
 * A main-frame tab page built on PlaySquarePageFragment. It only records what the tab host hands
 * it: a tab callback and a page event listener. isPageEnabled reports false in every state.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.PlaySquarePageFragment;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameTab;
import com.zaltatro.fanxing.modul.mainframe.helper.MainTabHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.PageEventListener;

@PageInfoAnnotation(id = 764099371)
public class MainFramePage extends PlaySquarePageFragment implements MainTabHelper.TabPage, MainFrameTab {

    /**
     * Protected so subclasses can reach the callback passed to setTabCallback. It is null until
     * that call.
     */
    protected MainTabHelper.TabCallback tabCallback;
    private PageEventListener pageEventListener = null;

    @Override
    public boolean isPageEnabled() {
        return false;
    }

    @Override
    public void setPageEventListener(PageEventListener listener) {
        this.pageEventListener = listener;
    }

    @Override
    public void setTabCallback(MainTabHelper.TabCallback listener) {
        this.tabCallback = listener;
    }
}
