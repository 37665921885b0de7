package com.zaltatro.fanxing.allinone.adapter.location;

/**
 * Types of a location lookup: the place found and the callback that receives it.
 */
public final class LocationProvider {

    private LocationProvider() {
    }

    /** The place a lookup found: its city and coordinates. */
    public static class LocationInfo {
        public String cityCode;
        public String cityName;
        public float longitude;
        public float latitude;
    }

    /**
     * Receives the place found, or null with an error code, then onFinish once with whether the
     * lookup succeeded.
     */
    public interface LocationCallback {
        void onLocationResult(LocationInfo info, int errCode);

        void onFinish(boolean success);
    }
}
