/*
 * Produces an avatar bitmap from a photo after two components are ready. It validates the input,
 * then starts the avatar engine and renderer initialisations on a background task, and renders
 * only after both report success. The two status callbacks share one bit mask, so whichever
 * callback arrives second decides between rendering and falling back to null results.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.faliverecorder.debug.RecorderDebug;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ValueCallback2;
import com.zaltatro.fanxing.allinone.base.famultitask.scheduler.TaskScheduler;
import com.zaltatro.fanxing.allinone.base.fasense.core.SenseManager;
import com.zaltatro.fanxing.allinone.base.fasense.core.util.AvatarUtils;
import com.zaltatro.fanxing.allinone.base.fasense.core.glutils.StickerGLThread;

public class AvatarHelper {
    public static void generateAvatar(Bitmap source, boolean isFrontCamera, AvatarCallback avatarCallback, String modelName) {
        // Uses a 720 by 720 base size for the scaled source bitmap.
        generateAvatar(source, 720, 720, isFrontCamera, avatarCallback, modelName);
    }

    public static void generateAvatar(final Bitmap source, final int baseWidth, final int baseHeight, final boolean isFrontCamera, final AvatarCallback avatarCallback, final String modelName) {
        if (avatarCallback == null) {
            return;
        }

        // Invalid input throws in debug builds; otherwise the failure is reported synchronously on
        // the caller's thread with two null callbacks.
        if (TextUtils.isEmpty(modelName) || source == null) {
            if (RecorderDebug.config.isDebug()) {
                throw new RuntimeException("baseModel/bitmap cannot be empty!");
            }

            avatarCallback.getMaterials(null);
            avatarCallback.onBitmap(null);
            return;
        }

        TaskScheduler.runInBackground(new Runnable() {
            // Bit flags: 0x1 / 0x10 first init succeeded / failed, 0x100 / 0x1000 second init succeeded / failed
            private int state = 0x0;

            @Override
            public void run() {
                // On success, this renders if the renderer already succeeded (state exactly 0x100)
                // or falls back if it failed (0x1000). On failure, it falls back whenever the
                // renderer has already reported anything.
                SenseManager.getInstance().initAvatarEngine(new ValueCallback2() {
                    @Override
                    public void onValue(int status) {
                        if (status == 0) {
                            if (state == 0x100) {
                                render();
                            } else if (state == 0x1000) {
                                fallback();
                            }

                            state |= 0x1;
                        } else {
                            if (state != 0) {
                                fallback();
                            }

                            state |= 0x10;
                        }
                    }
                });


                StickerGLThread.getInstance().getSharedContext();

                // Mirror of the engine callback. Example: the engine succeeds first, so state
                // becomes 0x1; the renderer then succeeds, sees 0x1, renders, and state ends as
                // 0x101. If the renderer fails first (0x1000), the later engine success falls back
                // instead.
                SenseManager.getInstance().initRenderer(new ValueCallback2() {
                    @Override
                    public void onValue(int status) {
                        if (status == 0) {
                            if (state == 0x1) {
                                render();
                            } else if (state == 0x10) {
                                fallback();
                            }
                            state |= 0x100;
                        } else {
                            if (state != 0) {
                                fallback();
                            }

                            state |= 0x1000;
                        }
                    }
                });
            }

            void render() {
                SenseManager
                        .getInstance()
                        .renderAvatar(AvatarUtils.scaleBitmap(source, baseWidth, baseHeight), isFrontCamera, avatarCallback, modelName);
            }

            // Reached when both initialisations have answered and at least one failed, giving the
            // same result as the invalid-input path.
            void fallback() {
                avatarCallback.getMaterials(null);
                avatarCallback.onBitmap(null);
            }
        });
    }
}
