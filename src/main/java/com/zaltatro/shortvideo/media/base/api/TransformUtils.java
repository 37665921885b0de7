package com.zaltatro.shortvideo.media.base.api;

/**
 * Sizes for transcoding.
 */
public class TransformUtils {

    private TransformUtils() {
    }

    /**
     * The size of width x height scaled down, keeping its ratio, to fit within maxWidth x
     * maxHeight (unchanged when it fits); sides are even, as encoders need.
     */
    public static TranscodeParams computerParamsRatio(int width, int height, int maxWidth, int maxHeight) {
        float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
        TranscodeParams params = new TranscodeParams();
        params.totalWidth = Math.max(2, Math.round(width * scale) / 2 * 2);
        params.totalHeight = Math.max(2, Math.round(height * scale) / 2 * 2);
        return params;
    }
}
