package com.zaltatro.fanxing.livebase;

/**
 * LiveDelegateHolder under the name some screens use: getDelegate() and getInstance() return the
 * delegate that the Application injected.
 */
public class LiveBaseApi extends LiveDelegateHolder {
}
