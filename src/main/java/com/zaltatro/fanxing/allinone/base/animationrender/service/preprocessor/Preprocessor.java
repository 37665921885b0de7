package com.zaltatro.fanxing.allinone.base.animationrender.service.preprocessor;

import android.content.Context;

/**
 * Loads an animation package's config from its folder and prepares its files; null when it can't.
 */
public interface Preprocessor {

    Object loadModel(Context context, String dirPath, PreprocessParams params);
}
