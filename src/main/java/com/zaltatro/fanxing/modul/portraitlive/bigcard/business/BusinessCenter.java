package com.zaltatro.fanxing.modul.portraitlive.bigcard.business;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.bigcard.BigCardProvider;

/**
 * The business part of a big card (a live room or a video): attached to the card's video view, it
 * keeps whether it is shown and whether it plays, as the card's manager sets them from the list's
 * scrolling and the window's visibility. bindView and notifyUpdate show the provider's room.
 */
public abstract class BusinessCenter {
    protected final Context context;
    protected final BigCardProvider provider;
    private View videoView;
    private boolean visible;
    private boolean stopped = true;

    protected BusinessCenter(Context context, BigCardProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    /** The card's video view, whose share on screen decides whether the center shows. */
    public void attachView(View anchor) {
        videoView = anchor;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void startPlay() {
        if (provider == null || provider.isHostInvalid()) {
            return;
        }
        stopped = false;
    }

    public void stopPlay() {
        stopped = true;
    }

    /** Shows the provider's room on the video view: its anchor's name. */
    public void bindView() {
        if (videoView != null && provider != null) {
            RoomInfo room = provider.getBusinessCenter();
            videoView.setContentDescription(room != null ? room.getNickName() : null);
        }
    }

    /** The room's data changed. */
    public void notifyUpdate() {
        bindView();
    }

    public void release() {
        stopped = true;
        visible = false;
        videoView = null;
    }
}
