package com.zaltatro.shortvideoapp.module.videoedit.contract.clip;

import android.content.Context;

import com.zaltatro.shortvideo.common.base.BaseCallback;
import com.zaltatro.shortvideoapp.module.videoedit.datasource.VideoEditDataSource;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;

/**
 * The clip panel of the video editor as the editor drives it.
 */
public interface ClipPanelContract {
    Context getContext();

    boolean isShowing();

    void setCallback(BaseCallback callback);

    void setDataSource(VideoEditDataSource editData);

    void showPanel(VideoEditPlayParam playParam);

    /** The editor starts over in the given edit mode. */
    void reset(int editMode);
}
