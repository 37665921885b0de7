/*
 * Callback reporting a playback position while it moves and once more when it ends.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

public interface ProgressListener {
    void onProgressUpdate(int currentPosition);
    void onProgressEnd(int currentPosition);
}
