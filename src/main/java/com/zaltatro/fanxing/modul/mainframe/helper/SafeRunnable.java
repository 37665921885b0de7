/*
 * A Runnable whose run calls execute, then prints and swallows any Throwable so a failing task
 * doesn't propagate out of run.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public abstract void execute();
}
