package com.zaltatro.fanxing.allinone.watch.floating.bussiness;

/**
 * The floating live window, under the name that the dynamics list asks; FloatingLiveManager keeps it.
 */
public class FloatingManager {

    private static final FloatingManager INSTANCE = new FloatingManager();

    public static FloatingManager getInstance() {
        return INSTANCE;
    }

    public boolean isFloatingShown() {
        return FloatingLiveManager.getInstance().isFloatingActive();
    }
}
