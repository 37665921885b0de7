/*
 * An immutable event carrying the new spark count, fixed when constructed.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event;

/**
 * 酷次元房间的火花数变了。
 */
public class KucySparkNumEvent {
    public final int sparkNum;

    public KucySparkNumEvent(int sparkNum) {
        this.sparkNum = sparkNum;
    }
}
