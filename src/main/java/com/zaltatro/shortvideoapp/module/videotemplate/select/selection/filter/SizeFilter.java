package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.filter;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;

import java.io.File;

/** Items smaller than minWidth x minHeight pixels, or bigger than maxBytes on disk, are refused. */
public class SizeFilter extends MaterialFilter {
    private final int minWidth;
    private final int minHeight;
    private final long maxBytes;

    public SizeFilter(int minWidth, int minHeight, long maxBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxBytes = maxBytes;
    }

    @Override
    public String filter(MaterialItem item) {
        // An unknown size (0) is let through.
        if (item.width > 0 && item.height > 0 && (item.width < minWidth || item.height < minHeight)) {
            return "尺寸过小";
        }
        if (item.isImage() && item.path != null && new File(item.path).length() > maxBytes) {
            return "文件过大";
        }
        return null;
    }
}
