/*
 * A weak reference that also carries a key, a label, and page and report flags, which
 * LeakMonitor.checkRefs reads once the referent has been cleared.
 */
package com.zaltatro.common.app.monitor.leak;

import java.lang.ref.WeakReference;

/**
 * 存活引用
 */
class TrackedRef extends WeakReference<Object> {
    private String key;
    private String label;
    private boolean isPage;
    private boolean shouldReport;

    public String getLabel() {
        return label;
    }

    public boolean isShouldReport() {
        return shouldReport;
    }

    public boolean isPage() {
        return isPage;
    }

    public String getKey() {
        return key;
    }

    protected TrackedRef() {
        super(null);
    }
}
