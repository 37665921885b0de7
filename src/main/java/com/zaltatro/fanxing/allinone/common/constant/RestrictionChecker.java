/*
 * Blocks actions while one static restricted flag is set. intercept shows the tip as a toast and
 * returns true, or else returns false and does nothing; each of the other three check methods
 * forwards to it.
 */
package com.zaltatro.fanxing.allinone.common.constant;

import android.content.Context;
import android.text.TextUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/**
 * 受限模式（青少年模式、消费限制）下拦截操作：受限时给出提示并返回 true，调用方随即放弃操作。
 * 受限状态由用户模块在进入或退出受限模式时设置。
 */
public class RestrictionChecker {
    private static final RestrictionChecker INSTANCE = new RestrictionChecker();
    /**
     * Because it is static, the base singleton and LoginChecker's singleton read the same flag.
     */
    private static volatile boolean restricted;

    protected RestrictionChecker() {
    }

    public static RestrictionChecker getInstance() {
        return INSTANCE;
    }

    public static boolean isRestrictedMode() {
        return restricted;
    }

    /** 受限时提示 tip（为空则不提示）并返回 true。 */
    public boolean intercept(Context context, String tip) {
        if (!restricted) {
            return false;
        }
        // A null context or an empty tip still blocks the action, only without a toast.
        if (context != null && !TextUtils.isEmpty(tip)) {
            FxToast.show(context, tip);
        }
        return true;
    }

    public boolean isRestricted(Context context, String tip) {
        return intercept(context, tip);
    }

    public boolean isBlocked(Context context, String tip) {
        return intercept(context, tip);
    }

    public boolean interceptIfNeeded(Context context, String tip) {
        return intercept(context, tip);
    }
}
