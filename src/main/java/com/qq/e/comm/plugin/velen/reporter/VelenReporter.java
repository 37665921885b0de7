/*
 * Forwards events to a single listener held by weak reference; events are dropped while none is
 * set or after it has been collected.
 */
package com.qq.e.comm.plugin.velen.reporter;

import java.lang.ref.WeakReference;

// Hands the velen module's events to the registered reporter; without one they are dropped
public class VelenReporter {
    private static volatile VelenReporter instance;
    /**
     * Weak, so registering does not keep the listener alive.
     */
    private static volatile WeakReference<ReporterListener> reporter;

    private VelenReporter() {}

    public static VelenReporter getInstance() {
        if (instance == null) {
            synchronized (VelenReporter.class) {
                if (instance == null) {
                    instance = new VelenReporter();
                }
            }
        }
        return instance;
    }

    public static void setReporter(WeakReference<ReporterListener> listener) {
        reporter = listener;
    }

    public void report(int eventId) {
        report(eventId, null);
    }

    public void report(int eventId, String dirName) {
        // Read once into a local so a concurrent setReporter can't change it between the null
        // check and the call.
        WeakReference<ReporterListener> ref = reporter;
        ReporterListener listener = ref == null ? null : ref.get();
        if (listener != null) {
            listener.report(eventId, dirName);
        }
    }
}
