package com.zaltatro.fanxing.modul.kgdiversion;

/**
 * The diversion from the Kugou (karaoke) app: while one is being handled, the main frame does not
 * open the first-start room.
 */
public class KgDiversionManager {
    private static final KgDiversionManager INSTANCE = new KgDiversionManager();
    private volatile boolean diverting;
    private volatile boolean pendantShowing;

    public static KgDiversionManager getInstance() {
        return INSTANCE;
    }

    public boolean isDiverting() {
        return diverting;
    }

    /** Whether the red packet pendant shows on the live tab (KgDiversionDelegate tells). */
    public boolean isPendantShowing() {
        return pendantShowing;
    }

    public void setPendantShowing(boolean showing) {
        pendantShowing = showing;
    }
}
