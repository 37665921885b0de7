/*
 * Search-result row for a single anchor. bindStar fills the name, live status, slogan and fan or
 * channel label from a StarEntity, and saves the ids that the click handler needs. The listener
 * from createClickListener reports statistics and then opens the live room. The click reads
 * starEntity, roomId, kugouId, nickName, living and itemPosition as bindStar stored them, and it
 * returns early before any bind. The room is entered through FALiveRoomRouter with a one-item room
 * list, and the source key depends on AdapterBase.isAppTypeOne.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.highlight.HighlightHelper;
import com.zaltatro.fanxing.allinone.watch.highlight.SearchStatsHelper;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;
import com.zaltatro.fanxing2.allinone.watch.search.util.SearchConfig;
import com.zaltatro.fanxing2.allinone.watch.search.statistics.SearchEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class StarItemViewHolder extends BaseStarItemView {

    /**
     * Saved by bindStar; used in the click statistics and passed to the live-click listener.
     */
    private long kugouId;
    /**
     * True when the bound star is a channel room; passed to the router as the official-channel
     * flag.
     */
    private boolean officialChannel;

    @Override
    protected View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays null until bindStar accepts a star, so a click on an unbound row does
                // nothing.
                if (starEntity == null) {
                    return;
                }
                SearchEventReporter.onSearchEvent(SearchEventReporter.EVENT_STAR_CLICK, kugouId, living);
                // p2 joins source label, keyword and total with '#', and writes any total above 99
                // as 99+. For example, total 150 ends in '#99+' and total 7 ends in '#7'.
                String p2 = SearchStatsHelper.getSourceLabel(getSearchSource()) + "#" + getKeyword() + "#" + (getTotalCount() > 99 ? "99+" : getTotalCount());
                Map<String, String> map = new HashMap<>();
                map.put("p1", SearchStatsHelper.getKeywordFromLabel(getKeywordFrom()) + "#" + getSourceTag());
                map.put("p2", p2);
                // p3 joins kugouId, 1 or 0 for live, 2 for a channel room or 0 otherwise, and the
                // row position. For example, kugouId 123, live, not a channel, position 4 gives
                // '123#1#0#4'.
                map.put("p3", "" + kugouId + "#" + (living ? "1" : "0") + "#" + (starEntity.isChannelRoom() ? "2" : "0") + "#" + itemPosition);
                StatisticsReporter.onEvent(view.getContext(), FAStatisticsKey.fx_search_pg_result_livetab_click.getKey(),
                        map);

                // When this returns true the click stops after the statistics above, and the room
                // is not entered.
                if (AppFacade.showUserInfoIfTest(view.getContext(), starEntity.userId, starEntity.isCommonOfflineRoom())) {
                    return;
                }
                StatisticsReporter.onEvent(view.getContext(), "fx3_search_have_resourt_enterroom");
                // Search sources 2, 0 and 1 each add their own entry event; other sources log only
                // the generic event.
                if (getSearchSource() == 2) {
                    StatisticsReporter.onEvent(view.getContext(), "fx3_search_searchresourt_enterroom");
                } else if (getSearchSource() == 0) {
                    StatisticsReporter.onEvent(view.getContext(), "fx3_search_search_history_enterroom");
                } else if (getSearchSource() == 1) {
                    StatisticsReporter.onEvent(view.getContext(), "fx3_search_recmmend_enterroom");
                }
                // The list holds only this star's room, built from the roomId and nickName saved
                // by bindStar, and is marked as having no next page.
                MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity(false);
                ArrayList<MobileLiveRoomListItemEntity> array = new ArrayList<>();
                MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
                item.setRoomId(roomId);
                item.setNickName(nickName);
                array.add(item);
                entity.setLiveRoomLists(array);
                entity.setHasNextPage(false);
                FALiveRoomRouter router = FALiveRoomRouter
                        .obtain()
                        .setLiveRoomListEntity(entity)
                        .setRefer(901);
                // The external listener is called before the router enters the room, with kugouId
                // passed as a string.
                BaseTopicResultView.OnLiveClickListener listener = getLiveClickListener();
                if (listener != null) {
                    listener.onItemClick(view, "live", kugouId + "", itemPosition);
                }
                router.setStarSignType(starEntity.getSignType());
                // App type one uses KAN_SEARCH with source type -1; every other app type uses
                // FX_APP_HOME_TOP_SEARCH plus a category source. Both paths pass the
                // official-channel flag.
                if (AdapterBase.isAppTypeOne()) {
                    Source source = Source.KAN_SEARCH;
                    if (source != null) {
                        source.setSourceType(-1);
                    }
                    router
                            .setFAKeySource(source)
                            .setIsOfficialChannelRoom(officialChannel)
                            .enter(itemView.getContext());
                } else {
                    router
                            .setFAKeySource(Source.FX_APP_HOME_TOP_SEARCH)
                            .setCategorySource(0, "new_search_1")
                            .setIsOfficialChannelRoom(officialChannel)
                            .enter(itemView.getContext());
                }
            }
        };
    }

    /**
     * Reset on every bind and set to true only for a live star; the click handler reads it.
     */
    private boolean living;
    private StarEntity starEntity;

    /**
     * A null star returns at once, keeping the views and click state from the previous bind.
     * Otherwise every optional view below is set in each branch, so reuse leaves no old content
     * behind.
     */
    public void bindStar(StarEntity star, int position) {
        if (star == null) {
            return;
        }
        loadCover(star.coverImage);
        if (!TextUtils.isEmpty(star.nickname)) {
            nameView.setVisibility(View.VISIBLE);
            SpannableString span = new SpannableString(star.nickname);
            // Keyword and nickname are lowercased for a case-insensitive match, while the span
            // keeps the nickname's original casing.
            if (getKeyword() != null && star.nickname != null) {
                HighlightHelper.highlightInView(getKeyword().toLowerCase(), star.nickname.toLowerCase(), span, 0, itemView);
            }
            nameView.setText(span);
        } else {
            nameView.setVisibility(View.GONE);
        }

        // Three states: live label with icon, last-live time when lastLiveTime is positive, or
        // hidden.
        liveStatusView.setVisibility(View.VISIBLE);
        living = false;
        if (star.isLiving()) {
            liveStatusView.setText(itemView.getContext().getString(ResourceIds.StringRes.living_now));
            liveStatusView.setBackgroundResource(ResourceIds.DrawableRes.living_label_bg);

            Drawable drawable = itemView.getResources().getDrawable(ResourceIds.DrawableRes.living_label_icon);
            int iconWH = DisplayUtils.dip2px(itemView.getContext(), 9);
            // setCompoundDrawables uses the bounds as given, so they are set to a 9dp square
            // first.
            drawable.setBounds(0, 0, iconWH, iconWH);
            liveStatusView.setCompoundDrawables(drawable, null, null, null);
            living = true;
        } else if(star.lastLiveTime > 0){
            // lastLiveTime is scaled by 1000 before formatting; the compound drawables are cleared
            // so that no live icon stays from an earlier bind.
            liveStatusView.setText(DateUtils.formatTime(star.lastLiveTime * 1000) + "开播");
            liveStatusView.setBackgroundResource(ResourceIds.DrawableRes.last_live_label_bg);
            liveStatusView.setCompoundDrawables(null, null, null, null);
        } else {
            liveStatusView.setVisibility(View.GONE);
        }

        // The slogan shows only when SearchConfig enables slogans and the star has a non-empty
        // one.
        if (SearchConfig.isSloganEnabled() && !(TextUtils.isEmpty(star.roomSlogan))) {
            sloganView.setVisibility(View.VISIBLE);
            sloganView.setText(star.roomSlogan);
        } else {
            sloganView.setVisibility(View.GONE);
        }
        auxTextView.setVisibility(View.GONE);

        auxIconView.setVisibility(View.GONE);
        // Channel rooms show the room label instead of fans; the label text '公会频道' picks the guild
        // background, and any other text picks the channel background.
        if (star.isChannelRoom()) {
            fansView.setVisibility(View.GONE);
            roomLabelView.setVisibility(View.VISIBLE);
            roomLabelView.setText(star.roomLabel);
            if ("公会频道".equals(star.roomLabel)) {
                roomLabelView.setBackgroundResource(ResourceIds.DrawableRes.guild_channel_label_bg);
            } else {
                roomLabelView.setBackgroundResource(ResourceIds.DrawableRes.channel_label_bg);
            }
        } else {
            // Non-channel stars show the fan count with its prefix only when the count is
            // positive; the room label is hidden in both cases.
            if (star.fansCount > 0) {
                fansView.setVisibility(View.VISIBLE);
                String fansText = NumberFormatUtils.formatCount(star.fansCount);

                fansView.setText(itemView.getContext().getString(ResourceIds.StringRes.fans_prefix) + fansText);
                roomLabelView.setVisibility(View.GONE);
            } else {
                roomLabelView.setVisibility(View.GONE);
                fansView.setVisibility(View.GONE);
            }
        }

        // These are stored after the views are filled, for the click handler; roomId, nickName and
        // itemPosition are fields inherited from the base class.
        roomId = star.roomId;
        kugouId = star.kugouId;
        nickName = star.nickname;
        officialChannel = star.isChannelRoom();
        itemPosition = position;
        starEntity = star;
    }

    /**
     * Only subclasses can construct it; the base constructor receives null and false.
     */
    protected StarItemViewHolder() {
        super(null, false);
    }
}
