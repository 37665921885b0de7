package com.zaltatro.fanxing.modul.mainframe.event;

import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;

import java.util.List;

/**
 * The classify tabs changed: a new list arrived (refresh true) or the user sorted them (refresh
 * false). Listeners of ClassifyRefreshEvent hear it too.
 */
public class ClassifyTabChangeEvent extends ClassifyRefreshEvent {
    public final List<ClassifyTabEntity> tabs;
    public final boolean refresh;

    public ClassifyTabChangeEvent(List<ClassifyTabEntity> tabs) {
        this(tabs, true);
    }

    public ClassifyTabChangeEvent(List<ClassifyTabEntity> tabs, boolean refresh) {
        this.tabs = tabs;
        this.refresh = refresh;
    }
}
