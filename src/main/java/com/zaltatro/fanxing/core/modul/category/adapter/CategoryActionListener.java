/*
 * Adds callbacks for anchor selection, anchor actions with a value, the offline footer, header
 * binding and exposure; redeclaring defaults without bodies makes implementers supply them.
 */
package com.zaltatro.fanxing.core.modul.category.adapter;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;

public interface CategoryActionListener extends CategoryItemListener {
    void onAnchorSelected(CategoryAnchorInfo anchor);

    void onAnchorAction(CategoryAnchorInfo anchor, int position, long value);

    void onViewMoreOfflineClicked();

    void onHeaderBound(View header);

    void onAnchorExposed(CategoryAnchorInfo anchor, int position);
}
