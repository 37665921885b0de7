package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.modul.doublestream.delegate.DoubleStreamController;

/**
 * The avatar page's cover crop under the name the page creates it by: the 3D star's
 * {@link AbsStarCropCoverDelegate} over the page's avatar controller (its pinch, drag and frame).
 * Its messages (910, 12227) go to the page, which is the activity.
 */
public class CoverPanel extends AbsStarCropCoverDelegate {

    public CoverPanel(Activity activity, Handler.Callback callback, DoubleStreamController controller) {
        super(activity, null, controller);
    }

    /** The page's state 1: the crop shows over the avatar. */
    public void showState(int state) {
        show(state);
    }

    /** The page's cover layout, which the crop uses as its own view. */
    @Override
    public void bindView(View view) {
        setCoverView(view);
    }
}
