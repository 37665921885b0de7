package com.zaltatro.fanxing.modul.me.entity;

/**
 * A recharge has ended: its type and the data that the recharge page gives back.
 */
public class RechargeEvent {
    public int type;
    public String data;
}
