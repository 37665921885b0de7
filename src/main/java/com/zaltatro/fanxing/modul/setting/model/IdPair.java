/*
 * A plain holder for two long values that are set by the constructor and stay writable through
 * public fields.
 */
package com.zaltatro.fanxing.modul.setting.model;

/**
 * 二元id
 */
public class IdPair {
    public long firstValue;
    public long secondValue;

    public IdPair(long first, long second){
        this.firstValue = first;
        this.secondValue = second;
    }
}
