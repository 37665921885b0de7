package com.zaltatro.fanxing.core.common.iconload.strategy;

/**
 * The size that a picture of width x height takes in the asked size: both given, it fits inside
 * them keeping its shape; one given, the other follows the shape; none given, its own size.
 */
final class IconSizes {
    private IconSizes() {
    }

    static int[] fit(int width, int height, int targetWidth, int targetHeight) {
        if (width <= 0 || height <= 0) {
            return new int[]{Math.max(targetWidth, 0), Math.max(targetHeight, 0)};
        }
        if (targetWidth > 0 && targetHeight > 0) {
            float scale = Math.min(targetWidth / (float) width, targetHeight / (float) height);
            return new int[]{Math.round(width * scale), Math.round(height * scale)};
        }
        if (targetHeight > 0) {
            return new int[]{Math.round(width * targetHeight / (float) height), targetHeight};
        }
        if (targetWidth > 0) {
            return new int[]{targetWidth, Math.round(height * targetWidth / (float) width)};
        }
        return new int[]{width, height};
    }
}
