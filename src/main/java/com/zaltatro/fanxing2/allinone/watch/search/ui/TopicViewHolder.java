/*
 * Binds one row of a ranked topic list: a rank icon or number, the topic content and its heat
 * value. bind reads the rank flag, so setRankVisible must be called before bind to take effect.
 * Rows show their rank by default. A click that passes the login check logs a statistics event
 * tagged with the caller's source, then opens the topic page through FARouterManager with the
 * topic content in a Bundle.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing.router.FARouterManager;

public class TopicViewHolder extends RecyclerView.ViewHolder {
    private ImageView rankIconView;
    private TextView rankTextView;
    private TextView contentView;
    private TextView heatView;
    /**
     * Defaults to true, so a row shows its rank unless setRankVisible(false) is called before
     * bind.
     */
    private boolean rankVisible = true;
    public TopicViewHolder(View itemView) {
        super(itemView);
        rankIconView = itemView.findViewById(R.id.search_topic_rank_icon);
        rankTextView = itemView.findViewById(R.id.search_topic_rank_text);
        contentView = itemView.findViewById(R.id.search_topic_content);
        heatView = itemView.findViewById(R.id.search_topic_heat);
    }

    /** Whether the row shows its rank (icon or number) at all. */
    public void setRankVisible(boolean visible) {
        this.rankVisible = visible;
    }

    public void bind(final TopicItemEntity item, int position, final String source) {
        // A null item returns before any view is set, so a recycled row keeps its old content.
        if (item == null) {
            return;
        }

        // Rank is 1-based from position. Position 2 gives rank 3, which sets the icon level to 3.
        // Position 3 gives rank 4, shown as the text "4".
        int rank = position + 1;
        if (rank == -1) {
            rankTextView.setText("暂无");
        } else if (rank == 1 || rank == 2 || rank == 3) {
            rankIconView.setImageLevel(rank);
        } else {
            rankTextView.setText(String.valueOf(rank));
        }
        // When the rank shows, exactly one of icon or text is visible. Both are set on every bind, so a recycled row
        // never keeps the other state.
        boolean showRank = rank >= 1 && rank <= 3;
        rankIconView.setVisibility(rankVisible && showRank ? View.VISIBLE : View.GONE);
        rankTextView.setVisibility(rankVisible && !showRank ? View.VISIBLE : View.GONE);

        contentView.setText(item.getContent());
        // The heat value is formatted by NumberFormatUtils before display.
        heatView.setText(NumberFormatUtils.formatNumber(item.getHeat()));


        // The listener is replaced on every bind and captures this item and source, so a recycled
        // row opens its current topic.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.isClickAllowed()) {
                    return;
                }
                Statistics.onEvent(itemView.getContext(), FAStatisticsKey.fx_search_recommendedlist_click.getKey(), source);
                Bundle bundle = new Bundle();
                bundle.putString("key_dynamic_topic_content", item.getContent());
                // The topic page receives the content and the fixed source value 5 under these
                // bundle keys.
                bundle.putInt("key_dynamic_topic_source", 5);
                // Open the page of the clicked topic
                FARouterManager.getInstance().startActivity(itemView.getContext(), 482876843, bundle);
            }
        });
    }
}
