package com.zaltatro.fanxing.core.common.iconload.processor;

import com.zaltatro.fanxing.core.common.iconload.key.IconRequestKey;

import java.io.File;

/**
 * Finds the file of an icon key; null when the key is not of its scene.
 */
public interface IconProcessor {
    File getFileByKey(IconRequestKey key);
}
