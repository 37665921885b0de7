package com.zaltatro.shortvideoapp.module.videoedit.contract.clip;

import android.util.SparseArray;

import com.zaltatro.shortvideo.common.base.BaseCallback;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;

/**
 * What the clip panel tells the editor: the item to show, the range (ms) to preview while the
 * handles move, and whether the clips were confirmed or cancelled.
 */
public interface ClipPanelCallback extends BaseCallback {
    /** The width (px) the panel gives its position label; 0 or less for the default. */
    int getPositionWidth();

    void onParamSelected(VideoEditPlayParam playParam);

    void onTimeRangeChanged(int itemIndex, long startTime, long endTime);

    /** The edited items by their index in the queue; the array is cleared after the call. */
    void onEditsConfirmed(SparseArray<VideoEditPlayParam> editedParams, int index, int editMode);

    void onEditCancelled(VideoEditPlayParam playParam);
}
