package com.zaltatro.fanxing.modul.setting.entity;

/**
 * One labelled value of the user's info that the customer service page shows.
 */
public class KeyValueEntity {
    public String key;
    public String value;

    public KeyValueEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
