package com.zaltatro.fanxing.modul.history;

import com.zaltatro.fanxing.allinone.common.event.EventBusManager;
import com.zaltatro.fanxing.modul.history.flavor.event.PageVisibilityEvent;

/**
 * The watch history list as the first page of the two-page history screen: the same list, which
 * tells the pager page (position 0) whether it has records to clear.
 */
public class WatchRecordFragment extends HistoryRecordFragment {

    static final int PAGE_POSITION = 0;

    @Override
    protected void onClearableChanged(boolean hasRecords) {
        super.onClearableChanged(hasRecords);
        EventBusManager.getInstance().post(new PageVisibilityEvent(PAGE_POSITION, hasRecords));
    }
}
