/*
 * Full-screen PK style with the simple style's votes and countdown. bindView finds the full-screen
 * PK layout inside the given room root and attaches it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * 才艺PK的完整样式（全屏PK）：与简易样式一样显示票数和倒计时，它的布局在房间的根视图里找。
 */
public class ArtPkFullDelegate extends ArtPkSimpleDelegate {

    public ArtPkFullDelegate(Activity activity, BaseContextHolder contextHolder, View root, MediaContext mediaContext,
                             boolean isAnchor) {
        super(activity, root, mediaContext, isAnchor);
    }

    /** 房间的根视图：全屏PK的布局 */
    @Override
    public void bindView(View root) {
        if (root != null) {
            // If the layout is a ViewStub, the parent's attachView inflates it. A missing id
            // passes null, which leaves the views unset.
            attachView(root.findViewById(ResourceIds.IdRes.fullPkLayout));
        }
    }
}
