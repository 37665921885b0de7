package com.zaltatro.fanxing2.allinone.watch.search.model;

/**
 * Public mutable fields; the constructor accepts a null value unchecked.
 */
public class KeyValuePair {
    public KeyValuePair(int key, String value) {
        this.key = key;
        this.value = value;
    }
    public int key;
    public String value;

}
