/*
 * Same as AbsoluteSizeSpan(sizePx), which reads the size as pixels.
 */
package com.zaltatro.fanxing.allinone.common.utils.span;

import android.text.style.AbsoluteSizeSpan;

/** 以像素指定的字号。 */
public class TextSizeSpan extends AbsoluteSizeSpan {
    public TextSizeSpan(int sizePx) {
        super(sizePx);
    }
}
