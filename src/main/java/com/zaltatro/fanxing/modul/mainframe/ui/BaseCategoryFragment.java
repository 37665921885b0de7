package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;

/**
 * A category's list page among the live hall's tabs: its host selects it (setSelectPage) as the
 * tab shown; the page loads and reports while it is the current tab.
 */
public abstract class BaseCategoryFragment extends AbsMainTabFragment {
    /** The host activity, from onAttach. */
    protected Activity activity;
    /** While set, the page is not made active (setActive(true) is ignored). */
    protected boolean activationBlocked;
    /** Whether the page was the selected tab before the last setSelectPage. */
    protected boolean wasSelected;
    private boolean selectedPage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = context instanceof Activity ? (Activity) context : getActivity();
    }

    /** The host shows this page as its tab (true) or another one. */
    public void setSelectPage(boolean isSelectPage) {
        wasSelected = selectedPage;
        selectedPage = isSelectPage;
    }

    public boolean isSelectedPage() {
        return selectedPage;
    }

    /** The page is the tab its host shows. */
    public boolean isCurrentTab() {
        return selectedPage;
    }

    /** The page is no longer on an activity (detached, or its activity is going). */
    public boolean isDetachedState() {
        return !isAdded() || isDetached() || isHostInvalid();
    }

    /** The page's list loads as soon as its view is there: only for the tab shown. */
    public boolean needAutoRefresh() {
        return isCurrentTab();
    }

    /** The tab of the top bar that this page belongs to. */
    public ClassifyTabEntity getTopTab() {
        return getClassifyTab();
    }
}
