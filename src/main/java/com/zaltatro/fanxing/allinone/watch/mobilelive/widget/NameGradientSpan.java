package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;

/**
 * The same star-diamond name span under the name the entry helpers use.
 */
public class NameGradientSpan extends NameSpan {

    public NameGradientSpan(Context context, String name) {
        super(context, name);
    }
}
