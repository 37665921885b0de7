/*
 * Adds nothing to RelativeLayout; both constructors only forward to it, so the layout can be built
 * in code or inflated from XML.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 派对房麦位区域的根布局：装着各麦位的头像与视频画面，宽高由派对房的布局决定。
 */
public class PartyInfoRootLayout extends RelativeLayout {

    public PartyInfoRootLayout(Context context) {
        super(context);
    }

    public PartyInfoRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
