package com.zaltatro.allinone.watch.dynamic.protocol;

import android.content.Context;

/**
 * The follow request under the name the video pages use (see FollowProtocol).
 */
public class DynamicFollowProtocol extends FollowProtocol {

    public DynamicFollowProtocol(Context context) {
        super(context);
    }
}
