/*
 * Wraps one list video controller behind the PlayerControl calls, each of which forwards to that
 * controller. The private constructor, reached only through create, picks the controller by type.
 * Type 3 builds a PlayListVideoController only when PlayConfig and PlayMPSquareHelper's feature
 * are both enabled, type 1 builds a ListVideoPlayController only when list video play is enabled
 * in AppConstants, and any other type always gets a ListVideoPlayController. When a gate refuses,
 * no controller is built and onHomeComplete is not called, and every method then does nothing or
 * answers false.
 */
package com.zaltatro.fanxing.modul.playlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayConfig;

/**
 * 封装播放器控制器
 */
public class PlayerFacade implements PlayerControl {
    private ListVideoPlayController player;

    public static PlayerFacade create(Context context, int type) {
        return new PlayerFacade(context, type);
    }

    private PlayerFacade(Context context, int type) {
        if (1 == type && !AppConstants.isListVideoPlayEnabled()) {
            return;
        }
        // Example: type 3 with PlayConfig on but the PlayMPSquareHelper feature off returns here
        // and leaves player null.
        if (type == 3) {
            if (!PlayConfig.isEnabled() || !PlayMPSquareHelper.isFeatureEnabled()) {
                return;
            }
            player = new PlayListVideoController(context);
        } else {
            player = new ListVideoPlayController(context);
        }
        // Runs once for each facade that got a controller, after the controller is built.
        ListVideoPlayController.onHomeComplete();
    }

    @Override
    public void start() {
        if (player != null) {
            player.resumePlay();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pausePlay();
        }
    }

    @Override
    public void setSilent(boolean onMap) {
        if (player != null) {
            player.setFocus(onMap);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void setPlayList(PlayListSource listProvider) {
        if (player != null) {
            player.setListProvider(listProvider);
        }
    }

    /**
     * The page's onPause reaches the controller as onDataSetChanged, and onResume below reaches it
     * as onDataSetInvalidated.
     */
    @Override
    public void onPause() {
        if (player != null) {
            player.onDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        if (player != null) {
            player.onDataSetInvalidated();
        }
    }

    @Override
    public void attachRecyclerView(RecyclerView recyclerView) {
        if (player != null) {
            player.attachRecyclerView(recyclerView);
        }
    }

    @Override
    public void detachRecyclerView(RecyclerView recyclerView) {
        if (player != null) {
            player.detachRecyclerView(recyclerView);
        }
    }

    /**
     * Only asks whether the given provider is the controller's current one; it does not hand the
     * provider over.
     */
    @Override
    public boolean playItem(PlayListSource listProvider) {
        return player != null && player.isCurrentListProvider(listProvider);
    }

    /**
     * reset and stopAll both end in stopAndClean.
     */
    @Override
    public void reset() {
        if (player != null) {
            player.stopAndClean();
        }
    }

    @Override
    public boolean isItemPlaying(long itemId) {
        if (player == null) {
            return false;
        }
        return player.isPlayingRoom(itemId);
    }

    @Override
    public void stopAll() {
        if (player != null) {
            player.stopAndClean();
        }
    }

    /**
     * Answers with the controller's pending-timer flag.
     */
    @Override
    public boolean isPlayingNow() {
        if (player == null) {
            return false;
        }
        return player.isTimerPending();
    }

    /**
     * Selection here means the controller reports the room as loading.
     */
    @Override
    public boolean isItemSelected(long itemId) {
        if (player == null) {
            return false;
        }
        return player.isRoomLoading(itemId);
    }
}
