/*
 * Hosts a feed of dynamics whose behavior is chosen by the integer type argument read in onCreate.
 * It builds five delegates, registers them in the group supplied by the base class, and forwards
 * work to them. Most user actions arrive as Messages in handleMessage, where msg.what picks the
 * action and msg.obj carries the item, detail params, highlight info, song id list or layout
 * manager the action needs. Bus events from onEventMainThread are mostly passed straight to the
 * list delegate. The first load is gated by pageVisible, kugouId and the one-shot dataRequested
 * flag, and can come from onViewCreated, a visibility change or a user info update.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfo;
import com.zaltatro.fanxing.allinone.common.user.event.LoginStateEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserInfoEvent;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.CommentSyncEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.MusicPlayEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.stats.DynamicReporter;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.HighLightClickInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.DynamicDetailParams;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.CountSyncEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicsFeedbackEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicsDeleteEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicsRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.dynamics.delegate.CommentDialogDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsDelegateList;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsDetailDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsListDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsShortVideoDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.MvDynamicsDelegate;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsTextEvent;
import com.zaltatro.fanxing.modul.dynamics.model.IndexHolder;
import com.zaltatro.fanxing.modul.dynamics.model.ListQuery;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEventTracker;
import com.zaltatro.fanxing.modul.mainframe.helper.TabReselectListener;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.shortvideo.event.ShortVideoEvent;

import java.util.List;

/**
 * The annotation id is the same value onCreate falls back to for pageId when the arguments carry
 * no page_id.
 */
