package com.zaltatro.fanxing.allinone.common.constant;

/** 受限模式下的操作拦截，规则见 {@link RestrictionChecker}。 */
public class DialogHelper extends RestrictionChecker {
    private static final DialogHelper INSTANCE = new DialogHelper();

    protected DialogHelper() {
    }

    public static DialogHelper getInstance() {
        return INSTANCE;
    }
}
