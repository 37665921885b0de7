/*
 * Bundles a status text, a visibility flag, a delay in milliseconds and a scale factor, all set
 * once through the constructor.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.entity;

public class GameStatusParams {
    public long delayMillis;
    public float scale;
    public String text;
    public boolean visible;

    public GameStatusParams(String text, boolean visible, long delayMillis, float scale) {
        this.text = text;
        this.visible = visible;
        this.delayMillis = delayMillis;
        this.scale = scale;
    }
}
