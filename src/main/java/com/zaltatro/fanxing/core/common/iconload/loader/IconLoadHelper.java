/*
 * Public entry points that turn a request key into an icon on an ImageView, in a TextView span, or
 * as a returned Drawable, by calling IconLoadEngine and then sizing the result. Animated icons go
 * through the Glide path, and static ones through the cached bitmap path. Two shared sizers apply
 * the size: imageSizer for ImageViews and spanSizer for Drawables whose bounds are set directly.
 * loadNormalIconWithTag tags the view with the request key so that a late callback for a reused
 * view is ignored.
 */
package com.zaltatro.fanxing.core.common.iconload.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.core.common.iconload.strategy.IconLoadListener;
import com.zaltatro.fanxing.core.common.iconload.strategy.ImageViewSizer;
import com.zaltatro.fanxing.core.common.iconload.strategy.SpanSizer;
import com.zaltatro.fanxing.core.common.iconload.key.IconRequestBuilder;
import com.zaltatro.fanxing.core.common.iconload.key.IconRequestKey;
import com.zaltatro.fanxing.resources.ResourceIds;

public class IconLoadHelper {

    /**
     * Shared by all calls; passed into request builders and also called directly in the callbacks
     * below.
     */
    private static IconLoadListener imageSizer = new ImageViewSizer();
    private static IconLoadListener spanSizer = new SpanSizer();

    /**
     * The builder asks for loopCount(-1); the callback sizes the view to the drawable's intrinsic
     * size before setting it, and a null drawable clears the view.
     */
    public static void loadIcon(Context context, final ImageView view, IconRequestKey requestKey, final int width, final int height, Drawable fallback) {
        if (context == null) return;
        IconLoadEngine.loadGifDrawable(
                IconRequestBuilder.of(context, requestKey, view).sizer(imageSizer)
                        .size(width, height).placeholder(fallback).loopCount(-1),
                new IconLoadEngine.DrawableCallback() {
                    @Override
                    public void onResult(Drawable drawable) {
                        if (drawable != null) {
                            imageSizer.applySize(view, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), width, height);
                        }
                        view.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * Returns a drawable at once for the caller to place in text; the animated icon is loaded
     * later, on the main thread, into the TextView through the engine.
     */
    public static Drawable loadIconSpan(Context context, TextView textView, IconRequestKey requestKey, int align, int width, int height, Drawable fallback) {
        if (context == null) {
            Logger.debug("star_level_icon", "DyIconLoadHelper: loadIconSpan: return null");
            return null;
        }
        if (fallback != null) {
            spanSizer.applySize(fallback, fallback.getIntrinsicWidth(), fallback.getIntrinsicHeight(), width, height);
        } else {
            Logger.debug("star_level_icon", "DyIconLoadHelper: loadIconSpan: 1");
            // With no fallback the default icon is used with zero bounds, so it takes no visible
            // space in the text.
            fallback = context.getResources().getDrawable(ResourceIds.DrawableRes.defaultIcon);
            fallback.setBounds(0, 0, 0, 0);
        }
        // Without a TextView there is nothing to load into, so only the sized fallback is
        // returned.
        if (textView == null) {
            return fallback;
        }
        IconLoadEngine.loadGifSpan(
                IconRequestBuilder.of(context, requestKey, textView).sizer(spanSizer).size(width, height).align(align).placeholder(fallback));
        return fallback;
    }


    //通用图标加载
    public static void loadNormalIcon(final ImageView view, IconRequestKey requestKey,
                                      final int width, final int height, final Drawable placeholder) {
        // Always passes true, so the load always starts.
        loadNormalIconWithTag(view, requestKey, width, height, placeholder, true);
    }

    //通用图标加载
    public static void loadNormalIconWithTag(final ImageView view, final IconRequestKey requestKey,
                                      final int width, final int height, final Drawable placeholder,
                                      boolean loadWithTag) {

        // The placeholder shows at once, sized the same way the loaded icon will be.
        if (placeholder != null) {
            imageSizer.applySize(view, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight(), width, height);
        }
        view.setImageDrawable(placeholder);//先设置为兜底图, 快速显示
        // With loadWithTag false the tag is cleared and no load starts, leaving only the
        // placeholder; clearing also makes any earlier pending callback for this view ignore its
        // result.
        if (!loadWithTag) {
            view.setTag(ResourceIds.IdRes.iconRequestTag, null);
            return;
        }
        // The callbacks compare by reference, so a result applies only while this same key object
        // is still on the view; a later call with a new but equal key counts as different.
        view.setTag(ResourceIds.IdRes.iconRequestTag, requestKey);//把请求的图标设置为tag, 这时候回调时就知道是否需要更新图标了
        IconLoadEngine.loadDrawable(requestKey,
                new IconLoadEngine.LoadCallback<IconRequestKey, Drawable>() {
                    @Override
                    public void onSuccess(IconRequestKey key, Drawable drawable) {
                        // This can also run synchronously on a memory hit, before
                        // loadNormalIconWithTag returns.
                        if (view.getTag(ResourceIds.IdRes.iconRequestTag) != key) {
                            Logger.debug("star_level_icon", "DyIconLoadHelper: loadNormalIcon: static onSuccess: return");
                            return;
                        }
                        imageSizer.applySize(view, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), width, height);
                        // Clearing the tag after a match means any further callback for this
                        // request is ignored.
                        view.setTag(ResourceIds.IdRes.iconRequestTag, null);
                        view.setImageDrawable(drawable);
                    }

                    @Override
                    public void onFailed() {
                        // Uses the captured requestKey: with a null key the engine fails at once,
                        // the tag is also null, so the check passes and the placeholder is shown.
                        if (view.getTag(ResourceIds.IdRes.iconRequestTag) != requestKey) {
                            Logger.debug("star_level_icon", "DyIconLoadHelper: loadNormalIcon: static onFailed: return");
                            return;
                        }
                        Logger.debug("star_level_icon", "DyIconLoadHelper: loadNormalIcon: static onFailed: 显示兜底图");
                        if (placeholder != null) {
                            imageSizer.applySize(view, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight(), width, height);
                        }
                        view.setTag(ResourceIds.IdRes.iconRequestTag, null);
                        view.setImageDrawable(placeholder);
                    }
                });
    }

    //通用图标加载
    public static Drawable getNormalIcon(Context context, IconRequestKey requestKey,
                                         final int width, final int height, final Drawable placeholder) {
        if (context == null) {
            Logger.debug("star_level_icon", "DyIconLoadHelper: getNormalIcon: return null");
            return null;
        }
        // Reads from disk on the calling thread when the bitmap is not in memory.
        Drawable dr = IconLoadEngine.getDrawable(requestKey);
        if (dr == null) {
            Logger.debug("star_level_icon", "DyIconLoadHelper: getNormalIcon: 显示兜底图");
            if (placeholder != null) {
                spanSizer.applySize(placeholder, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight(), width, height);
            }
            return placeholder;
        }
        // spanSizer works on the drawable itself, so the returned drawable carries bounds for the
        // requested size.
        spanSizer.applySize(dr, dr.getIntrinsicWidth(), dr.getIntrinsicHeight(), width, height);
        return dr;
    }
}
