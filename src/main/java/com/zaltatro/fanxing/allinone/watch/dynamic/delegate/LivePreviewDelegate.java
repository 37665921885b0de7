package com.zaltatro.fanxing.allinone.watch.dynamic.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamPlayer;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

/**
 * The small preview of the star's live room on a dynamic's player page: it plays the room's
 * stream in its view while the star is live, and a tap enters the room.
 */
public class LivePreviewDelegate extends MessageFactory implements View.OnClickListener {

    private StreamPlayer player;
    private long roomId;
    private int layout;
    private boolean muted;

    public LivePreviewDelegate(Activity activity) {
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

    /** The star's room roomId is live with the stream's layout: its preview plays. */
    public void showPreview(long roomId, int layout) {
        this.roomId = roomId;
        this.layout = layout;
        if (player != null) {
            player.release();
        }
        player = StreamAgent.getInstance().newPlayerBuilder().setLoop(false).setMute(muted)
                .setAutoRetry(true).setStreamType(2).build();
        player.startPlay(roomId, layout);
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /** Taken by the next preview that starts. */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void replay() {
        if (roomId > 0) {
            showPreview(roomId, layout);
        }
    }

    public void stop() {
        if (player != null) {
            player.stopPlay();
        }
    }

    @Override
    public void onClick(View v) {
        if (roomId <= 0 || isHostInvalid()) {
            return;
        }
        stop();
        FALiveRoomRouter.obtain().setRoomId(String.valueOf(roomId)).enter(getHostActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
