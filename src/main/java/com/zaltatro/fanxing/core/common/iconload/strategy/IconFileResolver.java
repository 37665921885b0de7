package com.zaltatro.fanxing.core.common.iconload.strategy;

import com.zaltatro.fanxing.core.common.iconload.key.IconRequestKey;

import java.io.File;

/**
 * Finds the file on disk that holds an icon.
 */
public interface IconFileResolver {
    File load(IconRequestKey key);
}
