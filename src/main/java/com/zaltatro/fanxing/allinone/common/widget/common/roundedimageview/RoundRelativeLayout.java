/*
 * Adds nothing to the widget package's rounded RelativeLayout; it only makes that same class
 * available under the rounded-image package.
 */
package com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/** The rounded RelativeLayout under the rounded-image package's name. */
public class RoundRelativeLayout extends com.zaltatro.fanxing.allinone.common.widget.common.RoundRelativeLayout {
    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
