package com.zaltatro.fanxing.common.view.menucard;

import android.view.View;

/**
 * Fades a separate center view by swipe distance. The page itself is only hidden once it is more
 * than one position away.
 */
public class CenterFadeTransformer implements MenuCard.PageTransformer {

    private View centerView;

    public void setCenterView(View centerView) {
        this.centerView = centerView;
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        } else { // [-1,1]
            // The center view's alpha is |position| / 2, so 0 at rest and 0.5 a full page away.
            // Without a center view this step is skipped.
            if (centerView != null) {
                centerView.setAlpha(Math.abs(position / 2));
            }
        }
    }
}
