package com.zaltatro.fanxing.allinone.watch.research;

/** The pages whose visits the user research counts. */
public enum PageIdKey {
    home_recommend,
    dynamic
}
