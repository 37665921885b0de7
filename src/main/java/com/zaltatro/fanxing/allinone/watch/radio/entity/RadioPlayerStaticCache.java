/*
 * Holds the current radio player parameters in static fields shared across the process and lists
 * the play source codes.
 */
package com.zaltatro.fanxing.allinone.watch.radio.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RadioPlayerStaticCache {
    public static long radioId;
    public static RadioDetailEntity radioDetail;
    public static int curPageNum;
    public static RadioAudioEntity playAudio;
    public static int source;

    /**
     * Returns every field to its empty value: the id and page go to 0, the references go to null
     * and source goes to DEFAULT.
     */
    public static void reset() {
        radioId = 0;
        radioDetail = null;
        curPageNum = 0;
        playAudio = null;
        source = PLAYSOURCE.DEFAULT;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PLAYSOURCE {
        int DEFAULT = 0;       //默认来源
        int DYNAMIC_FOLLOW = 1;   //动态页关注tab
        int DYNAMIC_USER = 2;     //个人页
        int RADIO_DETAIL = 3;     //电台详情
    }
}
