/*
 * A tag name with an int type; the type stays 0 until setType is called.
 */
package com.zaltatro.fanxing.shortvideo.entity;

public class ShortVideoTagInfo {
    public String name = "";
    public int type;

    public ShortVideoTagInfo(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
