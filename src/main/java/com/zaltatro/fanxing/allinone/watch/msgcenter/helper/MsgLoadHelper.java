package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Which message list types (1 friends, 2 strangers, ...) have loaded at least once since start:
 * MsgCenterRepository marks a type when its list arrives; a page shows its loading state until then.
 */
public class MsgLoadHelper {
    private static final MsgLoadHelper INSTANCE = new MsgLoadHelper();

    private final Set<Integer> loadedTypes = new CopyOnWriteArraySet<>();

    private MsgLoadHelper() {
    }

    public static MsgLoadHelper getInstance() {
        return INSTANCE;
    }

    public void setLoaded(int type) {
        loadedTypes.add(type);
    }

    public boolean isLoaded(int type) {
        return loadedTypes.contains(type);
    }
}
