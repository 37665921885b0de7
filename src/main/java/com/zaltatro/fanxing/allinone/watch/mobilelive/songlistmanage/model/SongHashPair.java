/*
 * Holds a key string and a value string together as public fields, set as given by the
 * constructor.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.model;

public class SongHashPair {
    public String key;
    public String value;

    public SongHashPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
