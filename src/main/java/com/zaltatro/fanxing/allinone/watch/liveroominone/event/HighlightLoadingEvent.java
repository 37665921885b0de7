package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * A dynamics list of the given type started (loading true) or ended loading a page.
 */
public class HighlightLoadingEvent {
    public int type;
    public boolean loading;

    public HighlightLoadingEvent(int type, boolean loading) {
        this.type = type;
        this.loading = loading;
    }
}
