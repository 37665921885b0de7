package com.zaltatro.fanxing.allinone.base.fastream.entity;

/**
 * The size change event under another name; the fields come from
 * {@link com.zaltatro.fanxing.allinone.base.fastream.event.SizeChangeEvent}.
 */
public class SizeChangeEvent extends com.zaltatro.fanxing.allinone.base.fastream.event.SizeChangeEvent {

    public SizeChangeEvent(int oldWidth, int oldHeight, int width, int height) {
        super(oldWidth, oldHeight, width, height);
    }
}
