package com.zaltatro.fanxing.modul.absdressup.manager;

import android.util.LongSparseArray;

import com.zaltatro.fanxing.modul.absdressup.entity.UserDressInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the dress-up of the logged-in user, and the dress-ups of others that a page (its key) has
 * asked for, with the version the server gave each.
 */
public class DressInfoManager {
    private static final DressInfoManager INSTANCE = new DressInfoManager();

    private volatile UserDressInfo myDressInfo;
    private final LongSparseArray<Map<String, UserDressInfo>> dressInfos = new LongSparseArray<>();
    private final Map<String, String> versions = new HashMap<>();

    private DressInfoManager() {
    }

    public static DressInfoManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user's dress-up; null until it is loaded. */
    public UserDressInfo getDressInfo() {
        return myDressInfo;
    }

    public void setMyDressInfo(UserDressInfo info) {
        myDressInfo = info;
    }

    public void setDressInfo(UserDressInfo info) {
        setMyDressInfo(info);
    }

    /** Another user's dress-up, kept under the page key that asked for it. */
    public synchronized void putDressInfo(long key, UserDressInfo info, String version) {
        if (info == null) {
            return;
        }
        Map<String, UserDressInfo> infos = dressInfos.get(key);
        if (infos == null) {
            infos = new HashMap<>();
            dressInfos.put(key, infos);
        }
        String kugouId = info.getKugouId();
        infos.put(kugouId, info);
        versions.put(kugouId, version);
    }
}
