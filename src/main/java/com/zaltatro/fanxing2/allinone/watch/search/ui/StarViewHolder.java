/*
 * Fills one search-result row from a StarEntity and reports show and click statistics for it. bind
 * sets the avatar, fan count, nickname (with a prefix when followed) and live or last-live status.
 * It then shows either a room label for channel rooms or the level and verify icons, and party
 * rooms override the status views last. bindDynamics feeds a horizontal list of dynamics items,
 * whose visible entries are reported once per item id until the next bindDynamics. The more
 * button, or scrolling past a fully visible last item, opens the star's user page, while tapping
 * the row goes to the outer click listener.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.OnRcvScrollListener;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.common.support.ResourceColorHelper;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing2.allinone.watch.search.statistics.SearchEventReporter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;

import java.util.ArrayList;
import java.util.List;

public class StarViewHolder extends RecyclerView.ViewHolder {
    private ImageView avatarView, verifyIcon;
    private TextView nicknameView, fansView, lastLiveView;
    private ImageView starLevelIcon, liveIcon;
    private TextView roomLabelView;
    private TextView statusView;
    private Context context;
    private StarEntity star;
    private int position;
    private View dynamicsContainer;
    private RecyclerView dynamicsList;
    private LinearLayoutManager layoutManager;
    /**
     * Holds true when the last dynamics item was fully visible at the latest scroll-state change.
     * onScrollToEnd opens the user page only in that case and then clears the flag.
     */
    private boolean atListEnd;
    private SearchDynamicsAdapter adapter;
    /**
     * Ids already reported since the last bindDynamics; each report first checks this list with
     * contains.
     */
    private List<String> reportedIds = new ArrayList<>();;

    public StarViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        context = itemView.getContext();
        // The outer listener runs first, then the click is reported for the bound star. A row with
        // no star still forwards the click.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (star != null) {
                    SearchEventReporter.onSearchEvent(SearchEventReporter.EVENT_STAR_CLICK, star.kugouId, star.isLiving());
                }
            }
        });
        avatarView = itemView.findViewById(ResourceIds.IdRes.search_star_avatar);
        liveIcon = itemView.findViewById(ResourceIds.IdRes.search_star_live_icon);
        nicknameView = itemView.findViewById(ResourceIds.IdRes.search_star_nickname);
        fansView = itemView.findViewById(ResourceIds.IdRes.search_star_fans);
        lastLiveView = itemView.findViewById(ResourceIds.IdRes.search_star_last_live);
        verifyIcon = itemView.findViewById(ResourceIds.IdRes.search_star_verify_icon);
        starLevelIcon = itemView.findViewById(ResourceIds.IdRes.search_star_level_icon);
        roomLabelView = itemView.findViewById(ResourceIds.IdRes.search_star_room_label);
        statusView = itemView.findViewById(ResourceIds.IdRes.search_star_status);
        dynamicsContainer = itemView.findViewById(ResourceIds.IdRes.search_dynamics_container);
        dynamicsList = itemView.findViewById(ResourceIds.IdRes.search_dynamics_list);
        // Nested scrolling is off, so the horizontal list does not hand its scrolls on to an
        // enclosing scrolling parent.
        dynamicsList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        dynamicsList.setLayoutManager(layoutManager);
        dynamicsList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recomputed on every scroll-state change by comparing the last fully visible
                // position with the adapter's last index.
                atListEnd = (layoutManager.findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1));
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Exposure is reported only once the list comes to rest, not while it is still
                    // moving.
                    reportDynamicsShown();
                }
            }

            @Override
            public void onScrollToEnd() {
                super.onScrollToEnd();
                if (atListEnd) {
                    AppFacade.openUserPage(context, star.userId, 0, true, false);
                    atListEnd = false;
                }
            }
        });
        // Reports the click and opens the bound star's user page; with no star bound it does
        // nothing.
        itemView.findViewById(ResourceIds.IdRes.search_dynamics_more)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (star != null) {
                            StatisticsReporter.onEvent(context, SearchEventReporter.EVENT_DYNAMIC_MORE_CLICK);
                            AppFacade.openUserPage(context, star.userId, 0, true, false);
                        }
                    }
                });
    }

    /**
     * Reports each item in the visible range at most once per bindDynamics. The range is skipped
     * if either end is negative (not yet laid out), the ends are reversed, or the range runs past
     * the adapter's end. Example: after 0..2 were shown, a scroll to 1..3 reports only item 3.
     * Items with an empty id are never reported or recorded.
     */
    private void reportDynamicsShown() {
        if (layoutManager == null) return;
        int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition(),
                lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
        Log.d("SearchDebug", "onDynamicItemReport: " + firstVisibleIndex + " " + lastVisibleIndex);
        if (firstVisibleIndex < 0 || lastVisibleIndex < 0 || firstVisibleIndex > lastVisibleIndex || lastVisibleIndex >= adapter.getItemCount())
            return;
        for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
            DynamicsDetailEntity.DynamicsItem item = adapter.getItem(i);
            if (!reportedIds.contains(item.id) && !TextUtils.isEmpty(item.id)) {
                SearchEventReporter.onDynamicEvent(context, "fx_dynamics_content_show", AppConstants.getDynamicsSource(), item,
                        13);
                StatisticsReporter.onEvent(context, SearchEventReporter.EVENT_DYNAMIC_SHOW,
                        StatisticsBuilder.create("#")
                                .append(item.contentType)
                                .append(item.id).build(), String.valueOf(item.kugouId));
                reportedIds.add(item.id);
            }
        }
    }

    /**
     * The adapter takes this listener only when bindDynamics first creates it, so setting it later
     * does not reach an existing adapter.
     */
    BaseAdapter2.OnItemClickListener dynamicListener;

    public void setDynamicListener(BaseAdapter2.OnItemClickListener listener) {
        dynamicListener = listener;
    }

    /**
     * The show event fires only when a different, non-null entity object arrives, so rebinding the
     * same object does not report twice. Both tags are written before the null return, so the row
     * never keeps an earlier star's tags.
     */
    public void bind(StarEntity entity, int starIndex, int dynamicIndex) {
        if (entity != star && entity != null) {
            SearchEventReporter.onSearchEvent(SearchEventReporter.EVENT_STAR_SHOW, entity.kugouId, entity.isLiving());
        }
        star = entity;
        position = starIndex;
        itemView.setTag(SearchResultAdapter.starTagKey, entity);
        itemView.setTag(SearchResultAdapter.positionTagKey, starIndex);
        if (entity == null) return;
        ImageLoader.with(avatarView.getContext())
                .load(ImageUrlHelper.getAvatarUrl(entity.logo, "200x200"))
                .circleCrop()
                .placeholder(ResourceIds.DrawableRes.search_avatar_default)
                .into(avatarView);
        String fans = NumberFormatUtils.formatCount(entity.fansCount);
        fansView.setText("粉丝 " + fans);

        if (entity.isFollow()) {
            // A followed star gets a coloured prefix span ahead of the nickname.
            SpannableStringBuilder builder = TextSpanBuilder.create("[已关注] ")
                    .setColor(ResourceColorHelper.getDefaultColor())
                    .append(entity.nickname).build();
            nicknameView.setText(builder);
        } else {
            nicknameView.setText(entity.nickname);
        }
        // A live row shows the status text and live icon; otherwise the time since the last
        // broadcast is shown instead.
        if (entity.isLiving()) {
            statusView.setVisibility(View.VISIBLE);
            liveIcon.setVisibility(View.VISIBLE);
            lastLiveView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.GONE);
            liveIcon.setVisibility(View.GONE);
            lastLiveView.setVisibility(View.VISIBLE);
            // lastLiveTime is a long, so the product in ms does not overflow.
            lastLiveView.setText(DateUtils.formatRelativeTime(entity.lastLiveTime * 1000) + "开播");
        }

        // A channel room shows its room label in place of the level and verify icons.
        if (entity.isChannelRoom()) {
            starLevelIcon.setVisibility(View.GONE);
            verifyIcon.setVisibility(View.GONE);
            roomLabelView.setVisibility(View.VISIBLE);
            roomLabelView.setText(entity.roomLabel);
        } else {
            roomLabelView.setVisibility(View.GONE);
            starLevelIcon.setVisibility(View.VISIBLE);
            RankIconUtils.setStarLevelIcon(itemView.getContext(), entity.starLevel, starLevelIcon);

            boolean useOfficialIcon = false;
            SingerExtEntity officialIcon = null;
            // The verify icon appears only for an official singer whose ext data StarHelper
            // accepts. An icon result of -2 hides it, and -1 falls back to the default verify
            // drawable.
            if (entity.verifyInfo != null
                    && entity.verifyInfo.isOfficialSinger()) {
                officialIcon = entity.verifyInfo.getSingerExt();
                useOfficialIcon = StarHelper.isStar(true, officialIcon);
            }
            if (useOfficialIcon) {
                if (officialIcon != null) {
                    int icon = StarHelper.getStarLevelIcon(entity.verifyInfo.isOfficialSinger(),
                            officialIcon.getLevel());
                    if (icon == -2) {
                        verifyIcon.setVisibility(View.GONE);
                    } else {
                        if (icon == -1) {
                            icon = ResourceIds.DrawableRes.singer_verify_default;
                        }
                        verifyIcon.setVisibility(View.VISIBLE);
                        verifyIcon.setImageDrawable(context.getResources()
                                .getDrawable(icon));
                    }
                } else {
                    verifyIcon.setVisibility(View.GONE);
                }
            } else {
                verifyIcon.setVisibility(View.GONE);
            }
        }
        // Runs after the branches above and overrides them. Party rooms always show the status and
        // party icon and hide last-live, and show the level icon only for party-room stars.
        if (entity.isPartyRoom()) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("去嗨聊");
            liveIcon.setImageResource(ResourceIds.DrawableRes.party_room_icon);
            liveIcon.setVisibility(View.VISIBLE);
            lastLiveView.setVisibility(View.GONE);
            if (entity.isPartyRoomStar()) {
                starLevelIcon.setVisibility(View.VISIBLE);
                RankIconUtils.setStarLevelIcon(itemView.getContext(), entity.starLevel, starLevelIcon);
            } else {
                starLevelIcon.setVisibility(View.GONE);
            }
        } else {
            // Resets the icon and text that a recycled party row may have changed; visibility
            // stays as set by the live branch.
            liveIcon.setImageResource(ResourceIds.DrawableRes.living_icon);
            statusView.setText("去观看");
        }
    }


    /**
     * Clearing reportedIds first lets a new data set be reported afresh. Null, missing or empty
     * lists hide the whole container.
     */
    public void bindDynamics(DynamicsDetailEntity details) {
        reportedIds.clear();
        if (details == null || details.list == null || details.list.isEmpty()) {
            dynamicsContainer.setVisibility(View.GONE);
            return;
        }
        dynamicsContainer.setVisibility(View.VISIBLE);
        // The adapter is created once per holder and reused; later calls only replace its data.
        if (adapter == null) {
            adapter = new SearchDynamicsAdapter(context);
            adapter.setOnItemClickListener(dynamicListener);
            dynamicsList.setAdapter(adapter);
        }
        adapter.setData(details.list);
        // Reporting is posted so it runs after the list lays out the new data, when visible
        // positions can be read.
        dynamicsList.post(new Runnable() {
            @Override
            public void run() {
                reportDynamicsShown();
            }
        });
    }



}
