package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The index strip beside a song list. Only its type is named (SearchTipAdapter keeps an unused
 * field of it), so it is a plain view.
 */
public class IndexView extends View {

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
