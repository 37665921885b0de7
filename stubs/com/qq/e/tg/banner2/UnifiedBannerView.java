// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the view a
// banner ad is shown in. There is no ad server, so it stays empty.
package com.qq.e.tg.banner2;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {

    public UnifiedBannerView(Context context) {
        super(context);
    }
}
