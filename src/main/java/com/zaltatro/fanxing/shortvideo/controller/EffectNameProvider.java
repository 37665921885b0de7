/*
 * Lists a counted set of entries, each index giving start and end times, a description, a name and
 * a label.
 */
package com.zaltatro.fanxing.shortvideo.controller;

public interface EffectNameProvider {

    int getCount();

    int getStartTime(int index);

    int getEndTime(int index);

    String getDescription(int index);

    String getName(int index);

    String getLabel(int index);
}
