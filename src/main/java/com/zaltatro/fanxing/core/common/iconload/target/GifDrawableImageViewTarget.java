/*
 * Glide target that shows an icon in an ImageView and can cap how many times an animated WebP or
 * GIF plays. The constructor copies the listener, loop count, requested size and fallback drawable
 * from the request builder, and forces a single loop on low-end devices. With a finite loop count,
 * an animation-end callback uses reflection to pull the current frame out of Glide's frame loader
 * and shows a copy of it as a still image, or the fallback drawable if there is no frame. Each
 * load callback reports intrinsic and requested sizes to the listener before passing on to Glide,
 * and clearing also unregisters the end callbacks.
 */
package com.zaltatro.fanxing.core.common.iconload.target;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.Animatable2Compat;
import android.widget.ImageView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.log.LogUtils;
import com.zaltatro.fanxing.core.common.iconload.config.IconPerformConfig;
import com.zaltatro.fanxing.core.common.iconload.listener.IconLoadListener;
import com.zaltatro.fanxing.core.common.iconload.key.IconRequestBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 图标 ImageView 加载目标
 */
public class GifDrawableImageViewTarget extends DrawableImageViewTarget {

    /**
     * Kept so clearAnimationCallback can unregister the end callback. These fields are never
     * reset, so they refer to the last drawable of each kind this target received.
     */
    private WebpDrawable webpDrawable;
    private GifDrawable gifDrawable;
    private IconLoadListener callback;
    /**
     * -1 is Glide's LOOP_FOREVER value. This class treats it as "no limit": no end callback is
     * registered, and none is cleared.
     */
    private int loopCount = -1;
    private Drawable defaultDrawable;
    private int width;
    private int height;

    public GifDrawableImageViewTarget(IconRequestBuilder<ImageView> requestBuilder) {
        super(requestBuilder.getView());
        callback = requestBuilder.getListener();
        loopCount = requestBuilder.getLoopCount();
        // Low-end devices play the animation once whatever loop count was requested, which lowers
        // the decoding work after the first pass.
        if (IconPerformConfig.isLowEnd()) {
            // gif展示降级
            Logger.debug("star_level_icon", "GifDrawableImageViewTarget: GifDrawableImageViewTarget: 低端设备");
            loopCount = 1;
        }
        width = requestBuilder.getWidth();
        height = requestBuilder.getHeight();
        defaultDrawable = requestBuilder.getDefaultDrawable();
    }

