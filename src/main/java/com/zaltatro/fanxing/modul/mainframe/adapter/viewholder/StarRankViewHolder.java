/*
 * Shows a ranking block with up to three users and a title, and makes the whole block a link. bind
 * stores jumpType and jumpUrl for the click listener, sorts the entries by descending rank and
 * fills the three slots; an empty entity hides the block. On click, after a throttle check, type 1
 * opens jumpUrl and type 2 starts a routed page. Every type except -1 is then reported as an
 * event, with the title as its value.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.common.support.ListUtil;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.mainframe.entity.StarRankEntity;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.Collections;
import java.util.List;

public class StarRankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public StarRankViewHolder(View view) {
        super(view);
        // Slot 0 gets the item3 view and slot 2 the item1 view, so with the descending sort in
        // bind, rank 3 lands in item3 and rank 1 in item1.
        rankItemHolders[0] = new RankItemHolder(view.findViewById(R.id.fx_dance_hour_rank_item3));
        rankItemHolders[1] = new RankItemHolder(view.findViewById(R.id.fx_dance_hour_rank_item2));
        rankItemHolders[2] = new RankItemHolder(view.findViewById(R.id.fx_dance_hour_rank_item1));
        titleView = (TextView) view.findViewById(R.id.fx_cate_item_title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防多次点击
                if (!ClickThrottle.tryAcquireEvery500ms()) {
                    return;
                }
                // -1 is the value before any bind, so clicks do nothing until data arrives.
                if (jumpType == -1) {
                    return;
                }
                if (jumpType == 1) {// url
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        AccountJumpHelper.jumpToUrl(v.getContext(), jumpUrl);
                    }
                } else if (jumpType == 2) {
                    FARouterManager.getInstance().startActivity(v.getContext(), 864717441);
                }
                // Reached for every type except -1, including types that open nothing, so those
                // clicks are still reported.
                String title = titleView != null ? String.valueOf(titleView.getText()) : "";
                StatisticsReporter.onEvent(v.getContext(), "fx_ranking_area_click", title);
            }
        });
    }


    /**
     * One avatar slot of the block; a null item hides the slot.
     */
    static class RankItemHolder {
        ImageView userLogo;
        ImageView indexImg;

        View root;

        public RankItemHolder(View itemView) {
            root = itemView;
            userLogo = (ImageView) itemView.findViewById(R.id.fx_cate_item_userlogo);
            indexImg = (ImageView) itemView.findViewById(R.id.fx_cate_item_index_img);
        }

        public void bindItem(StarRankEntity.RankItemEntity item) {
            // The tag is set even for null, so a stale entity never stays on a reused slot.
            root.setTag(item);
            if (item != null) {
                Context context = userLogo.getContext();
                root.setVisibility(View.VISIBLE);
                String url = ImageUrlHelper.getSizedUrl(item.userLogo, "100x100");
                ImageLoader
                        .with(context)
                        .load(url)
                        .circle()
                        .border(DisplayUtils.dip2px(context, 1f), context.getResources().getColor(R.color.fa_white))
                        .placeholder(R.drawable.fa_default_user_circle)
                        .into(userLogo);
                indexImg.setImageResource(getRankIconRes(item.rank));
            } else {
                // A hidden slot also gets the placeholder avatar, so the previous user's image
                // does not stay in the view.
                root.setVisibility(View.GONE);
                userLogo.setImageResource(R.drawable.fa_default_user_circle);
            }
        }

        /**
         * Ranks 1 to 3 map to the top-three icons; any other rank returns 0.
         */
        private int getRankIconRes(int rank) {
            switch (rank) {
                case 1:
                    return R.drawable.fx_hour_rank_header_top1;
                case 2:
                    return R.drawable.fx_hour_rank_header_top2;
                case 3:
                    return R.drawable.fx_hour_rank_header_top3;
            }
            return 0;
        }
    }

    /**
     * Filled by the constructor; field initializers run before the constructor body, so the array
     * already exists there.
     */
    RankItemHolder[] rankItemHolders = new RankItemHolder[3];

    TextView titleView;
    private int jumpType = -1;
    private String jumpUrl = "";

    public void bind(StarRankEntity item) {
        // An empty entity hides the block but keeps the previous jumpType and jumpUrl.
        if (item == null || item.list == null || ListUtil.isEmpty(item.list)) {
            itemView.setVisibility(View.GONE);
            return;
        }
        jumpType = item.jumpType;
        jumpUrl = item.jumpUrl;

        List<StarRankEntity.RankItemEntity> list = item.list;

        itemView.setVisibility(View.VISIBLE);
        //因为UI设计按3，2，1的顺序排列，所以在这里对数据进行排序
        Collections.sort(list, (o1, o2) -> compareByRank(o1, o2));

        // The sort above works on the entity's own list in place. With more than three entries
        // only the first three after sorting are shown; with fewer, getItemAt returns null and the
        // extra slots are hidden.
        for (int i = 0; i < rankItemHolders.length; i++) {
            RankItemHolder rankItemHolder = rankItemHolders[i];
            if (rankItemHolder != null) {
                rankItemHolder.bindItem(getItemAt(i, list));
            }
        }

        // An empty title explicitly clears the view, so the previous block's title does not
        // remain.
        if (TextUtils.isEmpty(item.title)) {
            titleView.setText("");
        } else {
            titleView.setText(item.title);
        }

    }

    private static int compareByRank(StarRankEntity.RankItemEntity o1,
                                     StarRankEntity.RankItemEntity o2) {
        // A null entry compares equal to any other entry instead of failing on its rank.
        if (o1 == null || o2 == null) {
            return 0;
        }
        // Subtracting gives descending order: for ranks 1 and 3 it returns 3 - 1 = 2, so rank 1
        // sorts after rank 3.
        return o2.rank - o1.rank;
    }

    /**
     * Returns null for an empty list or an index past the end, which bindItem turns into a hidden
     * slot.
     */
    private StarRankEntity.RankItemEntity getItemAt(int index, List<StarRankEntity.RankItemEntity> list) {
        if (ListUtil.isEmpty(list)) {
            return null;
        }
        if (index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    @Override
    public void onClick(View v) {
    }
}
