package com.zaltatro.fanxing.common.widget;

import android.view.View;

/**
 * A view on the update screen that follows the download state. States used by the callers:
 * 1 not started, 2 downloading, 3 finished, 4 failed.
 */
public interface IUpgradeState {

    void setState(int state);

    /** Name UpgradeStateDispatcher uses for the same call. */
    default void onStateChanged(int state) {
        setState(state);
    }

    /** Views with buttons report clicks here; others ignore it. */
    default void setButtonListener(ButtonListener listener) {
    }

    /** Name AppUpdateHelper uses for the same call. */
    default void setOnStateClickListener(ButtonListener listener) {
        setButtonListener(listener);
    }

    interface ButtonListener {
        void onButtonClick(int state, View btn);
    }
}
