/*
 * Forwards each render callback to an optional wrapped listener, skipping it when null, and calls
 * doFinishCallback after both success and failure, so subclasses can undo their work in one place.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base;

public class SimpleRenderFaceLister implements RenderFaceListener {
    private RenderFaceListener mListener;

    public SimpleRenderFaceLister(RenderFaceListener listener) {
        mListener = listener;
    }

    @Override
    public void onStartRender() {
        if (mListener != null) {
            mListener.onStartRender();
        }
    }

    @Override
    public void onFinishRender() {
        if (mListener != null) {
            mListener.onFinishRender();
        }
        // Runs only after the wrapped listener has been told.
        doFinishCallback();
    }

    @Override
    public void onRenderError() {
        if (mListener != null) {
            mListener.onRenderError();
        }
        doFinishCallback();
    }

    public void doFinishCallback() {
    }
}
