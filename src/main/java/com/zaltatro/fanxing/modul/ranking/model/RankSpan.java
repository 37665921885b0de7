/*
 * Mutable start/end integer pair; the constructor does not check that start is at most end.
 */
package com.zaltatro.fanxing.modul.ranking.model;

public class RankSpan {
    public int start;
    public int end;

    public RankSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
