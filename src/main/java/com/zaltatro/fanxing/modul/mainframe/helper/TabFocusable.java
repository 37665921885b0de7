package com.zaltatro.fanxing.modul.mainframe.helper;

/**
 * A page of a tab pager that is told when its tab gains or loses focus, and that carries the tab
 * entity it was made for.
 */
public interface TabFocusable {

    void setTabEntity(ITabEntity tabEntity);

    ITabEntity getTabEntity();

    void onTabFocusChanged(boolean focused);

    boolean isTabFocused();
}
