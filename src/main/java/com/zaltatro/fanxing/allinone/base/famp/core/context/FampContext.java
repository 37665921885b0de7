package com.zaltatro.fanxing.allinone.base.famp.core.context;

/**
 * The state of one mini program in this process: its info, and whether it is active (its page
 * is in the foreground).
 */
public class FampContext {

    private volatile MPInfo mpInfo = new MPInfo();
    private volatile boolean active;
    private volatile MPPopupLayoutInfo popupLayoutInfo;

    public FampContext(String appId) {
        mpInfo.setMPId(appId);
    }

    public MPInfo getMPInfo() {
        return mpInfo;
    }

    /** The info that the loader built from the server's answer takes the place of the first one. */
    public void setMPInfo(MPInfo mpInfo) {
        this.mpInfo = mpInfo;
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

    /** Where the app's popup window sits, as the app last sent it (message 64); null before that. */
    public MPPopupLayoutInfo getPopupLayoutInfo() {
        return popupLayoutInfo;
    }

    public void setPopupLayoutInfo(MPPopupLayoutInfo popupLayoutInfo) {
        this.popupLayoutInfo = popupLayoutInfo;
    }
}
