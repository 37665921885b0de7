/*
 * Drives the search results list: a RecyclerView adapter that mixes an optional full-match header
 * (the first star with a video preview and dynamics), an optional banner, a "related" title row
 * and the result rows for the current tab (stars, musics or topics). When the current tab has no
 * results, it shows a keyword row, a title row and recommended anchors or topics instead.
 * getItemCount recomputes hasStars and hasBanner, and getItemViewType, toDataPosition and
 * onBindViewHolder read those flags, so row layout always follows the last count. Clicks on stars,
 * recommendations, topics and dynamics report statistics and then open a live room or another
 * screen.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.ISong;
import com.zaltatro.fanxing.allinone.watch.highlight.HighlightHelper;
import com.zaltatro.fanxing.allinone.watch.highlight.SearchStatsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomFilter;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing2.allinone.watch.search.entity.MusicEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchBannerEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;
import com.zaltatro.fanxing2.allinone.watch.search.statistics.SearchEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultAdapter extends RecyclerView.Adapter {
    /**
     * Number of entries the constructor puts in placeholders; the grid's span sizes come from
     * SpanLookup, not from this field.
     */
    public static int spanCount = 4;
    private boolean autoPlay;
    /**
     * Created on the first bind of the full-match header and reused by later binds; setAutoPlay
     * and releaseHelper act on it only once it exists.
     */
    private SearchDetailVideoPlayer animHelper;
    /**
     * Accumulated result pages for tab types 0, 1 and 2; getItemCount counts only the list
     * matching tabType.
     */
    private final List<StarEntity> stars = new ArrayList();
    private final List<MusicEntity> musics = new ArrayList();
    private final List<TopicItemEntity> topics = new ArrayList();
    /**
     * placeholders holds spanCount references to one shared empty CategoryAnchorInfo; anchorList
     * and topicList are the recommendations shown when the tab has no results, and
     * hasFullMatchHeader adds one row ahead of the data.
     */
    protected List<CategoryAnchorInfo> placeholders = new ArrayList(); protected List<CategoryAnchorInfo> anchorList; protected List<TopicItemEntity> topicList; private boolean hasFullMatchHeader;
    private boolean isFullMatch;
    private DynamicsDetailEntity dynamics;
    private String keyword;
    /**
     * View tag keys under which the full-match row's views hold the StarEntity and its Integer
     * position; starClickListener reads both.
     */
    public static final int starTagKey = ResourceIds.IdRes.search_star_tag;

    public static final int positionTagKey = ResourceIds.IdRes.search_position_tag;
    private int tabType;
    private int sourceType;
    private final int fromPage;
    private String sessionId;
    private int totalCount;
    private boolean hasStars;
    private boolean hasBanner;

    /**
     * The placeholder list gets the same CategoryAnchorInfo instance spanCount times, which
     * updateSongNames detects by identity.
     */
    public SearchResultAdapter(Activity activity, int fromPage)
    {
        this.fromPage = fromPage;
        CategoryAnchorInfo placeHolder = new CategoryAnchorInfo();
        for (int i = 0; i < spanCount; i++)
            this.placeholders.add(placeHolder);
    }

    private boolean enabled;
    private ChangeListener changeListener;
    private BaseTopicResultView.OnLiveClickListener liveClickListener;

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Returns early only when both the old and the new banner are null, so passing null after a
     * banner removes the banner row on the next count.
     */
    public void setBanner(SearchBannerEntity banner) {
        if ((this.banner == null) && (banner == null)) {
            return;
        }
        this.banner = banner;
        refresh();
    }

    /**
     * When non-null, getItemCount sets hasBanner and adds one row, which toDataPosition then
     * subtracts.
     */
    private SearchBannerEntity banner = null;
    private BannerListener bannerListener;

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * View types: 0 keyword, 1/2 star result, 3/4 related star, 5 banner, 6 title, 7/8 recommended
     * anchor, 9 topic, 10 full-match header; in each pair the first value passes true to the
     * holder.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
        case 0:
            View view = inflater.inflate(ResourceIds.LayoutIds.search_keyword_item, parent, false);
            return new SearchKeywordViewHolder(view);
        case 1:
        case 2:
            view = inflater.inflate(ResourceIds.LayoutIds.search_star_result_item, parent, false);
            return new StarResultViewHolder(view, viewType == 1, this);
        case 3:
        case 4:
            view = inflater.inflate(ResourceIds.LayoutIds.search_related_star_item, parent, false);
            return new RelatedStarHolder(view, viewType == 3);
        case 6:
            view = inflater.inflate(ResourceIds.LayoutIds.search_title_item, parent, false);
            return new TitleHolder(view);
        case 7:
        case 8:
            view = inflater.inflate(ResourceIds.LayoutIds.search_recommend_star_item, parent, false);
            return new SearchStarViewHolder(view, viewType == 7);
        case 9:
            view = inflater.inflate(ResourceIds.LayoutIds.search_topic_item, parent, false);
            return new TopicHolder(view);
        case 5:
            view = inflater.inflate(ResourceIds.LayoutIds.search_banner_item, parent, false);
            return new SearchBannerViewHolder(view);
        case 10:
            view = inflater.inflate(ResourceIds.LayoutIds.search_full_match_item, parent, false);
            // The header shares starClickListener and forwards dynamics clicks with the item index
            // as position.
            StarViewHolder holder = new StarViewHolder(view, this.starClickListener);
            holder.setDynamicListener(new BaseAdapter2.OnItemClickListener()
            {
                public void onItemClick(View v, int position) {
                    if ((v.getTag() instanceof DynamicsDetailEntity.DynamicsItem))
                        SearchResultAdapter.this.onDynamicsClick(v.getContext(), (DynamicsDetailEntity.DynamicsItem)v.getTag(), position);
                }

            });
            return holder;
        }

        // Any unlisted view type gets a holder with a blank View, so this method never returns
        // null.
        return new RecyclerView.ViewHolder(new View(parent.getContext()))
        {
        };
    }

    /**
     * Span sizes are installed only under a GridLayoutManager; other layout managers do not use
     * them.
     */
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if ((manager instanceof GridLayoutManager))
            ((GridLayoutManager)manager).setSpanSizeLookup(new SpanLookup());
    }

    /**
     * Destroys the shared video player when the adapter is removed from its RecyclerView.
     */
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        releaseHelper();
    }

    /**
     * Stored for the next header bind and pushed at once to a player that already exists.
     */
    public void setAutoPlay(boolean play) {
        this.autoPlay = play;
        if (this.animHelper != null)
            this.animHelper.setVisibleToUser(play);
    }

    public void releaseHelper()
    {
        if (this.animHelper != null)
            this.animHelper.destroy();
    }

    public boolean isFullMatch()
    {
        return this.isFullMatch;
    }

    /**
     * Two if-chains run in turn: the first handles the banner and BaseStarItemView rows, and the
     * second, starting at the StarViewHolder test, is checked for every holder as well.
     */
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        if ((holder instanceof SearchBannerViewHolder)) {
            ((SearchBannerViewHolder)holder).bind(this.banner, new SearchBannerViewHolder.BannerActionListener() {
                public void onAction() {
                    if (SearchResultAdapter.this.bannerListener != null) {
                        SearchResultAdapter.this.bannerListener.onBannerClick();
                    }
                }
            });
        }
        else if ((holder instanceof BaseStarItemView)) {
            // StarItemViewHolder rows index stars and BaseStarHolder rows index musics, both by
            // the position left after the header and banner rows are removed.
            int vhPosition = toDataPosition(position);
            if ((holder instanceof StarItemViewHolder)) {
                StarEntity entity = this.stars.get(vhPosition);
                ((StarItemViewHolder)holder).bindStar(entity, vhPosition);
            }
            else if ((holder instanceof BaseStarHolder)) {
                MusicEntity entity = this.musics.get(vhPosition);
                ((BaseStarHolder)holder).bind(entity, vhPosition);
            }
        }if ((holder instanceof StarViewHolder)) {
            // The header always shows the first star, and the following star rows start at data
            // index 1.
            StarEntity entity = this.stars.get(0);
            if (this.animHelper == null) {
                this.animHelper = new SearchDetailVideoPlayer(holder.itemView.getContext());
            }
            this.animHelper.bind(holder.itemView, entity, this.autoPlay);
            StarViewHolder starViewHolder = (StarViewHolder)holder;
            starViewHolder.bind(entity, 0, this.totalCount);
            starViewHolder.bindDynamics(this.dynamics);
        } else if ((holder instanceof SearchKeywordViewHolder)) {
            ((SearchKeywordViewHolder)holder).bindKeyword(this.keyword);
        } else if ((holder instanceof SearchStarViewHolder)) {
            // Read once per bind and captured, so the click handler opens the anchor that was
            // shown in this row.
            final CategoryAnchorInfo anchor = getAnchor(position);
            ((SearchStarViewHolder)holder).bind(anchor);
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v) {
                    SearchResultAdapter.this.onRecommendClick(holder.itemView.getContext(), anchor);
                }
            });
        }
        else if ((holder instanceof TitleHolder)) {
            ((TitleHolder)holder).bindTitle(this.typeNames.get(position));
        }
        else if ((holder instanceof TopicHolder)) {
            // With star results topics are indexed by data position. Otherwise the keyword
            // and title rows come first, hence position - 2.
            TopicItemEntity topic;
            if (this.hasStars) {
                topic = this.topics.get(toDataPosition(position));
                ((TopicHolder)holder).bindTopic(topic, true);
            }
            else {
                topic = this.topicList.get(position - 2);
                ((TopicHolder)holder).bindTopic(topic, false);
            }
        } else if ((holder instanceof StarResultViewHolder)) {
            // Star rows of types 1 and 2 also map through toDataPosition, so with a banner and a
            // header, adapter position 3 binds stars[1].
            int vhPosition = toDataPosition(position);
            ((StarResultViewHolder)holder).bind(this.stars.get(vhPosition), vhPosition);
        }
    }

    /**
     * Removes the banner row and the header row from an adapter position; for example, with both
     * present, position 3 gives data index 1.
     */
    public int toDataPosition(int position) {
        if (this.hasBanner) {
            position--;
        }
        return this.hasFullMatchHeader ? position - 1 : position;
    }

    /**
     * Does nothing when the anchor or the list is missing; otherwise it builds a room list from
     * anchorList and enters the clicked room.
     */
    private void onRecommendClick(Context context, CategoryAnchorInfo anchor)
    {
        if ((anchor == null) || (this.anchorList == null)) {
            return;
        }
        boolean isLive = false;
        if (this.changeListener != null) {
            isLive = this.changeListener.isRoomLive(anchor.roomId);
        }

        StatisticsReporter.onEvent(context, "fx_search_noresults_recommend_click");
        MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
        ArrayList list = new ArrayList(this.anchorList.size());
        int currentPositionRoomId = anchor.getRoomId();
        for (CategoryAnchorInfo ci : this.anchorList) {
            if (ci != null) {
                // Skips null and filtered rooms; a room not live on PC is kept only if it is the
                // clicked room and that room id is positive.
                if (LiveRoomFilter.isFiltered(ci.getRoomId())) continue; if ((!ci.isLivingPc()) && ((currentPositionRoomId <= 0) || (ci.getRoomId() != currentPositionRoomId))) {
                    continue;
                }
                MobileLiveRoomListItemEntity rli = new MobileLiveRoomListItemEntity();
                rli.setRoomId(ci.getRoomId());
                rli.setNickName(ci.getNickName());
                rli.setKugouId(ci.getKugouId());
                rli.setPosterUrl(ci.getImgPath());
                rli.setStreamType(ci.getStreamType());
                rli.setLiveMode(ci.getLiveMode());

                // A room counts as PK if either pkMode or isPk equals 1.
                boolean isPk = (ci.getPkMode() == 1) || (ci.getIsPk() == 1);
                rli.setIsPk(isPk ? 1 : 0);
                rli.setRoomType(LiveRoomType.PC);
                rli.setFollow(ci.isFollow());
                list.add(rli);
            }
        }
        entity.setLiveRoomLists(list);
        entity.setCurrentPositionRoom(anchor.getRoomId());

        entity.setShortvideo(isLive ? 1 : 0);
        // The refer value is 901 by default and 2389 when changeListener reports the room live;
        // without a listener, isLive stays false.
        int refer = 901;
        if (isLive) {
            refer = 2389;
        }
        Source mSource = null;
        // App type one uses KAN_SEARCH with source type 2389 or -1 depending on isLive; other apps
        // use FX_APP_HOME_TOP_SEARCH unchanged.
        if (AdapterBase.isAppTypeOne())
            mSource = Source.KAN_SEARCH;
        else {
            mSource = Source.FX_APP_HOME_TOP_SEARCH;
        }
        if ((mSource != null) && (AdapterBase.isAppTypeOne())) {
            mSource.setSourceType(isLive ? 2389 : -1);
        }

        FALiveRoomRouter.obtain().setKugouId(anchor.getKugouId()).setLiveRoomListEntity(entity).setRefer(refer).setFAKeySource(mSource).setIsOfficialChannelRoom(anchor.isChannelRoom()).setStarSignType(anchor.getSignType()).enter(context);
    }

    private void onDynamicsClick(Context context, DynamicsDetailEntity.DynamicsItem item, int index)
    {
        // Clicks closer together than 800 ms are dropped.
        if (!ClickThrottle.tryAcquireEvery800ms()) {
            return;
        }
        // Reads the adapter's current dynamics, so after a first-page setStars clears it the click
        // does nothing.
        DynamicsDetailEntity dynamics = this.dynamics;
        if (dynamics == null) {
            return;
        }
        List list = dynamics.list;
        // The index must address a non-null item in the dynamics list.
        if ((list == null) || (index >= list.size()) || (list.get(index) == null)) {
            return;
        }

        // Items without starInfo inherit the parent entity's starInfo before the whole list is
        // handed to the viewer.
        for (DynamicsDetailEntity.DynamicsItem dynamicsItem : (List<DynamicsDetailEntity.DynamicsItem>) list) {
            if (dynamicsItem.starInfo == null) {
                dynamicsItem.starInfo = this.dynamics.starInfo;
            }
        }

        // The event payload is built from contentType and id with "#" passed to
        // StatisticsBuilder.create, plus the kugouId as a string.
        StatisticsReporter.onEvent(context, SearchEventReporter.EVENT_DYNAMICS_CLICK, StatisticsBuilder.create("#").append(Integer.valueOf(item.contentType)).append((Object) item.id).build(), String.valueOf(item.kugouId));
        AppFacade.showDynamics(context, list, index, 1, 21);
    }

    public int getItemCount()
    {
        // Besides counting rows, this sets hasStars and hasBanner, which getItemViewType,
        // toDataPosition and the topic binding read.
        int starCount = 0;
        switch (this.tabType) {
        case 0:
            starCount = this.stars.size();
            break;
        case 1:
            starCount = this.musics.size();
            break;
        case 2:
            starCount = this.topics.size();
        }

        this.hasStars = (starCount > 0);
        this.hasBanner = (this.banner != null);
        // Header and banner rows are added only to a non-zero result count or on their own; a
        // banner alone makes the count 1, so recommendations are then not listed.
        if (this.hasFullMatchHeader) {
            starCount++;
        }
        if (this.hasBanner) {
            starCount++;
        }
        if (starCount > 0) {
            return starCount;
        }
        int recommendCount;
        // With no result rows, tab 2 falls back to topicList and tabs 0 and 1 to anchorList.
        if (this.tabType == 2) {
            recommendCount = this.topicList == null ? 0 : this.topicList.size();
        } else {
            recommendCount = this.anchorList == null ? 0 : this.anchorList.size();
        }
        // The two extra rows are the keyword row and the title row; for example, four anchors give
        // 6 rows, and no recommendations give only the keyword row.
        return recommendCount > 0 ? recommendCount + 2 : 1;
    }

    public int getItemViewType(int position)
    {
        // Only positions 0 to 2 can hold the header, banner or title, and the header is tested
        // first because, without a full match, the banner and title both resolve to position 0.
        if (position < 3) {
            if (position == getFullMatchViewType()) {
                return 10;
            }
            if (position == getBannerViewType()) {
                return 5;
            }

            // The title text is stored per position in typeNames, and onBindViewHolder reads it
            // back for the TitleHolder.
            if (position == getTopicTitleViewType()) {
                this.typeNames.put(position, "相关直播");
                return 6;
            }
        }

        // Position 0 with no results is the keyword row.
        if (position == 0) {
            if (this.hasStars) {
                return getStarViewType(position);
            }
            return 0;
        }

        return this.hasStars ? getStarViewType(position) : getDefaultViewType(position);
    }

    // Position of the full-match header, or -1 when there is none.
    private int getFullMatchViewType() {
        int startPosition = this.isFullMatch ? 0 : -1;
        return startPosition;
    }

    // Position of the banner item.
    private int getBannerViewType() {
        int startPosition = this.isFullMatch ? 0 : -1;
        if (this.hasBanner) {
            startPosition++;
        }
        return startPosition;
    }

    // Position of the "related live" title item.
    private int getTopicTitleViewType() {
        // The title follows the header only when stars exist and the first one is a full match;
        // with a banner, the rows run header 0, banner 1, title 2.
        int startPosition = (this.hasStars) && (this.isFullMatch) ? 1 : -1;
        if (this.hasBanner) {
            startPosition++;
        }
        return startPosition;
    }

    private int getDefaultViewType(int position) {
        // In the no-result layout, row 1 is always the title, using the default type name.
        if (position == 1) {
            this.typeNames.put(position, AppConstants.getDefaultTypeName());
            return 6;
        }
        switch (this.tabType) {
        case 0:
        case 1:
            // Recommended anchors alternate from position 2: even positions give type 7 and odd
            // ones type 8, so position 2 is 7 and position 3 is 8.
            int singleCount = position % 2 != 0 ? 0 : 1;
            return singleCount != 0 ? 7 : 8;
        }

        // Tab 2 recommendations are topic rows.
        return 9;
    }

    public CategoryAnchorInfo getAnchor(int position) {
        if (this.anchorList == null) {
            return null;
        }
        // Skips the keyword and title rows, so position 2 maps to anchorList[0]; positions outside
        // the list give null.
        position -= 2;
        return (position >= 0) && (position < this.anchorList.size()) ? this.anchorList.get(position) : null;
    }

    public boolean isAnchorListEmpty() {
        // A null list counts as empty.
        return this.anchorList == null ? true : this.anchorList.size() > 0 ? false : true;
    }

    public void updateSongNames(Map<Integer, ISong> songMap) {
        // Nothing happens for a null map, a missing list or the shared placeholders, compared by
        // identity.
        if ((songMap == null) || (this.anchorList == null) || (this.anchorList == this.placeholders)) {
            return;
        }
        for (CategoryAnchorInfo ca : this.anchorList) {
            if (ca != null) {
                // Each anchor takes the song looked up by its room id, which is null for a room
                // missing from a standard map.
                ca.setSongName(songMap.get(Integer.valueOf(ca.getRoomId())));
            }
        }
        refresh();
    }

    /**
     * Tab 2 drops topicList and tabs 0 and 1 drop anchorList, so with no results the list shrinks
     * to the keyword row.
     */
    public void clearAnchors() {
        if (this.tabType == 2) {
            this.topicList = null;
        } else if ((this.tabType == 0) || (this.tabType == 1))
            this.anchorList = null;
        refresh();
    }

    /**
     * For tabs 0 and 1, puts the spanCount placeholder anchors back as the recommendation rows.
     */
    public void restoreAnchors()
    {
        if ((this.tabType == 0) || (this.tabType == 1)) {
            this.anchorList = this.placeholders;
            refresh();
        }
    }

    public void setAnchorList(List<CategoryAnchorInfo> anchorList) {
        this.anchorList = anchorList;
        refresh();
    }

    public void setTopicList(List<TopicItemEntity> topicList)
    {
        this.topicList = topicList;
        refresh();
    }

    /**
     * For tab 0 with a full match, one more row is removed so stars after the header start at 0;
     * for example, position 3 with a banner and a header gives 0 (type 1) and position 4 gives 1
     * (type 2).
     */
    private int getStarViewType(int position) {
        position = toDataPosition(position);
        if ((this.tabType == 0) && (position > 0) && (this.hasStars) && (this.isFullMatch)) {
            position--;
        }
        // Even data positions, including 0, give the first type of each pair, and odd positions
        // give the second.
        int singleCount = (position != 0) && (position % 2 != 0) ? 0 : 1;
        switch (this.tabType) {
        case 0:
            return singleCount != 0 ? 1 : 2;
        case 1:
            return singleCount != 0 ? 3 : 4;
        }

        return 9;
    }

    /**
     * Does not clear the banner, anchors, dynamics or keyword and does not notify; the next setter
     * or refresh updates the view.
     */
    public void reset() {
        this.stars.clear();
        this.musics.clear();
        this.topics.clear();
        this.typeNames.clear();
        this.isFullMatch = (this.hasFullMatchHeader = false);
    }

    public List<StarEntity> getStars()
    {
        return this.stars;
    }

    public void setStars(List<StarEntity> data, int page)
    {
        // Only the first page clears stars and dynamics and decides isFullMatch from the first
        // entry; an empty first page leaves isFullMatch unchanged.
        if (page == 1) {
            this.dynamics = null;
            this.stars.clear();

            if ((data != null) && (!data.isEmpty())) {
                StarEntity entity = data.get(0);
                this.isFullMatch = ((entity != null) && (entity.isFullMatch()));
            }
        }
        // Recomputed on every call from the size of the page passed in, not the accumulated list:
        // a full-match page of ten sets it, and a later page of one clears it.
        this.hasFullMatchHeader = ((this.isFullMatch) && (data != null) && (data.size() > 1));
        if (data != null) {
            this.stars.addAll(data);
        }
        refresh();
    }

    /**
     * Page 1 replaces the list and later pages append; null data only triggers a refresh.
     */
    public void setMusics(List<MusicEntity> data, int page) {
        if (page == 1) {
            this.musics.clear();
        }
        if (data != null) {
            this.musics.addAll(data);
        }
        refresh();
    }

    /**
     * Same paging rule as setMusics: page 1 replaces the topics and other pages append.
     */
    public void setTopics(List<TopicItemEntity> data, int page) {
        if (page == 1) {
            this.topics.clear();
        }
        if (data != null) {
            this.topics.addAll(data);
        }
        refresh();
    }

    /**
     * Shown by the full-match header through bindDynamics and used by onDynamicsClick.
     */
    public void setDynamics(DynamicsDetailEntity dynamics) {
        this.dynamics = dynamics;
        refresh();
    }

    /**
     * Does not refresh; the keyword row, topic highlighting and click statistics read the value
     * when they run.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * Does not refresh; it selects which list getItemCount counts and which view types
     * getStarViewType and getDefaultViewType return.
     */
    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setLiveClickListener(BaseTopicResultView.OnLiveClickListener liveClickListener) {
        this.liveClickListener = liveClickListener;
    }

    public boolean hasStars() {
        return this.hasStars;
    }

    /**
     * Notifies the RecyclerView first and then changeListener, if one is set; every data setter
     * ends here.
     */
    public void refresh()
    {
        notifyDataSetChanged();

        if (this.changeListener != null)
            this.changeListener.onDataChanged();
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public int getFromPage() {
        return this.fromPage;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public BaseTopicResultView.OnLiveClickListener getLiveClickListener() {
        return this.liveClickListener;
    }

    /**
     * Title text keyed by adapter position, written in getItemViewType and read in
     * onBindViewHolder.
     */
    private final SparseArray<String> typeNames = new SparseArray();
    /**
     * Click handler for the full-match row: it reports statistics and then enters the star's room.
     */
    View.OnClickListener starClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // Clicks closer together than 1000 ms are dropped, and views without a StarEntity tag
            // are ignored.
            if (!ClickThrottle.tryAcquireEvery1000ms()) {
                return;
            }
            StarEntity entity = (StarEntity)v.getTag(SearchResultAdapter.starTagKey);
            if (entity == null) {
                return;
            }
            int position = ((Integer)v.getTag(SearchResultAdapter.positionTagKey)).intValue();
            // Party-room stars are entered through the party room's id instead of their own.
            long roomKey = entity.isPartyRoom() ? entity.partyRoom.roomId : entity.roomId;
            long kugouId = entity.kugouId;
            String nickname = entity.nickname;
            boolean isChannelRoom = entity.isChannelRoom();
            boolean isLiving = entity.isLiving();
            // The count is capped in the text: 150 results are reported as "99+", while 42 stays
            // "42".
            String nodeInfo = SearchStatsHelper.getSourceTypeName(SearchResultAdapter.this.sourceType) + "#" + SearchResultAdapter.this.getKeyword() + "#" + (SearchResultAdapter.this.totalCount > 99 ? "99+" : Integer.valueOf(SearchResultAdapter.this.totalCount));
            Map map = new HashMap();
            map.put("p1", SearchStatsHelper.getFromPageName(SearchResultAdapter.this.fromPage) + "#" + SearchResultAdapter.this.sessionId);
            map.put("p2", nodeInfo);
            // p3 joins kugouId, living as 1 or 0, channel room as 2 or 0, and the row position
            // with "#".
            map.put("p3", kugouId + "#" + (isLiving ? "1" : "0") + "#" + (entity.isChannelRoom() ? "2" : "0") + "#" + position);
            StatisticsReporter.onEvent(v.getContext(), FAStatisticsKey.fx_search_pg_result_livetab_click.getKey(), map);
            // When showUserInfoIfTest returns true, it has handled the click and no room is
            // entered.
            if (AppFacade.showUserInfoIfTest(v.getContext(), entity.userId, entity.isCommonOfflineRoom())) {
                return;
            }

            StatisticsReporter.onEvent(v.getContext(), "fx3_search_have_resourt_enterroom");
            // Source types 2, 0 and 1 each log one extra event; any other value logs none.
            if (SearchResultAdapter.this.sourceType == 2)
                StatisticsReporter.onEvent(v.getContext(), "fx3_search_searchresourt_enterroom");
            else if (SearchResultAdapter.this.sourceType == 0)
                StatisticsReporter.onEvent(v.getContext(), "fx3_search_search_history_enterroom");
            else if (SearchResultAdapter.this.sourceType == 1) {
                StatisticsReporter.onEvent(v.getContext(), "fx3_search_recmmend_enterroom");
            }

            // The room list holds only this room and has no next page.
            MobileLiveRoomListEntity entity2 = new MobileLiveRoomListEntity(false);
            ArrayList list = new ArrayList();
            MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
            item.setRoomId(roomKey);
            item.setNickName(nickname);
            list.add(item);
            entity2.setLiveRoomLists(list);
            entity2.setHasNextPage(false);

            FALiveRoomRouter router = FALiveRoomRouter.obtain().setLiveRoomListEntity(entity2).setRefer(901);
            // The live click listener is notified before the room is entered.
            if (SearchResultAdapter.this.liveClickListener != null)
                SearchResultAdapter.this.liveClickListener.onItemClick(v, "live", kugouId + "", position);
            router.setStarSignType(entity.getSignType());

            // App type one enters with KAN_SEARCH and source type -1; other apps use
            // FX_APP_HOME_TOP_SEARCH with category "new_search_1", marking party rooms as such.
            if (AdapterBase.isAppTypeOne()) {
                Source source = Source.KAN_SEARCH;
                if (source != null)
                    source.setSourceType(-1);
                router.setFAKeySource(source).setIsOfficialChannelRoom(isChannelRoom).enter(v.getContext());
            }
            else if (entity.isPartyRoom()) {
                router.setFAKeySource(Source.FX_APP_HOME_TOP_SEARCH).setCategorySource(0, "new_search_1").setIsPartyRoom(true).enter(v.getContext());
            }
            else {
                router.setFAKeySource(Source.FX_APP_HOME_TOP_SEARCH).setCategorySource(0, "new_search_1").setIsOfficialChannelRoom(isChannelRoom).enter(v.getContext());
            }
        }
    };

    /**
     * Topic row used both for topic results (tab 2) and for recommended topics when there are no
     * results.
     */
    private class TopicHolder extends RecyclerView.ViewHolder { private ImageView coverView;
        private TextView titleView;
        private TextView detailView;
        private TextView heatView;

        public TopicHolder(View itemView) { super(itemView);
            this.coverView = ((ImageView)itemView.findViewById(ResourceIds.IdRes.topic_cover));
            this.titleView = ((TextView)itemView.findViewById(ResourceIds.IdRes.topic_title));
            this.detailView = ((TextView)itemView.findViewById(ResourceIds.IdRes.topic_detail));
            this.heatView = ((TextView)itemView.findViewById(ResourceIds.IdRes.topic_heat));
        }

        /**
         * A null topic binds nothing, so a recycled view keeps its earlier content.
         */
        public void bindTopic(final TopicItemEntity topic, boolean hasStars) {
            if (topic != null)
            {
                // Loads the cover sized to 400x400 with corners rounded by 10 dp and shows the
                // placeholder drawable until the image arrives.
                ImageLoader.with(this.itemView.getContext()).load(ImageUrlHelper.sizedUrl(ImageUrlUtils.normalize(topic.getImg()), "400x400")).roundedCorners(DisplayUtils.dip2px(this.itemView.getContext(), 10.0F)).placeholder(ResourceIds.DrawableRes.topic_cover_placeholder).into(this.coverView);
                final String content = topic.getContent();
                // Only result topics get keyword highlighting, and both strings are lowercased so
                // matching ignores case.
                if ((hasStars) && (content != null)) {
                    SpannableString spannable = new SpannableString(content);
                    if ((SearchResultAdapter.this.getKeyword() != null) && (content != null)) {
                        HighlightHelper.highlightInView(SearchResultAdapter.this.getKeyword().toLowerCase(), content.toLowerCase(), spannable, 0, this.itemView);
                    }
                    this.titleView.setText(spannable);
                }
                else {
                    this.titleView.setText(content);
                }

                // An empty or null detail hides the detail view, and rebinding shows it again when
                // text is present.
                if (TextUtils.isEmpty(topic.getDetail())) {
                    this.detailView.setVisibility(View.GONE);
                }
                else {
                    this.detailView.setVisibility(View.VISIBLE);
                    this.detailView.setText(topic.getDetail());
                }

                String heat = this.itemView.getContext().getString(ResourceIds.StringRes.topic_heat_format, new Object[] { NumberFormatUtils.formatNumber(topic.getHeat()) });
                this.heatView.setText(heat);
                this.itemView.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v) {
                        if (!ClickThrottle.tryAcquireEvery1000ms()) {
                            return;
                        }
                        // The event reports whether result rows exist at the moment of the click,
                        // as "1" or "0".
                        StatisticsReporter.onEvent(SearchResultAdapter.TopicHolder.this.itemView.getContext(), "fx_search_topic_click", SearchResultAdapter.this.hasStars ? "1" : "0");

                        Bundle bundle = new Bundle();
                        bundle.putString("key_dynamic_topic_content", content);
                        bundle.putInt("key_dynamic_topic_source", 5);
                        // Opens the topic screen through the router with the topic content and
                        // source 5 in the bundle.
                        FARouterManager.getInstance().startActivity(SearchResultAdapter.TopicHolder.this.itemView.getContext(), 482876843, bundle);
                    }
                });
            }
        }
    }

    /**
     * Title row whose text comes from typeNames.
     */
    private class TitleHolder extends RecyclerView.ViewHolder
    {
        private TextView titleView;

        public TitleHolder(View itemView)
        {
            super(itemView);
            this.titleView = ((TextView)itemView.findViewById(ResourceIds.IdRes.search_title));
        }
        public void bindTitle(String title) {
            this.titleView.setText(title);
        }
    }

    /**
     * Music-tab row; each getter reads the adapter's current search context when called, so later
     * setter values are seen.
     */
    private class RelatedStarHolder extends BaseStarHolder
    {
        public RelatedStarHolder(View itemView, boolean isFront)
        {
            super(itemView, isFront);
        }

        @Override
        protected String getKeyword()
        {
            return SearchResultAdapter.this.keyword;
        }

        @Override
        protected int getSourceType()
        {
            return SearchResultAdapter.this.sourceType;
        }

        @Override
        protected int getFromPage()
        {
            return SearchResultAdapter.this.fromPage;
        }

        @Override
        protected String getSessionId()
        {
            return SearchResultAdapter.this.sessionId;
        }

        @Override
        protected int getTotalCount()
        {
            return SearchResultAdapter.this.totalCount;
        }

        @Override
        protected BaseTopicResultView.OnLiveClickListener getLiveClickListener()
        {
            return SearchResultAdapter.this.liveClickListener;
        }
    }

    /**
     * Types 1, 2, 3, 4, 7 and 8 take one span and all other rows take two, so in a two-span grid
     * those types sit two per row.
     */
    public class SpanLookup extends GridLayoutManager.SpanSizeLookup {
        public SpanLookup() {
        }

        /**
         * Calls getItemViewType, so the result depends on the flags set by the last getItemCount.
         */
        public int getSpanSize(int position) {
            int viewType = SearchResultAdapter.this.getItemViewType(position);
            switch (viewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
                return 1;
            }
            return 2;
        }
    }

    /**
     * onDataChanged runs after each refresh, and isRoomLive decides the refer and source type when
     * a recommendation is clicked.
     */
    public static abstract interface ChangeListener
    {
        public abstract void onDataChanged();

        public abstract boolean isRoomLive(long roomId);
    }

    /**
     * Called when the banner row's action fires, only if a listener is set.
     */
    public static abstract interface BannerListener {
        public abstract void onBannerClick();
    }
}
