package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.view.View;

/**
 * A topic row of the search hint list's hot topic section.
 */
public class TopicItemHolder extends TopicViewHolder {

    public TopicItemHolder(View itemView) {
        super(itemView);
    }
}
