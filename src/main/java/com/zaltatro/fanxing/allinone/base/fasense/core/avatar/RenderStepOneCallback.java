/*
 * Receives the first of RenderTask's two initialization results and, together with
 * RenderStepTwoCallback, uses stepFlags to act once both results have arrived.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;

class RenderStepOneCallback implements InitCallback {

    final RenderTask renderTask;

    RenderStepOneCallback(RenderTask renderTask) {
        this.renderTask = renderTask;
    }


    @Override
    public void onStepResult(int ret) {
        // Acts only if step two already reported: its success (0x0100) delivers the result and its
        // failure (0x1000) reports failure. Then 0x01 is recorded.
        if (ret == 0) {
            if (renderTask.stepFlags == 0x0100) {
                renderTask.deliverResult();
            } else if (renderTask.stepFlags == 0x1000) {
                renderTask.notifyFailure();
            }
            renderTask.stepFlags |= 0x01;
        } else {
            // A non-zero stepFlags means this is the second report, so failure is sent. 0x10
            // records this failure.
            if (renderTask.stepFlags != 0) {
                renderTask.notifyFailure();
            }
            renderTask.stepFlags |= 0x10;
        }
    }

}
