package com.zaltatro.fanxing.allinone.common.widget;

/**
 * One row of a BaseRecyclerAdapter: the data that its delegate binds.
 */
public class AdapterItem {

    private final Object data;

    public AdapterItem(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
