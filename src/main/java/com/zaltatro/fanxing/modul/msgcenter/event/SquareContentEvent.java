/*
 * Immutable event holding the square's top hint text, or empty for none.
 */
package com.zaltatro.fanxing.modul.msgcenter.event;

/**
 * 视频广场顶部的内容（提示文案）变了：data 为要显示的文案，空时不显示
 */
public class SquareContentEvent {
    public final String data;

    public SquareContentEvent(String data) {
        this.data = data;
    }
}
