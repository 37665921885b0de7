/*
 * Declares init, setMode with an int, attach to a Context, and release.
 */
package com.zaltatro.fanxing.livebase;

import android.content.Context;

public interface LiveStateHelper {
    void init();

    void setMode(int mode);

    void attach(Context context);

    void release();
}
