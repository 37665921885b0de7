package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.filter;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;

/**
 * A condition that an item must meet to be selectable on the selection page (the spec's filters).
 */
public abstract class MaterialFilter {

    /** The reason the item can't be selected, or null when it passes. */
    public abstract String filter(MaterialItem item);
}
