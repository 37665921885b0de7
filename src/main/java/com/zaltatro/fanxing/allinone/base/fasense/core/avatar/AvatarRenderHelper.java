/*
 * Entry point for building an avatar from a bitmap. It checks the arguments and, when they hold,
 * queues a RenderTask on TaskDispatcher, which runs the two-step initialization and later hands
 * the result to the callback. Missing input is reported to the callback at once, or thrown as an
 * exception in a debug environment.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famultitask.dispatcher.TaskDispatcher;
import com.zaltatro.fanxing.allinone.base.faliverecorder.config.DebugConfigHolder;

/**
 * 类说明：分步调用初始化
 */
public class AvatarRenderHelper {

    public static void render(Bitmap bitmap,
                              boolean scale,
                              AvatarCallback callback,
                              String modelPath,
                              int flags) {
        // Uses a default target size of 720 by 720.
        render(bitmap, 720, 720, scale, callback, modelPath, flags);
    }

    public static void render(Bitmap bitmap,
                              int width, int height,
                              boolean scale,
                              AvatarCallback callback,
                              String modelPath,
                              int flags) {
        // Without a callback nothing could receive the result, so no work is queued.
        if (callback == null)
            return;

        if (TextUtils.isEmpty(modelPath) || bitmap == null) {
            if (DebugConfigHolder.config.isDebugEnvironment())
                throw new RuntimeException("baseModel/bitmap cannot be empty!");
            // Reports failure the same way RenderTask.notifyFailure does: null materials first,
            // then a null bitmap.
            callback.getMaterials(null);
            callback.onBitmap(null);
            return;
        }

        TaskDispatcher.post(new RenderTask(flags, bitmap, width, height, scale, callback, modelPath));
    }

}
