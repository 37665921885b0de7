package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base;

import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;

/**
 * The room's mini program host, as the floating widget of running mini programs asks it: open a
 * running mini program, or hear that the user closed one.
 */
public interface MPSuspendWidgetHost {

    void onMiniProgramOpen(MPRunningEntity entity);

    void onMiniProgramClosed(MPRunningEntity entity);
}
