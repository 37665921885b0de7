/*
 * Declares the callback that reports one location result or a failed lookup, and the plain holder
 * of coordinates and city that a result carries.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

/**
 * 定位：定位结果 LocationInfo
 */
public interface LocationTask {

    /** 定位的回调：clientCode 为发起定位的一方，refresh 为重新定位时的失败 */
    interface LocationListener {
        void onLocationReceived(LocationInfo locationInfo, int clientCode);

        void onLocationError(boolean refresh);
    }

    /** 一次定位的结果 */
    class LocationInfo {
        public double longitude;
        public double latitude;
        public String citycode;
        public String city;
    }
}
