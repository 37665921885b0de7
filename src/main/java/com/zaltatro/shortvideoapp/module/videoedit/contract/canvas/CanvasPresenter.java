package com.zaltatro.shortvideoapp.module.videoedit.contract.canvas;

import com.zaltatro.shortvideo.common.mvp.ViewPresenter;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoCanvasEntity;

/**
 * What the canvas panel asks of the editor: preview a canvas, and keep or drop the choice.
 */
public interface CanvasPresenter extends ViewPresenter {
    void applyCanvas(VideoCanvasEntity canvas);

    void confirm();

    void cancel();
}
