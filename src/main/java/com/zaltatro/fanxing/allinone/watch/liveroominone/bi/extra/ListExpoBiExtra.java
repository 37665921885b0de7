package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra;

/**
 * What the exposure report of a whole list carries: the list page and how it was entered (through
 * BaseRoomBiExtra), plus the city list's show type.
 */
public class ListExpoBiExtra extends BaseRoomBiExtra {
    private String show_type;

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }
}
