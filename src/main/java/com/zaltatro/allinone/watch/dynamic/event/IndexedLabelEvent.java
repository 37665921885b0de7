/*
 * Carries an index given at construction and a label that starts empty.
 */
package com.zaltatro.allinone.watch.dynamic.event;

public class IndexedLabelEvent {
    public int index = 0;
    public String label = "";

    public IndexedLabelEvent(int index) {
        this.index = index;
    }
}
