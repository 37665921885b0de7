/*
 * Base for the open-live checks. Processors are linked with setNext, and each process call logs
 * and announces itself to the host through runProcessor. The subclass then calls passToNext to run
 * the next processor, or intercept to stop and close the wait dialog. Subclasses read the canceled
 * flag and the activity to drop callbacks that arrive late; cancel only sets the flag and does not
 * stop work already started.
 */
package com.zaltatro.fanxing.modul.mainframe.openlive;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * 用责任链模式来控制前置检查。
 */
public abstract class OpenLiveProcessor {
    private OpenLiveController host;
    /**
     * Null for the last processor, so passToNext there does nothing.
     */
    protected OpenLiveProcessor next;
    /**
     * Nothing in this class clears it, so a canceled processor stays canceled for later process
     * calls.
     */
    private boolean canceled;
    protected Activity activity;

    OpenLiveProcessor(OpenLiveController host) {
        this.host = host;
        // The activity is captured once from the host at construction.
        activity = host.getActivity();
    }

    /**
     * 设置下一个Processor
     */
    public void setNext(OpenLiveProcessor next) {
        this.next = next;
    }

    /**
     * 获取OpenLiveController
     */
    protected OpenLiveController getHost() {
        return host;
    }

    /**
     * 开始检查，通知OpenLiveController当前执行的Processor。检查通过后由子类调用passToNext交给下一个Processor。
     */
    public void process(Object o) {
        Log.d("OpenLiveHandler", getTag() + "...");
        host.runProcessor(this);
    }

    /**
     * 设置canceled为true
     */
    public void cancel() {
        Log.d("OpenLiveHandler", getTag() + " canceled.");
        canceled = true;
    }

    /**
     * 取这个processor的tag，用于日志
     */
    protected abstract String getTag();

    /**
     * The next processor's process runs within this call, with whatever input the subclass passes,
     * often null.
     */
    protected void passToNext(Object o) {
        if (next != null) {
            next.process(o);
        }
    }

    /**
     * 判断activity是否已经finish
     */
    protected boolean isActivityFinishing() {
        return activity.isFinishing();
    }

    /**
     * 判断是否已被取消
     */
    protected boolean isCanceled() {
        return canceled;
    }

    /**
     * 通知OpenLiveController状态
     */
    protected void notifyStatus(int computeIndex) {
        host.notifyStatus(computeIndex);
    }

    /**
     * 关闭loading
     */
    protected void dismissWait() {
        host.hideWaitDialog();
    }

    /**
     * 拦截
     */
    protected void intercept() {
        Log.d("OpenLiveHandler", getTag() + " processorIntercept.");
        dismissWait();
    }

    /**
     * The default ignores activity results; subclasses can override it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
