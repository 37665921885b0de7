/*
 * Binds one live-room search result to a list row and, on tap, reports statistics and opens that
 * room. bind() fills the cover, the highlighted nickname, the live or last-live state and either a
 * channel-room label or a singer's verification or fan count. It also stores the room id, kugou
 * id, nickname, live flag, entity and position in fields for the click listener. Subclasses supply
 * the keyword, search source, user data, result count, listener and whether the star level shows.
 * bind() must run before a tap does anything, because the listener returns early while no entity
 * is stored.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.StarLevelUtils;
import com.zaltatro.fanxing.allinone.resources.ResIds;
import com.zaltatro.fanxing.allinone.watch.highlight.HighlightHelper;
import com.zaltatro.fanxing.allinone.watch.highlight.SearchStatsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;
import com.zaltatro.fanxing2.allinone.watch.search.helper.LiveIconHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class SearchLiveRoomViewHolder extends RecyclerView.ViewHolder {
    private int position;
    private float density;
    private ImageView coverImage;
    private TextView nicknameView;
    private TextView fansView;
    private TextView sloganView;
    private TextView liveTimeView;
    private TextView liveStatusView;
    private ImageView verifiedIcon;
    private ImageView levelIcon;
    private int roomId;
    private long kugouId;
    private String nickname;
    private boolean living;
    private boolean officialChannelRoom;
    private StarEntity starEntity;
    private TextView labelView;

    public SearchLiveRoomViewHolder(View itemView) {
        super(itemView);
        coverImage = (ImageView) itemView.findViewById(ResIds.id.search_star_logo);
        nicknameView = (TextView) itemView.findViewById(ResIds.id.search_star_nickname);
        fansView = (TextView) itemView.findViewById(ResIds.id.search_star_fans);
        sloganView = (TextView) itemView.findViewById(ResIds.id.search_star_desc);
        liveTimeView = (TextView) itemView.findViewById(ResIds.id.search_star_last_live);
        liveStatusView = (TextView) itemView.findViewById(ResIds.id.search_star_living);
        verifiedIcon = (ImageView) itemView.findViewById(ResIds.id.search_star_verify);
        levelIcon = (ImageView) itemView.findViewById(ResIds.id.search_star_level);
        labelView = (TextView) itemView.findViewById(ResIds.id.search_star_label);
        itemView.setOnClickListener(clickListener);
        // Hands the left compound drawable (index 0) of the live-status view to LiveIconHelper
        // once per holder, not on every bind.
        LiveIconHelper.start(liveStatusView.getCompoundDrawables()[0]);
        DisplayMetrics dm = itemView.getContext().getResources().getDisplayMetrics();
        density = dm.density;
    }

    public void bind(StarEntity starEntity, int position) {
        if (starEntity == null) {
            return;
        }

        // Screens denser than 2.0 request a 200x200 cover, others 100x100: density 3.0 gives
        // 200x200, density 2.0 gives 100x100.
        ImageLoader.with(coverImage.getContext())
                .load(ImageUrlHelper.getSizedImageUrl(starEntity.logo, density > 2 ? "200x200" : "100x100")).withDefaults().placeholder(ResIds.drawable.search_default_logo).into(coverImage);

        if (!TextUtils.isEmpty(starEntity.nickname)) {
            nicknameView.setVisibility(View.VISIBLE);
            SpannableString name = new SpannableString(starEntity.nickname);
            // Both strings are lowercased so the keyword matches regardless of case; a null
            // keyword leaves the name unhighlighted.
            if (getKeyword() != null && starEntity.nickname != null) {
                HighlightHelper.highlightInView(getKeyword().toLowerCase(), starEntity.nickname.toLowerCase(), name, 0, itemView);
            }
            nicknameView.setText(name);
        } else {
            nicknameView.setVisibility(View.GONE);
        }

        if (starEntity.isLiving()) {
            liveStatusView.setVisibility(View.VISIBLE);
            liveTimeView.setVisibility(View.GONE);
            // The LEFT_OF rule is rewritten on every bind, so a recycled row anchors the slogan to
            // whichever of the live or time views is visible now.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sloganView.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, liveStatusView.getId());
            sloganView.setLayoutParams(params);
            living = true;
        } else {
            liveStatusView.setVisibility(View.GONE);
            liveTimeView.setVisibility(View.VISIBLE);
            // The time is multiplied by 1000L in long arithmetic, so a large int value cannot
            // overflow before formatting.
            liveTimeView.setText(DateUtils.formatLiveTime(starEntity.lastLiveTime * 1000L) + "直播");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sloganView.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, liveTimeView.getId());
            sloganView.setLayoutParams(params);
            living = false;
        }

        // Channel rooms show slogan and label and hide the level, verification and fans views. The
        // label is anchored the same way as the slogan.
        if (starEntity.isChannelRoom()) {
            levelIcon.setVisibility(View.GONE);
            sloganView.setText(starEntity.roomSlogan);
            sloganView.setVisibility(View.VISIBLE);
            verifiedIcon.setVisibility(View.GONE);
            fansView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(starEntity.roomLabel);

            if (starEntity.isLiving()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
                params.addRule(RelativeLayout.LEFT_OF, liveStatusView.getId());
                labelView.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
                params.addRule(RelativeLayout.LEFT_OF, liveTimeView.getId());
                labelView.setLayoutParams(params);
            }
        } else {
            levelIcon.setVisibility(View.VISIBLE);
            StarLevelUtils.setStarLevelIcon(itemView.getContext(), starEntity.starLevel, levelIcon, shouldShowStarLevel());

            // The verified layout needs both an official-singer verifyInfo and StarHelper.isStar.
            // Any other star, including one with null verifyInfo, gets the fan-count layout.
            boolean isOfficialSinger = starEntity.verifyInfo != null && starEntity.verifyInfo.isOfficialSinger();
            boolean isBigVFull = false;
            if (isOfficialSinger) {
                isBigVFull = StarHelper.isStar(true, starEntity.verifyInfo.getSingerExt());
            }
            if (isBigVFull) {
                sloganView.setText(starEntity.verifyInfo.getAuthInfo());
                sloganView.setVisibility(View.VISIBLE);
                verifiedIcon.setVisibility(View.VISIBLE);
                fansView.setVisibility(View.GONE);
                labelView.setVisibility(View.GONE);
            } else {
                sloganView.setVisibility(View.GONE);
                verifiedIcon.setVisibility(View.GONE);

                fansView.setVisibility(View.VISIBLE);
                labelView.setVisibility(View.GONE);

                String fansCount = NumberFormatUtils.formatCount(starEntity.fansCount);
                fansView.setText("粉丝 " + fansCount);
            }
        }


        // The status text is set on every bind, even while the view is hidden, so a recycled row
        // never keeps the previous room's wording.
        if (starEntity.isVoiceRoom()) {
            liveStatusView.setText("语音直播中");
        } else {
            liveStatusView.setText("直播中");
        }

        // Saved for the click listener, which reads these fields instead of the bound views.
        this.roomId = starEntity.roomId;
        this.kugouId = starEntity.kugouId;
        this.nickname = starEntity.nickname;
        this.officialChannelRoom = starEntity.isChannelRoom();
        this.starEntity = starEntity;
        this.position = position;
    }

    protected abstract boolean shouldShowStarLevel();

    /**
     * Sends the result-click event first, then may stop for the test-user check. It then sends the
     * enter-room events, notifies the page listener and finally enters the room through the
     * router.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (starEntity == null) {
                return;
            }

            // p2 is source label#keyword#count, with the count capped as text: 150 results give
            // "99+" and 42 give "42".
            String p2String = SearchStatsHelper.getSourceLabel(getSearchSource()) +
                    "#" +
                    getKeyword() +
                    "#" +
                    (getResultCount() > 99 ? "99+" : getResultCount());
            Map<String, String> map = new HashMap<>();
            map.put("p1", SearchStatsHelper.getFromPageName(getUserId())
                    + "#" + getNickname());
            map.put("p2", p2String);
            // p3 is kugouId#live flag (1 or 0)#channel flag (2 or 0)#position, e.g. a live channel
            // room at position 3 gives id#1#2#3.
            map.put("p3", kugouId + "#" + (living ? "1" : "0") + "#" + (starEntity.isChannelRoom() ? "2" : "0") + "#" + position);
            Statistics.onEvent(v.getContext(), FAStatisticsKey.fx_search_pg_result_livetab_click.getKey(), map);

            // When this returns true the tap ends here. The click event above has already been
            // sent, but no room is entered.
            if (AppFacade.showUserInfoIfTest(v.getContext(), starEntity.userId, starEntity.isCommonOfflineRoom())) {
                return;
            }
            Statistics.onEvent(v.getContext(), "fx3_search_have_resourt_enterroom");
            // Only sources 2, 0 and 1 add a source-specific event; any other value sends just the
            // generic one.
            if (getSearchSource() == 2) {
                Statistics.onEvent(v.getContext(), "fx3_search_searchresourt_enterroom");
            } else if (getSearchSource() == 0) {
                Statistics.onEvent(v.getContext(), "fx3_search_search_history_enterroom");
            } else if (getSearchSource() == 1) {
                Statistics.onEvent(v.getContext(), "fx3_search_recmmend_enterroom");
            }

            // A one-item list with no next page, so the room router receives only this room.
            MobileLiveRoomListEntity listEntity = new MobileLiveRoomListEntity(false);
            ArrayList<MobileLiveRoomListItemEntity> arrayList = new ArrayList<>();
            MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
            item.setRoomId(roomId);
            item.setNickName(nickname);
            arrayList.add(item);
            listEntity.setLiveRoomLists(arrayList);
            listEntity.setHasNextPage(false);

            FALiveRoomRouter router = FALiveRoomRouter.
                    obtain()
                    .setLiveRoomListEntity(listEntity).setRefer(901);

            SearchResultDelegate.SearchPageListener searchListener = getSearchListener();
            // The listener is told before the router enters the room; a null listener is skipped.
            if(searchListener!=null){
                searchListener.onItemClicked(v,"live",kugouId+"",position);
            }

            router.setStarSignType(starEntity.getSignType());
            // Both branches pass the official-channel flag. The non-Kan branch also sets a
            // category source.
            if (AdapterConfig.isKanApp()) {
                router.setFAKeySource(Source.KAN_SEARCH).setIsOfficialChannelRoom(officialChannelRoom).enter(itemView.getContext());
            } else {
                router.setFAKeySource(Source.FX_APP_HOME_TOP_SEARCH)
                        .setCategorySource(0, "new_search_1").setIsOfficialChannelRoom(officialChannelRoom).enter(itemView.getContext());
            }
        }
    };

    protected abstract String getKeyword();

    protected abstract int getSearchSource();

    protected abstract int getUserId();

    protected abstract String getNickname();

    protected abstract int getResultCount();


    protected abstract SearchResultDelegate.SearchPageListener getSearchListener();


}
