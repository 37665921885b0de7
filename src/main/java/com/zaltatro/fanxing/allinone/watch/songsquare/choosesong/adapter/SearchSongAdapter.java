/*
 * Renders search suggestion strings in one of two row layouts, picked by the adapter's highlight
 * flag. getView asks SongItemHolder.obtain to reuse or inflate a row, then bind fills it. The
 * holder reads the adapter's keyword, listener and flag at bind time, so the setters take effect
 * on the next redraw. In highlight mode up to two case-insensitive occurrences of the keyword are
 * colored; in plain mode the last row also shows an add button. Taps go to the SongActionListener
 * as item or add events.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.songsquare.AdapterViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchSongAdapter extends BaseListAdapter<String> {
    private SongActionListener listener;
    /**
     * Keyword colored in highlight mode; null or empty leaves the titles plain.
     */
    private String keyword;
    /**
     * Picks both the row layout and the bind branch; false by default, so rows start in the plain
     * layout.
     */
    private boolean highlightEnabled = false;

    public SongActionListener getListener() {
        return listener;
    }

    public void setListener(SongActionListener listener) {
        this.listener = listener;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongItemHolder holder;
        // Both branches pass the same flag to obtain, so a recycled row from the other mode is
        // thrown away and inflated again.
        if (isHighlightEnabled()){
             holder = SongItemHolder.obtain(this, convertView, parent, R.layout.search_song_highlight_item, isHighlightEnabled());

        }else {
             holder = SongItemHolder.obtain(this, convertView, parent, R.layout.search_song_item, isHighlightEnabled());

        }
        holder.bind(position, getItem(position));
        return holder.getItemView();
    }

    static class SongItemHolder extends AdapterViewHolder<SearchSongAdapter, String> {
        boolean highlightMode = false;

        public TextView titleView;
        public ImageView iconView;
        public View infoView;
        public View addButton;
        public View firstBadge;
        public View lastDivider;
        public View divider;

        // Reuses the recycled view unless it was inflated for the other highlight mode.
        public static SongItemHolder obtain(SearchSongAdapter adapter, View convertView, ViewGroup parent, int layoutId, boolean highlightMode) {
            SongItemHolder holder;
            if (convertView == null) {
                View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                holder = new SongItemHolder(adapter, view, highlightMode);
            } else {
                // The constructor always sets the tag, so every row this holder inflated carries
                // its holder.
                holder = (SongItemHolder) convertView.getTag();
                if (highlightMode!= holder.highlightMode) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                    holder = new SongItemHolder(adapter, view, highlightMode);

                }
            }
            return holder;
        }

        public SongItemHolder(SearchSongAdapter adapter, View itemView, boolean highlightMode) {
            super(adapter, itemView);
            this.highlightMode =highlightMode;
            titleView = (TextView) itemView.findViewById(R.id.search_song_title);
            iconView = (ImageView) itemView.findViewById(R.id.search_song_icon);
            infoView = itemView.findViewById(R.id.search_song_info);
            addButton = itemView.findViewById(R.id.search_song_add);
            lastDivider = itemView.findViewById(R.id.search_song_last_divider);
            divider = itemView.findViewById(R.id.search_song_divider);
            firstBadge = itemView.findViewById(R.id.search_song_first_badge);
            // Storing the holder as the tag lets obtain recover it from a recycled convertView
            // without repeating the findViewById calls.
            itemView.setTag(this);
        }

        public void bind(int position, final String text) {
            // Read once per bind and captured by the click handlers, so a listener set later
            // reaches a row only after that row is bound again.
            final SongActionListener listener = adapter.getListener();
            // Highlight rows set only the icon and the title here; the info view, add button and
            // dividers keep whatever state the layout gives them.
            if(adapter.isHighlightEnabled()){
                iconView.setVisibility(View.VISIBLE);
                titleView.setText(highlightKeyword( adapter.getKeyword(),text,titleView.getContext()));


            }else {
                iconView.setVisibility(View.VISIBLE);
                titleView.setText(text);
                infoView.setVisibility(View.VISIBLE);
                // Hidden first because a recycled row may still show the button from an earlier
                // last position.
                addButton.setVisibility(View.GONE);
                // With 5 items, position 4 gets the add button and the last divider, while
                // positions 0 to 3 get the plain divider.
                if (position == adapter.getCount() - 1) {
                    addButton.setVisibility(View.VISIBLE);
                    lastDivider.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                } else {
                    lastDivider.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                }
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    }
                });
            }

            // Applies in both modes, so only the top row shows the badge.
            if (position == 0) {
                firstBadge.setVisibility(View.VISIBLE);
            } else {
                firstBadge.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(text);
                    }
                }
            });
        }

        private SpannableStringBuilder highlightKeyword(String keyword, String text, Context context) {
            // Null text yields an empty builder; an empty keyword returns the text unhighlighted.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
                return new SpannableStringBuilder(text != null ? text : "");
            }

            // Matching runs on lower-cased copies so case is ignored, while the spans are laid
            // over the original text.
            ArrayList<Integer> matchIndexes = findMatchIndexes(keyword.toLowerCase(), text.toLowerCase());
            SpannableStringBuilder builder = new SpannableStringBuilder(text);

            Iterator<Integer> iter = matchIndexes.iterator();
            int color = context.getResources().getColor(R.color.keyword_highlight);
            int length1 = keyword.length();
            int length2 = builder.length();

            while (iter.hasNext()) {
                int begin = iter.next();
                int end = begin + length1;
                // Stops once a span would run past the end of the builder, which covers a
                // lower-cased copy whose length differs from the original.
                if (end > length2) {
                    break;
                }
                builder.setSpan(new ForegroundColorSpan(color), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return builder;
        }

        // Collects at most the first two occurrences of the keyword.
        private ArrayList<Integer> findMatchIndexes(String keyword, String text) {
            ArrayList<Integer> indexes = new ArrayList<Integer>();
            if (!text.contains(keyword)) {
                return indexes;
            }

            int begin = text.indexOf(keyword);
            if (begin >= 0) {
                indexes.add(begin);

                // The second search starts right after the first match, so overlapping occurrences
                // are skipped; keyword "aa" in "aaaa" yields 0 and 2.
                String restText = text.substring(begin + keyword.length());
                if (restText.contains(keyword)) {
                    // Maps the index in restText back to one in text: for "ab" in "xabyab", begin
                    // is 1 and restText "yab" has the match at 1, so 1 + 1 + 2 = 4.
                    indexes.add(begin + restText.indexOf(keyword) + keyword.length());
                }
            }

            return indexes;
        }
    }

    /**
     * onItemClick receives the tapped row's string; onAddClick fires from the add button shown on
     * the last plain row.
     */
    public interface SongActionListener {
        void onItemClick(String text);

        void onAddClick();
    }
}
