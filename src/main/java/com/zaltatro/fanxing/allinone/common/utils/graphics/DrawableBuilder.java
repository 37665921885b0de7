package com.zaltatro.fanxing.allinone.common.utils.graphics;

/**
 * 矩形背景构建器的另一个名字，与 common.utils.drawable.DrawableBuilder 相同
 */
public class DrawableBuilder extends com.zaltatro.fanxing.allinone.common.utils.drawable.DrawableBuilder<DrawableBuilder> {
}
