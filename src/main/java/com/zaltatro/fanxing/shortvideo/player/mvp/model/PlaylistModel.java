package com.zaltatro.fanxing.shortvideo.player.mvp.model;

import android.os.Bundle;

import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The list a player page plays: its videos, the one that shows ("key.position", within the list),
 * and where the list came from (the opener's list source, "key.from.list.source", with its last
 * loaded page, "key.page.index", and the star or topic that it lists), so that its next page can be
 * asked for.
 */
public class PlaylistModel {
    /** Videos that one page of a list holds (the openers count their pages by 30). */
    private static final int PAGE_SIZE = 30;

    private final ArrayList<OpusInfo> list = new ArrayList<>();
    private int currentIndex;
    private final int sourceType;
    private int pageIndex;
    private final long kugouId;
    private final String topicCode;
    private boolean hasMore = true;

    public PlaylistModel(Bundle args, List<? extends OpusInfo> videos) {
        if (videos != null) {
            list.addAll(videos);
        }
        int position = args != null ? args.getInt("key.position") : 0;
        currentIndex = Math.max(0, Math.min(position, list.size() - 1));
        sourceType = args != null ? args.getInt("key.from.list.source") : 0;
        pageIndex = args != null ? args.getInt("key.page.index") : 0;
        kugouId = args != null ? args.getLong("key.kugou.id") : 0;
        topicCode = args != null ? args.getString("key.topic.code") : null;
    }

    public ArrayList<OpusInfo> getList() {
        return list;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /** Drops the video that shows; the next one takes its place (the last one's predecessor at the end). */
    public void removeCurrent() {
        if (currentIndex >= 0 && currentIndex < list.size()) {
            list.remove(currentIndex);
        }
        if (currentIndex >= list.size()) {
            currentIndex = Math.max(0, list.size() - 1);
        }
    }

    public void addList(List<OpusInfo> videos) {
        if (videos != null) {
            list.addAll(videos);
        }
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public int getSourceType() {
        return sourceType;
    }

    /** What the source lists beside its kind: the topic's code, else the star's kugou id. */
    public String getSourceExtra() {
        return topicCode != null ? topicCode : String.valueOf(kugouId);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public long getKugouId() {
        return kugouId;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
