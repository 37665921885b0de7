package com.zaltatro.fanxing.allinone.base.image.glide4.transformations;

/**
 * The rounded-corner transformation under its second name.
 */
public class CornerTransformation extends RoundCornerTransformation {

    public CornerTransformation(int radius) {
        super(radius);
    }
}
