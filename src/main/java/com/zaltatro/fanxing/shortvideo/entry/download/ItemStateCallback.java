/*
 * Callback for an item's start, progress, view change with recycle flag, and end.
 */
package com.zaltatro.fanxing.shortvideo.entry.download;

import android.view.View;

public interface ItemStateCallback {

    void onStart();

    void onProgress(int progress);

    void onViewChanged(View view, boolean recycle);

    void onEnd();

}
