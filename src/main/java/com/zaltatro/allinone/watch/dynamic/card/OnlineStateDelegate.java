package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

/**
 * The "live now" badge of a dynamics card. It appears once the star's room has answered with a
 * stream, only while the card's page is shown, and a tap enters that room with the listener's
 * source.
 */
public class OnlineStateDelegate extends BaseDelegate implements View.OnClickListener {

    public interface OnlineStateListener {
        /** The badge has just become visible. */
        void onStateShow();

        /** The badge was tapped (the room is entered afterwards). */
        void onStateClick();

        Source getEnterSource();
    }

    private OnlineStateListener listener;
    private long roomId;
    private long kugouId;
    private boolean live;
    private boolean pageShown = true;

    public OnlineStateDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view != null) {
            view.setOnClickListener(this);
            view.setVisibility(View.GONE);
        }
    }

    public void setListener(OnlineStateListener listener) {
        this.listener = listener;
    }

    /** The star's room roomId is live; layout is the stream's layout. */
    public void show(long roomId, int layout, long kugouId, DynamicsDetailEntity.DynamicsItem item) {
        this.roomId = roomId;
        this.kugouId = kugouId;
        this.live = true;
        updateVisibility();
    }

    public void onPageShow() {
        pageShown = true;
        updateVisibility();
    }

    public void onPageHide() {
        pageShown = false;
        updateVisibility();
    }

    /** The badge stays as it is while the card's video pauses. */
    public void onPlaybackPaused() {
    }

    /** The badge stays as it is while the card's video plays. */
    public void onPlaybackResumed() {
    }

    private void updateVisibility() {
        if (rootView == null) {
            return;
        }
        boolean visible = live && pageShown;
        boolean wasVisible = rootView.getVisibility() == View.VISIBLE;
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && !wasVisible && listener != null) {
            listener.onStateShow();
        }
    }

    @Override
    public void onClick(View v) {
        if (!live || isHostInvalid()) {
            return;
        }
        Source source = null;
        if (listener != null) {
            listener.onStateClick();
            source = listener.getEnterSource();
        }
        FALiveRoomRouter router = FALiveRoomRouter.obtain()
                .setRoomId(String.valueOf(roomId))
                .setKugouId(kugouId);
        if (source != null) {
            router.setFAKeySource(source);
        }
        router.enter(getHostActivity());
    }
}
