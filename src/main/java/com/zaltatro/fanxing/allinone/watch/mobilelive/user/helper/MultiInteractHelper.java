package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

/**
 * Whether the star's live is in a multi-star interaction (other stars are on its mics).
 */
public final class MultiInteractHelper {

    private MultiInteractHelper() {
    }

    public static boolean isInteracting() {
        return MobileLiveStaticCache.isInMultiRoom();
    }
}
