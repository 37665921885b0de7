/*
 * A single shared RestrictionChecker subclass, reached through getInstance; it adds no rules of
 * its own.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/** 受限模式下的操作拦截，规则见 {@link RestrictionChecker}。 */
public class ActionGuard extends RestrictionChecker {
    private static final ActionGuard INSTANCE = new ActionGuard();

    protected ActionGuard() {
    }

    public static ActionGuard getInstance() {
        return INSTANCE;
    }
}
