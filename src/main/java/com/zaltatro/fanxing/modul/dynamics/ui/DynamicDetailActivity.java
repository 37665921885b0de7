/*
 * Shows one feed dynamic in full: its author header, text, one content block chosen by contentType
 * (photos, short video or highlight, song, song sheet, radio or red packet), like, comment and
 * gift controls, a gift-rank strip and an expandable row of the author's other videos. The static
 * start overloads pack intent extras. onCreate then either renders at once from a full item or, on
 * the message-list path, only has ids and waits for loadDetail to fetch the item before
 * showContent builds the delegates, inflates the content holder and binds everything. item,
 * starInfo, contentType, detailLoaded and itemHolder are shared by the bind methods, the click
 * handlers and the onEventMainThread handlers, which keep counts, like, follow, red packet and
 * play state in step with other screens. Most view work is guarded by detailLoaded, because before
 * the first successful load neither the views nor the item exist.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.PlatformAdapter;
import com.zaltatro.fanxing.allinone.base.faimage.FAImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.common.account.UserInfoManager;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.tracker.ApmTracker;
import com.zaltatro.fanxing.allinone.common.base.AppContextProvider;
import com.zaltatro.fanxing.allinone.common.base.AppInfo;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FxBaseAdapter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.DynamicsConfig;
import com.zaltatro.fanxing.allinone.common.event.EventDispatcher;
import com.zaltatro.fanxing.allinone.common.helper.ClickHelper;
import com.zaltatro.fanxing.allinone.common.helper.FollowBiHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ProtocolIds;
import com.zaltatro.fanxing.allinone.common.player.PlayerController;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.FxStatistics;
import com.zaltatro.fanxing.allinone.common.thread.ThreadUtils;
import com.zaltatro.fanxing.allinone.common.user.event.UserFollowEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.CountFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.NoneNullArrayList;
import com.zaltatro.fanxing.allinone.common.utils.ScreenUtils;
import com.zaltatro.fanxing.allinone.common.utils.TextCutUtils;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtils;
import com.zaltatro.fanxing.allinone.common.utils.TipDialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.UrlUtils;
import com.zaltatro.fanxing.allinone.common.widget.ClickSpan;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.SongCollectEvent;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicDeleteProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicPublishProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.MoreDynamicsProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.FollowProtocol;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.common.song.SongPlayWindow;
import com.zaltatro.fanxing.allinone.watch.common.song.SongStatistics;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicVideoPlayer;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.CommentCountEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.PlayStateEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.helper.DynamicStatistics;
import com.zaltatro.fanxing.allinone.watch.dynamic.helper.VideoListManager;
import com.zaltatro.fanxing.allinone.watch.dynamic.widget.AutoPlayVideoLayout;
import com.zaltatro.fanxing.allinone.watch.follow.DynamicFollowEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.entity.HighLightDetailEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.MoreDynamicsEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.dynamics.DynamicsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.dynamics.MoreDynamicsAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.DynamicsSpanHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.FansTeamHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RedPacketPageType;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.SingerLevelHelper;
import com.zaltatro.allinone.watch.dynamic.widget.RipperAnimationView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.allinone.watch.dynamic.widget.MultiImageView;
import com.zaltatro.allinone.watch.dynamic.shineview.ShineButton;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.CountChangedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicCountEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicDeletedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicStatusEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicTopEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.SongPrivilegeHelper;
import com.zaltatro.allinone.watch.dynamic.helper.SpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.FollowErrorHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.PartyRoomHelper;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;
import com.zaltatro.fanxing.allinone.watch.radio.statistics.RadioStatistics;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.modul.browser.helper.JavascriptMessageHelper;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.dynamics.delegate.CommentDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.DelegateManager;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicItemDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsBaseDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsViewPageDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.GiftDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.RedPacketDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.ShortVideoDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.WebMessageDelegate;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicDetailEntityV2;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackTypeEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGiftRankSimpleEntity;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicLikeEvent;
import com.zaltatro.fanxing.modul.dynamics.event.FinishPageEvent;
import com.zaltatro.fanxing.modul.dynamics.event.GiftCountEvent;
import com.zaltatro.allinone.watch.dynamic.event.RedPacketEvent;
import com.zaltatro.fanxing.modul.dynamics.protocol.SetTopProtocol;
import com.zaltatro.fanxing.modul.dynamics.utils.DislikeFeedbackUtils;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicBiUtils;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicDetailRequester;
import com.zaltatro.fanxing.modul.dynamics.utils.FeedbackPopup;
import com.zaltatro.fanxing.modul.dynamics.utils.HomeNavigator;
import com.zaltatro.fanxing.modul.mobilelive.collect.SongCollectManager;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.player.event.PlayerEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements TouchMoveListener so that the horizontal "more" list can tell this page, through
 * onTouchMove, to stop its own slide gesture while the user drags the list sideways.
 */
@PageInfoAnnotation(id = 885474215)
public class DynamicDetailActivity extends BaseUIActivity implements View.OnClickListener, DynamicDetailMoreRecyclerView.TouchMoveListener {
    /**
     * Source-retained int constants for the FIRST_ACTION extra. handleFirstAction maps each one to
     * the step it runs once the content is shown; any value not listed falls into the no-op
     * default.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ACTION {
        int NONE = 0;
        int CLICK_SEND_GIFT = 1;
        int CLICK_RED_INFO = 2;
        int CLICK_RED_RECEIVE = 3;
        int CLICK_COMMENT = 4;//点击评论按钮
        int CLICK_PLAY_MUSIC = 5;//点击听歌
        int OPEN_FANS_TEAM = 6;//打开粉丝团
    }

    /**
     * Values of the FORM_SOURCE extra. Only LIVE_ROOM (0) changes behaviour: the highlight play
     * handlers in inflateItemView then save the current play progress before opening the full
     * player.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SOURCE {
        int LIVE_ROOM = 0;//来自直播间
        int USER_INFO = 1;//来自用户卡片
    }

    /**
     * Convenience overload for the full-item path, with no first action and the source set to
     * USER_INFO.
     */
    public static void start(Context host, int dynamicType, DynamicsDetailEntity.DynamicsItem item
            , DynamicsDetailEntity.StarInfo starInfo, boolean isHost, boolean isIdolFans, boolean hasBuy) {
        start(host, dynamicType, item, starInfo, isHost, isIdolFans, hasBuy, ACTION.NONE, SOURCE.USER_INFO);
    }

    /**
     * Full-item entry point. The item and star info travel in the intent, so onCreate can draw the
     * page without waiting for the network, and IS_FROM_MSG_LIST false selects that path.
     * readIntentExtras reads item and starInfo back with getParcelableExtra, so both must be
     * Parcelable. A null host returns without starting anything.
     */
    public static void start(Context host, int dynamicType, DynamicsDetailEntity.DynamicsItem item
            , DynamicsDetailEntity.StarInfo starInfo, boolean isHost, boolean isIdolFans, boolean hasBuy, @ACTION int firstAction, @SOURCE int fromSource) {
        if (host == null) {
            return;
        }

        Intent intent = new Intent(host, DynamicDetailActivity.class);
        intent.putExtra("DYNAMIC_TYPE", dynamicType);
        intent.putExtra("DYNAMIC_ITEM", item);
        intent.putExtra("HAS_BUY", hasBuy);
        intent.putExtra("STAR_INFO", starInfo);
        intent.putExtra("IS_HOST", isHost);
        intent.putExtra("IS_IDOL_FANS", isIdolFans);
        intent.putExtra("IS_FROM_MSG_LIST", false);
        intent.putExtra("FIRST_ACTION", firstAction);
        // The key is spelled FORM_SOURCE both here and where onCreate reads it, so the two must
        // stay in step.
        intent.putExtra("FORM_SOURCE", fromSource);
        host.startActivity(intent);
    }

    /**
     * Id-only entry point with dynamic type 7. IS_FROM_MSG_LIST true makes onCreate show the
     * loading layout and wait for loadDetail. firstShowTab and the optional comment go to the
     * view-pager delegate so that it can open on that tab or comment.
     */
    public static void start(Context host, String dynamicId, long starKugouId, int firstShowTab, DynamicsCommentListEntity.DynamicsCommentEntity entity) {
        if (host == null) {
            return;
        }

        Intent intent = new Intent(host, DynamicDetailActivity.class);
        intent.putExtra("DYNAMIC_TYPE", 7);
        intent.putExtra("IS_FROM_MSG_LIST", true);
        intent.putExtra("DYNAMIC_ID", dynamicId);
        intent.putExtra("STAR_KUGOU_ID", starKugouId);
        intent.putExtra("FIRST_SHOW_TAB", firstShowTab);
        // The comment is added only when present. onCreate reads it with getSerializableExtra,
        // which then returns null, and the pager simply gets no comment to show first.
        if (entity != null) {
            intent.putExtra("FIRST_SHOW_COMMENT", entity);
        }
        host.startActivity(intent);
    }

    /**
     * Id-only entry point with dynamic type 11. That type marks the item with isFromPush 1 and
     * sends 10 instead of 9 in the content-show statistic. No tab or comment is preselected, so
     * pendingTab stays 0.
     */
    public static void start(Context host, String dynamicId, long starKugouId) {
        if (host == null) {
            return;
        }
        Intent intent = new Intent(host, DynamicDetailActivity.class);
        intent.putExtra("DYNAMIC_TYPE", 11);
        intent.putExtra("IS_FROM_MSG_LIST", true);
        intent.putExtra("DYNAMIC_ID", dynamicId);
        intent.putExtra("STAR_KUGOU_ID", starKugouId);
        host.startActivity(intent);
    }

    private int pendingCount = 0;
    /**
     * Set by updateGiftEnter. It is true when the current user's room id or the star's room id is
     * positive, and openGift shows the gift dialog only when it is true.
     */
    private boolean hasRoom = false;

    /**
     * Posted 500 ms after showContent for the CLICK_COMMENT first action. openChat removes any
     * pending copy first, so a manual tap before the delay ends and the delayed run cannot both
     * open the comment box.
     */
    private Runnable chatRunnable = new Runnable() {
        @Override
        public void run() {
            openChat(1);
        }
    };

    /**
     * Posted by receiveRedPacket(true) for password red packets when the page opens straight into
     * receiving, so the reply box opens 500 ms later. onDestroy removes it.
     */
    private Runnable commentRunnable = new Runnable() {
        @Override
        public void run() {
            sendCommentAction();
        }
    };

    /**
     * Opens the comment box prefilled for the red-packet reply built by DynamicsHelper. It does
     * nothing when no action is built or when the comment delegate does not exist yet. A pending
     * chatRunnable is cancelled first so that only this action opens the box.
     */
    private void sendCommentAction() {
        ThreadUtils.removeCallbacks(chatRunnable);
        CommentAction action = DynamicsHelper.createRedPacketCommentAction(item, starInfo);
        if (action != null) {
            CommentDelegate delegate = this.commentDelegate;
            if (delegate != null) {
                delegate.showComment(action);
            }
        }
    }

