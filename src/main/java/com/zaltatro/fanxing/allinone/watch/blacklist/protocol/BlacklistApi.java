package com.zaltatro.fanxing.allinone.watch.blacklist.protocol;

/**
 * The blacklist under the names that the user page uses; the request is BlacklistManager's.
 */
public class BlacklistApi {

    private BlacklistApi() {
    }

    public interface BlacklistCallback<T> extends BlacklistManager.Callback<T> {
    }

    public interface Callback<T> extends BlacklistManager.Callback<T> {
    }

    public static void add(long kugouId, Callback<String> callback) {
        BlacklistManager.addToBlacklist(kugouId, callback);
    }

    public static void addBlacklist(long kugouId, BlacklistCallback<String> callback) {
        BlacklistManager.addToBlacklist(kugouId, callback);
    }
}
