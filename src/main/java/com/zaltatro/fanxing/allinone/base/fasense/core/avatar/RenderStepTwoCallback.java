/*
 * Receives the second of RenderTask's two initialization results, mirroring RenderStepOneCallback
 * on the other bits of stepFlags.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;

class RenderStepTwoCallback implements InitCallback {

    final RenderTask renderTask;

    RenderStepTwoCallback(RenderTask renderTask) {
        this.renderTask = renderTask;
    }


    @Override
    public void onStepResult(int ret) {
        // Acts only if step one already reported: success (0x01) delivers the result and failure
        // (0x10) reports failure. Then 0x0100 is recorded.
        if (ret == 0) {
            if (renderTask.stepFlags == 0x01) {
                renderTask.deliverResult();
            } else if (renderTask.stepFlags == 0x10) {
                renderTask.notifyFailure();
            }
            renderTask.stepFlags |= 0x0100;
        } else {
            // Any earlier bit means both steps have now reported and at least one failed.
            if (renderTask.stepFlags != 0) {
                renderTask.notifyFailure();
            }
            renderTask.stepFlags |= 0x1000;
        }
    }

}
