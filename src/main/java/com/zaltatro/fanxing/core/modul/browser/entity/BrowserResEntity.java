/*
 * Holds a resource download status (a code, a float progress, a local id and a list of listener
 * references) and can pick out the first reference whose target is a String.
 */
package com.zaltatro.fanxing.core.modul.browser.entity;

import com.zaltatro.fanxing.core.modul.browser.helper2.H5ResDownloadManager.ListenerRef;

import java.util.List;

public class BrowserResEntity {
    public int code;
    public float progress;
    public String localId;
    public List<ListenerRef> items;

    public BrowserResEntity(int version, float progress, String name, List<ListenerRef> items) {
        this.code = version;
        this.progress = progress;
        this.localId = name;
        this.items = items;
    }

    /**
     * Scans in list order and returns the first match; returns null when items is null, empty or
     * has no String target.
     */
    public ListenerRef findStringItem() {
        if (items != null) {
            for (ListenerRef item : items) {
                if (item.getTarget() instanceof String) {
                    return item;
                }
            }
        }
        return null;
    }
}
