package com.zaltatro.fanxing.allinone.base.famp.core.context;

/**
 * The state of one mini program in this process: its info, and whether it is active (its page
 * is in the foreground).
 */
public class FampContext {

    private final MPInfo mpInfo = new MPInfo();
    private volatile boolean active;

    public FampContext(String appId) {
        mpInfo.setMPId(appId);
    }

    public MPInfo getMPInfo() {
        return mpInfo;
    }

    /**
     * {@link #getMPInfo()} under the name the Kotlin callers read as a property.
     */
    public MPInfo getInfo() {
        return mpInfo;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
