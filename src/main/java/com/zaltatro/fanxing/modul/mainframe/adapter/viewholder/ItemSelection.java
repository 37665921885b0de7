/*
 * A list item's position, title and per-index selectability, with a settable position.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

public interface ItemSelection {
    int getPosition();

    boolean isSelectable(int i);

    String getTitle();

    void setPosition(int i);
}
