package com.zaltatro.fanxing.allinone.adapter.nearby;

/**
 * Types of the nearby-people lookup: the entries it finds and the callback that receives them.
 */
public final class NearbyAdapter {

    private NearbyAdapter() {
    }

    /** One person found nearby, with the position last reported for them. */
    public static class NearbyItem {
        public String userId;
        public String sessionId;
        public float latitude;
        public float longitude;
    }

    /**
     * Receives the entries of one lookup one at a time, each with the number of entries found,
     * then onLoadFinished once, with empty true when none was found.
     */
    public interface NearbyListCallback {
        void onNearbyItem(NearbyItem item, int length);

        void onLoadFinished(boolean empty);
    }
}
