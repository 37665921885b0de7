/*
 * Records a radio id, whether it is enabled and its position in a list, all set at construction
 * but publicly mutable afterwards.
 */
package com.zaltatro.fanxing.allinone.watch.radio.entity;

public class RadioPlayMark {
    public long radioId;     // 电台id
    public boolean enabled;  // 是否可用
    public int index;        // 在列表的第几项

    public RadioPlayMark(long radioId, boolean enabled, int index) {
        this.radioId = radioId;
        this.enabled = enabled;
        this.index = index;
    }
}
