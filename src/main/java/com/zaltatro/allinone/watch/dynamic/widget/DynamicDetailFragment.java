/*
 * Shows the detail page of one dynamic (a feed post) and keeps it in step with the rest of the
 * app. onCreate takes either a complete item and star info from the arguments or, for message-list
 * opens, only an id; onViewCreated then always calls loadDetail. showContent runs once: it creates
 * the presenters, inflates the content layout chosen by contentType, binds all data and runs the
 * requested first action. Later successful loads merge only live status, follow and image-privacy
 * fields into the shown item. Likes, comments, gifts, red packets, follows and publish state go
 * through presenters and protocol calls, and the onEventMainThread handlers update item and rebind
 * the matching views when counts or flags change elsewhere.
 */
package com.zaltatro.allinone.watch.dynamic.widget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.adapter.DynamicsFeedAdapter;
import com.zaltatro.allinone.watch.dynamic.adapter.MoreVideoAdapter;
import com.zaltatro.allinone.watch.dynamic.card.ActionListenerRegistry;
import com.zaltatro.allinone.watch.dynamic.card.CommentPresenter;
import com.zaltatro.allinone.watch.dynamic.card.DynamicDeleteMenu;
import com.zaltatro.allinone.watch.dynamic.card.DynamicImageDelegate;
import com.zaltatro.allinone.watch.dynamic.card.DynamicLifecycleListener;
import com.zaltatro.allinone.watch.dynamic.card.DynamicLikeDelegate;
import com.zaltatro.allinone.watch.dynamic.card.DynamicGiftListDelegate;
import com.zaltatro.allinone.watch.dynamic.card.GiftPanel;
import com.zaltatro.allinone.watch.dynamic.card.RedPacketPresenter;
import com.zaltatro.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackTypeEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGiftRankSimpleEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.allinone.watch.dynamic.event.ClosePageEvent;
import com.zaltatro.fanxing.modul.dynamics.event.GiftCountEvent;
import com.zaltatro.allinone.watch.dynamic.event.RedPacketEvent;
import com.zaltatro.allinone.watch.dynamic.helper.DislikeHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicDetailStatHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicEventHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicEvents;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicFeedbackHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicStatHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsNavigator;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsTextHelper;
import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;
import com.zaltatro.allinone.watch.dynamic.helper.RedPacketAction;
import com.zaltatro.fanxing.allinone.common.utils.span.SpannableHelper;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicDetailRequester;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicPublishProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicToppingApi;
import com.zaltatro.allinone.watch.dynamic.protocol.FollowProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.MoreDynamicsProtocol;
import com.zaltatro.allinone.watch.dynamic.shineview.ShineButton;
import com.zaltatro.allinone.watch.dynamic.ui.DynamicDetailMoreRecyclerView;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.skinpro.manager.SkinColorManager;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.tracker.ApmTracker;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bus.EventBus2;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FollowBiReporter;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.NoneNullArrayList;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.widget.span.ChatMessageFilter;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.VideoPlayerView;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStateEvent;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.guard.entity.MoreDynamicsEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeChangedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RichTextHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicCountEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicCounterEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicRemovedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicStatusEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicTopEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.PrivilegeHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;
import com.zaltatro.fanxing.allinone.watch.song.DynamicsEntryHelper;
import com.zaltatro.fanxing.allinone.watch.song.SongEntryHelper;
import com.zaltatro.fanxing.allinone.watch.song.SongStateEvent;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.entity.HighLightDetailEntity;
import com.zaltatro.fanxing.dynamics.event.CommentCountEvent;
import com.zaltatro.fanxing.dynamics.event.LikeEvent;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.dynamics.DynamicTipHelper;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsViewPageDelegate;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicDetailEntityV2;
import com.zaltatro.fanxing.modul.mainframe.delegate.MainFrameDelegate;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetManager;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.allinone.common.download.DownloadEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 动态详情
 */
@PageInfoAnnotation(id = 885474215)
public class DynamicDetailFragment extends BaseFragment implements View.OnClickListener, DynamicDetailMoreRecyclerView.TouchListener {
    private int unusedIndex = 0;
    /**
     * View fields are looked up in bindViews, which only showContent calls, so they stay null
     * until the content has been shown once.
     */
    public ImageView coverView;
    public ImageView vipIcon;
    public ImageView officialIcon;
    public ImageView likeIcon;
    public ImageView shareIcon;
    public ImageView sendGiftIcon;
    public TextView contentText;
    public TextView nickNameText;
    public TextView timeText;
    public TextView commentCountText;
    public TextView likeCountText;
    /**
     * Follow button, or the publish button when dynamicType is 5; bindFollowButton and
     * updatePublishText set its text, colors and visibility.
     */
    public TextView actionButton;
    public TextView giftCountText;
    public TextView giftCountLabel;
    public RelativeLayout nameLayout;
    public RelativeLayout avatarLayout;
    /**
     * Kept non-clickable in bindViews; the like-area and like-count handlers reveal it and call
     * performClick, and its check-change listener in bindDetail sends the like request.
     */
    public ShineButton likeButton;
    /**
     * Animated ring shown by setIconState while the star is live or a party room is running, and
     * stopped and hidden by hideLoadingIndicator.
     */
    public RipperAnimationView ripperView;
    private ImageView playIcon;
    /**
     * Opens the comment input with open type 2; commentView does the same with open type 1, so the
     * chat click event can tell them apart.
     */
    public View chatView;
    public View commentView;
    public ImageView avatarView;
    /**
     * Dimmed to 0.3 alpha by updateGiftState when a signed-in user may not send gifts; its taps go
     * through onClick with reason 2.
     */
    public View giftButton;
    /**
     * Hidden unless the gift rank has a gift count above zero; tapping it opens the gift list.
     */
    public View giftRankLayout;
    /**
     * Header of the more-videos strip; refreshMoreVideos hides it when the item has no more
     * videos, and its click toggles the strip.
     */
    public RelativeLayout moreLayout;
    public TextView moreText;
    /**
     * Horizontal strip of the star's other videos inside moreLayout; this fragment is its
     * TouchListener, and onMove and onRelease pass drag state to DynamicsNavigator.
     */
    public DynamicDetailMoreRecyclerView moreList;
    public LinearLayoutManager moreLayoutManager;
    /**
     * Created on the first expand that has items, and emptied with setData(null) each time
     * refreshMoreVideos runs.
     */
    public MoreVideoAdapter moreAdapter;

    /**
     * Root of the inflated layout; every view lookup in this class goes through it.
     */
    private View rootView;

    /**
     * The dynamic on display. It comes from the arguments or, for message-list opens, from the
     * first successful loadDetail; most bind and click code reads it without a null check, so
     * those paths must run only after it is set.
     */
    private DynamicsDetailEntity.DynamicsItem item;
    /**
     * Author of the dynamic. loadDetail later overwrites only its live status and room title, so
     * other fields keep the values from the first load or the arguments.
     */
    private DynamicsDetailEntity.StarInfo starInfo;
    /**
     * Opens the comment input. showMoreState posts it with a 500 ms delay for firstAction 4, and
     * finishIfNeeded, openComment and onDestroy remove it, so it cannot fire after the input was
     * opened by hand or after the page is gone.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            openComment(1);
        }
    };

    /**
     * Comment to show first, read from FIRST_SHOW_COMMENT on message-list opens and handed to the
     * comment pager; null otherwise.
     */
    private DynamicsCommentListEntity.DynamicsCommentEntity firstComment;
    /**
     * Delayed red packet comment step: onRedPacketClick posts it 500 ms later when called in
     * delayed mode from firstAction 3, and onDestroy removes it.
     */
    private Runnable commentRunnable = new Runnable() {
        @Override
        public void run() {
            finishIfNeeded();
        }
    };

    /**
     * Becomes true once showContent has run. It stops a second showContent, tells loadDetail
     * whether to replace or merge data, and lets several event handlers ignore events that arrive
     * before the views exist.
     */
    private boolean contentShown = false;
    /**
     * True when the page was opened with only a dynamic id; content then waits for the first
     * detail response, and pageDelegate.refresh is called after binding.
     */
    private boolean fromMsgList = false;
    /**
     * Id of the shown dynamic; starts empty and is filled from DYNAMIC_ID, from item.id in
     * initFromBundle, or from the first load.
     */
    private String dynamicId = "";
    /**
     * Author id sent with dynamicId on every detail request; comes from STAR_KUGOU_ID or starInfo,
     * and is 0 when a message-list open omits it.
     */
    private long starKugouId;
    /**
     * Where the dynamic was opened from, read from DYNAMIC_TYPE with 1 as default. It picks
     * publish versus follow for the action button (5), the push flag and show-event code (11),
     * room entry codes, and which types allow avatar entry.
     */
    private int dynamicType;
    /**
     * Kind of content, copied from item.contentType; it selects the stub layout, the holder class,
     * the like request and the comment type. Stays 1 (the image layout) until an item is known.
     */
    private int contentType = 1;
    /**
     * Action to run right after the first showContent, read from FIRST_ACTION; only initFromBundle
     * sets it, so message-list opens keep 0 and run none.
     */
    private int firstAction;
    private int formSource;
    /**
     * True when the signed-in user is the author. It hides dislike, turns report into delete,
     * skips photo-visit statistics and lifts the private-image lock in bindImages.
     */
    private boolean isHost;
    /**
     * Fan flag of the viewer; chooses between the guard and non-guard photo statistics keys and is
     * copied into detailEntity.
     */
    private boolean isIdolFans;

    /**
     * Full-screen loading layer shown only before the first content; after contentShown, failed
     * refreshes leave the old content on screen.
     */
    private RelativeLayout loadingView;
    private RelativeLayout errorView;

    /**
     * Comment pager delegate built in initSenders; it also receives like and comment counts so its
     * tabs match the header.
     */
    private DynamicsViewPageDelegate pageDelegate;

    /**
     * Three avatar slots for the top gift senders; updateGiftRank fills as many as there are users
     * and hides the rest.
     */
    public ImageView[] giftAvatars = new ImageView[3];
    /**
     * Last gift rank passed to updateGiftRank. On the first bindData it is still null, so the rank
     * layout starts hidden until giftSender reports a rank.
     */
    private DynamicGiftRankSimpleEntity giftRankEntity;

    /**
     * Whether a gift may be sent, set by updateGiftState; onGiftClick checks it to choose between
     * opening the panel and showing a not-allowed toast.
     */
    private boolean canSendGift = false;

    /**
     * Spins the loading arrow while more videos are fetched; canceled at the start of
     * setMoreExpanded and in onDestroy because it repeats without end.
     */
    private ObjectAnimator loadingAnimator;

    /**
     * Sends the comment that goes with a red packet: it cancels the pending comment opener, builds
     * a CommentAction from item and starInfo via DynamicsFeedAdapter.create, and passes it to
     * commentSender when both exist. Reached from commentRunnable, onRedPacketClick and a
     * successful grab.
     */
    private void finishIfNeeded() {
        ThreadHelper.removeCallbacks(loadRunnable);
        CommentAction action = DynamicsFeedAdapter.create(item, starInfo);
        if (action != null) {
            if (commentSender != null) {
                commentSender.send(action);
            }
        }
    }

