/*
 * Wraps one mutable String so every holder of the reference sees updates.
 */
package com.zaltatro.fanxing.modul.dynamics.model;

public class TextHolder {
    public String text = "";

    public TextHolder(String text) {
        this.text = text;
    }
}
