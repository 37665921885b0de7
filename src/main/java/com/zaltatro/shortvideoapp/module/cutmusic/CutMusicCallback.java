/*
 * Events a cut-music view reports to its owner: confirm with range, cancel, reload.
 */
package com.zaltatro.shortvideoapp.module.cutmusic;

public interface CutMusicCallback {

    void onCutConfirmed(long cutStart, long cutEnd);

    void onCancel();

    void onReload();
}
