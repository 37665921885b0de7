package com.zaltatro.fanxing.allinone.adapter.location;

/**
 * A location lookup, with its types: the place found and the callback that receives it.
 */
public interface LocationProvider {

    /** Looks the device's place up once; source names the asking page (may be empty). */
    void requestLocation(LocationCallback callback, String source);

    /** The place a lookup found: its city and coordinates. */
    class LocationInfo {
        public String cityCode;
        public String cityName;
        public float longitude;
        public float latitude;
    }

    /**
     * Receives the place found, or null with an error code, then onFinish once with whether the
     * lookup succeeded.
     */
    interface LocationCallback {
        void onLocationResult(LocationInfo info, int errCode);

        void onFinish(boolean success);
    }
}
