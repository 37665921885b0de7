package com.zaltatro.fanxing.allinone.base.faimage;

/**
 * Blur of a loaded image: the output size, the blur radius, a tint (alpha over r, g, b) drawn
 * before blurring, and the fit: {@link #FIT_CROP} scales the image to fill the output first,
 * {@link #FIT_STRETCH} stretches it into a centred square.
 */
public class BlurParam {
    public static final int FIT_STRETCH = 0;
    public static final int FIT_CROP = 1;

    private final int width;
    private final int height;
    private final float radius;
    private final int alpha;
    private final int red;
    private final int green;
    private final int blue;
    private final int fit;

    public BlurParam(int width, int height, float radius, int alpha) {
        this(width, height, radius, alpha, 0, 0, 0, FIT_STRETCH);
    }

    public BlurParam(int width, int height, float radius, int alpha, int red, int green, int blue, int fit) {
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.fit = fit;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getRadius() {
        return radius;
    }

    public int getAlpha() {
        return alpha;
    }

    public int[] getRgb() {
        return new int[]{red, green, blue};
    }

    public int getFit() {
        return fit;
    }

    public String getKey() {
        return width + "x" + height + "," + radius + "," + alpha + "," + red + "," + green + "," + blue + "," + fit;
    }
}
