/*
 * Eager singleton of RestrictionChecker; the protected constructor allows subclasses, but
 * getInstance always returns this one instance.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/** 受限模式下的操作拦截，规则见 {@link RestrictionChecker}。 */
public class ContentGuard extends RestrictionChecker {
    private static final ContentGuard INSTANCE = new ContentGuard();

    protected ContentGuard() {
    }

    public static ContentGuard getInstance() {
        return INSTANCE;
    }
}