@PageInfoAnnotation(id = 124563951)
public class DynamicsFragment extends DynamicListFragment implements TabReselectListener {
    private CommentDialogDelegate commentInputDelegate;
    private MvDynamicsDelegate dynamicDelegate;
    /**
     * From the is_host argument; for types other than 1, 2 and 9 it becomes the owner flag when
     * opening short videos, and unless type is 1 it turns off the loading animation in
     * updateLoadingView.
     */
    private boolean isHost;
    private DynamicsDetailDelegate praiseDelegate;
    private View rootView;
    /**
     * Defaults to -1 when the argument is missing; the load paths treat only positive values as a
     * user to load, and user info and login events overwrite it.
     */
    private long kugouId;
    private boolean noPull;
    /**
     * Selects the feed variant: types 1, 2, 4 and 9 load only once the page is visible, any other
     * type loads as soon as kugouId is positive.
     */
    private int type;
    private int highLightFilter;
    private int pageId;
    /**
     * Last state passed to onVisibilityChanged; it starts false, so visibility-gated types cannot
     * load from onViewCreated before the first visibility change.
     */
    private boolean pageVisible;
    /**
     * Set when loadData first hands the root view to the list delegate and never cleared here, so
     * every later loadData call does nothing.
     */
    private boolean dataRequested;
    private DynamicsShortVideoDelegate likeDelegate;
    private DynamicsListDelegate listDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its Java default, so type is 0, kugouId is 0 rather
        // than -1, and pageId is 0 instead of the fallback.
        Bundle extra = getArguments();
        if (extra != null) {
            isHost = extra.getBoolean("is_host");
            kugouId = extra.getLong("kugouid", -1L);
            noPull = extra.getBoolean("no_pull");
            type = extra.getInt("type");
            highLightFilter = extra.getInt("high_light_filter");
            // containsKey is needed because getInt returns 0 for a missing key, which could not be
            // told apart from an explicit page id of 0.
            if (extra.containsKey("page_id")) {
                pageId = extra.getInt("page_id");
            } else {
                pageId = 124563951;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so later calls return the same view instead of inflating
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fx_dynamics_fragment, container, false);
            if (type == 1 || type == 2) {
                // Types 1 and 2 get a fully transparent background (color value 0).
                rootView.setBackgroundColor(0);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delegates must exist before loadDataIfNeeded runs, because loadData does nothing while
        // listDelegate is null.
        initDelegates();
        loadDataIfNeeded();
        updateLoadingView(getUserVisibleHint());
    }

    private void initDelegates() {
        listDelegate = new DynamicsListDelegate(this, isHost, kugouId, noPull, type, highLightFilter, pageId);
        // Only type 9 reads topic parameters; a missing content string becomes "" and missing ints
        // become 0.
        if (type == 9 && getArguments() != null) {
            Bundle bundle = getArguments();
            listDelegate.applyTopicParams(
                    bundle.getString("key_dynamic_topic_content", ""),
                    bundle.getInt("filter_type"),
                    bundle.getInt("show_type")
            );
        }
        dynamicDelegate = new MvDynamicsDelegate(this);
        likeDelegate = new DynamicsShortVideoDelegate(this);
        praiseDelegate = new DynamicsDetailDelegate(this, type);
        commentInputDelegate = new CommentDialogDelegate(this, type);

        DynamicsDelegateList mGroup = getDelegateGroup();
        mGroup.add(listDelegate);
        mGroup.add(dynamicDelegate);
        mGroup.add(likeDelegate);
        mGroup.add(praiseDelegate);
        mGroup.add(commentInputDelegate);
    }

    /**
     * Two rules: gated types need the page visible, and type 4 also needs a positive kugouId;
     * other types need only a positive kugouId. For example, type 4 with kugouId 0 never loads
     * here, while type 3 with kugouId 5 loads even when hidden.
     */
    private void loadDataIfNeeded() {
        if (type == 1
                || type == 2
                || type == 4
                || type == 9) {
            if (pageVisible && (type != 4 || kugouId > 0)) {
                loadData();
            }
        } else {
            if (kugouId > 0) {
                loadData();
            }
        }
    }

    private void loadData() {
        // The flag is set before calling the delegate, so the root view is handed over at most
        // once per fragment instance.
        if (!dataRequested && listDelegate != null) {
            dataRequested = true;
            listDelegate.onViewShown(rootView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The loading animation follows the hint as soon as the framework changes it.
        super.setUserVisibleHint(isVisibleToUser);
        updateLoadingView(isVisibleToUser);
    }

    /**
     * Acts only for non-host pages or the type 1 feed, and returns early when the delegate,
     * refresher or loading view is missing or the refresher has its loading view disabled.
     */
    private void updateLoadingView(boolean isVisibleToUser) {
        if (!isHost || type == 1) {
            if (listDelegate != null && listDelegate.getRefresher() != null) {
                FACommonLoadingView refreshLayout = listDelegate.getRefresher().getLoadingView();
                if (refreshLayout != null) {
                    if (!listDelegate.getRefresher().isLoadingViewEnabled()) {
                        return;
                    }
                    if (isVisibleToUser) {
                        // An animation already running is reset before startAnimation is called
                        // again.
                        if (refreshLayout.isAnimating()) {
                            refreshLayout.resetAnimation();
                        }
                        refreshLayout.startAnimation();
                    } else {
                        refreshLayout.stopAnimation();
                    }
                }
            }
        }
    }

    /**
     * Messages 17, 19 and 20 need no payload and return true; every other message returns false.
     * The rest first classify msg.obj into one of four payload kinds, then dispatch on msg.what
     * only when a payload kind matched or obj is a LinearLayoutManager.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 17) {
            onRefreshMessage();
            return true;
        }
        if (msg.what == 19) {
            listDelegate.followOfficial();
            return true;
        }
        if (msg.what == 20) {
            listDelegate.openOfficialPage();
            return true;
        }

        DynamicsDetailEntity.DynamicsItem item = null;
        DynamicDetailParams liveRoomEntity = null;
        HighLightClickInfo highLightInfo = null;
        List<Long> songIds = null;

        // The checks run in order and set at most one of the four locals; a List counts as song
        // ids only when it is non-empty and its first element is a Long.
        if (msg.obj != null && msg.obj instanceof DynamicsDetailEntity.DynamicsItem) {
            item = (DynamicsDetailEntity.DynamicsItem) msg.obj;
        } else if (msg.obj != null && msg.obj instanceof DynamicDetailParams) {
            liveRoomEntity = (DynamicDetailParams) msg.obj;
        } else if (msg.obj != null && msg.obj instanceof HighLightClickInfo) {
            highLightInfo = (HighLightClickInfo) msg.obj;
        } else if (msg.obj != null && msg.obj instanceof List && !((List<?>) msg.obj).isEmpty()
                && ((List<?>) msg.obj).get(0) instanceof Long) {
            songIds = (List<Long>) msg.obj;
        } else if (msg.what == 21 && msg.obj instanceof CommentAction) {
            CommentAction action = (CommentAction) msg.obj;
            if (commentInputDelegate != null) {
                commentInputDelegate.show(action);

                // arg1 is stored only for input-only actions with a positive value;
                // onEventMainThread(IndexHolder) later compares it with list indexes to scroll.
                if (!action.showComment && action.showInput && msg.arg1 > 0) {
                    commentInputDelegate.setPosition(msg.arg1);
                }
            }
            return false;
        }

        // A LinearLayoutManager payload lets case 23 through even though none of the four locals
        // is set.
        if (liveRoomEntity != null ||
                item != null ||
                highLightInfo != null ||
                songIds != null ||
                msg.obj instanceof LinearLayoutManager) {
            DynamicsDetailEntity.StarInfo starInfo = null;
            boolean isHostInner = false;
            // For types 1, 2 and 9 each item carries its own author, so starInfo and the owner
            // flag come from the item and stay null and false when obj was not an item; other
            // types share the list's single star info and the fragment's isHost.
            if (type == 1
                    || type == 2
                    || type == 9) {
                if (item != null) {
                    starInfo = item.starInfo;
                    // The owner flag is true when the item's kugouId equals the signed-in
                    // session's id.
                    isHostInner = item.kugouId == UserSession.getKugouId();
                }
            } else {
                if (listDelegate != null) {
                    starInfo = listDelegate.getStarInfo();
                }
                isHostInner = isHost;
            }

            switch (msg.what) {
                case 1:
                    likeDelegate.requestLike(item.shortVideoEntity.id, item.isLike, DynamicEventTracker.getSourceName(type));
                    break;
                case 2:
                    praiseDelegate.sendComment(item.kugouId, item.id, item.isLike, DynamicEventTracker.getSourceName(type));
                    break;
                case 3:
                    dynamicDelegate.submitMvAction(item.mv.mvId, item.isLike, DynamicEventTracker.getSourceName(type));
                    break;
                case 4:
                    // The item view is found by its tag item.id; when it is not found, a null
                    // image container is passed on and arg1 is forwarded unchanged.
                    View targetView = listDelegate.findItemViewByTag(item.id);
                    View imageContainer = targetView != null ?
                            targetView.findViewById(R.id.fa_dynamics_item_multi_imageview) : null;
                    praiseDelegate.showImages(starInfo, item, msg.arg1, imageContainer);
                    break;
                case 5:
                    likeDelegate.openShortVideo(item, isHostInner, starInfo, listDelegate.getDetailEntity(), type);
                    break;
                case 6:
                    // Falls back to user id 0 when no star info was resolved, for example for
                    // types 1, 2 and 9, where starInfo comes only from an item and a song-id
                    // message carries none.
                    dynamicDelegate.enterMv(songIds, msg.arg1,
                            starInfo != null ? starInfo.userId : 0L);
                    break;
                case 7:
                    dynamicDelegate.sendMvComment(item, msg.arg1);
                    break;
                case 8:
                    praiseDelegate.replyComment(item, item.kugouId, msg.arg1);
                    break;
                case 9:
                    likeDelegate.openShortVideoWithReply(item, isHostInner, starInfo, listDelegate.getDetailEntity(), msg.arg1);
                    break;
                case 10:
                    // arg1 is read as a boolean flag, true only when it equals 1.
                    listDelegate.showMoreDialog(item, msg.arg1 == 1);
                    break;
                case 11:
                    praiseDelegate.onItemUpdated(item);
                    break;
                case 13:
                    enterLiveRoom(item);
                    break;
                case 14:
                    onAvatarClick(item);
                    break;
                case 15:
                    enterVlogPage(highLightInfo);
                    break;
                case 16:
                    listDelegate.toggleFollow(item);
                    break;
                case 18:
                    listDelegate.togglePublish(item);
                    break;
                case 22:
                    listDelegate.loadMoreItems(item);
                    break;
                case 23:
                    listDelegate.onEventMoreDynamicListShow((LinearLayoutManager) msg.obj);
                    break;
                case 24:
                    listDelegate.replyToSong(item, item.kugouId, msg.arg1);
                    break;
                case 25:
                    listDelegate.replyToSongSheet(item, item.kugouId, msg.arg1);
                    break;
                case 26:
                    listDelegate.replyToRadio(item, item.kugouId, msg.arg1);
                    break;
                case 27:
                    // Case 27 takes its data only from the DynamicDetailParams payload and passes
                    // on the params' ownership, guard and follow flags.
                    DynamicDetailActivity.start(getContext(), type,
                            liveRoomEntity.item, liveRoomEntity.starInfo,
                            liveRoomEntity.isOwner, liveRoomEntity.isGuard,
                            liveRoomEntity.isFollowed);
                    break;
                default:
                    break;
            }
        }
        // Every dispatched action still reports the message as not handled.
        return false;
    }

    /**
     * Message 17 only hands off to LoginNavigator with the current activity.
     */
    private void onRefreshMessage() {
        LoginNavigator.navigate(activity);
    }

    private void enterVlogPage(HighLightClickInfo info) {
        if (info != null) {
            LoginNavigator.openVlog(activity, info.id, info.kugouId, info.liveStatus, info.userLogo, info.vlogTitle, info.vlogTime, info.isFollowList);
        }
    }

    /**
     * Uses the item's author for types 1, 2 and 9 and the list's star info otherwise, and does
     * nothing when either the item or the resolved star info is null.
     */
    public void enterLiveRoom(DynamicsDetailEntity.DynamicsItem item) {
        if (item != null) {
            DynamicsDetailEntity.StarInfo starInfo = (type == 1 || type == 2 || type == 9) ?
                    item.starInfo : listDelegate.getStarInfo();

            if (starInfo != null) {
                // Types other than 1 and 2 keep refer 0 and a null source key.
                int refer = 0;
                Source key = null;

                // Type 1 is the follow tab, type 2 the hot tab
                if (type == 1) {
                    refer = AdapterConfig.isReferDisabled() ? 0 : 2110;
                    key = Source.FX_APP_DYNAMIC_FOLLOW_TAB;
                } else if (type == 2) {
                    refer = AdapterConfig.isReferDisabled() ? 0 : 2111;
                    key = Source.FX_APP_DYNAMIC_HOT_TAB;
                }

                // contentType 3 overrides the tab refer: type 1 with contentType 3 enters with
                // 1301 instead of 2110, still tagged with the follow-tab source; when refers are
                // disabled every branch yields 0.
                refer = (item.contentType == 3) ? (AdapterConfig.isReferDisabled() ? 0 : 1301) : refer;

                // The room list entity is built from the star's kugouId, roomId, an empty string
                // and nickName.
                FALiveRoomRouter.obtain()
                        .setFAKeySource(key)
                        .setLiveRoomListEntity(
                                LiveRoomListBuilder.build(
                                        starInfo.kugouId,
                                        starInfo.roomId, "",
                                        starInfo.nickName
                                )
                        )
                        .setRefer(refer)
                        .enter(activity);
            }
        }
    }

    public void onAvatarClick(DynamicsDetailEntity.DynamicsItem item) {
        if (item != null) {
            // As in enterLiveRoom, type 9 also takes star info from the item here.
            DynamicsDetailEntity.StarInfo starInfo = (type == 1
                    || type == 2
                    || type == 9) ? item.starInfo : listDelegate.getStarInfo();

            if (starInfo != null) {
                // liveStatus 1, 2 and 3 take the room path with the same refer rules as
                // enterLiveRoom; any other value, including 0, opens the profile by userId.
                if (starInfo.liveStatus == 1 || starInfo.liveStatus == 2 || starInfo.liveStatus == 3) {
                    // Each branch reports a distinct event with the item and the type-derived
                    // statistics source before navigating.
                    DynamicReporter.onEvent(activity, "fx_dynamics_content_avatar_click_enterroom", AppConfig2.getReportConfig(), item, getStatisticsSource());

                    int refer = 0;
                    Source key = null;
                    if (type == 1) {
                        refer = AdapterConfig.isReferDisabled() ? 0 : 2110;
                        key = Source.FX_APP_DYNAMIC_FOLLOW_TAB;
                    } else if (type == 2) {
                        refer = AdapterConfig.isReferDisabled() ? 0 : 2111;
                        key = Source.FX_APP_DYNAMIC_HOT_TAB;
                    }

                    refer = (item.contentType == 3) ? (AdapterConfig.isReferDisabled() ? 0 : 1301) : refer;

                    FALiveRoomRouter.obtain()
                            .setFAKeySource(key)
                            .setLiveRoomListEntity(
                                    LiveRoomListBuilder.build(
                                            starInfo.kugouId,
                                            starInfo.roomId, "",
                                            starInfo.nickName
                                    )
                            )
                            .setRefer(refer)
                            .enter(activity);
                } else {
                    DynamicReporter.onEvent(activity, "fx_dynamics_content_avatar_click_enter_userinfo", AppConfig2.getReportConfig(), item, getStatisticsSource());
                    LoginNavigator.openUserInfo(activity, starInfo.userId);
                }
            }
        }
    }

    /**
     * Both avatar events derive their source from type through DynamicReporter.
     */
    private int getStatisticsSource() {
        return DynamicReporter.convertSourceType(type);
    }

    @Override
    protected void onUserInfoChanged(UserInfo userInfo) {
        // Ignored until delegates exist, and for a null user or a non-positive id.
        if (listDelegate != null && userInfo != null && userInfo.getKugouId() > 0) {
            kugouId = userInfo.getKugouId();
            // Types 1 and 2 list for the signed-in session user; other types list for the user
            // whose info arrived. setMine is true only for other types when that user is the
            // logged-in one.
            listDelegate.setUserId(type == 1 || type == 2 ?
                    UserSession.getKugouId() : userInfo.getKugouId());
            listDelegate.setMine(
                    type != 1 &&
                            type != 2 &&
                            UserSession.isLoggedIn() &&
                            UserSession.getKugouId() == userInfo.getKugouId()
            );

            // Loads for any type while visible; after the first request loadData's flag turns this
            // into a no-op.
            if (pageVisible) {
                loadData();
            }
            updateLoadingView(getUserVisibleHint());
        }
    }

    @Override
    protected void onPageResumed() {
        // Recomputes the mine flag from the stored kugouId, since the session may have changed
        // while paused, then asks the list to refresh.
        if (pageVisible && listDelegate != null) {
            listDelegate.setMine(
                    type != 1 &&
                            type != 2 &&
                            UserSession.isLoggedIn() &&
                            UserSession.getKugouId() == kugouId
            );
            listDelegate.setRefreshing(true);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Repeats of the current state return here, so loading and delegate updates happen only on
        // real transitions.
        if (pageVisible == isVisibleToUser) {
            return;
        }
        pageVisible = isVisibleToUser;

        if (isVisibleToUser) {
            // Same gate as the visible branch of loadDataIfNeeded; other types are not loaded from
            // here.
            if (type == 1
                    || type == 2
                    || type == 4
                    || type == 9) {
                if (type != 4 || kugouId > 0) {
                    loadData();
                }
            }
            // Runs on each hidden-to-visible transition, re-attaching the comment delegate to the
            // current activity.
            refreshTopic();
        }

        if (listDelegate != null) {
            listDelegate.setVisibleState(isVisibleToUser);
            updateLoadingView(isVisibleToUser);
        }
    }

    public void refreshTopic() {
        if (commentInputDelegate != null) {
            commentInputDelegate.attachActivity(activity);
        }
    }

    /**
     * These bus events are forwarded unchanged to the list delegate.
     */
    public void onEventMainThread(DynamicsDeleteEvent event) {
        listDelegate.onEventMainThread(event);
    }

    public void onEventMainThread(DynamicsTextEvent event) {
        listDelegate.onEventMainThread(event);
    }

    public void onEventMainThread(CommentSyncEvent event) {
        listDelegate.onEventMainThread(event);
    }

    public void onEventMainThread(ListQuery query) {
        listDelegate.onEventMainThread(query);
    }

    public void onEventMainThread(IndexHolder indexHolder) {
        // Acts only while the comment input is shown without the dialog and both the event index
        // and the stored position are positive.
        if (indexHolder != null && indexHolder.index > 0 && commentInputDelegate != null && !commentInputDelegate.isDialogShowing() && commentInputDelegate.isInputShowing()) {
            int pos = commentInputDelegate.getPosition();
            if (pos > 0) {
                // Keeps the row under the open input aligned: stored position 12 and index 8 give
                // scrollBy(4) and store 8, so a repeat event with index 8 then scrolls by 0.
                int dis = pos - indexHolder.index;
                if (listDelegate != null) {
                    listDelegate.scrollBy(dis);
                    commentInputDelegate.setPosition(indexHolder.index);
                }
            }
        }
    }

    public void onEventMainThread(DynamicsFeedbackEvent event) {
        listDelegate.onEventMainThread(event);
    }

    public void onEventMainThread(LikeStateEvent event) {
        listDelegate.onEventMainThread(event);
    }

    @Override
    public void onEventMainThread(LoginStateEvent event) {
        // Only types 1 and 2 follow the session user, so only they adopt the new session id and
        // pass the event on; other types ignore it.
        if (type == 1 || type == 2) {
            kugouId = UserSession.getKugouId();

            if (listDelegate != null) {
                listDelegate.onEventMainThread(event);
            }
        }
    }

    @Override
    public void onEventMainThread(UserInfoEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    public void onEventMainThread(FollowEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    public void onEventMainThread(ShortVideoEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    public void onEventMainThread(MusicPlayEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    public void onEventMainThread(PlayerStateEvent event) {
        // Invalid events are dropped; state 1 marks video as playing and any other state as not
        // playing.
        if (event != null && event.valid && listDelegate != null) {
            listDelegate.setVideoPlaying(event.state == 1);
        }
    }

    public void onEventMainThread(CountSyncEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    public void onEventMainThread(DynamicsDetailEntity.MessageEntranceEntity event) {
        // Only the type 1 feed forwards the entrance to the list, but any type reports the
        // reminder statistic while visible with a positive amount, sent as a string.
        if (type == 1) {
            listDelegate.onEventMainThread(event);
        }
        if (pageVisible && event.amount > 0) {
            Statistics.onEvent(getActivity(), "fx_dynamics_interactive_massages_remind_show", String.valueOf(event.amount));
        }
    }

    public void onEventMainThread(DynamicsRefreshEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPullRefresh() {
        // Pull refresh only resets types 1 and 2 to the top; other types ignore it.
        if (type == 1 || type == 2) {
            if (listDelegate != null) {
                listDelegate.refreshToTop();
            }
        }
    }

    @Override
    public void prepareData() {
        // Types 1, 2 and 3 scroll to the top here; reloadList below does the same for any type.
        if (type == 1 ||
                type == 2 ||
                type == 3) {
            if (listDelegate != null) {
                listDelegate.scrollToTop();
            }
        }
    }

    public void reloadList() {
        if (listDelegate != null) {
            listDelegate.scrollToTop();
        }
    }

    public void setSortType(int sortType) {
        if (listDelegate != null) {
            // The sort value is passed through unchanged as the list's filter type, and is dropped
            // while delegates do not exist.
            listDelegate.setFilterType(sortType);
        }
    }
}
