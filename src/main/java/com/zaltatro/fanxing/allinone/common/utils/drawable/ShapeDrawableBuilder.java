/*
 * DrawableBuilder typed to itself, adding int overloads that turn a whole-number radius into the
 * float uniform radius. For example, setRadius(12) sets 12f and clears any per-corner radii.
 */
package com.zaltatro.fanxing.allinone.common.utils.drawable;

/**
 * 矩形背景构建器的另一个名字，与 common.utils.drawable.DrawableBuilder 相同
 */
public class ShapeDrawableBuilder extends com.zaltatro.fanxing.allinone.common.utils.drawable.DrawableBuilder<ShapeDrawableBuilder> {

    public ShapeDrawableBuilder setRadius(int radius) {
        return setCornerRadius(radius);
    }

    public ShapeDrawableBuilder setCornerRadius(int radius) {
        return setCornerRadius((float) radius);
    }
}
