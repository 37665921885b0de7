package com.zaltatro.fanxing.livebase;

import android.os.Bundle;

/**
 * onSave and onRestore must agree on the Bundle keys they use.
 */
public interface PlayStatusHelper {
    void onSave(Bundle bundle);

    void onRestore(Bundle bundle);

    void setState(int state);

    void play();

    default void updatePlayStatus(int state) {
        setState(state);
    }

    /**
     * Starts the upload flow with the page's parameters: onSave checks login and phone binding
     * first.
     */
    default void start(Bundle bundle) {
        onSave(bundle);
    }

    /**
     * Goes straight to the upload entry with the parameters, as onRestore does.
     */
    default void dispatch(Bundle bundle) {
        onRestore(bundle);
    }
}
