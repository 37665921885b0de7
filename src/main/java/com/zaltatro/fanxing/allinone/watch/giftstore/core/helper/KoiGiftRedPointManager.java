/*
 * Singleton set of positions whose red point is still shown; both methods synchronize on the
 * instance so calls from different threads do not corrupt the HashSet.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.helper;

import java.util.HashSet;
import java.util.Set;

/**
 * 锦鲤礼物的红点：按位置（如 0 为底栏的礼物按钮）记着哪些红点还亮着，点开后清掉
 */
public class KoiGiftRedPointManager {

    private static final KoiGiftRedPointManager INSTANCE = new KoiGiftRedPointManager();

    private final Set<Integer> redPoints = new HashSet<>();

    public static KoiGiftRedPointManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasRedPoint(int position) {
        return redPoints.contains(position);
    }

    public synchronized void clearRedPoint(int position) {
        redPoints.remove(position);
    }
}
