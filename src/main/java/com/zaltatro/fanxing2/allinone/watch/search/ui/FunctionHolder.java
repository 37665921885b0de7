package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.view.View;

import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchFunctionEntity;

import java.util.List;

/**
 * The function entries section of the search hint list.
 */
public class FunctionHolder extends SearchFunctionViewHolder {

    public FunctionHolder(View view) {
        super(view);
    }

    public void bind(List<SearchFunctionEntity> functions) {
        bindFunctions(functions);
    }
}
