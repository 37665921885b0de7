/*
 * Builds and binds the live-room side bar list shown in a RecyclerView grid. Setter methods store
 * section data (activities, message center, task center, function and game buttons, mini-program
 * plays, recommended anchors), and most of them call refreshItems. refreshItems rebuilds the whole
 * flat item list in the section order given to the constructor, but only while the side bar is
 * marked visible. resolveItemType maps each item's data class to a view type, createItemDelegate
 * maps that view type to a delegate, and SlideSpanSizeLookup sizes each view type in spans out of
 * FULL_SPAN_COUNT. As an MpPlayCallback, the adapter can also show a dialog that offers to cancel
 * a conflicting mini-program order.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.browser.BrowserDebugHelper;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.EventStatistics;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.AdapterItem;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorUnloginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabTitleEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ClearScreenHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CleanChatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.GameListHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMenuManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.OcCollectionEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.SlideBarDebugEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.callback.MpPlayCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.delegate.MpPlayBattleDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.delegate.MpPlayProgressDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.delegate.MpPlayRewardDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarStatisticsUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.delegate.SlideBarActivityDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.delegate.SlideBarMessageCenterDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.delegate.SlideBarMoreButtonDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.delegate.StarVipRightVHDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlidBarMoreButtonEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarMessageCenterEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.BottomTabDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SlideBarDebugItemDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.ContentTitleDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.AnchorUnloginDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.AnchorLoginDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.MoreGameDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.OcCollectionDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.GameTitleDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayListEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpRewardApi;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.taskcenter.delegate.TaskCenterTitleDelegate;
import com.zaltatro.fanxing.allinone.watch.taskcenter.delegate.TaskDayDelegate;
import com.zaltatro.fanxing.allinone.watch.taskcenter.delegate.TaskInfoDelegate;
import com.zaltatro.fanxing.allinone.watch.taskcenter.delegate.TaskSignDelegate;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSlideDataEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo.TaskCenterSlideDayTaskVO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo.TaskCenterSlideInfoVO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo.TaskCenterSlideSignTaskVO;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 侧边栏列表的适配器
 */
public class SlideBarAdapter extends BaseRecyclerAdapter implements MpPlayCallback {
    /**
     * Span sizes are parts of FULL_SPAN_COUNT: with 10, HALF is 5 (two per row) and THIRD is 10 /
     * 5 = 2, so third-sized cells fit five per row.
     */
    public static int FULL_SPAN_COUNT = 10;
    public static int HALF_SPAN_COUNT = FULL_SPAN_COUNT / 2;
    public static int DEFAULT_SPAN_COUNT = HALF_SPAN_COUNT;
    public static int THIRD_SPAN_COUNT = FULL_SPAN_COUNT / 5;
    /**
     * Public codes 1 to 9 and 99 are section codes that rebuildItems compares with itemTypeOrder;
     * 1, 2 and 3 also come back from resolveItemType as view types. These fields are static and
     * not final, so every adapter instance shares them.
     */
    public static int TYPE_TITLE = 1;
    public static int TYPE_ACTIVITY_LIST = 2;
    public static int TYPE_MESSAGE_CENTER = 3;
    public static int TYPE_GAME_TITLE = 4;
    public static int TYPE_CHANNEL = 5; //精彩频道
    public static int TYPE_MP_PLAY = 6;//小程序
    public static int TYPE_TASK_INFO = 7;
    public static int TYPE_TASK_SIGN = 8; //每日签到
    public static int TYPE_TASK_DAY = 9;  //日常任务
    public static int TYPE_MORE_GAME = 99;
    /**
     * These codes are view types returned by resolveItemType and read by createItemDelegate, the
     * span lookup and findFirstAnchorPosition. Some share numbers with section codes (4, 5, 8, 9),
     * but the two sets are compared in different places.
     */
    private final static int TYPE_TITLE_SHAREGAME = 17;// title
    private final static int TYPE_ANCHOR_LOGIN = 4;
    private final static int TYPE_ANCHOR_UNLOGIN = 5;
    private final static int TYPE_DEBUG = 16;// debug item
    private final static int TYPE_MORE = 8;
    private final static int TYPE_FANXING_COLLECTION = 9; //精彩频道
    private final static int TYPE_ACTIVITY = 10;
    private final static int TYPE_ACTIVITY_STAR_VIP = 21;
    private final static int TYPE_MORE_BUTTON = 11;
    private final static int TYPE_MESSAGE_CENTER_ITEM = 12;
    private final static int TYPE_TASK_INFO_ITEM = 13;
    private final static int TYPE_TASK_SIGN_ITEM = 14;
    private final static int TYPE_TASK_DAY_ITEM = 15;
    final static int TYPE_MP_PLAY_REWARD = 18;
    final static int TYPE_MP_PLAY_PROGRESS = 19;
    final static int TYPE_MP_PLAY_BATTLE = 20;
    private Context context;
    /**
     * Section codes in display order. rebuildItems walks this array once per rebuild, and any code
     * it does not recognise adds the recommended-anchor section.
     */
    private final int[] itemTypeOrder;
    /**
     * Function buttons. The list is final, so setGameList replaces its contents in place.
     */
    private final List<LiveRoomGameEntity> gameList = new ArrayList<>();
    /**
     * Game entries, replaced in place by setMoreGameList and handed directly to
     * GameListHelper.filterByRoomType on each rebuild.
     */
    private List<LiveRoomGameEntity> moreGameList = new ArrayList<>();

