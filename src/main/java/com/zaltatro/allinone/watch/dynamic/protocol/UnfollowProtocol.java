package com.zaltatro.allinone.watch.dynamic.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;

/**
 * 取消关注一位主播（followType 0），source 为入口来源，经 FollowProtocol 发出
 */
public class UnfollowProtocol {

    private final Context context;

    public UnfollowProtocol(Context context) {
        this.context = context;
    }

    public void unfollow(long kugouId, int source, RequestCallback2 callback) {
        FollowParam param = new FollowParam();
        param.setSource(String.valueOf(source));
        new FollowProtocol(context).follow(kugouId, 0, param, callback);
    }

    /** userId names the user in the page's own bookkeeping; the request goes by kugouId. */
    public void unfollow(Context context, long userId, int source, long kugouId, RequestCallback2 callback) {
        unfollow(kugouId, source, callback);
    }
}
