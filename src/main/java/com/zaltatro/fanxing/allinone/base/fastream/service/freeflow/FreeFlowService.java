package com.zaltatro.fanxing.allinone.base.fastream.service.freeflow;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.fastream.service.freeflow.callback.FreeFlowCallback;
import com.zaltatro.fanxing.allinone.common.helper.FreeFlowHelper;

/**
 * 免流: tells a player whether its stream may play through the carrier's free-flow proxy, as the
 * app's request protocol has it switched on.
 */
public class FreeFlowService {

    public void requestFreeFlow(int entity, int type, int line, int layout, FreeFlowCallback callback) {
        if (callback != null) {
            callback.onResult(type, FreeFlowHelper.isFreeFlowEnabled(AppContextHolder.getContext()));
        }
    }
}
