/*
 * Renders one row of a hot-search ranking and sends a tap to the destination named by the entry's
 * redirectType. bind fills the title, subtitle, badge, rank number and rank colour, and installs a
 * click listener that goes through the login check to handleRedirect. handleRedirect logs a click
 * event, then posts an event-bus message or opens a live room, web page or routed screen. It then
 * sends a '#'-joined statistics string whenever the entry is non-null with a non-empty
 * redirectType. Every statistics string begins with the 1-based rank.
 */
package com.zaltatro.fanxing2.allinone.watch.search.hotsearch;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.SearchStatisticManager;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.search.event.SearchKeywordEvent;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing2.allinone.watch.search.entity.HotSearchEntityV2;
import com.zaltatro.fanxing2.allinone.watch.search.entity.CategorySelectEvent;
import com.zaltatro.fanxing2.allinone.watch.search.model.SearchMarkerOne;
import com.zaltatro.fanxing2.allinone.watch.search.ui.SearchCountBadgeDrawable;

import java.util.ArrayList;

/**
 * 热门搜索榜单条目
 */
public class HotSearchViewHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up once in the constructor and reused on each bind, since RecyclerView recycles the
     * holder across entries.
     */
    TextView titleView;
    TextView subtitleView;
    TextView rankView;

    public HotSearchViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.hot_search_title);
        subtitleView = (TextView) itemView.findViewById(R.id.hot_search_subtitle);
        rankView = (TextView) itemView.findViewById(R.id.hot_search_rank);
    }

    /**
     * position is the 0-based adapter position; the row shows position + 1, so position 0 shows
     * "1" in the first-place colour; tabType only feeds the first click statistic.
     */
    public void bind(HotSearchEntityV2.HotKeywordList hotKeywordList, int position, String tabType) {
        titleView.setText(hotKeywordList.showKeywords);
        subtitleView.setText(hotKeywordList.showKeywordsDetail);
        setHotIcon(titleView,hotKeywordList);
        setRankColor(rankView, position);
        rankView.setText("" + (position + 1));
        // Keeps the bound entry reachable from the row view through getTag().
        itemView.setTag(hotKeywordList);
        // The listener is replaced on every bind and captures this bind's entry and position, so a
        // recycled row never acts on an earlier entry.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the login check refuses, the click does nothing at all, not even
                // statistics.
                if (!LoginHelper.canProceed()) {
                    return;
                }
                handleRedirect(hotKeywordList, position,tabType);
            }
        });
    }

    /**
     * 条目跳转
     */
    private void handleRedirect(HotSearchEntityV2.HotKeywordList hotKeywordList,int position,String tabType) {
        // Sent on every click that passes the login check, before the null and redirectType checks
        // below.
        Statistics.onEvent(itemView.getContext(), FAStatisticsKey.fx_search_recommendedlist_click.getKey(),tabType);
        // A null entry or empty redirectType stops here: no navigation and no
        // reportClickStatistics.
        if (hotKeywordList != null && !TextUtils.isEmpty(hotKeywordList.redirectType)) {
            switch (hotKeywordList.redirectType) {
                case "search":
                    if (!TextUtils.isEmpty(hotKeywordList.searchKeywords)) {
                        // Posts the search keyword together with the entry's own tabType; an empty
                        // searchKeywords makes this case do nothing except the trailing click
                        // report.
                        EventBus2.getDefault().post(new SearchKeywordEvent(hotKeywordList.searchKeywords, 6,hotKeywordList.tabType));
                    }
                    break;
                case "liveRoom":
                    // Only a positive roomId opens a room.
                    if (hotKeywordList.roomId > 0L) {
                        // Builds a one-room list with no next page, so the live room opens holding
                        // just this room.
                        MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity(false);
                        ArrayList<MobileLiveRoomListItemEntity> list = new ArrayList<>();
                        MobileLiveRoomListItemEntity mobileLiveRoomListItemEntity = new MobileLiveRoomListItemEntity();
                        mobileLiveRoomListItemEntity.setKugouId(0L);
                        mobileLiveRoomListItemEntity.setRoomId(hotKeywordList.roomId);
                        mobileLiveRoomListItemEntity.setNickName("");
                        mobileLiveRoomListItemEntity.setPosterUrl("");
                        list.add(mobileLiveRoomListItemEntity);
                        entity.setLiveRoomLists(list);
                        entity.setHasNextPage(false);
                        entity.setCurrentPositionRoom((int) hotKeywordList.roomId);
                        // The same string goes to the router and to reportClick; for position 2
                        // and id "k9" it is "3#k9".
                        String param = buildStatParam(hotKeywordList, false,position);
                        FALiveRoomRouter
                                .obtain()
                                .setFAKeySource(Source.FA_SEARCH_RANK_LIST)
                                .setLiveRoomListEntity(entity)
                                .setCategorySource(0, "new_search_3")
                                .setRefer(2112)
                                .setExtraStringForStatistic(param)
                                .enter(itemView.getContext());

                        SearchStatisticManager.getInstance().reportClick(2,param);
                    }
                    break;
                case "liveCategory":
                    // SearchMarkerOne is posted before CategorySelectEvent; categoryId and
                    // categoryKey are passed without checks.
                    EventBus2.getDefault().post(new SearchMarkerOne());
                    EventBus2.getDefault().post(new CategorySelectEvent(hotKeywordList.categoryId, hotKeywordList.categoryKey));
                    SearchStatisticManager.getInstance().reportClick(3,buildStatParam(hotKeywordList, false,position));
                    break;
                case "web":
                    // h5URL is passed without an empty check.
                    AppContext.openWebPage(itemView.getContext(), hotKeywordList.h5URL, false, false);
                    break;
                case "video":
                    // Without a topicId nothing opens.
                    if (!TextUtils.isEmpty(hotKeywordList.topicId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key.topic.collection.id", hotKeywordList.topicId);
                        FARouterManager.getInstance().startActivity(itemView.getContext(), 444119383, bundle);
                    }
                    break;
                case "collection":
                    // A cid of 0 skips both navigation and reportClick(5).
                    if (hotKeywordList.cid!=0){
                        openClassifyTab(hotKeywordList,position);
                        // Reports a short and a collection form; for position 1, id "abc", arId 17
                        // these are "2#abc" and "2#abc#17".
                        SearchStatisticManager.getInstance().reportClick(5,buildStatParam(hotKeywordList, false,position),buildStatParam(hotKeywordList, true,position));
                    }
                    break;
                default:
                    break;
            }
            // Runs for every non-empty redirectType, including unknown ones and cases whose inner
            // guard skipped navigation.
            reportClickStatistics(hotKeywordList, position);
        }
    }


    /**
     * Builds the tab from cid and the display title, adds arId and enter source 5, opens the
     * routed screen and then reports an exposure.
     */
    private void openClassifyTab(HotSearchEntityV2.HotKeywordList hotKeywordList,int position) {
        if (hotKeywordList ==null){
            return;
        }
        ClassifyTabEntity classifyTabsInfo =new ClassifyTabEntity();
        classifyTabsInfo.setcId(hotKeywordList.cid);
        classifyTabsInfo.setcName(hotKeywordList.showKeywords);
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_CLASSIFY_TAB",classifyTabsInfo);
        bundle.putInt("KEY_ARID",hotKeywordList.arId);
        bundle.putInt("KEY_ENTER_SOURCE", 5);
        FARouterManager.getInstance().startActivity(itemView.getContext(),350016443,bundle);
        reportShowStatistics(hotKeywordList, position);
    }




    /**
     * 上报条目的曝光
     */
    private void reportShowStatistics(HotSearchEntityV2.HotKeywordList hotKeywordList,int position) {
        if (hotKeywordList == null){
            return;
        }

        // Five fixed '#'-separated fields: rank, id, title, detail, hotIcon; empty fields stay
        // blank so positions hold, e.g. position 0, id "7", title "abc" gives "1#7#abc##".
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append(position + 1 + "");
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(hotKeywordList.id)){
            paramBuilder.append(hotKeywordList.id);
        }
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(hotKeywordList.showKeywords)){
            paramBuilder.append(hotKeywordList.showKeywords);
        }
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(hotKeywordList.showKeywordsDetail)){
            paramBuilder.append(hotKeywordList.showKeywordsDetail);
        }
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(hotKeywordList.hotIcon)){
            paramBuilder.append(hotKeywordList.hotIcon);
        }
        Statistics.onEvent(itemView.getContext(), FAStatisticsKey.fx_search_pg_search_poprecommend_room_compilations_show.getKey(),paramBuilder.toString());
    }

    /**
     * Called once per handled click, after the redirect, with the eleven-field string from
     * buildClickParam.
     */
    private void reportClickStatistics(HotSearchEntityV2.HotKeywordList keywordList, int position) {
        String param = buildClickParam(keywordList, position);
        Statistics.onEvent(itemView.getContext(), FAStatisticsKey.fx_4968_search_pg_search_poprecommend_click.getKey(), param);
    }

    /**
     * Returns "" for a null entry; otherwise rank then ten '#'-separated fields in the order
     * below, blanks kept for empty strings.
     */
    private String buildClickParam(HotSearchEntityV2.HotKeywordList cn, int position) {
        if (cn == null) {
            return "";
        }
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append(position + 1 + "");
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(cn.id)){
            paramBuilder.append(cn.id);
        }
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(cn.showKeywords)){
            paramBuilder.append(cn.showKeywords);
        }
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(cn.showKeywordsDetail)){
            paramBuilder.append(cn.showKeywordsDetail);
        }
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(cn.hotIcon)){
            paramBuilder.append(cn.hotIcon);
        }
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(cn.redirectType)){
            paramBuilder.append(cn.redirectType);
        }
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(cn.searchKeywords)){
            paramBuilder.append(cn.searchKeywords);
        }
        paramBuilder.append("#");
        // roomId + "" is never empty, so a room id is always written, 0 included; the same holds
        // for categoryId below.
        if (!TextUtils.isEmpty(cn.roomId + "")){
            paramBuilder.append(cn.roomId + "");
        }
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(cn.categoryId + "")){
            paramBuilder.append(cn.categoryId + "");
        }
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(cn.h5URL)){
            paramBuilder.append(cn.h5URL);
        }
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(cn.topicId)){
            paramBuilder.append(cn.topicId);
        }
        return paramBuilder.toString();
    }



    /**
     * Produces "rank#id", adding "#arId" only when isCollection is true and redirectType is
     * "collection"; a null entry gives "".
     */
    private String buildStatParam(HotSearchEntityV2.HotKeywordList keywordList, boolean isCollection, int position) {
        if (keywordList == null) {
            return "";
        }
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append(position + 1 + "");
        paramBuilder.append("#");
        if (!TextUtils.isEmpty(keywordList.id)) {
            paramBuilder.append(keywordList.id);
        }
        if (isCollection && "collection".equals(keywordList.redirectType)) {
            paramBuilder.append("#");
            paramBuilder.append(keywordList.arId + "");
        }
        return paramBuilder.toString();
    }


    /**
     * Ranks 1 to 3 get their own colours; every later rank gets the same translucent black (alpha
     * 0x66).
     */
    private void setRankColor(TextView rankView, int position) {
        switch (position) {
            case 0:
                rankView.setTextColor(Color.parseColor("#F33628"));
                break;
            case 1:
                rankView.setTextColor(Color.parseColor("#FF7D14"));
                break;
            case 2:
                rankView.setTextColor(Color.parseColor("#FFCB04"));
                break;
            default:
                rankView.setTextColor(Color.parseColor("#66000000"));
        }
    }

    /**
     * 设置角标
     * 标题被省略时缩小角标与文字的间距
     */
    private void setHotIcon(final TextView textView,HotSearchEntityV2.HotKeywordList list) {
        // list is dereferenced without a null check.
        String hotIcon =list.hotIcon;
        if (!TextUtils.isEmpty(hotIcon)) {
            // The badge text is hotIcon; it is drawn with shape 0 and 3dp corners, and recoloured
            // only when hotIconColor is non-empty.
            SearchCountBadgeDrawable searchCountBadgeDrawable = new SearchCountBadgeDrawable(itemView.getResources(), hotIcon);
            searchCountBadgeDrawable.setShape(0);
            searchCountBadgeDrawable.setCornerRadius(DisplayUtils.dip2px(itemView.getContext(), 3.0F));
            if (!TextUtils.isEmpty(list.hotIconColor)) {
                searchCountBadgeDrawable.setColor(Color.parseColor(list.hotIconColor));
            }
            // Posted so it runs after the text has been laid out; if the last line is ellipsized
            // the padding becomes -1dp so the badge hugs the cut text, otherwise 3dp, and a null
            // layout leaves the padding as the last bind left it.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = textView.getLayout();
                    if (layout != null) {
                        int count = layout.getEllipsisCount(textView.getLineCount() - 1);
                        if (count > 0) {
                            textView.setCompoundDrawablePadding(-(DisplayUtils.dip2px(itemView.getContext(), 1.0F)));
                        } else {
                            textView.setCompoundDrawablePadding(DisplayUtils.dip2px(itemView.getContext(), 3.0F));
                        }
                    }
                }
            });
            textView.setCompoundDrawables(null, null, searchCountBadgeDrawable, null);
        } else {
            // Clears any badge left from a previously bound entry on this recycled row.
            textView.setCompoundDrawables(null, null, null, null);
        }
    }


}
