package com.zaltatro.fanxing.modul.me.event;

import com.zaltatro.fanxing.modul.information.entity.LabelEntity;

import java.util.List;

/**
 * Posted when the user's portrait labels have been loaded.
 */
public class LabelListEvent {
    public final List<LabelEntity> labels;

    public LabelListEvent(List<LabelEntity> labels) {
        this.labels = labels;
    }
}
