/*
 * ViewBinder that receives an operation's outcome as a success flag, an error message and a code.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 直播间结果函数
 */
public interface ResultView extends ViewBinder{
    void onResult(boolean success, String errorMessage, int errorCode);
}
