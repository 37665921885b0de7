// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the image view of
// its plug-in core.
package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.widget.ImageView;

public class PlainImageView extends ImageView {

    public PlainImageView(Context context) {
        super(context);
    }
}
