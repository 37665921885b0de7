package com.zaltatro.fanxing.allinone.base.faimage;

/**
 * Base of the transforms that an engine accepts. The key names the transform in the engine's
 * caches: two transforms with one key must give the same bitmap.
 */
public abstract class FABaseTransformation implements ImageTransformation {

    public String getKey() {
        return getClass().getName();
    }
}
