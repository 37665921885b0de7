package com.zaltatro.fanxing.allinone.b;

import com.zaltatro.fanxing.R;

/**
 * Resource ids of this package's code, each equal to the R value of the same resource.
 */
public final class ResIds {

    public static final class id {
        public static final int extraView = R.id.extra_view;
        public static final int fadeView = R.id.fade_view;
        public static final int panelContainer = R.id.panel_container;
        public static final int panelView = R.id.panel_view;
        public static final int sideView = R.id.side_view;
        public static final int slideView = R.id.slide_view;
        public static final int toolbar = R.id.toolbar;

        private id() {
        }
    }

    private ResIds() {
    }
}
