/*
 * Shows a dialog listing the mic seats that are taken in the party room, using the shared
 * PartyRoomState snapshot and leaving out the current user. The dialog, list and adapter are built
 * on the first showMicQueue call and reused after that. Each later show rebuilds the list from
 * state and switches between the list and an empty view. Seat taps reported by the adapter are
 * passed to the host as a message carrying the seat's kugouId. hideMicQueue dismisses the dialog
 * and sends its own message to the host.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DialogManager;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the close button and as the adapter's callback for seat changes.
 */
public class MicQueueDelegate extends LiveRoomDelegate implements View.OnClickListener, MicQueueAdapter.MicQueueListener {
    private TextView emptyText;
    private View emptyView;
    private View hintView;
    private MicQueueAdapter micAdapter;
    private RecyclerView micList;

    public MicQueueDelegate(Activity hostActivity, MediaContext mediaContext) {
        super(hostActivity, mediaContext);
    }

    @Override
    protected View createContentView() {
        // The layout is inflated once and cached, so each call after the first returns the same
        // view tree.
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.party_mic_queue_dialog, null, false);
        }
        return this.contentView;
    }

    public void showMicQueue() {
        // initViews runs only while no dialog exists, so views, the layout manager and the adapter
        // are created just once and then reused.
        if (this.dialog == null) {
            initViews();
        }
        if (this.dialog != null) {
            this.dialog.show();
        }
        // The list is rebuilt after every show, so the dialog always reflects the current
        // PartyRoomState rather than the data from an earlier show.
        refreshMicList();
    }

    private void initViews() {
        // The height is 320dp converted to pixels for the current screen density.
        this.dialog = createDialog(-1, DisplayUtils.dip2px(getContext(), 320.0f));
        this.micList = (RecyclerView) findView(R.id.mic_queue_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.micList.setLayoutManager(linearLayoutManager);
        MicQueueAdapter micQueueAdapter = new MicQueueAdapter(this);
        this.micAdapter = micQueueAdapter;
        this.micList.setAdapter(micQueueAdapter);
        findView(R.id.mic_queue_close).setOnClickListener(this);
        this.emptyView = findView(R.id.common_empty_layout);
        View findView = findView(R.id.common_empty_hint);
        this.hintView = findView;
        // The shared empty layout shows only its text here, not the hint.
        findView.setVisibility(View.GONE);
        TextView textView = (TextView) findView(R.id.common_empty_text);
        this.emptyText = textView;
        textView.setText("暂无人上麦");
    }

    private void showList() {
        this.emptyView.setVisibility(View.GONE);
        this.micList.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        this.emptyView.setVisibility(View.VISIBLE);
        this.micList.setVisibility(View.GONE);
    }

    /**
     * A fresh list is built on each call. A null snapshot or a null location list leaves the list
     * empty, which leads to the empty view.
     */
    private void refreshMicList() {
        MicLocationInfoEntity micLocation = PartyRoomState.getMicLocation();
        List<MicLocationInfoEntity.LocationListBean> arrayList = new ArrayList<>();
        if (micLocation != null && micLocation.getLocationList() != null) {
            // occupied mic seats, excluding the current user
            for (MicLocationInfoEntity.LocationListBean locationListBean : micLocation.getLocationList()) {
                // A kugouId of 0 or less means the seat is free. For example, with seats holding
                // ids 0, 5 and 9 and a current user of 9, only the seat with 5 is kept.
                if (locationListBean != null && locationListBean.getKugouId() > 0 && UserSession.getKugouId() != locationListBean.getKugouId()) {
                    arrayList.add(locationListBean);
                }
            }
        }
        if (this.micAdapter != null) {
            this.micAdapter.setData(arrayList);
        }
        // The list can also be empty when the current user is the only one seated, and the empty
        // view is shown in that case too.
        if (arrayList.size() > 0) {
            showList();
        } else {
            showEmpty();
        }
    }

    @Override
    public void onMicChanged(long kugouId) {
        // Only the kugouId is passed on, as the message payload. The host's message handling
        // decides what a change means.
        sendMessage(obtainMessage(205306, Long.valueOf(kugouId)));
    }

    @Override
    protected void onDismiss() {
    }

    /**
     * DialogManager's current dialog is cleared first. The message is sent even if the dialog was
     * never created.
     */
    public void hideMicQueue() {
        DialogManager.setCurrentDialog(null);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        sendMessage(obtainMessage(205310));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The close button goes through the base class's close() rather than hideMicQueue.
        if (v.getId() == R.id.mic_queue_close) {
            close();
        }
    }
}
