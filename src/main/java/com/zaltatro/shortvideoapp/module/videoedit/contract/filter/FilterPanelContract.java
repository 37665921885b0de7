package com.zaltatro.shortvideoapp.module.videoedit.contract.filter;

import android.content.Context;

import com.zaltatro.shortvideo.common.base.BaseCallback;
import com.zaltatro.shortvideoapp.module.videoedit.datasource.VideoEditDataSource;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;

/**
 * The filter panel of the video editor as the editor drives it.
 */
public interface FilterPanelContract {
    Context getContext();

    boolean isShowing();

    void setCallback(BaseCallback callback);

    void setDataSource(VideoEditDataSource editData);

    void showPanel(VideoEditPlayParam playParam);

    void cancel();
}
