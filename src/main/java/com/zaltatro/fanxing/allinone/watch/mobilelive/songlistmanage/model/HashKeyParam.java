/*
 * Wraps one hash key string in a public field set by the constructor.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.model;

public class HashKeyParam {
    public String hashKey;

    public HashKeyParam(String hashKey) {
        this.hashKey = hashKey;
    }
}
