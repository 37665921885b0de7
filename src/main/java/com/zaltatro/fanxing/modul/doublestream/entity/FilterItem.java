package com.zaltatro.fanxing.modul.doublestream.entity;

/** A camera filter: its style index, the model file and its strength (0..1). */
public class FilterItem {
    public int filterStyle;
    public String model;
    public float filterStrength;
    public boolean switchCase;
}
