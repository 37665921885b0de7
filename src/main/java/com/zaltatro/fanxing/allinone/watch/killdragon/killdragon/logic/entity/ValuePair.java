/*
 * Holds an int count alongside a long amount.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

public class ValuePair {
    public int count;
    public long amount;
}
