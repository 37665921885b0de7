package com.zaltatro.fanxing.modul.mainframe.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets one bubble at a time show over the home tabs: a registered owner asks with requestShow,
 * and gives the turn back with release.
 */
public class HomeTipManager {
    private static final HomeTipManager INSTANCE = new HomeTipManager();

    private final List<Object> owners = new ArrayList<>();
    private Object showing;

    public static HomeTipManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object owner) {
        if (owner != null && !owners.contains(owner)) {
            owners.add(owner);
        }
    }

    /**
     * Granted when no other owner's bubble is showing; the owner must be registered.
     */
    public synchronized boolean requestShow(Object owner) {
        if (owner == null || !owners.contains(owner)) {
            return false;
        }
        if (showing != null && showing != owner) {
            return false;
        }
        showing = owner;
        return true;
    }

    public synchronized void release(Object owner) {
        if (showing == owner) {
            showing = null;
        }
    }
}
