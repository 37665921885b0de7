package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OpenStarInfoEntity;

/**
 * Drives the star's dynamics dialog: once the dialog's view shows a star, the dialog is told to
 * refresh (it reports the page shown); without a star there is nothing to show and it is told to
 * close.
 */
public class StarDynamicController {

    public interface ControllerListener {
        void onRefresh();

        void onClose();
    }

    private View rootView;
    private ControllerListener listener;

    /** The dialog's host activity; the controller needs only the dialog's view. */
    public StarDynamicController(Activity activity) {
    }

    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    public void attachView(View view) {
        this.rootView = view;
    }

    public void setStarInfo(OpenStarInfoEntity star) {
        if (listener == null || rootView == null) {
            return;
        }
        if (star == null || star.starKugouId <= 0) {
            listener.onClose();
        } else {
            listener.onRefresh();
        }
    }

    /** Whether the room the dialog opened in is live now. */
    public boolean isLiveMode() {
        return LiveRoomConfig.isLiveActive();
    }

    public void release() {
        listener = null;
        rootView = null;
    }
}
