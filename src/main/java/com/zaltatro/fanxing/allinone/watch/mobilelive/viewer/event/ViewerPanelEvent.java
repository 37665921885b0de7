/*
 * An immutable event naming a panel by type, whether to show it, and a Bundle of arguments for it.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

import android.os.Bundle;

/**
 * 打开观众的面板
 */
public class ViewerPanelEvent {
    /** 面板的类型（100 为歌单送礼，113 为已唱歌曲） */
    public final int type;
    public final boolean show;
    public final Bundle bundle;

    public ViewerPanelEvent(int type, boolean show, Bundle bundle) {
        this.type = type;
        this.show = show;
        this.bundle = bundle;
    }
}
