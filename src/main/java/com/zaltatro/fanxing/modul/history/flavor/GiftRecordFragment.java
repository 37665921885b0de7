package com.zaltatro.fanxing.modul.history.flavor;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.event.EventBusManager;
import com.zaltatro.fanxing.modul.history.HistoryDataSource;
import com.zaltatro.fanxing.modul.history.HistoryRecordFragment;
import com.zaltatro.fanxing.modul.history.flavor.event.PageVisibilityEvent;

/**
 * The second page of the two-page history screen: the rooms the user sent sparks to, listed and
 * cleared like the watch history.
 */
public class GiftRecordFragment extends HistoryRecordFragment {

    static final int PAGE_POSITION = 1;

    @Override
    protected HistoryDataSource createDataSource(Context context) {
        return new HistoryDataSource(context, new GiftRecordRequest(false), new GiftRecordRequest(true));
    }

    @Override
    protected void onClearableChanged(boolean hasRecords) {
        super.onClearableChanged(hasRecords);
        EventBusManager.getInstance().post(new PageVisibilityEvent(PAGE_POSITION, hasRecords));
    }
}
