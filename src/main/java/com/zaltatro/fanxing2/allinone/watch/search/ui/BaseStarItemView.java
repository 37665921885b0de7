package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;

/**
 * A grid cell of the star and music results. Besides the cover cell it shows the star's name,
 * live state, slogan, fans and room label. Its statistics are told by the search source, the page
 * the keyword came from and the page's session tag; taps go to the live click listener.
 */
public abstract class BaseStarItemView extends BaseSearchItemHolder {
    protected TextView nameView;
    protected TextView liveStatusView;
    protected TextView sloganView;
    protected TextView auxTextView;
    protected ImageView auxIconView;
    protected TextView fansView;
    protected TextView roomLabelView;
    /** The cell's index in its result list, set on bind. */
    protected int itemPosition;

    public BaseStarItemView(View itemView, boolean left) {
        super(itemView, left);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        nameView = view.findViewById(R.id.fa_search_star_item_name);
        liveStatusView = view.findViewById(R.id.fa_search_star_item_live_status);
        sloganView = view.findViewById(R.id.fa_search_star_item_slogan);
        auxTextView = view.findViewById(R.id.fa_search_star_item_aux_text);
        auxIconView = view.findViewById(R.id.fa_search_star_item_aux_icon);
        fansView = view.findViewById(R.id.fa_search_star_item_fans);
        roomLabelView = view.findViewById(R.id.fa_search_star_item_room_label);
    }

    protected abstract int getSearchSource();

    protected abstract int getKeywordFrom();

    protected abstract String getSourceTag();

    protected abstract BaseTopicResultView.OnLiveClickListener getLiveClickListener();

    @Override
    protected int getSourceTab() {
        return getSearchSource();
    }

    @Override
    protected int getSourceIndex() {
        return getKeywordFrom();
    }

    @Override
    protected String getSourceLabel() {
        return getSourceTag();
    }

    /** Item clicks go on to the live click listener (the same call under the page's name). */
    @Override
    protected SearchResultDelegate.SearchPageListener getItemClickListener() {
        final BaseTopicResultView.OnLiveClickListener listener = getLiveClickListener();
        if (listener == null) {
            return null;
        }
        return new SearchResultDelegate.SearchPageListener() {
            @Override
            public void onItemClicked(View view, String type, String id, int position) {
                listener.onItemClick(view, type, id, position);
            }

            @Override
            public void onTabSelected(int count) {
                listener.onResultCount(count);
            }
        };
    }
}
