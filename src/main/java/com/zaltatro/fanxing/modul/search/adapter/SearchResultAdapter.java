/*
 * Feeds the search page's RecyclerView in two modes. Mode 1 shows star rows followed by suggestion
 * words. Mode 0 shows sections in a fixed order: history, hot words, functions and anchors. After
 * them comes either a playlist section or, when the extended layout flag is on, video, topic,
 * vertical live and recommend sections, the first three in a configured order. getItemCount
 * recomputes each section's count and start offset through updateOffsets, and getItemViewType maps
 * a position to a view type using those offsets. The nested holders build their own inner lists
 * and turn visible cards into SelectedItem lists, which the public collect methods hand to the
 * player layer.
 */
package com.zaltatro.fanxing.modul.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.config.DynamicsRouter;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.skinpro.manager.SkinManager;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.common.widget.HorizontalSubScrollRecycleView;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryTitle;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.common.ui.KGFlowLayout;
import com.zaltatro.fanxing.allinone.watch.highlight.decoration.DividerDecoration;
import com.zaltatro.fanxing.allinone.watch.recommend.entity.RecommendListUiEntity;
import com.zaltatro.fanxing.resources.ResourceIds;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.entity.HighLightDetailEntity;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.PlayerControl;
import com.zaltatro.fanxing.modul.playlist.PlayerProvider;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.search.event.SearchWordEvent;
import com.zaltatro.fanxing.modul.search.exposure.SearchMoreEntry;
import com.zaltatro.fanxing2.allinone.watch.search.helper.SearchEventReporter;
import com.zaltatro.fanxing2.allinone.watch.search.helper.SearchRouter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.HotSearchWordEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchFunctionEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;
import com.zaltatro.fanxing2.allinone.watch.search.ui.AnchorListAdapter;
import com.zaltatro.fanxing2.allinone.watch.search.ui.SearchDynamicsAdapter;
import com.zaltatro.fanxing2.allinone.watch.search.ui.FunctionHolder;
import com.zaltatro.fanxing2.allinone.watch.search.ui.PlayerSectionHolder;
import com.zaltatro.fanxing2.allinone.watch.search.ui.StarItemHolder;
import com.zaltatro.fanxing2.allinone.watch.search.ui.TopicItemHolder;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页的综合列表适配器。
 *
 * <p>联想模式：展示输入联想词和相关艺人。</p>
 * <p>默认模式：按区块展示历史记录、热词、功能入口、主播，以及视频、话题、竖屏直播和推荐，
 * 其中视频、话题、竖屏直播的先后顺序由配置决定。</p>
 */
public class SearchResultAdapter extends RecyclerView.Adapter implements DividerDecoration.DividerDrawer {
	/**
	 * Text colour of history chips, parsed with Color.parseColor each time a chip is built.
	 */
	private static final String TIPS_TEXT_COLOR = "#888888";
	private Activity activity;
	/**
	 * View type of the history section; also the type slot that tagClickListener checks and the
	 * tag value drawDivider compares against.
	 */
	private final int historyViewType = 3;
	/**
	 * The words below are matched against the first three comma-separated entries of
	 * AppConstants.getSearchSectionOrder().
	 */
	private final String topicType = "topic";
	private final String verticalType = "vertical";
	private final String videoType = "video";
	/**
	 * 0 is the section layout and 1 is the suggestion layout; only resetMode and showSuggestions
	 * change it.
	 */
	private int mode = 0;
	/**
	 * In mode 1 these rows come after all star rows, so a suggestion's index is its position minus
	 * stars.size().
	 */
	private List<String> suggestions = new ArrayList<>();
	private List<StarEntity> stars = new ArrayList<>();
	private List<String> historyWords = new ArrayList<>();
	private List<HotSearchWordEntity> hotWords = new ArrayList<>();
	private List<CategoryAnchorInfo> anchors = new ArrayList<>();
	private List<SearchFunctionEntity> functions = new ArrayList<>();
	private List<CategoryAnchorInfo> verticalAnchors = new ArrayList<>();
	private List<RecommendListUiEntity> recommendItems = new ArrayList<>();
	private List<TopicItemEntity> topics = new ArrayList<>();
	/**
	 * Prefix of topics that is actually shown; setTopics resets it and loadMoreTopics appends to
	 * it.
	 */
	private List<TopicItemEntity> visibleTopics = new ArrayList<>();
	protected List<DynamicsDetailEntity.DynamicsItem> dynamics = new ArrayList<>();
	/**
	 * Player control taken from the activity when it is a PlayerProvider; stays null otherwise,
	 * and inner lists are then not registered with it.
	 */
	private PlayerControl playlistHelper;
	/**
	 * Set by setTopics when more than three topics arrive; it adds a footer row to the topic
	 * section.
	 */
	private boolean topicsOverflow = false;
	/**
	 * Whether topics beyond visibleTopics remain; TopicMoreHolder shows it through setHasMore.
	 */
	private boolean moreTopicsLoadable = false;
	/**
	 * Start positions of each section. They are only valid right after updateOffsets, which
	 * getItemCount runs on every call.
	 */
	private int headerOffset = 0;
	private int hotWordsOffset = 0;
	private int functionsOffset = 0;
	private int anchorsOffset = 0;
	private int playlistOffset = 0;
	private int dynamicsOffset = 0;
	private int topicOffset = 0;
	private int verticalAnchorOffset = 0;
	private int recommendOffset = 0;
	/**
	 * Row counts per section. Most are 0 or 1 because a whole section is one row; topicCount is
	 * header plus items plus an optional footer.
	 */
	private int historyCount = 0;
	private int hotWordCount = 0;
	private int functionCount = 0;
	private int anchorCount = 0;
	private int playlistCount = 0;
	private int dynamicsCount = 0;
	private int topicCount = 0;
	private int verticalAnchorCount = 0;
	private int recommendCount = 0;
	/**
	 * Text typed by the user, used to highlight matches in suggestion rows and in
	 * StarItemHolder.bind.
	 */
	private String keyword;
	/**
	 * True while history chips show delete buttons; their word clicks are switched off in this
	 * state.
	 */
	private boolean historyExpanded;
	/**
	 * Passed to PlayerSectionHolder when a type 7 holder is created, so a later change affects
	 * only holders created after it.
	 */
	private int selectedIndex = -1;
	/**
	 * Makes the function-entry show statistic fire at most once for the life of this adapter.
	 */
	private boolean diversionShown = false;
	/** 为 true 时按视频、话题、竖屏直播和推荐区块分配条目类型，否则使用播放区块。 */
	boolean editMode = false;
	/** 开启时视频区块（类型 8）也参与曝光收集。 */
	private boolean newLayoutEnabled = false;
	private PlayerVisibilityListener visibilityListener;
	private HistoryListener historyListener;
	/**
	 * Last recommend holder created in onCreateViewHolder; getRecommendHolder returns null until
	 * one exists.
	 */
	private RecommendGridHolder recommendHolder;

	/**
	 * Callbacks toward the page. Each default method forwards to the page's own method name, so an
	 * implementer only supplies the two abstract methods.
	 */
	public interface PlayerVisibilityListener {
		/**
		 * Called with the adapter position each time a PlayerSectionHolder is bound.
		 */
		default void onPositionChanged(int position) { onHintPositionChanged(position); }

		/**
		 * Relays PlayerSectionHolder's visibility change; the page receives it as
		 * setTouchSuppressed.
		 */
		default void onVisibilityChanged(boolean visible) { setTouchSuppressed(visible); }

		// The page's names for the two calls above.
		void onHintPositionChanged(int position);

		void setTouchSuppressed(boolean suppressed);
	}

	/**
	 * Public names used by the page; each forwards to the method it calls.
	 */
	public void setPlayerVisibilityListener(PlayerVisibilityListener listener) {
		setVisibilityListener(listener);
	}

	public void setNewStyle(boolean newStyle) {
		setEditMode(newStyle);
	}

	public void setJumpSource(int source) {
		setSelectedIndex(source);
	}

	public void setHistories(List<String> history) {
		setHistoryWords(history);
	}

	/**
	 * True while the history section is in delete mode.
	 */
	public boolean needsHeaderUpdate() {
		return isHistoryExpanded();
	}

	/**
	 * Flips delete mode, but only when the holder passed in is the history holder.
	 */
	public void updateHeader(RecyclerView.ViewHolder holder) {
		toggleHistory(holder);
	}

	/**
	 * Rebinds only the row at verticalAnchorOffset, as set by the last updateOffsets.
	 */
	public void notifyVerticalAnchorsChanged() {
		refreshVerticalItem();
	}

	/**
	 * Returns exposable holders in the visible range, judged as in collectExposableHolders.
	 */
	public List<RecyclerView.ViewHolder> getPlayableHolders(RecyclerView recyclerView, LinearLayoutManager manager) {
		return collectExposableHolders(recyclerView, manager);
	}

	public boolean isHolderInvisible(RecyclerView.ViewHolder holder) {
		return isHolderHidden(holder);
	}

	/**
	 * True when a completely visible row holds an anchor section.
	 */
	public boolean hasPlayableItem(RecyclerView recyclerView, LinearLayoutManager manager) {
		return hasVisibleAnchorSection(recyclerView, manager);
	}

	/**
	 * Play items of the first completely visible anchor section.
	 */
	public List<SelectedItem> getVisiblePlayItems(RecyclerView recyclerView, LinearLayoutManager manager) {
		return collectAnchorPlayItems(recyclerView, manager);
	}

	/**
	 * Play items of the first visible section whose holder class matches the playing holder.
	 */
	public List<SelectedItem> getPlayItems(RecyclerView recyclerView, LinearLayoutManager manager, RecyclerView.ViewHolder playing) {
		return collectVisiblePlayItems(recyclerView, manager, playing);
	}

