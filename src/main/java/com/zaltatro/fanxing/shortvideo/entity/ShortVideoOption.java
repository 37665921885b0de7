/*
 * A display text with a flag saying whether the option is enabled, both set on construction.
 */
package com.zaltatro.fanxing.shortvideo.entity;

public class ShortVideoOption {
    public String text;
    public boolean enabled;

    public ShortVideoOption(String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }
}
