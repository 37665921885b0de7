package com.zaltatro.fanxing.allinone.common.widget.recycler;

import android.content.Context;

/**
 * The name under which some rows refer to BaseRecyclerAdapter and its listeners.
 */
public abstract class CommonRecyclerAdapter extends BaseRecyclerAdapter {

    public CommonRecyclerAdapter(Context context) {
        super(context);
    }
}
