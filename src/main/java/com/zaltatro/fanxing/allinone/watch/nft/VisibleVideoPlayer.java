/*
 * Picks which cell of a two-column staggered RecyclerView grid plays video, reusing
 * NftPlayerPresenter for the playback. bindPlayer runs when scrolling stops and when asked by its
 * owner. It keeps the current cell while that cell is still visible; otherwise it picks a random
 * fully visible item whose content type is 4, or stops when there is none. The adapter must extend
 * BaseAdapter2 and implement VideoHolderProvider, and the items must implement PlayableItem.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;

import java.util.ArrayList;
import java.util.Random;

public class VisibleVideoPlayer extends NftPlayerPresenter {
    private RecyclerView recyclerView;
    /**
     * Adapter position of the cell being played, or -1 when none is.
     */
    private int currentPosition = -1;
    private final Random random = new Random();

    public VisibleVideoPlayer(Activity host) {
        super(host);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Choosing a cell only once scrolling stops avoids switching videos while the list
                // moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    bindPlayer();
                }
            }
        });
    }

    /**
     * Example: first visible positions [0, 1] and last [5, 6] give the range 0..6. If the current
     * cell is 3, it keeps playing; if it is -1 or 8, a new cell is chosen.
     */
    public void bindPlayer() {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
        int[] lastVisibleItems = layoutManager.findLastVisibleItemPositions(null);
        int[] firstCompletelyVisibleItems = layoutManager.findFirstCompletelyVisibleItemPositions(null);
        int[] lastCompletelyVisibleItems = layoutManager.findLastCompletelyVisibleItemPositions(null);

        // Every span's entry of each array is read, so the visible range covers all columns.
        int firstVisibleItem = minPosition(firstVisibleItems);
        int lastVisibleItem = maxPosition(lastVisibleItems);
        int firstCompletelyVisibleItem = minPosition(firstCompletelyVisibleItems);
        int lastCompletelyVisibleItem = maxPosition(lastCompletelyVisibleItems);

        // Nothing on screen, so playback stops and no cell is marked current.
        if (firstVisibleItem == -1 || lastVisibleItem == -1) {
            stopPlayback();
            currentPosition = -1;
            return;
        }

        // With no fully visible item, current playback is left as it is.
        if (lastCompletelyVisibleItem == -1 || firstCompletelyVisibleItem == -1) {
            return;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof BaseAdapter2)) {
            return;
        }
        if (!(adapter instanceof VideoHolderProvider)) {
            return;
        }

        // The current cell is kept while it lies anywhere in the visible range, even if only
        // partly shown.
        int targetPosition = currentPosition;
        if (targetPosition < firstVisibleItem || targetPosition > lastVisibleItem) {
            ArrayList itemList = ((BaseAdapter2) adapter).getData();
            ArrayList<Object> videoItems = new ArrayList<>();

            // Only fully visible items are candidates, and only those whose content type is 4.
            for (int i = firstCompletelyVisibleItem; i <= lastCompletelyVisibleItem; i++) {
                Object item = itemList.get(i);
                if (item instanceof PlayableItem) {
                    if (((PlayableItem)item).getContentType() == 4) {
                        videoItems.add(item);
                    }
                }
            }

            if (videoItems.isEmpty()) {
                stopPlayback();
                currentPosition = -1;
                return;
            }
            Object firstVideoItem = videoItems.get(random.nextInt(videoItems.size()));
            // indexOf matches by equals, so when two list items are equal the first one's position
            // is used.
            targetPosition = itemList.indexOf(firstVideoItem);
        }

        currentPosition = targetPosition;
        // The holder can be missing for a position, in which case no VideoView comes back and
        // nothing is played, although the position is still marked current.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(targetPosition);
        VideoView videoView = ((VideoHolderProvider) adapter).getVideoView(holder);
        Object itemData = ((BaseAdapter2) adapter).getItem(targetPosition);
        if (videoView != null && itemData instanceof PlayableItem) {
            setVideoView(videoView);
            PlayableItem playableItem = (PlayableItem) itemData;
            play(playableItem.getContentUrl());
        }
    }



    /**
     * Smallest position, skipping NO_POSITION entries; returns -1 when the array is null or has no
     * valid entry.
     */
    private static int minPosition(int[] positions) {
        int result = -1;
        if (positions != null) {
            for (int p : positions) {
                if (p != RecyclerView.NO_POSITION && (result == -1 || p < result)) {
                    result = p;
                }
            }
        }
        return result;
    }

    /**
     * Largest position; entries of NO_POSITION (-1) never exceed the -1 start value, so an array
     * with no valid entries returns -1.
     */
    private static int maxPosition(int[] positions) {
        int result = -1;
        if (positions != null) {
            for (int p : positions) {
                if (p > result) {
                    result = p;
                }
            }
        }
        return result;
    }

    public interface VideoHolderProvider {
        VideoView getVideoView(RecyclerView.ViewHolder holder);
    }

    public interface PlayableItem {
        int getContentType();

        String getContentUrl();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
