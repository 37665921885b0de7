package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

/**
 * The KuMao row of the headline dialog: it shows the vertical certification toast.
 */
class HeadlineKumaoClickListener extends VerticalCertToastClickListener {

    HeadlineKumaoClickListener(HeadlineClickListener headlineClickListener) {
        super(headlineClickListener);
    }
}
