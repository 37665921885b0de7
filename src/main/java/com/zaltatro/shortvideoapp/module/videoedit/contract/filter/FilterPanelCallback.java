package com.zaltatro.shortvideoapp.module.videoedit.contract.filter;

import com.zaltatro.shortvideo.common.base.BaseCallback;

/**
 * What the filter panel tells the editor: the filter to preview (its material and strength), and
 * whether the choice was confirmed or cancelled.
 */
public interface FilterPanelCallback extends BaseCallback {
    void onFilterChanged(String filterMaterialPath, float strength);

    void onConfirm();

    void onCancel();
}
