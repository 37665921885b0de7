/*
 * Adds nothing to EmoticonGridView; it only offers the same two constructors under its own type.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 会员表情格子，同 {@link EmoticonGridView}
 */
public class EmoticonVipGridView extends EmoticonGridView {

    public EmoticonVipGridView(Context context) {
        super(context);
    }

    public EmoticonVipGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
