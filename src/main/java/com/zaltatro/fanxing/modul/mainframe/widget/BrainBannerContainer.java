/*
 * Holds a copy of the room list and shows one adapter page at a time. A posted runnable advances
 * position and posts itself again. Each schedule call cancels the earlier post first, so at most
 * one timer waits. Rotation needs an interval above 0 and more than one room. Detaching stops the
 * rotation, and attaching restarts it.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.GuideBrainRoomEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.BrainBannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 脑力挑战入口：一次显示一个房间，每隔 interval 毫秒换到下一个，点击交给监听者。
 */
public class BrainBannerContainer extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position, GuideBrainRoomEntity entity);
    }

    private final List<GuideBrainRoomEntity> data = new ArrayList<>();
    private BrainBannerAdapter adapter;
    private OnItemClickListener itemClickListener;
    private int interval;
    /**
     * The index of the shown room, kept within data by showPage's modulo.
     */
    private int position;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps through showPage's modulo; e.g. with 3 rooms, position 2 goes to 0.
            showPage(position + 1);
            schedule();
        }
    };

    public BrainBannerContainer(Context context) {
        this(context, null);
    }

    public BrainBannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BrainBannerAdapter adapter) {
        this.adapter = adapter;
        showPage(position);
    }

    public void setInterval(int intervalMs) {
        this.interval = intervalMs;
        schedule();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public List<GuideBrainRoomEntity> getData() {
        return data;
    }

    public void setData(List<GuideBrainRoomEntity> list) {
        // Copies first, so passing back getData()'s own list still works after data is cleared.
        List<GuideBrainRoomEntity> copy = list != null ? new ArrayList<>(list) : null;
        data.clear();
        if (copy != null) {
            data.addAll(copy);
        }
        showPage(0);
        schedule();
    }

    /**
     * Rebuilds the single child from the adapter on each call; with no adapter or no data, the
     * container is left empty.
     */
    private void showPage(int index) {
        removeAllViews();
        if (adapter == null || data.isEmpty()) {
            return;
        }
        position = index % data.size();
        // Captures the index, so a click reports the room that was shown even after position moves
        // on.
        final int shown = position;
        final GuideBrainRoomEntity entity = data.get(shown);
        View page = adapter.getView(this, entity);
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(shown, entity);
                }
            }
        });
        addView(page);
    }

    private void schedule() {
        // Removing first keeps repeated calls from stacking timers.
        removeCallbacks(next);
        if (interval > 0 && data.size() > 1) {
            postDelayed(next, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }
}
