/*
 * Extends SearchHintEvent with an int key; the constructor also sets the inherited value field.
 */
package com.zaltatro.fanxing2.allinone.watch.search.model;

import com.zaltatro.fanxing2.allinone.watch.search.event.SearchHintEvent;

public class KeyValuePair extends SearchHintEvent {
    public KeyValuePair(int key, String value) {
        this.key = key;
        this.value = value;
    }
    public int key;

}
