package com.zaltatro.fanxing.core.protocol;

import android.content.Context;

/**
 * Holder of the follow protocols under the names that callers give them
 * (FollowProtocol.FollowListProtocol is core.protocol.follow.FollowListProtocol).
 */
public class FollowProtocol {

    private FollowProtocol() {
    }

    public static class FollowListProtocol extends com.zaltatro.fanxing.core.protocol.follow.FollowListProtocol {
        public FollowListProtocol(Context context, boolean useCache) {
            super(context, useCache);
        }
    }
}
