/*
 * Keeps its own copy of the given address list, so later changes to the caller's list don't reach
 * it, and the constructor's refresh already selects the first address.
 */
package com.zaltatro.fanxing.allinone.base.fastream.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个直播间的拉流地址：服务端给出的各条线路与画面方向（layoutMode 为 1 是横屏流）。
 * streamUrl 是当前使用的线路，refreshStreamUrl 换到下一条，用完后从头开始。
 */
public class StreamEntity {
    public long roomId;
    public int layoutMode;
    public String streamUrl = "";
    public List<String> urls = new ArrayList<>();
    /**
     * Starts at -1 so that the constructor's first refresh lands on index 0.
     */
    private int index = -1;

    public StreamEntity(long roomId, int layoutMode, List<String> urls) {
        this.roomId = roomId;
        this.layoutMode = layoutMode;
        if (urls != null) {
            this.urls.addAll(urls);
        }
        refreshStreamUrl();
    }

    public void refreshStreamUrl() {
        if (urls.isEmpty()) {
            streamUrl = "";
            return;
        }
        // With three urls the index runs 0, 1, 2, 0, and so on; the modulo also keeps it in range
        // if urls has since shrunk.
        index = (index + 1) % urls.size();
        streamUrl = urls.get(index);
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public int getLayoutMode() {
        return layoutMode;
    }
}
