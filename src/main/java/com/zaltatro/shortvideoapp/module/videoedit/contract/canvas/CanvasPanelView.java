package com.zaltatro.shortvideoapp.module.videoedit.contract.canvas;

import android.content.Context;
import android.view.View;

import com.zaltatro.shortvideo.common.mvp.ViewPresenter;
import com.zaltatro.shortvideoapp.module.videoedit.datasource.VideoEditDataSource;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;

/**
 * The canvas (background) panel of the video editor as the editor drives it.
 */
public interface CanvasPanelView {
    Context getContext();

    boolean isActivityFinished();

    void setPresenter(ViewPresenter presenter);

    void setEditor(VideoEditDataSource editor);

    void bindViews(View rootView);

    /** Loads the server's recommended canvases (downloading their pictures) into the editor. */
    void fetchRecommendCanvases();

    void showPanel(VideoEditPlayParam param);
}
