package com.zaltatro.fanxing.modul.playlist.grouping;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 列表播放的滚动辅助：记录控制器绑定的列表，判断播放项的视图是否还可用、播放是否错位。
 */
public class PlayListScrollHelper {
    private final WeakReference<ListVideoPlayController> controllerRef;
    private final List<WeakReference<RecyclerView>> lists = new ArrayList<>();

    public PlayListScrollHelper(ListVideoPlayController controller) {
        this.controllerRef = new WeakReference<>(controller);
    }

    /**
     * Keeps the items that can play: live rooms that allow their stream, and in list play mode also
     * short videos. Null entries and items marked not playable are dropped. The result is a new
     * list the caller may change; a null input gives null.
     */
    public static List<SelectedItem> filterPlayList(List<SelectedItem> items, boolean listPlayMode) {
        if (items == null) {
            return null;
        }
        List<SelectedItem> result = new ArrayList<>(items.size());
        for (SelectedItem item : items) {
            if (item == null || !item.playable) {
                continue;
            }
            if (item.playLiveStreamEnable || (listPlayMode && item.isShortVideo)) {
                result.add(item);
            }
        }
        return result;
    }

    public static List<SelectedItem> filterPlayable(List<SelectedItem> items, boolean listPlayMode) {
        return filterPlayList(items, listPlayMode);
    }

    /**
     * 记录列表（同一列表只记一次）
     */
    public void attach(RecyclerView view) {
        if (view == null || isAttached(view)) {
            return;
        }
        lists.add(new WeakReference<>(view));
    }

    public void onScrolled(RecyclerView.OnScrollListener listener, RecyclerView view, int dx, int dy) {
        attach(view);
    }

    /**
     * 有绑定的列表仍显示在窗口中时为活动状态
     */
    public boolean isActive() {
        prune();
        for (WeakReference<RecyclerView> ref : lists) {
            RecyclerView view = ref.get();
            if (view != null && ViewCompat.isAttachedToWindow(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The item id that the cell was bound with is the room id the adapter set on it; a different
     * room on the player means the stream went to the wrong cell. Unknown ids (0 or less) never
     * count as a mismatch.
     */
    public boolean isPositionMismatch(long itemId, long roomId) {
        return itemId > 0 && roomId > 0 && itemId != roomId;
    }

    /** A player that plays another room than the cell's, as isPositionMismatch. */
    public boolean isPlaybackOffset(long itemId, long roomId) {
        return isPositionMismatch(itemId, roomId);
    }

    public boolean isSameRoom(long roomId, long otherRoomId) {
        return roomId == otherRoomId;
    }

    /**
     * A cell that the list has recycled (no longer attached to the window) can not show the stream
     * any more, so the playing stream is stopped while the list is active and its controller alive.
     */
    public boolean shouldStop(PlayListItemView view) {
        if (controllerRef.get() == null || !(view instanceof View) || !isActive()) {
            return false;
        }
        return !ViewCompat.isAttachedToWindow((View) view);
    }

    /**
     * 首页初始化完成：丢掉已回收的列表
     */
    public void onHomeInited() {
        prune();
    }

    public void onHomeInit() {
        onHomeInited();
    }

    private boolean isAttached(RecyclerView view) {
        for (WeakReference<RecyclerView> ref : lists) {
            if (ref.get() == view) {
                return true;
            }
        }
        return false;
    }

    private void prune() {
        for (Iterator<WeakReference<RecyclerView>> it = lists.iterator(); it.hasNext(); ) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
    }
}
