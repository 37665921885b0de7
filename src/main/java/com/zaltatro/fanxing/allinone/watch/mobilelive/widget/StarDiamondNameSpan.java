package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;

/**
 * A star diamond user's name in the enter-room bar: {@link NameGradientSpan}'s gradient.
 */
public class StarDiamondNameSpan extends NameGradientSpan {

    public StarDiamondNameSpan(Context context, String name) {
        super(context, name);
    }
}
