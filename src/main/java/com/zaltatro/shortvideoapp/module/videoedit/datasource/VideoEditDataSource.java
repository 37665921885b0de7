package com.zaltatro.shortvideoapp.module.videoedit.datasource;

import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.entity.SVFilterDataEntity;
import com.zaltatro.shortvideoapp.module.videoedit.entity.RecommentCanvas;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoCanvasEntity;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;

import java.util.List;

/**
 * The video editor's data as its panels and adapters read it: the edit queue and the item being
 * edited, the edit mode and style, the filter, and the effects the current video allows.
 */
public interface VideoEditDataSource {

    /** The item being edited, or null. */
    VideoEditPlayParam getPlayParam();

    List<VideoEditPlayParam> getParams();

    VideoEditPlayParam getParamAt(int index);

    /** The index the clip panel opens on. */
    int getStartIndex();

    int getVideoCount();

    /** How many videos the queue needs before the multi-video functions show. */
    int getThresholdCount();

    /** 2 for the beat editor, 3 for a template; other values are the plain editor. */
    int getEditMode();

    int getUiStyle();

    boolean isDuangAvailable();

    boolean isDuangApplied();

    int getFilterIndex();

    void setFilter(SVFilterDataEntity filter);

    /** A time in ms as the panels show it. */
    String formatTime(long timeMs);

    /** The record session being edited. */
    RecordSession getEditInfo();

    /** Where the materials came from (2: a template). */
    int getSourceType();

    /** The canvases: the user's picture (0), the blurred frame (1), the recommended ones, the colours. */
    List<VideoCanvasEntity> getCanvasList();

    /** The index of the canvas in use, or -1 when none was chosen. */
    int getSelectedCanvasIndex();

    void setRecommendCanvases(List<RecommentCanvas> canvases);

    /** Shows the preview again with the current edits. */
    void refreshPreview();
}
