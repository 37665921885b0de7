package com.zaltatro.fanxing.allinone.base.animationrender.agent;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.base.animationrender.service.render.AnimationRenderer;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.FAElvAnimationRender;

import java.io.File;

/**
 * Makes the renderer that plays an animation's resource directory in a root view.
 */
public class AnimationRenderAgent {

    /**
     * The renderer for the resources under dirPath, shown in rootView; null when the directory is
     * missing, so there is nothing to play.
     */
    public AnimationRenderer createRender(ViewGroup rootView, String dirPath) {
        if (rootView == null || TextUtils.isEmpty(dirPath) || !new File(dirPath).isDirectory()) {
            return null;
        }
        return new FAElvAnimationRender(rootView);
    }
}
