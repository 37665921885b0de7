package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * Decides whether a gift send shows the combo effect: its value (count times price) reaches the
 * combo threshold that the server config gives.
 */
public class ComboEffectHelper {

    private ComboEffectHelper() {
    }

    private static class InstanceHolder {
        private static final ComboEffectHelper INSTANCE = new ComboEffectHelper();
    }

    public static ComboEffectHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isComboEffect(int num, int price) {
        return (long) num * price >= AppConstants.getComboV2Threshold();
    }
}
