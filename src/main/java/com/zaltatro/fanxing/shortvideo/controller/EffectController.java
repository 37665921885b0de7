/*
 * Adds a selected index and a per-level float value to the indexed effect listing of
 * EffectNameProvider.
 */
package com.zaltatro.fanxing.shortvideo.controller;

public interface EffectController extends EffectNameProvider {
    void setIndex(int i);

    int getIndex();

    float getLevel(int level);
}
