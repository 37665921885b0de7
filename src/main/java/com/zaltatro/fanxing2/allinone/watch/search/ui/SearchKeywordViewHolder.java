/*
 * Finds the tip text view once when the holder is made; each bind then fills it with a sentence
 * built around the keyword.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;

/**
 * The first row of a search without results: it names the keyword that found nothing.
 */
public class SearchKeywordViewHolder extends RecyclerView.ViewHolder {
    private final TextView tipView;

    public SearchKeywordViewHolder(View itemView) {
        super(itemView);
        tipView = itemView.findViewById(R.id.search_keyword_tip);
    }

    public void bindKeyword(String keyword) {
        // A layout without the tip view leaves the row as it was inflated.
        if (tipView == null) {
            return;
        }
        // Null and "" both take the fixed text, so an empty keyword is never put into the
        // sentence.
        if (TextUtils.isEmpty(keyword)) {
            tipView.setText(R.string.search_keyword_empty);
        } else {
            tipView.setText(itemView.getContext().getString(R.string.search_keyword_tip, keyword));
        }
    }
}
