/*
 * Callbacks for a face effect's start, successful finish and failure.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base;

public interface RenderFaceListener {
    //开始渲染
    void onStartRender();

    //渲染成功
    void onFinishRender();

    //渲染失败
    void onRenderError();
}
