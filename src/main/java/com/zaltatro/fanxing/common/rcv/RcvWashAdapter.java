/*
 * Bridges the session adapter interface to the RcvHelper singleton: it offers itself only while
 * the engine is enabled and turns the helper's callbacks into listener success or failure.
 */
package com.zaltatro.fanxing.common.rcv;

import com.zaltatro.fanxing.allinone.adapter.session.SessionAdapter;
import com.zaltatro.fanxing.liveapi.account.RcvHelper.RecordingCallback;

/**
 * 桥接实现: {@link SessionAdapter}
 */
public class RcvWashAdapter implements SessionAdapter {

    @Override
    public SessionAdapter getSubAdapter() {
        // Returns this only while RcvHelper is enabled, so a disabled engine exposes no
        // sub-adapter.
        return RcvHelper.getInstance() != null && RcvHelper.isEnabled() ? this : null;
    }

    @Override
    public void registerListener(String riskControlData, final SessionListener listener) {
        if (RcvHelper.getInstance() == null || !RcvHelper.isEnabled()) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        // The risk data string is passed as startRecording's verification id; the helper's
        // onError, its success signal, maps to onSuccess and onComplete, its failure signal, maps
        // to onFailure, and a null listener drops both.
        RcvHelper.getInstance().startRecording(riskControlData, new RecordingCallback() {
            @Override
            public void onError(String response) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

}