    @Override
    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
        if (resource instanceof WebpDrawable) {
            webpDrawable = (WebpDrawable) resource;
            // The loop count is applied before super.onResourceReady sets the drawable and starts
            // it, so the first playback already respects the limit.
            webpDrawable.setLoopCount(loopCount);
            // Only a finite loop count ends, so the end callback is needed only then.
            if (loopCount != -1) {
                webpDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        Logger.debug("star_level_icon", "GifDrawableImageViewTarget: onAnimationEnd: ");
                        try {
                            // Reflection chain: WebpDrawable.state, then WebpState.frameLoader,
                            // then WebpFrameLoader.getCurrentFrame(). If Glide renames any of
                            // these, one of the catches below runs and the view keeps whatever it
                            // showed last.
                            Field stateField = WebpDrawable.class.getDeclaredField("state");
                            stateField.setAccessible(true);
                            Field webpStateField = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDrawable$WebpState").getDeclaredField("frameLoader");
                            webpStateField.setAccessible(true);
                            Method method = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpFrameLoader").getDeclaredMethod("getCurrentFrame");
                            method.setAccessible(true);
                            Bitmap bitmap = (Bitmap) method.invoke(webpStateField.get(stateField.get(webpDrawable)));
                            if (bitmap != null) {
                                Logger.debug("star_level_icon", "GifDrawableImageViewTarget: onAnimationEnd: 1");
                                // The copy gives the view its own immutable bitmap, separate from
                                // the frame loader's buffer.
                                Bitmap bitmap1 = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                                BitmapDrawable drawable1 = new BitmapDrawable(view.getResources(), bitmap1);
                                view.setImageDrawable(drawable1);
                            } else {
                                LogUtils.error("star_level_icon", "GifDrawableImageViewTarget", "onResourceReady: onAnimationEnd: 显示默认兜底图");
                                // Shown when the loader has no current frame; if the builder gave
                                // no default, this clears the image.
                                view.setImageDrawable(defaultDrawable);
                            }
                        } catch (NoSuchFieldException e) {
                            LogUtils.error("star_level_icon", "GifDrawableImageViewTarget", "onResourceReady: onAnimationEnd: NoSuchFieldException: " + e.getMessage());
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            LogUtils.error("star_level_icon", "GifDrawableImageViewTarget", "onResourceReady: onAnimationEnd: ClassNotFoundException: " + e.getMessage());
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            LogUtils.error("star_level_icon", "GifDrawableImageViewTarget", "onResourceReady: onAnimationEnd: IllegalAccessException: " + e.getMessage());
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            LogUtils.error("star_level_icon", "GifDrawableImageViewTarget", "onResourceReady: onAnimationEnd: NoSuchMethodException: " + e.getMessage());
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            LogUtils.error("star_level_icon", "GifDrawableImageViewTarget", "onResourceReady: onAnimationEnd: InvocationTargetException: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (resource instanceof GifDrawable) {
            gifDrawable = (GifDrawable) resource;
            // Mirrors the WebP branch using GifDrawable's state, frameLoader and GifFrameLoader,
            // but its failures are only printed as stack traces, not logged.
            gifDrawable.setLoopCount(loopCount);
            if (loopCount != -1) {
                gifDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        Logger.debug("star_level_icon", "GifDrawableImageViewTarget: onAnimationEnd: ");
                        try {
                            Field stateField = GifDrawable.class.getDeclaredField("state");
                            stateField.setAccessible(true);
                            Field gifStateField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                            gifStateField.setAccessible(true);
                            Method method = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredMethod("getCurrentFrame");
                            method.setAccessible(true);
                            Bitmap bitmap = (Bitmap) method.invoke(gifStateField.get(stateField.get(gifDrawable)));
                            if (bitmap != null) {
                                Logger.debug("star_level_icon", "GifDrawableImageViewTarget: onAnimationEnd: 1");
                                Bitmap bitmap1 = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                                BitmapDrawable drawable1 = new BitmapDrawable(view.getResources(), bitmap1);
                                view.setImageDrawable(drawable1);
                            } else {
                                view.setImageDrawable(defaultDrawable);
                            }
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        // The listener gets the loaded drawable's intrinsic size and the requested width and
        // height before super sets the drawable on the view.
        if (resource != null && callback != null) {
            callback.onIconReady(view, resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), width, height);
        }
        // DrawableImageViewTarget sets the drawable and starts it if it is Animatable, which
        // begins playback under the loop count set above.
        super.onResourceReady(resource, transition);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        Logger.debug("star_level_icon", "GifDrawableImageViewTarget: onLoadStarted: ");
        // Both the placeholder and, in onLoadFailed, the error drawable go to the listener through
        // onPlaceholder, with the same size arguments.
        if (placeholder != null && callback != null) {
            callback.onPlaceholder(view, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight(), width, height);
        }
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Logger.debug("star_level_icon", "GifDrawableImageViewTarget: onLoadFailed: ");
        if (errorDrawable != null && callback != null) {
            callback.onPlaceholder(view, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight(), width, height);
        }
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        Logger.debug("star_level_icon", "GifDrawableImageViewTarget: onLoadCleared: ");
        if (placeholder != null && callback != null) {
            callback.onPlaceholder(view, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight(), width, height);
        }
        // The drawable is first handed back to Glide, then the end callbacks are dropped so a
        // finished-animation handler cannot replace the image of a later request.
        super.onLoadCleared(placeholder);
        clearAnimationCallback();
    }

    @Override
    public void onStart() {
        Logger.debug("star_level_icon", "GifDrawableImageViewTarget: onStart: ");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.debug("star_level_icon", "GifDrawableImageViewTarget: onStop: ");
        super.onStop();
    }

    private void clearAnimationCallback() {
        // Nothing was registered when loopCount is -1, so there is nothing to clear.
        if (loopCount != -1) {
            Logger.debug("star_level_icon", "GifDrawableImageViewTarget: clearAnimationCallback: ");
            if (webpDrawable != null) {
                webpDrawable.clearAnimationCallbacks();
            }
            if (gifDrawable != null) {
                gifDrawable.clearAnimationCallbacks();
            }
        }
    }
}
