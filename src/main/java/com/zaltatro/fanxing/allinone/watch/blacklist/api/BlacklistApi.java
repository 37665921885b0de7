package com.zaltatro.fanxing.allinone.watch.blacklist.api;

import com.zaltatro.fanxing.allinone.watch.blacklist.protocol.BlacklistManager;

/**
 * The blacklist under the names that the user card uses; the request is BlacklistManager's.
 */
public class BlacklistApi {

    private BlacklistApi() {
    }

    public interface Callback<T> extends BlacklistManager.Callback<T> {
    }

    public static void addToBlacklist(long kugouId, Callback<String> callback) {
        BlacklistManager.addToBlacklist(kugouId, callback);
    }
}
