package com.zaltatro.fanxing.core.modul.recharge.ui;

import com.zaltatro.fanxing.allinone.recharge.event.RechargeStateEvent;
import com.zaltatro.fanxing.core.modul.recharge.entity.FirstRechargeConfigEntity;

/**
 * Helpers of the recharge-arrived dialogs.
 */
public class RechargeUtils {

    /** Told when a recharge-arrived dialog is closed, whichever way. */
    public interface RechargeDismissListener {
        void onDismiss();
    }

    /**
     * Whether the arrived recharge is the user's first one (the state says no recharge before)
     * and the first-recharge award has prizes to show.
     */
    public static boolean checkFirstRecharge(RechargeStateEvent rechargeEvent,
                                             FirstRechargeConfigEntity.FirstRechargeAwardConfig awardConfig) {
        return rechargeEvent != null && rechargeEvent.hasRecharge == 0
                && awardConfig != null && awardConfig.awardList != null && !awardConfig.awardList.isEmpty();
    }
}
