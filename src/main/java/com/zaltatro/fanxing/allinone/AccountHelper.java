package com.zaltatro.fanxing.allinone;

/**
 * The account pages' name for {@link AccountErrorHelper}: the same helper, the same notice.
 */
public final class AccountHelper {

    private AccountHelper() {
    }

    public static AccountErrorHelper getInstance() {
        return AccountErrorHelper.getInstance();
    }
}
