package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * Auto-play of a dynamics list: the first video card whose video area shows in full plays, one
 * at a time, while the page lets it (not loading, visible, not paused). A card scrolled half out
 * of sight stops. The play progress of each position is kept for the full-screen player.
 */
public class ExposureHelper implements Handler.Callback {

    /** The page's state that auto-play waits on. */
    public interface ExposureListener {
        default boolean isLoading() {
            return isLoadingMore();
        }

        default boolean isUserVisible() {
            return isVisibleToUser();
        }

        boolean isPaused();

        /** isLoading and isUserVisible under the names that the dynamics list page answers. */
        default boolean isLoadingMore() {
            return false;
        }

        default boolean isVisibleToUser() {
            return false;
        }
    }

    private final ExposureListener listener;
    private final int pageType;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private DynamicsVideoPlayer player;
    /** The adapter position playing now, -1 for none. */
    private int playingPosition = -1;
    private View playingArea;
    private boolean paused;
    private boolean released;
    private final SparseArray<Float> progress = new SparseArray<>();

    public ExposureHelper(ExposureListener listener, int pageType, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.listener = listener;
        this.pageType = pageType;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    /** Plays the first fully shown video card; force restarts it even if it already plays. */
    public void checkPlay(boolean force) {
        if (released || paused || listener.isLoading() || !listener.isUserVisible() || listener.isPaused()) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (first < 0) {
            return;
        }
        for (int position = first; position <= last; position++) {
            View itemView = layoutManager.findViewByPosition(position);
            if (itemView == null || !(itemView.getTag() instanceof DynamicsDetailEntity.DynamicsItem)) {
                continue;
            }
            DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) itemView.getTag();
            View area = itemView.findViewById(ResourceIds.IdRes.dynamics_video_layout);
            // The card plays in its player view; a card without one only shows its cover.
            if (!item.isVideo() || area == null || visibleFraction(area) < 1f
                    || area.findViewById(com.zaltatro.fanxing.allinone.resource.ResourceIds.IdRes.dynamicsPlayerView) == null) {
                continue;
            }
            if (position != playingPosition || force) {
                play(position, item, area);
            }
            return;
        }
        stop();
    }

    /** After each scroll step: the card playing stops once less than half of it shows. */
    public void onListScrolled() {
        if (playingArea != null && visibleFraction(playingArea) < 0.5f) {
            stop();
        }
    }

    public void pause() {
        paused = true;
        stop();
    }

    public void resume() {
        paused = false;
        checkPlay(true);
    }

    /** The part (0 to 1) of the video at the position that was played, 0 if none. */
    public float getPlayProgress(int position) {
        Float value = progress.get(position);
        return value != null ? value : 0.0F;
    }

    public void release() {
        released = true;
        stop();
        if (player != null) {
            player.onDestroy();
            player = null;
        }
    }

    private void play(int position, DynamicsDetailEntity.DynamicsItem item, View area) {
        stop();
        if (player == null) {
            if (!(recyclerView.getContext() instanceof Activity)) {
                return;
            }
            player = new DynamicsVideoPlayer((Activity) recyclerView.getContext(), this);
        }
        player.bindView(area);
        player.bind(item, pageType);
        if (player.play()) {
            playingPosition = position;
            playingArea = area;
        }
    }

    private void stop() {
        if (player != null && playingPosition >= 0) {
            player.pausePlayback(true);
        }
        playingPosition = -1;
        playingArea = null;
    }

    private float visibleFraction(View view) {
        Rect rect = new Rect();
        if (view.getHeight() <= 0 || !view.getLocalVisibleRect(rect)) {
            return 0f;
        }
        return rect.height() / (float) view.getHeight();
    }

    /** The player's messages: 2 carries the played and the whole time, in seconds. */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2 && msg.arg2 > 0 && playingPosition >= 0) {
            progress.put(playingPosition, Math.min(1f, msg.arg1 / (float) msg.arg2));
            return true;
        }
        return false;
    }
}
