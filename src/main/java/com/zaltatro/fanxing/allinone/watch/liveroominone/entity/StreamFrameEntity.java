/*
 * Records a stream frame event: a timestamp, a count and a layout value marked with the
 * StreamLayout annotation.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;

public class StreamFrameEntity {
    public long timestamp;
    public int count;
    @StreamLayout
    public int layout;

    /**
     * Values are stored exactly as given, with no range check at run time.
     */
    public StreamFrameEntity(long timestamp, int count, @StreamLayout int layout) {
        this.timestamp = timestamp;
        this.count = count;
        this.layout = layout;
    }
}