    /**
     * rootView is kept because every later lookup goes through it; inflating with a null parent
     * means the layout root gets no layout params from the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.dynamic_detail_fragment, null);
        return rootView;
    }

    /**
     * The loading and error views must be found before showContent hides them and loadDetail shows
     * them. loadDetail runs even when content was already shown from the arguments, so live
     * status, follow state and image privacy are refreshed from the server.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AdapterBase.isAppTypeOne()) {
            UserSession.attach(getActivity());
        }
        initTitleBar();
        loadingView = rootView.findViewById(R.id.loading_view);
        errorView = rootView.findViewById(R.id.error_view);
        errorView.setOnClickListener(this);
        loadingView.setOnClickListener(this);

        // With a full item in the arguments the page is drawn at once; message-list opens wait for
        // loadDetail to call showContent.
        if (!fromMsgList) {
            showContent();
        }
        loadDetail(dynamicId, starKugouId);
    }

    /**
     * Arguments decide the start mode: from the message list only the id, star id, first tab and
     * first comment are read; otherwise initFromBundle reads the complete item and star info.
     * dynamicType is read first because initFromBundle uses it for the push flag.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dynamicType = getArguments().getInt("DYNAMIC_TYPE", 1);
            formSource = getArguments().getInt("FORM_SOURCE", 1);
            fromMsgList = getArguments().getBoolean("IS_FROM_MSG_LIST", false);
            if (fromMsgList) {
                dynamicId = getArguments().getString("DYNAMIC_ID");
                starKugouId = getArguments().getLong("STAR_KUGOU_ID", 0L);
                firstTab = getArguments().getInt("FIRST_SHOW_TAB", 0);
                firstComment = (DynamicsCommentListEntity.DynamicsCommentEntity) getArguments().getSerializable("FIRST_SHOW_COMMENT");
            } else {
                initFromBundle(getArguments());
            }
        }
    }

    /**
     * Builds the page once. The order matters: initSenders needs item and the root views,
     * bindViews inflates the content stub and sets currentHolder, bindData uses both, playVideo
     * needs the video holder, and showMoreState runs the first action only after the presenters it
     * calls exist.
     */
    private void showContent() {
        if (contentShown) {
            return;
        }
        contentShown = true;
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        initSenders();
        bindViews();
        bindData();
        playVideo();
        if (fromMsgList) {
            // Only message-list opens refresh the comment pager at this point.
            pageDelegate.refresh();
        }
        showMoreState();

        // The show event reports 10 for dynamicType 11 and 9 for every other type.
        DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_content_show",
                AppConstants.getPageId(), item, dynamicType == 11 ? 10 : 9);
    }

    /**
     * Runs the automatic action asked for by firstAction: 1 opens the gift panel with reason 5, 2
     * the red packet list, 3 the red packet flow in delayed mode, 4 the comment input after 500
     * ms, 5 the song, 6 the star's room; 0 and any other value do nothing.
     */
    private void showMoreState() {
        switch (firstAction) {
            case 1:
                onGiftClick(5);
                break;

            case 2:
                openRedPacket(RedPacketAction.FETCH_LIST);
                break;

            case 3:
                onRedPacketClick(true);
                break;

            case 4:
                ThreadHelper.postDelayed(loadRunnable, 500L);
                break;

            case 5:
                onSongClick();
                break;

            case 6:
                jumpToStarRoom();
                break;

            default:
                break;
        }
    }

    /**
     * Sets the fixed title text, wires the more and back buttons, and on app type one pads the
     * title bar for the status bar.
     */
    private void initTitleBar() {

        TextView titleView = rootView.findViewById(R.id.title_text);
        titleView.setText("\u52a8\u6001\u8be6\u60c5");

        ImageView moreView = rootView.findViewById(R.id.title_more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showMoreDialog returns early until contentShown, so taps during loading only
                // send the click event.
                showMoreDialog();
                DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_more_click", item, 5);
            }
        });

        View backView = rootView.findViewById(R.id.title_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does nothing once isHostInvalid reports true, so onBackPressed is not
                // called on a host that is going away.
                if (!isHostInvalid()) {
                    getActivity().onBackPressed();
                }
            }
        });

        if (AdapterBase.isAppTypeOne()) {
            DisplayUtils.fitStatusBar(rootView.findViewById(R.id.title_bar), getContext());
        }
    }

    /**
     * True while a detail request is in flight; every callback clears it first, so a later
     * loadDetail can start again even when the host has become invalid.
     */
    private boolean isRequesting = false;

    /**
     * Fetches the dynamic by id and star id. Before content is shown it puts up the loading layer,
     * even when a request is already running and the call returns early. The first success fills
     * item and starInfo and calls showContent; later successes merge selected fields into the item
     * already shown.
     */
    private void loadDetail(final String id, long kugouId) {
        if (!contentShown) {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        DynamicDetailRequester.request(id, kugouId, new DynamicDetailRequester.Callback() {
            @Override
            public void onSuccess(DynamicDetailEntityV2 detail, boolean hasHighLightDetail) {
                isRequesting = false;
                if (isHostInvalid() || detail == null) {
                    return;
                }
                if (!contentShown) {
                    item = detail;
                    if (item != null) {
                        item.isFromPush = dynamicType == 11 ? 1 : 0;
                        starInfo = detail.starInfo;
                        starKugouId = starInfo.kugouId;
                        dynamicId = item.id;
                        // isHost is computed from the session here because message-list opens
                        // carry no IS_HOST argument. Example: signed in with id 42 and
                        // starInfo.kugouId 42 gives true; signed out gives false whatever the ids
                        // are.
                        isHost = UserSession.isLogin() && UserSession.getKugouId() == starKugouId;
                        isIdolFans = item.isIdolFans == 1;
                        contentType = item.contentType;
                        showContent();

                        // Posted after showContent because the RedPacketEvent handler in this
                        // fragment drops events until contentShown is true.
                        if (contentType == 9 && item.redPacket != null) {
                            EventBus2.getDefault().post(
                                    new RedPacketEvent(dynamicId, item.redPacket, true));
                        }
                    }
                } else {
                    // Merge path: live status, room title and the follow flag are taken for every
                    // type, plus images and privacy fields for image dynamics, which bindImages
                    // then redraws; everything else in the shown item stays as first loaded.
                    starInfo.liveStatus = detail.starInfo.liveStatus;
                    starInfo.roomTitle = detail.starInfo.roomTitle;
                    item.followed = detail.followed;
                    if (contentType == 1) {
                        item.imgs = detail.imgs;
                        isIdolFans = detail.isIdolFans == 1;
                        item.isIdolFans = detail.isIdolFans;
                        item.hasPriority = detail.hasPriority;
                        item.intimacyLevel = detail.intimacyLevel;
                        bindImages();
                    } else if (contentType == 9 && detail.redPacket != null) {
                        EventBus2.getDefault().post(
                                new RedPacketEvent(dynamicId, detail.redPacket, true));
                    }
                    bindFollowButton();
                    bindStarState();
                }
            }

            @Override
            public void onFail(int code, String message) {
                isRequesting = false;
                if (isHostInvalid()) {
                    return;
                }
                if (!TextUtils.isEmpty(message)) {
                    FxToast.showText(FanxingAppFacade.getContext(), message, 0, 1);
                }
                // A deleted dynamic is announced with DynamicRemovedEvent, which this fragment
                // also handles by finishing the activity; other failures show the error layer only
                // if nothing has been shown yet.
                if (code == DynamicDetailRequester.CODE_DELETED) {
                    EventBus2.getDefault().post(new DynamicRemovedEvent(id));
                } else if (!contentShown) {
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetworkError() {
                isRequesting = false;
                if (isHostInvalid() || contentShown) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        }, true);
    }

    /**
     * Finishes the host activity when any sender reports this dynamic as removed, including
     * loadDetail's own failure path for deleted dynamics.
     */
    public void onEventMainThread(DynamicRemovedEvent event) {
        if (event == null || isHostInvalid()) {
            return;
        }
        if (dynamicId != null && dynamicId.equals(event.dynamicId)) {
            getActivity().finish();
        }
    }

    /**
     * Stores the rank and shows the layout only when giftNum is above zero. Slot i is filled when
     * users has more than i entries, so with two users slots 0 and 1 show 85x85 circle avatars and
     * slot 2 is hidden; with no users all three are hidden.
     */
    private void updateGiftRank(DynamicGiftRankSimpleEntity entity) {
        giftRankEntity = entity;
        if (giftRankEntity != null && giftRankEntity.giftNum > 0) {
            giftRankLayout.setVisibility(View.VISIBLE);
            giftCountText.setText(getActivity().getString(R.string.gift_rank_count, NumberFormatUtils.formatCount((long) giftRankEntity.giftNum)));
            updateGiftLabel();
            for (int i = 0; i < 3; i++) {
                if (giftRankEntity.users != null && giftRankEntity.users.size() > i) {
                    String url = giftRankEntity.users.get(i).userLogo;
                    ImageLoader.with(getActivity()).circle().placeholder(R.drawable.avatar_default)
                            .load(ImageUrlHelper.sized(url, "85x85")).into(giftAvatars[i]);
                    giftAvatars[i].setVisibility(View.VISIBLE);
                } else {
                    giftAvatars[i].setVisibility(View.GONE);
                }
            }
        } else {
            giftRankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every header and footer view. The content stub is inflated first so currentHolder
     * exists before bindData and playVideo use it, and the like button is made non-clickable so
     * taps reach it only through the handlers in bindDetail.
     */
    private void bindViews() {
        ViewStub stub = rootView.findViewById(R.id.content_stub);
        initContentView(stub);

        avatarView = rootView.findViewById(R.id.avatar);
        vipIcon = rootView.findViewById(R.id.singer_icon);
        coverView = rootView.findViewById(R.id.cover);
        officialIcon = rootView.findViewById(R.id.official_icon);
        sendGiftIcon = rootView.findViewById(R.id.send_gift_icon);
        sendGiftIcon.setOnClickListener(this);
        nickNameText = rootView.findViewById(R.id.nick_name);
        timeText = rootView.findViewById(R.id.time);
        contentText = rootView.findViewById(R.id.content_text);
        commentCountText = rootView.findViewById(R.id.comment_count);
        giftCountLabel = rootView.findViewById(R.id.gift_count);
        likeCountText = rootView.findViewById(R.id.like_count);
        likeButton = rootView.findViewById(R.id.like_button);
        likeButton.setClickable(false);
        likeIcon = rootView.findViewById(R.id.like_icon);
        shareIcon = rootView.findViewById(R.id.share_icon);
        nameLayout = rootView.findViewById(R.id.like_layout);

        chatView = rootView.findViewById(R.id.chat_layout);
        actionButton = rootView.findViewById(R.id.action_button);
        commentView = rootView.findViewById(R.id.comment_layout);
        avatarLayout = rootView.findViewById(R.id.avatar_layout);

        moreLayout = rootView.findViewById(R.id.more_layout);
        moreText = rootView.findViewById(R.id.more_text);
        moreList = rootView.findViewById(R.id.more_list);
        moreList.setNestedScrollingEnabled(true);
        moreList.setTouchListener(this);

        moreLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        moreList.setLayoutManager(moreLayoutManager);

        ripperView = rootView.findViewById(R.id.ripple_view);
        playIcon = rootView.findViewById(R.id.live_icon);

        giftButton = rootView.findViewById(R.id.gift_button);
        giftButton.setOnClickListener(this);

        giftRankLayout = rootView.findViewById(R.id.gift_rank_layout);
        giftRankLayout.setOnClickListener(this);

        giftCountText = rootView.findViewById(R.id.gift_rank_text);

        giftAvatars[0] = rootView.findViewById(R.id.gift_rank_avatar_1);
        giftAvatars[1] = rootView.findViewById(R.id.gift_rank_avatar_2);
        giftAvatars[2] = rootView.findViewById(R.id.gift_rank_avatar_3);
    }

    /**
     * Paints the gift rank text with a horizontal gradient between two fixed colors. The gradient
     * width is the character count times the text size, a rough text width: 5 characters at 40 px
     * give a 200 px gradient, and CLAMP keeps the end color beyond that. Any exception leaves the
     * paint as it was.
     */
    private void updateGiftLabel() {
        if (giftCountText != null) {
            try {
                float size = giftCountText.getPaint().getTextSize();
                float width = giftCountText.getText().length() * size;
                int startColor = Color.parseColor("#FFFF7F4A");
                int endColor = Color.parseColor("#FFFF56E7");
                Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                Shader shader = new LinearGradient(0, 0, width, 0, startColor, endColor, tileMode);
                giftCountText.getPaint().setShader(shader);
                giftCountText.invalidate();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the full-item start mode. The bundle must carry both DYNAMIC_ITEM and STAR_INFO, since
     * their fields are read right away; isHost and isIdolFans come from the caller rather than
     * being computed from the session.
     */
    private void initFromBundle(Bundle bundle) {
        if (bundle != null) {
            firstAction = bundle.getInt("FIRST_ACTION", 0);
            item = bundle.getParcelable("DYNAMIC_ITEM");
            if (item != null) {
                item.isFromPush = dynamicType == 11 ? 1 : 0;
            }
            starInfo = bundle.getParcelable("STAR_INFO");
            starKugouId = starInfo.kugouId;
            dynamicId = item.id;
            isHost = bundle.getBoolean("IS_HOST", false);
            isIdolFans = bundle.getBoolean("IS_IDOL_FANS", false);
            contentType = item.contentType;
        }
    }

    /**
     * Binds everything that depends on item and returns without binding when item is null.
     * detailEntity is built before bindDetail because click handlers wired there pass it on.
     */
    private void bindData() {
        if (item == null) {
            return;
        }
        updateGiftState();
        buildDetailEntity();
        bindDetail();
        updateGiftRank(giftRankEntity);
        refreshMoreVideos();
    }

    /**
     * A signed-in user with a room id above zero may send; otherwise sending depends on the star
     * having a room id above zero. Example: signed out with star room 0 gives false, yet the
     * button stays fully opaque because tapping leads to login; signed in without a room and star
     * room 0 gives false and alpha 0.3.
     */
    private void updateGiftState() {
        boolean canSend;
        if (!UserSession.isLogin() || UserSession.getUserInfo() == null
                || UserSession.getUserInfo().getRoomId() <= 0) {
            canSend = starInfo != null && starInfo.roomId > 0L;
        } else {
            canSend = true;
        }
        canSendGift = canSend;
        giftButton.setAlpha(UserSession.isLogin() && !canSendGift ? 0.3f : 1.0f);
    }

    /**
     * Wraps the shown item in a one-entry list with hasNext 0; likeDelegate.openDetail receives
     * it, and onMoreDynamicsLoaded appends fetched videos to the same list.
     */
    private void buildDetailEntity() {
        detailEntity = new DynamicsDetailEntity();
        detailEntity.list = new NoneNullArrayList<>();
        detailEntity.list.add(item);
        detailEntity.isIdolFans = isIdolFans ? 1 : 0;
        detailEntity.starInfo = starInfo;
        detailEntity.hasNext = 0;
    }

    /**
     * Rebuilds the more-videos header: hidden and emptied first, then shown only when the item has
     * more videos. The text is the star name cut to 15 characters (or a fixed fallback), the
     * relative time of addTime, which is in seconds and so multiplied by 1000 (90 becomes 90000
     * ms), and more.showDesc, plus a bracketed count when more.count is above zero.
     * setMoreExpanded then restores the expanded state.
     */
    public void refreshMoreVideos() {
        moreLayout.setVisibility(View.GONE);
        if (moreAdapter != null) {
            moreAdapter.setData(null);
        }
        if (item.noMoreVideos()) {
            return;
        }
        moreLayout.setVisibility(View.VISIBLE);
        DynamicsDetailEntity.MoreEntity more = item.more;
        String text = (starInfo != null ? StringUtils2.ellipsize(starInfo.nickName, 15, true) : "\u4e3b\u64ad") + " "
                + DateUtils.formatRelativeTime(item.addTime * 1000L) + " " + more.showDesc;
        if (more.count > 0) {
            text = text + "\u300c" + more.count + "\u6761\u300d";
        }
        moreText.setText(text);
        setMoreExpanded(moreExpanded);
    }

    /**
     * Appends the videos of item.more.type to both moreItems and detailEntity.list and keeps the
     * strip expanded; a null or empty result collapses it. The header click starts a load only
     * while moreItems is empty.
     */
    public void onMoreDynamicsLoaded(MoreDynamicsEntity entity) {
        if (item == null || item.noMoreVideos()) {
            return;
        }
        List<DynamicsDetailEntity.DynamicsItem> videoList = entity != null ? entity.getVideoList(item.more.type) : null;
        if (videoList != null && !videoList.isEmpty()) {
            moreExpanded = true;
            moreItems.addAll(videoList);
            detailEntity.list.addAll(videoList);
        } else {
            moreExpanded = false;
        }
        refreshMoreVideos();
    }

    /**
     * Three display states: collapsed shows a down arrow and hides the list; expanded with items
     * shows an up arrow and the list, creating the adapter on first use; expanded without items
     * shows a spinning drawable while the load runs. The previous animator is canceled first so
     * only one spins.
     */
    public void setMoreExpanded(boolean expanded) {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        if (!expanded) {
            moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            moreList.setVisibility(View.GONE);
            return;
        }
        if (moreItems != null && !moreItems.isEmpty()) {
            moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
            moreList.setVisibility(View.VISIBLE);
            if (moreAdapter == null) {
                moreAdapter = new MoreVideoAdapter();
                moreList.setAdapter(moreAdapter);
                moreAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Ignores fast repeat taps and positions past the list, then opens the
                        // tapped video: through DynamicsNavigator on app type one, otherwise by
                        // its data, an MV when highDetail.vlogEventType is 4, the highlight player
                        // for other highDetail or for excellentVideo, and likeDelegate.openDetail
                        // for short videos.
                        if (!ClickThrottle.canClick()) {
                            return;
                        }
                        if (moreItems != null && position < moreItems.size()) {
                            DynamicsDetailEntity.DynamicsItem video = moreItems.get(position);
                            if (AdapterBase.isAppTypeOne()) {
                                DynamicsNavigator.openDetail(getActivity(), dynamicType, video, starInfo,
                                        isHost, isIdolFans, false);
                            } else {
                                HighLightDetailEntity.HighDetail highDetail = video.highDetail;
                                if (highDetail != null && highDetail.vlogEventType == 4) {
                                    FanxingAppFacade.showSingleMvPlay(getActivity(), highDetail.mvOriginId,
                                            starInfo != null ? starInfo.userId : 0L);
                                } else if (highDetail != null) {
                                    FanxingAppFacade.showHighLightPlayActivity(getActivity(), video, starInfo, null);
                                } else if (video.shortVideoEntity != null) {
                                    likeDelegate.openDetail(video, isHost, starInfo, detailEntity, dynamicType);
                                } else if (video.excellentVideo != null) {
                                    FanxingAppFacade.showHighLightPlayActivity(getActivity(), video, starInfo, null);
                                }
                            }
                        }
                    }
                });
            }
            moreAdapter.setData(moreItems);
            // hasBeenSelected is set by the first expand that has items to show.
            if (item.more != null && !item.more.hasBeenSelected) {
                item.more.hasBeenSelected = true;
            }
            return;
        }
        RotateDrawable drawable = (RotateDrawable) moreText.getContext().getResources()
                .getDrawable(R.drawable.loading_rotate);
        moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        moreList.setVisibility(View.GONE);
        // Animates the RotateDrawable level from 0 to 10000, its full rotation range, once per
        // second; a repeat count of -1 is ValueAnimator.INFINITE, so it spins until canceled.
        loadingAnimator = ObjectAnimator.ofInt(drawable, "level", 0, 10000);
        loadingAnimator.setDuration(1000L);
        loadingAnimator.setRepeatCount(-1);
        loadingAnimator.start();
    }

    /**
     * Starts playback only for video holders; called after the first bind and again in onResume
     * once content is shown.
     */
    private void playVideo() {
        if (currentHolder instanceof VideoHolder) {
            dynamicEvents.startPlay(dynamicType, ((VideoHolder) currentHolder).videoLayout, 1);
        }
    }

    /**
     * 红包
     */
    private RedPacketPresenter redPacketSender;

    /**
     * 点赞
     */
    private DynamicLikeDelegate likeDelegate;

    /**
     * Sends likes for every content type except short videos, and opens the image viewer for image
     * dynamics.
     */
    private DynamicImageDelegate likeSender;

    /**
     * 评论
     */
    private CommentPresenter commentSender;

    /**
     * 礼物
     */
    private GiftPanel giftSender;

    /**
     * 主页面
     */
    private MainFrameDelegate mainFrameDelegate;

    /**
     * Delete menu for the author, created on first use by openDeleteMenu and released in
     * onDestroy.
     */
    private DynamicDeleteMenu reportSender;

    /**
     * Forwards page lifecycle calls to the four delegates registered in initSenders; the other
     * presenters are released one by one in onDestroy instead.
     */
    private ActionListenerRegistry listenerRegistry;

    /**
     * Creates the presenters that showContent and later clicks rely on. pageDelegate is built from
     * item, the comment type, firstTab and firstComment before its view is handed to
     * commentSender, and only likeDelegate, likeSender, commentSender and pageDelegate are
     * registered for lifecycle calls.
     */
    private void initSenders() {
        redPacketSender = new RedPacketPresenter(getActivity());
        // When a red packet needs a comment, the presenter calls back here and the comment is sent
        // through commentSender with item statistics attached as p3.
        redPacketSender.setActionListener(new RedPacketPresenter.ActionListener() {
            @Override
            public void onSendComment(String content, long id, long replyId) {
                CommentAction action = CommentAction.getCommentAction(content, id, replyId);
                action.p3 = DynamicDetailStatHelper.createItemStats(item);
                commentSender.send(action);
            }
        });

        listenerRegistry = new ActionListenerRegistry();
        likeDelegate = new DynamicLikeDelegate(getActivity(), true);
        likeSender = new DynamicImageDelegate(getActivity(), dynamicType);
        commentSender = new CommentPresenter(getActivity(), dynamicType);
        // Comments from the input are forwarded to redPacketSender with the packet id of this
        // item's red packet, tying the comment to the open packet.
        commentSender.setSendListener(new CommentPresenter.SendListener() {
            @Override
            public void onSend(String id, String packetId, String content, long kugouId, String userLogo, String nickName, long commentCount) {
                if (redPacketSender != null) {
                    redPacketSender.sendComment(dynamicId, item.redPacket.packetId, content, kugouId, userLogo, nickName, true, commentCount);
                }
            }
        });

        // firstTab and firstComment come from the arguments on message-list opens and stay 0 and
        // null otherwise.
        pageDelegate = new DynamicsViewPageDelegate(getActivity(), getActivity().getSupportFragmentManager(),
                item, getCommentType(), firstTab, firstComment, contentType);

        pageDelegate.bindView(rootView.findViewById(R.id.comment_pager));
        commentSender.setCommentList(pageDelegate.getView());

        giftSender = new GiftPanel(getActivity());
        // Rank results are applied only after content is shown, because updateGiftRank touches
        // views found in bindViews; tapping the rank opens the gift list.
        giftSender.setGiftRankListener(new GiftPanel.GiftRankListener() {
            @Override
            public void onGiftRankLoaded(DynamicGiftRankSimpleEntity rankEntity) {
                if (contentShown) {
                    updateGiftRank(rankEntity);
                }
            }

            @Override
            public void onRankClick() {
                openShareSender();
            }
        });
        giftSender.setDynamicId(dynamicId);

        mainFrameDelegate = new MainFrameDelegate(getActivity());
        // Song bar built with source 4; the SongStateEvent handler accepts only events whose
        // source is 4, which ties those events to this player.
        songPlayer = new DynamicsEntryHelper(4, rootView.findViewById(R.id.song_player_layout),
                (ImageView) rootView.findViewById(R.id.song_player_cover),
                (ImageView) rootView.findViewById(R.id.song_player_state), getActivity());

        listenerRegistry.register(likeDelegate);
        listenerRegistry.register(likeSender);
        listenerRegistry.register(commentSender);
        listenerRegistry.register(pageDelegate);

    }

    /**
     * Whether the page is visible; setPageVisible and onResume use it to resume the comment
     * presenter only while visible.
     */
    private boolean isVisibleToUser = false;

    @Override
    public void setPageVisible(boolean isVisibleToUser) {
        super.setPageVisible(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            resumeCommentPresenter();
        }
    }

    /**
     * Chooses the stub layout and holder by contentType. Types outside the switch inflate the
     * image layout but leave currentHolder null, so only code that checks the holder type or
     * switches on contentType touches it. For type 8 the song-sheet listener set in the switch is
     * replaced further down by the radio listener.
     */
    private void initContentView(ViewStub stub) {
        if (stub == null) {
            return;
        }
        stub.setLayoutResource(getLayoutResForType(contentType));
        View view = stub.inflate();
        switch (contentType) {
            case 1:
                currentHolder = new ImageHolder(view);
                break;

            case 6:
                currentHolder = new SongHolder(view);
                currentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickThrottle.canClickStrict()) {
                            return;
                        }
                        onSongClick();
                    }
                });
                break;

            case 3:
            case 5:
            case 11:
                final VideoHolder videoHolder = new VideoHolder(view);
                currentHolder = videoHolder;
                videoHolder.itemView.findViewById(R.id.video_control).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps on the video control go to the shared DynamicEvents handler
                                // with the player view.
                                dynamicEvents.onVideoClick(videoHolder.videoView);
                            }
                        });
                videoHolder.itemView.findViewById(R.id.video_play).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The play button starts playback through the shared DynamicEvents
                                // instance, the same call playVideo makes.
                                if (videoHolder.videoView != null) {
                                    dynamicEvents.startPlay(dynamicType, videoHolder.videoView, 1);
                                }
                            }

                        });
                break;

            case 7:
            case 8:
                currentHolder = new SongSheetHolder(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickThrottle.canClickStrict()) {
                            return;
                        }
                        if (item == null) {
                            return;
                        }
                        DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_content_click",
                                AppConstants.getPageId(), item, getEventType());

                        // Opens the song sheet page only when a list id exists and a non-empty URL
                        // can be built from it.
                        if (item.songSheet != null && !TextUtils.isEmpty(item.songSheet.listId)) {
                            String url = DynamicsFeedAdapter.getSongSheetUrl(item.songSheet.listId);
                            if (!TextUtils.isEmpty(url)) {
                                FanxingAppFacade.openWebPage(getActivity(), url);
                            }
                        }
                    }
                });
                break;

            case 9:
                currentHolder = new RedPacketHolder(view);
                break;

            default:
                break;
        }

        // Cover taps differ by type: 3 opens the short video detail through likeDelegate, 5 opens
        // an MV or the highlight player, 11 opens the highlight player for excellent videos; each
        // also records a content click event.
        if (contentType == 3) {
            ((VideoHolder) currentHolder).coverIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.canClick()) {
                        return;
                    }
                    likeDelegate.openDetail(item, isHost, starInfo, detailEntity, dynamicType);
                    DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_content_click",
                            AppConstants.getPageId(), item, getEventType());
                }

            });
        } else if (contentType == 5) {
            ((VideoHolder) currentHolder).coverIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.canClick()) {
                        return;
                    }
                    if (item != null) {
                        HighLightDetailEntity.HighDetail highDetail = item.highDetail;
                        if (highDetail != null && highDetail.vlogEventType == 4) {
                            final DynamicsDetailEntity.StarInfo star = starInfo;
                            FanxingAppFacade.showSingleMvPlay(getActivity(), highDetail.mvOriginId, star != null ? star.userId : 0L);
                        } else if (highDetail != null) {
                            final DynamicsDetailEntity.StarInfo star = starInfo;
                            FanxingAppFacade.showHighLightPlayActivity(getActivity(), item, star, null);
                        }
                        DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_content_click",
                                AppConstants.getPageId(), item, getEventType());
                    }
                }
            });
        } else if (contentType == 11) {
            ((VideoHolder) currentHolder).coverIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.canClick()) {
                        return;
                    }
                    if (item != null) {
                        if (item.excellentVideo != null) {
                            FanxingAppFacade.showHighLightPlayActivity(getActivity(), item, starInfo, null);
                        }
                        DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_content_click",
                                AppConstants.getPageId(), item, getEventType());
                    }
                }
            });
        } else if (contentType == 8) {
            View itemView = currentHolder.itemView;
            TextView nameText = itemView.findViewById(R.id.song_sheet_tag_text);
            nameText.setText("\u7535\u53f0");
            itemView.findViewById(R.id.play_state_icon).setVisibility(View.VISIBLE);
            // Radio dynamics reuse the song-sheet layout with a fixed tag text and a visible play
            // icon; this listener replaces the song-sheet one set in the switch above.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.canClickStrict()) {
                        return;
                    }
                    if (item == null) {
                        return;
                    }
                    DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_content_click",
                            AppConstants.getPageId(), item, getEventType());

                    if (item.radio != null) {
                        // Radio source by dynamicType: 1 gives 1, 4 gives 2, and any other type
                        // keeps 0.
                        int type = 0;
                        switch (dynamicType) {
                            case 1:
                                type = 1;
                                break;

                            case 4:
                                type = 2;
                                break;
                        }
                        long radioId = Long.parseLong(item.radio.radioId);
                        RadioPlayerParamsEntity entity = RadioPlayerParamsEntity.create()
                                .setRadioId(radioId).setSource(type);
                        FanxingAppFacade.openRadio(getActivity(), entity);
                        DynamicStatHelper.recordSource(getActivity(), dynamicType);
                    }
                }
            });
        }
    }

    /**
     * Logs the content click, then, if the item has a song, refuses or plays it. Privilege level 0
     * shows a warning toast and reports with fromType from getSongType: dynamicType 4 gives song
     * type 2 and fromType 3, dynamicType 3 gives 4, others 1. Otherwise songPlayer plays it for
     * the item's author. Without a song only the click is logged.
     */
    private void onSongClick() {
        DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_content_click",
                AppConstants.getPageId(), item, getEventType());
        final DynamicsDetailEntity.DynamicsSong song = item.song;
        if (song != null) {
            int level = PrivilegeHelper.getLevel(song.privilege);
            if (level == 0) {
                FxToast.showWarning(getActivity(), "\u8be5\u6b4c\u66f2\u6682\u65e0\u7248\u6743");
                int type = getSongType();
                String fromType = "1";
                switch (type) {
                    case 1:
                        fromType = "1";
                        break;

                    case 2:
                        fromType = "3";
                        break;

                    case 3:
                        fromType = "4";
                        break;
                }
                SongEntryHelper.report("4", "0", item.kugouId, fromType, "2", song);
                return;
            }
            if (songPlayer != null) {
                songPlayer.play(false, item.kugouId, song);
            }
        }
    }

    /**
     * Maps dynamicType to the code used in content and click events.
     */
    private int getEventType() {
        return DynamicEventHelper.mapToCode(dynamicType);
    }

    /**
     * Song source for reporting: dynamicType 4 gives 2, 3 gives 3, anything else 1.
     */
    private int getSongType() {
        switch (dynamicType) {
            case 4:
                return 2;

            case 3:
                return 3;
        }
        return 1;
    }

    /**
     * Layout per content type: video types 3, 5 and 11 share one layout, 7 and 8 share the
     * song-sheet layout, and unknown types fall back to the image layout.
     */
    private int getLayoutResForType(int type) {
        switch (type) {
            case 3:
            case 5:
            case 11:
                return R.layout.dynamic_detail_video;

            case 1:
                return R.layout.dynamic_detail_images;

            case 6:
                return R.layout.dynamic_detail_song;

            case 7:
            case 8:
                return R.layout.dynamic_detail_song_sheet;

            case 9:
                return R.layout.dynamic_detail_red_packet;
        }
        return R.layout.dynamic_detail_images;
    }

    /**
     * Holder for the inflated content area, set once by initContentView; null for content types it
     * does not handle.
     */
    private BaseHolder currentHolder;

    /**
     * Song bar player built in initSenders and released in onDestroy; login, download and collect
     * events are forwarded to it.
     */
    private DynamicsEntryHelper songPlayer;

    /**
     * Binds the header, text, counts, action button and content area from item and starInfo, and
     * wires their click handlers. It runs once from bindData; later refreshes rebind only the
     * follow button, star state and images.
     */
    private void bindDetail() {
        // Without star info the name, badges and avatar are not set and the live indicator is
        // hidden.
        if (starInfo != null) {
            nickNameText.setText(starInfo.nickName);
            if (starInfo != null && starInfo.officialStatus == 1) {
                officialIcon.setImageResource(R.drawable.official_badge);
                officialIcon.setVisibility(View.VISIBLE);
            } else {
                officialIcon.setVisibility(View.GONE);
            }
            ImageLoader.with(getActivity()).load(ImageUrlHelper.sized(ImageUrlUtils.getFullUrl(starInfo.userLogo), "85x85"))
                    .placeholder(R.drawable.avatar_default).circle().into(avatarView);

            if (starInfo.singerExt != null) {
                int singerIcon = StarHelper.getSingerIcon(starInfo.singerId > 0L, starInfo.singerExt.getLevel());
                // A result of -2 hides the badge, -1 falls back to the default singer drawable,
                // and any other value is used as a drawable id.
                if (singerIcon == -2) {
                    vipIcon.setVisibility(View.GONE);
                } else {
                    if (singerIcon == -1) {
                        singerIcon = R.drawable.singer_default;
                    }
                    vipIcon.setVisibility(View.VISIBLE);
                    vipIcon.setImageDrawable(getActivity().getResources().getDrawable(singerIcon));
                }
            } else {
                vipIcon.setVisibility(View.GONE);
            }

            bindStarState();
        } else {
            hideLoadingIndicator();
        }

        // addTime is in seconds, so it is multiplied by 1000 before formatting as yyyy-MM-dd HH:mm
        // in the default locale.
        timeText.setText(DateUtils.format(item.addTime * 1000L, dateFormat));

        // Tapping the like area checks network and login first, then shows the shine button over
        // the plain icon and clicks it, so the check-change listener below sends the request.
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.canClick()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    FxToast.showText(getActivity(), "\u7f51\u7edc\u4f3c\u4e4e\u4e0d\u592a\u597d\u54e6", 0, 0);
                    return;
                }
                if (!UserSession.isLogin()) {
                    FanxingAppFacade.startLogin(getActivity());
                    return;
                }
                likeButton.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.INVISIBLE);
                likeButton.performClick();
            }
        });
        // Same path as the like area, so tapping the count also toggles the like.
        likeCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.canClick()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    FxToast.showText(getActivity(), "\u7f51\u7edc\u4f3c\u4e4e\u4e0d\u592a\u597d\u54e6", 0, 0);
                    return;
                }
                if (!UserSession.isLogin()) {
                    FanxingAppFacade.startLogin(getActivity());
                    return;
                }
                likeButton.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.INVISIBLE);
                likeButton.performClick();
            }
        });
        // Runs on every check change. Without network the check is reverted; signed-out users go
        // to login. A like posts LikeChangedEvent with likeCnt + 1 and an unlike with likeCnt - 1
        // floored at 0 (0 stays 0); then the request goes through likeSender for most content
        // types or likeDelegate for short videos.
        likeButton.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean checked) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    FxToast.showText(getActivity(), "\u7f51\u7edc\u4f3c\u4e4e\u4e0d\u592a\u597d\u54e6", 0, 0);
                    // Reverts the check so the button matches the unchanged state.
                    likeButton.setChecked(!checked);
                    return;
                }
                if (!UserSession.isLogin()) {
                    FanxingAppFacade.startLogin(getActivity());
                    return;
                }
                if (view.getParent() == null) {
                    return;
                }
                if (item == null) {
                    return;
                }
                if (checked) {
                    // The change is announced first; the LikeChangedEvent handler in this fragment
                    // adopts the new count and state for the matching dynamic.
                    EventBus2.getDefault().post(new LikeChangedEvent(dynamicId, null, 1, item.likeCnt + 1L));
                    if ((contentType == 8 || contentType == 7 || contentType == 6 || contentType == 1
                            || contentType == 5 || contentType == 11 || contentType == 9)
                            && !TextUtils.isEmpty(item.id)) {
                        likeSender.saveImage(item.kugouId, item.id, item.isLike,
                                DynamicDetailStatHelper.typeStats(8),
                                DynamicDetailStatHelper.createItemStats(item));
                    } else if (contentType == 3 && item.shortVideoEntity != null
                            && !TextUtils.isEmpty(item.shortVideoEntity.id)) {
                        likeDelegate.toggleLike(item.shortVideoEntity.id, item.isLike,
                                DynamicDetailStatHelper.typeStats(8),
                                DynamicDetailStatHelper.createItemStats(item));
                    }
                    DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_content_like_click",
                            AppConstants.getPageId(), item, getEventType());
                } else {
                    EventBus2.getDefault().post(new LikeChangedEvent(dynamicId, null, 0, Math.max(item.likeCnt - 1L, 0L)));
                    if ((contentType == 8 || contentType == 7 || contentType == 6 || contentType == 1
                            || contentType == 5 || contentType == 11 || contentType == 9)
                            && !TextUtils.isEmpty(item.id)) {
                        likeSender.saveImage(item.kugouId, item.id, item.isLike,
                                DynamicDetailStatHelper.typeStats(8),
                                DynamicDetailStatHelper.createItemStats(item));
                    } else if (contentType == 3 && item.shortVideoEntity != null
                            && !TextUtils.isEmpty(item.shortVideoEntity.id)) {
                        likeDelegate.toggleLike(item.shortVideoEntity.id, item.isLike,
                                DynamicDetailStatHelper.typeStats(8),
                                DynamicDetailStatHelper.createItemStats(item));
                    }
                }
            }
        });
        // For dynamicType 5 the button publishes or withdraws; for every other type it follows the
        // star.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    return;
                }
                if (dynamicType == 5) {
                    onPublishClick();
                } else {
                    onFollowClick();
                }
            }
        });
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComment(1);
            }
        });
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComment(2);
            }
        });
        // Avatar taps act only for the listed dynamic types: a running party room comes first,
        // then a live room when liveStatus is not 0, and otherwise enterRoomOrUserInfo decides;
        // other types ignore the tap.
        View.OnClickListener enterListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicType == 1 || dynamicType == 2 || dynamicType == 7 || dynamicType == 9
                        || dynamicType == 10 || dynamicType == 19 || dynamicType == 11 || dynamicType == 14) {
                    if (starInfo != null) {
                        if (starInfo.partyRoom != null && starInfo.partyRoom.isPartting()) {
                            enterPartyRoomWithId(starInfo.partyRoom.getRoomId());
                            return;
                        }
                        if (starInfo.liveStatus != 0) {
                            enterLiveRoom();
                            DynamicEventHelper.onEvent(getActivity(),
                                    "fx_dynamics_details_pg_enterroom", AppConstants.getPageId(), item,
                                    getEventType());
                            return;
                        }
                    }
                    enterRoomOrUserInfo();
                }
            }

        };

        avatarLayout.setOnClickListener(enterListener);
        avatarView.setOnClickListener(enterListener);

        // Builds the text from @-mentions of related stars, the parsed rich text with topic and at
        // spans, and, for MV highlights, an icon and a link to the full MV.
        if (TextUtils.isEmpty(item.contentTitle)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (item.relateStarInfos != null && item.relateStarInfos.size() > 0) {
                // Each mention carries relateKugouId as text; the click parses it as a long to
                // open that user's homepage, and a failed parse is ignored.
                ChatMessageFilter mFilter = new ChatMessageFilter() {
                    @Override
                    public void onNameClick(String name) {
                        try {
                            if (ClickThrottle.canClickStrict()) {
                                FanxingAppFacade.openUserHomepage(getActivity(), Long.parseLong(name), 2, false);
                            }
                        } catch (Exception e) {
                        }
                    }

                };
                for (DynamicsDetailEntity.RelateStarInfo relateStarInfo : item.relateStarInfos) {
                    SpannableHelper.appendClickable(sb, "@" + relateStarInfo.relateNickName + " ",
                            "" + relateStarInfo.relateKugouId, Color.parseColor("#FF3C639F"), mFilter);
                }
            }
            final SpannableString spannableString = RichTextHelper.parse(getActivity(), true, contentText,
                    item.contentTitle);
            final DynamicsTextHelper.SpanConfig config = new DynamicsTextHelper.SpanConfig();
            config.contentType = dynamicType;
            config.textColor = SkinColorManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT);
            SpannableString string = DynamicsTextHelper.addTopicSpans(getActivity(), spannableString, item.topics, config);
            sb.append(DynamicsTextHelper.addAtSpans(getActivity(), string, item.atInfo, 8));
            if (contentType == 5 && item.highDetail != null && item.highDetail.vlogEventType == 4) {
                ChatMessageFilter mFilter = new ChatMessageFilter() {
                    @Override
                    public void onNameClick(String name) {
                        if (ClickThrottle.canClickStrict()) {
                            FanxingAppFacade.showSingleMvPlay(getActivity(), item.highDetail.mvOriginId,
                                    starInfo != null ? starInfo.userId : 0L);
                        }
                    }
                };
                SpannableHelper.appendDrawable(sb, getActivity().getResources().getDrawable(R.drawable.mv_icon));
                SpannableHelper.appendClickable(sb, " \u67e5\u770b\u5b8c\u6574MV",
                        "" + item.highDetail.mvOriginId, Color.parseColor("#FF3C639F"), mFilter);
            }
            // LinkMovementMethod lets the clickable spans receive taps; without it the mentions
            // and the MV link would not react.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setText(sb);
        }

        bindCommentCount();
        bindLikeCount();
        bindFollowButton();
        bindGiftCount();
        bindLikeState(getActivity(), likeButton, likeIcon, likeCountText, item);

        // Signed-in users toggle the strip; expanding with no loaded videos starts loadMoreVideos,
        // and setMoreExpanded shows the spinner until onMoreDynamicsLoaded arrives. Expand and
        // collapse report different statistics keys.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null || item.noMoreVideos()) {
                    return;
                }
                if (!UserSession.isLogin()) {
                    FanxingAppFacade.startLogin(getActivity());
                    return;
                }
                moreExpanded = !moreExpanded;
                if (moreExpanded && moreItems.isEmpty()) {
                    loadMoreVideos();
                }
                setMoreExpanded(moreExpanded);
                if (moreExpanded) {
                    StatisticsReporter.onEvent(
                            v.getContext(),
                            FAStatisticsKey.fx_v494_followedtab_moment_expand.getKey()
                    );
                } else {
                    StatisticsReporter.onEvent(
                            v.getContext(),
                            FAStatisticsKey.fx_v494_followedtab_expandmoment_click.getKey()
                    );
                }
            }
        });

        // Binds the content area by type. Short videos (3) build a vertical-only HighDetail, so
        // bindHighDetail takes the vertical branch; excellent videos (11) are horizontal when
        // layout is 1 and vertical otherwise; highlights (5) use item.highDetail as given.
        switch (contentType) {
            case 3: {
                VideoHolder videoHolder = (VideoHolder) currentHolder;
                videoHolder.videoView.bindItem(item);
                DynamicsDetailEntity.DynamicsShortVideo sv = item.shortVideoEntity;
                if (sv != null) {
                    HighLightDetailEntity.HighDetail highDetail = new HighLightDetailEntity.HighDetail();
                    highDetail.verticalVideoUrl = sv.getLink();
                    highDetail.verticalImageUrl = ImageUrlUtils.getFullUrl(sv.list_cover);
                    highDetail.songName = sv.song;
                    bindHighDetail(highDetail);
                }
                break;
            }

            case 11: {
                VideoHolder videoHolder = (VideoHolder) currentHolder;
                videoHolder.videoView.bindItem(item);
                DynamicsDetailEntity.ExcellentVideo ev = item.excellentVideo;
                if (ev != null) {
                    HighLightDetailEntity.HighDetail highDetail = new HighLightDetailEntity.HighDetail();
                    if (ev.layout == 1) {
                        highDetail.horizontalVideoUrl = ev.videoUrl;
                        highDetail.horizontalImageUrl = ev.imageUrl;
                    } else {
                        highDetail.verticalVideoUrl = ev.videoUrl;
                        highDetail.verticalImageUrl = ev.imageUrl;
                    }
                    bindHighDetail(highDetail);
                }
                break;
            }

            case 5:
                ((VideoHolder) currentHolder).videoView.bindItem(item);
                bindHighDetail(item.highDetail);
                break;

            case 1:
                bindImages();
                break;

            case 9:
                bindRedPacket();
                break;

            case 6: {
                SongHolder songHolder = (SongHolder) currentHolder;
                final DynamicsDetailEntity.DynamicsSong song = item.song;
                if (song == null) {
                    break;
                }
                updateLoadState(songHolder.loadingBar, songHolder.stateIcon);
                songHolder.titleText.setText(TextUtils.isEmpty(song.songName) ? "" : song.songName);
                songHolder.singerText.setText(TextUtils.isEmpty(song.singerName) ? "" : song.singerName);
                songHolder.originalTag.setVisibility(song.original == 1 ? View.VISIBLE : View.GONE);
                final String coverUrl = ImageUrlHelper.getUrl(song.cover);
                ImageLoader.with(getActivity()).load(coverUrl)
                        .placeholder(R.drawable.song_cover_default).into(songHolder.coverView);
                // isCollected -1 means unknown; it is looked up in SongSheetManager when signed
                // in, otherwise the icon is drawn as not collected.
                if (song.isCollected == -1 && UserSession.isLogin()) {
                    song.isCollected = SongSheetManager.getInstance().isCollected(song.hash);
                }
                DynamicsFeedAdapter.setCollectIcon(song.isCollected == 1, songHolder.collectIcon);
                // The tap only asks songSheetManager to add or remove the song; the icon changes
                // later, in the CloudMusicEvent handler, when an event with a matching hash
                // arrives.
                songHolder.collectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickThrottle.canClickStrict()) {
                            return;
                        }
                        if (!UserSession.isLogin()) {
                            FanxingAppFacade.startLogin(FanxingAppFacade.getContext());
                            return;
                        }
                        final boolean isFav = song.isCollected == 1;
                        if (isFav) {
                            songSheetManager.removeSong(song);
                        } else {
                            songSheetManager.addSong(song);
                        }
                    }

                });
                break;
            }

            case 7: {
                if (item.songSheet == null) {
                    break;
                }
                SongSheetHolder songSheetHolder = (SongSheetHolder) currentHolder;
                songSheetHolder.titleText.setText(TextUtils.isEmpty(item.songSheet.name) ? "" : item.songSheet.name);
                songSheetHolder.countText.setText(item.songSheet.count + "\u9996");
                final String songSheetCoverUrl = ImageUrlHelper.getUrl(item.songSheet.pic);
                ImageLoader.with(getActivity()).load(songSheetCoverUrl)
                        .placeholder(R.drawable.song_cover_default).into(songSheetHolder.coverView);
                break;
            }

            case 8: {
                if (item.radio == null) {
                    break;
                }
                SongSheetHolder radioHolder = (SongSheetHolder) currentHolder;
                radioHolder.titleText.setText(TextUtils.isEmpty(item.radio.radioName) ? "" : item.radio.radioName);
                radioHolder.countText.setText(TextUtils.isEmpty(item.radio.name) ? "" : item.radio.name);
                final String radioCoverUrl = ImageUrlHelper.getUrl(item.radio.pic);
                ImageLoader.with(getActivity()).load(radioCoverUrl)
                        .placeholder(R.color.image_placeholder).into(radioHolder.coverView);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Binds the image grid. Images are locked when the item is private, the viewer has no priority
     * and is not the author: private true, hasPriority false, host false gives locked, and the
     * author is never locked. Visit statistics go out once per fragment for non-authors. It runs
     * on first bind and after each refresh, so the lock follows the latest server fields.
     */
    private void bindImages() {
        final MultiImageView imageView = ((ImageHolder) currentHolder).imageView;
        List<DynamicsDetailEntity.DynamicsPhoto> imgs = item.imgs;
        if (imgs != null && imgs.size() > 0) {
            final boolean isPrivate = item.isPrivate() && !item.ishasPriority() && !isHost;
            imageView.setRealPrivate(isPrivate);
            imageView.setPrivate(item.isPrivate());
            imageView.setHost(isHost);

            if (!hasFetchedPhotoStat && !isHost) {
                hasFetchedPhotoStat = true;
                if (isIdolFans) {
                    StatisticsReporter.onEvent(
                            getActivity(),
                            FAStatisticsKey.fx_dynamics_photo_guard_visit.getKey(),
                            starInfo != null ? "" + starInfo.kugouId : ""
                    );
                } else {
                    StatisticsReporter.onEvent(
                            getActivity(),
                            FAStatisticsKey.fx_dynamics_photo_not_guard_visit.getKey(),
                            starInfo != null ? "" + starInfo.kugouId : ""
                    );
                }
            }

            item.isRealPrivate = isPrivate; // 记录私密状态用于点击事件判断
            imageView.setVisibility(View.VISIBLE);
            imageView.setImages(imgs);
            // Taps on a locked image send signed-out users to login and show a tip dialog
            // otherwise; unlocked taps open the image viewer at the tapped index.
            imageView.setOnImageClickListener(new MultiImageView.OnImageClickListener() {
                @Override
                public void onImageClick(View v, int index) {
                    if (!ClickThrottle.canClickStrict()) {
                        return;
                    }
                    if (!isHost && item.isPrivate()) {
                        if (isIdolFans) {
                            StatisticsReporter.onEvent(
                                    getActivity(),
                                    FAStatisticsKey.fx_dynamics_photo_guard_click.getKey(),
                                    starInfo != null ? "" + starInfo.kugouId : ""
                            );
                        } else {
                            StatisticsReporter.onEvent(
                                    getActivity(),
                                    FAStatisticsKey.fx_dynamics_photo_not_guard_click.getKey(),
                                    starInfo != null ? "" + starInfo.kugouId : ""
                            );
                        }
                    }
                    if (item.isRealPrivate && !UserSession.isLogin()) {
                        FanxingAppFacade.startLogin(getActivity());
                        return;
                    }
                    if (item.isRealPrivate) {
                        if (starInfo != null) {
                            // Already following: the tip names the required fan level and its OK
                            // button opens the star's room.
                            if (item.followed) {
                                final String tipText = "\u7c89\u4e1d\u7b49\u7ea7\u9700\u8fbe\u5230" + AppConstants.getFanLevel()
                                        + "\u7ea7\n\u770b\u76f4\u64ad\u6216\u9001\u793c\u90fd\u53ef\u52a0\u901f\u5347\u7ea7\u54e6~";
                                DialogUtils.showTipDialog(getActivity(),
                                        tipText,
                                        "\u524d\u5f80\u4e86\u89e3", "\u53d6\u6d88",
                                        new DialogCallbacks.DialogClickListener() {
                                            @Override
                                            public void onOKClick(DialogInterface dialogInterface) {
                                                dialogInterface.dismiss();
                                                jumpToStarRoom();
                                            }

                                            @Override
                                            public void onCancelClick(DialogInterface dialogInterface) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                            } else {
                                // Not following: the tip depends on whether intimacyLevel has
                                // reached the fan level. With fan level 5, intimacy 5 gives the
                                // follow-to-unlock text and intimacy 3 the level-too-low text; OK
                                // follows the star and posts FollowStateEvent on success.
                                final String tipText = item.intimacyLevel >= AppConstants.getFanLevel() ?
                                        "\u60a8\u7684\u7c89\u4e1d\u7b49\u7ea7\u5df2\u8fbe\u5230" + AppConstants.getFanLevel() + "\u7ea7\n\u5173\u6ce8\u4e3b\u64ad\u5373\u53ef\u89e3\u9501\u7279\u6743~"
                                        : "\u7c89\u4e1d\u7b49\u7ea7\u9700\u8fbe\u5230" + AppConstants.getFanLevel() + "\u7ea7\u624d\u80fd\u89e3\u9501\u7279\u6743\uff0c\n\u5173\u6ce8\u4e3b\u64ad\u52a0\u5165\u7c89\u4e1d\u56e2\u5427~";
                                DialogUtils.showTipDialog(getActivity(),
                                        tipText,
                                        "\u5173\u6ce8\u4e3b\u64ad", "\u53d6\u6d88",
                                        new DialogCallbacks.DialogClickListener() {
                                            @Override
                                            public void onOKClick(DialogInterface dialogInterface) {
                                                dialogInterface.dismiss();
                                                final FollowParam param = new FollowParam();
                                                param.setSource("dynamics_detail");
                                                param.setDynamicId(dynamicId);
                                                param.setKugouId(starInfo.kugouId);
                                                FollowHelper.followWithFlagAndCallback(getActivity(),
                                                        starInfo.userId, starInfo.roomId > 0L, false, param, new FollowHelper.FollowCallback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                EventBus2.getDefault().post(
                                                                        new FollowStateEvent(dynamicId, starInfo.kugouId, true));
                                                            }

                                                            @Override
                                                            public void onFail(int code, String message) {
                                                            }

                                                        });
                                            }

                                            @Override
                                            public void onCancelClick(DialogInterface dialogInterface) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                            }
                        }
                    } else {
                        likeSender.showStarInfo(starInfo, item, index, imageView);
                        DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_content_click",
                                AppConstants.getPageId(), item, getEventType());
                    }
                }
            });
            // Like controls are enabled once images exist.
            likeButton.setEnabled(true);
            likeIcon.setEnabled(true);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the star's room; starInfo must be set, and the long room id is narrowed to int for
     * RoomJumpHelper.
     */
    private void jumpToStarRoom() {
        RoomJumpHelper.jumpToRoom(getActivity(), (int) starInfo.roomId, starInfo.kugouId, starInfo.userId, starInfo.nickName, false, false);
    }

    /**
     * Draws the red packet card. The fetched-count row shows when fetchCnt is above zero, unless
     * the viewer has not received, is not a receiver and red packet visibility is off. Status is
     * chosen in order: received, not a receiver, finished, expired, else openable; received 0,
     * isReceiver 1, finished 1 shows the finished text at 0.6 alpha.
     */
    private void bindRedPacket() {
        if (item.redPacket != null && currentHolder instanceof RedPacketHolder) {
            final RedPacketHolder holder = (RedPacketHolder) currentHolder;
            if (item.redPacket.fetchCnt > 0) {
                if (item.redPacket.received == 0 && item.redPacket.isReceiver == 0 && !AppConstants.isRedPacketVisible()) {
                    holder.grabView.setVisibility(View.INVISIBLE);
                } else {
                    holder.grabView.setVisibility(View.VISIBLE);
                    holder.countText.setText(getActivity().getString(R.string.red_packet_fetch_count, item.redPacket.fetchCnt));
                    holder.grabView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickThrottle.canClick()) {
                                return;
                            }
                            openRedPacket(RedPacketAction.FETCH_LIST);
                        }
                    });
                }
            } else {
                holder.grabView.setVisibility(View.INVISIBLE);
            }

            // Type 0 packets get no type label.
            String typeText = item.redPacket.type == 0 ? "" : FanxingAppFacade.getContext().getString(R.string.red_packet_type_label);
            holder.typeText.setText(typeText);
            holder.typeText.setAlpha(0.7f);
            holder.notReceivedTag.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.VISIBLE);
            if (item.redPacket.received == 1) {
                holder.statusText.setText(R.string.red_packet_received);
                holder.cardLayout.setAlpha(0.6f);

            } else if (item.redPacket.isReceiver == 0) {
                holder.notReceivedTag.setVisibility(View.VISIBLE);
                holder.cardLayout.setVisibility(View.GONE);
                holder.typeText.setText("");

            } else if (item.redPacket.finished == 1) {
                holder.statusText.setText(R.string.red_packet_finished);
                holder.cardLayout.setAlpha(0.6f);

            } else if (item.redPacket.expired == 1) {
                holder.statusText.setText(R.string.red_packet_expired);
                holder.cardLayout.setAlpha(0.6f);

            } else {
                // Openable packets show the comment-required text for type 1 and the plain open
                // text otherwise.
                holder.statusText.setText(item.redPacket.type == 1 ? R.string.red_packet_open_with_comment : R.string.red_packet_open);
                holder.cardLayout.setAlpha(1f);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.canClick()) {
                        return;
                    }
                    onRedPacketClick(false);
                }
            });
        }
    }

    /**
     * Acts on a tap in the same order as bindRedPacket: received or finished opens the result, not
     * a receiver starts a grab, expired opens the result only if someone fetched it. An open type
     * 0 packet calls sendComment with no content right away; other types go through
     * finishIfNeeded, 500 ms later when delayed, which is how firstAction 3 calls it.
     */
    private void onRedPacketClick(boolean delayed) {
        if (!UserSession.isLogin()) {
            FanxingAppFacade.startLogin(getActivity());
            return;
        }
        if (item.redPacket.received == 1) {
            openRedPacket(RedPacketAction.RESULT);

        } else if (item.redPacket.isReceiver == 0) {
            grabRedPacket(dynamicId, item.redPacket.type == 1, item.redPacket.packetId, item.redPacket.errorToast);

        } else if (item.redPacket.finished == 1) {
            openRedPacket(RedPacketAction.RESULT);

        } else if (item.redPacket.expired == 1) {
            if (item.redPacket.fetchCnt > 0) {
                openRedPacket(RedPacketAction.RESULT);
            }

        } else {
            if (item.redPacket.type == 0) {
                redPacketSender.sendComment(dynamicId, item.redPacket.packetId, null, starInfo.kugouId, starInfo.userLogo,
                        starInfo.nickName, false, item.commentCnt);

            } else if (delayed) {
                ThreadHelper.postDelayed(commentRunnable, 500L);
            } else {
                finishIfNeeded();
            }

        }
    }

    /**
     * Opens the red packet panel for the given action with the star's details; the last flag is
     * true for type 1 packets.
     */
    private void openRedPacket(int action) {
        redPacketSender.openRedPacket(action, dynamicId, item.redPacket.packetId,
                starInfo.kugouId, starInfo.userLogo, starInfo.nickName,
                item.redPacket.type == 1);
    }

    /**
     * Grabs the packet; on success, if the item still shows it as unreceived, unfinished and
     * unexpired, it continues with finishIfNeeded for comment packets or sendComment with no
     * content otherwise. Errors show the server text or, when that is empty, the item's
     * errorToast.
     */
    private void grabRedPacket(final String id, final boolean sendComment, String packetId, final String errorToast) {
        redPacketSender.grabRedPacket(id, sendComment, packetId, new RedPacketPresenter.ResultCallback() {
            @Override
            public void onSuccess() {
                if (isHostInvalid()) {
                    return;
                }
                if (item.redPacket.received == 0 && item.redPacket.finished == 0 && item.redPacket.expired == 0) {
                    if (sendComment) {
                        finishIfNeeded();
                    } else {
                        redPacketSender.sendComment(dynamicId,
                                item.redPacket.packetId, null, starInfo.kugouId, starInfo.userLogo,
                                starInfo.nickName, false, item.commentCnt);
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (isHostInvalid()) {
                    return;
                }
                FxToast.showText(getActivity(), TextUtils.isEmpty(error) ? errorToast : error, 0, 1);
            }
        });
    }

    /**
     * Counts of zero or below show the plain label resource instead of a number; the contentShown
     * guard keeps it from touching views before bindViews.
     */
    private void bindCommentCount() {
        if (contentShown) {
            commentCountText.setText(item.commentCnt <= 0L ? FanxingAppFacade.getContext().getText(
                    R.string.comment) : NumberFormatUtils.formatCount(item.commentCnt));
        }
    }

    private void bindLikeCount() {
        if (contentShown) {
            likeCountText.setText(item.likeCnt <= 0L ? FanxingAppFacade.getContext().getText(
                    R.string.like) : NumberFormatUtils.formatCount(item.likeCnt));
        }
    }

    /**
     * Same zero-or-below rule for the gift count label.
     */
    private void bindGiftCount() {
        if (contentShown) {
            giftCountLabel.setText(item.giftCnt <= 0L ? FanxingAppFacade.getContext().getText(
                    R.string.gift) : NumberFormatUtils.formatCount(item.giftCnt));
        }
    }

    /**
     * Broadcasts the like count as a DynamicCounterEvent of type 2 and updates the comment pager;
     * showAnimation becomes the event's animate flag.
     */
    private void notifyLikeChanged(boolean showAnimation) {
        if (item == null) {
            return;
        }
        DynamicCounterEvent event = new DynamicCounterEvent(2, item.id);
        event.count = item.likeCnt;
        event.animate = showAnimation;
        EventBus2.getDefault().post(event);
        if (pageDelegate != null) {
            pageDelegate.updateLikeCount(item.likeCnt);
        }
    }

    /**
     * Broadcasts the comment count as an animated DynamicCounterEvent of type 1, only after
     * content is shown.
     */
    private void sendCommentCountEvent() {
        if (!contentShown) {
            return;
        }
        DynamicCounterEvent event = new DynamicCounterEvent(1, item.id);
        event.count = item.commentCnt;
        event.animate = true;
        EventBus2.getDefault().post(event);
    }

    /**
     * Shows the live indicator for dynamic types 1, 2, 7, 9, 11 and 14 when the star is live or a
     * party room is running, with the party icon in the party case; otherwise hides it.
     */
    private void bindStarState() {
        if ((dynamicType == 1 || dynamicType == 9 || dynamicType == 2 || dynamicType == 7
                || dynamicType == 11 || dynamicType == 14)
                && (starInfo != null && (starInfo.liveStatus != 0 || ((starInfo.partyRoom != null) && (starInfo.partyRoom.isPartting()))))) {
            setIconState(starInfo.partyRoom != null && starInfo.partyRoom.isPartting());
        } else {
            hideLoadingIndicator();
        }
    }

    /**
     * For dynamicType 5 the button shows publish state: status 1 gives the done text in the theme
     * color, any other status the publish text in white. For other types it is hidden only for
     * signed-in users who cannot follow, so signed-out users always see it.
     */
    private void bindFollowButton() {
        if (item == null || actionButton == null) {
            return;
        }
        if (dynamicType == 5) {
            actionButton.setVisibility(View.VISIBLE);
            if (item.status == 1) { //已发布
                actionButton.setText("\u5df2\u53d1\u5e03");
                actionButton.setTextColor(Color.parseColor(AppConfig.getThemeColor()));
                actionButton.setBackgroundResource(R.drawable.publish_done_bg);
            } else {
                actionButton.setText("\u53d1\u81f3\u52a8\u6001");
                actionButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                actionButton.setBackgroundResource(R.drawable.publish_bg);
            }
        } else {
            actionButton.setVisibility((UserSession.isLogin() && !item.canFollow()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Cancels a pending auto-open so the comment input is not opened twice, then opens it and logs
     * the chat click with openType.
     */
    private void openComment(int openType) {
        ThreadHelper.removeCallbacks(loadRunnable);
        if (item != null) {
            openChatAction();
            DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_content_chat_click",
                    AppConstants.getPageId(), item, getEventType(), openType);
        }
    }

    /**
     * Fetches more videos of item.more.type around this item's id, author, time and parent.
     * Success, failure and network errors all end in onMoreDynamicsLoaded, with null on failure,
     * which collapses the strip.
     */
    public void loadMoreVideos() {
        if (item == null || item.more == null) {
            return;
        }
        MoreDynamicsProtocol.fetchMoreDynamics(item.more.type, item.id,
                item.kugouId, item.addTime, item.parentId, new NetworkCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResult((MoreDynamicsEntity) response);
                    }

                    public void handleResult(MoreDynamicsEntity entity) {
                        if (isHostInvalid()) {
                            return;
                        }
                        onMoreDynamicsLoaded(entity);
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        if (isHostInvalid()) {
                            return;
                        }
                        onMoreDynamicsLoaded(null);
                    }

                    @Override
                    public void onNetworkError() {
                        if (isHostInvalid()) {
                            return;
                        }
                        onMoreDynamicsLoaded(null);
                    }
                });
    }

    /**
     * True while a publish change is in flight; every callback clears it before checking the host.
     */
    private boolean isDeleting = false;

    /**
     * Published items ask for confirmation before withdrawing; unpublished ones publish at once. A
     * tap while a change runs only shows a toast.
     */
    public void onPublishClick() {
        if (isDeleting) {
            FxToast.show(getActivity(), "\u4f60\u7684\u64cd\u4f5c\u592a\u5feb\u4e86", 0);
            return;
        }
        if (item.status == 1) {
            DialogUtil.showConfirmDialog(getActivity(), null, "\u786e\u5b9a\u64a4\u9500\u53d1\u81f3\u52a8\u6001\u5417\uff1f", "\u64a4\u6d88\u53d1\u5e03",
                    "\u6211\u518d\u60f3\u60f3", new DialogCallbacks.DialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialogInterface) {
                            togglePublish();
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialogInterface) {
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                        }
                    });
        } else {
            togglePublish();
        }
    }

    private void togglePublish() {
        if (item == null) {
            return;
        }
        isDeleting = true;
        final String id = item.id;
        // Target status flips: 1 becomes 2, and any other status, such as 0 or 2, becomes 1.
        final int status = item.status == 1 ? 2 : 1;
        new DynamicPublishProtocol(getActivity()).publish(id, status, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                isDeleting = false;
                if (isHostInvalid()) {
                    return;
                }
                applyStatus();
                if (status == 1) {
                    FxToast.show(getActivity(), "\u5df2\u53d1\u81f3\u52a8\u6001\uff0c\u4f60\u7684\u7c89\u4e1d\u53ef\u4ee5\u770b\u5230", 0);
                } else {
                    FxToast.show(getActivity(), "\u5df2\u53d6\u6d88\u53d1\u5e03\u81f3\u52a8\u6001\uff0c\u7c89\u4e1d\u4e0d\u53ef\u89c1", 0);
                }
            }

            @Override
            public void onNetworkError() {
                isDeleting = false;
                if (isHostInvalid()) {
                    return;
                }
                FxToast.show(getActivity(), "\u7f51\u7edc\u4f3c\u4e4e\u4e0d\u592a\u597d\u54e6", 0);
            }

            @Override
            public void onFail(Integer code, String message) {
                isDeleting = false;
                if (isHostInvalid()) {
                    return;
                }
                // The server message is shown only for one specific failure code with a non-empty
                // message; otherwise a fixed text for the failed publish or withdraw.
                String text = code == null || code.intValue() != 100035009 || TextUtils.isEmpty(message)
                        ? (status == 1 ? "\u53d1\u5e03\u5931\u8d25" : "\u53d6\u6d88\u53d1\u5e03\u5931\u8d25") : message;
                FxToast.show(getActivity(), text, 0);
            }

            // Saves the new status, redraws the button and posts DynamicStatusEvent type 2; this
            // fragment reloads only on type 3, so its own post does not trigger a reload.
            private void applyStatus() {
                item.status = status;
                updatePublishText();

                DynamicStatusEvent mEvent = new DynamicStatusEvent();
                mEvent.id = item.id;
                mEvent.type = 2;
                mEvent.status = status;
                EventBus2.getDefault().post(mEvent);
            }
        });
    }

    /**
     * Repeats the dynamicType 5 branch of bindFollowButton without touching visibility; returns
     * early when the item has no id or the button is missing.
     */
    private void updatePublishText() {
        if (item == null || TextUtils.isEmpty(item.id) || actionButton == null) {
            return;
        }
        if (item.status == 1) { //已发布
            actionButton.setText("\u5df2\u53d1\u5e03");
            actionButton.setTextColor(Color.parseColor(AppConfig.getThemeColor()));
            actionButton.setBackgroundResource(R.drawable.publish_done_bg);
        } else {
            actionButton.setText("\u53d1\u81f3\u52a8\u6001");
            actionButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            actionButton.setBackgroundResource(R.drawable.publish_bg);
        }
    }

    /**
     * Report helper from AdapterProvider, used by the tip-off row of the more dialog.
     */
    private DynamicTipHelper tipHelper = AdapterProvider.getInstance().getDynamicTipHelper();

    /**
     * APM tracker for the follow request now running; replaced on each follow call.
     */
    private ApmTracker followApm;

    /**
     * Bottom dialog built on first open and reused afterwards.
     */
    private Dialog moreDialog;
    private TextView toppingText;

    /**
     * Single-item detail wrapper from buildDetailEntity, later extended with more videos.
     */
    private DynamicsDetailEntity detailEntity;

    /**
     * Shows the bottom menu once content is visible. The dialog is built only on the first open,
     * so row visibility, the delete-or-report choice and the captured isHost reflect the state at
     * that moment and do not change on later opens.
     */
    public void showMoreDialog() {
        if (!contentShown) {
            return;
        }
        if (moreDialog == null) {
            View dView = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_detail_more_dialog, null);

            // Dislike is offered only where DynamicFeedbackHelper enables it for dynamicType, and
            // never to the author.
            boolean showDislike = DynamicFeedbackHelper.isDislikeEnabled(dynamicType);
            if (showDislike) {
                showDislike = !isHost;
            }

            View dislikeLayout = dView.findViewById(R.id.dislike_layout);
            TextView dislikeText = dView.findViewById(R.id.dislike_text);
            if (dislikeLayout != null) {
                if (showDislike) {
                    dislikeLayout.setVisibility(View.VISIBLE);
                } else {
                    dislikeLayout.setVisibility(View.GONE);
                }
                if (dislikeText != null) {
                    dislikeText.setOnClickListener(new View.OnClickListener() {
                        //不想看
                        @Override
                        public void onClick(View v) {
                            showDislikeDialog();
                            if (moreDialog != null && moreDialog.isShowing()) {
                                moreDialog.dismiss();
                            }
                        }
                    });
                }
            }

            View tipOffLayout = dView.findViewById(R.id.tip_off_layout);
            if (tipOffLayout != null) {
                tipOffLayout.setVisibility(AdapterBase.isAppTypeOne() ? View.GONE : View.VISIBLE);
                tipOffLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickThrottle.canClickStrict()) {
                            return;
                        }
                        if (moreDialog != null && moreDialog.isShowing()) {
                            moreDialog.dismiss();
                        }
                        tipHelper.openReport(getActivity());
                    }
                });
            }

            View topLayout = dView.findViewById(R.id.top_layout);
            toppingText = dView.findViewById(R.id.top_text);
            if (topLayout != null && toppingText != null) {
                if (item != null && !TextUtils.isEmpty(item.id)) {
                    // Pin is shown only to the item's own author and not for content types 4 and
                    // 5.
                    topLayout.setVisibility(isTopUnsupported(item) || item.kugouId != UserSession.getKugouId() ? View.GONE : View.VISIBLE);
                    toppingText.setText("\u8bbe\u4e3a\u7f6e\u9876\u72b6\u6001");
                    topLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickThrottle.canClickStrict()) {
                                return;
                            }
                            if (moreDialog != null && moreDialog.isShowing()) {
                                moreDialog.dismiss();
                            }
                            // Pins the dynamic; success marks item.isTop, posts DynamicTopEvent
                            // and records the event, and failures show a fixed toast.
                            new DynamicToppingApi().setTopping(getActivity(), item.id,
                                    1, new RequestCallback<Object>() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            if (item == null) {
                                                return;
                                            }
                                            FxToast.show(getActivity(), "\u7f6e\u9876\u6210\u529f\uff0c\u5c06\u5728\u4e2a\u4eba\u4e3b\u9875\u9996\u4f4d\u5c55\u793a", 1);
                                            item.isTop = 1;
                                            EventBus2.getDefault().post(
                                                    new DynamicTopEvent(0, item.id));
                                            DynamicEventHelper.onUpSuccessEvent(getActivity(),
                                                    8, item.id);
                                        }

                                        @Override
                                        public void onFail(Integer code, String message) {
                                            FxToast.show(getActivity(), "\u7f6e\u9876\u5931\u8d25", 1);
                                        }

                                        @Override
                                        public void onNetworkError() {
                                            FxToast.show(getActivity(), "\u7f6e\u9876\u5931\u8d25", 1);
                                        }
                                    });
                        }
                    });
                } else {
                    Logger.d("dynamic", "DynamicDetailActivity.item is null or empty id");
                }
            }

            // isHost is captured when the dialog is built so the row's text and its click agree.
            final boolean host = isHost;

            TextView deleteOrReportText = dView.findViewById(R.id.delete_or_report);
            deleteOrReportText.setText(host ? "\u5220\u9664" : "\u4e3e\u62a5");
            deleteOrReportText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreDialog != null && moreDialog.isShowing()) {
                        moreDialog.dismiss();
                    }
                    if (host) {
                        openDeleteMenu();
                    } else {
                        DynamicDetailStatHelper.reportClick(getActivity(), "detail");
                        confirmReport();
                    }
                }
            });

            // Hides the divider; cancel only closes the dialog.
            dView.findViewById(R.id.more_divider).setVisibility(View.GONE);
            dView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreDialog != null && moreDialog.isShowing()) {
                        moreDialog.dismiss();
                    }
                }
            });
            moreDialog = DialogUtil.createDialog(getActivity(), dView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, true, false,
                    R.style.bottom_dialog);
        }
        moreDialog.show();

    }

    /**
     * Content types 4 and 5 cannot be pinned.
     */
    private boolean isTopUnsupported(DynamicsDetailEntity.DynamicsItem item) {
        return item.contentType == 4 || item.contentType == 5;
    }

    /**
     * Creates the delete menu on first use and shows it for the current item.
     */
    private void openDeleteMenu() {
        if (reportSender == null) {
            reportSender = new DynamicDeleteMenu(getActivity());
        }
        reportSender.show(item, getEventType());
    }

    /**
     * Asks to confirm the report before onReportConfirmed runs.
     */
    private void confirmReport() {
        DialogUtil.showDialog(getActivity(), null,
                "\u786e\u5b9a\u4e3e\u62a5\u8fd9\u6761\u52a8\u6001\u5417\uff1f", "\u786e\u5b9a", "\u53d6\u6d88", false, true,
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        onReportConfirmed();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
    }

    /**
     * Needs network; when available it shows a success toast and records the report statistics and
     * tip-off event.
     */
    private void onReportConfirmed() {
        if (!NetworkUtils.isNetworkAvailable()) {
            FxToast.show(getActivity(), "\u7f51\u7edc\u4e0d\u53ef\u7528", 0);
            return;
        }
        FxToast.show(getActivity(), "\u4e3e\u62a5\u6210\u529f", 0);
        DynamicDetailStatHelper.reportSuccess(getActivity(), "detail");

        DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_more_tip_off_success", item,
                getEventType());
    }

    /**
     * Avatar target when no party room is running: live status 1, 2 or 3 enters the live room, any
     * other status opens user info. On app type one the refer code is 0; otherwise dynamicType 1
     * gives 2110 with the follow-tab source, 2, 7 and 11 give 2111 with the hot-tab source, 3
     * gives 1301 with no source, others 0.
     */
    public void enterRoomOrUserInfo() {
        if (starInfo == null) {
            return;
        }
        final DynamicsDetailEntity.StarInfo star = starInfo;
        if (star.liveStatus == 1 || star.liveStatus == 2 || star.liveStatus == 3) {
            DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_content_avatar_click_enterroom",
                    AppConstants.getPageId(), item, getEventType());
            int fromCode = 0;
            Source source = null;

            if (dynamicType == 1) {
                fromCode = AdapterBase.isAppTypeOne() ? 0 : 2110;
                source = Source.FX_APP_DYNAMIC_FOLLOW_TAB;
            } else if (dynamicType == 2 || dynamicType == 7 || dynamicType == 11) {
                fromCode = AdapterBase.isAppTypeOne() ? 0 : 2111;
                source = Source.FX_APP_DYNAMIC_HOT_TAB;
            }
            if (dynamicType == 3) {
                fromCode = AdapterBase.isAppTypeOne() ? 0 : 1301;
            }

            FALiveRoomRouter.obtain()
                    .setFAKeySource(source)
                    .setLiveRoomListEntity(LiveRoomEntityFactory.create(
                            star.kugouId, star.roomId, "", star.nickName))
                    .setRefer(fromCode)
                    .enter(getActivity());

        } else {
            DynamicEventHelper.onEvent(getActivity(), "fx_dynamics_content_avatar_click_enter_userinfo",
                    AppConstants.getPageId(), item, getEventType());
            FanxingAppFacade.showUserInfo(getActivity(), star.userId);
        }
    }

    /**
     * The follow click is reported before the login check, so taps by signed-out users are counted
     * too; the follow itself needs login and an item.
     */
    public void onFollowClick() {
        if (!ClickThrottle.canClick()) {
            return;
        }
        if (item != null) {
            FollowBiReporter.onFollowClick("dynamics_detail", false, new FxFollowBiP3Entity(item.kugouId));
        }
        if (!UserSession.isLogin()) {
            FanxingAppFacade.startLogin(getActivity());
            return;
        }
        if (item == null) {
            return;
        }
        final long id = starInfo.userId;
        follow(1, item.kugouId, id);
    }

    /**
     * Enters the star's live room with the same refer code and source rules as enterRoomOrUserInfo
     * but without checking live status; the avatar handler calls it only after seeing liveStatus
     * other than 0.
     */
    public void enterLiveRoom() {
        if (starInfo == null) {
            return;
        }
        final DynamicsDetailEntity.StarInfo star = starInfo;
        int fromCode = 0;
        Source source = null;

        if (dynamicType == 1) {
            fromCode = AdapterBase.isAppTypeOne() ? 0 : 2110;
            source = Source.FX_APP_DYNAMIC_FOLLOW_TAB;
        } else if (dynamicType == 2 || dynamicType == 7 || dynamicType == 11) {
            fromCode = AdapterBase.isAppTypeOne() ? 0 : 2111;
            source = Source.FX_APP_DYNAMIC_HOT_TAB;
        }
        if (dynamicType == 3) {
            fromCode = AdapterBase.isAppTypeOne() ? 0 : 1301;
        }
        FALiveRoomRouter.obtain()
                .setFAKeySource(source)
                .setLiveRoomListEntity(LiveRoomEntityFactory.create(
                        star.kugouId, star.roomId, "", star.nickName))
                .setRefer(fromCode)
                .enter(getActivity());
    }

    /**
     * Opens a party room by id with entry type 18.
     */
    private void enterPartyRoomWithId(int roomId) {
        MobileLiveRoomListEntity rEntity = RoomListEntityBuilder.build(roomId, "", 2, 0, 0, "");
        rEntity.setEntryType(18);
        FALiveRoomRouter
                .obtain()
                .setIsPartyRoom(true)
                .setLiveRoomListEntity(rEntity)
                .enter(getActivity());
    }

    /**
     * True while a follow request runs; a second request is refused with a toast.
     */
    private boolean isFollowing = false;

    /**
     * Follows (type 1) or unfollows kugouId, timing the request with an APM tracker tagged 99.
     * Network errors record code 100000, failures without a code 200001, other failures the server
     * code. A follow failure with code 1111015 is handled like success. Success posts
     * FollowChangeEvent and FollowStateEvent, and this fragment's own FollowChangeEvent handler
     * then rebinds and reloads.
     */
    private void follow(final int type, final long kugouId, final long userId) {
        if (isFollowing) {
            FxToast.show(getActivity(), "\u64cd\u4f5c\u592a\u9891\u7e41\u4e86", 0);
            return;
        }
        isFollowing = true;
        if (type == 1) {
            followApm = new ApmTracker(ApmDataEnum.APM_DO_FOLLOW_TIME, ApmDataEnum.APM_DO_FOLLOW_RATE);
        } else {
            followApm = new ApmTracker(ApmDataEnum.APM_DO_CANCEL_FOLLOW_TIME, ApmDataEnum.APM_DO_CANCEL_FOLLOW_RATE);
        }
        followApm.setTag(String.valueOf(99));
        followApm.start();

        FollowParamP3Extend mFollowParamP3Extend = new FollowParamP3Extend();
        final FollowParam followParam = new FollowParam();
        followParam.setSource("dynamics_detail");
        followParam.setRoomRecomJson(FollowBiHelper.getBiKey());
        followParam.setBiP3(FollowBiHelper.buildFollowBiJson(mFollowParamP3Extend));
        followParam.setAutoFollow(false);
        followParam.setFxFollowBiP3Entity(new FxFollowBiP3Entity(userId));
        new FollowProtocol(getActivity()).follow(kugouId, type, followParam, new RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                isFollowing = false;
                if (isHostInvalid()) {
                    return;
                }
                if (followApm != null) {
                    followApm.setSuccess(true);
                    followApm.end();
                }
                applyFollow();
                if (type == 1) {
                    FxToast.show(getActivity(), "\u5173\u6ce8\u6210\u529f", 0);
                } else {
                    FxToast.show(getActivity(), "\u53d6\u6d88\u5173\u6ce8\u6210\u529f", 0);
                }
            }

            @Override
            public void onNetworkError() {
                isFollowing = false;
                if (isHostInvalid()) {
                    return;
                }
                if (followApm != null) {
                    followApm.setSuccess(false);
                    followApm.setError(getErrorType(), "01", 100000);
                    followApm.end();
                }
                FxToast.show(getActivity(), "\u7f51\u7edc\u4f3c\u4e4e\u4e0d\u592a\u597d\u54e6", 0);
            }

            @Override
            public void onFail(Integer code, String message) {
                isFollowing = false;
                if (isHostInvalid()) {
                    return;
                }
                if (followApm != null) {
                    followApm.setSuccess(false);
                    if (code == null) {
                        followApm.setError(getErrorType(), "01", 200001);
                    } else {
                        followApm.setError(getErrorType(), "01", code.intValue());
                    }
                    followApm.end();
                }
                if (type == 1 && code != null && code.intValue() == 1111015) {
                    applyFollow();

                    FxToast.show(getActivity(), "\u5173\u6ce8\u6210\u529f", 0);
                } else {
                    FxToast.show(getActivity(), FollowListHelper.errorMessage(type == 1, message), 0);
                }
            }

            // Shared success step: BI report, then the two follow events.
            private void applyFollow() {
                if (followParam != null) {
                    FollowBiReporter.onFollowSuccess(followParam.getSource(), followParam.isAutoFollow(), followParam.getFxFollowBiP3Entity());
                }
                EventBus2.getDefault().post(
                        new FollowChangeEvent(type, userId, "dynamics_detail", dynamicId, kugouId));
                EventBus2.getDefault().post(new FollowStateEvent(dynamicId, kugouId, true));
            }

        });
    }

    /**
     * Needs login; builds the comment action from item and sends it through commentSender when
     * both exist.
     */
    private void openChatAction() {
        if (!UserSession.isLogin()) {
            FanxingAppFacade.startLogin(getActivity());
            return;
        }
        CommentAction action = CommentAction.getCommentAction(item);
        if (action != null) {
            if (commentSender != null) {
                commentSender.send(action);
            }
        }
    }

    /**
     * Draws the song play state from loadState: 0, 4 and 6 show the play icon, 1 and 2 the
     * spinner, 3 the pause icon; other values leave the views as they are.
     */
    private void updateLoadState(ProgressBar loadingBar, ImageView stateIcon) {
        switch (loadState) {
            case 0:
            case 4:
            case 6:
                loadingBar.setVisibility(View.GONE);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.song_play_icon);
                break;

            case 1:
            case 2:
                loadingBar.setVisibility(View.VISIBLE);
                stateIcon.setVisibility(View.GONE);
                break;

            case 3:
                loadingBar.setVisibility(View.GONE);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.song_pause_icon);
                break;

            default:
                break;
        }
    }

    /**
     * Sizes the video box and loads the cover. The horizontal branch is taken unless the
     * horizontal URL is empty and the vertical one is not. Horizontal boxes use the screen width
     * minus 26 dp at a 668:382 ratio; on a 1080 px screen at density 3 that is 1002 px wide and
     * 1002 * 382 / 668 = 573 px high. Vertical boxes are 200 by 267 dp. A null detail only resets
     * the player.
     */
    private void bindHighDetail(HighLightDetailEntity.HighDetail detail) {
        VideoHolder holder = (VideoHolder) currentHolder;
        VideoPlayerView videoView = holder.videoView;
        View layout = holder.videoLayout;
        final ImageView coverIcon = holder.coverIcon;
        TextView songText = holder.songText;
        videoView.reset();
        if (detail != null) {
            boolean hasHorizontalVideo = true;
            String imageUrl = detail.horizontalImageUrl;
            if (TextUtils.isEmpty(detail.horizontalVideoUrl) && !TextUtils.isEmpty(detail.verticalVideoUrl)) {
                hasHorizontalVideo = false;
                imageUrl = detail.verticalImageUrl;
            }

            int maxW = DisplayUtils.getScreenWidth(layout.getContext()) - DisplayUtils.dp2px(layout.getContext(), 26.0f);
            int maxH = (int) (maxW * 382.0f / 668.0f);
            videoView.setMaxWidth(maxW);
            videoView.setMaxHeight(maxH);
            int minW = DisplayUtils.dp2px(layout.getContext(), 200.0f);
            int minH = DisplayUtils.dp2px(layout.getContext(), 267.0f);
            videoView.setMinWidth(minW);
            videoView.setMinHeight(minH);
            if (TextUtils.isEmpty(detail.songName)) {
                songText.setVisibility(View.GONE);
            } else {
                songText.setVisibility(View.VISIBLE);
                songText.setText("\u6b4c\u66f2\uff1a" + detail.songName);
            }
            if (hasHorizontalVideo) {
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(maxW, maxH);
                } else {
                    layoutParams.width = maxW;
                    layoutParams.height = maxH;
                }
                layout.setLayoutParams(layoutParams);
                videoView.setVideoUrl(detail.horizontalVideoUrl);
                videoView.setHorizontal(true);
                int w = 4;
                int h = 3;
                // Server dimensions are used only when both are above zero; otherwise the ratio
                // stays 4:3.
                if (detail.horizontalWidth > 0 && detail.horizontalHeight > 0) {
                    Logger.d("TAG", "horizontalWidth: " + detail.horizontalWidth + " horizontalHeight:" + detail.horizontalHeight);
                    w = detail.horizontalWidth;
                    h = detail.horizontalHeight;
                }
                videoView.setVideoRatio(w, h);
            } else {
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(minW, minH);
                } else {
                    layoutParams.width = minW;
                    layoutParams.height = minH;
                }
                layout.setLayoutParams(layoutParams);
                videoView.setVideoUrl(detail.verticalVideoUrl);
                videoView.setHorizontal(false);
                int w = 9;
                int h = 16;
                // Same rule for vertical videos, with 9:16 as the fallback ratio.
                if (detail.verticalWidth > 0 && detail.verticalHeight > 0) {
                    Logger.d("TAG", "verticalWidth: " + detail.verticalWidth + " verticalHeight:" + detail.verticalHeight);
                    w = detail.verticalWidth;
                    h = detail.verticalHeight;
                }
                videoView.setVideoRatio(w, h);
            }

            // The cover fills the box until the image arrives; the callback then switches it to
            // wrap height, centered, capped at 430 dp and center-cropped.
            ViewGroup.LayoutParams coverIconLp = coverIcon.getLayoutParams();
            if (coverIconLp != null) {
                coverIconLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                coverIconLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                coverIcon.setLayoutParams(coverIconLp);
            }
            ImageLoader.with(getActivity()).load(imageUrl).placeholder(R.color.image_placeholder)
                    .size(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .listener(new FaImageCallback() {
                        @Override
                        public void onResult(Object result) {
                            applyDrawable((Drawable) result);
                        }

                        public void applyDrawable(Drawable result) {
                            final ViewGroup.LayoutParams layoutParams = coverIcon.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
                                }
                                coverIcon.setMaxHeight(DisplayUtils.dp2px(getActivity(), 430.0f));
                                coverIcon.setAdjustViewBounds(true);
                                coverIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                    }).into(coverIcon);
        }
    }

    /**
     * Shows and restarts the ripple, and sets the party or live icon.
     */
    private void setIconState(boolean isParty) {
        if (ripperView != null) {
            ripperView.setVisibility(View.VISIBLE);
            ripperView.endAnim();
            ripperView.startAnim();
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
            if (isParty) {
                playIcon.setImageResource(R.drawable.party_live_icon);
            } else {
                playIcon.setImageResource(R.drawable.live_icon);
            }
        }
    }

    /**
     * Stops the ripple and hides it and the live icon.
     */
    private void hideLoadingIndicator() {
        if (ripperView != null) {
            ripperView.setVisibility(View.GONE);
            ripperView.endAnim();
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Syncs like state from a LikeEvent for this item. A changed count is adopted as is; an
     * unsynced event whose isLike equals the current state flips the local state, so isLike 1 with
     * likeCnt 10 becomes 0 and 9; a synced event only asks for animation. The count is then
     * broadcast.
     */
    public void onEventMainThread(LikeEvent event) {
        if (isHostInvalid() || TextUtils.isEmpty(event.dynamicId)
                || item == null || !matchesItem(event.dynamicId, event.type)) {
            return;
        }
        boolean showAnimation = false;
        if (event.countChanged) {
            item.likeCnt = event.likeCount;
            refreshLikeViews();
            showAnimation = true;
        } else if (!event.synced) {
            if (event.isLike == item.isLike) {
                toggleLikeState();
            }
            refreshLikeViews();
        } else {
            showAnimation = true;
        }
        notifyLikeChanged(showAnimation);
    }

    /**
     * Applies a successful collect change for the shown song's hash to the item and icon; every
     * successful event with a hash is also passed to songPlayer.
     */
    public void onEventMainThread(CloudMusicEvent event) {
        if (!contentShown) {
            return;
        }
        if (!event.success) {
            return;
        }
        if (TextUtils.isEmpty(event.hash)) {
            return;
        }
        if (item.contentType == 6 &&
                item.song != null
                && event.hash.equals(item.song.hash)) {
            item.song.isCollected = event.collected ? 1 : 0;
            SongHolder sHolder = (SongHolder) currentHolder;
            DynamicsFeedAdapter.setCollectIcon(event.collected, sHolder.collectIcon);
        }
        if (songPlayer != null) {
            songPlayer.onCollectChanged(event.hash, event.collected);
        }
    }

    /**
     * Applies red packet updates for this dynamic when it has a packet. TYPE_RECEIVED also adds
     * one comment when withComment and isSelf are set and received rises by exactly one, e.g. 0 to
     * 1. The card is redrawn only when refresh is set.
     */
    public void onEventMainThread(RedPacketEvent event) {
        if (!contentShown) {
            return;
        }
        if (event == null || event.dynamicId == null || !event.dynamicId.equals(dynamicId) || item.redPacket == null) {
            return;
        }
        if (event.type == RedPacketEvent.TYPE_REPLACE) {
            item.redPacket = event.redPacket;
        } else if (event.type == RedPacketEvent.TYPE_FETCH_COUNT) {
            item.redPacket.fetchCnt = event.value;
        } else if (event.type == RedPacketEvent.TYPE_FINISHED) {
            item.redPacket.finished = event.value;
        } else if (event.type == RedPacketEvent.TYPE_RECEIVED) {
            if (event.withComment && event.isSelf && event.value - item.redPacket.received == 1) {
                item.commentCnt += 1L;
                bindCommentCount();
                sendCommentCountEvent();
            }
            item.redPacket.received = event.value;
        } else if (event.type == RedPacketEvent.TYPE_IS_RECEIVER) {
            item.redPacket.isReceiver = event.value;
        } else if (event.type == RedPacketEvent.TYPE_EXPIRED) {
            item.redPacket.expired = event.value;
        }
        if (event.refresh) {
            bindRedPacket();
        }
    }

    /**
     * Liked shows the checked shine button with the highlight text color; not liked shows the
     * plain icon with the secondary text color. Both cases leave the controls enabled.
     */
    private void bindLikeState(Context context, ShineButton shineButton, ImageView likeIcon, TextView likeCountText, DynamicsDetailEntity.DynamicsItem item) {
        if (item == null) {
            return;
        }
        if (item.isLike == 1) {
            shineButton.setChecked(true);
            shineButton.setEnabled(true);
            likeIcon.setEnabled(true);
            likeCountText.setTextColor(context.getResources().getColor(
                    R.color.like_highlight));
        } else {
            likeCountText.setTextColor(SkinColorManager.getInstance().getColor(
                    SkinColorType.SECONDARY_TEXT));
            shineButton.setChecked(false);
            shineButton.setEnabled(true);
            likeIcon.setEnabled(true);
        }
        if (shineButton.isChecked()) {
            shineButton.setVisibility(View.VISIBLE);
            likeIcon.setVisibility(View.INVISIBLE);
        } else {
            shineButton.setVisibility(View.INVISIBLE);
            likeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accepts the event when its dynamic id matches, or its video id matches this item's short
     * video. It adopts count and state, broadcasts the count without animation, and calls
     * setChecked only when the button's state differs.
     */
    public void onEventMainThread(LikeChangedEvent event) {
        if (isHostInvalid() || item == null) {
            return;
        }
        if ((TextUtils.isEmpty(event.dynamicId) || !dynamicId.equals(event.dynamicId))
                && (TextUtils.isEmpty(event.videoId) || !item.isShortVideo() || !event.videoId.equals(item.shortVideoEntity.id))) {
            return;
        }
        boolean isLike = event.likeState == 1;
        item.likeCnt = event.likeCount;
        bindLikeCount();
        notifyLikeChanged(false);
        item.isLike = event.likeState;
        if (likeButton.isChecked() != isLike) {
            likeButton.setChecked(isLike);
        }
        bindLikeState(getActivity(), likeButton, likeIcon, likeCountText, item);
    }

    /**
     * Flips the local like flag and moves the count by one in the same direction.
     */
    private void toggleLikeState() {
        if (item.isLike == 1) {
            item.likeCnt -= 1L;
            item.isLike = 0;
        } else {
            item.likeCnt += 1L;
            item.isLike = 1;
        }
    }

    private void refreshLikeViews() {
        bindLikeCount();
        bindLikeState(getActivity(), likeButton, likeIcon, likeCountText, item);
    }

    /**
     * Type 3 matches against the short video id, type 1 against the dynamic id, and any other type
     * does not match. Callers check item for null first.
     */
    private boolean matchesItem(String eventId, int type) {
        if (item != null || TextUtils.isEmpty(item.id)) {
            if (type == 3) {
                if (item.shortVideoEntity != null && eventId.equals(item.shortVideoEntity.id)) {
                    return true;
                }
            } else if (type == 1 && eventId.equals(item.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Last song state from SongStateEvent; 0 by default, which draws the play icon.
     */
    private int loadState;

    /**
     * Only song dynamics react, and only to source-4 events. The state is stored for any hash, but
     * the icon is redrawn only when the event hash equals the item's song hash.
     */
    public void onEventMainThread(SongStateEvent event) {
        if (isHostInvalid() || item == null || event.source != 4 || contentType != 6) {
            return;
        }
        SongHolder songHolder = (SongHolder) currentHolder;
        loadState = event.state;

        if (!TextUtils.isEmpty(item.song.hash) && !TextUtils.isEmpty(event.hash)
                && TextUtils.equals(item.song.hash, event.hash)) {
            updateLoadState(songHolder.loadingBar, songHolder.stateIcon);
        }
    }

    /**
     * Forwards download status to the song bar.
     */
    public void onEventMainThread(DownloadEvent event) {
        if (isHostInvalid() || item == null) {
            return;
        }
        if (songPlayer != null) {
            songPlayer.updateStatus(event.status);
        }
    }

    /**
     * Event types 257 and 260 reach the song bar as login and logout; for song dynamics the
     * collect state is reset to unknown and the icon cleared, and when signed in
     * songCollectChanged makes onResume look it up again.
     */
    @Override
    public void onEventMainThread(UserStateEvent event) {
        if (contentShown && !isHostInvalid() && event != null && item != null) {
            if (257 == event.type) {
                if (songPlayer != null) {
                    songPlayer.onUserLogin();
                }
            } else if (260 == event.type) {
                if (songPlayer != null) {
                    songPlayer.onUserLogout();
                }
            }
            if (contentType == 6 && item.song != null) {
                item.song.isCollected = -1;
                DynamicsFeedAdapter.setCollectIcon(false, ((SongHolder) currentHolder).collectIcon);
                if (UserSession.isLogin()) {
                    songCollectChanged = true;
                }
            }
        }
    }

    /**
     * Reloads the detail and recomputes gift permission when user data refreshes.
     */
    @Override
    public void onEventMainThread(UserRefreshEvent event) {
        if (isHostInvalid()) {
            return;
        }
        loadDetail(dynamicId, starKugouId);
        updateGiftState();
    }

    /**
     * Adopts the gift count for this dynamic once content is shown.
     */
    public void onEventMainThread(GiftCountEvent event) {
        if (!isHostInvalid() && contentShown) {
            if (dynamicId != null && dynamicId.equals(event.dynamicId)) {
                item.giftCnt = event.giftCount;
                bindGiftCount();
            }
        }
    }

    /**
     * Closes the page when the event names this class or this page id from PageInfoAnnotation,
     * unless the activity is already finishing.
     */
    public void onEventMainThread(ClosePageEvent event) {
        if (!isHostInvalid() && event != null) {
            PageInfoAnnotation annotation = getClass().getAnnotation(PageInfoAnnotation.class);
            if ((TextUtils.equals(event.className, DynamicDetailFragment.class.getName()) || event.pageId == annotation.id())
                    && getActivity() != null && !getActivity().isFinishing()) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Reloads when this item's status event has type 3; the type 2 events posted by togglePublish
     * are ignored.
     */
    public void onEventMainThread(DynamicStatusEvent event) {
        if (!isHostInvalid()) {
            if (item != null && item.id != null && item.id.equals(event.id) && event.type == 3) {
                loadDetail(dynamicId, starKugouId);
            }
        }
    }

    /**
     * Type 1 adopts the comment count; type 2 re-posts a differing like count as LikeChangedEvent
     * so the like handler applies it. Both push a count to the comment pager.
     */
    public void onEventMainThread(DynamicCountEvent event) {
        if (!isHostInvalid()) {
            if (item != null && item.id != null && item.id.equals(event.id)) {
                if (event.type == 1) {
                    if (item.commentCnt != event.count) {
                        item.commentCnt = event.count;
                        bindCommentCount();
                    }
                    if (pageDelegate != null) {
                        pageDelegate.updateCommentCount(item.commentCnt);
                    }
                } else if (event.type == 2) {
                    if (item.likeCnt != event.count) {
                        EventBus2.getDefault().post(new LikeChangedEvent(event.id, null, item.isLike, event.count));
                    }
                    if (pageDelegate != null) {
                        pageDelegate.updateLikeCount(item.likeCnt);
                    }
                }
            }
        }
    }

    /**
     * Adopts a non-negative comment count for this item when it differs, then broadcasts it.
     */
    public void onEventMainThread(CommentCountEvent event) {
        if (!isHostInvalid() && item != null && !TextUtils.isEmpty(event.id) && event.count >= 0L
                && matchesItem(event.id, event.type) && item.commentCnt != event.count) {
            item.commentCnt = event.count;
            bindCommentCount();
            sendCommentCountEvent();
        }
    }

    /**
     * For non-publish types, sets followed when the event's userId or kugouId matches the star
     * (ids of 0 never match); the button is rebound and the detail reloaded for every event that
     * passes the first check.
     */
    public void onEventMainThread(FollowChangeEvent event) {
        if (!isHostInvalid() && starInfo != null && dynamicType != 5) {
            if (event.userId > 0L && event.userId == starInfo.userId || event.kugouId > 0L && event.kugouId == starInfo.kugouId) {
                item.followed = event.type == 1;
            }
            bindFollowButton();
            loadDetail(dynamicId, starKugouId);
        }
    }

    /**
     * Shared player controller used to start, click and pause the video.
     */
    private DynamicEvents dynamicEvents = DynamicEvents.getInstance();

    /**
     * Makes the photo-visit statistics go out once per fragment.
     */
    private boolean hasFetchedPhotoStat = false;

    /**
     * Comment pager tab to show first; read only on message-list opens.
     */
    private int firstTab = 0;

    private SongSheetManager songSheetManager = SongSheetManager.getInstance();

    /**
     * Set after a login so onResume re-reads the song's collect state.
     */
    private boolean songCollectChanged = false;

    /**
     * Expanded state of the more-videos strip; kept across refreshMoreVideos calls.
     */
    private boolean moreExpanded = false;

    /**
     * Videos loaded for the strip, in load order; the item click handler indexes into it by
     * position.
     */
    private final List<DynamicsDetailEntity.DynamicsItem> moreItems = new ArrayList<>();

    /**
     * Format for the absolute post time in the header.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * On resume the song collect state is re-read if a login cleared it, the registered delegates
     * resume, video playback restarts once content is shown, and the comment presenter resumes
     * when the page is visible. songCollectChanged is set only where item is non-null, which is
     * why item is read here without a check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (songCollectChanged && item.song != null && item.song.isCollected == -1) {
            songCollectChanged = false;
            item.song.isCollected = SongSheetManager.getInstance().isCollected(item.song.hash);
            SongHolder songHolder = (SongHolder) currentHolder;
            DynamicsFeedAdapter.setCollectIcon(item.song.isCollected == 1, songHolder.collectIcon);
        }
        if (listenerRegistry != null) {
            for (DynamicLifecycleListener listener : listenerRegistry.getListeners()) {
                listener.onResume();
            }
        }
        if (contentShown) {
            playVideo();
        }
        if (isVisibleToUser) {
            resumeCommentPresenter();
        }
    }

    /**
     * Pauses the registered delegates and, for video content, the shared player.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (listenerRegistry != null) {
            for (DynamicLifecycleListener listener : listenerRegistry.getListeners()) {
                listener.onPause();
            }
        }
        if (currentHolder instanceof VideoHolder) {
            dynamicEvents.pausePlay();
        }
    }

    /**
     * Forwards start, and onStop below forwards stop, to the registered delegates.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (listenerRegistry != null) {
            for (DynamicLifecycleListener listener : listenerRegistry.getListeners()) {
                listener.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (listenerRegistry != null) {
            for (DynamicLifecycleListener listener : listenerRegistry.getListeners()) {
                listener.onStop();
            }
        }
    }

    /**
     * Releases every presenter that holds resources, removes both delayed runnables so they cannot
     * run on a destroyed page, and cancels the endlessly repeating spinner.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listenerRegistry != null) {
            for (DynamicLifecycleListener listener : listenerRegistry.getListeners()) {
                listener.onDestroy();
            }
        }
        if (songPlayer != null) {
            songPlayer.release();
        }
        if (dislikeHelper != null) {
            dislikeHelper.reset();
        }
        if (giftSender != null) {
            giftSender.release();
        }
        if (shareSender != null) {
            shareSender.release();
        }
        if (redPacketSender != null) {
            redPacketSender.release();
        }
        if (mainFrameDelegate != null) {
            mainFrameDelegate.release();
        }
        if (reportSender != null) {
            reportSender.release();
        }
        ThreadHelper.removeCallbacks(loadRunnable);
        ThreadHelper.removeCallbacks(commentRunnable);
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    /**
     * Comment type for the pager: short videos with an id, songs, song sheets with a list id and
     * radios with an id get their own types; images, highlights, excellent videos and everything
     * else use TYPE_NORMAL.
     */
    private DynamicCommentType getCommentType() {
        DynamicCommentType type = DynamicCommentType.TYPE_NORMAL;
        if (item != null) {
            if ((contentType == 1 || contentType == 5 || contentType == 11)
                    && !TextUtils.isEmpty(item.id)) {
                type = DynamicCommentType.TYPE_NORMAL;
            } else if (contentType == 3
                    && item.shortVideoEntity != null
                    && !TextUtils.isEmpty(item.shortVideoEntity.id)) {
                if (item.shortVideoEntity != null) {
                    String cmtId = item.shortVideoEntity.id;
                }
                type = DynamicCommentType.TYPE_SHORT_VIDEO;
            } else if (contentType == 6 && item.song != null) {
                type = DynamicCommentType.TYPE_SONG;
            } else if (contentType == 7
                    && item.songSheet != null && !TextUtils.isEmpty(item.songSheet.listId)) {
                type = DynamicCommentType.TYPE_SONG_SHEET;
            } else if (contentType == 8
                    && item.radio != null && !TextUtils.isEmpty(item.radio.radioId)) {
                type = DynamicCommentType.TYPE_RADIO;

            }
        }
        return type;
    }

    /**
     * Shared click handler: the error view retries the load, the gift button and gift icon open
     * gifts with reasons 2 and 3, and the rank layout opens the gift list. The loading view is
     * registered too but matches no branch, so taps on it are only absorbed.
     */
    @Override
    public void onClick(View v) {
        if (!ClickThrottle.canClick()) {
            return;
        }
        if (v.getId() == R.id.error_view) {
            loadDetail(dynamicId, starKugouId);
        } else if (v.getId() == R.id.gift_button) {
            onGiftClick(2);
        } else if (v.getId() == R.id.send_gift_icon) {
            onGiftClick(3);
        } else if (v.getId() == R.id.gift_rank_layout) {
            openShareSender();
        }
    }

    /**
     * Gift list delegate, created on first use and released in onDestroy.
     */
    private DynamicGiftListDelegate shareSender;

    /**
     * Opens the gift list for this dynamic; its tip action opens the gift panel with reason 4.
     */
    private void openShareSender() {
        if (shareSender == null) {
            shareSender = new DynamicGiftListDelegate(getActivity());
            shareSender.setTipListener(new DynamicGiftListDelegate.TipListener() {
                @Override
                public void onTip() {
                    onGiftClick(4);
                }
            });
        }
        shareSender.share(dynamicId);
    }

    /**
     * Opens the gift panel when allowed and reports the reason with an outcome: 3 when signed out
     * (login started), 1 when sending is allowed, 2 when not allowed. Reasons are 2 for the
     * button, 3 for the icon, 4 for the gift list tip and 5 for firstAction.
     */
    private void onGiftClick(int reason) {
        String action;
        if (!UserSession.isLogin()) {
            FanxingAppFacade.startLogin(FanxingAppFacade.getContext());
            action = "3";
        } else if (canSendGift) {
            if (giftSender != null) {
                giftSender.sendGift(reason, dynamicId, item.giftCnt, starInfo, item);
            }
            action = "1";
        } else {
            FxToast.showTextRes(AppFacade.getContext(), R.string.gift_not_allowed, 0, 1);
            action = "2";
        }
        StatisticsReporter.onEvent(getActivity(), "fx_dynamics_gift_send_click", String.valueOf(reason), action);
    }

    /**
     * Resumes the comment presenter once initSenders has created it.
     */
    private void resumeCommentPresenter() {
        if (commentSender != null) {
            commentSender.resume(getActivity());
        }
    }

    /**
     * Drag and release on the more strip are passed to DynamicsNavigator.
     */
    @Override
    public void onMove() {
        DynamicsNavigator.onMoreListMove(getActivity());
    }

    @Override
    public void onRelease() {
        DynamicsNavigator.onMoreListRelease(getActivity());
    }

    /**
     * Dislike helper, reset before each show and in onDestroy.
     */
    private DislikeHelper dislikeHelper;

    /**
     * Needs an item id, an activity and login. It records the click with the author id and content
     * type, shows the dislike picker, and on its click opens the feedback dialog with the items
     * for this dynamic.
     */
    private void showDislikeDialog() {
        if (item == null || TextUtils.isEmpty(item.id)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!UserSession.isLogin()) {
            FanxingAppFacade.startLogin(getActivity());
            return;
        }
        if (dislikeHelper != null) {
            dislikeHelper.reset();
        }
        if (dislikeHelper == null) {
            dislikeHelper = new DislikeHelper();
        }
        final DynamicsDetailEntity.DynamicsItem current = item;
        String kugouId = "";
        String typeText = "";
        if (current != null) {
            kugouId = String.valueOf(current.kugouId);
            typeText = String.valueOf(current.contentType);
            StatisticsReporter.onEvent(
                    FanxingAppFacade.getContext(),
                    "fx_dynamics_more_dislike_click",
                    kugouId, typeText
            );
        }
        final String bi_kugouId = kugouId;
        final String bi_contentType = typeText;
        dislikeHelper.show(getActivity(), current.contentTypeDesc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dislikeHelper.reset();
                List<DynamicFeedbackTypeEntity> feedbackTypes = dislikeHelper
                        .getFeedbackItems(current);
                DynamicFeedbackHelper.showFeedbackDialog(getActivity(), feedbackTypes, !DynamicFeedbackHelper.isSimpleMode(),
                        dynamicType, !DynamicFeedbackHelper.isSimpleMode(), bi_kugouId, bi_contentType);
            }
        });
    }

    /**
     * Common holder keeping the inflated content view.
     */
    private abstract class BaseHolder {
        public View itemView;

        public BaseHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * Red packet card with a fixed 170 by 215 dp size; the background comes from DrawableCache
     * when available, else a plain color, and the card shadow color is set only on API 28 and up,
     * where that method exists.
     */
    private class RedPacketHolder extends BaseHolder {
        public TextView typeText;
        public View cardLayout;
        public TextView statusText;
        public TextView countText;
        public View grabView;
        public TextView notReceivedTag;

        public RedPacketHolder(View view) {
            super(view);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = DisplayUtils.dp2px(view.getContext(), 215.0f);
            layoutParams.width = DisplayUtils.dp2px(view.getContext(), 170.0f);
            itemView.setLayoutParams(layoutParams);
            Drawable drawable = DrawableCache.get(view.getContext()).getDrawable("fa_dynamic_item_red_bg");
            if (drawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                itemView.setBackground(drawable);
            } else {
                itemView.setBackgroundResource(R.color.red_packet_bg);
            }
            typeText = itemView.findViewById(R.id.red_packet_type);
            cardLayout = itemView.findViewById(R.id.red_packet_card);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cardLayout.setOutlineSpotShadowColor(view.getContext().getColor(R.color.red_packet_shadow));
            }
            statusText = itemView.findViewById(R.id.red_packet_status);
            countText = itemView.findViewById(R.id.red_packet_count);
            grabView = itemView.findViewById(R.id.red_packet_fetch_layout);
            notReceivedTag = itemView.findViewById(R.id.red_packet_not_receiver);
        }
    }

    private class SongSheetHolder extends BaseHolder {
        public ImageView coverView;
        public TextView titleText;
        public TextView countText;

        public SongSheetHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.song_sheet_cover);
            titleText = itemView.findViewById(R.id.song_sheet_title);
            countText = itemView.findViewById(R.id.song_sheet_count);
        }
    }

    private class SongHolder extends BaseHolder {
        public ImageView coverView;
        public TextView titleText;
        public TextView singerText;
        public ImageView originalTag;
        public ImageView stateIcon;
        public ProgressBar loadingBar;
        public ImageView collectIcon;

        public SongHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.song_cover);
            titleText = itemView.findViewById(R.id.song_name);
            singerText = itemView.findViewById(R.id.singer_name);
            originalTag = itemView.findViewById(R.id.original_tag);
            stateIcon = itemView.findViewById(R.id.play_state_icon);
            loadingBar = itemView.findViewById(R.id.song_loading);
            collectIcon = itemView.findViewById(R.id.song_collect);
        }
    }

    /**
     * Video holder; the video layout is prepared first and is used both as the auto-play layout
     * and as the player view.
     */
    private class VideoHolder extends BaseHolder {
        public AutoPlayVideoLayout videoLayout;
        public VideoPlayerView videoView;
        public ImageView coverIcon;
        public TextView songText;

        public VideoHolder(View itemView) {
            super(itemView);
            videoLayout = itemView.findViewById(R.id.video_layout);
            videoLayout.prepare();
            videoView = videoLayout;
            coverIcon = videoLayout.findViewById(R.id.video_cover);
            songText = videoLayout.findViewById(R.id.video_song);
        }
    }

    private class ImageHolder extends BaseHolder {
        public MultiImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.multi_image_view);
        }
    }

    /**
     * Source-retained constants 0 and 1 for live room and user info.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SOURCE {
        int LIVE_ROOM = 0;
        int USER_INFO = 1;
    }
}
