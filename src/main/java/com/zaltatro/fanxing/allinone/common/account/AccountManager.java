package com.zaltatro.fanxing.allinone.common.account;

/** The logged-in account, as the account package reads it: the one UserSession state. */
public class AccountManager extends com.zaltatro.fanxing.allinone.common.user.UserSession {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * The sign-in service that signs the user in again with the id the room server gives (eid)
     * can't be had here: there is none.
     */
    public com.zaltatro.fanxing.allinone.adapter.share.ShareHelper getShareHelper() {
        return null;
    }
}
