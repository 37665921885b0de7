/*
 * A tab page that gives TabFocusFragment its layout resource and carries a page id annotation. Its
 * onCreate adds nothing beyond the superclass.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.playpage;

import android.os.Bundle;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.modul.mainframe.ui.TabFocusFragment;

@PageInfoAnnotation(id = 377229211)
public class TogetherTabFragment extends TabFocusFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutIds.togetherTab;
    }
}
