/*
 * Callbacks handed with an item to the render view's playAnimation, covering resource loading,
 * render errors, repeats and finishing.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.render;

import com.zaltatro.fanxing.allinone.watch.gift.core.render.a.AnimationItem;

public interface RenderListener {

    void onLoadResFail(AnimationItem item);

    void onLoadResSuccess(AnimationItem item);

    void onErrorRender(AnimationItem item);

    void onFinishRender(AnimationItem item);

    void onRepeatRender(AnimationItem item);

    void onFinishingRender(AnimationItem item);
}