    /**
     * Set to true only inside showContent. Binders and most event handlers check it, because on
     * the message-list path the views and item stay unset until the first successful loadDetail.
     */
    private boolean detailLoaded = false;
    /**
     * True for the id-only start overloads. It makes the page wait for the network before the
     * first render and show the pending tab afterwards.
     */
    private boolean fromMsgList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked first so the page is never registered twice; onDestroy unregisters it.
        if (!EventDispatcher.getInstance().isRegistered(this)) {
            EventDispatcher.getInstance().register(this);
        }
        enableTitleBar(true);
        setContentView(R.layout.fa_dynamic_detail_activity);
        // Defaults to 1 when absent. The value drives statistics, the publish-toggle mode of the
        // follow button (type 5), live-status display and live-room routing.
        this.dynamicType = getIntent().getIntExtra("DYNAMIC_TYPE", 1);
        // Defaults to 1, the USER_INFO source, so only an explicit 0 enables the live-room
        // progress capture.
        this.formSource = getIntent().getIntExtra("FORM_SOURCE", 1);
        this.fromMsgList = getIntent().getBooleanExtra("IS_FROM_MSG_LIST", false);
        loadingLayout = (RelativeLayout) findViewById(R.id.fa_dynamic_detail_loading_layout);
        errorLayout = (RelativeLayout) findViewById(R.id.fa_dynamic_detail_error_layout);
        errorLayout.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
        // From the message list only ids are known, so item stays null and contentType keeps its
        // default until loadDetail succeeds. Otherwise the whole item comes in the intent and is
        // drawn at once.
        if (fromMsgList) {
            this.dynamicId = getIntent().getStringExtra("DYNAMIC_ID");
            this.starKugouId = getIntent().getLongExtra("STAR_KUGOU_ID", 0L);
            this.pendingTab = getIntent().getIntExtra("FIRST_SHOW_TAB", 0);
            this.commentEntity = (DynamicsCommentListEntity.DynamicsCommentEntity) getIntent().getSerializableExtra("FIRST_SHOW_COMMENT");
        } else {
            this.readIntentExtras();
            // Runs before loadDetail. detailLoaded is therefore already true, so the request below
            // neither shows the loading layout nor replaces the item; its result goes to the
            // refresh branch.
            this.showContent();
        }
        // The gift rank is requested in parallel. If it returns before the content exists, only
        // the entity is stored, and bindItem draws it later through showGiftRank.
        loadGiftRank();
        // Runs on both paths. On the full-extras path it only refreshes follow state, live status
        // and, for photo posts, the privacy fields.
        loadDetail(dynamicId, starKugouId);
    }

    /**
     * The order matters. Delegates must exist before binding, because the bind code calls
     * likeDelegate, shortVideoDelegate and viewPageDelegate. initViews must inflate the holder
     * before bindItem casts it. detailLoaded goes true first so that the binders inside actually
     * write text.
     */
    private void showContent() {
        this.detailLoaded = true;
        this.loadingLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.initDelegates();
        this.initViews();
        this.bindItem();
        // Starts autoplay when the holder shows a highlight video; other holders are left alone.
        updateCacheHolderGiftShow();

        addMoreIcon();
        // Only message-list entries carry a pending tab to jump to.
        if (fromMsgList) {
            viewPageDelegate.showFirstTab();
        }

        // Runs after binding, so the first action sees hasRoom and the red packet state already in
        // place.
        handleFirstAction();

        // The last argument is 10 for type 11 entries and 9 for all others.
        DynamicStatistics.onEvent(this.getActivity(), "fx_dynamics_content_show", DynamicsConfig.getStatisticsVersion(), this.item, dynamicType == 11 ? 10 : 9);
    }

    /**
     * firstAction is read from the intent only on the full-extras path. On the message-list path
     * it stays 0, which is NONE, so nothing runs.
     */
    private void handleFirstAction() {
        switch (firstAction) {
            case ACTION.CLICK_SEND_GIFT:
                this.openGift(5);
                break;
            case ACTION.CLICK_RED_INFO:
                this.openRedPacketPage(RedPacketPageType.PAGE_RECEIVE_LIST);
                break;
            case ACTION.CLICK_RED_RECEIVE:
                // Passing true makes a password red packet open its reply box through the delayed
                // commentRunnable rather than at once.
                this.receiveRedPacket(true);
                break;
            case ACTION.CLICK_COMMENT:
                // Delayed 500 ms through chatRunnable; a manual openChat before then cancels it.
                ThreadUtils.postDelayed(this.chatRunnable, 500L);
                break;
            case ACTION.CLICK_PLAY_MUSIC:
                onSongClick();
                break;
            case ACTION.OPEN_FANS_TEAM:
                enterRoomFromParty();
                break;
            case ACTION.NONE:
            default:
                break;
        }
    }

    /**
     * Adds the overflow icon to the title bar's right side, centred vertically with a 20 dp right
     * margin. Tapping it opens the bottom action dialog.
     */
    private void addMoreIcon() {
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.fa_dynamics_full_photo_more);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // dip2px turns the 20 dp margin into pixels for the current screen density.
        params.rightMargin = ScreenUtils.dip2px(this, 20);
        params.gravity = Gravity.CENTER_VERTICAL;
        addRightView(iv, params);

        iv.setOnClickListener(view -> onMoreClick(view));
    }

    /**
     * Opens the action dialog, then records the more-button statistic with value 5 for this item.
     */
    private void onMoreClick(View view) {
        showPhotoDialog();
        //统计
        DynamicStatistics.onEvent(this.getActivity(), "fx_dynamics_more_click", item, 5);
    }

    /**
     * Shows the full-screen loading layout only before the first render; later calls refresh
     * silently. loadingDetail drops overlapping calls, so a refresh asked for while one is in
     * flight is skipped rather than queued.
     */
    private void loadDetail(String dynamicId, long starKugouId) {
        if (!detailLoaded) {
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
        // The layouts are switched before this check, so a skipped call before the first render
        // still leaves the loading layout visible until the running request ends.
        if (loadingDetail) {
            return;
        }
        loadingDetail = true;
        // Each callback clears loadingDetail first, so a retry is possible even when the page has
        // finished or the body was empty.
        DynamicDetailRequester.request(dynamicId, starKugouId, new DynamicDetailRequester.Callback() {
            @Override
            public void onSuccess(DynamicDetailEntityV2 v2, boolean hasBuy) {
                loadingDetail = false;
                // A result that arrives after the page finished, or an empty body, is dropped.
                if (isActivityFinished() || v2 == null) {
                    return;
                }
                // First load: the server entity replaces item, and the derived fields are filled
                // from it before showContent draws anything.
                if (!detailLoaded) {
                    DynamicDetailActivity.this.hasBuy = hasBuy;
                    item = v2;
                    if (item != null) {
                        item.isFromPush = dynamicType == 11 ? 1 : 0;
                        starInfo = v2.starInfo;
                        // The ids are overwritten from the server copy, so later reloads and
                        // gift-rank refreshes use the values the server returned.
                        DynamicDetailActivity.this.starKugouId = starInfo.kugouId;
                        DynamicDetailActivity.this.dynamicId = item.id;
                        // isHost is worked out here rather than taken from the intent: it is true
                        // only when the user is logged in and their id equals the star's id.
                        isHost = UserInfoManager.isLogin() && UserInfoManager.getKugouId() == DynamicDetailActivity.this.starKugouId;
                        isIdolFans = item.isIdolFans == 1;
                        contentType = item.contentType;
                        // showContent runs before the red packet event is posted, so the event
                        // handler's detailLoaded and item checks see the new item.
                        showContent();
                        if (contentType == 9 && item.redPacket != null) {
                            EventDispatcher.getInstance().post(new RedPacketEvent(DynamicDetailActivity.this.dynamicId, item.redPacket, true));
                        }
                    }
                } else {
                    // Refresh branch: only live status, the follow flag and, for photo posts,
                    // images and privilege fields are copied. Counts and text from the new
                    // response are not applied here.
                    starInfo.liveStatus = v2.starInfo.liveStatus;
                    item.followed = v2.followed;
                    if (contentType == 1) {
                        item.imgs = v2.imgs;
                        DynamicDetailActivity.this.hasBuy = hasBuy;
                        isIdolFans = v2.isIdolFans == 1;
                        item.isIdolFans = v2.isIdolFans;
                        item.hasPriority = v2.hasPriority;
                        item.intimacyLevel = v2.intimacyLevel;
                        // Redraws the photos so that the blur follows the refreshed privilege and
                        // fan-level fields.
                        bindPhotos();
                    } else if (contentType == 9 && v2.redPacket != null) {
                        EventDispatcher.getInstance().post(new RedPacketEvent(DynamicDetailActivity.this.dynamicId, v2.redPacket, true));
                    }
                    // Both are redrawn on every refresh, because follow and live status are the
                    // fields that can change between loads.
                    bindFollowButton();
                    bindLiveStatus();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                loadingDetail = false;
                if (isActivityFinished()) {
                    return;
                }
                FxToast.showWithType(AppContextProvider.getContext(), errorMsg, Toast.LENGTH_SHORT, 1);
                // CODE_DELETED finishes the page and broadcasts DynamicDeletedEvent with the id.
                // Other failures show the error layout, but only if nothing is drawn yet; tapping
                // that layout retries through onClick.
                if (errorCode == DynamicDetailRequester.CODE_DELETED) {
                    //移除该动态
                    getActivity().finish();
                    EventDispatcher.getInstance().post(new DynamicDeletedEvent(dynamicId));
                } else {
                    // After the first render a failed refresh leaves the drawn content as it is;
                    // only the toast above appears.
                    if (!detailLoaded) {
                        loadingLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNetworkError() {
                // Network errors show no toast, only the retry layout, and only before the first
                // render.
                loadingDetail = false;
                if (isActivityFinished()) {
                    return;
                }
                if (!detailLoaded) {
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }, true);
    }

    private boolean loadingDetail = false;

    /**
     * GET request keyed by dynamicId and tagged with the activity class. Success stores the entity
     * and draws it only once the content exists. Failures are ignored and keep any earlier entity.
     * giftRankRunnable calls this again 1 s after a gift is sent.
     */
    private void loadGiftRank() {
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/offline_content/gift/giftRankSimple")
                .param("dynamicId", dynamicId)
                .useGet()
                .tag(getActivity().getClass())
                .protocolId(ProtocolIds.DYNAMIC_GIFT_RANK)
                .execute(new com.zaltatro.fanxing.allinone.network.callback.RequestCallback<DynamicGiftRankSimpleEntity>() {

                    @Override
                    public void onSuccess(DynamicGiftRankSimpleEntity dynamicGiftRankSimpleEntity) {
                        // Stored even before the first render, so bindItem can draw it later.
                        giftRankEntity = dynamicGiftRankSimpleEntity;
                        if (detailLoaded) {
                            showGiftRank();
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
    }

    /**
     * Hides the strip when there is no data or the gift count is zero or less. Otherwise it fills
     * the count text with its gradient and up to three avatars, then posts GiftCountEvent, which
     * this page also handles to update giftCnt and its button text.
     */
    private void showGiftRank() {
        if (giftRankEntity == null || giftRankEntity.giftNum <= 0) {
            giftRankLayout.setVisibility(View.GONE);
            return;
        }
        giftRankLayout.setVisibility(View.VISIBLE);
        giftRankText.setText(getActivity().getString(R.string.fa_dynamic_detail_gift_rank, CountFormatUtils.format((long) giftRankEntity.giftNum)));
        applyGiftRankGradient();

        // Slot i is shown only when the list has more than i users. For example, with 2 users
        // slots 0 and 1 get avatars and slot 2 is hidden; with no list all three are hidden.
        for (int i = 0; i < 3; i++) {
            if (giftRankEntity.users != null && giftRankEntity.users.size() > i) {
                String userLogo = giftRankEntity.users.get(i).userLogo;
                FAImageLoader.with(getActivity()).circle()
                        .placeholder(R.drawable.fa_default_user_circle)
                        .load(ImageUrlHelper.getSizedUrl(userLogo, "85x85")).into(giftRankUserIcons[i]);
                giftRankUserIcons[i].setVisibility(View.VISIBLE);
            } else {
                giftRankUserIcons[i].setVisibility(View.GONE);
            }
        }
        // Keeps the gift count on the main content in step with the rank total.
        EventDispatcher.getInstance().post(new GiftCountEvent(dynamicId, giftRankEntity.giftNum));//更新详情页的礼物个数
    }

    /**
     * Paints the rank text with a horizontal orange-to-pink gradient. Any exception while building
     * the shader is swallowed, so styling problems do not stop the strip from showing.
     */
    private void applyGiftRankGradient() {
        if (giftRankText != null) {
            try {
                float dw = giftRankText.getPaint().getTextSize();
                // Width is estimated as characters times text size. For example, 10 characters at
                // 36 px give a 360 px gradient; CLAMP keeps the end colour past that point.
                float width = giftRankText.getText().length() * dw;
                int fromColor = Color.parseColor("#FFFF7F4A");
                int toColor = Color.parseColor("#FFFF56E7");
                LinearGradient gradient = new LinearGradient(0, 0, width, 0, fromColor, toColor,
                        Shader.TileMode.CLAMP);
                giftRankText.getPaint().setShader(gradient);
                giftRankText.invalidate();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Builds the delegates. Only shortVideo, like, comment and viewPage are added to
     * DelegateManager and receive lifecycle calls. redPacketDelegate, jsDelegate and giftDelegate
     * are kept outside it and released one by one in onDestroy.
     */
    private void initDelegates() {
        this.redPacketDelegate = new RedPacketDelegate(getActivity());
        redPacketDelegate.setOnReplyListener(new RedPacketDelegate.OnReplyListener() {
            @Override
            public void onReply(String commentKey, long toKugouId, long toUserId) {
                CommentAction action = DynamicsHelper.createReplyCommentAction(commentKey, toKugouId, toUserId);
                action.p3 = DynamicBiUtils.getP3(item);
                commentDelegate.showComment(action);
            }
        });

        delegateManager = new DelegateManager();
        shortVideoDelegate = new ShortVideoDelegate(getActivity(), true);
        likeDelegate = new DynamicItemDelegate(getActivity(), dynamicType);
        commentDelegate = new CommentDelegate(this, dynamicType);
        commentDelegate.setOnCommentSendListener(new CommentDelegate.OnCommentSendListener() {

            @Override
            public void onCommentSend(String commentContent, String commentKey, String shortVideoId, long toKugouId, String toLogo, String toNickName, long commentCount) {

                // After a comment is sent, the red packet of this dynamic is opened with the send
                // result; it reads item.redPacket.packetId.
                if (redPacketDelegate != null) {
                    redPacketDelegate.openRedPacket(dynamicId, item.redPacket.packetId, shortVideoId, toKugouId, toLogo, toNickName, true, commentCount);
                }
            }
        });
        // The pager gets the item, the derived comment type, the pending tab and first comment,
        // and the content type. Its comment callback is then handed to commentDelegate, so sent
        // comments reach the pager's list.
        viewPageDelegate = new DynamicsViewPageDelegate(this, getSupportFragmentManager()
                , this.item, getCommentType(), pendingTab, commentEntity, contentType);
        viewPageDelegate.attachView(findView(R.id.fa_dynamic_detail_view));
        commentDelegate.setCommentCallback(viewPageDelegate.getCommentCallback());

        jsDelegate = new WebMessageDelegate(getActivity());
        giftDelegate = new GiftDelegate(getActivity());
        giftDelegate.setOnGiftSentListener(new GiftDelegate.OnGiftSentListener() {
            // Removing the pending refresh before posting a new one merges several quick gifts
            // into a single rank reload 1 s after the last.
            @Override
            public void onGiftSent(String dynamicId, int giftCount) {
                //送礼后延迟1秒刷新送礼排行榜
                ThreadUtils.removeCallbacks(giftRankRunnable);
                ThreadUtils.postDelayed(giftRankRunnable, 1000L);
            }
        });
        // These four are the only delegates that receive the lifecycle calls forwarded in onStart,
        // onResumeInner, onPauseInner, onStop and onDestroy.
        delegateManager.add(shortVideoDelegate);
        delegateManager.add(likeDelegate);
        delegateManager.add(commentDelegate);
        delegateManager.add(viewPageDelegate);

        // Focus may have arrived before the delegates existed, as on the message-list path, so the
        // stored focus state is passed on to the new comment delegate.
        notifyWindowFocus();
    }

    /**
     * Fills the fields from the full-item start overload. item and starInfo are dereferenced
     * directly, so this path needs both extras.
     */
    private void readIntentExtras() {
        this.hasBuy = getIntent().getBooleanExtra("HAS_BUY", false);
        this.firstAction = getIntent().getIntExtra("FIRST_ACTION", ACTION.NONE);
        this.item = getIntent().getParcelableExtra("DYNAMIC_ITEM");
        // isFromPush is 1 only for dynamic type 11 and 0 otherwise.
        if (item != null) {
            item.isFromPush = dynamicType == 11 ? 1 : 0;
        }
        this.starInfo = getIntent().getParcelableExtra("STAR_INFO");
        // starKugouId and dynamicId come from the parcelled objects rather than from separate
        // extras.
        this.starKugouId = starInfo.kugouId;
        this.dynamicId = item.id;
        this.isHost = getIntent().getBooleanExtra("IS_HOST", false);
        this.isIdolFans = getIntent().getBooleanExtra("IS_IDOL_FANS", false);
        this.contentType = item.contentType;
    }

    /**
     * Inflates the content-specific stub first, then looks up the shared header, counter, more-row
     * and gift views. The more list scrolls horizontally and reports touch moves back to this
     * page.
     */
    private void initViews() {
        // Must run before the lookups below, and before bindItem, because the holder classes find
        // their views inside the inflated stub.
        inflateItemView((ViewStub) this.findViewById(R.id.fa_dynamics_item_viewstub));
        this.headIcon = (ImageView) this.findViewById(R.id.fa_dynamics_item_headicon);
        this.singerIcon = (ImageView) this.findViewById(R.id.fa_dynamics_item_singericon);
        this.starLevelIcon = (ImageView) this.findViewById(R.id.fa_dynamics_starlevel);
        this.richLevelIcon = (ImageView) this.findViewById(R.id.fa_dynamics_richlevel);
        this.giftButton = (ImageView) this.findViewById(R.id.fa_dynamic_detail_iv_gift_button);
        this.giftButton.setOnClickListener(this);
        this.nameText = (TextView) this.findViewById(R.id.fa_dynamics_item_name);
        this.timeText = (TextView) this.findViewById(R.id.fa_dynamics_item_time);
        this.contentText = (TextView) this.findViewById(R.id.fa_dynamics_item_content_parent);
        this.commentCountText = (TextView) this.findViewById(R.id.fa_dynamics_item_comment);
        this.giftCountText = (TextView) this.findViewById(R.id.fa_dynamics_item_tv_gift);
        this.likeCountText = (TextView) this.findViewById(R.id.fa_dynamics_item_like_tv);
        this.likeButton = (ShineButton) this.findViewById(R.id.fa_dynamics_item_like_sb);
        this.likeBg = (ImageView) this.findViewById(R.id.fa_dynamics_item_like_bg);
        this.commentIcon = (ImageView) this.findViewById(R.id.fa_dynamics_item_comment_iv);
        this.likeIconLayout = (RelativeLayout) this.findViewById(R.id.fa_dynamics_item_like_iv);
        this.latestCommentLayout = (LinearLayout)this.findViewById(R.id.fa_dynamics_item_latest_comment_rl);
        this.followText = (TextView) this.findViewById(R.id.fa_dynamics_item_follow);
        this.liveStatusIcon = (ImageView)this.findViewById(R.id.fa_dynamics_live_status_iv);
        this.commentLayout = (LinearLayout) findViewById(R.id.fa_dynamics_item_comment_lin);
        this.userInfoLayout = (RelativeLayout) findViewById(R.id.fa_dynamics_userinfo_rl);
        this.moreLayout = (RelativeLayout) findViewById(R.id.fa_dynamics_more_rl);
        this.moreText = (TextView) findViewById(R.id.fa_dynamics_more_tv);
        this.moreRecyclerView = (DynamicDetailMoreRecyclerView) findViewById(R.id.fa_dynamics_more_rv);
        // Nested scrolling stays on so the horizontal list can scroll inside the page's scroll
        // container.
        this.moreRecyclerView.setNestedScrollingEnabled(true);
        this.moreRecyclerView.setTouchListener(this);
        // Horizontal and not reversed: more items read left to right in the order they were
        // appended.
        this.moreLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.moreRecyclerView.setLayoutManager(this.moreLayoutManager);
        this.liveRipper = (RipperAnimationView)findViewById(R.id.fa_dynamics_live_status_ripper);
        this.liveIcon = (ImageView)findViewById(R.id.fa_dynamics_item_live_icon);
        this.giftLayout = findViewById(R.id.fa_dynamics_item_ll_gift);
        this.giftLayout.setOnClickListener(this);
        this.giftRankLayout = findViewById(R.id.fa_dynamic_detail_rl_gift_rank);
        this.giftRankLayout.setOnClickListener(this);
        this.giftRankText = (TextView) findViewById(R.id.fa_dynamic_detail_tv_gift_rank);
        this.giftRankUserIcons[0] = (ImageView) findViewById(R.id.fa_dynamic_detail_iv_gift_rank_user1);
        this.giftRankUserIcons[1] = (ImageView) findViewById(R.id.fa_dynamic_detail_iv_gift_rank_user2);
        this.giftRankUserIcons[2] = (ImageView) findViewById(R.id.fa_dynamic_detail_iv_gift_rank_user3);
    }

    /**
     * The song window is created before the null check, so it exists even when there is no item.
     * The remaining steps need the item and run in order: gift entry alpha, detail wrapper, user
     * and content binding, gift rank, then the more row.
     */
    private void bindItem() {
        // 4 is passed as the window's first argument; the same value is the mediaType that the
        // PlayStateEvent handler matches for songs.
        songPlayWindow = new SongPlayWindow(4, this.findViewById(R.id.fa_dynamics_song_play_win), this.getActivity());
        if (this.item == null) {
            return;
        }
        // Computes hasRoom, which openGift checks later.
        this.updateGiftEnter();
        this.buildDetailEntity();
        this.bindUser();
        this.showGiftRank();
        this.updateMoreVisibility();
    }

    /**
     * Recomputed on user refresh events, because the user's own room info can change after login.
     */
    private void updateGiftEnter() {
        hasRoom = (UserInfoManager.getRoomInfo() != null && UserInfoManager.getRoomInfo().getRoomId() > 0) || (starInfo != null && starInfo.roomId > 0L);
        // A logged-in user with no room on either side sees the gift entry dimmed to 0.3.
        // Logged-out users see it at full alpha, since openGift sends them to login first.
        giftLayout.setAlpha(UserInfoManager.isLogin() && !hasRoom ? 0.3f : 1f);
    }

    private DynamicsDetailEntity detailEntity;

    /**
     * Wraps the single item in a one-element list with hasNext 0. onMoreLoaded appends the more
     * videos to this list, and openVideo receives the whole wrapper so the player has all of them.
     */
    private void buildDetailEntity() {
        this.detailEntity = new DynamicsDetailEntity();
        this.detailEntity.list = new NoneNullArrayList<>();
        this.detailEntity.list.add(this.item);
        this.detailEntity.isIdolFans = this.isIdolFans ? 1 : 0;
        this.detailEntity.starInfo = this.starInfo;
        this.detailEntity.hasNext = 0;
    }

    /**
     * Starts hidden with the adapter data cleared, then returns early when the item has no more
     * videos. Otherwise it builds the label and redraws the arrow for the current expanded state.
     */
    public void updateMoreVisibility() {
        moreLayout.setVisibility(View.GONE);
        MoreDynamicsAdapter adapter = moreAdapter;
        if (adapter != null) {
            adapter.setData((List) null);
        }
        // Returning here keeps the row hidden for items without more videos.
        if (item.noMoreVideos()) {
            return;
        }
        moreLayout.setVisibility(View.VISIBLE);
        DynamicsDetailEntity.MoreEntity more = item.more;
        // The star's nickname is cut to 15 characters, with a fixed fallback when there is no star
        // info. addTime is in seconds, so it is multiplied by 1000 to get milliseconds.
        String moreText = (starInfo != null ? TextCutUtils.cut(starInfo.nickName, 15, true) : "主播")
                + " " + TimeUtils.formatShortDate(this.item.addTime * 1000L) + " " + more.showDesc;
        // The count suffix is added only for a positive count; for example, count 3 appends the
        // bracketed count 3, and count 0 appends nothing.
        if (more.count > 0) {
            moreText += "「" + more.count + "条」";
        }
        this.moreText.setText(moreText);
        this.updateMoreArrow(this.moreExpanded);
    }

    /**
     * A null entity, which the failure callbacks pass, or an empty list collapses the row. A
     * non-empty list expands it and is appended to moreItems and to detailEntity.list.
     */
    public void onMoreLoaded(MoreDynamicsEntity entity) {
        if (this.item == null || this.item.noMoreVideos()) {
            return;
        }

        // entity.getVideoList is asked for the list matching the item's more.type.
        List<DynamicsDetailEntity.DynamicsItem> videoList = entity != null ? entity.getVideoList(item.more.type) : null;
        if (videoList != null && !videoList.isEmpty()) {
            moreExpanded = true;
            // Items are appended, not replaced. The more-row click loads only while moreItems is
            // empty, so normally a single batch is added.
            moreItems.addAll(videoList);
            detailEntity.list.addAll(videoList);
        } else {
            moreExpanded = false;
        }

        updateMoreVisibility();
    }

    /**
     * Three states: collapsed (down arrow, list hidden), expanded with no items yet (spinning
     * loading drawable, list hidden), and expanded with items (up arrow, list filled). Any running
     * spin is cancelled first, whichever state follows.
     */
    public void updateMoreArrow(boolean expand) {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        // Collapsing hides the list but keeps moreItems, so a later expand shows them without a
        // new request.
        if (!expand) {
            moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fa_arrow_down_icon_gray, 0);
            moreRecyclerView.setVisibility(View.GONE);
            return;
        }
        // Expanded but still empty means the request is in flight, so the loading drawable is
        // shown until onMoreLoaded redraws the row.
        if (moreItems == null || moreItems.isEmpty()) {
            RotateDrawable rotateDrawable = (RotateDrawable) moreText.getContext().getResources().getDrawable(R.drawable.fa_dynamic_more_loading);
            moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, rotateDrawable, null);
            moreRecyclerView.setVisibility(View.GONE);
            // Animating the RotateDrawable level from 0 to 10000 turns it one full circle per
            // second, repeated until the next call cancels it.
            rotateAnimator = ObjectAnimator.ofInt(rotateDrawable, "level", 0, 10000);
            rotateAnimator.setDuration(1000);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.start();
            return;
        }
        moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fa_arrow_up_icon_gray, 0);
        moreRecyclerView.setVisibility(View.VISIBLE);

        // The adapter and its click listener are created once and reused; each later call only
        // resets the data.
        if (moreAdapter == null) {
            moreAdapter = new MoreDynamicsAdapter();
            moreRecyclerView.setAdapter(moreAdapter);
            moreAdapter.setOnItemClickListener(new FxBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The position is checked against moreItems because the adapter data and the
                    // list can differ after updateMoreVisibility cleared the adapter.
                    if (!ClickHelper.checkClick()) {
                        return;
                    }
                    if (moreItems == null || position >= moreItems.size()) {
                        return;
                    }
                    DynamicsDetailEntity.DynamicsItem item = moreItems.get(position);
                    HighLightDetailEntity.HighDetail highDetail = item.highDetail;
                    // vlogEventType 4 opens the MV page. Other highlights open the highlight page.
                    // Short videos open in the player with the full detail list. Items that are
                    // none of these do nothing.
                    if (highDetail != null && highDetail.vlogEventType == 4) {
                        AppContextProvider.openMv(getActivity(), highDetail.mvOriginId, starInfo != null ? starInfo.userId : 0L);
                    } else if (highDetail != null) {
                        AppContextProvider.openHighLight(getActivity(), item, starInfo, null);
                    } else if (item.shortVideoEntity != null) {
                        // The wrapper's list holds the main item followed by the more videos, so
                        // the player receives all of them.
                        shortVideoDelegate.openVideo(item, isHost, starInfo, detailEntity, dynamicType);
                    }
                }
            });
        }
        moreAdapter.setData(moreItems);

        // Marks the more section as opened once; later expands leave the flag set.
        if (this.item.more != null && !this.item.more.hasBeenSelected) {
            this.item.more.hasBeenSelected = true;
        }
    }

    /**
     * Starts autoplay of the highlight video through the shared VideoListManager when the holder
     * is a HighLightHolder. It runs after the first bind and on each resume, because onPauseInner
     * stops and releases every video.
     */
    private void updateCacheHolderGiftShow() {
        ItemHolder holder = this.itemHolder;
        if (holder instanceof HighLightHolder) {
            videoManager.startPlay(dynamicType, ((HighLightHolder) holder).videoLayout, 1);
        }
    }

    public RelativeLayout likeIconLayout;
    public RelativeLayout userInfoLayout;
    public ShineButton likeButton;
    public ImageView likeBg; //点赞的背景图标
    public ImageView commentIcon; //评论图标
    public ImageView liveStatusIcon; //直播图标
    public RelativeLayout moreLayout;
    public TextView moreText;

    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;

    /**
     * 动态类型
     */
    private int dynamicType;
    /**
     * 跳转来源，0：来自直播间，1：来自用户卡片
     */
    private int formSource;
    /**
     * Read from the intent only on the full-extras path; otherwise it stays 0, which is NONE.
     */
    private int firstAction;

    private boolean hasBuy;
    private DynamicsDetailEntity.DynamicsItem item;
    private DynamicsDetailEntity.StarInfo starInfo;
    private String dynamicId;
    private long starKugouId;

    private boolean isHost;
    private boolean isIdolFans;

    /**
     * Selects the layout, holder, comment type, like route and bind branch. The content checks
     * here are 1 photos, 3 short video, 5 highlight, 6 song, 7 song sheet, 8 radio and 9 red
     * packet. It keeps 1 until an item supplies its own value.
     */
    private int contentType = 1;
    public TextView nameText;
    public TextView timeText; //发表动态的时间
    public ImageView headIcon; //个人头像
    public ImageView starLevelIcon;
    public ImageView richLevelIcon;
    public TextView contentText; //文本内容
    public TextView commentCountText; //评论数
    public TextView likeCountText; //点赞数
    public TextView followText; //关注按钮
    public LinearLayout latestCommentLayout;
    public LinearLayout commentLayout;
    public DynamicDetailMoreRecyclerView moreRecyclerView;
    public LinearLayoutManager moreLayoutManager;
    /**
     * Final and only ever appended to. The adapter is given this same list, and item clicks index
     * into it.
     */
    private final List<DynamicsDetailEntity.DynamicsItem> moreItems = new ArrayList<>();
    /**
     * Toggled by the more-row click and set by onMoreLoaded; updateVisibility passes it to
     * updateMoreArrow to redraw the arrow.
     */
    private boolean moreExpanded = false;
    public MoreDynamicsAdapter moreAdapter;
    public RipperAnimationView liveRipper;
    private ImageView liveIcon;
    public ImageView singerIcon;
    /**
     * Formats the post time shown under the name, using the device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Built once on first use, so the delete-or-report label and the set-top visibility are fixed
     * by the state at that moment.
     */
    private Dialog photoDialog;
    private TextView setTopText;
    private ObjectAnimator rotateAnimator;

    /**
     * Makes the photo-visit statistic fire once per page, even though bindPhotos runs again on
     * each refresh.
     */
    private boolean photoReported = false;

    /**
     * 礼物(送礼)
     */
    public View giftLayout;
    /**
     * 礼物排行榜(送礼人气)
     * 包含送礼人气，送礼排行前3用户的头像
     */
    public View giftRankLayout;
    public TextView giftRankText;
    /**
     * Exactly three slots, matching the three ids looked up in initViews and the three iterations
     * in showGiftRank.
     */
    public ImageView[] giftRankUserIcons = new ImageView[3];
    public TextView giftCountText;//送礼赠送的个数
    public ImageView giftButton;

    private SongPlayWindow songPlayWindow;
    /**
     * Tab index from the message-list entry, passed to the pager delegate; 0 when not given.
     */
    private int pendingTab = 0;
    /**
     * Comment to show first, taken from the message-list entry; it may be null.
     */
    private DynamicsCommentListEntity.DynamicsCommentEntity commentEntity;

    /**
     * Set while a publish-toggle request is in flight, so a second toggle shows a toast instead of
     * sending again. Each callback clears it before the finished check.
     */
    private boolean setTopBusy = false;
    /**
     * Same guard for follow requests. It also ensures only one apmTracker is in use at a time.
     */
    private boolean followBusy = false;
    private boolean firstVisit = true;
    /**
     * Set by a user-state change while logged in, and consumed on the next resume to re-read the
     * song's collect state.
     */
    private boolean songCollectChanged = false;
    private SongCollectManager songCollectHelper = SongCollectManager.getInstance();
    private ShortVideoDelegate shortVideoDelegate;
    private DynamicItemDelegate likeDelegate;
    private CommentDelegate commentDelegate;
    private DynamicsViewPageDelegate viewPageDelegate;
    private WebMessageDelegate jsDelegate;
    private FeedbackPopup feedbackHelper;
    private GiftDelegate giftDelegate;
    private DynamicGiftRankSimpleEntity giftRankEntity;
    /**
     * Created on the first tap of the rank strip and reused; onDestroy releases it.
     */
    private DynamicGiftRankDialog giftRankDialog;
    private RedPacketDelegate redPacketDelegate;
    /**
     * Reloads the gift rank; posted 1 s after a gift is sent and removed in onDestroy.
     */
    private Runnable giftRankRunnable = new Runnable() {
        @Override
        public void run() {
            loadGiftRank();
        }
    };

    /**
     * Base for the views inflated into the content stub. itemHolder holds a single instance, and
     * callers check or cast its concrete class according to contentType.
     */
    private abstract class ItemHolder {
        public View view;

        public ItemHolder(View itemView) {
            this.view = itemView;
        }
    }

    /**
     * Views of the song card: cover, names, play state with its loading bar, original tag and
     * collect icon.
     */
    private class SongHolder extends ItemHolder {
        public ImageView cover;
        public TextView nameText;
        public TextView singerText;
        public ImageView coverBg;
        public ImageView stateIcon;
        public ImageView originalIcon;
        public ProgressBar loadingBar;
        public ImageView collectIcon;

        public SongHolder(View itemView) {
            super(itemView);
            this.cover = (ImageView) this.view.findViewById(R.id.fa_dynamics_item_song_cover);
            this.nameText = (TextView) this.view.findViewById(R.id.fa_dynamics_item_song_name);
            this.singerText = (TextView) this.view.findViewById(R.id.fx_play_song_singer_name);
            this.originalIcon = (ImageView) this.view.findViewById(R.id.ffa_dynamics_item_type_original);
            this.coverBg = (ImageView) this.view.findViewById(R.id.fa_dynamics_item_song_cover_bg);
            this.stateIcon = (ImageView) this.view.findViewById(R.id.fa_dynamics_item_song_state);
            this.loadingBar = (ProgressBar) this.view.findViewById(R.id.fa_song_loading_progressbar);
            this.collectIcon = (ImageView) this.view.findViewById(R.id.fx_play_song_iv_collect);
        }

    }

    /**
     * Used for both song sheets (7) and radio (8); the radio case reuses countText for the radio's
     * name.
     */
    private class SongSheetHolder extends ItemHolder {
        public ImageView cover;
        public TextView nameText;
        public TextView countText;

        public SongSheetHolder(View itemView) {
            super(itemView);
            this.cover = (ImageView) this.view.findViewById(R.id.fa_dynamics_item_song_sheet_cover);
            this.nameText = (TextView) this.view.findViewById(R.id.fa_dynamics_item_song_sheet_name);
            this.countText = (TextView) this.view.findViewById(R.id.fa_dynamics_item_song_sheet_count);
        }

    }

    /**
     * Highlight and short-video card. initView runs on the layout before its child views are
     * looked up.
     */
    private class HighLightHolder extends ItemHolder {
        public AutoPlayVideoLayout videoLayout;
        public DynamicVideoPlayer videoController;
        public ImageView playView;
        public TextView musicText;

        public HighLightHolder(View itemView) {
            super(itemView);
            this.videoLayout = (AutoPlayVideoLayout) this.view.findViewById(R.id.fa_dynamics_high_layout);
            this.videoLayout.initView();

            // The same object as videoLayout, typed as DynamicVideoPlayer, so playback calls and
            // layout calls reach one view.
            this.videoController = this.videoLayout;
            this.playView = (ImageView) videoLayout.findViewById(R.id.fa_dynamics_high_iv);
            this.musicText = (TextView) videoLayout.findViewById(R.id.fa_dynamics_high_music_tv);
        }

    }

    /**
     * Red packet card sized to 170 x 215 dp, with a skinned background that falls back to a plain
     * colour.
     */
    private class RedPacketHolder extends ItemHolder {
        public TextView typeText;
        public View receiveBtn;
        public TextView receiveBtnText;
        public TextView limitErrorText;
        public TextView receivedCountText;
        public View receivedCountLayout;

        public RedPacketHolder(View itemView) {
            super(itemView);
            // The inflated view already carries layout params from the stub, so they are edited in
            // place and set back.
            ViewGroup.LayoutParams params = this.view.getLayoutParams();
            params.height = ScreenUtils.dip2px(itemView.getContext(), 215);
            params.width = ScreenUtils.dip2px(itemView.getContext(), 170);
            this.view.setLayoutParams(params);

            {
                // The skin lookup may return null, and then the colour resource below is used.
                Drawable d = SkinManager.getInstance(itemView.getContext()).getDrawable("fa_dynamic_item_red_bg");
                if (d != null) {
                    this.view.setBackground(d);
                } else {
                    this.view.setBackgroundResource(R.color.fa_ff4e6b);
                }
            }

            this.typeText = (TextView) this.view.findViewById(R.id.fa_dynamics_tv_red_packet_type);
            this.receiveBtn = this.view.findViewById(R.id.fa_dynamics_layout_red_packet_receive_btn);
            this.receiveBtnText = (TextView) this.view.findViewById(R.id.fa_dynamics_tv_red_packet_receive_btn);
            this.receivedCountText = (TextView) this.view.findViewById(R.id.fa_dynamics_tv_red_packet_received_count);
            this.receivedCountLayout = this.view.findViewById(R.id.fa_dynamics_layout_red_packet_received_count);
            this.limitErrorText = (TextView) this.view.findViewById(R.id.fa_dynamics_tv_red_packet_limit_error);
        }

    }

    /**
     * Holds the multi-image grid that bindPhotos fills.
     */
    private class PhotoHolder extends ItemHolder {
        public MultiImageView imageView;

        public PhotoHolder(View itemView) {
            super(itemView);
            this.imageView = (MultiImageView) this.view.findViewById(R.id.fa_dynamics_item_multi_imageview);
        }

    }

    /**
     * Recreated for each follow request and ended by that request's callback; followBusy keeps a
     * second request from replacing it midway.
     */
    private ApmTracker apmTracker;

    private DelegateManager delegateManager;
    /**
     * Null when the content type has no layout; bind code checks its class or casts it according
     * to contentType.
     */
    private ItemHolder itemHolder;

    private void inflateItemView(ViewStub stub) {
        // The layout and holder both follow contentType: 1 photo, 3 and 5 highlight video, 6 song,
        // 7 and 8 song sheet layout, 9 red packet. Other types inflate nothing and get no holder,
        // and later casts of itemHolder rely on this mapping.
        int layoutRes = getLayoutRes(this.contentType);
        if (layoutRes == 0) {
            return;
        }
        stub.setLayoutResource(layoutRes);
        View view = stub.inflate();
        switch (this.contentType) {
            case 1:
                itemHolder = new PhotoHolder(view);
                break;
            case 3:
            case 5: {
                HighLightHolder holder = new HighLightHolder(view);
                itemHolder = holder;
                // Tapping the playing-state overlay pauses the video; tapping the stopped-state
                // overlay starts it again through the shared manager with the page's dynamicType.
                holder.videoLayout.findViewById(R.id.fa_highlight_video_play_state_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoManager.pausePlay(holder.videoController);
                    }
                });
                holder.videoLayout.findViewById(R.id.fa_highlight_video_stop_state_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.videoController != null) {
                            videoManager.startPlay(dynamicType, holder.videoController, 1);
                        }
                    }
                });
                break;
            }
            case 6: {
                SongHolder holder = new SongHolder(view);
                itemHolder = holder;
                // Slow-click throttling keeps quick double taps from starting playback twice.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickHelper.checkSlowClick()) {
                            return;
                        }
                        onSongClick();
                    }
                });
                break;
            }
            case 7:
            case 8:
                itemHolder = new SongSheetHolder(view);
                // Opens the song sheet's web page built from listId; no page opens when the id or
                // the built URL is empty. For type 8 this listener is replaced further down.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickHelper.checkSlowClick()) {
                            return;
                        }
                        if (item == null) {
                            return;
                        }
                        DynamicStatistics.onEvent(getActivity(), "fx_dynamics_content_click", DynamicsConfig.getStatisticsVersion(), item, getStatType());
                        // Statistics are recorded even when there is no song sheet or id to open.
                        if (item.songSheet != null && !TextUtils.isEmpty(item.songSheet.listId)) {
                            String url = DynamicsHelper.getSongSheetUrl(item.songSheet.listId);
                            if (!TextUtils.isEmpty(url)) {
                                AppContextProvider.openWebPage(getActivity(), url);
                            }
                        }
                    }
                });
                break;
            case 9:
                itemHolder = new RedPacketHolder(view);
                break;
            default:
                break;
        }
        // The play icon acts differently by type: 3 opens the short-video player with the whole
        // detail list, 5 opens the MV or highlight page.
        if (this.contentType == 3) {
            ((HighLightHolder) itemHolder).playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickHelper.checkClick()) {
                        return;
                    }
                    // Only when the page came from a live room, and the video is playing with a
                    // known duration, the fraction played is saved so the full player can
                    // continue. For example, 3000 ms into 12000 ms saves 0.25.
                    if (formSource == 0) {
                        PlayerController player = null;
                        if (((HighLightHolder) itemHolder).videoController.getVideoView() != null) {
                            player = ((HighLightHolder) itemHolder).videoController.getVideoView().getPlayer();
                        }
                        if (player != null && player.isPlaying() && player.getPlayDurationMs() != 0L) {
                            item.playProgress = player.getPlayPositionMs() * 1.0F / player.getPlayDurationMs();
                        }
                    }
                    shortVideoDelegate.openVideo(item, isHost, starInfo, detailEntity, dynamicType);
                    DynamicStatistics.onEvent(getActivity(), "fx_dynamics_content_click", DynamicsConfig.getStatisticsVersion(), item, getStatType());
                }
            });
        } else if (this.contentType == 5) {
            ((HighLightHolder) itemHolder).playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickHelper.checkClick()) {
                        return;
                    }
                    if (item != null) {
                        HighLightDetailEntity.HighDetail highDetail = item.highDetail;
                        if (highDetail != null && highDetail.vlogEventType == 4) {
                            AppContextProvider.openMv(getActivity(), highDetail.mvOriginId, starInfo != null ? starInfo.userId : 0L);
                        } else if (highDetail != null) {
                            if (formSource == 0) {
                                PlayerController player;
                                if (((HighLightHolder) itemHolder).videoController.getVideoView() != null) {
                                    player = ((HighLightHolder) itemHolder).videoController.getVideoView().getPlayer();
                                } else {
                                    player = null;
                                }
                                if (player != null && player.isPlaying() && player.getPlayDurationMs() != 0L) {
                                    item.playProgress = player.getPlayPositionMs() * 1.0F / player.getPlayDurationMs();
                                }
                            }
                            AppContextProvider.openHighLight(getActivity(), item, starInfo, null);
                        }
                        DynamicStatistics.onEvent(getActivity(), "fx_dynamics_content_click", DynamicsConfig.getStatisticsVersion(), item, getStatType());
                    }
                }
            });
        } else if (this.contentType == 8) {
            // Radio reuses the song sheet layout: it relabels the tag, shows the state icon and
            // replaces the click listener set in the switch above.
            View itemView = itemHolder.view;
            ((TextView) itemView.findViewById(R.id.fa_dynamics_item_song_tag)).setText("电台");
            itemView.findViewById(R.id.fa_dynamics_item_song_state).setVisibility(View.VISIBLE);
            // This listener replaces the song sheet one, so radio taps never open a song sheet
            // page.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickHelper.checkSlowClick()) {
                        return;
                    }
                    if (item == null) {
                        return;
                    }
                    DynamicStatistics.onEvent(getActivity(), "fx_dynamics_content_click", DynamicsConfig.getStatisticsVersion(), item, getStatType());
                    if (item.radio != null) {
                        // The radio source is 1 for dynamic type 1, 2 for type 4 and 0 otherwise.
                        int source = dynamicType != 1 ? (dynamicType != 4 ? 0 : 2) : 1;
                        // radioId is parsed as a long, so it must hold a decimal number.
                        RadioPlayerParamsEntity entity = RadioPlayerParamsEntity.create()
                                .setRadioId(Long.parseLong(item.radio.radioId)).setSource(source);
                        AppContextProvider.openRadioPlayer(getActivity(), entity);
                        RadioStatistics.onRadioClick(getActivity(), dynamicType);
                    }
                }
            });
        }
    }

    /**
     * Layout per content type; 0 means the type has no content block and inflateItemView returns
     * early.
     */
    private int getLayoutRes(int type) {
        switch (type) {
            case 1:
                return R.layout.fa_dynamics_item_photo;
            case 3:
            case 5:
                return R.layout.fa_high_detail_item;
            case 6:
                return R.layout.fa_dynamics_item_song;
            case 7:
            case 8:
                return R.layout.fa_dynamics_item_song_sheet;
            case 9:
                return R.layout.fa_dynamics_item_red_packet;
            default:
                return 0;
        }
    }

    /**
     * Records the content click, then plays the song in the song window when play privilege
     * allows. A null song only records the statistic.
     */
    private void onSongClick() {
        DynamicStatistics.onEvent(getActivity(), "fx_dynamics_content_click", DynamicsConfig.getStatisticsVersion(), item, getStatType());
        if (item.song != null) {
            if (SongPrivilegeHelper.getPlayPrivilege(item.song.privilege) == 0) {
                FxToast.showTip(getActivity(), "该歌曲暂无版权");
                // The source code follows getSourceType: 1 becomes "1", 2 becomes "3" and 3
                // becomes "4".
                int sourceType = getSourceType();
                String source = "1";
                if (sourceType == 2) {
                    source = "3";
                } else if (sourceType == 3) {
                    source = "4";
                }
                SongStatistics.onNoCopyright("4", "0", item.kugouId, source, "2", item.song);
                return;
            }
            // play is given false, the item's kugouId and the song.
            if (songPlayWindow != null) {
                songPlayWindow.play(false, item.kugouId, item.song);
            }
        }
    }

    /**
     * Before the first render there are no delegates or views, so it returns early.
     */
    @Override
    protected void onResumeInner() {
        super.onResumeInner();
        // The early return also skips the autoplay restart, since no holder exists yet.
        if (!detailLoaded) {
            return;
        }
        // A user change sets isCollected to -1 and raises songCollectChanged; the first resume
        // afterwards re-reads the state from SongCollectManager and redraws the icon.
        if (songCollectChanged && item.song != null && item.song.isCollected == -1) {
            songCollectChanged = false;
            //收藏状态同步
            item.song.isCollected = SongCollectManager.getInstance().getCollectState(item.song.hash);
            DynamicsHelper.setCollectIcon(item.song.isCollected == 1, ((SongHolder) itemHolder).collectIcon);
        }
        // Forwards resume only to the four delegates in the manager.
        if (delegateManager != null) {
            for (DynamicsBaseDelegate delegate : delegateManager.getDelegates()) {
                delegate.onResume();
            }
        }
        // Restarts highlight autoplay, which onPauseInner stopped.
        updateCacheHolderGiftShow();
    }

    /**
     * Latest window focus, kept so notifyWindowFocus can pass it on to a comment delegate built
     * later.
     */
    private boolean windowFocused = false;

    /**
     * Besides forwarding pause, it stops and releases all video playback when a highlight is
     * shown; resume starts it again.
     */
    @Override
    protected void onPauseInner() {
        super.onPauseInner();
        if (delegateManager != null) {
            for (DynamicsBaseDelegate delegate : delegateManager.getDelegates()) {
                delegate.onPause();
            }
        }
        // The video manager is touched only when this page shows a highlight holder.
        if (itemHolder instanceof HighLightHolder) {
            videoManager.stopAll();
            videoManager.releaseCurrent();
        }
    }

    /**
     * Forwards start to the managed delegates; they are null before the first render.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (delegateManager != null) {
            for (DynamicsBaseDelegate delegate : delegateManager.getDelegates()) {
                delegate.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (delegateManager != null) {
            for (DynamicsBaseDelegate delegate : delegateManager.getDelegates()) {
                delegate.onStop();
            }
        }
    }

    /**
     * Unregisters from events, tears down the managed and unmanaged delegates and the song window,
     * and removes the three delayed runnables so none of them runs after the page is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy; from here on no event handler runs for this page.
        EventDispatcher.getInstance().unregister(this);
        if (delegateManager != null) {
            for (DynamicsBaseDelegate delegate : delegateManager.getDelegates()) {
                delegate.onDestroy();
            }
        }
        if (this.songPlayWindow != null) {
            this.songPlayWindow.release();
        }
        if (jsDelegate != null) {
            jsDelegate.release();
        }
        if (feedbackHelper != null) {
            feedbackHelper.dismiss();
        }
        if (giftDelegate != null) {
            giftDelegate.release();
        }
        if (giftRankDialog != null) {
            giftRankDialog.release();
        }
        if (redPacketDelegate != null) {
            redPacketDelegate.release();
        }
        // Each runnable removed here calls back into page methods, such as the gift rank or
        // comment box.
        ThreadUtils.removeCallbacks(giftRankRunnable);
        ThreadUtils.removeCallbacks(chatRunnable);
        ThreadUtils.removeCallbacks(commentRunnable);
    }

    /**
     * Shared singleton; this page starts, pauses, stops and releases through it.
     */
    private VideoListManager videoManager = VideoListManager.getInstance();
    /**
     * Last play state from PlayStateEvent. updatePlayIcon reads it when the song card is bound,
     * and 0 shows the play icon.
     */
    private int playState;

    /**
     * Picks the comment type from contentType, provided the id that type needs is present.
     * Anything else, such as type 3 without a short-video id, or types 4 and 9, falls back to
     * TYPE_NORMAL.
     */
    private DynamicCommentType getCommentType() {
        if (item != null) {
            if ((contentType == 1 || contentType == 5) && !TextUtils.isEmpty(item.id)) {
                return DynamicCommentType.TYPE_NORMAL;
            }
            // Short videos use their own id, so this type is returned only when that id is
            // non-empty.
            if (contentType == 3 && item.shortVideoEntity != null && !TextUtils.isEmpty(item.shortVideoEntity.id)) {
                if (item.shortVideoEntity != null) {
                    String id = item.shortVideoEntity.id;
                }
                return DynamicCommentType.TYPE_SHORT_VIDEO;
            }
            if (contentType == 6 && item.song != null) {
                return DynamicCommentType.TYPE_SONG;
            }
            if (contentType == 7 && item.songSheet != null && !TextUtils.isEmpty(item.songSheet.listId)) {
                return DynamicCommentType.TYPE_SONG_SHEET;
            }
            if (contentType == 8 && item.radio != null && !TextUtils.isEmpty(item.radio.radioId)) {
                return DynamicCommentType.TYPE_RADIO;
            }
        }
        return DynamicCommentType.TYPE_NORMAL;
    }

    /**
     * Shared tap handler, throttled by ClickHelper. The error layout retries loading. The gift
     * layout and gift button open the gift dialog with types 2 and 3. The rank strip opens the
     * rank dialog, whose send action opens the gift dialog with type 4.
     */
    @Override
    public void onClick(View v) {
        if (!ClickHelper.checkClick()) {
            return;
        }
        // The loading layout also uses this listener but matches no branch, so its taps are
        // consumed without effect.
        if (v.getId() == R.id.fa_dynamic_detail_error_layout) {
            loadDetail(dynamicId, starKugouId);
        } else if (v.getId() == R.id.fa_dynamics_item_ll_gift) {
            openGift(2);
        } else if (v.getId() == R.id.fa_dynamic_detail_iv_gift_button) {
            openGift(3);
        } else if (v.getId() == R.id.fa_dynamic_detail_rl_gift_rank) {
            // The rank dialog is built once, then shown again for the current dynamicId each time.
            if (giftRankDialog == null) {
                giftRankDialog = new DynamicGiftRankDialog(getActivity());
                giftRankDialog.setOnSendGiftListener(new DynamicGiftRankDialog.OnSendGiftListener() {
                    @Override
                    public void onSendGift() {
                        openGift(4);
                    }
                });
            }
            giftRankDialog.show(dynamicId);
        }
    }

    /**
     * Sends a logged-out user to login. Otherwise it opens the gift dialog only when hasRoom is
     * true, and a toast explains the refusal when it is not. The result, "1" opened, "2" refused
     * or "3" login, is reported together with the dialog type.
     */
    private void openGift(int dialogType) {
        String result;
        // The login screen starts with the application context here, not with the activity.
        if (!UserInfoManager.isLogin()) {
            AppContextProvider.startLogin(getApplication());
            result = "3";
        } else if (hasRoom) {
            if (giftDelegate != null) {
                giftDelegate.showGiftDialog(dialogType, dynamicId, starInfo);
            }
            result = "1";
        } else {
            FxToast.showResWithType(AppInfo.getContext(), R.string.fa_dynamic_should_not_gift, Toast.LENGTH_SHORT, 1);
            result = "2";
        }
        //礼物弹层点击
        FxStatistics.onEvent(this.getActivity(), "fx_dynamics_gift_send_click", String.valueOf(dialogType), result);
    }

    /**
     * Stores the focus and passes it to the comment delegate when it exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
        notifyWindowFocus();
    }

    /**
     * Only focus gain is passed on; losing focus sends nothing.
     */
    private void notifyWindowFocus() {
        if (windowFocused) {
            CommentDelegate delegate = this.commentDelegate;
            if (delegate != null) {
                delegate.onWindowFocused(this);
            }
        }
    }

    /**
     * Called by the more list while it is dragged, so the page's slide gesture does not take the
     * touch.
     */
    @Override
    public void onTouchMove() {
        requestDisallowSlide(true);
    }

    /**
     * Toggles the item's publish status; the follow button calls it in dynamic type 5. Status 1
     * means published. Unpublishing asks for confirmation first, while publishing goes straight to
     * the request.
     */
    public void toggleTop() {
        if (setTopBusy) {
            FxToast.showToast(getActivity(), "你的操作太快了", Toast.LENGTH_SHORT);
            return;
        }
        // Only withdrawing a published item shows the confirmation dialog.
        if (item.status == 1) {
            DialogUtils.showConfirmDialog(getActivity(), null, "确定撤销发至动态吗？", "撤消发布", "我再想想", new DialogCallbacks.OnDialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    doToggleTop();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            doToggleTop();
        }
    }

    /**
     * The target status is 2 when the item is currently 1, and 1 otherwise. The UI and item change
     * only after the server succeeds, and setTopBusy blocks repeats meanwhile.
     */
    private void doToggleTop() {
        DynamicsDetailEntity.DynamicsItem current = item;
        if (current == null) {
            return;
        }
        int status = 1;
        setTopBusy = true;
        String id = current.id;
        // Reads the field item again rather than the local copy; both refer to the same object at
        // this point.
        if (item.status == 1) {
            status = 2;
        }
        final int targetStatus = status;
        new DynamicPublishProtocol(getActivity()).request(id, status, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                // The busy flag is cleared before the finished check, so it is reset even when the
                // result is dropped.
                setTopBusy = false;
                if (isActivityFinished()) {
                    return;
                }
                updateStatus();
                if (targetStatus == 1) {
                    FxToast.showToast(getActivity(), "已发至动态，你的粉丝可以看到", Toast.LENGTH_SHORT);
                } else {
                    FxToast.showToast(getActivity(), "已取消发布至动态，粉丝不可见", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onNetworkError() {
                setTopBusy = false;
                if (isActivityFinished()) {
                    return;
                }
                FxToast.showToast(getActivity(), "网络似乎不太好哦", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFail(Integer code, String error) {
                setTopBusy = false;
                if (isActivityFinished()) {
                    return;
                }
                // The server's own message is shown only for one specific error code with
                // non-empty text; otherwise a generic publish or unpublish failure text is chosen
                // by the target status.
                String msg = code == null || code.intValue() != 100035009 || TextUtils.isEmpty(error)
                        ? (targetStatus == 1 ? "发布失败" : "取消发布失败") : error;
                FxToast.showToast(getActivity(), msg, Toast.LENGTH_SHORT);
            }

            // Saves the new status, restyles the button and broadcasts a type 2
            // DynamicStatusEvent. This page's own handler reacts only to type 3, so it does not
            // reload itself.
            private void updateStatus() {
                item.status = targetStatus;
                refreshTopButton();
                DynamicStatusEvent event = new DynamicStatusEvent();
                event.dynamicId = item.id;
                event.type = 2;
                event.status = targetStatus;
                EventDispatcher.getInstance().post(event);
            }
        });
    }

    /**
     * Same styling rules as the type 5 branch of bindFollowButton, applied after a toggle.
     */
    private void refreshTopButton() {
        if (item != null && !TextUtils.isEmpty(item.id) && followText != null) {
            if (item.status == 1) {
                followText.setText("已发布");
                followText.setTextColor(Color.parseColor("#00D2BB"));
                followText.setBackgroundResource(R.drawable.fa_fx4_primary_border_btn_normal);
            } else {
                followText.setText("发至动态");
                followText.setTextColor(Color.parseColor("#FFFFFFFF"));
                followText.setBackgroundResource(R.drawable.fa_fx4_primary_border_btn_pressed);
            }
        }
    }

    /**
     * Builds the bottom action dialog on the first call and just shows it afterwards. Its rows are
     * dislike feedback, back to home, set top, and delete or report.
     */
    public void showPhotoDialog() {
        if (null == photoDialog) {
            View photoDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fa_dynamics_photo_full_dialog, null);
            // Dislike feedback is offered only when enabled for this dynamicType and the user is
            // not the host.
            boolean isDislikeDialog = DislikeFeedbackUtils.isEnabled(dynamicType) && !isHost;
            View dislikeLayout = photoDialogView.findViewById(R.id.fx_dynamics_dislike_dialog_layout);
            TextView reportTv = (TextView) photoDialogView.findViewById(R.id.fx_dynamics_dislike_dialog_report);
            // Missing rows in the inflated layout are skipped rather than failing.
            if (dislikeLayout != null) {
                if (isDislikeDialog) {
                    dislikeLayout.setVisibility(View.VISIBLE);
                } else {
                    dislikeLayout.setVisibility(View.GONE);
                }
                if (reportTv != null) {
                    reportTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDislikeFeedback();
                            if (photoDialog != null && photoDialog.isShowing()) {
                                photoDialog.dismiss();
                            }
                        }
                    });
                }
            }
            // The back-home row is made visible every time it exists in the layout.
            View backHomeLayout = photoDialogView.findViewById(R.id.fx_dynamics_dialog_back_home_layout);
            if (backHomeLayout != null) {
                backHomeLayout.setVisibility(View.VISIBLE);
                backHomeLayout.setOnClickListener(view -> onBackHome(view));
            }
            View setTopLayout = photoDialogView.findViewById(R.id.fx_dynamics_dialog_set_top_layout);
            this.setTopText = (TextView) photoDialogView.findViewById(R.id.fx_dynamics_dialog_set_top);
            if (setTopLayout != null && setTopText != null) {
                if (item != null && !TextUtils.isEmpty(item.id)) {
                    // Set top is shown only for the user's own item, and never for content types 4
                    // or 5.
                    setTopLayout.setVisibility(isSpecialType(item) || item.kugouId != UserInfoManager.getKugouId() ? View.GONE : View.VISIBLE);
                    setTopText.setText("设为置顶状态");
                    setTopLayout.setOnClickListener(view -> onSetTop(view));
                } else {
                    Logger.debug("dynamic", "DynamicDetailActivity.item is null or empty id");
                }
            }

            TextView saveText = (TextView) photoDialogView.findViewById(R.id.fx_dynamics_photo_full_dialog_save);
            // Captured when the dialog is built, so the row keeps its delete or report role for
            // the page's lifetime.
            final boolean hostDelete = isHost;
            saveText.setText(hostDelete ? "删除" : "举报");
            saveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoDialog != null && photoDialog.isShowing()) {
                        photoDialog.dismiss();
                    }
                    if (hostDelete) {
                        showDeleteDialog();
                    } else {
                        DynamicBiUtils.onReportClick(getActivity(), "detail");
                        showReportDialog();
                    }
                }
            });
            // The separate report row is hidden; reporting goes through the row above when the
            // user is not the host.
            View sendView = photoDialogView.findViewById(R.id.fx_dynamics_photo_full_dialog_report);
            sendView.setVisibility(View.GONE);

            View cancelView = photoDialogView.findViewById(R.id.fx_dynamics_photo_full_dialog_cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoDialog != null && photoDialog.isShowing()) {
                        photoDialog.dismiss();
                    }
                }
            });
            // Full-width dialog pinned to the bottom, with its height wrapping the content.
            photoDialog = DialogUtils.createDialog(getActivity(), photoDialogView, ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, true, false, R.style.Fanxing_LiveRoom_Dialog);
        }
        // Reached on every call, whether the dialog was just built or reused.
        photoDialog.show();
    }

    /**
     * Dismisses the action dialog, then hands navigation to HomeNavigator.
     */
    private void onBackHome(View view) {
        if (!ClickHelper.checkSlowClick()) {
            return;
        }
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
        HomeNavigator.backToHome(this);
    }

    /**
     * Requests pinning the item with value 1. On success it sets isTop, broadcasts DynamicTopEvent
     * and records the statistic; both failure kinds show the same toast. No busy flag guards
     * repeats apart from the slow-click check.
     */
    private void onSetTop(View view) {
        if (!ClickHelper.checkSlowClick()) {
            return;
        }
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
        // Uses item.id without a null check, so it relies on the dialog having shown this row only
        // for an item with an id.
        new SetTopProtocol().request(this, item.id, 1, new com.zaltatro.fanxing.allinone.network.callback.RequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                if (item == null) {
                    return;
                }
                FxToast.showToast(getActivity(), "置顶成功，将在个人主页首位展示", 1);
                // Changed only locally and through the event; no other view on this page shows
                // isTop.
                item.isTop = 1;
                EventDispatcher.getInstance().post(new DynamicTopEvent(0, item));
                DynamicStatistics.reportSetTop(getActivity(), 5, item.id);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                FxToast.showToast(getActivity(), "置顶失败", 1);
            }

            @Override
            public void onNetworkError() {
                FxToast.showToast(getActivity(), "置顶失败", 1);
            }
        });
    }

    /**
     * Types 4 and 5 cannot be set as top.
     */
    private boolean isSpecialType(DynamicsDetailEntity.DynamicsItem item) {
        return item.contentType == 4 || item.contentType == 5;
    }

    /**
     * Confirmation before deleting; only OK goes on to doDelete.
     */
    private void showDeleteDialog() {
        DialogUtils.showConfirmDialogWithOptions(getActivity(), null, "确定删除你发的这条动态吗？", "删除", "取消", false, true, new DialogCallbacks.OnDialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                doDelete();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    private void showReportDialog() {
        DialogUtils.showConfirmDialogWithOptions(getActivity(), null, "确定举报这条动态吗？", "确定", "取消", false, true, new DialogCallbacks.OnDialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                doReport();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks connectivity, then shows the success toast and records the BI and statistics events
     * for a report.
     */
    private void doReport() {
        if (!NetworkUtils.isNetworkAvailable()) {
            FxToast.showToast(getActivity(), "网络不可用", Toast.LENGTH_SHORT);
            return;
        }
        FxToast.showToast(getActivity(), "举报成功", Toast.LENGTH_SHORT);
        DynamicBiUtils.onReportSuccess(getActivity(), "detail");

        DynamicStatistics.onEvent(getActivity(), "fx_dynamics_more_tip_off_success", item, getStatType());
    }

    /**
     * On success it records the statistic even if the page has finished, then toasts, broadcasts
     * DynamicStatusEvent, records the detail statistic and closes the page. Failures show an error
     * toast while the page is alive.
     */
    private void doDelete() {
        DynamicDeleteProtocol target = new DynamicDeleteProtocol(getActivity());
        target.request(item.id, new RequestCallback() {
            @Override
            public void onSuccess(String s, long recordId) {
                // Sent before the finished check, so the delete is counted even when the page has
                // closed.
                FxStatistics.onEvent(AppContextProvider.getContext(), "fx_dynamics_delete_success", String.valueOf(item.contentType));
                if (isActivityFinished()) {
                    return;
                }
                FxToast.showToast(getActivity(), "删除动态成功", Toast.LENGTH_SHORT);

                // Posted with default fields, unlike the publish toggle, which fills id, type and
                // status.
                EventDispatcher.getInstance().post(new DynamicStatusEvent());

                DynamicStatistics.onEvent(getActivity(), "fx_dynamics_more_delete_success", item, getStatType());

                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (isActivityFinished()) {
                    return;
                }
                FxToast.showError(getActivity(), "删除动态失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onNetworkError() {
                if (isActivityFinished()) {
                    return;
                }
                FxToast.showError(getActivity(), "删除动态失败", Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Binds the header, all click handlers, the text with its spans, the counters and like state,
     * the more row, and finally the content block for the current type. Parts that read starInfo
     * are skipped when it is null, and the live indicator is then hidden.
     */
    private void bindUser() {
        if (this.starInfo != null) {
            this.nameText.setText(this.starInfo.nickName);
            // The official badge reuses the rich-level icon slot, which stays hidden for
            // non-official stars.
            if (this.starInfo != null && this.starInfo.officialStatus == 1) {
                this.richLevelIcon.setImageResource(R.drawable.fa_official_icon);
                this.richLevelIcon.setVisibility(View.VISIBLE);
            } else {
                this.richLevelIcon.setVisibility(View.GONE);
            }

            FAImageLoader.with(getActivity()).load(ImageUrlHelper.getSizedUrl(UrlUtils.fixUrl(this.starInfo.userLogo), "85x85")).placeholder(R.drawable.fa_default_user_circle).circle().into(headIcon);

            SingerExtEntity singerExt = starInfo.singerExt;
            if (singerExt != null) {
                // -2 hides the singer icon, -1 falls back to the new-singer drawable, and any
                // other value is used as the drawable resource id.
                int level = SingerLevelHelper.getLevelIcon(this.starInfo.singerId > 0L, singerExt.getLevel());
                if (level == -2) {
                    singerIcon.setVisibility(View.GONE);
                } else {
                    if (level == -1) {
                        level = R.drawable.fa_pub_list_label_singer_new;
                    }
                    singerIcon.setVisibility(View.VISIBLE);
                    singerIcon.setImageDrawable(getActivity().getResources().getDrawable(level));
                }
            } else {
                singerIcon.setVisibility(View.GONE);
            }

            bindLiveStatus();
        } else {
            // Without star info the name, avatar and badges stay as laid out, and the live
            // indicator is hidden.
            hideLiveStatus();
        }
        // addTime is in seconds, so it is multiplied by 1000 for milliseconds.
        this.timeText.setText(TimeUtils.formatTime(this.item.addTime * 1000L, this.dateFormat));
        // The like icon and the count text run the same network and login checks, then click the
        // ShineButton. Its check-change listener is the single place that sends a like request.
        this.likeIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickHelper.checkClick()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    FxToast.showWithType(getActivity(), "网络似乎不太好哦", Toast.LENGTH_SHORT, 0);
                    return;
                }
                if (!UserInfoManager.isLogin()) {
                    AppContextProvider.startLogin(getActivity());
                    return;
                }
                // The ShineButton is made visible over the static background before the click, so
                // its animation shows.
                likeButton.setVisibility(View.VISIBLE);
                likeBg.setVisibility(View.INVISIBLE);
                likeButton.performClick();
            }
        });
        this.likeCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickHelper.checkClick()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    FxToast.showWithType(getActivity(), "网络似乎不太好哦", Toast.LENGTH_SHORT, 0);
                    return;
                }
                if (!UserInfoManager.isLogin()) {
                    AppContextProvider.startLogin(getActivity());
                    return;
                }
                likeButton.setVisibility(View.VISIBLE);
                likeBg.setVisibility(View.INVISIBLE);
                likeButton.performClick();
            }
        });
        // Reverts the check when offline. Otherwise it broadcasts the expected like state first,
        // then sends the request through the delegate for the content type.
        this.likeButton.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean checked) {
                // Reverting with the opposite value undoes the tap offline; no request is sent.
                if (!NetworkUtils.isNetworkAvailable()) {
                    FxToast.showWithType(getActivity(), "网络似乎不太好哦", Toast.LENGTH_SHORT, 0);
                    likeButton.setChecked(!checked);
                    return;
                }
                if (!UserInfoManager.isLogin()) {
                    AppContextProvider.startLogin(getActivity());
                    return;
                }
                // A detached button is ignored.
                if (view.getParent() == null) {
                    return;
                }
                if (item == null) {
                    return;
                }
                // The broadcast count is likeCnt plus 1 when liking, and likeCnt minus 1 floored
                // at 0 when unliking. For example, unliking with a count of 0 still posts 0.
                if (checked) {
                    EventDispatcher.getInstance().post(new LikeStateEvent(dynamicId, null, 1, item.likeCnt + 1L));
                    // Types 8, 7, 6, 1, 5 and 9 like through likeDelegate with the item id; type 3
                    // likes through shortVideoDelegate with the short-video id. Other types send
                    // nothing.
                    if ((contentType == 8 || contentType == 7 || contentType == 6 || contentType == 1
                            || contentType == 5 || contentType == 9) && !TextUtils.isEmpty(item.id)) {
                        likeDelegate.like(item.kugouId, item.id, item.isLike, DynamicBiUtils.getLikeSource(8), DynamicBiUtils.getP3(item));
                    } else if (contentType == 3 && item.shortVideoEntity != null && !TextUtils.isEmpty(item.shortVideoEntity.id)) {
                        shortVideoDelegate.like(item.shortVideoEntity.id, item.isLike, DynamicBiUtils.getLikeSource(8), DynamicBiUtils.getP3(item));
                    }

                    DynamicStatistics.onEvent(getActivity(), "fx_dynamics_content_like_click", DynamicsConfig.getStatisticsVersion(), item, getStatType());
                } else {
                    // Unliking follows the same delegate routes and passes item.isLike as it
                    // stands at call time.
                    EventDispatcher.getInstance().post(new LikeStateEvent(dynamicId, null, 0, Math.max(item.likeCnt - 1L, 0L)));
                    if ((contentType == 8 || contentType == 7 || contentType == 6 || contentType == 1
                            || contentType == 5 || contentType == 9) && !TextUtils.isEmpty(item.id)) {
                        likeDelegate.like(item.kugouId, item.id, item.isLike, DynamicBiUtils.getLikeSource(8), DynamicBiUtils.getP3(item));
                    } else if (contentType == 3 && item.shortVideoEntity != null && !TextUtils.isEmpty(item.shortVideoEntity.id)) {
                        shortVideoDelegate.like(item.shortVideoEntity.id, item.isLike, DynamicBiUtils.getLikeSource(8), DynamicBiUtils.getP3(item));
                    }
                }
            }
        });
        // In dynamic type 5 the follow button toggles the publish status; otherwise it follows the
        // star.
        this.followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    if (dynamicType == 5) {
                        toggleTop();
                    } else {
                        onFollowClick();
                    }
                }
            }
        });
        // The comment button passes source 1 to openChat; the latest-comment row below passes 2.
        this.commentLayout.setOnClickListener(view -> onCommentClick(view));
        // The latest-comment row is another way into the comment box.
        this.latestCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat(2);
            }
        });
        // Avatar and user-info taps act only for dynamic types 1, 2, 7, 9, 10 and 11. An active
        // party room wins, then a non-zero liveStatus enters the live room, and otherwise
        // onAvatarClick decides.
        View.OnClickListener jumpToUserInfo = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in any other dynamic type do nothing.
                if (dynamicType == 1 || dynamicType == 2 || dynamicType == 7 || dynamicType == 9 || dynamicType == 10 || dynamicType == 11) {
                    if (starInfo != null) {
                        // The party room is checked first, so a star in a party room goes there
                        // even while live.
                        if (starInfo.partyRoom != null && starInfo.partyRoom.isPartting()) {
                            enterPartyRoom(starInfo.partyRoom.getRoomId());
                            return;
                        }
                        if (starInfo.liveStatus != 0) {
                            enterLiveRoom();
                            DynamicStatistics.onEvent(getActivity(), "fx_dynamics_details_pg_enterroom", DynamicsConfig.getStatisticsVersion(), item, getStatType());
                            return;
                        }
                    }
                    onAvatarClick();
                }
            }
        };
        this.userInfoLayout.setOnClickListener(jumpToUserInfo);
        this.headIcon.setOnClickListener(jumpToUserInfo);

        // An empty title hides the text. Otherwise the text is built from clickable @ mentions of
        // related stars, the emoji-parsed title with topics and @ info added, and, for MV
        // highlights, an icon plus a clickable full-MV link.
        if (TextUtils.isEmpty(this.item.contentTitle)) {
            this.contentText.setVisibility(View.GONE);
        } else {
            this.contentText.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Each related star adds a clickable @nickname that carries the star's relateKugouId.
            if (item.relateStarInfos != null && item.relateStarInfos.size() > 0) {
                ClickSpan.OnSpanClickListener listener = new ClickSpan.OnSpanClickListener() {

                    @Override
                    public void onSpanClick(String userId) {
                        // The span hands back that id as a string; a parse failure is swallowed,
                        // so a bad id opens nothing.
                        try {
                            if (ClickHelper.checkSlowClick()) {
                                AppContextProvider.openUserInfo(getActivity(), Long.parseLong(userId), 2, false);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                };
                for (DynamicsDetailEntity.RelateStarInfo info : item.relateStarInfos) {
                    SpanHelper.appendClickText(builder, "@" + info.relateNickName + " ", "" + info.relateKugouId, Color.parseColor("#FF3C639F"), listener);
                }
            }
            // EmojiSpanHelper parses the title first, then topics are added for this dynamicType,
            // then @ info with 8 as its last argument.
            builder.append(DynamicsSpanHelper.appendAtInfo(this,
                    DynamicsSpanHelper.appendTopics(this,
                            EmojiSpanHelper.parse(this, true, this.contentText, item.contentTitle), item.topics, dynamicType),
                    item.atInfo, 8));
            // Only highlights with vlogEventType 4 get the MV icon and link.
            if (contentType == 5 && item.highDetail != null && item.highDetail.vlogEventType == 4) {
                ClickSpan.OnSpanClickListener mvListener = new ClickSpan.OnSpanClickListener() {

                    @Override
                    public void onSpanClick(String userId) {
                        if (ClickHelper.checkSlowClick()) {
                            AppContextProvider.openMv(getActivity(), item.highDetail.mvOriginId, starInfo != null ? starInfo.userId : 0L);
                        }
                    }
                };
                SpanHelper.appendImage(builder, getActivity().getResources().getDrawable(R.drawable.fa_dynamics_full_mv_icon));
                SpanHelper.appendClickText(builder, " 查看完整MV", "" + item.highDetail.mvOriginId, Color.parseColor("#FF3C639F"), mvListener);
            }
            // LinkMovementMethod is required for the click spans above to receive taps.
            this.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            this.contentText.setText(builder);
        }

        // Each counter binder writes text only when detailLoaded is true, and showContent sets it
        // true before binding.
        bindCommentCount();
        bindLikeCount();
        bindFollowButton();
        bindGiftCount();

        // Sets the like icon, placeholder and count colour from item.isLike.
        updateLikeView(getActivity(), this.likeButton, this.likeBg, this.likeCountText, this.item);

        // Flips moreExpanded. The first expand with no items starts loadMoreDynamics, and
        // updateMoreArrow shows the spinner until onMoreLoaded redraws the row. Items without more
        // videos ignore the tap.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    return;
                }
                if (item.noMoreVideos()) {
                    return;
                }

                moreExpanded = !moreExpanded;

                // The load is started before the arrow is redrawn, and the spinner state depends
                // on moreItems still being empty.
                if (moreExpanded && moreItems.isEmpty()) {
                    DynamicDetailActivity.this.loadMoreDynamics();
                }
                updateMoreArrow(moreExpanded);

                if (moreExpanded) {
                    FxStatistics.onEvent(v.getContext(), FAStatisticsKey.fx_v494_followedtab_moment_expand.getKey());
                } else {
                    FxStatistics.onEvent(v.getContext(), FAStatisticsKey.fx_v494_followedtab_expandmoment_click.getKey());
                }
            }
        });

        // Binds the content block. Each branch casts itemHolder to the class that inflateItemView
        // created for the same type.
        switch (contentType) {
            case 1: {
                bindPhotos();
                break;
            }
            case 6: {
                // The holder is cast even when the song is null, but it is only used inside the
                // null check.
                SongHolder holder = (SongHolder) itemHolder;
                DynamicsDetailEntity.DynamicsSong song = this.item.song;
                if (song != null) {
                    this.updatePlayIcon(holder.loadingBar, holder.stateIcon);
                    holder.nameText.setText(TextUtils.isEmpty(song.songName) ? "" : song.songName);
                    holder.singerText.setText(TextUtils.isEmpty(song.singerName) ? "" : song.singerName);
                    holder.originalIcon.setVisibility(song.original == 1 ? View.VISIBLE : View.GONE);

                    String cover = ImageUrlHelper.fixUrl(song.cover);
                    FAImageLoader.with(getActivity()).load(cover).placeholder(R.drawable.fx_liveroom_add_song_default_cover).into(holder.cover);
                    // -1 means the collect state is unknown; it is resolved from
                    // SongCollectManager only for logged-in users.
                    if (song.isCollected == -1 && UserInfoManager.isLogin()) {
                        song.isCollected = SongCollectManager.getInstance().getCollectState(song.hash);
                    }
                    DynamicsHelper.setCollectIcon(song.isCollected == 1, (holder.collectIcon));

                    holder.collectIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickHelper.checkSlowClick()) {
                                return;
                            }
                            if (!UserInfoManager.isLogin()) {
                                AppContextProvider.startLogin(AppContextProvider.getContext());
                                return;
                            }
                            // Collecting or cancelling goes through the manager; the icon is
                            // redrawn later by SongCollectEvent, not here.
                            if (song.isCollected == 1) {
                                songCollectHelper.cancelCollect(song);
                            } else {
                                songCollectHelper.collect(song);
                            }
                        }
                    });
                }
                break;
            }
            case 7: {
                if (this.item.songSheet != null) {
                    // Song sheet count is shown with a fixed suffix after the number.
                    SongSheetHolder holder = (SongSheetHolder) itemHolder;
                    holder.nameText.setText(TextUtils.isEmpty(this.item.songSheet.name) ? "" : this.item.songSheet.name);
                    holder.countText.setText(item.songSheet.count + "首");

                    String cover = ImageUrlHelper.fixUrl(this.item.songSheet.pic);
                    FAImageLoader.with(getActivity()).load(cover).placeholder(R.drawable.fx_liveroom_add_song_default_cover).into(holder.cover);
                }
                break;
            }
            // Builds a HighDetail from the short video, setting only vertical fields, so
            // bindHighLight picks the vertical layout whenever a video link exists.
            case 3: {
                ((HighLightHolder) itemHolder).videoController.bindItem(this.item);
                DynamicsDetailEntity.DynamicsShortVideo shortVideo = this.item.shortVideoEntity;
                if (shortVideo != null) {
                    HighLightDetailEntity.HighDetail detail = new HighLightDetailEntity.HighDetail();
                    // b_link is preferred, and ori_size_link is used when it is empty.
                    detail.verticalVideoUrl = TextUtils.isEmpty(shortVideo.b_link) ? shortVideo.ori_size_link : shortVideo.b_link;
                    detail.verticalImageUrl = UrlUtils.fixUrl(shortVideo.list_cover);
                    detail.songName = shortVideo.song;
                    bindHighLight(detail);
                }
                break;
            }
            case 5: {
                ((HighLightHolder) itemHolder).videoController.bindItem(this.item);
                bindHighLight(this.item.highDetail);
                break;
            }
            case 9: {
                this.bindRedPacket();
                break;
            }
            // Radio reuses the song sheet holder, with the radio name in nameText and the radio's
            // name field in countText.
            case 8: {
                if (this.item.radio != null) {
                    SongSheetHolder holder = (SongSheetHolder) itemHolder;
                    holder.nameText.setText(TextUtils.isEmpty(this.item.radio.radioName) ? "" : this.item.radio.radioName);
                    holder.countText.setText(TextUtils.isEmpty(item.radio.name) ? "" : item.radio.name);

                    String cover = ImageUrlHelper.fixUrl(this.item.radio.pic);
                    FAImageLoader.with(getActivity()).load(cover).placeholder(R.color.fa_c_ddebee).into(holder.cover);
                }
                break;
            }
            default:
                break;
        }
    }

    private void onCommentClick(View view) {
        openChat(1);
    }

    /**
     * Shows the photo grid, blurred for locked private photos, and routes taps to login, a
     * fan-level tip, a follow prompt or the photo viewer. Without images the grid is hidden.
     */
    private void bindPhotos() {
        PhotoHolder holder = ((PhotoHolder) itemHolder);
        MultiImageView imageView = holder.imageView;
        List<DynamicsDetailEntity.DynamicsPhoto> imgs = item.imgs;
        if (imgs != null && imgs.size() > 0) {
            // Blurred only when the item is private, the user lacks priority and is not the host.
            // For example, a private item seen by a non-host without priority is blurred.
            boolean isPrivate = item.isPrivate() && !item.ishasPriority() && !isHost;
            imageView.setBlurEnabled(isPrivate);
            imageView.setPrivate(item.isPrivate());
            imageView.setIsHost(isHost);
            // The visit statistic fires once per page for non-hosts, split by whether the viewer
            // is an idol fan.
            if (!photoReported && !isHost) {
                photoReported = true;
                if (isIdolFans) {
                    FxStatistics.onEvent(this.getActivity(), FAStatisticsKey.fx_dynamics_photo_guard_visit.getKey(), starInfo != null ? "" + starInfo.kugouId : "");
                } else {
                    FxStatistics.onEvent(this.getActivity(), FAStatisticsKey.fx_dynamics_photo_not_guard_visit.getKey(), starInfo != null ? "" + starInfo.kugouId : "");
                }
            }
            // Saved on the item so the tap handler uses the same decision as the blur.
            item.isRealPrivate = isPrivate;
            imageView.setVisibility(View.VISIBLE);

            imageView.setImages(imgs);
            imageView.setOnImageClickListener(new MultiImageView.OnImageClickListener() {

                @Override
                public void onImageClick(View v, int position) {
                    if (!ClickHelper.checkSlowClick()) {
                        return;
                    }
                    // Non-hosts tapping a private item record a click statistic, split by idol-fan
                    // state, whether or not it is locked.
                    if (!isHost && item.isPrivate()) {
                        if (isIdolFans) {
                            FxStatistics.onEvent(getActivity(), FAStatisticsKey.fx_dynamics_photo_guard_click.getKey(), starInfo != null ? "" + starInfo.kugouId : "");
                        } else {
                            FxStatistics.onEvent(getActivity(), FAStatisticsKey.fx_dynamics_photo_not_guard_click.getKey(), starInfo != null ? "" + starInfo.kugouId : "");
                        }
                    }
                    // A locked photo tapped while logged out goes to login.
                    if (item.isRealPrivate && !UserInfoManager.isLogin()) {
                        AppContextProvider.startLogin(getActivity());
                        return;
                    }
                    // Locked and logged in: a follower is told the fan level needed and offered
                    // the fans team; a non-follower is prompted to follow.
                    if (item.isRealPrivate) {
                        if (starInfo != null) {
                            // Following but still locked means the fan level is too low, so the
                            // tip points to the fans team.
                            if (item.followed) {
                                String msg = "粉丝等级需达到" + DynamicsConfig.getPrivatePhotoFansLevel() + "级\n看直播或送礼都可加速升级哦~";
                                TipDialogUtils.showTipDialog(getActivity(), msg, "前往了解", "取消", new DialogCallbacks.OnDialogClickListener() {
                                    @Override
                                    public void onOKClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                        enterRoomFromParty();
                                    }

                                    @Override
                                    public void onCancelClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                String msg;
                                // The text depends on whether intimacyLevel already meets the
                                // configured level; both versions offer the follow action.
                                if (item.intimacyLevel >= DynamicsConfig.getPrivatePhotoFansLevel()) {
                                    msg = "您的粉丝等级已达到" + DynamicsConfig.getPrivatePhotoFansLevel() + "级\n关注主播即可解锁特权~";
                                } else {
                                    msg = "粉丝等级需达到" + DynamicsConfig.getPrivatePhotoFansLevel() + "级才能解锁特权，\n关注主播加入粉丝团吧~";
                                }
                                TipDialogUtils.showTipDialog(getActivity(), msg, "关注主播", "取消", new DialogCallbacks.OnDialogClickListener() {
                                    @Override
                                    public void onOKClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                        FollowParam param = new FollowParam();
                                        param.setSource("dynamics_detail");
                                        param.setDynamicId(dynamicId);
                                        param.setKugouId(starInfo.kugouId);
                                        // The follow helper is told whether the star has a room
                                        // (roomId above 0). Success broadcasts DynamicFollowEvent;
                                        // failure is ignored here.
                                        FollowHelper.follow(getActivity(), starInfo.userId, (starInfo.roomId > 0L), false, param, new FollowHelper.Callback() {
                                            @Override
                                            public void onSuccess() {
                                                //通知关注状态改变
                                                EventDispatcher.getInstance().post(new DynamicFollowEvent(dynamicId, starInfo.kugouId, true));
                                            }

                                            @Override
                                            public void onFail(int code, String msg) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancelClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    } else {
                        // Not locked: the photo viewer opens at the tapped position.
                        likeDelegate.openPhoto(starInfo, item, position, imageView);

                        DynamicStatistics.onEvent(getActivity(), "fx_dynamics_content_click", DynamicsConfig.getStatisticsVersion(), item, getStatType());
                    }
                }
            });
            // Like controls are enabled once photos are shown.
            likeButton.setEnabled(true);
            likeBg.setEnabled(true);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the star's fans team; roomId is cast from long to int for the helper.
     */
    private void enterRoomFromParty() {
        FansTeamHelper.openFansTeam(this, (int) this.starInfo.roomId, this.starInfo.kugouId, this.starInfo.userId, this.starInfo.nickName, false, false);
    }

    /**
     * Draws the red packet card from item.redPacket and does nothing when it is null or the holder
     * is another type. Button state is checked in order: received, not eligible, finished,
     * expired, else open.
     */
    private void bindRedPacket() {
        if (this.item.redPacket == null) {
            return;
        }
        if (this.itemHolder instanceof RedPacketHolder) {
            RedPacketHolder holder = (RedPacketHolder) this.itemHolder;
            // With fetchCnt 0 the received-count row is hidden.
            if (this.item.redPacket.fetchCnt > 0) {
                // With a positive count the row is still hidden when the user has neither received
                // nor is eligible, unless the config forces it to show.
                if (this.item.redPacket.received == 0 && this.item.redPacket.isReceiver == 0 && !DynamicsConfig.isRedPacketCountAlwaysShown()) {
                    holder.receivedCountLayout.setVisibility(View.INVISIBLE);
                } else {
                    holder.receivedCountLayout.setVisibility(View.VISIBLE);
                    holder.receivedCountText.setText(getActivity().getString(R.string.fa_dynamics_item_red_packet_received_count, this.item.redPacket.fetchCnt));
                    holder.receivedCountLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickHelper.checkClick()) {
                                return;
                            }
                            openRedPacketPage(RedPacketPageType.PAGE_RECEIVE_LIST);
                        }
                    });
                }
            } else {
                holder.receivedCountLayout.setVisibility(View.INVISIBLE);
            }
            // Type 0 shows no type label; any other type shows the password label.
            String type = item.redPacket.type == 0 ? "" : AppContextProvider.getContext().getString(R.string.fa_dynamics_item_red_packet_type_pwd);
            holder.typeText.setText(type);
            holder.typeText.setAlpha(0.7f);
            holder.limitErrorText.setVisibility(View.GONE);
            holder.receiveBtn.setVisibility(View.VISIBLE);
            // Received wins over every other state, so a user who received an expired packet still
            // sees the received label.
            if (this.item.redPacket.received == 1) {
                holder.receiveBtnText.setText(R.string.fa_dynamics_item_red_packet_btn_received);
                holder.receiveBtn.setAlpha(0.6f);
            } else if (this.item.redPacket.isReceiver == 0) {
                holder.limitErrorText.setVisibility(View.VISIBLE);
                holder.receiveBtn.setVisibility(View.GONE);
                holder.typeText.setText("");
            } else if (this.item.redPacket.finished == 1) {
                holder.receiveBtnText.setText(R.string.fa_dynamics_item_red_packet_btn_finished);
                holder.receiveBtn.setAlpha(0.6f);
            } else if (this.item.redPacket.expired == 1) {
                holder.receiveBtnText.setText(R.string.fa_dynamics_item_red_packet_btn_expired);
                holder.receiveBtn.setAlpha(0.6f);
            } else {
                holder.receiveBtnText.setText(this.item.redPacket.type == 1 ? R.string.fa_dynamics_item_red_packet_btn_pwd : R.string.fa_dynamics_item_red_packet_btn_normal);
                holder.receiveBtn.setAlpha(1.0f);
            }
            // Tapping the card runs the same state checks in receiveRedPacket, with chat false.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickHelper.checkClick()) {
                        return;
                    }
                    receiveRedPacket(false);
                }
            });
        }
    }

    /**
     * Login is required first. Received and finished open the result page; not eligible asks the
     * server again; expired opens results only if someone fetched it; a normal packet opens
     * directly; a password packet opens the reply box, delayed 500 ms when chat is true.
     */
    private void receiveRedPacket(boolean chat) {
        if (!UserInfoManager.isLogin()) {
            AppContextProvider.startLogin(getActivity());
            return;
        }
        if (this.item.redPacket.received == 1) {
            openRedPacketPage(RedPacketPageType.PAGE_RESULT);
        } else if (this.item.redPacket.isReceiver == 0) {
            fetchRedPacket(dynamicId, this.item.redPacket.type == 1, this.item.redPacket.packetId, this.item.redPacket.errorToast);
        } else if (this.item.redPacket.finished == 1) {
            this.openRedPacketPage(RedPacketPageType.PAGE_RESULT);
        } else if (this.item.redPacket.expired == 1) {
            if (this.item.redPacket.fetchCnt > 0) {
                openRedPacketPage(RedPacketPageType.PAGE_RESULT);
            }
        } else if (this.item.redPacket.type == 0) {
            redPacketDelegate.openRedPacket(this.dynamicId, this.item.redPacket.packetId, null, this.starInfo.kugouId, this.starInfo.userLogo, this.starInfo.nickName, false, item.commentCnt);
        } else if (chat) {
            ThreadUtils.postDelayed(this.commentRunnable, 500L);
        } else {
            sendCommentAction();
        }
    }

    /**
     * Opens the red packet detail page of the given kind; the last argument tells it whether the
     * packet is type 1.
     */
    private void openRedPacketPage(int action) {
        this.redPacketDelegate.openRedPacketDetail(action, this.dynamicId, this.item.redPacket.packetId, this.starInfo.kugouId, this.starInfo.userLogo, this.starInfo.nickName, this.item.redPacket.type == 1);
    }

    /**
     * Asks the delegate whether the packet can be fetched. On success the local state is checked
     * again, because it may have changed while the request ran. Failures show the server message,
     * or the item's own errorToast when that message is empty.
     */
    private void fetchRedPacket(String dynamicId, boolean isNeedPassWord, String packetId, String errorToast) {
        this.redPacketDelegate.checkRedPacket(dynamicId, isNeedPassWord, packetId, new RedPacketDelegate.OnCheckListener() {
            @Override
            public void onCheckSuccess() {
                // Opens only while the page is alive and the packet is still unreceived,
                // unfinished and unexpired.
                if (!isActivityFinished() && item.redPacket.received == 0 && item.redPacket.finished == 0 && item.redPacket.expired == 0) {
                    if (isNeedPassWord) {
                        sendCommentAction();
                    } else {
                        redPacketDelegate.openRedPacket(DynamicDetailActivity.this.dynamicId, item.redPacket.packetId, null, starInfo.kugouId, starInfo.userLogo, starInfo.nickName, false, item.commentCnt);
                    }
                }
            }

            @Override
            public void onCheckFail(String errorMsg) {
                if (!isActivityFinished()) {
                    // Falls back to the item's errorToast when the server message is empty.
                    FxToast.showWithType(getActivity(), TextUtils.isEmpty(errorMsg) ? errorToast : errorMsg, Toast.LENGTH_SHORT, 1);
                }
            }
        });
    }

    /**
     * A count of 0 shows the button label instead of a number; any other count is formatted by
     * CountFormatUtils.
     */
    private void bindCommentCount() {
        if (this.detailLoaded) {
            this.commentCountText.setText(this.item.commentCnt == 0L ? AppContextProvider.getContext().getText(R.string.fa_dynamic_comment_btn_text) : CountFormatUtils.format(this.item.commentCnt));
        }
    }

    private void bindLikeCount() {
        if (this.detailLoaded) {
            this.likeCountText.setText(this.item.likeCnt == 0L ? AppContextProvider.getContext().getText(R.string.fa_dynamic_like_btn_text) : CountFormatUtils.format(this.item.likeCnt));
        }
    }

    /**
     * 刷新送礼人气
     */
    private void bindGiftCount() {
        if (this.detailLoaded) {
            // Same rule for gifts: 0 shows the label, anything else the formatted count.
            this.giftCountText.setText(this.item.giftCnt == 0L ? AppContextProvider.getContext().getText(R.string.fa_dynamic_gift_btn_text) : CountFormatUtils.format(this.item.giftCnt));
        }
    }

    /**
     * Broadcasts the like count as a type 2 DynamicCountEvent for other screens, with animate
     * passed on, and updates the pager's like count.
     */
    private void postLikeEvent(boolean animation) {
        if (item == null) {
            return;
        }
        DynamicCountEvent event = new DynamicCountEvent(2, item.id);
        event.count = item.likeCnt;
        event.animate = animation;
        EventDispatcher.getInstance().post(event);
        // The pager exists only after the first render.
        if (viewPageDelegate != null) {
            viewPageDelegate.updateLikeCount(item.likeCnt);
        }
    }

    /**
     * Broadcasts the comment count as a type 1 DynamicCountEvent, always animated, once the item
     * is loaded.
     */
    private void postCommentEvent() {
        if (!detailLoaded) {
            return;
        }
        DynamicCountEvent event = new DynamicCountEvent(1, item.id);
        event.count = item.commentCnt;
        event.animate = true;
        EventDispatcher.getInstance().post(event);
    }

    /**
     * The live indicator is shown only for dynamic types 1, 9, 2, 7 and 11, for a star who is live
     * or in an active party room.
     */
    private void bindLiveStatus() {
        if ((dynamicType == 1 || dynamicType == 9 || dynamicType == 2 || dynamicType == 7 || dynamicType == 11)
                && starInfo != null && (starInfo.liveStatus != 0 || (starInfo.partyRoom != null && starInfo.partyRoom.isPartting()))) {
            // A party room selects the party icon even when the star is also live.
            showLiveStatus(starInfo.partyRoom != null && starInfo.partyRoom.isPartting());
        } else {
            hideLiveStatus();
        }
    }

    /**
     * Type 5 shows the publish state. Otherwise the button hides only for a logged-in host or a
     * follower, so logged-out users always see it.
     */
    private void bindFollowButton() {
        if (dynamicType == 5) {
            followText.setVisibility(View.VISIBLE);
            if (item.status == 1) {
                followText.setText("已发布");
                followText.setTextColor(Color.parseColor("#00D2BB"));
                followText.setBackgroundResource(R.drawable.fa_fx4_primary_border_btn_normal);
            } else {
                followText.setText("发至动态");
                followText.setTextColor(Color.parseColor("#FFFFFFFF"));
                followText.setBackgroundResource(R.drawable.fa_fx4_primary_border_btn_pressed);
            }
        } else {
            // Logged out, the expression is true whatever isHost and followed are.
            boolean showFollowButton = !(UserInfoManager.isLogin() && (isHost || item.followed));
            followText.setVisibility(showFollowButton ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Cancels the delayed chat, opens the comment box and records the chat click with its source:
     * 1 for the comment button and first action, 2 for the latest-comment row.
     */
    private void openChat(int from) {
        ThreadUtils.removeCallbacks(chatRunnable);
        if (item != null) {
            openCommentAction();

            DynamicStatistics.onEvent(getActivity(), "fx_dynamics_content_chat_click", DynamicsConfig.getStatisticsVersion(), item, getStatType(), from);
        }
    }

    /**
     * Requests the author's other videos using the item's more type, id, kugouId, addTime and
     * parentId. Success passes the entity on, failures pass null, and onMoreLoaded collapses the
     * row in the null case.
     */
    public void loadMoreDynamics() {
        if (item == null || item.more == null) {
            return;
        }
        // Nothing is sent when there is no item or no more section.
        MoreDynamicsProtocol.request(item.more.type, item.id, item.kugouId, item.addTime, item.parentId, new EntityCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleResult((MoreDynamicsEntity) entity);
            }

            public void handleResult(MoreDynamicsEntity entity) {
                if (isActivityFinished()) {
                    return;
                }
                onMoreLoaded(entity);
            }

            @Override
            public void onFail(Integer code, String error) {
                if (isActivityFinished()) {
                    return;
                }
                // A null result collapses the row, and the next expand retries because moreItems
                // is still empty.
                onMoreLoaded((MoreDynamicsEntity) null);
            }

            @Override
            public void onNetworkError() {
                if (isActivityFinished()) {
                    return;
                }
                onMoreLoaded((MoreDynamicsEntity) null);
            }
        });
    }

    /**
     * Login first; the comment box opens only when an action is built and the delegate exists.
     */
    private void openCommentAction() {
        if (!UserInfoManager.isLogin()) {
            AppContextProvider.startLogin(getActivity());
            return;
        }

        CommentAction action = DynamicsHelper.createCommentAction(item);
        if (action != null) {
            CommentDelegate delegate = this.commentDelegate;
            if (delegate != null) {
                delegate.showComment(action);
            }
        }
    }

    /**
     * Maps the stored playState to the song card icon: 1 and 2 show the loading bar, 3 shows the
     * stop icon, and 0, 4 and 6 show the play icon.
     */
    private void updatePlayIcon(ProgressBar progressBar, ImageView iconView) {
        switch (playState) {
            case 1:
            case 2:
                // loading
                progressBar.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                break;
            case 3:
                // 播放
                progressBar.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.fx_sv_music_icon_stop_54x54);
                break;
            case 0:
            case 4:
            case 6:
                progressBar.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.fx_sv_music_icon_play_54x54);
                break;
            // Any other state, such as 5, leaves the icon as it was.
            default:
                break;
        }
    }

    /**
     * Sets up the video box and cover for a highlight or short video. The player is reset first.
     * Then the orientation is chosen, the box is sized and the aspect ratio applied, the song line
     * is set, and the cover is loaded; a null detail leaves the player reset and empty.
     */
    private void bindHighLight(HighLightDetailEntity.HighDetail detail) {
        HighLightHolder holder = (HighLightHolder) itemHolder;

        DynamicVideoPlayer videoLayout = holder.videoController;
        View videoParent = holder.videoLayout;
        ImageView imageView = holder.playView;
        TextView musicText = holder.musicText;

        // Reset runs even for a null detail, so no earlier video remains bound.
        videoLayout.reset();

        if (detail != null) {
            String imageUrl = detail.horizontalImageUrl;
            boolean useHorizontal;
            // Vertical is used only when the horizontal URL is empty and the vertical one is not;
            // when both are empty, horizontal is still chosen.
            if (TextUtils.isEmpty(detail.horizontalVideoUrl) && !TextUtils.isEmpty(detail.verticalVideoUrl)) {
                imageUrl = detail.verticalImageUrl;
                useHorizontal = false;
            } else {
                useHorizontal = true;
            }

            // The horizontal box is the screen width minus 26 dp.
            int horizontalWidth = ScreenUtils.getScreenWidth(videoParent.getContext()) - ScreenUtils.dip2px(videoParent.getContext(), 26);
            // Height keeps a 668:382 shape. For example, a 1080 px screen at density 3 gives 1080
            // - 78 = 1002 px wide and 1002 * 382 / 668 = 573 px high.
            int horizontalHeight = (int) (horizontalWidth * 382.0f / 668.0f);

            videoLayout.setHorizontalWidth(horizontalWidth);
            videoLayout.setHorizontalHeight(horizontalHeight);

            // The vertical box is fixed at 200 x 267 dp.
            int verticalWidth = ScreenUtils.dip2px(videoParent.getContext(), 200);
            int verticalHeight = ScreenUtils.dip2px(videoParent.getContext(), 267);

            videoLayout.setVerticalWidth(verticalWidth);
            videoLayout.setVerticalHeight(verticalHeight);

            // The song line is shown only when a song name exists.
            if (TextUtils.isEmpty(detail.songName)) {
                musicText.setVisibility(View.GONE);
            } else {
                musicText.setVisibility(View.VISIBLE);
                musicText.setText("歌曲：" + detail.songName);
            }
            // The chosen box size is written to the parent's layout params, which are created when
            // missing.
            if (useHorizontal) {
                ViewGroup.LayoutParams lp = videoParent.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(horizontalWidth, horizontalHeight);
                } else {
                    lp.width = horizontalWidth;
                    lp.height = horizontalHeight;
                }
                videoParent.setLayoutParams(lp);

                videoLayout.setVideoUrl(detail.horizontalVideoUrl);
                videoLayout.setHorizontal(true);
                // Ratio defaults to 4:3 and is replaced by the detail's own size when both values
                // are positive.
                int horizontalItemWeight = 4;
                int horizontalItemHeight = 3;
                if (detail.horizontalWidth > 0 && detail.horizontalHeight > 0) {
                    Logger.debug("TAG", "horizontalWidth: " + detail.horizontalWidth + " horizontalHeight:" + detail.horizontalHeight);
                    horizontalItemWeight = detail.horizontalWidth;
                    horizontalItemHeight = detail.horizontalHeight;
                }
                videoLayout.setVideoRatio(horizontalItemWeight, horizontalItemHeight);
            } else {
                // Same handling for the vertical box.
                ViewGroup.LayoutParams lp = videoParent.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(verticalWidth, verticalHeight);
                } else {
                    lp.width = verticalWidth;
                    lp.height = verticalHeight;
                }
                videoParent.setLayoutParams(lp);

                videoLayout.setVideoUrl(detail.verticalVideoUrl);
                videoLayout.setHorizontal(false);
                // Ratio defaults to 9:16, again replaced only by positive detail values.
                int verticalItemWeight = 9;
                int verticalItemHeight = 16;
                if (detail.verticalWidth > 0 && detail.verticalHeight > 0) {
                    Logger.debug("TAG", "verticalWidth: " + detail.verticalWidth + " verticalHeight:" + detail.verticalHeight);
                    verticalItemWeight = detail.verticalWidth;
                    verticalItemHeight = detail.verticalHeight;
                }
                videoLayout.setVideoRatio(verticalItemWeight, verticalItemHeight);
            }

            // The cover fills the box while it loads.
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null) {
                lp.width = -1;
                lp.height = -1;
                imageView.setLayoutParams(lp);
            }

            // The cover uses the image URL chosen with the orientation: the horizontal image by
            // default, the vertical one when vertical was picked.
            FAImageLoader.with(getActivity())
                    .load(imageUrl)
                    .placeholder(R.color.fa_c_ddebee)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .listener(new ImageLoadCallback() {
                        @Override
                        public void onResult(Object drawable) {
                            // After loading, the cover keeps full width, wraps its height, is
                            // centred and capped at 430 dp tall, with adjusted bounds and centre
                            // crop.
                            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                            if (lp != null) {
                                lp.width = -1;
                                lp.height = -2;
                                if (lp instanceof RelativeLayout.LayoutParams) {
                                    ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
                                }
                                imageView.setMaxHeight(ScreenUtils.dip2px(getActivity(), 430));
                                imageView.setAdjustViewBounds(true);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Shows the ripple and live or party icon. The ripple is ended before starting, so a repeated
     * call restarts the animation.
     */
    private void showLiveStatus(boolean hasParty) {
        if (this.liveRipper != null) {
            this.liveRipper.setVisibility(View.VISIBLE);
            // Ending first keeps repeated binds from stacking animations.
            this.liveRipper.endAnim();
            this.liveRipper.startAnim();
        }

        if (this.liveIcon != null) {
            this.liveIcon.setVisibility(View.VISIBLE);
            if (hasParty) {
                this.liveIcon.setImageResource(R.drawable.fa_hot_img_party);
            } else {
                this.liveIcon.setImageResource(R.drawable.fa_hot_img_live);
            }
        }
    }

    /**
     * Hides both indicators and stops the ripple.
     */
    private void hideLiveStatus() {
        if (this.liveRipper != null) {
            this.liveRipper.setVisibility(View.GONE);
            this.liveRipper.endAnim();
        }

        if (this.liveIcon != null) {
            this.liveIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Handler for like changes of this item. Events that match by id and type are handled in three
     * ways: a server count update, another screen's action (state flipped locally if not yet
     * applied) or this page's own action. Every matching event then posts a like count event.
     */
    public void onEventMainThread(DynamicLikeEvent event) {
        if (isActivityFinished()) {
            return;
        }
        if (TextUtils.isEmpty(event.targetId)) {
            return;
        }
        if (item == null || !isSameItem(event.targetId, event.targetType)) {
            return;
        }
        // Animation is used for count updates and own actions, but not for another screen's
        // action.
        boolean showAni = false;
        // A count update takes the event's count as it is.
        if (event.countUpdated) {
            item.likeCnt = event.likeCount;
            refreshLike();
            showAni = true;
        } else if (!event.selfAction) {
            // Equal states mean the local item has not yet applied the change, so the count and
            // flag are flipped. For example, isLike 0 becomes 1 and likeCnt goes up by 1.
            if (event.likeState == item.isLike) {
                toggleLikeState();
            }
            refreshLike();
        } else {
            showAni = true;
        }
        // Runs for each event that matched this item.
        postLikeEvent(showAni);
    }

    /**
     * Handler for song collect results. Successful events with a hash update the song card when
     * the hash matches, and every successful event with a hash is passed to the song window.
     */
    public void onEventMainThread(SongCollectEvent musicEvent) {
        if (!detailLoaded) {
            return;
        }
        if (!musicEvent.success || TextUtils.isEmpty(musicEvent.hash)) {
            return;
        }
        // Only a type 6 item with the same song hash updates the card icon.
        if (item.contentType == 6 && item.song != null && musicEvent.hash.equals(item.song.hash)) {
            item.song.isCollected = musicEvent.collected ? 1 : 0;
            DynamicsHelper.setCollectIcon(musicEvent.collected, ((SongHolder) itemHolder).collectIcon);
        }
        // The song window may show another song, so it gets every such event.
        if (songPlayWindow != null) {
            songPlayWindow.updateCollectState(musicEvent.hash, musicEvent.collected);
        }
    }

    /**
     * Handler for red packet updates of this dynamic. Each event type overwrites one field, or the
     * whole packet, and the card is redrawn only when the event asks for it.
     */
    public void onEventMainThread(RedPacketEvent event) {
        if (!detailLoaded || event == null) {
            return;
        }
        // Events for other dynamics, or for items without a red packet, are ignored.
        if (event.dynamicId == null || !event.dynamicId.equals(dynamicId) || item.redPacket == null) {
            return;
        }
        // Only one branch applies per event; an unknown type changes nothing but can still trigger
        // a redraw.
        if (event.type == RedPacketEvent.TYPE_UPDATE) {
            //更新红包信息
            item.redPacket = event.redPacket;
        } else if (event.type == RedPacketEvent.TYPE_FETCH_COUNT) {
            //更新领取人数
            item.redPacket.fetchCnt = event.value;
        } else if (event.type == RedPacketEvent.TYPE_FINISHED) {
            //更新红包领取状态
            item.redPacket.finished = event.value;
        } else if (event.type == RedPacketEvent.TYPE_RECEIVED) {
            //更新个人领取状态
            if (event.fromReceive && event.isSelf && event.value - item.redPacket.received == 1) {
                // When this user's own receive raises received by exactly one, from 0 to 1, the
                // comment count is bumped by one and rebroadcast.
                item.commentCnt += 1L;
                bindCommentCount();
                postCommentEvent();
            }
            // The received value is stored after the comparison above, so the check sees the old
            // value.
            item.redPacket.received = event.value;
        } else if (event.type == RedPacketEvent.TYPE_RECEIVER) {
            //更新个人领取资格
            item.redPacket.isReceiver = event.value;
        } else if (event.type == RedPacketEvent.TYPE_EXPIRED) {
            //更新红包过期状态
            item.redPacket.expired = event.value;
        }
        // needRefresh lets callers batch several field updates before a single redraw.
        if (event.needRefresh) {
            bindRedPacket();
        }
    }

    /**
     * Sets the button's checked state and the count colour from isLike, enables both views, then
     * shows the ShineButton when checked and the static placeholder otherwise.
     */
    private void updateLikeView(Context context, ShineButton shineButton, ImageView placeHolder, TextView countText, DynamicsDetailEntity.DynamicsItem item) {
        if (item == null) {
            return;
        }
        if (item.isLike == 1) {
            shineButton.setChecked(true);
            shineButton.setEnabled(true);
            placeHolder.setEnabled(true);
            countText.setTextColor(context.getResources().getColor(R.color.fa_c_FE4E4F));
        } else {
            countText.setTextColor(context.getResources().getColor(R.color.fa_c_888888));
            shineButton.setChecked(false);
            shineButton.setEnabled(true);
            placeHolder.setEnabled(true);
        }
        // Visibility follows the button's checked state right after it was set above.
        if (shineButton.isChecked()) {
            shineButton.setVisibility(View.VISIBLE);
            placeHolder.setVisibility(View.INVISIBLE);
        } else {
            shineButton.setVisibility(View.INVISIBLE);
            placeHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handler for like state broadcasts, including the ones this page posts. It matches by dynamic
     * id, or by short-video id for type 3, then applies the count, rebroadcasts it and syncs the
     * button and state.
     */
    public void onEventMainThread(LikeStateEvent event) {
        if (isActivityFinished()) {
            return;
        }
        if (item == null) {
            return;
        }
        // A short-video id matches only when the content is type 3 and the item carries that short
        // video.
        if (!((!TextUtils.isEmpty(event.dynamicId) && dynamicId.equals(event.dynamicId))
                || (!TextUtils.isEmpty(event.shortVideoId) && contentType == 3
                && item.shortVideoEntity != null && item.shortVideoEntity.id != null
                && item.shortVideoEntity.id.equals(event.shortVideoId)))) {
            return;
        }
        // likeState 1 means liked; any other value is treated as not liked.
        boolean isLiked = event.likeState == 1;
        item.likeCnt = event.likeCount;
        bindLikeCount();

        // Posted without animation, since it only mirrors another change.
        postLikeEvent(false);

        item.isLike = event.likeState;
        // The button's check is changed only when it differs from the event state.
        if (likeButton.isChecked() != isLiked) {
            likeButton.setChecked(isLiked);
        }
        updateLikeView(getActivity(), likeButton, likeBg, likeCountText, item);
    }

    /**
     * Flips the like state and moves the count by one in the matching direction.
     */
    private void toggleLikeState() {
        if (item.isLike == 1) {
            item.likeCnt--;
            item.isLike = 0;
        } else {
            item.likeCnt++;
            item.isLike = 1;
        }
    }

    private void refreshLike() {
        bindLikeCount();
        updateLikeView(getActivity(), likeButton, likeBg, likeCountText, item);
    }

    /**
     * Type 3 matches the short-video id, type 1 matches the item id, and any other type returns
     * false.
     */
    private boolean isSameItem(String id, int type) {
        if (item != null || TextUtils.isEmpty(item.id)) {
            // Short-video events are compared against the short video's id, not the dynamic's id.
            if (type == 3) {
                if (item.shortVideoEntity != null && id.equals(item.shortVideoEntity.id)) {
                    return true;
                }
            } else if (type == 1 && id.equals(item.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for follow info from other screens, forwarded to the web-message delegate.
     */
    public void onEventMainThread(UserFollowEvent event) {
        if (isActivityFinished()) {
            return;
        }
        if (this.jsDelegate != null) {
            // The message is built from the event's follow info and sent with id 10012.
            this.jsDelegate.sendMessage(10012, JavascriptMessageHelper.buildMessage(event.followInfo));
        }
    }

    /**
     * Handler for playback state. Only song events (mediaType 4) on a song item are used, and the
     * icon changes only when the hashes match.
     */
    public void onEventMainThread(PlayStateEvent event) {
        if (isActivityFinished()) {
            return;
        }
        if (item == null) {
            return;
        }
        // The holder is cast to SongHolder, which matches the song type checked here.
        if (event.mediaType == 4 && contentType == 6) {
            SongHolder holder = (SongHolder) itemHolder;
            // Stored before the hash check, so even a different song's state is kept and used by
            // the next updatePlayIcon.
            this.playState = event.state;
            if (!TextUtils.isEmpty(item.song.hash) && !TextUtils.isEmpty(event.hash) && TextUtils.equals(item.song.hash, event.hash)) {
                switch (playState) {
                    case 1:
                    case 2:
                        // loading
                        holder.loadingBar.setVisibility(View.VISIBLE);
                        holder.stateIcon.setVisibility(View.GONE);
                        break;
                    case 3:
                        // 播放
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.stateIcon.setVisibility(View.VISIBLE);
                        holder.stateIcon.setImageResource(R.drawable.fx_sv_music_icon_stop_54x54);
                        break;
                    case 0:
                    case 4:
                    case 6:
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.stateIcon.setVisibility(View.VISIBLE);
                        holder.stateIcon.setImageResource(R.drawable.fx_sv_music_icon_play_54x54);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Passes player events to the song window once an item exists.
     */
    public void onEventMainThread(PlayerEvent event) {
        if (isActivityFinished()) {
            return;
        }
        if (item == null) {
            return;
        }
        if (this.songPlayWindow != null) {
            this.songPlayWindow.onAudioEvent(event.info);
        }
    }

    /**
     * Handler for user state changes. Type 257 refreshes the song window and notifies the web
     * delegate, and type 260 clears the song window. For song items the collect state is then
     * marked unknown, with a re-read on the next resume while logged in.
     */
    @Override
    public void onEventMainThread(UserStateEvent event) {
        if (!detailLoaded) {
            return;
        }
        if (isActivityFinished()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (item == null) {
            return;
        }
        // Other event types skip both branches but still reset the collect state below.
        if (257 == event.type) {
            if (this.songPlayWindow != null) {
                this.songPlayWindow.refreshState();
            }
            if (jsDelegate != null) {
                jsDelegate.sendMessage(496, "");
            }
        } else if (260 == event.type) {
            if (this.songPlayWindow != null) {
                this.songPlayWindow.clearState();
            }
        }
        // Only song items need their collect state reset.
        if (contentType == 6) {
            if (item.song != null) {
                //用户状态改变，更新音乐收藏状态
                item.song.isCollected = -1;
                // The icon shows as not collected until the state is re-read on resume.
                DynamicsHelper.setCollectIcon(false, ((SongHolder) itemHolder).collectIcon);
                if (UserInfoManager.isLogin()) {
                    songCollectChanged = true;
                }
            }
        }
    }

    /**
     * Handler for user refresh. It reloads the detail in every case, and recomputes the gift entry
     * only when the views exist.
     */
    @Override
    public void onEventMainThread(UserRefreshEvent event) {
        if (isActivityFinished()) {
            return;
        }
        // Before the first render this acts as a retry of the initial load.
        loadDetail(dynamicId, starKugouId);
        if (detailLoaded) {
            updateGiftEnter();
        }
    }

    /**
     * Handler for gift count changes of this dynamic, including the one showGiftRank posts.
     */
    public void onEventMainThread(GiftCountEvent event) {
        if (isActivityFinished()) {
            return;
        }
        if (!detailLoaded) {
            return;
        }
        if (dynamicId == null || !dynamicId.equals(event.dynamicId)) {
            return;
        }
        // The event's count replaces giftCnt and redraws the counter.
        item.giftCnt = event.giftCount;
        bindGiftCount();
    }

    /**
     * Handler that closes this page when the event names this class.
     */
    public void onEventMainThread(FinishPageEvent event) {
        if (isActivityFinished()) {
            return;
        }
        if (event == null) return;
        // isFinishing is checked so an already closing page does not go back again.
        if (TextUtils.equals(event.pageName, DynamicDetailActivity.class.getName()) && !isFinishing()) {
            onBackPressed();
        }
    }

    /**
     * Handler for status changes; only type 3 events for this item reload the detail.
     */
    public void onEventMainThread(DynamicStatusEvent event) {
        if (isActivityFinished()) {
            return;
        }
        if (item == null || item.id == null) {
            return;
        }
        // Other types, including the type 2 that the publish toggle posts, are ignored.
        if (item.id.equals(event.dynamicId) && event.type == 3) {
            loadDetail(dynamicId, starKugouId);
        }
    }

    /**
     * Handler for counter changes. Type 1 writes the comment count and redraws it. Type 2 turns a
     * different like count into a LikeStateEvent with the current like state, so the like handler
     * applies it.
     */
    public void onEventMainThread(CountChangedEvent event) {
        if (isActivityFinished()) {
            return;
        }
        if (item == null || item.id == null) {
            return;
        }
        if (item.id.equals(event.dynamicId)) {
            // The pager gets the comment count even when it did not change.
            if (event.type == 1) {
                if (item.commentCnt != event.count) {
                    item.commentCnt = event.count;
                    bindCommentCount();
                }
                if (viewPageDelegate != null) {
                    viewPageDelegate.updateCommentCount(item.commentCnt);
                }
            } else if (event.type == 2) {
                // Like counts are not written here; the LikeStateEvent handler does that.
                if (item.likeCnt != event.count) {
                    EventDispatcher.getInstance().post(new LikeStateEvent(event.dynamicId, null, item.isLike, event.count));
                }
                if (viewPageDelegate != null) {
                    viewPageDelegate.updateLikeCount(item.likeCnt);
                }
            }
        }
    }

    /**
     * Handler for comment counts from the comment views. Empty ids and negative counts are
     * ignored, and a changed count is stored, redrawn and rebroadcast.
     */
    public void onEventMainThread(CommentCountEvent event) {
        if (isActivityFinished()) {
            return;
        }
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(event.targetId)) {
            return;
        }
        // A negative count is ignored.
        if (event.count < 0L) {
            return;
        }
        if (item == null) {
            return;
        }

        // Matched by target type: 3 uses the short-video id, 1 the item id.
        if (isSameItem(event.targetId, event.type)) {
            if (item.commentCnt != event.count) {
                item.commentCnt = event.count;
                bindCommentCount();

                postCommentEvent();
            }
        }
    }

    /**
     * Ignored for publish-mode pages (type 5) and until the detail is loaded. A matching user
     * updates followed, then the detail is reloaded so photo privacy fields follow the new state.
     */
    public void onEventMainThread(FollowEvent event) {
        if (isActivityFinished()) {
            return;
        }
        if (dynamicType != 5 && detailLoaded) {
            // Only the followed flag of a matching user changes, but the button is redrawn and the
            // detail reloaded for each event that gets past the type 5 and detailLoaded checks.
            if (event.userId == starInfo.userId) {
                item.followed = event.action == 1;
            }
            // The redraw hides the button once a logged-in user follows the star.
            bindFollowButton();
            loadDetail(dynamicId, starKugouId);
        }
    }

    /**
     * A star with liveStatus 1, 2 or 3 opens the live room; any other value opens the user page.
     * Each path records its own statistic.
     */
    public void onAvatarClick() {
        DynamicsDetailEntity.StarInfo info = this.starInfo;
        if (info == null) {
            return;
        }

        // Only these three liveStatus values count as in a room here, while the user-info tap
        // handler checks for any non-zero value.
        if (info.liveStatus != 1 && info.liveStatus != 2 && info.liveStatus != 3) {
            DynamicStatistics.onEvent(getActivity(), "fx_dynamics_content_avatar_click_enter_userinfo", DynamicsConfig.getStatisticsVersion(), item, getStatType());
            AppContextProvider.openUserPage(getActivity(), info.userId);
        } else {
            DynamicStatistics.onEvent(getActivity(), "fx_dynamics_content_avatar_click_enterroom", DynamicsConfig.getStatisticsVersion(), item, getStatType());
            int refer;
            Source faKey;
            // Refer is 2110 for type 1, 2111 for types 2, 7 and 11, and 0 otherwise, and 0
            // whenever refer is disabled. faKey picks the follow tab or hot tab source.
            if (dynamicType == 1) {
                refer = PlatformAdapter.isReferDisabled() ? 0 : 2110;
                faKey = Source.FX_APP_DYNAMIC_FOLLOW_TAB;
            } else if (dynamicType == 2 || dynamicType == 7 || dynamicType == 11) {
                refer = PlatformAdapter.isReferDisabled() ? 0 : 2111;
                faKey = Source.FX_APP_DYNAMIC_HOT_TAB;
            } else {
                faKey = null;
                refer = 0;
            }
            // Type 3 sets its own refer but leaves faKey null.
            if (dynamicType == 3) {
                refer = PlatformAdapter.isReferDisabled() ? 0 : 1301;
            }
            FALiveRoomRouter.obtain().setFAKeySource(faKey).setLiveRoomListEntity(LiveRoomEntityHelper.create(info.kugouId, info.roomId, "", info.nickName)).setRefer(refer).enter(getActivity());
        }
    }


    /**
     * The follow click is recorded before the login check, so logged-out taps are counted too.
     * Then item.kugouId is followed, with starInfo's userId passed as the user id.
     */
    public void onFollowClick() {
        if (!ClickHelper.checkClick()) {
            return;
        }
        if (item != null) {
            // BI needs the item, so with no item nothing is recorded.
            FollowBiHelper.onFollowClick("dynamics_detail", false, new FxFollowBiP3Entity(this.item.kugouId));
        }
        if (!UserInfoManager.isLogin()) {
            AppContextProvider.startLogin(getActivity());
            return;
        }
        if (item == null) {
            return;
        }
        // Uses starInfo.userId without a null check.
        long userId = starInfo.userId;
        doFollow(1, item.kugouId, userId);
    }

    /**
     * 进入直播间
     */
    public void enterLiveRoom() {
        // Same refer and source rules as the room branch of onAvatarClick, without its statistic;
        // nothing happens without star info.
        DynamicsDetailEntity.StarInfo info = this.starInfo;
        if (info != null) {
            int refer;
            Source faKey;
            if (dynamicType == 1) {
                refer = PlatformAdapter.isReferDisabled() ? 0 : 2110;
                faKey = Source.FX_APP_DYNAMIC_FOLLOW_TAB;
            } else if (dynamicType == 2 || dynamicType == 7 || dynamicType == 11) {
                refer = PlatformAdapter.isReferDisabled() ? 0 : 2111;
                faKey = Source.FX_APP_DYNAMIC_HOT_TAB;
            } else {
                faKey = null;
                refer = 0;
            }
            if (dynamicType == 3) {
                refer = PlatformAdapter.isReferDisabled() ? 0 : 1301;
            }

            FALiveRoomRouter.obtain().setFAKeySource(faKey).setLiveRoomListEntity(LiveRoomEntityHelper.create(info.kugouId, info.roomId, "", info.nickName)).setRefer(refer).enter(getActivity());
        }
    }

    /**
     * Builds a party room entry for the given id, sets entry type 18 and enters it through the
     * router.
     */
    private void enterPartyRoom(int roomId) {
        MobileLiveRoomListEntity entity = PartyRoomHelper.createRoomEntity(roomId, "", 2, 0, 0, "");
        entity.setEntryType(18);
        FALiveRoomRouter.obtain().setIsPartyRoom(true).setLiveRoomListEntity(entity).enter(this);
    }

    /**
     * Follows for action 1 and unfollows otherwise. followBusy blocks overlapping requests. An APM
     * tracker of the matching kind times each request, and success or the accepted error code
     * broadcasts the new state.
     */
    private void doFollow(final int action, final long kugouId, final long userId) {
        // A second tap while a request runs only shows a toast.
        if (followBusy) {
            FxToast.showToast(getActivity(), "操作太频繁了", Toast.LENGTH_SHORT);
            return;
        }
        followBusy = true;
        // The tracker kind matches the action, so follow and unfollow are measured apart.
        if (action == 1) {
            apmTracker = new ApmTracker(ApmDataEnum.APM_DO_FOLLOW_TIME, ApmDataEnum.APM_DO_FOLLOW_RATE);
        } else {
            apmTracker = new ApmTracker(ApmDataEnum.APM_DO_CANCEL_FOLLOW_TIME, ApmDataEnum.APM_DO_CANCEL_FOLLOW_RATE);
        }
        // The tracker source is set to 99.
        apmTracker.setSource(String.valueOf(99));
        apmTracker.start();
        FollowParamP3Extend bi = new FollowParamP3Extend();
        final FollowParam param = new FollowParam();
        param.setSource("dynamics_detail");
        param.setRoomRecomJson(FollowParamHelper.getRoomRecomJson());
        param.setBiP3(FollowParamHelper.getBiP3(bi));
        param.setAutoFollow(false);
        param.setFxFollowBiP3Entity(new FxFollowBiP3Entity(userId));
        FollowProtocol target = new FollowProtocol(getActivity());
        // Every callback clears followBusy before checking whether the page has finished.
        target.request(kugouId, action, param, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                followBusy = false;
                if (isActivityFinished()) {
                    return;
                }
                if (apmTracker != null) {
                    apmTracker.setSuccess(true);
                    apmTracker.end();
                }
                // Broadcasts the follow events before the toast.
                updateFollowState();
                if (action == 1) {
                    FxToast.showToast(getActivity(), "关注成功", Toast.LENGTH_SHORT);
                } else {
                    FxToast.showToast(getActivity(), "取消关注成功", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onNetworkError() {
                followBusy = false;
                if (isActivityFinished()) {
                    return;
                }
                if (apmTracker != null) {
                    apmTracker.setSuccess(false);
                    apmTracker.setError(getErrorType(), "01", 100000);
                    apmTracker.end();
                }
                FxToast.showToast(getActivity(), "网络似乎不太好哦", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFail(Integer code, String error) {
                followBusy = false;
                if (isActivityFinished()) {
                    return;
                }
                if (apmTracker != null) {
                    apmTracker.setSuccess(false);
                    // A missing server code is reported as 200001, and network errors as 100000.
                    if (code == null) {
                        apmTracker.setError(getErrorType(), "01", 200001);
                    } else {
                        apmTracker.setError(getErrorType(), "01", code.intValue());
                    }
                    apmTracker.end();
                }
                // For follow, this one server code is treated as success: the state is broadcast
                // and the success toast is shown.
                if (action == 1 && code != null && code.intValue() == 1111015) {
                    updateFollowState();
                    FxToast.showToast(getActivity(), "关注成功", Toast.LENGTH_SHORT);
                } else {
                    FxToast.showToast(getActivity(), FollowErrorHelper.getMessage(action == 1, error), Toast.LENGTH_SHORT);
                }
            }

            // Records the follow-success BI, then posts FollowEvent, which this page handles to
            // redraw and reload, and DynamicFollowEvent for this dynamic.
            private void updateFollowState() {
                if (param != null) {
                    FollowBiHelper.onFollowSuccess(param.getSource(), param.isAutoFollow(), param.getFxFollowBiP3Entity());
                }
                // The FollowEvent carries action, userId, source, dynamicId and kugouId.
                EventDispatcher.getInstance().post(new FollowEvent(action, userId, "dynamics_detail", dynamicId, kugouId));
                EventDispatcher.getInstance().post(new DynamicFollowEvent(dynamicId, kugouId, true));

            }
        });
    }

    /**
     * Needs an item with an id and a logged-in user. It dismisses any open popup, reuses or
     * creates the helper, records the dislike click and shows the popup, whose tap opens the
     * feedback dialog.
     */
    private void showDislikeFeedback() {
        DynamicsDetailEntity.DynamicsItem current = item;
        if (current != null && !TextUtils.isEmpty(current.id)) {
            if (getActivity() == null) {
                return;
            }
            if (!UserInfoManager.isLogin()) {
                AppContextProvider.startLogin(getActivity());
                return;
            }
            // An open popup is dismissed before being shown again, so only one is on screen.
            if (feedbackHelper != null) {
                feedbackHelper.dismiss();
            }
            if (feedbackHelper == null) {
                feedbackHelper = new FeedbackPopup();
            }
            DynamicsDetailEntity.DynamicsItem dynamicsItem = item;
            String kugouIdText = "";
            String contentTypeText;
            if (dynamicsItem != null) {
                kugouIdText = String.valueOf(dynamicsItem.kugouId);
                contentTypeText = String.valueOf(dynamicsItem.contentType);
                FxStatistics.onEvent(AppContextProvider.getContext(), "fx_dynamics_more_dislike_click", kugouIdText, contentTypeText);
            } else {
                contentTypeText = "";
            }
            final String reportKugouId = kugouIdText;
            final String reportContentType = contentTypeText;
            // The popup title comes from contentTypeDesc; the types in the dialog come from
            // getFeedbackTypes for the same item.
            feedbackHelper.show(getActivity(), dynamicsItem.contentTypeDesc, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedbackHelper.dismiss();
                    List<DynamicFeedbackTypeEntity> list = feedbackHelper.getFeedbackTypes(dynamicsItem);
                    // isNewStyle is negated and passed twice, in both flag positions of the dialog
                    // call.
                    DislikeFeedbackUtils.showFeedbackDialog(DynamicDetailActivity.this, list,
                            !DislikeFeedbackUtils.isNewStyle(), dynamicType,
                            !DislikeFeedbackUtils.isNewStyle(), reportKugouId, reportContentType);
                }
            });
        }
    }

    /**
     * The statistics type is derived from dynamicType by DynamicStatistics.
     */
    private int getStatType() {
        return DynamicStatistics.getStatType(dynamicType);
    }

    /**
     * 3 for dynamic type 3, 2 for type 4 and 1 otherwise; onSongClick turns it into its source
     * string.
     */
    private int getSourceType() {
        if (dynamicType == 3) {
            return 3;
        } else if (dynamicType == 4) {
            return 2;
        }
        return 1;
    }
}
