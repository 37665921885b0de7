/*
 * Refuses videos whose duration lies outside minMs..maxMs, returning a short reason; any item that
 * is not a video passes.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.filter;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;

/** Videos shorter than minMs or longer than maxMs are refused; images always pass. */
public class DurationFilter extends MaterialFilter {
    private final long minMs;
    private final long maxMs;

    public DurationFilter(long minMs, long maxMs) {
        this.minMs = minMs;
        this.maxMs = maxMs;
    }

    @Override
    public String filter(MaterialItem item) {
        if (!item.isVideo()) {
            return null;
        }
        // Both bounds are inclusive: with 3000..60000, a 3000 ms video passes and a 2999 ms one
        // gets the too-short reason.
        if (item.duration < minMs) {
            return "视频时长过短";
        }
        if (item.duration > maxMs) {
            return "视频时长过长";
        }
        return null;
    }
}
