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
}
