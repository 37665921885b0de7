/*
 * Runs one avatar render. It registers a step-one callback on AvatarHelper, drains
 * GLThreadExecutor, then starts initAvatar with a step-two callback. Both callbacks write
 * stepFlags, and whichever reports second calls deliverResult or notifyFailure. deliverResult
 * scales the bitmap and asks AvatarHelper to generate the face.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.base.fasense.core.AvatarHelper;
import com.zaltatro.fanxing.allinone.base.fasense.core.glutils.GLThreadExecutor;
import com.zaltatro.fanxing.allinone.base.fasense.core.util.AvatarUtils;

final class RenderTask implements Runnable {

    final int initFlags;
    final String modelPath;
    final AvatarCallback callback;
    /**
     * Holds the caller's scale argument and is passed unchanged to genFaceFromBitmap.
     */
    final boolean enableFlag;
    final Bitmap bitmap;
    final int width;
    final int height;
    // 两步初始化的结果位：0x01/0x10 为第一步成功/失败，0x0100/0x1000 为第二步成功/失败
    int stepFlags;

    RenderTask(int initFlags,
               Bitmap bitmap, int width, int height,
               boolean enableFlag,
               AvatarCallback callback, String modelPath) {
        this.initFlags = initFlags;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.enableFlag = enableFlag;
        this.callback = callback;
        this.modelPath = modelPath;
        this.stepFlags = 0;
    }


    @Override
    public void run() {
        // Registered before initAvatar starts, so the step-one callback is in place when
        // initialization begins.
        AvatarHelper.getInstance().setAvatarListener(new RenderStepOneCallback(this));

        GLThreadExecutor.getInstance().drain();

        AvatarHelper.getInstance().initAvatar(new RenderStepTwoCallback(this), initFlags);
    }

    final void deliverResult() {
        // The bitmap is scaled to width by height before face generation, 720 by 720 unless the
        // caller chose otherwise.
        Bitmap scaled = AvatarUtils.scaleBitmap(bitmap, width, height);
        AvatarHelper.getInstance().genFaceFromBitmap(scaled, enableFlag, callback, modelPath);
    }

    /**
     * Failure reaches the caller as null materials followed by a null bitmap.
     */
    final void notifyFailure() {
        callback.getMaterials(null);
        callback.onBitmap(null);
    }

}