	public void setVisibilityListener(PlayerVisibilityListener listener) {
		this.visibilityListener = listener;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	/**
	 * The player control is read once here; getPlayControl is not called again for the adapter
	 * itself.
	 */
	public SearchResultAdapter(Activity activity) {
		this.activity = activity;
		if (activity instanceof PlayerProvider) {
			playlistHelper = ((PlayerProvider) activity).getPlayControl();
		}
		// 缓存开关，决定视频区块是否参与曝光收集。
		newLayoutEnabled = AppConstants.isNewLayoutEnabled();
	}

	/**
	 * Builds a holder for each view type from getItemViewType. Types 6, 8 and 12 register their
	 * horizontal list with the player control so playback can follow its scrolling. Type 7 needs
	 * the activity to be a FragmentActivity, because of the cast below. Unknown types, including
	 * the -1 that getItemViewType returns outside every section, get an empty placeholder view.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		switch (viewType) {
			case 1:
				View suggestion = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.searchSuggestionItem, parent, false);
				return new SuggestionHolder(suggestion);
			case 2:
				View star = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.searchStarItem, parent, false);
				return new StarItemHolder(star);
			case 3:
				// Inflated with a null root, so the layout_ attributes on the layout's root
				// element are not applied; the same holds for hot words below.
				View history = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.searchHistorySection, null);
				return new SearchHistoryHolder(history);
			case 4:
				View words = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.searchHotWordsSection, null);
				return new HotWordsHolder(words);
			case 5:
				View function = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.searchFunctionSection, parent, false);
				return new FunctionHolder(function);
			case 6:
				View anchor = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.searchAnchorSection, parent, false);
				AnchorHolder anchorHolder = new AnchorHolder(anchor, activity);
				if (anchorHolder.recyclerView != null && playlistHelper != null) {
					playlistHelper.registerRecyclerView(anchorHolder.recyclerView);
				}
				return anchorHolder;
			case 7:
				View playlist = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.searchPlayerSection, parent, false);
				return new PlayerSectionHolder(playlist,
						((FragmentActivity) activity).getSupportFragmentManager(),
						selectedIndex, new PlayerSectionHolder.VisibilityCallback() {
					@Override
					public void onVisibilityChanged(boolean visible) {
						if (visibilityListener != null) {
							visibilityListener.onVisibilityChanged(visible);
						}
					}
			 });
			case 8:
				View video = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.searchVideoSection, parent, false);
				VideoHolder videoHolder = new VideoHolder(video, activity);
				if (videoHolder.recyclerView != null && playlistHelper != null) {
					playlistHelper.registerRecyclerView(videoHolder.recyclerView);
				}
				return new VideoHolder(video, activity);
			case 9:
				View topicHeader = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.searchTopicHeader, parent, false);
				return new HotTopicHeaderHolder(topicHeader);
			case 10:
				View topic = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.searchTopicItem, parent, false);

				return new TopicItemHolder(topic);
			case 11:
				View topicmore = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.searchTopicMore, parent, false);
				// Receives this adapter so its click handler can load more topics and notify the
				// inserted rows.
				return new TopicMoreHolder(topicmore, this);
			case 12:
				View verticalLive = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.searchVerticalLiveSection, parent, false);
				VerticalLiveHolder verticalHolder = new VerticalLiveHolder(verticalLive, activity);
				if (verticalHolder.recyclerView != null && playlistHelper != null) {
					playlistHelper.registerRecyclerView(verticalHolder.recyclerView);
				}
				return verticalHolder;
			case 13:
				View recommend = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.searchRecommendSection, parent, false);
				recommendHolder = new RecommendGridHolder(recommend, activity);
				// "换一批" reports its event and asks the page, through HistoryListener.onMoreClick,
				// for a new batch.
				recommendHolder.refreshView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						SearchEventReporter.onEvent(SearchEventReporter.changeBatchEvent);
						if (historyListener != null) {
							historyListener.onMoreClick();
						}
					}
				});
				return recommendHolder;
			default:
				return new RecyclerView.ViewHolder(new View(parent.getContext())) {
				};
		}
	}

	/**
	 * Dispatches on the holder's class rather than on the view type. Each branch reads the
	 * adapter's current lists, so setters that do not notify take effect on the next bind.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof SearchHistoryHolder) {
			bindHistoryHolder((SearchHistoryHolder) holder);
		} else if (holder instanceof HotWordsHolder) {
			bindHotWordsHolder((HotWordsHolder) holder);
		} else if (holder instanceof SuggestionHolder) {
			TextView tv = ((SuggestionHolder) holder).textView;
			// Example: with 2 stars, position 3 shows suggestions.get(1).
			String text = suggestions.get(position - stars.size());
			SpannableString ss = new SpannableString(text);
			String first = keyword;
			// Only the first occurrence is coloured. keyword is always set here, because
			// showSuggestions is the only way into mode 1.
			int start = text.indexOf(keyword);
			if (start != -1) {
				ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), ResourceIds.ColorRes.keywordHighlight)), start, start + first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tv.setText(ss);
			// The tag {text, 1} sends clicks into the suggestion branch of tagClickListener.
			Object[] tag = new Object[]{text, 1};
			holder.itemView.setTag(tag);
			holder.itemView.setOnClickListener(tagClickListener);
		} else if (holder instanceof StarItemHolder) {
			StarItemHolder itemHolder = (StarItemHolder) holder;
			// Stars occupy positions 0 to stars.size() - 1, so the position indexes stars
			// directly.
			StarEntity star = stars.get(position);
			itemHolder.bind(star, keyword, position);
		} else if (holder instanceof AnchorHolder) {
			AnchorHolder anchorHolder = (AnchorHolder) holder;
			anchorHolder.bindAnchors(anchors, anchorTitle);
		} else if (holder instanceof FunctionHolder) {
			FunctionHolder functionHolder = (FunctionHolder) holder;
			functionHolder.bind(functions);
		} else if (holder instanceof PlayerSectionHolder) {
			if (visibilityListener != null) {
				visibilityListener.onPositionChanged(position);
			}
		} else if (holder instanceof VideoHolder) {
			VideoHolder videoHolder = (VideoHolder) holder;
			videoHolder.bindDynamics(dynamics);
		} else if (holder instanceof VerticalLiveHolder) {
			VerticalLiveHolder verticalHolder = (VerticalLiveHolder) holder;
			verticalHolder.bindVerticalLive(verticalAnchors, verticalTitle);
		} else if (holder instanceof HotTopicHeaderHolder) {
			HotTopicHeaderHolder topicHeaderHolder = (HotTopicHeaderHolder) holder;
			topicHeaderHolder.setTitle("热议话题");
		} else if (holder instanceof TopicItemHolder) {
			TopicItemHolder topicHolder = (TopicItemHolder) holder;
			// Skips the header row. Example: topicOffset 4 and position 5 give index 0. The footer
			// position yields an index equal to visibleTopics.size(), but the footer is a
			// TopicMoreHolder and never reaches this branch.
			int relativePos = position - topicOffset - 1;
			if (relativePos >= 0 && relativePos < visibleTopics.size()) {
				topicHolder.setRankVisible(true);
				topicHolder.bind(visibleTopics.get(relativePos), relativePos, "话题榜");
			}
		} else if (holder instanceof TopicMoreHolder) {
			((TopicMoreHolder) holder).setHasMore(moreTopicsLoadable);
		} else if (holder instanceof RecommendGridHolder) {
			RecommendGridHolder recommendHolder = (RecommendGridHolder) holder;
			recommendHolder.bindRecommend(recommendItems, recommendTitle);
		}
	}

	/**
	 * 查询历史记录是否处于展开编辑状态
	 */
	public boolean isHistoryExpanded() {
		return historyExpanded;
	}

	/**
	 * Uses the holder given rather than a stored one, so callers must pass the bound history
	 * holder.
	 */
	public void toggleHistory(RecyclerView.ViewHolder holder) {
		if (holder instanceof SearchHistoryHolder) {
			SearchHistoryHolder histroyHolder = (SearchHistoryHolder) holder;
			setHistoryExpanded(!historyExpanded, histroyHolder);
		}
	}

	/**
	 * In mode 0 each count first runs updateOffsets, so offsets follow the current data. Example
	 * with the extended layout: history 1, hot words 1, functions 0, anchors 1, video 1, topics 5
	 * (header, three items, footer), vertical 0 and recommend 1 give 10 rows.
	 */
	@Override
	public int getItemCount() {
		int count = 0;
		if (mode == 0) {
			// 每次计数前重新计算各区块的数量与 offset。
			updateOffsets();
			// 根据 feature 状态使用不同的计数方式和区块顺序
			if (AppConstants.isExtendedLayoutEnabled()) {
				// 新区块计数
				count += historyCount + hotWordCount + functionCount + anchorCount + dynamicsCount + topicCount + verticalAnchorCount;
				// 统一推荐列表
				count += recommendCount;
			} else {
				// 原区块计数
				count += historyCount + hotWordCount + functionCount + anchorCount + playlistCount;
			}
		} else {
			// Mode 1: every suggestion and every star is its own row.
			count += suggestions.size();
			count += stars.size();
		}
		return count;
	}


	/**
	 * Checks each section's range in turn, using the offsets from the last updateOffsets. With
	 * editMode on, a topic section at offset 4 with count 5 maps 4 to 9 (header), 5 to 7 to 10
	 * (items) and 8 to 11 (footer, present only when topics overflow). Positions outside every
	 * section return -1.
	 */
	@Override
	public int getItemViewType(int position) {
		if (mode == 0) {
			// 统一根据区块 offset 推断当前 position 对应的布局类型，便于 bind 阶段保持纯映射。
			if (position >= headerOffset && position < headerOffset + historyCount) return historyViewType;
			if (position >= hotWordsOffset && position < hotWordsOffset + hotWordCount) return 4;
			if (position >= functionsOffset && position < functionsOffset + functionCount) return 5;
			if (position >= anchorsOffset && position < anchorsOffset + anchorCount) return 6;
			// editMode, not the layout flag that getItemCount reads, decides whether extended
			// types or type 7 are returned.
			if (editMode) {
				if (position >= dynamicsOffset && position < dynamicsOffset + dynamicsCount) return 8;
				if (position >= topicOffset && position < topicOffset + topicCount) {
					int headerIdx = topicOffset;
					int footerIdx = topicOffset + topicCount - 1;
					if (position == headerIdx) return 9;
					if (hasTopicsOverflow() && position == footerIdx) return 11;
					return 10;
				}
				if (position >= verticalAnchorOffset && position < verticalAnchorOffset + verticalAnchorCount) return 12;
				if (position >= recommendOffset && position < recommendOffset + recommendCount) return 13;
				return -1;
			}
			if (position >= playlistOffset && position < playlistOffset + playlistCount) return 7;
			return -1;
		} else {
			// Mode 1: stars first (type 2), then suggestions (type 1).
			if (position < stars.size()) return 2;
			return 1;
		}
	}

	/**
	 * Switches back to the section layout; the suggestion and star lists are kept but no longer
	 * counted.
	 */
	public void resetMode() {
		mode = 0;
		notifyDataSetChanged();
	}

	/**
	 * Copies both lists into the adapter's own lists and reports whether any star matched ("1") or
	 * none did ("0").
	 */
	public void showSuggestions(String key, List<String> items, List<StarEntity> stars) {
		mode = 1;
		this.keyword = key;
		this.suggestions.clear();
		suggestions.addAll(items);
		this.stars.clear();
		this.stars.addAll(stars);
		StatisticsReporter.onEvent(AppFacade.getApplication(), FAStatisticsKey.fx_search_associatematch_show.getKey(), this.stars.isEmpty() ? "0" : "1");
		notifyDataSetChanged();
	}

	/**
	 * Draws a 1px line under each attached child. In mode 1 every row gets a line inset on the
	 * left by padding. In mode 0 only children whose tag is an Integer get one: the history type
	 * gets an inset line even as the last child, while other tagged rows get a full-width line
	 * except on the last child.
	 */
	@Override
	public void drawDivider(Canvas canvas, RecyclerView parent, Drawable divider, int padding) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + 1;
			if (mode == 1) {
				divider.setBounds(left + padding, top, right, bottom);
				divider.draw(canvas);
			} else if (mode == 0) {
				Object tag = child.getTag();
				if (tag == null || !(tag instanceof Integer)) continue;
				int type = (Integer) tag;
				if (type == historyViewType) {
					divider.setBounds(left + padding, top, right, bottom);
					divider.draw(canvas);
					continue;
				}
				if (i == childCount - 1) continue;
				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
			} else {
				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
			}
		}
	}

	/**
	 * Returns 0 or 1 so the result can serve directly as a section row count.
	 */
	public int hasFunctions() {
		return functions != null && functions.size() > 0 ? 1 : 0;
	}

	public int hasHistory() {
		return historyWords != null && historyWords.size() > 0 ? 1 : 0;
	}

	public int hasHotWords() {
		return hotWords != null && hotWords.size() > 0 ? 1 : 0;
	}

	/**
	 * 话题数量是否超过默认展示条数，超过时话题区块末尾带“更多”条目。
	 */
	private boolean hasTopicsOverflow() {
		return topicsOverflow;
	}

	/**
	 * 主播区块是否需要参与当前页面重组。
	 */
	private int hasAnchors() {
		return anchors != null && anchors.size() > 0 ? 1 : 0;
	}

	/**
	 * Header plus visible items plus a footer when topics overflow. Example: 3 visible with
	 * overflow gives 5, and 2 without overflow gives 3. An empty list gives 0, so no header is
	 * shown either.
	 */
	private int countTopicSection() {
		if (visibleTopics != null && visibleTopics.size() > 0) {
			int count = 1 + visibleTopics.size();
			if (hasTopicsOverflow()) {
				count += 1;
			}
			return count;
		}
		return 0;
	}
	/**
	 * 竖屏直播区块是否需要参与当前页面重组。
	 */
	private int hasVerticalAnchors() {
		// 1 when the vertical list is non-null and non-empty, else 0; used as its row count.
		return verticalAnchors != null && verticalAnchors.size() > 0 ? 1 : 0;
	}

	/**
	 * 推荐区块是否有数据。
	 */
	private int hasRecommend() {
		// Same 0 or 1 rule for the recommend section.
		return recommendItems != null && recommendItems.size() > 0 ? 1 : 0;
	}

	/**
	 * 视频区块是否需要参与当前页面重组。
	 */
	private int hasDynamics() {
		// Same 0 or 1 rule for the video section.
		return dynamics != null && dynamics.size() > 0 ? 1 : 0;
	}
	/**
	 * 播放区块是否需要参与当前页面重组。
	 */
	private int hasPlaylist() {
		// 由配置开关决定是否展示该区块。
		return AppConstants.isPlaylistEnabled() ? 1 : 0;
	}



	/**
	 * Clears the list first, so null or empty input removes the section. The show statistic fires
	 * only on the first non-empty list.
	 */
	public void setFunctions(List<SearchFunctionEntity> function) {
		functions.clear();
		if (function != null && function.size() > 0) {
			if (!diversionShown) {
				diversionShown = true;
				StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_search_diversion_show.getKey());
			}
			functions.addAll(function);
		}
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list itself and does not notify; the change appears on the next notify,
	 * such as refresh().
	 */
	public void setAnchors(List<CategoryAnchorInfo> data) {
		this.anchors = data;
	}
	private CategoryTitle anchorTitle;

	/**
	 * Read when the anchor section is bound; a null title leaves the title view as it was.
	 */
	public void setAnchorTitle(CategoryTitle title) {
		this.anchorTitle = title;

	}
	private CategoryTitle verticalTitle;

	/**
	 * Stored by reference without notifying; refreshVerticalItem rebinds just this row.
	 */
	public void setVerticalAnchors(List<CategoryAnchorInfo> data) {
		this.verticalAnchors = data;
	}
	public void setVerticalTitle(CategoryTitle title) {
		this.verticalTitle = title;

	}
	private CategoryTitle recommendTitle;
	/**
	 * Stored by reference without notifying; a null list counts as no recommend section.
	 */
	public void setRecommendItems(List<RecommendListUiEntity> items) {
		this.recommendItems = items;
	}
	public void setRecommendTitle(CategoryTitle title) {
		this.recommendTitle = title;

	}
	/**
	 * Only a non-empty list resets the shown topics to the first three and sets overflow. Null or
	 * empty input replaces topics but leaves visibleTopics and both flags as they were. Example: 5
	 * topics give 3 visible, overflow true and moreTopicsLoadable true.
	 */
	public void setTopics(List<TopicItemEntity> items) {
		this.topics = items;
		if (items != null && items.size() > 0 && visibleTopics != null) {
			visibleTopics.clear();
			int visibleNumber = 3;
			loadMoreTopics(visibleNumber);

			if (items.size() > visibleNumber) {
				topicsOverflow = true;
			} else {
				topicsOverflow = false;
			}
		}
	}
	/**
	 * Appends up to count topics after the ones already shown, skipping null entries, and then
	 * recomputes offsets.
	 */
	private void loadMoreTopics(int count) {
		if (visibleTopics == null || topics == null) return;
		int startIndex = visibleTopics.size();
		int remaining = topics.size() - startIndex;
		// More stays loadable only when strictly more than count topics remain. Example: 5 topics
		// with 3 shown and count 10 leave 2 remaining, so the flag turns false and 2 are added.
		if (remaining > count) {
			moreTopicsLoadable = true;
		} else {
			moreTopicsLoadable = false;
			count = remaining;
		}
		int endIndex = startIndex + count;
		for (int i = startIndex; i < endIndex; ++i) {
			if (i < topics.size()) {
				TopicItemEntity entity = topics.get(i);
				if (entity != null) {
					visibleTopics.add(entity);
				}
			}
		}
		updateOffsets();
	}

	public void refresh() {
		notifyDataSetChanged();
	}
	/**
	 * Works only while verticalAnchorOffset still matches the layout, so run it after the counts
	 * have been recomputed.
	 */
	public void refreshVerticalItem() {
		notifyItemChanged(verticalAnchorOffset);
	}

	/**
	 * 重新计算各区块的数量与 offset，扩展布局下按配置决定视频、话题、竖屏直播的顺序。
	 */
	private void updateOffsets() {
		// The first four sections always start at 0 in the order history, hot words, functions,
		// anchors, each taking 0 or 1 row.
		historyCount = hasHistory();
		hotWordCount = hasHotWords();
		functionCount = hasFunctions();
		anchorCount = hasAnchors();

		headerOffset = 0;
		hotWordsOffset = historyCount;
		functionsOffset = hotWordsOffset + hotWordCount;
		anchorsOffset = functionsOffset + functionCount;

		// 根据 feature 状态使用不同的 offset 计算方式
		if (AppConstants.isExtendedLayoutEnabled()) {
			dynamicsCount = hasDynamics();
			topicCount = countTopicSection();
			verticalAnchorCount = hasVerticalAnchors();
			recommendCount = hasRecommend();
			// 根据配置确定区块顺序
			String order = AppConstants.getSearchSectionOrder();
			// Needs at least three parts. Each branch below chains the three sections in the named
			// order, and recommend always comes last.
			String[] parts = order.split(",");
			if (parts != null && parts.length > 2) {
				String p0 = parts[0];
				String p1 = parts[1];
				String p2 = parts[2];
				// First row after the fixed sections. Example: history, hot words and anchors
				// present with no functions gives 3.
				int sectionStart = anchorsOffset + anchorCount;
				// Example: "vertical,topic,video" with sectionStart 3, vertical count 1, topic
				// count 5 and video count 1 gives vertical 3, topic 4, video 9, recommend 10.
				if (!StringUtils2.isEmpty(p0) && !StringUtils2.isEmpty(p1) && !StringUtils2.isEmpty(p2)) {
					if (p0.equals(videoType) && p1.equals(topicType) && p2.equals(verticalType)) {
						// video,topic,vertical
						dynamicsOffset = sectionStart;
						topicOffset = dynamicsOffset + dynamicsCount;
						verticalAnchorOffset = topicOffset + topicCount;
						recommendOffset = verticalAnchorOffset + verticalAnchorCount;
					} else if (p0.equals(videoType) && p1.equals(verticalType) && p2.equals(topicType)) {
						// video,vertical,topic
						dynamicsOffset = sectionStart;
						verticalAnchorOffset = dynamicsOffset + dynamicsCount;
						topicOffset = verticalAnchorOffset + verticalAnchorCount;
						recommendOffset = topicOffset + topicCount;
					} else if (p0.equals(topicType) && p1.equals(videoType) && p2.equals(verticalType)) {
						// topic,video,vertical
						topicOffset = sectionStart;
						dynamicsOffset = topicOffset + topicCount;
						verticalAnchorOffset = dynamicsOffset + dynamicsCount;
						recommendOffset = verticalAnchorOffset + verticalAnchorCount;
					} else if (p0.equals(topicType) && p1.equals(verticalType) && p2.equals(videoType)) {
						// topic,vertical,video
						topicOffset = sectionStart;
						verticalAnchorOffset = topicOffset + topicCount;
						dynamicsOffset = verticalAnchorOffset + verticalAnchorCount;
						recommendOffset = dynamicsOffset + dynamicsCount;
					} else if (p0.equals(verticalType) && p1.equals(topicType) && p2.equals(videoType)) {
						// vertical,topic,video
						verticalAnchorOffset = sectionStart;
						topicOffset = verticalAnchorOffset + verticalAnchorCount;
						dynamicsOffset = topicOffset + topicCount;
						recommendOffset = dynamicsOffset + dynamicsCount;
					} else if (p0.equals(verticalType) && p1.equals(videoType) && p2.equals(topicType)) {
						// vertical,video,topic
						verticalAnchorOffset = sectionStart;
						dynamicsOffset = verticalAnchorOffset + verticalAnchorCount;
						topicOffset = dynamicsOffset + dynamicsCount;
						recommendOffset = topicOffset + topicCount;
					} else {
						applyDefaultOrder();
					}
				} else {
					// Any empty part among the first three gives the default order, written out
					// inline.
					dynamicsOffset = sectionStart;
					topicOffset = dynamicsOffset + dynamicsCount;
					verticalAnchorOffset = topicOffset + topicCount;
					recommendOffset = verticalAnchorOffset + verticalAnchorCount;
				}
			} else {
				// 配置格式不符时使用默认顺序
				applyDefaultOrder();
			}
		} else {
			// 原始顺序: history, hotWords, functions, anchors, playlist
			playlistCount = hasPlaylist();
			// Without the extended layout only the playlist section follows the anchors, with 0 or
			// 1 row from the config flag.
			playlistOffset = anchorsOffset + anchorCount;
		}
	}

	/**
	 * 默认顺序：视频、话题、竖屏直播、推荐。
	 */
	private void applyDefaultOrder() {
		// Chains video, topic, vertical and recommend after the anchors, each offset being the
		// previous offset plus that section's count.
		dynamicsOffset = anchorsOffset + anchorCount;
		topicOffset = dynamicsOffset + dynamicsCount;
		verticalAnchorOffset = topicOffset + topicCount;
		recommendOffset = verticalAnchorOffset + verticalAnchorCount;
	}

	public int getMode() {
		return mode;
	}


	/**
	 * Copies the words into the adapter's own list, so later changes to the caller's list have no
	 * effect; null clears the history.
	 */
	public void setHistoryWords(List<String> history) {
		historyWords.clear();
		if (history != null && history.size() > 0) {
			historyWords.addAll(history);
		}
		notifyDataSetChanged();
	}

	public void setHotWords(List<HotSearchWordEntity> words) {
		hotWords.clear();
		if (words != null && words.size() > 0) {
			hotWords.addAll(words);
		}
		notifyDataSetChanged();
	}

	/**
	 * Copies like setHistoryWords but does not notify.
	 */
	public void setDynamics(List<DynamicsDetailEntity.DynamicsItem> words) {
		dynamics.clear();
		if (words != null && words.size() > 0) {
			dynamics.addAll(words);
		}
	}

	public void setHistoryListener(HistoryListener listener) {
		historyListener = listener;
	}

	/**
	 * - 绑定历史记录的主事件
	 * - 重新添加历史词，并设置展开、完成与清空按钮的点击
	 */
	private void bindHistoryHolder(SearchHistoryHolder holder) {
		// All chips are removed and rebuilt on every bind, so chips always match historyWords and
		// the current delete-mode state.
		KGFlowLayout flowContent = holder.flowLayout;
		flowContent.removeAllViews();

		// Each listener closes over this holder, so expand and done act on the holder they were
		// bound with.
		addHistoryChips(historyWords, flowContent);
		// 设置 Expand 全部展开
		holder.expandView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setHistoryExpanded(true, holder);
			}
		});
		// History Done 控制
		holder.doneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setHistoryExpanded(false, holder);
			}
		});
		// History Clear 控制
		holder.clearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (historyListener != null) historyListener.onClearHistory();
			}
		});

	}

	/**
	 * 清空 flow 布局中的旧控件，并把当前热词重新挂回去。
	 */
	private void bindHotWordsHolder(HotWordsHolder holder) {
		// The holder keeps the list so its layout listener can report the words that are shown.
		KGFlowLayout flowContent = holder.flowLayout;
		flowContent.removeAllViews();
		holder.words = hotWords;
		addHotWordChips(hotWords, flowContent);
	}

	private void setHistoryExpanded(boolean expand, SearchHistoryHolder holder) {
		// Asking for the current state does nothing.
		if (expand && historyExpanded) return;
		if (!expand && !historyExpanded) return;
		// State changes only when the flow layout exists. Every child is cast to RelativeLayout,
		// which holds for chips from addHistoryChip: text at index 0 and delete button at index 1.
		if (holder.flowLayout != null) {
			historyExpanded = expand;
			for (int i = 0; i < holder.flowLayout.getChildCount(); i++) {
				RelativeLayout o = ((RelativeLayout) holder.flowLayout.getChildAt(i));
				if (o.getChildCount() >= 2) {
					TextView first = (TextView) o.getChildAt(0);
					if (first != null) {
						// While expanded a tap on the word does nothing; collapsing reinstalls a
						// click that sends the full word kept in the tag, not the shortened text.
						first.setOnClickListener(expand ? null : new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								historyListener.onWordClick((CharSequence) first.getTag());
							}
						});
					}
					View de = o.getChildAt(1);
					if (de != null) {
						de.setVisibility(expand ? View.VISIBLE : View.GONE);
					}
				}
			}
			holder.expandView.setVisibility(expand ? View.GONE : View.VISIBLE);
			holder.doneView.setVisibility(expand ? View.VISIBLE : View.GONE);
			holder.clearView.setVisibility(expand ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 超过指定长度时截断并追加省略号。
	 */
	private String ellipsize(String txt, int size) {
		// Example: a 10-character word with size 8 becomes its first 8 characters plus "…". Null,
		// empty or short text comes back unchanged.
		if (!TextUtils.isEmpty(txt) && txt.length() > size) {
			txt = txt.substring(0, size) + "…";
		}
		return txt;
	}

	/**
	 * 设置背景后恢复原有的四个 padding，避免被背景覆盖。
	 *
	 * @param v bg view
	 */
	private void setBackgroundKeepPadding(View v, Drawable background) {
		// Setting a background can replace the view's padding with the drawable's, so the four
		// values are saved first and restored afterwards.
		int left, top, right, bottom;
		left = v.getPaddingLeft();
		top = v.getPaddingTop();
		right = v.getPaddingRight();
		bottom = v.getPaddingBottom();
		v.setBackgroundDrawable(background);
		v.setPadding(left, top, right, bottom);
	}

	/**
	 * 历史词与热词 chip 共用的圆角半透明背景。
	 */
	private Drawable createChipBackground() {
		// Each chip gets its own drawable, so setAlpha changes only that chip. The tint is the
		// skin's primary text colour at alpha 10 out of 255, which is why it appears faint.
		int radius;
		GradientDrawable background = new GradientDrawable();
		radius = activity.getResources().getDimensionPixelSize(ResourceIds.DimenIds.chipCornerRadius);
		background.setCornerRadius(radius);
		// 设置半透明效果
		background.setColor(0);
		background.setColor(SkinManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT));
		background.setAlpha(10);
		return background;
	}

	/**
	 * 逐个添加历史词 chip。
	 */
	private void addHistoryChips(List<String> wordsHistory, KGFlowLayout flowContent) {
		// Adds one chip per word in list order; null words still reach ellipsize and setText.
		int chipSize = wordsHistory.size();

		for (int position = 0; position < chipSize; position++) {
			String word = wordsHistory.get(position);
			addHistoryChip(word, flowContent);
		}
	}

	/**
	 * 逐个添加热词 chip，跳过空项。
	 */
	private void addHotWordChips(List<HotSearchWordEntity> wordsHot, KGFlowLayout flowContent) {
		// Null entries are skipped and need no chip.
		for (final HotSearchWordEntity clip : wordsHot) {
			if (clip == null) continue;
			addHotWordChip(clip, flowContent);
		}
	}

	/**
	 * 单个历史词 chip 的完整构建逻辑，负责背景、删除态和布局尺寸。
	 */
	private void addHistoryChip(final String word, final KGFlowLayout flowLayout) {
		// Text size is set in pixels equal to 12dp, and the same value is the left and right
		// padding. The delete button sits at the top right and is shown at build time only when
		// history is already expanded. The outer box is 4dp wider than the text box, giving the
		// button room at the right edge.
		RelativeLayout layout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams params = null;
		RelativeLayout.LayoutParams rmparams = null;
		ImageButton rmbtn = null;
		int pid = DisplayUtils.dp2px(activity, 12.0F);
		String text = ellipsize(word, 8);
		//left window
		final TextView button = new TextView(activity);
		button.setTextColor(Color.parseColor(TIPS_TEXT_COLOR));
		button.setText(text);
		// The tag keeps the full word, so clicks and deletes use it rather than the ellipsized
		// text.
		button.setTag(word);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX,pid);
		button.setClickable(true);
		button.setGravity(Gravity.CENTER_VERTICAL);
		button.setIncludeFontPadding(false);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (historyListener != null) historyListener.onWordClick(word);
			}
		});
		button.setPadding(pid, 0,pid, 0);
		setBackgroundKeepPadding(button, createChipBackground());
		//left window size info
		float mTextSize = button.getPaint().measureText(text);
		// Example at density 3: pid is 36px, so 48px of measured text gives a 120px chip, and the
		// outer width becomes 132px.
		int number = (int) mTextSize + pid * 2;
		params = new RelativeLayout.LayoutParams(number, DisplayUtils.dp2px(activity, 32.0F));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(button, params);
		//del
		rmparams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(activity, 14.0F), DisplayUtils.dp2px(activity, 14.0F));
		rmparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rmparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		rmbtn = new ImageButton(activity);
		// The tag pairs the chip layout with its word.
		rmbtn.setTag(new Pair(layout, word));
		if (historyExpanded) {
			rmbtn.setVisibility(View.VISIBLE);
		} else {
			rmbtn.setVisibility(View.GONE);
		}
		rmbtn.setContentDescription("删除");
		rmbtn.setImageResource(ResourceIds.DrawableRes.historyDeleteIcon);
		rmbtn.setColorFilter(Color.parseColor("#33101010"), PorterDuff.Mode.SRC_IN);
		rmbtn.setBackground(null);
		layout.addView(rmbtn, rmparams);
		rmbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (historyListener != null) historyListener.onDeleteWord((CharSequence) button.getTag());
			}
		});
		//total window size info
		number += DisplayUtils.dp2px(activity, 4.0F);
		//total window size
		RelativeLayout.LayoutParams totalParams = new RelativeLayout.LayoutParams(number, DisplayUtils.dp2px(activity, 31.0F));
		totalParams.rightMargin = DisplayUtils.dp2px(activity, 4.0F);
		totalParams.bottomMargin = DisplayUtils.dp2px(activity, 12.0F);
		flowLayout.addView(layout, totalParams);
	}

	/**
	 * 单个热词 chip 的构建逻辑，负责左侧热标签和最终布局宽度。
	 */
	private void addHotWordChip(HotSearchWordEntity clip, KGFlowLayout flowLayout) {
		// Builds a chip from the hot word layout. Clicks are throttled to one per 500ms, then
		// reported and routed by redirect type. Its width is the measured title plus 24dp, plus
		// the hot label width (its text plus 3dp) and a 2dp gap when a hot icon text is present.
		View clipTagView = LayoutInflater.from(activity).inflate(ResourceIds.LayoutIds.searchHotWordChip, null);
		View viewLeft = clipTagView.findViewById(ResourceIds.IdRes.hotIconBackground);
		TextView title = (TextView) clipTagView.findViewById(ResourceIds.IdRes.hotWordTitle);
		TextView hotIcon = (TextView) clipTagView.findViewById(ResourceIds.IdRes.hotIconText);

		String value = ellipsize(clip.title, 8);
		title.setText(value);
		clipTagView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickThrottle.tryAcquireEvery500ms()) {
					return;
				}
				StatisticsReporter.onEvent(flowLayout.getContext(), "fx_search_resou_click",
						clip.title, clip.redirectType + "," + clip.value);
				SearchRouter.open(flowLayout.getContext(), clip.redirectType, clip.title,
						clip.value, Source.FA_HOT_SEARCH, clip.collectionCid, 7);
			}
		});
		setBackgroundKeepPadding(clipTagView, createChipBackground());
		float mTextSize = title.getPaint().measureText(value);
		int number = (int) mTextSize + DisplayUtils.dp2px(activity, 24.0F);
		if (!TextUtils.isEmpty(clip.hotIcon)) {
			viewLeft.setVisibility(View.VISIBLE);
			hotIcon.setText(clip.hotIcon);
			// An unparsable colour is ignored, and the label keeps its layout background.
			try {
				viewLeft.setBackgroundColor(Color.parseColor(clip.hotIconColor));
			} catch (Exception e) {
			}
			ViewGroup.LayoutParams lp = viewLeft.getLayoutParams();
			mTextSize = hotIcon.getPaint().measureText(clip.hotIcon);
			int clipLen = DisplayUtils.dp2px(activity, 3.0F);// 内部文本间距
			lp.width = (int) mTextSize + clipLen;
			viewLeft.setLayoutParams(lp);
			number = number + lp.width + DisplayUtils.dp2px(activity, 2.0F);
		} else {
			viewLeft.setVisibility(View.GONE);
		}

		RelativeLayout.LayoutParams totalParams = new RelativeLayout.LayoutParams(number, DisplayUtils.dp2px(activity, 31.0F));
		totalParams.rightMargin = DisplayUtils.dp2px(activity, 8.0F);
		totalParams.bottomMargin = DisplayUtils.dp2px(activity, 12.0F);
		flowLayout.addView(clipTagView, totalParams);
	}

	/**
	 * Reads a tag of {String, Integer}. Type 3 posts a history search with 0, and type 1 reports
	 * the suggestion click and posts a search with 1. The word is trimmed before use, and other
	 * tags are ignored.
	 */
	private View.OnClickListener tagClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getTag() != null && v.getTag() instanceof Object[]) {
				Object[] params = (Object[]) v.getTag();
				if (params[0] instanceof String && params[1] instanceof Integer) {
					String keyword = ((String) params[0]).trim();
					int type = (int) params[1];
					if (type == historyViewType) {
						StatisticsReporter.onEvent(v.getContext(), "fx3_search_click_history");
						EventBus.getDefault().post(new SearchWordEvent(keyword, 0));
					} else if (type == 1) {
						StatisticsReporter.onEvent(v.getContext(), "fx3_search_click_recmmend");
						// s1 is the text the user typed and s2 is the suggestion that was tapped.
						String bodyParams = StatisticsEventBuilder.create().put("s1", SearchResultAdapter.this.keyword).put("s2", keyword).build();
						StatisticsReporter.onEvent(v.getContext(), FAStatisticsKey.fx_search_associatematch_click.getKey(), "2", bodyParams);
						EventBus.getDefault().post(new SearchWordEvent(keyword, 1));
					}
				}
			}
		}
	};



	/**
	 * 主播区块，横向展示主播列表。
	 */
	static class AnchorHolder extends ExposureHolder {
		/**
		 * Shows a horizontal anchor list with the title taken from the CategoryTitle.
		 */
		TextView titleView;
		RecyclerView recyclerView;

		AnchorListAdapter adapter;
		PlayerControl playlistHelper;

		public AnchorHolder(View view, Activity activity) {
			super(view);
			titleView = (TextView) view.findViewById(ResourceIds.IdRes.anchorSectionTitle);
			recyclerView = (RecyclerView) view.findViewById(ResourceIds.IdRes.anchorList);
			LinearLayoutManager manager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
			recyclerView.setLayoutManager(manager);
			PlayerProvider adapterListener = null;
			if (activity instanceof PlayerProvider) {
				adapterListener = (PlayerProvider) activity;
			}
			adapter = new AnchorListAdapter();
			recyclerView.setAdapter(adapter);
			if (adapterListener != null) {
				playlistHelper = adapterListener.getPlayControl();
			}
		}

		/**
		 * A null title leaves the title view unchanged; an unparsable colour is ignored. The list
		 * is handed to the inner adapter, and the whole inner list is refreshed.
		 */
		public void bindAnchors(List<CategoryAnchorInfo> entities, CategoryTitle title) {
			if (title != null) {
				titleView.setText(title.title);
				titleView.setTextSize(title.fontSize);
				try {
					titleView.setTextColor(ColorUtils.parseColor(title.fontColor, Color.BLACK));
				} catch (Exception e) {
				}
			}

			adapter.setAnchorList(entities);
			adapter.notifyDataSetChanged();
		}

		/**
		 * Uses the first completely visible card as the view for visibility checks; returns null
		 * when no holder is found at that position.
		 */
		@Override
		View getExposureView() {
			int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
			RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
			if (holder != null) {
				return holder.itemView;
			} else {
				return null;
			}
		}

		/**
		 * 收集当前可见区域内的主播项并转换成可投递给播放层的数据。
		 */
		public List<SelectedItem> collectPlayItems() {
			// Scans completely visible cards only, clamping a negative first position to 0. When
			// nothing is fully visible the last position stays negative and the loop does not run.
			// liveType is 1 for a PC live room and 2 otherwise, and every item gets the same fixed
			// cid.
			List<SelectedItem> selectedItems = new ArrayList<>(6);
			if (recyclerView == null) return selectedItems;
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			if (layoutManager == null || adapter == null || adapter.getItemCount() <= 0) {
				return selectedItems;
			}
			int firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
			int lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
			if (firstVisiblePos < 0) firstVisiblePos = 0;
			for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
				View recyclerChild = layoutManager.findViewByPosition(i);
				if (recyclerChild instanceof PlayListItemView) {
					CategoryAnchorInfo item = adapter.getItem(i);
					if (item != null) {
						SelectedItem selectedItem = new SelectedItem();
						selectedItem.liveType = item.isLivingPc() ? 1 : 2;
						selectedItem.roomId = item.getRoomId();
						selectedItem.itemView = (PlayListItemView) recyclerChild;
						selectedItem.isVoiceLiveRoom = item.isVoiceLiveRoom();
						selectedItem.position = i;
						selectedItem.setVideoCover(item.getVideoCover(), item.getOriginVideoCover());
						selectedItem.videoCoverHash = item.getVideoCoverHash();
						selectedItem.originVideoCoverHash = item.getOriginVideoCoverHash();
						selectedItem.recomJson = item.recomJson;
						selectedItem.cid = 4003;
						selectedItems.add(selectedItem);
					}
				}
			}
			return selectedItems;
		}

	}

	/**
	 * Supplies the view that the adapter's visibility checks measure.
	 */
	static abstract class ExposureHolder extends RecyclerView.ViewHolder {
		public ExposureHolder(View view) {
			super(view);
		}

		abstract View getExposureView();

	}

	static class SuggestionHolder extends RecyclerView.ViewHolder {
		TextView textView;

		public SuggestionHolder(View view) {
			super(view);
			textView = (TextView) view.findViewById(ResourceIds.IdRes.suggestionText);
		}
	}

	/**
	 * 热词区块的 ViewHolder。
	 */
	static class HotWordsHolder extends RecyclerView.ViewHolder {
		/**
		 * Reports the hot words shown in the flow layout once per holder. The global layout
		 * listener keeps running, but statReported stops later reports.
		 */
		KGFlowLayout flowLayout;
		boolean statReported = false;
		List<HotSearchWordEntity> words;

		public HotWordsHolder(View view) {
			super(view);
			flowLayout = (KGFlowLayout) view.findViewById(ResourceIds.IdRes.hotWordsFlow);
			flowLayout.setMaxLines(AppConstants.getHotWordMaxLines());

			// 布局完成后上报一次可见的热词。
			flowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Needs the words from bind and at least one laid-out chip. It joins the
					// titles of the first visibleCount words, capped at the list size; with 3
					// visible, the titles are joined as "a,b,c".
					if (!statReported && words != null && flowLayout.getVisibleCount() > 0) {
						int visibleCount = flowLayout.getVisibleCount();
						StringBuilder builder = new StringBuilder();
						for (int index = 0; index < visibleCount; index++) {
							if (index >= words.size()) {
								break;
							}

							if (index > 0) {
								builder.append(",");
							}
							builder.append(words.get(index).title);
						}
						StatisticsReporter.onEvent(flowLayout.getContext(), "fx_search_resou_show", builder.toString());
						statReported = true;
					}
				}
			});
		}
	}

	static class SearchHistoryHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		TextView doneView;
		TextView clearView;
		ImageView expandView;
		KGFlowLayout flowLayout;

		public SearchHistoryHolder(View view) {
			super(view);
			titleView = (TextView) view.findViewById(ResourceIds.IdRes.historyTitle);
			doneView = (TextView) view.findViewById(ResourceIds.IdRes.historyDone);
			clearView = (TextView) view.findViewById(ResourceIds.IdRes.historyClear);
			expandView = (ImageView) view.findViewById(ResourceIds.IdRes.historyExpand);
			flowLayout = (KGFlowLayout) view.findViewById(ResourceIds.IdRes.historyFlow);
			// The line limit comes from config and is set once, when the holder is created.
			flowLayout.setMaxLines(AppConstants.getHistoryMaxLines());
		}
	}

	/**
	 * Two-column recommend grid. The activity is held weakly so the posted runnable can check
	 * whether it is gone without keeping it alive.
	 */
	public static class RecommendGridHolder extends ExposureHolder {
		private WeakReference<Activity> activityRef;
		private TextView titleView;
		private TextView refreshView;
		private RecyclerView recyclerView;
		private TextView moreView;
		private TopicLiveAdapter adapter;
		GridLayoutManager layoutManager;
		public RecommendGridHolder(View view, Activity activity) {
			super(view);
			activityRef = new WeakReference<>(activity);
			titleView = (TextView) view.findViewById(ResourceIds.IdRes.sectionTitle);
			refreshView = (TextView) view.findViewById(ResourceIds.IdRes.sectionAction);
			refreshView.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceIds.DrawableRes.refreshIcon, 0, 0, 0);
			refreshView.setText("换一批");
			recyclerView = (RecyclerView) view.findViewById(ResourceIds.IdRes.recommendList);
			moreView = (TextView) view.findViewById(ResourceIds.IdRes.recommendMore);
			int gap = 10;
			recyclerView.addItemDecoration(new ItemSpaceDecoration(gap, gap + 1));
			recyclerView.setLayoutManager(layoutManager = new GridLayoutManager(view.getContext(), 2, GridLayoutManager.VERTICAL, false));
			adapter = new TopicLiveAdapter();
			recyclerView.setAdapter(adapter);
			recyclerView.setItemAnimator(null);
		}

		/**
		 * The title size is applied only when above 10 and the colour only when non-empty, and
		 * parse failures are ignored. A null list stops after the title. The item animator is off
		 * for this update and is restored on the next post only while the activity is alive.
		 */
		public void bindRecommend(List<RecommendListUiEntity> entities, CategoryTitle title) {
			if (title != null) {
				titleView.setText(title.title);
				if (title.fontSize > 10) {
					titleView.setTextSize(title.fontSize);
				}
				try {
					if (!TextUtils.isEmpty(title.fontColor)) {
						titleView.setTextColor(ColorUtils.parseColor(title.fontColor, Color.BLACK));
					}
				} catch (Exception e) {
				}
			}

				if (entities == null) return;
				adapter.setItems(entities);
				recyclerView.setItemAnimator(null);
				adapter.notifyDataSetChanged();
				recyclerView.post(new Runnable() {
					@Override
					public void run() {
						if (activityRef != null) {
							Activity activity = activityRef.get();
							if (!isActivityGone(activity)) {
								recyclerView.setItemAnimator(new DefaultItemAnimator());
							}
						}
					}
				});
		}

		public TopicLiveAdapter getAdapter() {
			return adapter;
		}

		public RecyclerView getRecyclerView() {
			return recyclerView;
		}

		public GridLayoutManager getLayoutManager() {
			return layoutManager;
		}
		/**
		 * Passes the flag straight through: true shows the more view.
		 */
		public void setNoMore(boolean noMore) {
			setMoreVisible(noMore);
		}

		public void setMoreVisible(boolean visible) {
			if (moreView != null) {
				if (visible) {
					moreView.setVisibility(View.VISIBLE);
				} else {
					moreView.setVisibility(View.GONE);
				}
			}
		}
		/**
		 * isDestroyed exists only from API 17, so older devices rely on isFinishing.
		 */
		public boolean isActivityGone(Activity activity) {
			if (activity == null) return true;
			if (activity.isFinishing()) return true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (activity.isDestroyed()) return true;
			}
			return false;
		}

		/**
		 * The whole grid is the exposure view.
		 */
		@Override
		View getExposureView() {
			return recyclerView;
		}

		/**
		 * 推荐区基于 RecyclerView 当前可完整显示的条目做播放收集，只取真实直播间卡片。
		 */
		public List<SelectedItem> collectPlayItems() {
			// Takes completely visible cards. If none are, it widens to the partly visible range,
			// but each child must still pass the full-height check on its local visible rect.
			// Rooms with roomId of 0 or less, or with neither cover URL, are skipped. liveType
			// stays at SelectedItem's default when the room is neither mobile nor PC live, and
			// null hashes become "".
			List<SelectedItem> selectedItems = new ArrayList<>(10);
			if (recyclerView == null) return selectedItems;
			if (layoutManager == null || adapter == null || adapter.getItemCount() <= 0) {
				return selectedItems;
			}
			int firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
			int lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
			if (firstVisiblePos < 0) {
				firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
				lastVisiblePos = layoutManager.findLastVisibleItemPosition();
			}
			for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
				View recyclerChild = layoutManager.findViewByPosition(i);
				if (recyclerChild instanceof PlayListItemView) {
					if (recyclerChild.getLocalVisibleRect(tempRect)
							&& ((tempRect.bottom - tempRect.top) >= recyclerChild.getHeight())) {
						RecommendListUiEntity item = adapter.getItem(i);
						if (item == null) continue;
						HomeRoom roomInfo = item.getRoomData();
						if (roomInfo != null && roomInfo.roomId > 0) {
							SelectedItem selectedItem = new SelectedItem();
							selectedItem.roomId = roomInfo.roomId;
							if (roomInfo.isLivingMobile()) {
								selectedItem.liveType = 2;
							} else if (roomInfo.isLivingPc()) {
								selectedItem.liveType = 1;
							}
							selectedItem.itemView = (PlayListItemView) recyclerChild;
							selectedItem.isVoiceLiveRoom = roomInfo.isVoiceLive();
							selectedItem.position = i;
							String coverUrl = roomInfo.getVideoCover();
							String originCover = roomInfo.getOriginVideoCover();
							if (TextUtils.isEmpty(coverUrl) && TextUtils.isEmpty(originCover)) continue;
							selectedItem.setVideoCover(coverUrl, originCover);
							selectedItem.videoCoverHash = roomInfo.getVideoCoverHash() == null ? "" : roomInfo.getVideoCoverHash();
							selectedItem.originVideoCoverHash = roomInfo.getOriginVideoCoverHash() == null ? "" : roomInfo.getOriginVideoCoverHash();
							selectedItem.cid = 1050;
							selectedItems.add(selectedItem);
						}
					}
				}
			}
			return selectedItems;
		}

		/**
		 * Reused by each collectPlayItems call to avoid allocating a Rect per child.
		 */
		private Rect tempRect = new Rect();
		/**
		 * 推荐区的“换一批”入口当前是否可见。
		 */
		public boolean shouldReportShow() {
			// Reports whether the "换一批" view is visible.
			return isRefreshVisible();
		}

		public boolean isRefreshVisible() {
			if (refreshView != null) {
				return ViewVisibilityUtil.isViewVisible(refreshView.getContext(), refreshView);
			}
			return false;
		}
	}

	/**
	 * 竖屏直播区，横向滚动展示直播卡片。
	 */
	static class VerticalLiveHolder extends ExposureHolder {
		/**
		 * Horizontal vertical-live cards. The more button is throttled to one tap per 1000ms and
		 * opens the more entry, then the vertical live list.
		 */
		TextView titleView;
		TextView moreView;
		HorizontalSubScrollRecycleView recyclerView;

		AnchorListAdapter adapter;

		public VerticalLiveHolder(View view, Activity activity) {
			super(view);
			titleView = (TextView) view.findViewById(ResourceIds.IdRes.sectionTitle);
			moreView = (TextView) view.findViewById(ResourceIds.IdRes.sectionAction);
			recyclerView = (HorizontalSubScrollRecycleView) view.findViewById(ResourceIds.IdRes.verticalLiveList);
			LinearLayoutManager manager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
			recyclerView.setLayoutManager(manager);
			adapter = new AnchorListAdapter();
			recyclerView.setAdapter(adapter);
			recyclerView.setItemAnimator(null);
			moreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ClickThrottle.tryAcquireEvery1000ms()) {
						return;
					}
					SearchMoreEntry.openVerticalLiveMore(v.getContext());
					SearchRouter.open(v.getContext(), "竖屏直播", 4007, 0);
				}
			});
		}

		/**
		 * Title, more button and scroll-end handler change only when a title is given. Scrolling
		 * to the end opens the list only when the title has more. The list is always handed to the
		 * inner adapter.
		 */
		public void bindVerticalLive(List<CategoryAnchorInfo> anchors, CategoryTitle title) {
			if (title != null) {
				titleView.setText(title.title);
				if (title.fontSize > 10) {
					titleView.setTextSize(title.fontSize);
				}
				try {
					if (!TextUtils.isEmpty(title.fontColor)) {
						titleView.setTextColor(ColorUtils.parseColor(title.fontColor, Color.BLACK));
					}
				} catch (Exception e) {
				}
				if (title.hasMore) {
					moreView.setVisibility(View.VISIBLE);
				} else {
					moreView.setVisibility(View.GONE);
				}
				recyclerView.setOnScrollEndListener(new HorizontalSubScrollRecycleView.OnScrollEndListener() {
					@Override
					public void onScrollEnd() {
						if (title.hasMore) {
							SearchRouter.open(recyclerView.getContext(), "竖屏直播", 4007, 0);
						}
					}
				});
			}

			adapter.setAnchorList(anchors);
			adapter.notifyDataSetChanged();
		}

		/**
		 * Unlike the anchor holder, this falls back to the list itself when no card is completely
		 * visible.
		 */
		@Override
		View getExposureView() {
			int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
			RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
			if (holder != null) {
				return holder.itemView;
			}
			return recyclerView;
		}

		/**
		 * Same rules as AnchorHolder.collectPlayItems: only completely visible cards, liveType 1
		 * for PC and 2 otherwise, and a fixed cid.
		 */
		public List<SelectedItem> collectPlayItems() {
			List<SelectedItem> selectedItems = new ArrayList<>(6);
			if (recyclerView == null) return selectedItems;
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			if (layoutManager == null || adapter == null || adapter.getItemCount() <= 0) {
				return selectedItems;
			}
			int firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
			int lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
			if (firstVisiblePos < 0) firstVisiblePos = 0;
			for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
				View recyclerChild = layoutManager.findViewByPosition(i);
				if (recyclerChild instanceof PlayListItemView) {
					CategoryAnchorInfo item = adapter.getItem(i);
					if (item != null) {
						SelectedItem selectedItem = new SelectedItem();
						selectedItem.liveType = item.isLivingPc() ? 1 : 2;
						selectedItem.roomId = item.getRoomId();
						selectedItem.itemView = (PlayListItemView) recyclerChild;
						selectedItem.isVoiceLiveRoom = item.isVoiceLiveRoom();
						selectedItem.position = i;
						selectedItem.setVideoCover(item.getVideoCover(), item.getOriginVideoCover());
						selectedItem.videoCoverHash = item.getVideoCoverHash();
						selectedItem.originVideoCoverHash = item.getOriginVideoCoverHash();
						selectedItem.recomJson = item.recomJson;
						selectedItem.cid = 4003;
						selectedItems.add(selectedItem);
					}
				}
			}
			return selectedItems;
		}
	}

	/**
	 * Null until a type 13 holder has been created.
	 */
	public RecommendGridHolder getRecommendHolder() {
		return recommendHolder;
	}

	/**
	 * The video section title is fixed. The more button (throttled to 1000ms) and scrolling to the
	 * end both open the results with the list from the last bind, which is null before the first
	 * bind.
	 */
	static class VideoHolder extends ExposureHolder {
		List<DynamicsDetailEntity.DynamicsItem> dynamics;
		TextView titleView;
		TextView moreView;
		HorizontalSubScrollRecycleView recyclerView;
		String sectionTitle = "好看视频";

		SearchDynamicsAdapter adapter;

		public VideoHolder(View view, Activity activity) {
			super(view);
			titleView = (TextView) view.findViewById(ResourceIds.IdRes.sectionTitle);
			moreView = (TextView) view.findViewById(ResourceIds.IdRes.sectionAction);
			recyclerView = (HorizontalSubScrollRecycleView) view.findViewById(ResourceIds.IdRes.videoList);
			LinearLayoutManager manager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
			recyclerView.setLayoutManager(manager);
			adapter = new SearchDynamicsAdapter(activity);
			recyclerView.setAdapter(adapter);
			moreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ClickThrottle.tryAcquireEvery1000ms()) {
						return;
					}
					SearchMoreEntry.openDynamicsMore(v.getContext());
					DynamicsRouter.openSearchResults(view.getContext(), sectionTitle, dynamics);
				}
			});
			recyclerView.setOnScrollEndListener(new HorizontalSubScrollRecycleView.OnScrollEndListener() {
				@Override
				public void onScrollEnd() {
					DynamicsRouter.openSearchResults(view.getContext(), sectionTitle, dynamics);
				}
			});
		}

		/**
		 * Keeps a reference to the list for the click handlers and refreshes the inner adapter.
		 */
		public void bindDynamics(List<DynamicsDetailEntity.DynamicsItem> dynamics) {
			this.dynamics = dynamics;
			titleView.setText(sectionTitle);
			adapter.setData(dynamics);
			adapter.notifyDataSetChanged();
		}

		/**
		 * Uses the first partly visible card, so a card clipped at the edge can still be the
		 * exposure view.
		 */
		@Override
		View getExposureView() {
			int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
			RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
			if (holder != null) {
				return holder.itemView;
			} else {
				return null;
			}
		}

		/**
		 * Widens to the partly visible range when no card is completely visible. Every item gets
		 * liveType 2 and is never a voice room. Content type 5 uses its highlight detail, and type
		 * 3 builds one from the short video with b_link preferred over ori_size_link. The
		 * horizontal URL is used unless empty, then the vertical one; other types get "".
		 */
		public List<SelectedItem> collectPlayItems() {
			List<SelectedItem> selectedItems = new ArrayList<>(6);
			if (recyclerView == null) return selectedItems;
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			if (layoutManager == null || adapter == null || adapter.getItemCount() <= 0) {
				return selectedItems;
			}
			int firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
			int lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
			if (firstVisiblePos < 0) {
				firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
				lastVisiblePos = layoutManager.findLastVisibleItemPosition();
			}
			for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
				View recyclerChild = layoutManager.findViewByPosition(i);
				if (recyclerChild instanceof PlayListItemView) {
					DynamicsDetailEntity.DynamicsItem item = adapter.getItem(i);
					if (item != null) {
						SelectedItem selectedItem = new SelectedItem();
						selectedItem.liveType = 2;
						selectedItem.itemView = (PlayListItemView) recyclerChild;
						selectedItem.isVoiceLiveRoom = false;
						selectedItem.position = i;
						HighLightDetailEntity.HighDetail detail = null;
						if (item.contentType == 5) {
							detail = item.highDetail;
						} else if (item.contentType == 3) {
							DynamicsDetailEntity.DynamicsShortVideo shortVideoEntity = item.shortVideoEntity;
							detail = new HighLightDetailEntity.HighDetail();
							detail.verticalVideoUrl = TextUtils.isEmpty(shortVideoEntity.b_link) ? shortVideoEntity.ori_size_link : shortVideoEntity.b_link;
						}
						String coverUrl;
						if (detail != null) {
							coverUrl = detail.horizontalVideoUrl;
							if (TextUtils.isEmpty(detail.horizontalVideoUrl) && !TextUtils.isEmpty(detail.verticalVideoUrl)) {
								coverUrl = detail.verticalVideoUrl;
							}
						} else {
							coverUrl = "";
						}
						selectedItem.setVideoCover(coverUrl, "");
						selectedItem.videoCoverHash = "";
						selectedItem.originVideoCoverHash = "";
						selectedItem.cid = 4003;
						selectedItems.add(selectedItem);
					}
				}
			}
			return selectedItems;
		}
	}

	/**
	 * Header of the topic section; setTitle also hides the action view.
	 */
	static class HotTopicHeaderHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		TextView actionView;

		public HotTopicHeaderHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(ResourceIds.IdRes.sectionTitle);
			actionView = (TextView) itemView.findViewById(ResourceIds.IdRes.sectionAction);
		}

		public void setTitle(String title) {
			titleView.setText(title);
			actionView.setVisibility(View.GONE);
		}
	}

	static class TopicMoreHolder extends RecyclerView.ViewHolder {
		boolean hasMore = false;
		TextView moreTextView;
		ImageView arrowView;

		/**
		 * Only reacts while hasMore is true, with taps throttled to 1000ms. Example: topicOffset 4
		 * and a count of 5 before loading, 7 after, insert 2 rows at 8, the old footer position,
		 * so the new topics appear above the footer.
		 */
		public TopicMoreHolder(View view, final SearchResultAdapter adapter) {
			super(view);
			moreTextView = (TextView) view.findViewById(ResourceIds.IdRes.topicMoreText);
			arrowView = (ImageView) view.findViewById(ResourceIds.IdRes.topicMoreArrow);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ClickThrottle.tryAcquireEvery1000ms()) {
						return;
					}
					if (adapter != null && hasMore) {
						SearchMoreEntry.openMoreTopics(v.getContext());
						int start = adapter.topicOffset;
						int count = adapter.countTopicSection();
						adapter.loadMoreTopics(10);
						int now = adapter.countTopicSection();
						adapter.notifyItemRangeInserted(start + count - 1, now - count);
					}
				}
			});
		}

		/**
		 * Flips both the text and the arrow; INVISIBLE keeps the arrow's space so the layout does
		 * not shift.
		 */
		public void setHasMore(boolean more) {
			hasMore = more;
			if (more) {
				moreTextView.setText("展开更多话题");
				arrowView.setVisibility(View.VISIBLE);
			} else {
				moreTextView.setText("没有更多话题啦~");
				arrowView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 收集当前完整可见的主播区块中的播放项，只处理第一个主播区块。
	 */
	public List<SelectedItem> collectAnchorPlayItems(RecyclerView recyclerView, LinearLayoutManager manager) {
		// Walks completely visible rows and returns at the first anchor section found, so at most
		// one section contributes.
		List<SelectedItem> selectedItems = new ArrayList<>(6);
		if (manager == null || recyclerView == null) return selectedItems;
		int firstVisiblePos = manager.findFirstCompletelyVisibleItemPosition();
		int lastVisiblePos = manager.findLastCompletelyVisibleItemPosition();
		for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
			int type = getItemViewType(i);
			RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
			if (type == 6 && holder instanceof AnchorHolder) {
				List<SelectedItem> items = ((AnchorHolder) holder).collectPlayItems();
				if (items != null) {
					selectedItems.addAll(items);
				}
				return selectedItems;
			}
		}
		return selectedItems;
	}

	/**
	 * 在可见范围内找到与目标 holder 同类型的第一个区块，收集其中的播放项。
	 */
	public List<SelectedItem> collectVisiblePlayItems(RecyclerView recyclerView, LinearLayoutManager manager,
			RecyclerView.ViewHolder target) {
		// Walks partly visible rows and returns the items of the first section whose holder
		// matches both the type and the target's class. A target of any other class yields an
		// empty list.
		List<SelectedItem> selectedItems = new ArrayList<>(6);
		if (manager == null || recyclerView == null || target == null) return selectedItems;
		int firstVisiblePos = manager.findFirstVisibleItemPosition();
		int lastVisiblePos = manager.findLastVisibleItemPosition();
		for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
			int type = getItemViewType(i);
			RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
			if (type == 6 && holder instanceof AnchorHolder && target instanceof AnchorHolder) {
				List<SelectedItem> items = ((AnchorHolder) holder).collectPlayItems();
				if (items != null) {
					selectedItems.addAll(items);
				}
				return selectedItems;
			}
			if (type == 8 && holder instanceof VideoHolder && target instanceof VideoHolder) {
				List<SelectedItem> items = ((VideoHolder) holder).collectPlayItems();
				if (items != null) {
					selectedItems.addAll(items);
				}
				return selectedItems;
			}
			if (type == 12 && holder instanceof VerticalLiveHolder && target instanceof VerticalLiveHolder) {
				List<SelectedItem> items = ((VerticalLiveHolder) holder).collectPlayItems();
				if (items != null) {
					selectedItems.addAll(items);
				}
				return selectedItems;
			}
			if (type == 13 && holder instanceof RecommendGridHolder && target instanceof RecommendGridHolder) {
				List<SelectedItem> items = ((RecommendGridHolder) holder).collectPlayItems();
				if (items != null) {
					selectedItems.addAll(items);
				}
				return selectedItems;
			}
		}
		return selectedItems;
	}

	/**
	 * 完整可见的条目中是否有主播区块。
	 */
	public boolean hasVisibleAnchorSection(RecyclerView recyclerView, LinearLayoutManager manager) {
		// Requires both view type 6 and a bound AnchorHolder at a completely visible position.
		if (manager != null && recyclerView != null) {
			int firstVisiblePos = manager.findFirstCompletelyVisibleItemPosition();
			int lastVisiblePos = manager.findLastCompletelyVisibleItemPosition();
			for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
				int type = getItemViewType(i);
				RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
				if (type == 6 && holder instanceof AnchorHolder) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reused by isViewBarelyVisible for each check.
	 */
	private Rect visibleRect = new Rect();

	/**
	 * 推荐区的可见性判断：无法判定、或顶部贴齐且可见高度不足 150dp 时视为不可见。
	 */
	private boolean isViewBarelyVisible(View view) {
		// Example at density 3, where 150dp is 450px: a visible rect from 0 to 300 means barely
		// visible. Every path after that check returns false.
		if (view == null) return true;
		int height = view.getHeight();
		if (height == 0 || !ViewCompat.isAttachedToWindow(view) || !view.getLocalVisibleRect(visibleRect)) return true;
		int top = visibleRect.top;
		int bottom = visibleRect.bottom;
		if (top == 0 && bottom >= 0 && view.getContext() != null) {
			if (bottom - top < DisplayUtils.dp2px(view.getContext(), 150.0F)) {
				return true;
			}
		}
		if (visibleRect.top > 0) {
			return false;
		}
		if (visibleRect.bottom > height) {
			return false;
		}
		return false;
	}

	/**
	 * 收集当前可见范围内、播放视图未隐藏的可曝光 holder；推荐区使用单独的可见性判断。
	 */
	public List<RecyclerView.ViewHolder> collectExposableHolders(RecyclerView recyclerView, LinearLayoutManager manager) {
		// Recommend rows use the 150dp test, and other exposable rows must be completely
		// unclipped. With rate 0 the thresholds are 0 and the full height, so any top or bottom
		// clipping counts as hidden.
		List<RecyclerView.ViewHolder> exposeHolders = new ArrayList<>();
		if (manager == null || recyclerView == null) return exposeHolders;
		int firstVisiblePos = manager.findFirstVisibleItemPosition();
		int lastVisiblePos = manager.findLastVisibleItemPosition();
		// 遍历当前可见范围内的条目。
		for (int i = firstVisiblePos; i <= lastVisiblePos; ++i) {
			int type = getItemViewType(i);
			RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
			if (type == 13 && isExposableType(type)
					&& holder instanceof ExposureHolder && !isViewBarelyVisible(((ExposureHolder) holder).getExposureView())) {
				exposeHolders.add(holder);
			}else if (isExposableType(type) && holder instanceof ExposureHolder && !isViewHidden(((ExposureHolder) holder).getExposureView(), 0)) {
				exposeHolders.add(holder);
			}

		}
		return exposeHolders;
	}

	/**
	 * 参与曝光的条目类型；开关开启时视频区块（类型 8）也包括在内。
	 */
	private boolean isExposableType(int type) {
		// Anchors, vertical live and recommend always count; video counts only when the new layout
		// flag, cached in the constructor, is on.
		if (newLayoutEnabled) {
			return (type == 6
					|| type == 8
					|| type == 12
					|| type == 13);
		}
		return (type == 6
				|| type == 12
				|| type == 13);

	}

	/**
	 * 判断 holder 承载的播放视图是否已离开可见区域。
	 *
	 * <p>主播、视频、竖屏直播按一半高度的阈值判断；推荐区使用单独的判断。
	 * 不属于这些区块的 holder 一律视为隐藏。</p>
	 */
	public boolean isHolderHidden(RecyclerView.ViewHolder holder) {
		// Anchor, video and vertical holders count as hidden once more than half is clipped;
		// recommend uses the 150dp test.
		if (holder instanceof AnchorHolder) {
			return isViewMostlyHidden(((AnchorHolder) holder).getExposureView());
		}
		if (holder instanceof VideoHolder) {
			return isViewMostlyHidden(((VideoHolder) holder).getExposureView());
		}
		if (holder instanceof VerticalLiveHolder) {
			return isViewMostlyHidden(((VerticalLiveHolder) holder).getExposureView());
		}
		if (holder instanceof RecommendGridHolder) {
			return isViewBarelyVisible(((RecommendGridHolder) holder).getExposureView());
		}

		return true;

	}

	/**
	 * Rate 0.5. Example: height 400 gives both thresholds 200, so a visible top of 250 means
	 * hidden and a top of 150 does not.
	 */
	private boolean isViewMostlyHidden(View v) {
		return isViewHidden(v, 0.5f);
	}

	/**
	 * 判断目标视图是否已经越过暂停阀值。
	 *
	 * <p>视图不存在、高度为 0、未 attach、没有可见区域，
	 * 或可见区域越过 `rateForHidden` 对应的阈值时返回 `true`，否则返回 `false`。</p>
	 */
	private boolean isViewHidden(View v, float rateForHidden) {
		// A view is hidden when its visible rect starts below height × rate or ends above height ×
		// (1 − rate). With rate 0 any clipping counts; with rate 0.5 more than half must be cut
		// off.
		if (v == null) {
			return true;
		}
		int vh = v.getHeight();
		Rect videoRect = new Rect();
		if (vh != 0 && ViewCompat.isAttachedToWindow(v)) {
			boolean hasRect = v.getLocalVisibleRect(videoRect);
			int criticalValue = (int) (vh * rateForHidden);
			int bottomCriticalValue = (int) (vh * (1 - rateForHidden));
			Logger.debug("jordan-search-player", "hasRect  "+hasRect +" , criticalValue = " +criticalValue +" , bottomCriticalValue = " +bottomCriticalValue +" , videoRect.top  = " +videoRect.top +" , videoRect.botto = " +videoRect.bottom);
			if (hasRect) {
				if (videoRect.top > criticalValue || videoRect.bottom < bottomCriticalValue) {
					return true;
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Page-side actions: the default methods forward to the page's names. onMoreClick comes from
	 * the recommend refresh button, the others from history chips and the clear button.
	 */
	public interface HistoryListener {
		default void onClearHistory() { onClearHistoryClick(); }

		default void onWordClick(CharSequence text) { onHistoryClick(text); }

		default void onMoreClick() { onLoadMoreTopicLive(); }

		default void onDeleteWord(CharSequence text) { onHistoryDelete(text); }

		// The page's names for the calls above.
		void onClearHistoryClick();

		void onHistoryClick(CharSequence text);

		void onLoadMoreTopicLive();

		void onHistoryDelete(CharSequence text);

	}

}
