package com.zaltatro.fanxing.core.modul.user.helper;

/**
 * The recently used accounts under the names that the account login page uses (see
 * {@link RecentUserStore}).
 */
public class RecentUserManager extends RecentUserStore {

    public static void save(String account, String password) {
        addRecentUser(account, password);
    }

    public static void remove(String account) {
        removeRecentUser(account);
    }
}
