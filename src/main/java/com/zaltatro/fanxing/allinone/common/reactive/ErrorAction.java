/*
 * Serves as an RxJava error callback: it logs the throwable's toString at error level and swallows
 * it.
 */
package com.zaltatro.fanxing.allinone.common.reactive;

import com.zaltatro.fanxing.allinone.common.base.Logger;

import rx.functions.Action1;

/**
 * 订阅的出错处理：只记日志，不让错误抛到调用线程
 */
public class ErrorAction implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        Logger.e("ErrorAction", String.valueOf(throwable));
    }
}
