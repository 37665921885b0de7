/*
 * Holds a list of SvRecordTimeLimit options with one selected by index, plus an enabled flag and
 * minimum and maximum limits as ints.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import com.zaltatro.fanxing.shortvideo.entity.SvRecordTimeLimit;

import java.util.List;

public interface TimeLimitProvider {
    void setLimit(SvRecordTimeLimit limit);

    void setSelected(int index);

    boolean isEnabled();

    int getSelected();

    int getMaxLimit();

    int getMinLimit();

    List<SvRecordTimeLimit> getLimits();
}
