/*
 * Pairs a text label with an int count; both fields are public and can change after construction.
 */
package com.zaltatro.fanxing.shortvideo.model;

public class LabelCount {
    public String label;
    public int count;

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
