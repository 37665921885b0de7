/*
 * Fluent builder for a GradientDrawable background: setters record fill, gradient, corners, shape
 * and stroke, and each build call creates a new drawable from the recorded state. The self-typed T
 * parameter lets subclasses such as ShapeDrawableBuilder keep their own type through chained
 * calls. The unchecked cast of this to T relies on each subclass naming itself as T. Many setters
 * are alternate names for the same field, so the last call wins.
 */
package com.zaltatro.fanxing.allinone.common.utils.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * 纯色或渐变、带圆角与描边的矩形背景
 */
@SuppressWarnings("unchecked")
public class DrawableBuilder<T extends DrawableBuilder<T>> {

    private int color;
    private int[] gradientColors;
    /**
     * Gradient direction, used only when two or more gradient colours are set.
     */
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    /**
     * Uniform radius; it is ignored while cornerRadii is non-null, and also when it is zero or
     * negative.
     */
    private float cornerRadius;
    /**
     * Eight values, an x and a y radius for each corner, in the order
     * GradientDrawable.setCornerRadii expects.
     */
    private float[] cornerRadii;
    private int strokeWidth;
    private int strokeColor;
    private int shape = GradientDrawable.RECTANGLE;

    public static DrawableBuilder create() {
        return new DrawableBuilder();
    }

    public static DrawableBuilder builder() {
        return new DrawableBuilder();
    }

    public T setColor(int color) {
        this.color = color;
        return (T) this;
    }

    public T setSolidColor(int color) {
        return setColor(color);
    }

    public T solidColor(int color) {
        return setColor(color);
    }

    public T setCornerRadius(float radius) {
        this.cornerRadius = radius;
        // Clearing cornerRadii lets this uniform radius take effect in build, because per-corner
        // radii would otherwise win.
        this.cornerRadii = null;
        return (T) this;
    }

    public T cornerRadius(float radius) {
        return setCornerRadius(radius);
    }

    public T setCorner(float radius) {
        return setCornerRadius(radius);
    }

    /** 左上、右上、右下、左下四个角的半径 */
    public T setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each corner's radius is written twice, as x and y. For example, (8, 8, 0, 0) rounds only
        // the top corners, with 8-pixel circular arcs.
        this.cornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        return (T) this;
    }

    /** GradientDrawable.RECTANGLE 或 OVAL 等 */
    public T corners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public T radius(float radius) {
        return cornerRadius(radius);
    }

    public T setShape(int shape) {
        this.shape = shape;
        return (T) this;
    }

    public T setStroke(int width, int color) {
        this.strokeWidth = width;
        this.strokeColor = color;
        return (T) this;
    }

    public T setStrokeWidth(int width) {
        this.strokeWidth = width;
        return (T) this;
    }

    public T strokeWidth(int width) {
        return setStrokeWidth(width);
    }

    public T setStrokeColor(int color) {
        this.strokeColor = color;
        return (T) this;
    }

    public T strokeColor(int color) {
        return setStrokeColor(color);
    }

    public T gradient(GradientDrawable.Orientation orientation, int[] colors) {
        this.orientation = orientation;
        this.gradientColors = colors;
        return (T) this;
    }

    public T setGradient(GradientDrawable.Orientation orientation, int[] colors) {
        return gradient(orientation, colors);
    }

    public GradientDrawable build() {
        GradientDrawable drawable;
        // A single gradient colour cannot form a gradient, so it becomes the solid fill. A null or
        // empty array falls back to color, which is 0 (transparent) if it was never set.
        if (gradientColors != null && gradientColors.length > 1) {
            drawable = new GradientDrawable(orientation, gradientColors);
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(gradientColors != null && gradientColors.length == 1 ? gradientColors[0] : color);
        }
        // The shape is set before the radii; in GradientDrawable, corner radii only affect
        // RECTANGLE shapes.
        drawable.setShape(shape);
        if (cornerRadii != null) {
            drawable.setCornerRadii(cornerRadii);
        } else if (cornerRadius > 0) {
            drawable.setCornerRadius(cornerRadius);
        }
        // A stroke is drawn only for a positive width; a stroke colour set without a width has no
        // effect.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
