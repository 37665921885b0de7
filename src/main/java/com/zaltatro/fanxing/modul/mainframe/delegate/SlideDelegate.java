package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHost;
import com.zaltatro.fanxing.modul.mainframe.widget.SlidePanelController;

/**
 * The main frame's sliding panels as a tab page sees them: when the page shows, panels that a
 * scroll slid away come back, and a pending automatic show is dropped with the page.
 */
public class SlideDelegate {
    private Activity activity;

    public SlideDelegate(Activity activity) {
        this.activity = activity;
    }

    private SlidePanelController getPanel() {
        return activity instanceof MainFrameHost ? ((MainFrameHost) activity).getSlidePanel() : null;
    }

    public void show() {
        SlidePanelController panel = getPanel();
        if (panel != null) {
            panel.showPanels(true);
        }
    }

    public void release() {
        SlidePanelController panel = getPanel();
        if (panel != null) {
            panel.cancelAutoShow();
        }
        activity = null;
    }
}
