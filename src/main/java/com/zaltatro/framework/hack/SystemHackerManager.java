package com.zaltatro.framework.hack;

import android.app.Application;

/**
 * Plain stand-in: on a device this patches the framework's internals of the running system (its
 * activity thread and services) to work around system faults. There are no such internals to
 * patch on this host, so startHack() only notes that the app asked for it, once.
 */
public class SystemHackerManager {
    private static volatile Application sApplication;

    public static void startHack(Application application) {
        if (sApplication == null) {
            sApplication = application;
        }
    }
}
