/*
 * Mutable wrapper around a single text string given to the constructor.
 */
package com.zaltatro.fanxing.modul.ranking.model;

public class RankTag {
    public String text;
    public RankTag(String text) {
        this.text = text;
    }
}
