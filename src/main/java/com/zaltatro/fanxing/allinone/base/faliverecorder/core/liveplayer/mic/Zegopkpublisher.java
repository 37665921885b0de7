package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.mic;

/**
 * The PK publisher's link to the live heart report: the room registers how a heart starts and
 * stops and which video app id the publisher uses; one registration serves every publisher.
 */
public class Zegopkpublisher {

    public interface HeartReportInterface {
        boolean startLiveHeart(String heartInfo);

        void stopLiveHeart();

        int getVideoAppid();
    }

    private static volatile HeartReportInterface sHeartReport;

    public static void setHeartReportInterface(HeartReportInterface heartReport) {
        sHeartReport = heartReport;
    }
}