    private SlideBarActivityListEntity activityList;
    /**
     * Item index of the first activity entity, taken right after the activity title is added;
     * bindViewHolder passes it to the activity delegate.
     */
    private int activityCount;
    private SlideBarMessageCenterEntity messageCenter;
    private TaskCenterSlideDataEntity taskCenterData;
    private SlideBarConfigEntity slideBarConfig;
    /**
     * Title overrides keyed by an int type, filled by putTitle and read by getTitle.
     */
    private final SparseArray<String> titleNames = new SparseArray<>();
    private OcCollectionEntity ocCollection;
    private MpPlayListEntity mpPlayList;
    /**
     * Set through setMicLinkActive. While true, the function list is never hidden and
     * containsGameKey can match outside star rooms.
     */
    private boolean micLinkActive;
    /**
     * Only gates the mic-link button in canShowMickLink. Setting it does not refresh the list, so
     * the change shows on the next rebuild.
     */
    private boolean micLinkEnabled;

    /**
     * LinkedHashSet keeps insertion order and drops entries equal to ones already held, so
     * appending a page that repeats anchors does not duplicate them.
     */
    private Set<MoreSlideTabAnchorLoginEntity> anchorLoginList = new LinkedHashSet<>();
    private Set<MoreSlideAnchorUnloginEntity> anchorUnloginList = new LinkedHashSet<>();
    /**
     * A single shared entity. Its isSelected flag marks that the last activity page is shown,
     * which makes the next click in onActivityPageChanged return to page 0.
     */
    private final SlidBarMoreButtonEntity moreButtonEntity = new SlidBarMoreButtonEntity();
    /**
     * rebuildItems does nothing while this is false, so setters called while the bar is hidden
     * only store their data.
     */
    private boolean slideBarVisible = false;
    /**
     * The view last bound at activityTitlePosition, exposed by getActivityItemView.
     */
    private View activityItemView;
    private LiveRoomType liveRoomType;
    /**
     * Position of the title with type 1 (the game list title), recorded by resolveItemType. It is
     * -1 until such a title is resolved and otherwise keeps the last recorded value.
     */
    private int activityTitlePosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires holders of the project ViewHolder type.
        bindViewHolder((ViewHolder) holder, position);
    }

    public SlideBarAdapter(Context context, int[] items, LiveRoomType liveRoomType) {
        super(context);
        itemTypeOrder = items;
        this.context = context;
        // Game-first style swaps the two static section codes, so an itemTypeOrder entry of 4
        // yields the more-game entry and 99 yields the game list; otherwise 4 is the game list and
        // 99 the entry. Because the fields are static, the most recently constructed adapter
        // decides this for all instances.
        boolean he = AppConstants.isGameFirstStyle();
        if (he) {
            TYPE_MORE_GAME = 4;
            TYPE_GAME_TITLE = 99;
        } else {
            TYPE_MORE_GAME = 99;
            TYPE_GAME_TITLE = 4;
        }
        this.liveRoomType = liveRoomType;
    }

    public void resetMicLinkFlag() {
        // Clears only the enabled flag; the list keeps the button until the next rebuild.
        micLinkEnabled = false;
    }

    public void setSlideBarVisible(boolean visible) {
        // This method does not rebuild the list, so callers need refreshItems afterwards to show
        // data stored while the bar was hidden.
        slideBarVisible = visible;

        final int itemCount = getItemCount();
        // Pushes the visibility to the delegate of each current item that is a
        // SlideBarItemDelegate.
        for (int i = 0; i < itemCount; i++) {
            final int itemType = resolveItemType(i);
            final BaseViewDelegate viewDelegate = getItemDelegate(itemType);
            if (viewDelegate instanceof SlideBarItemDelegate) {
                ((SlideBarItemDelegate) viewDelegate).setSlideBarVisible(visible);
            }
        }
    }

    public View getActivityItemView() {
        return activityItemView;
    }


    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        // Before the normal binding runs, the activity delegate receives activityCount, the index
        // of the first activity item.
        int itemType = getItemViewType(position);
        final BaseViewDelegate viewDelegate = getItemDelegate(itemType);
        if (viewDelegate instanceof SlideBarActivityDelegate) {
            final SlideBarActivityDelegate delegate = (SlideBarActivityDelegate) viewDelegate;
            delegate.setFirstActivityPosition(activityCount);
        }
        // Remembers the view bound at the recorded game-title position for getActivityItemView. A
        // null holder is skipped.
        if (position == activityTitlePosition && holder != null) {
            activityItemView = holder.itemView;
        }
        super.bindViewHolder(holder, position);
    }


    @Override
    protected int resolveItemType(int position) {
        AdapterItem adapterItem = getItemAt(position);
        // A missing item or missing data gives -1, which createItemDelegate maps to no delegate.
        if (adapterItem == null || adapterItem.getData() == null) {
            return -1;
        }

        final Object object = adapterItem.getData();
        if (object instanceof MoreSlideTabTitleEntity) {
            MoreSlideTabTitleEntity titleEntityitem = (MoreSlideTabTitleEntity) object;
            // Right-text type 1 comes from addTitleWithRightText for the task-center section;
            // every other title is a plain TYPE_TITLE.
            if (titleEntityitem.getRightTextType() == 1) {
                //任务中心标题
                return TYPE_TITLE_SHAREGAME;
            } else {
                //游戏标题
                if (titleEntityitem.getType() == 1) {
                    // As a side effect, type 1 marks the game list title, so its position is saved
                    // for bindViewHolder.
                    activityTitlePosition = position;
                }
                return TYPE_TITLE;
            }
        } else if (object instanceof LiveRoomGameEntity) {
            LiveRoomGameEntity entity = (LiveRoomGameEntity) object;
            // entityType 2 gives view type 2 and any other value gives 3; the span lookup sizes
            // both at THIRD_SPAN_COUNT.
            return (entity.entityType == 2 ? TYPE_ACTIVITY_LIST : TYPE_MESSAGE_CENTER);
        } else if (object instanceof MoreSlideTabAnchorLoginEntity) {
            return TYPE_ANCHOR_LOGIN;
        } else if (object instanceof MoreSlideAnchorUnloginEntity) {
            return TYPE_ANCHOR_UNLOGIN;
        } else if (object instanceof MoreSlideTabGameEntity) {
            return TYPE_MORE;
        } else if (object instanceof OcCollectionEntity) {
            return TYPE_FANXING_COLLECTION;
        } else if (object instanceof SlideBarActivityEntity) {
            return ((SlideBarActivityEntity) object).isStarVip() ? TYPE_ACTIVITY_STAR_VIP : TYPE_ACTIVITY;
        } else if (object instanceof SlidBarMoreButtonEntity) {
            return TYPE_MORE_BUTTON;
        } else if (object instanceof SlideBarMessageCenterEntity) {
            return TYPE_MESSAGE_CENTER_ITEM;
        } else if (object instanceof TaskCenterSlideSignTaskVO) {
            return TYPE_TASK_SIGN_ITEM;
        } else if (object instanceof TaskCenterSlideDayTaskVO) {
            return TYPE_TASK_DAY_ITEM;
        } else if (object instanceof SlideBarDebugEntity) {
            return TYPE_DEBUG;
        } else if (object instanceof TaskCenterSlideInfoVO) {
            return TYPE_TASK_INFO_ITEM;
        } else if (object instanceof MpPlayListEntity.MpPlayInfo) {
            MpPlayListEntity.MpPlayInfo mp = ((MpPlayListEntity.MpPlayInfo) object);
            // Status is checked before type. Status 3 with progressInfo gives PROGRESS whatever
            // the type; status 3 with null progressInfo and type 3 gives BATTLE; type 1 gives
            // REWARD.
            return mp.status == 3 && mp.progressInfo != null ? TYPE_MP_PLAY_PROGRESS :
                    mp.type == 3 ? TYPE_MP_PLAY_BATTLE :
                            TYPE_MP_PLAY_REWARD;
        }
        // Unknown data classes also fall to -1.
        return -1;
    }


    public void refreshItems() {
        // Passes isFirst false, so the mic-link exposure event is not sent.
        rebuildItems(false);
    }


    private void addDebugEntry() {
        // Adds a debug title and one debug item at the top when either debug check is on.
        if (AdapterProvider.getInstance().getDebugChecker().isDebugEnabled(context)
                || BrowserDebugHelper.isDebugEnabled(context)) {
            addTitle("调试工具", 0);
            final SlideBarDebugEntity debugEntity = new SlideBarDebugEntity();
            addItem(debugEntity);
        }
    }

    /**
     * Rebuilds the whole flat list from stored data and calls notifyDataSetChanged once at the
     * end. isFirst only controls the mic-link exposure event.
     */
    public void rebuildItems(boolean isFirst) {
        if (!slideBarVisible) {
            return;
        }
        // setSectionStart(0) resets the section marker; the anchor section later moves it to its
        // own start.
        clearItems();
        setSectionStart(0);
        addDebugEntry();

        //遍历集合，添加所有条目
        for (int i = 0; i < itemTypeOrder.length; i++) {
            // Activity section: a title, the current page's entities, then the more button when
            // there is more than one page.
            if (itemTypeOrder[i] == TYPE_ACTIVITY_LIST) {
                if (activityList != null && !activityList.isEmpty()) {
                    List<SlideBarActivityEntity> list = activityList.getShowingList();
                    if (list == null || list.isEmpty()) {
                        continue;
                    }
                    addTitle(getActivityBannerName("活动"), i);
                    // Taken after the title is added, so this is the index of the first activity
                    // entity.
                    activityCount = items.size();
                    addItems(list);
                    if (activityList.moreThanOnePage()) {
                        addItem(moreButtonEntity);
                    }
                }
            } else if (itemTypeOrder[i] == TYPE_MESSAGE_CENTER) {
                // The message center is a single item with no title.
                if (messageCenter == null || messageCenter.isEmpty()) {
                    continue;
                }
                addItem(messageCenter);
            } else if (itemTypeOrder[i] == TYPE_CHANNEL) {//精彩频道
                if (ocCollection != null) {
                    addTitle("精彩频道", i);
                    addItem((Object) ocCollection);
                }
            } else if (itemTypeOrder[i] == TYPE_MORE_GAME) {//更多游戏入口
                // No more-game entry while a game is playing or in star rooms.
                if (LiveRoomConfig.isPlayingGame() || liveRoomType == LiveRoomType.STAR) {
                    continue;
                }
                addMoreGameEntry();
            } else if (itemTypeOrder[i] == TYPE_TITLE) {//功能列表
                // When isGameListVisible returns true the function list is hidden: mic link
                // inactive, not a star room, and the hide config on.
                if (isGameListVisible()) {
                    continue;
                }
                //功能按钮列表，单独复制一份再过滤
                List<LiveRoomGameEntity> buttonList = new ArrayList<>(gameList);
                // The copy is shallow, so the name and checked changes below also apply to the
                // entities kept in gameList.
                Iterator<LiveRoomGameEntity> iterator = buttonList.iterator();
                while (iterator.hasNext()) {
                    LiveRoomGameEntity entity = iterator.next();
                    // Share, record, mic-link and chat-switch buttons are removed when their
                    // checks fail; the clean-screen button is removed outside the plain room
                    // state.
                    if (("share".equals(entity.key) && !canShowShareButton()) ||
                            ("record".equals(entity.key) && !canShowRecordButton()) ||
                            ("MickLinkKEY".equals(entity.key) &&
                                    !canShowMickLink()) ||
                            ("cleanChatSwitch".equals(entity.key) && !CleanChatHelper.isEnabled())) {
                        iterator.remove();
                    } else if ("cleanScreen".equals(entity.key) && !ClearScreenHelper.isPlainRoomState()) {
                        iterator.remove();
                    } else {
                        if (isFirst && "MickLinkKEY".equals(entity.key)) {
                            //call vs Viewer按钮曝光
                            EventStatistics.onEvent(context, "fx_call_vs_viewer_icon_show", "2");
                        }
                        // The chat switch shows the action it will perform: with chat visible it
                        // is unchecked and labelled to hide chat, otherwise it is checked and
                        // labelled to restore it.
                        if ("cleanChatSwitch".equals(entity.key)) {
                            if (LiveRoomConfig.isChatAreaVisible()) {
                                BottomMenuManager.getInstance().setChecked(entity.key, false);
                                entity.name = "隐藏公聊区";
                            } else {
                                BottomMenuManager.getInstance().setChecked(entity.key, true);
                                entity.name = "恢复公聊区";
                            }
                        }
                    }
                }
                // Room-type filtering runs after the key rules and works on the copy only.
                GameListHelper.filterByRoomType(buttonList, liveRoomType);
                // The title is left out in game-first style or when no buttons remain; the buttons
                // are added in either case.
                if (!buttonList.isEmpty() && !AppConstants.isGameFirstStyle()) {
                    addTitle(getTitle(1, "功能"), i);
                }
                addItems(buttonList);
            } else if (itemTypeOrder[i] == TYPE_GAME_TITLE) { //游戏列表
                // Unlike the function list, this passes the stored moreGameList itself, not a
                // copy.
                GameListHelper.filterByRoomType(moreGameList, liveRoomType);
                if (!moreGameList.isEmpty()) {
                    // setType(1) lets resolveItemType record this title's position.
                    addTitle(getGameBannerName("游戏"), i).setType(1);
                }
                addItems(moreGameList);
            } else if (itemTypeOrder[i] == TYPE_TASK_INFO) {
                // The task title appears if any part is valid, even when only sign or day items
                // follow it.
                if (taskCenterData != null && (taskCenterData.isGoldNumInfoValid() || taskCenterData.isSignTaskValid() ||
                        !taskCenterData.isDayTaskListEmpty())) {
                    addTitleWithRightText(taskCenterData.getSlideTitle(), 1);
                }
                if (taskCenterData != null && taskCenterData.isGoldNumInfoValid()) {
                    addItem(taskCenterData.getSlideInfoVO());
                }
            } else if (itemTypeOrder[i] == TYPE_TASK_SIGN) {
                if (taskCenterData != null && taskCenterData.isSignTaskValid()) {
                    addItem(taskCenterData.getSignTaskVO());
                }
            } else if (itemTypeOrder[i] == TYPE_TASK_DAY) {
                if (taskCenterData != null && !taskCenterData.isDayTaskListEmpty()) {
                    List<TaskCenterSlideDayTaskVO> list = taskCenterData.getDayTaskVOList();
                    //只显示一条日常任务
                    if (list.size() > 1) {
                        // subList keeps a view of the first entry only, so the section shows one
                        // day task.
                        list = list.subList(0, 1);
                    }
                    addItems(list);
                }
            } else if (itemTypeOrder[i] == TYPE_MP_PLAY) {//找人玩(小程序)
                // Skipped in special, game, PK, party and star rooms, and when neither battle nor
                // reward info is valid.
                if (LiveRoomConfig.isSpecialRoom() || LiveRoomConfig.isPlayingGame() || LiveRoomConfig.isPkRoom()
                        || LiveRoomConfig.isPartyRoom() ||
                        liveRoomType == LiveRoomType.STAR || mpPlayList == null || !(mpPlayList.isBattleValid() ||
                        mpPlayList.isRewardValid())) {
                    continue;
                }
                addTitle(TextUtils.isEmpty(mpPlayList.categoryName) ? "找人玩" : mpPlayList.categoryName, i);
                // Battle comes before reward; each appears only when valid.
                if (mpPlayList.isBattleValid()) {
                    addItem(mpPlayList.battleInfo);
                }
                if (mpPlayList.isRewardValid()) {
                    addItem(mpPlayList.rewardInfo);
                }
            } else {//推荐主播
                // Default branch: any other code adds the recommended anchors, skipped in star
                // rooms or during video live.
                if (liveRoomType == LiveRoomType.STAR || RoomStateHelper.isVideoLive()) {
                    continue;
                }
                addTitle(getRecommendBannerName("推荐主播"), i);
                // The section start becomes the index right after the title, where the anchor data
                // begins.
                setSectionStart(items.size());
                // Login state at rebuild time picks which set is shown; the other set is left
                // unchanged.
                Set set = UserSession.isLoggedIn() ? anchorLoginList : anchorUnloginList;
                addItem(set);
            }
        }
        notifyDataSetChanged();
    }

    private boolean isGameListVisible() {
        // A true result hides the function list; while mic link is active it stays visible.
        return !micLinkActive && (liveRoomType != LiveRoomType.STAR && AppConstants.isHideFunctionList());
    }

    private boolean canShowShareButton() {
        // Share shows in star rooms, or elsewhere when the bottom tab is not in default mode.
        return (liveRoomType == LiveRoomType.STAR || !
                BottomTabDelegate.isDefaultMode());
    }


    private boolean canShowRecordButton() {
        // Record needs all of these: a non-star room, no special tab mode, record enabled, not a
        // special room, and a record config of zero or more.
        return liveRoomType != LiveRoomType.STAR &&
                !BottomTabDelegate.isSpecialMode()
                && AppConstants.isRecordEnabled()
                && !LiveRoomConfig.isSpecialRoom() && ConfigProvider.getRecordConfig() >= 0;
    }

    private boolean canShowMickLink() {
        // Needs a non-star room, micLinkEnabled, and the tab not in mode 2.
        return liveRoomType != LiveRoomType.STAR
                && micLinkEnabled && !BottomTabDelegate.isMode2Active();
    }

    /**
     * Adds a plain title without a divider and returns it so callers can set its type.
     */
    private MoreSlideTabTitleEntity addTitle(String title, int position) {
        MoreSlideTabTitleEntity entity = createTitleEntity(title, false);
        addItem(entity);
        return entity;
    }

    /**
     * The title's kind is set through rightTextType; type 1 resolves to TYPE_TITLE_SHAREGAME.
     */
    private void addTitleWithRightText(String titleText, int type) {
        final MoreSlideTabTitleEntity entity = new MoreSlideTabTitleEntity();
        entity.setTitle(titleText);
        entity.setDividerVisibility(false);
        entity.setRightTextType(type);
        addItem(entity);
    }


    private void addMoreGameEntry() {
        // A fresh entry is created on each rebuild and resolves to TYPE_MORE.
        addItem(new MoreSlideTabGameEntity());
    }

    public void setGameList(List<LiveRoomGameEntity> list, boolean rebuild) {
        // Null keeps the previous list; an empty list clears it.
        if (list == null) {
            return;
        }
        gameList.clear();
        gameList.addAll(list);
        if (liveRoomType == LiveRoomType.STAR) {
            // Star rooms drop the first 'report' entry. The break ends iteration right after
            // remove, which for-each over an ArrayList needs to avoid
            // ConcurrentModificationException.
            for (LiveRoomGameEntity entity : gameList) {
                if (entity.key.equals("report")) {
                    gameList.remove(entity);
                    break;
                }
            }
        }
        // Passing rebuild false lets callers set several lists before one refresh.
        if (rebuild) {
            refreshItems();
        }
    }

    public void refreshList() {
        refreshItems();
    }

    public void setTaskCenterData(TaskCenterSlideDataEntity taskCenterData) {
        this.taskCenterData = taskCenterData;
        // Always rebuilds, even when given null.
        refreshItems();
    }

    public void clearTaskCenterData() {
        // Rebuilds only when data was present.
        if (taskCenterData != null) {
            taskCenterData = null;
            refreshItems();
        }
    }

    public void setSlideBarConfig(SlideBarConfigEntity slideBarConfig) {
        this.slideBarConfig = slideBarConfig;
        refreshItems();
    }

    public void setMessageCenter(SlideBarMessageCenterEntity messageCenter, boolean rebuild) {
        if (messageCenter == null) {
            this.messageCenter = null;
        } else {
            this.messageCenter = messageCenter;
            // Each non-null update with a positive total logs an exposure event, even if the count
            // is unchanged.
            int newMessageCount = messageCenter.getTotalCount();
            if (newMessageCount > 0) {
                SlideBarStatisticsUtil.onEvent("fx_activity_center_massage_show", String.valueOf(newMessageCount));
            }
        }
        if (rebuild) {
            refreshItems();
        }
    }

    public void setActivityList(SlideBarActivityListEntity activityList, boolean rebuild) {
        // Once a list is held, new data goes through its update method and the same object is
        // kept; the reference is stored only while none is held.
        if (this.activityList != null) {
            this.activityList.update(activityList);
        } else {
            this.activityList = activityList;
        }
        if (rebuild) {
            refreshItems();
        }
    }

    public void setMoreGameList(List<LiveRoomGameEntity> list, boolean rebuild) {
        if (list == null) {
            return;
        }
        // Null is ignored; otherwise the contents are replaced in place.
        this.moreGameList.clear();
        moreGameList.addAll(list);
        if (rebuild) {
            refreshItems();
        }
    }

    /**
     * 设置已登录状态下的推荐主播
     *
     * @param mustRebuild true 先清空再添加
     */
    public void setAnchorLoginList(List<MoreSlideTabAnchorLoginEntity> list,
                                   boolean mustRebuild) {
        if (list == null) {
            return;
        }
        // mustRebuild true clears before adding; false appends, and the set drops repeats.
        if (mustRebuild) {
            anchorLoginList.clear();
        }
        anchorLoginList.addAll(list);
        // Rebuilds on every non-null call.
        refreshItems();
    }

    public void refreshSlideBar() {
        refreshItems();
    }

    /**
     * 设置精彩频道
     */
    public void setOcCollection(final OcCollectionEntity ocCollection) {
        this.ocCollection = ocCollection;
        refreshItems();
    }

    /**
     * 刷新精彩频道条目
     */
    public void refreshOcCollection() {
        // Refreshes the existing channel view without rebuilding the list. Nothing happens without
        // data or when no OcCollectionDelegate is returned.
        if (ocCollection == null) {
            return;
        }
        final OcCollectionDelegate collectionView = getOcCollectionView();
        if (collectionView != null) {
            collectionView.refresh();
        }
    }

    private OcCollectionDelegate getOcCollectionView() {
        // Looks up the delegate for the channel view type and returns null if it is of another
        // class.
        final BaseViewDelegate itemViewDelegate = getItemDelegate(TYPE_FANXING_COLLECTION);
        return itemViewDelegate instanceof OcCollectionDelegate ? (OcCollectionDelegate) itemViewDelegate : null;
    }

    /**
     * Used by addTitle; the divider flag is passed straight through.
     */
    private MoreSlideTabTitleEntity createTitleEntity(final String title, final boolean isShowDivider) {
        final MoreSlideTabTitleEntity entity = new MoreSlideTabTitleEntity();
        entity.setTitle(title);
        entity.setDividerVisibility(isShowDivider);
        return entity;
    }

    /**
     * 设置未登录状态下的推荐主播
     *
     * @param userList 用户列表
     * @param reset    true 先清空再添加  false 直接追加
     */
    public void setAnchorUnloginList(List<MoreSlideAnchorUnloginEntity> userList, boolean reset) {
        if (userList == null) {
            return;
        }

        // reset false appends a page; the set drops duplicates.
        if (reset) {
            anchorUnloginList.clear();
        }
        anchorUnloginList.addAll(userList);

        refreshItems();
    }

    // 创建viewDelegate
    @Override
    protected BaseViewDelegate createItemDelegate(int viewType) {
        // Maps view types from resolveItemType to delegates; any other type, including -1, gives
        // null.
        if (viewType == TYPE_TITLE) {
            return new GameTitleDelegate();
        } else if (viewType == TYPE_TITLE_SHAREGAME) {
            return new TaskCenterTitleDelegate();
        } else if (viewType == TYPE_MESSAGE_CENTER || viewType == TYPE_ACTIVITY_LIST) {
            return new ContentTitleDelegate();
        } else if (viewType == TYPE_ANCHOR_LOGIN) {
            return new AnchorLoginDelegate(context);
        } else if (viewType == TYPE_ANCHOR_UNLOGIN) {
            return new AnchorUnloginDelegate(context);
        } else if (viewType == TYPE_MORE) {//更多游戏
            return new MoreGameDelegate();
        } else if (viewType == TYPE_FANXING_COLLECTION) {//精彩频道
            return new OcCollectionDelegate();
        } else if (viewType == TYPE_ACTIVITY) {//活动
            return new SlideBarActivityDelegate();
        } else if (viewType == TYPE_ACTIVITY_STAR_VIP) {//活动Vip
            return new StarVipRightVHDelegate();
        } else if (viewType == TYPE_MORE_BUTTON) {//更多
            return new SlideBarMoreButtonDelegate();
        } else if (viewType == TYPE_MESSAGE_CENTER_ITEM) {//消息中心
            return new SlideBarMessageCenterDelegate();
        } else if (viewType == TYPE_TASK_SIGN_ITEM) { // 签到
            return new TaskSignDelegate(context);
        } else if (viewType == TYPE_TASK_DAY_ITEM) { // 日常任务
            // The day-task and mini-program delegates get host or callback objects from the base
            // adapter; the reward and battle delegates also get this adapter as their
            // MpPlayCallback.
            return new TaskDayDelegate(context, getDelegateHost());
        } else if (viewType == TYPE_TASK_INFO_ITEM) {
            return new TaskInfoDelegate();
        } else if (viewType == TYPE_DEBUG) {
            return new SlideBarDebugItemDelegate();
        } else if (viewType == TYPE_MP_PLAY_REWARD) {//找人玩item
            return new MpPlayRewardDelegate(this, getDelegateCallback());
        } else if (viewType == TYPE_MP_PLAY_PROGRESS) {
            return new MpPlayProgressDelegate(getDelegateCallback());
        } else if (viewType == TYPE_MP_PLAY_BATTLE) {
            return new MpPlayBattleDelegate(false, this, getDelegateCallback());
        }
        return null;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only for a GridLayoutManager; other managers keep their own
        // sizing.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new SlideSpanSizeLookup());
        }
        // The cast assumes margin layout params. The top margin places the list below the status
        // bar.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        marginLayoutParams.topMargin = DisplayUtils.getStatusBarHeight(context);
        recyclerView.setLayoutParams(marginLayoutParams);
    }


    public class SlideSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // Sizes are spans out of FULL_SPAN_COUNT; view types not listed take the full row.
            final int itemViewType = SlideBarAdapter.this.getItemViewType(position);
            int type = FULL_SPAN_COUNT;
            if (itemViewType == TYPE_TITLE || itemViewType == TYPE_MORE_BUTTON
                    || itemViewType == TYPE_MESSAGE_CENTER_ITEM || itemViewType == TYPE_TITLE_SHAREGAME) {
                //标题、更多、消息中心
                type = FULL_SPAN_COUNT;
            } else if (itemViewType == TYPE_ACTIVITY_LIST || itemViewType == TYPE_MESSAGE_CENTER) {
                //功能、游戏按钮
                type = THIRD_SPAN_COUNT;
            } else if (itemViewType == TYPE_ANCHOR_LOGIN || itemViewType == TYPE_ANCHOR_UNLOGIN) {
                // Anchor cells take half a row, two per row.
                type = HALF_SPAN_COUNT;
            } else if (itemViewType == TYPE_MORE) {
                type = FULL_SPAN_COUNT;
            } else if (itemViewType == TYPE_ACTIVITY) { //活动一行2条
                type = HALF_SPAN_COUNT;
            } else if (itemViewType == TYPE_ACTIVITY_STAR_VIP) {
                type = HALF_SPAN_COUNT;
            } else if (itemViewType == TYPE_TASK_SIGN_ITEM) {//签到
                type = FULL_SPAN_COUNT;
            }
            return type;
        }
    }

    public void onActivityPageChanged() {
        // Each click advances currentPage and marks the button selected once noMoreData reports
        // true; the next click returns to page 0. For example, if noMoreData is true at page 2,
        // clicks go 0 to 1, 1 to 2 (selected), then back to 0.
        if (activityList != null) {
            // Click statistics use the paging state from before the page changes.
            SlideBarStatisticsUtil.onMoreClick(activityList.getTotalSize(), activityList.noMoreData());
            // 已到最后一页时，再次点击回到第一页
            if (moreButtonEntity.isSelected) {
                activityList.currentPage = 0;
                moreButtonEntity.isSelected = false;
            }
            // 翻到下一页
            else {
                activityList.currentPage = activityList.currentPage + 1;
                moreButtonEntity.isSelected = activityList.noMoreData();
            }
            // Logs the entities now shown on the page.
            SlideBarStatisticsUtil.onActivitiesShow(activityList.getShowingList());
        }
        // Rebuilds even when there is no activity list.
        refreshItems();
    }

    public void setMicLinkActive(boolean sign) {
        // Rebuilds because this flag decides whether the function list is hidden.
        micLinkActive = sign;
        refreshItems();
    }

    public void setMickLinkEnabled(boolean sign) {
        micLinkEnabled = sign;
    }

    /**
     * Linear scan for the first anchor cell; returns -1 when the list has none.
     */
    public int findFirstAnchorPosition() {
        for (int p = 0; p < getItemCount(); p++) {
            final int type = getItemViewType(p);
            if (type == TYPE_ANCHOR_LOGIN || type == TYPE_ANCHOR_UNLOGIN) {
                return p;
            }
        }
        return -1;
    }

    /**
     * 如果活动列表存在此活动，获取该活动在活动列表的位置
     */
    public int indexOfActivity(SlideBarActivityEntity activityEntity) {
        // The index is within the whole activity list, not an adapter position. It is -1 for null
        // input, no data, or no match by equals.
        if (activityEntity != null && activityList != null && !activityList.isEmpty()) {
            return activityList.getWholeList().indexOf(activityEntity);
        } else {
            return -1;
        }
    }


    /**
     * 获取活动在侧边栏的banner名
     */
    public String getActivityBannerName(String defaultName) {
        // A configured name is used only when it is non-empty; otherwise the caller's default is
        // returned.
        return slideBarConfig != null && !TextUtils.isEmpty(slideBarConfig.activityBannerName)
                ? slideBarConfig.activityBannerName : defaultName;
    }

    public String getGameBannerName(String defaultName) {
        return slideBarConfig != null && !TextUtils.isEmpty(slideBarConfig.gameBannerName)
                ? slideBarConfig.gameBannerName : defaultName;
    }

    public String getRecommendBannerName(String defaultName) {
        return slideBarConfig != null && !TextUtils.isEmpty(slideBarConfig.recommendBannerName)
                ? slideBarConfig.recommendBannerName : defaultName;
    }

    /**
     * A later put for the same type replaces the earlier one.
     */
    public void putTitle(String title, int itemType) {
        titleNames.put(itemType, title);
    }

    public String getTitle(int type, String defaultTitle) {
        // A missing or empty entry falls back to defaultTitle; rebuildItems reads type 1 for the
        // function title.
        String title = titleNames.get(type);
        if (!TextUtils.isEmpty(title)) {
            defaultTitle = title;
        }
        return defaultTitle;
    }

    public boolean containsGameKey(String key) {
        // In star rooms any matching key counts; elsewhere a match counts only while mic link is
        // active. For example, a present key in a non-star room with micLinkActive false gives
        // false.
        if (gameList != null && gameList.size() > 0) {
            for (LiveRoomGameEntity entity : gameList) {
                if (liveRoomType == LiveRoomType.STAR) {
                    if (entity.key.equals(key)) {
                        return true;
                    }
                } else {
                    if (micLinkActive && entity.key.equals(key)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setMpPlayList(MpPlayListEntity entity, boolean fromSource) {
        // The list is rebuilt first, then the exposure events are logged.
        mpPlayList = entity;
        refreshItems();
        // Exposure is logged only for source updates, in the rooms where rebuildItems can show the
        // section. Each event depends only on its info being non-null, not on its validity.
        if (fromSource && !LiveRoomConfig.isSpecialRoom() && !LiveRoomConfig.isPlayingGame()
                && !LiveRoomConfig.isPkRoom() && !LiveRoomConfig.isPartyRoom() && liveRoomType != LiveRoomType.STAR && entity != null) {
            if (entity.battleInfo != null) {
                EventStatistics.onEvent(context, "fx_miniprogram_betgame_sidebar_expo");
            }
            if (entity.rewardInfo != null) {
                EventStatistics.onEvent(context, "fx_miniprogram_rewardgame_sidebar_expo");
            }
        }
    }

    @Override
    public boolean showMutexDialogIfNeeded(MpPlayListEntity.MpPlayInfo mpPlayInfo, Runnable afterCancel) {
        // Returns true when a dialog was shown; false lets the caller proceed.
        if (mpPlayList == null) {
            return false;
        }
        // Battle is checked before reward. The info being launched is skipped by reference, and
        // only an info with progress counts as a conflict. Battle orders are cancelled with type
        // 3, reward orders with their own type.
        if (mpPlayList.battleInfo != null && mpPlayList.battleInfo != mpPlayInfo && mpPlayList.battleInfo.progressInfo != null) {
            showMutexConfirmDialog(mpPlayList.battleInfo.progressInfo, 3, afterCancel);
            return true;
        }
        if (mpPlayList.rewardInfo != null && mpPlayList.rewardInfo != mpPlayInfo && mpPlayList.rewardInfo.progressInfo != null) {
            showMutexConfirmDialog(mpPlayList.rewardInfo.progressInfo, mpPlayList.rewardInfo.type, afterCancel);
            return true;
        }
        return false;
    }

    private void showMutexConfirmDialog(final MpPlayListEntity.ProgressInfo progressInfo, final int type, Runnable afterCancel) {
        String msg = null;
        // The message depends on the progress state: 1 offers to cancel; 2 warns of a charge and
        // names the step by type (3, 2 or 1, other types add nothing); 3 and any other state only
        // inform.
        switch (progressInfo.state) {
            case 1:
                msg = String.format("你已发起《%s》，取消后才能重新发起，确认取消吗？", progressInfo.appInfo.appName);
                break;
            case 2:
                String anchorName = "";
                if (type == 3) {
                    anchorName = "匹配成功";
                } else if (type == 2) {
                    anchorName = "主播已接单";
                } else if (type == 1) {
                    anchorName = "主播已抢单";
                }
                msg = String.format("你发起的《%s》已%s，需先取消才能发起，取消会扣费，确认取消吗？", progressInfo.appInfo.appName, anchorName);
                break;
            case 3:
            default:
                msg = String.format("你正在发起《%s》，不能重复发起", progressInfo.appInfo.appName);
                break;
        }
        DialogCallbacks.DialogClickListener dialogClickListener = new DialogCallbacks.DialogClickListener() {

            @Override
            public void onOKClick(final DialogInterface dialogInterface) {
                // State 3 only closes the dialog. Other states send the cancel request, which
                // needs the context to be an Activity.
                if (progressInfo.state == 3) {
                    dialogInterface.dismiss();
                } else {
                    new MpRewardApi().cancelRewardOrder((Activity) context, type, String.valueOf(progressInfo.uniqueId), new MpRewardApi.ActionCallback() {
                        @Override
                        public void onCancel() {
                            // On success the dialog closes and afterCancel runs, if one was given.
                            FxToast.show(context, "取消成功", 1);
                            dialogInterface.dismiss();
                            if (afterCancel != null) {
                                afterCancel.run();
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // On failure the returned message is shown and the dialog closes
                            // without running afterCancel.
                            FxToast.show(context, msg, 1);
                            dialogInterface.dismiss();
                        }
                    });
                    // Logged when the request is sent, before its result is known.
                    EventStatistics.onEvent(context, "fx_miniprogram_sidebar_mutex_click", "1");
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                // Declining logs value 0; confirming a cancel logs 1.
                dialog.cancel();
                EventStatistics.onEvent(context, "fx_miniprogram_sidebar_mutex_click", "0");
            }
        };
        // State 3 gets only a confirm label; other states offer cancel and keep buttons.
        DialogUtil.showDialog(context, "", msg, progressInfo.state == 3 ? "确定" : "取消", progressInfo.state == 3 ? "" : "不取消", true, dialogClickListener);
        // Exposure is logged each time the dialog is shown.
        EventStatistics.onEvent(context, "fx_miniprogram_sidebar_mutex_expo");
    }
}
