/*
 * Drives a RecyclerView search page in two layouts chosen by the mode field: a home layout stacked
 * from up to five sections (function entries, one history block, one live-room strip, a hot-word
 * list framed by a title row and a spacer row, and an optional rank tab row), and an association
 * layout that lists star matches followed by suggested words. getItemCount recomputes every
 * section's row count and start offset, and getItemViewType and toHotIndex read those fields
 * afterwards, so positions only line up with the data as of the latest count call. Clicks leave
 * the adapter either as SearchKeywordEvent posts on the default EventBus or through the history,
 * category-jump and rank listener callbacks, and hot-word clicks also open rooms, pages or web
 * views and send statistics events. The historyEditing flag is shared between the tag builder and
 * the edit toggle, so tags rebuilt during editing start with their delete buttons already shown.
 */
package com.zaltatro.fanxing.modul.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.skinpro.manager.SkinResourceManager;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.common.ui.KGFlowLayout;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryTitle;
import com.zaltatro.fanxing.allinone.watch.searchhome.SearchStatistics;
import com.zaltatro.fanxing.allinone.watch.searchhome.decoration.SearchItemDecoration;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.SearchStatisticManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.core.common.navigator.LoginNavigator;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.search.event.SearchKeywordEvent;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing2.allinone.watch.search.entity.HotSearchEntityV2;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchFunctionEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;
import com.zaltatro.fanxing2.allinone.watch.search.ui.AnchorListAdapter;
import com.zaltatro.fanxing2.allinone.watch.search.ui.SearchCountBadgeDrawable;
import com.zaltatro.fanxing2.allinone.watch.search.ui.SearchFunctionViewHolder;
import com.zaltatro.fanxing2.allinone.watch.search.ui.SearchTabHolder;
import com.zaltatro.fanxing2.allinone.watch.search.ui.StarSearchViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAdapter extends RecyclerView.Adapter implements SearchItemDecoration.DividerDecoration {
    /**
     * Changed only by resetToHome and showAssociate; item count, view types and divider drawing
     * all branch on it.
     */
    private int mode = 0;//0:首页模式 1:关联搜索模式
    /**
     * Suggested words shown after all star rows in mode 1; replaced as a whole by showAssociate.
     */
    private List<String> associateWords = new ArrayList<>();
    /**
     * Star matches for mode 1; they take the first positions, so a position below stars.size()
     * indexes this list directly.
     */
    private List<StarEntity> stars = new ArrayList<>();
    /**
     * Filled by copy in setHistoryWords; any non-empty list produces exactly one HISTORY row that
     * holds every word as a tag.
     */
    private List<String> historyWords = new ArrayList<>();
    /**
     * Replaced by reference in setCategoryAnchors; a non-empty list adds one LIVE_ROOM row
     * whatever its length.
     */
    private List<CategoryAnchorInfo> categoryAnchors = new ArrayList<>();
    /**
     * Only grows, through addHotWords; a word's indexOf position plus one is the rank written into
     * the statistics strings.
     */
    private List<HotSearchEntityV2.HotKeywordList> hotKeywords = new ArrayList<>();
    /**
     * Appended to by addFunctions; a non-empty list adds one FUNCTION row bound with the whole
     * list.
     */
    private List<SearchFunctionEntity> functionEntities = new ArrayList<>();
    private CategoryTitle categoryTitle;
    /**
     * True while history tags show delete buttons; read by addHistoryTag and flipped only through
     * setHistoryEditing.
     */
    private boolean historyEditing;
    /**
     * The text typed for association; used to highlight DOCS rows and passed to each star holder.
     */
    private String keyword;
    private HistoryListener historyListener;
    private CategoryJumpListener jumpListener;
    private Activity activity;
    private RankListener rankListener;
    /**
     * Home-mode section start positions and row counts, all rewritten together by
     * computeSectionOffsets on each getItemCount call; sections follow the order functions,
     * history, live room, hot words, rank tab.
     */
    private int functionOffset = 0;
    private int historyOffset = 0;
    private int liveRoomOffset = 0;
    private int hotOffset = 0;
    private int categoryOffset = 0;
    private int functionCount = 0;
    private int historyCount = 0;
    private int liveRoomCount = 0;
    private int hotCount = 0;
    private int categoryCount = 0;
    /**
     * Handed to SearchTabHolder when a rank row is created and to SearchStatistics.getPageSource
     * for hot-word events; stays -1 until setPageType is called.
     */
    private int pageType = -1;

    /**
     * Callbacks raised by history tags and the clear-all view; each receives the full stored word,
     * not the shortened text shown on the tag.
     */
    public interface HistoryListener {
        void onHistoryClick(CharSequence text);

        void onHistoryDelete(CharSequence text);

        void onClearAllHistory();
    }

    /**
     * Receives the category id and key of a hot word whose redirect type is liveCategory.
     */
    public interface CategoryJumpListener {
        void onCategorySelected(int categoryId, String categoryKey);
    }

    /**
     * Receives each bind of the rank tab row as a selection at its adapter position, and the tab
     * holder's show or hide toggles.
     */
    public interface RankListener {
        void onRankItemSelected(int position);

        void onRankToggled(boolean expanded);
    }

    /**
     * Shared handler that expects an Object[] tag of {word, type}: type 0 posts a
     * SearchKeywordEvent with second argument 0, type 2 posts one with 1, and any other type or
     * tag shape does nothing. In the shown code only DOCS rows set such a tag, with type 2.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof Object[]) {
                Object[] objs = (Object[]) v.getTag();
                if (objs[0] instanceof String && objs[1] instanceof Integer) {
                    String word = (String) objs[0];
                    int type = (int) objs[1];
                    if (type == 0) {
                        Statistics.onEvent(v.getContext(), "fx3_search_click_history");
                        EventBus.getDefault().post(new SearchKeywordEvent(word, 0));
                    } else if (type == 2) {
                        Statistics.onEvent(v.getContext(), "fx3_search_click_recmmend");
                        EventBus.getDefault().post(new SearchKeywordEvent(word, 1));
                    }
                }
            }
        }
    };

    /**
     * The activity is used for statistics, navigation and for building history tag views;
     * handleHotWordClick stops early when it is null.
     */
    public SearchAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setRankListener(RankListener listener) {
        rankListener = listener;
    }

    /**
     * Call before the rank row's holder is created, because onCreateViewHolder passes the value at
     * that moment and existing holders keep the old one.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Maps each TYPE value to a layout and holder; any other value, including the -1 that
     * getItemViewType gives a position outside all sections, gets a bare placeholder View that no
     * bind branch touches.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case TYPE.HISTORY:
                // Inflated with a null parent, so the layout_ attributes on the XML root are
                // dropped and the RecyclerView supplies default layout params instead.
                view = LayoutInflater.from(context).inflate(R.layout.fx_search_recent_layout, null);
                viewHolder = new HistoryViewHolder(view);
                break;
            case TYPE.STAR:
                view = LayoutInflater.from(context).inflate(R.layout.fa_search_match_anchor_layout, parent, false);
                viewHolder = new StarSearchViewHolder(view);
                break;
            case TYPE.DOCS:
                view = LayoutInflater.from(context).inflate(R.layout.fa_search_match_docs_layout, parent, false);
                viewHolder = new MatchDocsViewHolder(view);
                break;
            case TYPE.HOT_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.fa_search_hot_title_item, parent, false);
                viewHolder = new HotTitleViewHolder(view);
                break;
            case TYPE.HOT_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.fa_search_hot_item_layout, parent, false);
                viewHolder = new HotItemViewHolder(view);
                break;
            case TYPE.HOT_SPACE:
                // A plain 20dp spacer closing the hot section; it has no holder class of its own,
                // so nothing is bound to it.
                view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 20f)));
                viewHolder = new RecyclerView.ViewHolder(view) {
                };
                break;
            case TYPE.LIVE_ROOM:
                view = LayoutInflater.from(context).inflate(R.layout.fx_search_live_room_item, parent, false);
                viewHolder = new LiveRoomViewHolder(view);
                break;
            case TYPE.COMPILATION:
                view = LayoutInflater.from(context).inflate(R.layout.fa_search_rank_list_classify_layout, parent, false);
                // Toggles are forwarded to rankListener, which is checked at click time, so a
                // listener set after the holder exists still receives them.
                viewHolder = new SearchTabHolder(view, pageType, new SearchTabHolder.TabSelectListener() {
                    @Override
                    public void onTabSelected(boolean isShow) {
                        if (rankListener != null) {
                            rankListener.onRankToggled(isShow);
                        }
                    }
                });
                break;
            case TYPE.FUNCTION:
                // The function holder builds its own container view instead of inflating a layout
                // here.
                viewHolder = SearchFunctionViewHolder.createContainer(parent.getContext());
                break;
            default:
                viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }
        return viewHolder;
    }

    /**
     * Dispatches on the holder's class rather than the view type, so HotTitleViewHolder and the
     * spacer fall through every branch and receive no binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHolder) {
            bindHistoryHolder((HistoryViewHolder) holder);
        } else if (holder instanceof MatchDocsViewHolder) {
            // Stars fill the first mode-1 positions, so the word index is the position minus the
            // star count; with 2 stars, position 5 shows associateWords[3].
            TextView nicknameView = ((MatchDocsViewHolder) holder).nicknameView;
            String nickname = associateWords.get(position - stars.size());
            SpannableString spannableString = new SpannableString(nickname);
            // Only the first occurrence of the keyword is coloured; when the word does not contain
            // it the text is shown unstyled.
            int indexOf = nickname.indexOf(keyword);
            if (indexOf != -1) {
                ForegroundColorSpan textColor = new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext()
                        , AdapterConfig.isFx3Style() ? R.color.fa_fx3_default_primary_color : R.color.fa_search_txt_green));
                spannableString.setSpan(textColor, indexOf, indexOf + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            nicknameView.setText(spannableString);
            // The {nickname, 2} tag routes the click through tagClickListener's type-2 branch.
            holder.itemView.setTag(new Object[]{nickname, 2});
            holder.itemView.setOnClickListener(tagClickListener);
        } else if (holder instanceof StarSearchViewHolder) {
            StarSearchViewHolder starSearchViewHolder = (StarSearchViewHolder) holder;
            starSearchViewHolder.bind(stars.get(position), keyword);
        } else if (holder instanceof HotItemViewHolder) {
            // The index also serves as the zero-based rank handed to bindHotItem, which shows it
            // plus one.
            int index = toHotIndex(position);
            final HotSearchEntityV2.HotKeywordList hotWord = hotKeywords.get(index);
            ((HotItemViewHolder) holder).bindHotItem(hotWord, index);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that LoginHelper rejects are dropped before any navigation or
                    // reporting happens.
                    if (!LoginHelper.isClickAllowed()) {
                        return;
                    }

                    handleHotWordClick(hotWord);
                }
            });
        } else if (holder instanceof LiveRoomViewHolder) {
            ((LiveRoomViewHolder) holder).bindCategoryTitle(categoryAnchors, categoryTitle);
        } else if (holder instanceof SearchFunctionViewHolder) {
            ((SearchFunctionViewHolder) holder).bindFunctions(functionEntities);
        } else if (holder instanceof SearchTabHolder) {
            // Binding the rank row only notifies the listener of its position; the holder itself
            // is not updated here.
            if (rankListener != null) {
                rankListener.onRankItemSelected(position);
            }
        }
    }

    /**
     * Acts on redirectType: search posts a keyword event, liveRoom enters a room, liveCategory
     * hands off to jumpListener, web and video open pages, collection opens a classify page, and
     * any other value navigates nowhere. Once past the early returns for a null word, an empty
     * redirect type or a null activity, both click statistics below are sent whether or not a
     * branch navigated.
     */
    private void handleHotWordClick(final HotSearchEntityV2.HotKeywordList hotWord) {
        if (hotWord == null || TextUtils.isEmpty(hotWord.redirectType)) {
            return;
        }

        if (activity == null) {
            return;
        }

        switch (hotWord.redirectType) {
            case "search":
                // The event carries the word's search keywords and tabType; an empty keyword posts
                // nothing.
                if (!TextUtils.isEmpty(hotWord.searchKeywords)) {
                    EventBus.getDefault().post(new SearchKeywordEvent(hotWord.searchKeywords,
                            6, hotWord.tabType));
                }
                break;
            case "liveRoom":
                if (hotWord.roomId > 0) {
                    // The list entity is built from the room id alone, with zero and empty strings
                    // for the other arguments.
                    MobileLiveRoomListEntity entity =
                            LiveRoomListBuilder.build(0L, hotWord.roomId, "", "");
                    // Built once so the room entry extra and the click report both carry the same
                    // rank#id text.
                    String arId = buildHotWordStatistic(hotWord, false);
                    FALiveRoomRouter.obtain()
                            .setFAKeySource(Source.FX_APP_HOME_TOP_SEARCH)
                            .setLiveRoomListEntity(entity)
                            .setCategorySource(0,
                                    "new_search_3")
                            .setRefer(2112)
                            .setExtraStringForStatistic(arId)
                            .enter(activity);
                    SearchStatisticManager.getInstance().reportClick(2, arId);
                }
                break;
            case "liveCategory":
                // Without a jumpListener neither the jump nor its click report happens.
                if (jumpListener != null) {
                    jumpListener.onCategorySelected(hotWord.categoryId, hotWord.categoryKey);
                    SearchStatisticManager.getInstance().reportClick(3, buildHotWordStatistic(hotWord, false));
                }
                break;
            case "web":
                LoginNavigator.openWebPage(activity, hotWord.h5URL, false, false, true);
                break;
            case "video":
                if (!TextUtils.isEmpty(hotWord.topicId)) {
                    LoginNavigator.openVideoTopic(activity, hotWord.topicId, "");
                }
                break;
            case "collection":
                // A zero cid skips both the page and its report; the report sends the rank#id
                // string and the same string with arId appended.
                if (hotWord.cid != 0) {
                    openClassifyPage(hotWord);
                    SearchStatisticManager.getInstance().reportClick(5, buildHotWordStatistic(hotWord, false),
                            buildHotWordStatistic(hotWord, true));
                }
                break;
        }

        Map<String, String> params = new HashMap<>();
        params.put("", SearchStatistics.getPageSource(pageType));
        params.put("", buildHotWordShowParam(hotWord));

        Statistics.onEvent(activity, FAStatisticsKey.fx_search_pg_search_hotword_click.getKey(),
                params);

        // A second, more detailed click report follows for each click that got past the early
        // returns.
        reportHotWordClick(hotWord);
    }

    private void reportHotWordClick(HotSearchEntityV2.HotKeywordList hotWord) {
        String param = buildHotWordReport(hotWord);
        Logger.debug("wdw-search-statistic", "热门点击上报 p1 = " + param);
        Statistics.onEvent(activity,
                FAStatisticsKey.fx_4968_search_pg_search_poprecommend_click.getKey(), param);
    }

    /**
     * Joins eleven fields with '#' in fixed order: rank, id, show text, detail, icon, redirect
     * type, search words, room id, category id, URL and topic id. Empty text fields leave an empty
     * slot so later fields keep their place; a first-ranked word with id a, redirect web, zero ids
     * and nothing else gives 1#a####web##0#0##.
     */
    private String buildHotWordReport(HotSearchEntityV2.HotKeywordList hotWord) {
        if (hotWord == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // Rank comes from an equality search, so a word missing from the list reports 0 and a
        // duplicate reports the rank of its first copy.
        sb.append(hotKeywords.indexOf(hotWord) + 1 + "");
        sb.append("#");
        if (!TextUtils.isEmpty(hotWord.id)) {
            sb.append(hotWord.id);
        }
        sb.append("#");
        if (!TextUtils.isEmpty(hotWord.showKeywords)) {
            sb.append(hotWord.showKeywords);
        }
        sb.append("#");
        if (!TextUtils.isEmpty(hotWord.showKeywordsDetail)) {
            sb.append(hotWord.showKeywordsDetail);
        }
        sb.append("#");
        if (!TextUtils.isEmpty(hotWord.hotIcon)) {
            sb.append(hotWord.hotIcon);
        }
        sb.append("#");
        if (!TextUtils.isEmpty(hotWord.redirectType)) {
            sb.append(hotWord.redirectType);
        }
        sb.append("#");
        if (!TextUtils.isEmpty(hotWord.searchKeywords)) {
            sb.append(hotWord.searchKeywords);
        }
        sb.append("#");
        // A number turned into text is never empty, so room and category ids always appear, as 0
        // when zero.
        if (!TextUtils.isEmpty(hotWord.roomId + "")) {
            sb.append(hotWord.roomId + "");
        }
        sb.append("#");
        if (!TextUtils.isEmpty(hotWord.categoryId + "")) {
            sb.append(hotWord.categoryId + "");
        }
        sb.append("#");
        if (!TextUtils.isEmpty(hotWord.h5URL)) {
            sb.append(hotWord.h5URL);
        }
        sb.append("#");
        if (!TextUtils.isEmpty(hotWord.topicId)) {
            sb.append(hotWord.topicId);
        }
        return sb.toString();
    }

    /**
     * Returns rank#id, such as 3#abc for the third word; with appendArId set and a collection
     * redirect, '#' and arId follow, giving 3#abc#7 for arId 7.
     */
    private String buildHotWordStatistic(HotSearchEntityV2.HotKeywordList hotWord, boolean appendArId) {
        if (hotWord == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(hotKeywords.indexOf(hotWord) + 1 + "");
        sb.append("#");
        if (!TextUtils.isEmpty(hotWord.id)) {
            sb.append(hotWord.id);
        }
        if (appendArId && "collection".equals(hotWord.redirectType)) {
            sb.append("#");
            sb.append(hotWord.arId + "");//记录下点击合辑 点击了哪个arId
        }
        return sb.toString();
    }

    public boolean isHistoryEditing() {
        return historyEditing;
    }

    /**
     * Flips the editing state for a history holder; any other holder type is ignored.
     */
    public void refreshHistoryEdit(RecyclerView.ViewHolder holder) {
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            setHistoryEditing(!historyEditing, viewHolder);
        }
    }

    /**
     * Home mode refreshes every section count and offset here before summing them; with functions,
     * no history, anchors, 3 hot words and the rank tab on, the counts 1, 0, 1, 5 and 1 give 8
     * rows.
     */
    @Override
    public int getItemCount() {
        if (mode == 0) {
            computeSectionOffsets();
            return (functionCount + historyCount + liveRoomCount + hotCount) + categoryCount;
        } else {
            return associateWords.size() + stars.size();
        }
    }

    /**
     * Finds the section whose half-open range from offset to offset plus count holds the position;
     * empty sections have zero-length ranges and never match. With the example counts, position 0
     * is FUNCTION, 1 LIVE_ROOM, 2 HOT_TITLE, 3 to 5 HOT_ITEM, 6 HOT_SPACE and 7 COMPILATION.
     */
    @Override
    public int getItemViewType(int position) {
        if (mode == 0) {
            if (position >= functionOffset && position < functionOffset + functionCount) {
                return TYPE.FUNCTION;
            } else if (position >= historyOffset && position < historyOffset + historyCount) {
                return TYPE.HISTORY;
            } else if (position >= liveRoomOffset && position < liveRoomOffset + liveRoomCount) {
                return TYPE.LIVE_ROOM;
            } else if (position >= hotOffset && (position < hotOffset + hotCount)) {
                if (position == hotOffset) {
                    return TYPE.HOT_TITLE;
                } else if (position == hotOffset + hotCount - 1) {
                    return TYPE.HOT_SPACE;
                }
                return TYPE.HOT_ITEM;
            } else if (position >= categoryOffset && position < categoryOffset + categoryCount) {
                return TYPE.COMPILATION;
            } else {
                return -1;
            }
        }

        // Mode 1 puts all stars first and every remaining position is a suggested word.
        if (position < stars.size()) {
            return TYPE.STAR;
        }
        return TYPE.DOCS;
    }

    /**
     * Only switches the mode; association words and stars stay stored until the next
     * showAssociate.
     */
    public void resetToHome() {
        mode = 0;
        notifyDataSetChanged();
    }

    /**
     * Both lists are copied into the adapter's own lists, so later changes to the caller's lists
     * have no effect. The match-show event fires only when at least one star is present.
     */
    public void showAssociate(String keyword, List<String> associateWords, List<StarEntity> appendStars) {
        mode = 1;
        this.keyword = keyword;
        this.associateWords.clear();
        this.associateWords.addAll(associateWords);
        this.stars.clear();
        this.stars.addAll(appendStars);
        if (!this.stars.isEmpty()) {
            Statistics.onEvent(AppContext.getContext(), FAStatisticsKey.fx_search_associatematch_show.getKey());
        }
        notifyDataSetChanged();
    }

    /**
     * Draws a 1px line under each visible child, running to the padded right edge and starting at
     * the padded left edge or that edge plus spaceBetweenHistoryTag. In mode 1 every child gets an
     * inset line whatever its tag; in mode 0 hot item rows carry their word as tag, not an
     * Integer, so they get no line.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, Drawable drawable, int spaceBetweenHistoryTag) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line sits just below the child's bottom margin and is one pixel tall.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + 1;
            int start = left;
            if (mode == 1) {
                start = left + spaceBetweenHistoryTag;
            } else if (mode == 0) {
                // only children tagged with an Integer get a divider; the last untagged-0 child gets none
                Object tag = child.getTag();
                if (tag != null && tag instanceof Integer) {
                    if ((int) tag == 0) {
                        start = left + spaceBetweenHistoryTag;
                    } else {
                        if (i == childCount - 1) {
                            continue;
                        }
                    }
                } else {
                    continue;
                }
            }
            drawable.setBounds(start, top, right, bottom);
            drawable.draw(canvas);
        }
    }

    public void setJumpListener(CategoryJumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }


    /**
     * These helpers return row counts rather than flags: functions, history and categories each
     * contribute one row however many entries they hold.
     */
    public int hasFunctions() {
        return functionEntities != null && functionEntities.size() > 0 ? 1 : 0;
    }

    public int hasHistory() {
        return historyWords != null && historyWords.size() > 0 ? 1 : 0;
    }

    private int hasCategories() {
        return categoryAnchors != null && categoryAnchors.size() > 0 ? 1 : 0;
    }

    /**
     * n hot words take n + 2 rows, one title above and one spacer below; 3 words give 5 rows.
     */
    private int countHotItems() {
        return hotKeywords != null && hotKeywords.size() > 0 ? (hotKeywords.size() + 2) : 0;
    }

    /**
     * The rank tab row follows the AppConfig2 switch, read again on each count computation.
     */
    private int hasExtraSection() {
        return AppConfig2.isSearchRankTabEnabled() ? 1 : 0;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each word twice; one show
     * event is sent per non-null word in the given list, not per word in the whole adapter.
     */
    public void addHotWords(List<HotSearchEntityV2.HotKeywordList> keywordList) {
        hotKeywords.addAll(keywordList);
        notifyDataSetChanged();

        for (HotSearchEntityV2.HotKeywordList hotWord : keywordList) {
            if (hotWord == null) {
                continue;
            }

            final Map<String, String> params = new HashMap<>();
            params.put("", SearchStatistics.getPageSource(pageType));
            params.put("", buildHotWordShowParam(hotWord));

            Statistics.onEvent(activity, FAStatisticsKey.fx_search_pg_search_hotword_show.getKey(),
                    params);
        }
    }

    /**
     * Appends to the existing entries and sends one diversion show event per call, whatever the
     * list size.
     */
    public void addFunctions(List<SearchFunctionEntity> entityList) {
        functionEntities.addAll(entityList);
        notifyDataSetChanged();
        Statistics.onEvent(activity, FAStatisticsKey.fx_search_diversion_show.getKey());
    }

    /**
     * Gives show#icon#redirect, such as Hot#new#search; hotWord is not null-checked, and both
     * callers have already skipped null words.
     */
    private String buildHotWordShowParam(HotSearchEntityV2.HotKeywordList hotWord) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(hotWord.showKeywords)) {
            sb.append(hotWord.showKeywords);
        }
        sb.append("#");
        if (!TextUtils.isEmpty(hotWord.hotIcon)) {
            sb.append(hotWord.hotIcon);
        }
        sb.append("#");
        if (!TextUtils.isEmpty(hotWord.redirectType)) {
            sb.append(hotWord.redirectType);
        }

        return sb.toString();
    }

    /**
     * Stores the caller's list without notifying, so the change appears only after a later refresh
     * or other data notification.
     */
    public void setCategoryAnchors(List<CategoryAnchorInfo> categories) {
        this.categoryAnchors = categories;
    }

    public void setCategoryTitle(CategoryTitle categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    /**
     * Needed after setCategoryAnchors or setCategoryTitle, which do not notify on their own.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Each offset is the previous section's offset plus its count, starting from 0 for functions;
     * the chained assignment on the sixth line sets functionOffset, historyOffset and
     * liveRoomOffset in that order.
     */
    private void computeSectionOffsets() {
        functionCount = hasFunctions();
        historyCount = hasHistory();
        liveRoomCount = hasCategories();
        hotCount = countHotItems();
        categoryCount = hasExtraSection();
        liveRoomOffset = (historyOffset = (functionOffset = 0) + functionCount) + historyCount;
        hotOffset = liveRoomOffset + liveRoomCount;
        categoryOffset = hotOffset + hotCount;
    }

    /**
     * The values must stay distinct and must not be -1, since getItemViewType uses -1 for no
     * section and onCreateViewHolder switches on these values; STAR and DOCS serve mode 1, the
     * rest home mode.
     */
    static class TYPE {
        static final int HISTORY = 0;
        static final int STAR = 3;
        static final int DOCS = 2;
        static final int HOT_TITLE = 6;
        static final int HOT_ITEM = 7;
        static final int LIVE_ROOM = 8;
        static final int HOT_SPACE = 9;
        static final int COMPILATION = 10;
        static final int FUNCTION = 11;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The title occupies hotOffset, so the first word sits one row later; with hotOffset 2,
     * position 3 maps to index 0. Valid only for HOT_ITEM positions.
     */
    private int toHotIndex(int position) {
        return position - hotOffset - 1;
    }

    /**
     * Returns the adapter's own list, so changes made through it alter the rows without any
     * notification.
     */
    public List<HotSearchEntityV2.HotKeywordList> getHotKeywords() {
        return hotKeywords;
    }

    /**
     * The maximum number of flow lines comes from AppConfig2 once, when the holder is created.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView historyTitle;
        TextView finishView;
        TextView deleteAllView;
        ImageView deleteButton;
        KGFlowLayout historyFlowLayout;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            historyTitle = itemView.findViewById(R.id.fx_search_history_title);
            finishView = itemView.findViewById(R.id.fx_search_history_finish);
            deleteAllView = itemView.findViewById(R.id.fx_search_history_delete_all);
            deleteButton = itemView.findViewById(R.id.fx_search_history_delete_btn);
            historyFlowLayout = itemView.findViewById(R.id.fx_search_history_flowlayout);
            historyFlowLayout.setMaxLines(AppConfig2.getSearchHistoryMaxLines());
        }
    }

    static class MatchDocsViewHolder extends RecyclerView.ViewHolder {
        TextView nicknameView;

        public MatchDocsViewHolder(View itemView) {
            super(itemView);
            nicknameView = itemView.findViewById(R.id.fa_search_tv_match_docs_nickname);
        }
    }

    /**
     * Has no views to bind; its content comes entirely from the inflated layout.
     */
    static class HotTitleViewHolder extends RecyclerView.ViewHolder {

        public HotTitleViewHolder(View view) {
            super(view);
        }
    }

    static class HotItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TextView subTitleView;

        TextView numberView;

        public HotItemViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.fa_search_hot_item_title);
            subTitleView = itemView.findViewById(R.id.fa_search_hot_item_sub_title);
            numberView = itemView.findViewById(R.id.fa_search_hot_item_num_text);
        }

        /**
         * number is the zero-based rank, shown as number + 1; the word is stored as the row's tag.
         */
        public void bindHotItem(HotSearchEntityV2.HotKeywordList hotWord, int number) {
            titleView.setText(hotWord.showKeywords);
            subTitleView.setText(hotWord.showKeywordsDetail);

            setHotIcon(titleView, hotWord);
            setNumberColor(numberView, number);
            numberView.setText((number + 1) + "");
            itemView.setTag(hotWord);
        }

        /**
         * Ranks 0, 1 and 2 each get their own colour and every later rank shares the default one.
         */
        private void setNumberColor(TextView view, int number) {
            switch (number) {
                case 0:
                    view.setTextColor(Color.parseColor(""));
                    break;
                case 1:
                    view.setTextColor(Color.parseColor(""));
                    break;
                case 2:
                    view.setTextColor(Color.parseColor(""));
                    break;
                default:
                    view.setTextColor(Color.parseColor(""));
                    break;
            }
        }

        /**
         * An empty icon clears compound drawables so a recycled row loses any earlier badge.
         * Otherwise a rounded badge with a 3dp radius and an optional colour is placed at the end
         * of the title, and after layout the padding is set from whether the last line is
         * ellipsized: -1dp when text was cut, pulling the badge closer, or 3dp when it fits.
         */
        private void setHotIcon(final TextView view, HotSearchEntityV2.HotKeywordList hotWord) {
            String hotIcon = hotWord.hotIcon;
            if (TextUtils.isEmpty(hotIcon)) {
                view.setCompoundDrawables(null, null, null, null);
                return;
            }

            final SearchCountBadgeDrawable badge = new SearchCountBadgeDrawable(itemView.getResources(), hotIcon);
            badge.setShape(0);
            badge.setCornerRadius(DisplayUtils.dip2px(itemView.getContext(), 3f));
            if (!TextUtils.isEmpty(hotWord.hotIconColor)) {
                badge.setColor(Color.parseColor(hotWord.hotIconColor));
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = view.getLayout();
                    // Before layout there is no Layout object, and the padding is then left as it
                    // was.
                    if (layout != null) {
                        int count = layout.getEllipsisCount(view.getLineCount() - 1);
                        Logger.debug("wdw-search", "count = " + count);
                        if (count > 0) {
                            view.setCompoundDrawablePadding(-DisplayUtils.dip2px(itemView.getContext(), 1f));
                        } else {
                            view.setCompoundDrawablePadding(DisplayUtils.dip2px(itemView.getContext(), 3f));
                        }
                    }
                }
            });
            // The badge is attached at once; the padding above is adjusted only when the posted
            // runnable runs after layout.
            view.setCompoundDrawables(null, null, badge, null);
        }
    }

    /**
     * Each holder owns one horizontal list with its own AnchorListAdapter, created once and reused
     * across binds.
     */
    static class LiveRoomViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView liveRoomList;
        AnchorListAdapter liveRoomAdapter;

        public LiveRoomViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.fx_search_tv_liveroom_title);
            liveRoomList = itemView.findViewById(R.id.fx_search_rv_liveroom);
            final LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            liveRoomList.setLayoutManager(manager);
            liveRoomAdapter = new AnchorListAdapter();
            liveRoomList.setAdapter(liveRoomAdapter);
        }

        /**
         * A null title leaves the previous text, size and colour in place, which on a recycled
         * holder are from the last bind.
         */
        public void bindCategoryTitle(List<CategoryAnchorInfo> categoryAnchors, CategoryTitle title) {
            if (title != null) {
                titleView.setText(title.title);
                // The one-argument setTextSize treats fontSize as scaled pixels.
                titleView.setTextSize(title.fontSize);
                try {
                    titleView.setTextColor(Color.parseColor(title.fontColor));
                } catch (Exception e) {
                    // an invalid color keeps the default text color
                }
            }
            liveRoomAdapter.setAnchorList(categoryAnchors);
            liveRoomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list clears the history, which removes the HISTORY row on the next count.
     */
    public void setHistoryWords(List<String> historyWords) {
        this.historyWords.clear();
        if (historyWords != null && historyWords.size() > 0) {
            this.historyWords.addAll(historyWords);
        }
        notifyDataSetChanged();
    }

    public void setHistoryListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    /**
     * Removes all tags before adding them again so rebinding never duplicates them; the three
     * header listeners are set again on each bind.
     */
    private void bindHistoryHolder(final HistoryViewHolder holder) {
        KGFlowLayout flowLayout = holder.historyFlowLayout;

        flowLayout.removeAllViews();
        addHistoryTags(historyWords, flowLayout);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHistoryEditing(true, holder);
            }
        });
        holder.finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHistoryEditing(false, holder);
            }
        });

        holder.deleteAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyListener != null) {
                    historyListener.onClearAllHistory();
                }
            }
        });
    }

    /**
     * Returns early when the requested state equals the current one. Entering edit mode removes
     * the click listener from every tag text and shows its delete button; leaving restores a click
     * listener and hides the buttons, and the header swaps the delete icon for the finish and
     * delete-all views.
     */
    private void setHistoryEditing(boolean editing, final HistoryViewHolder holder) {
        if (historyEditing && editing) {
            return;
        }
        if (!historyEditing && !editing) {
            return;
        }
        if (holder.historyFlowLayout == null) {
            return;
        }
        historyEditing = editing;
        for (int i = 0; i < holder.historyFlowLayout.getChildCount(); i++) {
            // child 0: history text, child 1: delete button
            RelativeLayout childAt = (RelativeLayout) holder.historyFlowLayout.getChildAt(i);
            // Containers with fewer than two children lack a delete button and are left untouched.
            if (childAt.getChildCount() < 2) {
                continue;
            }
            final TextView childAt1 = (TextView) childAt.getChildAt(0);
            if (childAt1 != null) {
                // The restored listener reads the full word from the tag, not the possibly
                // shortened text on screen.
                childAt1.setOnClickListener(editing ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        historyListener.onHistoryClick((CharSequence) childAt1.getTag());
                    }
                });
            }
            View button = childAt.getChildAt(1);
            if (button != null) {
                button.setVisibility(editing ? View.VISIBLE : View.GONE);
            }
        }
        holder.deleteButton.setVisibility(editing ? View.GONE : View.VISIBLE);
        holder.finishView.setVisibility(editing ? View.VISIBLE : View.GONE);
        holder.deleteAllView.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    /**
     * Words longer than 9 characters are cut to their first 9; a 12-character word keeps
     * characters 0 to 8.
     */
    private String truncateHistory(String word) {
        if (TextUtils.isEmpty(word)) {
            return word;
        }
        if(word.length() > 9) {
            word = word.substring(0, 9);
            word += "";
        }
        return word;
    }

    /**
     * Setting a background drawable can replace the view's padding with the drawable's, so the
     * padding is saved first and restored afterwards.
     */
    private void applyBackground(View view, Drawable drawable) {
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundDrawable(drawable);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * A rounded rectangle in the skin's primary text colour at alpha 10 out of 255, giving a faint
     * tint behind each tag.
     */
    private Drawable createHistoryBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen.fx_search_history_radius));
        drawable.setColor(0);
        drawable.setColor(SkinResourceManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT));
        drawable.setAlpha(10);
        return drawable;
    }

    /**
     * Padding and text size are turned into pixels once and shared by every tag in the loop.
     */
    private void addHistoryTags(List<String> words, KGFlowLayout flowLayout) {
        int paddingLeft = DisplayUtils.dip2px(activity, 12f);
        int textSize = DisplayUtils.dip2px(activity, 12f);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        for (int i = 0; i < words.size(); i++) {
            addHistoryTag(words.get(i), textSize, paddingLeft, flowLayout);
        }
    }

    /**
     * Builds one tag as a RelativeLayout holding the text pinned to the bottom and a 14dp delete
     * button at the top right. The text view keeps the full word as tag while showing the
     * shortened one, and the button starts visible or hidden according to historyEditing, so tags
     * rebuilt during editing already show it.
     */
    private void addHistoryTag(final String word, int textSize, int paddingLeft, KGFlowLayout flowLayout) {
        RelativeLayout historyLayout = new RelativeLayout(activity);
        String truncateHistory = truncateHistory(word);

        final TextView historyTag = new TextView(activity);
        historyTag.setTextColor(Color.parseColor(""));
        historyTag.setText(truncateHistory);
        historyTag.setTag(word);
        historyTag.setTextSize(0, textSize);
        historyTag.setClickable(true);
        historyTag.setGravity(Gravity.CENTER_VERTICAL);
        historyTag.setIncludeFontPadding(false);
        historyTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyListener != null) {
                    historyListener.onHistoryClick(word);
                }
            }
        });
        historyTag.setTag(word);

        historyTag.setPadding(paddingLeft, 0, paddingLeft, 0);

        applyBackground(historyTag, createHistoryBackground());
        // Measured with the text view's own paint after its size is set; a 60px measurement with
        // 36px padding gives a 132px wide tag.
        int measureText = (int) historyTag.getPaint().measureText(truncateHistory);
        RelativeLayout.LayoutParams historyParams =
                new RelativeLayout.LayoutParams(measureText + paddingLeft * 2, DisplayUtils
                        .dip2px(activity, 32f));
        historyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        historyLayout.addView(historyTag, historyParams);

        // The container is 4dp wider than the tag, so the top-right delete button overlaps the
        // tag's corner.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(historyParams.width + DisplayUtils.dip2px(activity, 4f), DisplayUtils
                        .dip2px(activity, 31f));
        layoutParams.rightMargin = DisplayUtils.dip2px(activity, 4f);
        layoutParams.bottomMargin = DisplayUtils.dip2px(activity, 12f);

        RelativeLayout.LayoutParams deleteLayoutParams =
                new RelativeLayout.LayoutParams(DisplayUtils.dip2px(activity, 14f), DisplayUtils.dip2px(activity, 14f));
        deleteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        ImageButton deleteButton = new ImageButton(activity);
        deleteButton.setTag(new Pair<View, String>(historyLayout, word));
        if (historyEditing) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        deleteButton.setContentDescription("");
        deleteButton.setImageResource(R.drawable.fx_search_history_icon_delete);
        deleteButton.setColorFilter(Color.parseColor(""), PorterDuff.Mode.SRC_IN);
        deleteButton.setBackground(null);
        historyLayout.addView(deleteButton, deleteLayoutParams);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyListener != null) {
                    // Reports the full stored word, read from the text view's tag, not the
                    // shortened text.
                    historyListener.onHistoryDelete((CharSequence) historyTag.getTag());
                }
            }
        });
        flowLayout.addView(historyLayout, layoutParams);
    }

    /**
     * Builds a classify tab from the word's cid and show text, passes it with a fixed enter source
     * and the arId, starts the route by its numeric id, then sends the compilation show report.
     */
    private void openClassifyPage(HotSearchEntityV2.HotKeywordList entity) {
        if (entity == null) {
            return;
        }

        ClassifyTabEntity tab = new ClassifyTabEntity();
        tab.setcId(entity.cid);
        tab.setcName(entity.showKeywords);

        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_CLASSIFY_TAB", tab);
        bundle.putInt("KEY_ENTER_SOURCE", 5);
        bundle.putInt("KEY_ARID", entity.arId);

        FARouterManager.getInstance().startActivity(activity, 350016443, bundle);

        reportCompilationShow(entity);
    }

    /**
     * Sends rank#id#show#detail#icon, the first five fields of the full click report, with empty
     * slots for empty fields.
     */
    private void reportCompilationShow(HotSearchEntityV2.HotKeywordList keywordList) {
        if (keywordList == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(hotKeywords.indexOf(keywordList) + 1 + "");
        sb.append("#");
        if (!TextUtils.isEmpty(keywordList.id)) {
            sb.append(keywordList.id);
        }
        sb.append("#");
        if (!TextUtils.isEmpty(keywordList.showKeywords)) {
            sb.append(keywordList.showKeywords);
        }
        sb.append("#");
        if (!TextUtils.isEmpty(keywordList.showKeywordsDetail)) {
            sb.append(keywordList.showKeywordsDetail);
        }
        sb.append("#");
        if (!TextUtils.isEmpty(keywordList.hotIcon)) {
            sb.append(keywordList.hotIcon);
        }

        Statistics.onEvent(activity,
                FAStatisticsKey.fx_search_pg_search_poprecommend_room_compilations_show.getKey(),
                sb.toString());
        Logger.debug("wdw-search-statistic", "" + sb.toString());
    }
}
