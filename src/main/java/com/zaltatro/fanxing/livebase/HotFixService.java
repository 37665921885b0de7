/*
 * Declares patch loading, patch applying and auto-update switching, each given a Context.
 */
package com.zaltatro.fanxing.livebase;

import android.content.Context;

public interface HotFixService {
    void loadPatch(Context context, String path);

    void setAutoUpdate(Context context, boolean enabled);

    void applyPatch(Context context, String path);
}
