package com.zaltatro.shortvideo.controller;

import com.zaltatro.shortvideo.entity.SVFilterDataEntity;

/**
 * The filter list of the video edit page, made by the "Filters" route module. Index 0 is the
 * "no filter" entry; selectFilter makes an index the current one and returns it.
 */
public interface FilterManager {

    void setEnabled(boolean enabled);

    int selectFilter(int index);

    int getCurrentIndex();

    int getSelectedIndex();

    SVFilterDataEntity getSelectedFilter();

    int getFilterCount();

    String getFilterName(int index);

    int getFilterIconRes(int index);

    String getFilterIconUrl(int index);

    String getFilterPath(int index);

    float getFilterStrength(int index);
}
