/*
 * Builds the top section of a user profile page and keeps it in step with the data and events the
 * hosting page feeds it. attachView must run first: findViews fetches every view, and setUserInfo
 * then fans out through bindUserInfo into the bind helpers for icons, ids, live state, tags, voice
 * sign, profile text and honours. Public setters from the host later update labels, counts, follow
 * state, relation type and forecast. User actions arrive in a single onClick, which either handles
 * them here (dialogs, clipboard, navigation) or hands them to the host as numbered messages
 * through dispatchMessage. onDestroyView undoes what the delegate started: dialogs, voice player,
 * ripple, width animation and the room-silence event.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.DynamicUserInfo;
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;
import com.zaltatro.allinone.watch.dynamic.widget.RipperAnimationView;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.ProfileStatHelper;
import com.zaltatro.fanxing.allinone.common.helper.TextStyleHelper;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.module.liveroom.StarTag;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserSocialInfo;
import com.zaltatro.fanxing.allinone.common.utils.BossTeamSpanFactory;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.modul.information.entity.LabelEntity;
import com.zaltatro.fanxing.modul.information.entity.OthersLabelEntity;
import com.zaltatro.fanxing.allinone.sdk.user.entity.AllCelebrationHonourEntity;
import com.zaltatro.fanxing.allinone.sdk.user.entity.CelebrationHonourEntity;
import com.zaltatro.fanxing.allinone.user.celebration.honour.protocol.CelebrationHonourLoader;
import com.zaltatro.fanxing.allinone.user.celebration.honour.view.CelebrationHonourViews;
import com.zaltatro.fanxing.allinone.user.shortvideo.SvMasterPageHelper;
import com.zaltatro.fanxing.allinone.watch.blacklist.protocol.BlacklistApi;
import com.zaltatro.fanxing.allinone.watch.blacklist.tip.BlacklistTips;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.TeamDetailActivity;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.gift.helper.GiftStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.LevelWebDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomEntryEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.VoiceSessionHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ShareStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent;
import com.zaltatro.fanxing.allinone.watch.stardiamond.helper.StarDiamondUtils;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.allinone.watch.user.UserInfoStaticsUtil;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoSlideEvent;
import com.zaltatro.fanxing.core.modul.user.voice.player.VoicePlayer;
import com.zaltatro.fanxing.core.modul.user.voice.player.VoicePlayerListener;
import com.zaltatro.fanxing.core.widget.FlowLayout;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.liveapi.information.UserInfoPickupEntrance;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.information.action.LabelDialog;
import com.zaltatro.fanxing.modul.information.action.ProfileInfoDelegate;
import com.zaltatro.fanxing.modul.information.helper.VoiceSignChecker;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mine.config.FeatureSwitch;
import com.zaltatro.fanxing.res.R;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the one click listener for every header view fetched through findViewWithClick and for
 * the two more-menu items, so onClick tells the sources apart by view id.
 */
public class UserInfoTopDelegate extends MessageHandlerPresenter implements View.OnClickListener {
    private View headerView;
    private UserEntity userInfo;
    private TextView nickNameView;
    private ImageView borthIconView;
    private ImageView vipIcon;
    private ImageView richLevelIcon;
    private ImageView starLevelIcon;
    private FaStarDiamondKingView starDiamondKingView;
    private ViewGroup tagsLayout;
    private HorizontalScrollView tagsScrollView;
    private View tagsContainerParent;
    private View tagsMoreView;
    private ImageView singerIcon;
    private TextView bossGroupView;
    private TextView verifyMsgView;
    private ImageView backgroundImageView;
    private LinearLayout infoLinearLayout;
    private TextView followCountView;
    private TextView followTitleView;
    private TextView likeCountView;
    private TextView likeTitleView;
    private TextView fansCountView;
    private TextView fansTitleView;
    private TextView followButton;
    private View chatButtonView;
    private View secondaryButtonView;
    private TextView forecastTextView;
    private ImageView liveAnimIcon;
    private View userIdRowView;
    private View roomIdRowView;
    private TextView roomIdView;
    private View starIdRowView;
    private TextView starIdView;
    private View liveInfoRowView;
    private TextView userIdView;
    private View leftDividerView;
    private View rightDividerView;
    private FlowLayout starTagsLayout;
    private View singerIconRow;
    private ImageView liveStatusIcon;
    private RipperAnimationView liveRippleAnimView;
    /**
     * Set before the honour request is sent, so loadCelebrationHonours asks the server at most
     * once per instance, even when that request fails and bindUserInfo runs again.
     */
    private boolean celebrationRequested;
    private View anchorHonourTitle;
    private ViewGroup anchorHonourContainer;
    private View anchorHonourMore;
    private View userHonourTitle;
    private ViewGroup userHonourContainer;
    private View userHonourMore;
    private UserAlbumHeader avatarPhotoDelegate;
    private TextView profileTextView;
    private View voiceSignView;
    private TextView voiceSignText;
    private ImageView voicePlayIcon;
    private ImageView voiceLoadingIcon;
    private VoicePlayer voicePlayer;
    private View popupMenuView;
    private OthersLabelEntity othersLabelEntity;

    private ImageView shareButton;
    private ImageView moreButton;
    private EasyPopupWindow morePopup;
    private Dialog blacklistDialog;

    private Dialog avatarDialog;
    private ImageView avatarImageView;

    /**
     * Recomputed by updateShareButton on each setUserInfo. bindUserInfo then sets the share
     * button's visibility from it, and onClick checks it again before sharing.
     */
    private boolean shareEnabled = false;
    /**
     * Stays 0 until setRelationType is called. After that, 2 means mutual follow and 1 means any
     * other relation; the fans click acts only on 1 and 2.
     */
    private int relationType = 0;
    private boolean isPartyRoom;
    /**
     * Shared by every star-tag chip built in addStarTagViews. Each chip carries its StarTag as its
     * view tag, and onStarTagClick reads it back from there.
     */
    private View.OnClickListener tagClickListener = view -> onStarTagClick(view); //点击事件
    /**
     * Set after the external singer page is launched, which also posts RoomSilentEvent(1, false).
     * onDestroyView checks it and posts the matching RoomSilentEvent(0, false).
     */
    private boolean needsRoomResume = false;
    private LevelWebDialog singerLevelDialog;
    /**
     * Keeps the share-show statistic to one report: the first bind where sharing is enabled.
     */
    private boolean shareStatisticsReported;
    /**
     * Keeps the boss-group show statistic to the first bind that displays the group label.
     */
    private boolean bossGroupShown;
    private ProfileInfoDelegate profileInfoDelegate;
    private UserInfoPickupEntrance pickupEntranceDelegate;
    /**
     * Limits avatarPhotoDelegate.showCover to the first bind. Later binds only reload the small
     * background image.
     */
    private boolean coverShown = false;
    private LiveForecastInfo liveForecastInfo;
    private LabelDialog labelDialog;
    /**
     * True from a play until the next pause, completion or stopVoicePlayer. toggleVoicePlay flips
     * it and registers or removes voiceSessionListener to match, so the listener is only present
     * during playback.
     */
    private boolean voicePlaying = false;
    /**
     * Registered only while the voice sign plays. If the session callback reports false during
     * playback, it calls toggleVoicePlay, which pauses and also unregisters this listener.
     */
    private VoiceSessionHelper.VoiceSessionListener voiceSessionListener = new VoiceSessionHelper.VoiceSessionListener() {
        @Override
        public void onSessionChanged(boolean b) {
            boolean isNeedPause = voicePlaying && !b;
            if (isNeedPause) {
                toggleVoicePlay();
            }
        }
    };

    private boolean firstFollowState = true; //是否首次设置关注状态


    /**
     * The two button widths are fixed here from the screen size: 40% and 60% of the width left
     * after 140dp. On a 1080px screen at 3x density, 140dp is 420px, which leaves 660px, so
     * minTabWidth is 264 and maxTabWidth 396. widthAnimator and widthAnimatorListener are field
     * initializers, so they already exist when the listener is attached here.
     */
    public UserInfoTopDelegate(Activity activity, DynamicUserInfo roomInfo) {
        super(activity, roomInfo);
        profileInfoDelegate = new ProfileInfoDelegate(this.activity);
        double availableWidth = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(getContext(), 140);
        minTabWidth = (int) (availableWidth * 0.4);
        maxTabWidth = (int) (availableWidth * 0.6);
        widthAnimator.addUpdateListener(widthAnimatorListener);
    }


    /**
     * Chips whose tag is not a StarTag are ignored. The ids -100 and -101 belong to the synthetic
     * tags added in bindStarTags: -100 only shows a tip toast, and -101 opens the
     * SvMasterPageHelper page. A name ending in the signed-singer suffix shows the user's brand
     * name instead of navigating.
     */
    private void onStarTagClick(View v) { //标签的点击事件
        if (!(v.getTag() instanceof StarTag)) //判断类型
            return;
        StarTag starTag = (StarTag) v.getTag();  //获取点击标签的属性

        StatisticsReporter.onEvent(v.getContext(), "fx3_other_space_star_tags_click");

        if (starTag.tagsId == -100) {
            FxToast.show(getContext(), ViewVisibilityUtil.getString(R.string.fx_user_info_oc_star_tip), 1);
            return;
        }

        if (starTag.tagsId == -101) {
            SvMasterPageHelper.open(getContext(), 1); //进入短视频达人首页
            return;
        }

        if (starTag.tagsName.endsWith(ViewVisibilityUtil.getString(R.string.fx_user_info_signed_singer_suffix))) {
            FxToast.show(getContext(), userInfo.getBrandName(), 1);
            return;
        }

        // Every other tag opens a category list through the router with route id 350016443. The
        // tag's id, key, name and refresh mode go into a ClassifyTabEntity, and the list is opened
        // with the bottom bar hidden and enter source 2.
        ClassifyTabEntity tab = new ClassifyTabEntity();
        tab.setcId(starTag.tagsId); //分类id
        tab.setcKey(starTag.tagsKey); //分类key
        tab.setcName(starTag.tagsName); //分类名称
        tab.setRefreshMode(starTag.refreshMode);

        HomeListConfigEntity configEntity = new HomeListConfigEntity();
        configEntity.setExistBottomBar(false);  //隐藏bottom bar

        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_CLASSIFY_TAB", tab);
        bundle.putSerializable("KEY_HOME_LIST_CONFIG", configEntity);
        bundle.putInt("KEY_ENTER_SOURCE", 2);

        FARouterManager.getInstance().startActivity(v.getContext(), 350016443, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (voicePlaying) { //resume之后重播
            toggleVoicePlay();
        }
    }

    /**
     * Must run before setUserInfo, because bindUserInfo returns early while headerView is null.
     * With enter type 4, a pickup entrance delegate is attached to the secondary button, its
     * callback re-evaluates the chat button, and the chat button starts hidden.
     */
    @Override
    public void attachView(View root) {
        super.attachView(root);
        findViews(root);

        if (messageHandler != null && messageHandler.getEnterType() == 4) {
            pickupEntranceDelegate = LiveApiLocator.getWatchService().getUserInfoPickupEntranceDelegate(getActivity(), isPartyRoom, messageHandler, () -> refreshPickupVisibility());
            pickupEntranceDelegate.attachView(secondaryButtonView);
            chatButtonView.setVisibility(View.GONE); //隐藏发消息
        }

        if (profileInfoDelegate != null) {
            profileInfoDelegate.attachView(root);
        }
    }

    /**
     * Hides the chat button on the user's own page, when private chat is off, or while the pickup
     * entrance is showing, and shows it otherwise. It changes nothing after destroy or when there
     * is no messageHandler.
     */
    private void refreshPickupVisibility() {
        if (!isDestroyed()) {
            if (messageHandler != null) {
                boolean gone = false;
                if (!messageHandler.isSelf() && AppConstants.isPrivateChatEnabled()) {
                    if  (pickupEntranceDelegate != null && pickupEntranceDelegate.isShowing()){
                        gone = true;
                    }
                }
                else gone = true;
                chatButtonView.setVisibility(gone ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Views fetched with findViewWithClick get this delegate as their click listener; views
     * fetched with findView do not. That is why the like count and like title stay unclickable
     * until bindClickListeners runs.
     */
    private void findViews(View root) {
        headerView = findView(root, R.id.fx_user_info_header_layout);
        starTagsLayout = (FlowLayout) findView(root, R.id.fx_user_info_header_star_tags_layout);
        backgroundImageView = (ImageView) findViewWithClick(root, R.id.fx_user_info_header_bg_iv, this);
        nickNameView = (TextView) findView(root, R.id.fx_user_info_header_nick_name);
        vipIcon = (ImageView) findViewWithClick(root, R.id.fx_user_info_header_vip_icon, this);
        richLevelIcon = (ImageView) findViewWithClick(root, R.id.fx_user_info_header_rich_icon, this);
        starLevelIcon = (ImageView) findViewWithClick(root, R.id.fx_user_info_header_song_icon, this);
        starDiamondKingView = (FaStarDiamondKingView) findViewWithClick(root, R.id.fx_user_info_header_star_diamond_king_icon, this);

        singerIcon = (ImageView) findViewWithClick(root, R.id.fx_user_info_header_singer_icon, this);
        bossGroupView = (TextView) findViewWithClick(root, R.id.fx_user_info_header_boss_group, this);
        ImageView cornerBg = (ImageView) findViewWithClick(root, R.id.fx_user_info_header_corner_bg, this);
        // The corner background comes from the skin drawable cache and is applied only when the
        // cache has it. Otherwise the image from the layout stays.
        Drawable cornerDrawable = DrawableCache.getInstance(getContext()).getDrawable("fa_user_info_top_corner_bg");
        if (cornerDrawable != null) {
            cornerBg.setImageDrawable(cornerDrawable);
        }
        borthIconView = (ImageView) findView(root, R.id.fx_user_info_header_birth_icon);
        infoLinearLayout = (LinearLayout) findView(root, R.id.fx_user_info_header_info_layout);
        followCountView = (TextView) findViewWithClick(root, R.id.fx_user_info_header_follow_tv, this);
        followTitleView = (TextView) findViewWithClick(root, R.id.fx_user_info_header_follow_title_tv, this);
        likeCountView = (TextView) findView(root, R.id.fx_user_info_header_like_tv);
        likeTitleView = (TextView) findView(root, R.id.fx_user_info_header_like_title_tv);
        fansCountView = (TextView) findViewWithClick(root, R.id.fx_user_info_header_fans_tv, this);
        fansTitleView = (TextView) findViewWithClick(root, R.id.fx_user_info_header_fans_title_tv, this);
        followButton = (TextView) findViewWithClick(root, R.id.fx_user_info_header_follow_btn, this);
        chatButtonView = findViewWithClick(root, R.id.fx_user_info_header_chat_btn, this);
        secondaryButtonView = findView(root, R.id.fx_user_info_header_secondary_btn);
        userIdRowView = findViewWithClick(root, R.id.fx_user_info_header_id_row, this);
        roomIdRowView = findViewWithClick(root, R.id.fx_user_info_header_room_id_row, this);
        roomIdView = (TextView) findView(root, R.id.fx_user_info_header_room_id);
        starIdRowView = findViewWithClick(root, R.id.fx_user_info_header_star_id_row, this);
        starIdView = (TextView) findView(root, R.id.fx_user_info_header_star_id);
        liveInfoRowView = findViewWithClick(root, R.id.fx_user_info_header_live_info_row, this);
        userIdView = (TextView) findView(root, R.id.fx_user_info_header_user_id);
        leftDividerView = findView(root, R.id.fx_user_info_header_divider_left);
        rightDividerView = findView(root, R.id.fx_user_info_header_divider_right);
        singerIconRow = findViewWithClick(root, R.id.fx_user_info_header_singer_icon_row, this);
        liveAnimIcon = (ImageView) findView(root, R.id.fx_user_info_header_live_anim);
        forecastTextView = (TextView) findView(root, R.id.fx_user_info_header_forecast_tv);
        liveStatusIcon = (ImageView) findView(root, R.id.fx_live_status_icon);
        liveRippleAnimView = (RipperAnimationView) findView(root, R.id.fx_living_ripple_anim_view);
        voiceSignView = findViewWithClick(root, R.id.fx_user_info_header_voice_sign, this);
        voiceSignText = (TextView) findView(root, R.id.fx_user_info_header_voice_sign_text);
        voicePlayIcon = (ImageView) findView(root, R.id.fx_user_info_header_voice_play_icon);
        voiceLoadingIcon = (ImageView) findView(root, R.id.fx_user_info_header_voice_loading_icon);

        tagsScrollView = (HorizontalScrollView) findView(root, R.id.fx_user_info_header_tags_scroll_view);
        tagsLayout = (ViewGroup) findView(root, R.id.fx_user_info_header_tags_layout);
        tagsMoreView = findViewWithClick(root, R.id.fx_user_info_header_tags_layout_more, this);
        tagsContainerParent = findView(root, R.id.fx_user_info_header_tags_container);

        verifyMsgView = (TextView) findView(root, R.id.fx_user_info_header_singer_verify_msg);
        anchorHonourTitle = findView(root, R.id.fx_user_info_header_anchor_honour_title);
        anchorHonourMore = findView(root, R.id.fx_user_info_header_anchor_honour_more);
        anchorHonourContainer = (ViewGroup) findView(root, R.id.fx_user_info_header_anchor_honour_container);
        userHonourTitle = findView(root, R.id.fx_user_info_header_user_honour_title);
        userHonourMore = findView(root, R.id.fx_user_info_header_user_honour_more);
        userHonourContainer = (ViewGroup) findView(root, R.id.fx_user_info_header_user_honour_container);
        shareButton = (ImageView) findViewWithClick(root, R.id.fx_user_info_header_share_btn, this);
        moreButton = (ImageView) findViewWithClick(root, R.id.fx_user_info_header_more_btn, this);
        profileTextView = (TextView) findView(root, R.id.fx_user_info_header_profile);

        // The more-menu content is inflated once, without a parent, and reused by the popup that
        // onClick builds lazily. Its report and blacklist items call back into onClick here.
        popupMenuView = LayoutInflater.from(getContext()).inflate(R.layout.fx_user_info_top_more_menu, null);
        findViewWithClick(popupMenuView, R.id.fx_user_info_red_report, this);
        findViewWithClick(popupMenuView, R.id.fx_user_info_black_list, this);

        // Tapping the title bar goes back. Its top margin is set to the status bar height so the
        // bar sits below it.
        View titleBar = findViewWithClick(root, R.id.fx_user_info_header_title_bar, this);
        applyStatusBarMargin(titleBar);

        // The album header attaches to the same root. When its scroll passes its threshold,
        // message 3 goes to the host through dispatchMessage.
        avatarPhotoDelegate = new UserAlbumHeader(getActivity(), true);
        avatarPhotoDelegate.attachView(root);
        avatarPhotoDelegate.updateBannerSize();
        avatarPhotoDelegate.setScrollListener(new UserAlbumHeader.ScrollThresholdListener() {
            @Override
            public void onScrollThreshold() {
                dispatchMessage(MessageFactory.obtain(3));
            }
        });

    }



    /**
     * The blacklist and singer-level dialog references are dropped here, so a click after this
     * point would build new ones. A running width animation is cancelled so its listener stops
     * resizing the buttons.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (needsRoomResume)
            EventBus.getDefault().post(new RoomSilentEvent(0, false));
        if (singerLevelDialog != null && singerLevelDialog.isShowing())
            singerLevelDialog.dismiss();

        if (pickupEntranceDelegate != null) {
            pickupEntranceDelegate.onDestroyView();
        }

        if (avatarPhotoDelegate != null) {
            avatarPhotoDelegate.onDestroyView();
        }
        if (liveRippleAnimView != null) {
            liveRippleAnimView.endAnim();
        }
        if (profileInfoDelegate != null) {
            profileInfoDelegate.onDestroyView();
        }
        if (labelDialog != null) {
            labelDialog.onDestroyView();
        }
        stopVoicePlayer();
        VoiceSessionHelper.getInstance(AppFacade.getApplication()).removeListener(voiceSessionListener);
        singerLevelDialog = null;
        blacklistDialog = null;
        dismissAvatarDialog();

        if (widthAnimator.isStarted()) widthAnimator.cancel();
    }

    /**
     * Assumes the view's layout params are MarginLayoutParams; the cast throws for any other kind.
     */
    private void applyStatusBarMargin(View view) {
        int statusBarHeight = DisplayUtils.getStatusBarHeight(getActivity());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = statusBarHeight;
        view.setLayoutParams(params);
    }

    /**
     * Replaces the label chips with one 18dp-high TextView per label that has a name, and every
     * chip opens the label page. A null or empty list hides the whole tags container. The show
     * statistic is sent only when userInfo is already bound.
     */
    private void showLabels(List<LabelEntity> labels) {
        if (labels != null && labels.size() > 0) {
            if (userInfo != null)
                StatisticsReporter.onEvent(getContext(), "fx_tags_tags_show", "1", String.valueOf(userInfo.getKugouId()));
            tagsLayout.removeAllViews();
            for (final LabelEntity entity : labels) {
                if (entity != null && !TextUtils.isEmpty(entity.labelName)) {
                    TextView tv = new TextView(getActivity());
                    tv.setTextSize(10);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(getResources().getColor(R.color.fa_user_info_tag_text));
                    tv.setPadding(DisplayUtils.dp2px(getContext(), 8), 0, DisplayUtils.dp2px(getContext(), 8), 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(getActivity(), 18));
                    params.rightMargin = DisplayUtils.dp2px(getActivity(), 5);
                    tv.setLayoutParams(params);
                    if (!TextUtils.isEmpty(entity.labelName)) {
                        tv.setText(EmojiHelper.parseEmoji(getActivity(), true, tv, entity.labelName));
                    }
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLabelPage();
                        }
                    });
                    // The chip background is a rounded rectangle with 9dp corners, half the 18dp
                    // chip height, so both ends are fully rounded.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.parseColor("#CCEEEFF4"));
                    gradientDrawable.setCornerRadius(DisplayUtils.dp2px(getActivity(), 9));
                    tv.setBackgroundDrawable(gradientDrawable);
                    tagsLayout.addView(tv);
                }
            }
            tagsContainerParent.setVisibility(View.VISIBLE);
            // A one-shot layout listener compares the chip row's measured width with its container
            // after layout. If the chips are wider, the more arrow appears and the scroll view
            // gets 18dp of right padding; otherwise both are reset. Each showLabels call adds a
            // new listener, and the listener removes itself after its first run.
            tagsLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (tagsLayout.getMeasuredWidth() > tagsContainerParent.getMeasuredWidth()) {
                        ThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tagsMoreView.setVisibility(View.VISIBLE);
                                tagsScrollView.setPadding(0, 0, DisplayUtils.dp2px(getContext(), 18), 0);
                            }
                        });
                    } else {
                        ThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tagsMoreView.setVisibility(View.GONE);
                                tagsScrollView.setPadding(0, 0, 0, 0);
                            }
                        });
                    }
                    tagsLayout.removeOnLayoutChangeListener(this);
                }
            });
        } else {
            tagsContainerParent.setVisibility(View.GONE);
        }
    }

    /**
     * In a party room the label page is a routed screen. Otherwise a LabelDialog is created
     * lazily, but it is only shown once othersLabelEntity and userInfo are both set, so a tap
     * before setOthersLabels shows nothing.
     */
    public void openLabelPage() {
        if (isPartyRoom) {
            FARouterManager.getInstance().startActivity(getActivity(), 542761547);
        } else {
            if (labelDialog == null) labelDialog = new LabelDialog(getActivity(), messageHandler);
            if (othersLabelEntity != null && labelDialog != null && userInfo != null) {
                labelDialog.setTargetUser(userInfo);
                labelDialog.showLabelEntity(userInfo.getNickName(), userInfo.getSex(), othersLabelEntity);
            }
        }
    }

    /**
     * setLabel and setLabels both end in showLabels. setOthersLabel forwards to setOthersLabels.
     */
    public void setLabel(List<LabelEntity> labels) {
        setLabels(labels);
    }

    public void setOthersLabel(OthersLabelEntity entity) {
        setOthersLabels(entity);
    }

    public void setLabels(List<LabelEntity> labels) {
        showLabels(labels);
    }

    /**
     * Stores the entity for later openLabelPage calls, shows its otherLabels as chips, and
     * refreshes a LabelDialog that already exists. The entity must not be null, because its
     * otherLabels field is read directly.
     */
    public void setOthersLabels(OthersLabelEntity entity) {
        othersLabelEntity = entity;
        showLabels(othersLabelEntity.otherLabels);
        if (labelDialog != null && userInfo != null) {
            labelDialog.updateLabels(userInfo.getNickName(), userInfo.getSex(), entity);
        }
    }

    /**
     * Decides shareEnabled from two config switches. Sharing is off when the page-share switch is
     * off. It is also off for a user without a room (roomId <= 0) unless the normal-share switch
     * is on. This method only ever shows the button; bindUserInfo, which runs right after, sets
     * the final visibility from shareEnabled.
     */
    private void updateShareButton(UserEntity info) {
        if (info == null) return;
        shareEnabled = FxConfig.isUserInfoPageShareEnabled();
        if (!shareEnabled)
            return;
        if (info.getRoomId() <= 0 && !FxConfig.isUserInfoNormalShareBtnEnabled()) {
            shareEnabled = false;
            return;
        }
        shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * Every click first passes ClickThrottle. Ids are handled in two separate if chains, the
     * second starting at the follow button. No id appears in both chains, so at most one branch
     * runs. Actions that need an account start login instead when nobody is logged in.
     */
    @Override
    public void onClick(View view) {
        if (!ClickThrottle.isClickAllowed()) return;
        int id = view.getId();
        if (id == R.id.fx_user_info_header_title_bar) {
            activity.onBackPressed();
        } else if (id == R.id.fx_user_info_header_bg_iv) {
            // A user who is live (status 1) or in a party room opens that room. Anyone else opens
            // the full-screen avatar preview.
            if (userInfo != null && (userInfo.getStatus() == 1 || userInfo.getPartyRoomInfo().isPartting())) {
                openLiveRoom();
            } else {
                showAvatarDialog();
            }
        } else if (id == R.id.fx_user_info_header_singer_icon_row) {
            if (userInfo != null && userInfo.getSingerInfo() != null) {
                confirmGoToSinger(userInfo.getSingerInfo());
            }
            StatisticsReporter.onEvent(getActivity(), "fx_profilepg_singerprofile_click");
        } else if (id == R.id.fx_user_info_header_follow_tv || id == R.id.fx_user_info_header_follow_title_tv) {
            if (userInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("key_user_kugouId", userInfo.getKugouId());
                FARouterManager.getInstance().startActivity(activity, 141282411, bundle);
            }
            Context context = getContext();
            // The follow-list statistic is sent even when userInfo is null, with an empty id.
            StatisticsReporter.onEvent(context, "fx_userinfopage_focus_click", userInfo == null ? "" : String.valueOf(userInfo.getKugouId()));
        } else if (id == R.id.fx_user_info_header_fans_tv || id == R.id.fx_user_info_header_fans_title_tv) {
            if (userInfo == null) return;
            // relationType 2 opens the mutual-follow list with route 120477852, 1 shows a toast,
            // and the initial 0 does nothing.
            if (relationType == 2) {
                //相互关注
                Bundle bundle = new Bundle();
                bundle.putLong("key_user_kugouId", userInfo.getKugouId());
                FARouterManager.getInstance().startActivity(activity, 120477852, bundle);
            } else if (relationType == 1) {
                FxToast.show(activity, ViewVisibilityUtil.getString(R.string.fx_user_info_fans_not_mutual_tip), 1);
            }
        } else if (id == R.id.fx_user_info_header_like_tv || id == R.id.fx_user_info_header_like_title_tv) {
            // With the fans-group entry enabled, this opens the user's fans group with source "9"
            // and reports it. Otherwise only a statistic is sent and message 6 goes to the host.
            // This branch reads userInfo without a check, so it relies on a bind having happened
            // before bindClickListeners made these views clickable.
            if (ChatStatHelper.isFansGroupEntryEnabled()) {
                RoomJumpHelper.showFansGroup(getContext(), userInfo.getRoomId(), userInfo.getKugouId(), userInfo.getUserId(), userInfo.getNickName(), false, false, "9");
                StatisticsReporter.onEvent(getActivity(), "fx_fansgroup_homepagentry_click", "9", GiftStatisticsHelper.getStatisticsParam());
            } else {
                StatisticsReporter.onEvent(getActivity(), "fx_profilepg_doufen_click");
                dispatchMessage(createMessage(6));
            }
        }

        // When logged out, this opens login, reports the click with the room id when known, and
        // stops. When logged in, it only dispatches message 2. The button's own look changes
        // later, when the host calls setFollowState.
        if (id == R.id.fx_user_info_header_follow_btn) {
            if (!UserSession.isLogin()) {
                LiveDelegateHolder.getDelegate().startLogin(activity);
                if (userInfo != null) {
                    ProfileStatHelper.reportLoginClick("profilepg_btn", userInfo.getRoomId());
                }
                return;
            }
            dispatchMessage(createMessage(2));
        } else if (id == R.id.fx_user_info_header_chat_btn) {
            // The chat statistic carries the id and two flags: the second is 1 when the album has
            // photos, the third is 1 when a voice sign exists. After the login check, enter type 1
            // simply finishes the activity. Otherwise a chat opens with the user's name, logo,
            // room and status.
            if (userInfo != null) {
                String kugouId = userInfo.getKugouId() + "";
                String isHasPh = isPhotoEmpty() ? "0" : "1";
                String isHasVoice = VoiceSignChecker.hasVoiceSign(userInfo) ? "1" : "0";
                StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_profile_chat_click.getKey(), kugouId, isHasPh, isHasVoice);
            }
            if (!UserSession.isLogin()) {
                LiveDelegateHolder.getDelegate().startLogin(activity);
                return;
            }
            if (getRoomInfo() != null && getRoomInfo().getEnterType() == 1) {
                getActivity().finish();
            } else if (userInfo != null) {
                ChatLauncher.startChat(getContext(), 3, userInfo.getKugouId(), userInfo.getNickName(), userInfo.getUserLogo(), userInfo.getRoomId(), userInfo.getStatus(), 0);
            }
        } else if (id == R.id.fx_user_info_header_room_id_row) {
            // Each copy row puts the text currently shown in its own TextView on the clipboard.
            // The value is therefore whatever bindUserInfo last wrote there, for example the short
            // room id when one is positive.
            FxToast.show(getActivity(), "\u5df2\u590d\u5236\u623f\u95f4\u53f7", 1);
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, roomIdView.getText()));
        } else if (id == R.id.fx_user_info_header_id_row) {
            FxToast.showTip(getActivity(), R.string.fx_user_id_copy, 1);
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, userIdView.getText()));
        } else if (id == R.id.fx_user_info_header_star_id_row) {
            FxToast.show(getActivity(), "\u5df2\u590d\u5236\u7e41\u661fID", 1);
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, starIdView.getText()));
        } else if (id == R.id.fx_user_info_header_live_info_row) {
            openLiveRoom();
        } else if (id == R.id.fx_user_info_header_voice_sign) {
            onVoiceSignClick();
        } else if (id == R.id.fx_user_info_header_tags_layout_more) {
            openLabelPage();
        } else if (id == R.id.fx_user_info_header_more_btn) {
            // The popup is built on first use and reused after that. It drops down from the more
            // button, shifted 70dp left and 8dp down.
            if (morePopup == null) {
                morePopup = EasyPopupWindow.create().setContentView(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusAndOutsideEnable(true).apply();
            }

            morePopup.showAsDropDown(moreButton, -DisplayUtils.dp2px(getContext(), 70), DisplayUtils.dp2px(getContext(), 8));
        } else if (id == R.id.fx_user_info_black_list) {
            // When logged out, login starts for result with request code 10010; onLoginResult
            // shows the blacklist dialog when that login returns for a different user. When logged
            // in, the confirm dialog shows directly.
            if (morePopup != null) morePopup.dismiss();

            if (!UserSession.isLogin()) {
                LiveApiLocator.getUserService().getLoginRouter().startLoginForResult(getContext(), 10010);
            } else {
                showBlacklistDialog();
            }
        } else if (id == R.id.fx_user_info_red_report) {
            // Report needs login. The popup is dismissed only once the login check passes, and the
            // report scene comes from the room info.
            if (!UserSession.isLogin()) {
                LiveDelegateHolder.getDelegate().startLogin(activity);
                return;
            }
            if (morePopup != null) morePopup.dismiss();
            if (userInfo != null)
                LiveDelegateHolder.getDelegate().showReportActivity(activity, userInfo.getUserId(), 1, getRoomInfo().getReportScene());
        } else if (id == R.id.fx_user_info_header_share_btn) { //分享
            // Sharing reports the click with scene 2 in a party room and 3 otherwise, then sends
            // message 8 to the host.
            if (shareEnabled && userInfo != null) {
                ShareStatisticsHelper.onShareClick(getActivity(), isPartyRoom ? 2 : 3, userInfo.getRoomId());
                dispatchMessage(createMessage(8));
            }
        } else if (id == R.id.fx_user_info_header_singer_icon) {
            openSingerLevelDialog();
        } else if (id == R.id.fx_user_info_header_star_diamond_king_icon) {
            chatIconClick("STARVIP");
        } else if (id == R.id.fx_user_info_header_vip_icon) {
            LiveDelegateHolder.getDelegate().showH5VipMall(getActivity());
        } else if (id == R.id.fx_user_info_header_song_icon) {
            chatIconClick("STARLEVEL");
        } else if (id == R.id.fx_user_info_header_rich_icon) {
            chatIconClick("RICHLEVEL");
        } else if (id == R.id.fx_user_info_header_boss_group) {
            // Team detail opens with source 9, and only for a positive group id after the login
            // check; the click statistic carries that id.
            if (!UserSession.isLogin()) {
                LiveDelegateHolder.getDelegate().startLogin(activity);
                return;
            }

            if (userInfo != null && userInfo.getBossGroup() != null && userInfo.getBossGroup().groupId > 0) {
                StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_personalpage_bossicon_bossgroup_click.getKey(), String.valueOf(userInfo.getBossGroup().groupId));
                TeamDetailActivity.start(activity, userInfo.getBossGroup().groupId, 9);
            }

        }
    }

    /**
     * Entry is refused with an alert while MobileLiveStaticCache forbids entering rooms. The party
     * room's id is used when partying, otherwise the normal room id. An id of 0 stops here, after
     * the entry event has already been posted. The room opens with entry type 19, refer 2360 and
     * the person-zone source, and the id is reported.
     */
    private void openLiveRoom() {
        if (userInfo == null || getActivity() == null) return;
        if (!MobileLiveStaticCache.canEnterRoom()) {//当前正在直播时不能进房
            DialogUtil.showAlertDialog(getContext(), (CharSequence) null, "当前正在直播，无法进入", "确定", true, true, (DialogCallbacks.DialogClickListener) null);
            return;
        }
        if (userInfo != null) {
            EventBus.getDefault().post(new LiveRoomEntryEvent("user"));
            int roomId = (userInfo.getPartyRoomInfo().isPartting() ? userInfo.getPartyRoomInfo().getRoomId() : userInfo.getRoomId());
            if (roomId == 0) return;
            MobileLiveRoomListEntity entity = LiveRoomEntityFactory.create(userInfo.getKugouId(), roomId, "", userInfo.getNickName());
            entity.setEntryType(19);
            FALiveRoomRouter.obtain().setLiveRoomListEntity(entity)
                    .setIsPartyRoom(userInfo.getPartyRoomInfo().isPartting())
                    .setRefer(2360).setFAKeySource(Source.FX_APP_PERSON_ZONE_IN_ROOM).enter(getActivity());
            StatisticsReporter.onEvent(getActivity(), StatisticsReporter.KEY_PROFILE_ENTER_ROOM, String.valueOf(roomId));
        }
    }

    /**
     * Built once and then reused while this delegate lives; touching outside does not cancel it.
     * OK dismisses and sends the request, and Cancel only dismisses. show is skipped when the
     * dialog is already visible, so repeated taps do not stack it.
     */
    private void showBlacklistDialog() {
        if (blacklistDialog == null) {
            blacklistDialog = DialogUtil.showConfirmDialog(getContext(), getContext().getString(R.string.fx_blacklist_add_dialog_title),
                                            BlacklistTips.Companion.getTips(), "确认", "取消",
                                            false, true, new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    dialog.dismiss();
                    addToBlacklist();
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            blacklistDialog.setCanceledOnTouchOutside(false);
        }

        if (!blacklistDialog.isShowing()) {
            blacklistDialog.show();
        }
    }

    /**
     * A network error is routed into onFail with code 100000. Code 31704 calls onSuccess with an
     * empty string, so the user sees the success toast. Codes 10403, 20001 and 100000 show a
     * busy-retry message, and any other code shows the generic failure string. Both paths do
     * nothing once the delegate is destroyed.
     */
    private void addToBlacklist() {
        if (userInfo != null) {
            BlacklistApi.addBlacklist(userInfo.getKugouId(), new BlacklistApi.BlacklistCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (isDestroyed()) return;

                    FxToast.show(getContext(), getContext().getString(R.string.fx_blacklist_add_success), 1);
                }

                @Override
                public void onNetworkError() {
                    onFail(100000, "当前没有网络,请检查网络设置");
                }

                @Override
                public void onFail(Integer errorId, String errorMsg) {
                    if (isDestroyed()) return;
                    if (errorId == 31704) { //按成功处理
                        onSuccess("");
                        return;
                    }

                    String msg = (errorId == 10403 || errorId == 20001 || errorId == 100000) ? "网络繁忙, 请重试" : getContext().getString(R.string.fx_blacklist_add_fail);
                    FxToast.show(getContext(), msg, 1);
                }
            });
        }
    }

    /**
     * Counts as empty before findViews creates the album header. After that, the header decides.
     */
    public boolean isPhotoEmpty() {
        if (avatarPhotoDelegate == null) {
            return true;
        }
        return avatarPhotoDelegate.hasNoPhotos();
    }

    public void bindUser(UserEntity userInfo) {
        setUserInfo(userInfo);
    }

    /**
     * Stores the entity, recomputes shareEnabled, then binds. This order matters: bindUserInfo
     * reads shareEnabled and also the userInfo field set on the first line.
     */
    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
        updateShareButton(userInfo);
        bindUserInfo(userInfo);
        if (pickupEntranceDelegate != null) {
            pickupEntranceDelegate.setKugouId(userInfo.getKugouId());
        }
    }

    /**
     * Tells ChatIconClickHelper whether the shown user is the current room account, by comparing
     * with RoomStateHelper's id, along with the icon type string.
     */
    private void chatIconClick(String type) {
        if (userInfo == null) return;
        boolean isSelf = userInfo.getKugouId() == RoomStateHelper.getCurrentKugouId();
        ChatIconClickHelper.onChatIconClick(activity, type, isSelf, false, userInfo.getKugouId());
    }

    /**
     * Creates a full-screen web dialog once, sized to the screen's width and height, and rebinds
     * the current user on every call. A URL is loaded only when the dialog is neither showing nor
     * loading, so a tap during loading only logs. The URL comes from config; when that is empty, a
     * fixed path on the H5 host is used.
     */
    private void openSingerLevelDialog() {
        if (userInfo == null) {
            Logger.d("UserInfoTopDelegate", "openSingerLevelDialog show fail, mStarInfo is null");
            return;
        }

        if (singerLevelDialog == null) {
            singerLevelDialog = new LevelWebDialog(getActivity(), false, userInfo.getRoomId() > 0);
            WebDialogParams params = WebDialogParams.getDefaultParams(getContext(), false);
            params.display = 1;
            params.width = DisplayUtils.getScreenWidth(getContext());
            params.height = DisplayUtils.getScreenHeight(getContext());
            singerLevelDialog.setParams(params);
        }

        singerLevelDialog.setStarInfo(userInfo);

        if (!singerLevelDialog.isShowing() && !singerLevelDialog.isLoading()) {
            String url = FxConfigManager.getInstance().getConfig(ApiPaths.SINGER_LEVEL_URL);
            if (TextUtils.isEmpty(url)) {
                url = AppConfig.getH5Host() + "/cterm/newSingerLevel/m/views/index.html";
            }
            singerLevelDialog.loadUrl(url);
        } else {
            Logger.e("UserInfoTopDelegate", "show fail, because the view is showing");
        }
    }

    //绑定用户信息
    private void bindUserInfo(UserEntity entity) {
        // Skipped when there is no entity, after destroy, or before findViews has set headerView.
        // Several later steps read the userInfo field instead of entity; setUserInfo stores the
        // field first, so both refer to the same object.
        if (entity == null || isDestroyed() || headerView == null) return;

        // The more menu, with report and blacklist, shows only for other users.
        boolean showMoreView = entity.getKugouId() != UserSession.getKugouId();
        setViewsVisible(showMoreView, moreButton);

        // The VIP icon is hidden at level 0 or below, but its image resource is set for every
        // level.
        int vipLevel = entity.getVip();
        vipIcon.setVisibility(vipLevel > 0 ? View.VISIBLE : View.GONE);
        vipIcon.setImageResource(RankIconUtils.getVipIconRes(activity, vipLevel));

        RankIconUtils.setStarLevelIcon(activity, entity.getStarLevel(), starLevelIcon);
        RankIconUtils.setRichLevelIcon(activity, entity.getRichLevel(), richLevelIcon);

        bindBossGroup(entity);

        starDiamondKingView.setKingInfo(entity.getStarvipType(), entity.getStarvipLevel(), false, entity.getKingName());

        // On the user's own page the follow button becomes INVISIBLE and keeps its space, while
        // the chat button becomes GONE. Chat is also GONE when private chat is off, or with enter
        // type 4, where the pickup entrance is used instead.
        followButton.setVisibility(messageHandler.isSelf() ? View.INVISIBLE : View.VISIBLE);

        chatButtonView.setVisibility((messageHandler.isSelf() || !AppConstants.isPrivateChatEnabled()
                                     || messageHandler.getEnterType() == 4) ? View.GONE : View.VISIBLE);

        //设置昵称
        nickNameView.setText(StringUtils2.ellipsize(entity.getNickName(), 15, true));

        final TextStyleHelper textStyleHelper = TextStyleHelper.getInstance(activity);
        Typeface nameTypeface = textStyleHelper.getNumberTypeface();
        textStyleHelper.setTypeface(nameTypeface, likeCountView, fansCountView, followCountView);

        // The follow count shows only on the user's own page, and only when FollowListHelper
        // allows it; it uses the three-tier setFansCount formatter. The fans count always goes
        // through setFollowCount.
        if (UserSession.getKugouId() == entity.getKugouId()) {
            if (FollowListHelper.isFollowCountVisible()) {
                setFansCount(entity.getFollowCount(), ViewVisibilityUtil.getString(R.string.fx_user_info_follow_title), followCountView, followTitleView);
            }
        }

        setFollowCount(entity.getFansCount(), ViewVisibilityUtil.getString(R.string.fx_user_info_fans_title), fansCountView, fansTitleView);


        // partting needs both the party flag and a positive party room id; the live-ring choice
        // below depends on it.
        boolean partting = userInfo.getPartyRoomInfo().isPartting() && userInfo.getPartyRoomInfo().getRoomId() > 0;
        // The star id row is hidden first, so only the no-room branch with the feature switch and
        // a positive getUserId can show it. Without a room, the switch picks either that row or
        // the id row with getKugouId(). With a room, the short room id is shown when positive, and
        // the id row is hidden.
        starIdRowView.setVisibility(View.GONE);
        if (userInfo.getRoomId() <= 0) {
            roomIdRowView.setVisibility(View.GONE);
            if (FeatureSwitch.isShowFanxingId()) {
                if (userInfo.getUserId() > 0) {
                    starIdRowView.setVisibility(View.VISIBLE);
                    starIdView.setText(String.valueOf(userInfo.getUserId()));
                } else
                    starIdRowView.setVisibility(View.GONE);
            }
            else {
                if (userInfo.getKugouId() > 0) {
                    userIdRowView.setVisibility(View.VISIBLE);
                    userIdView.setText(String.valueOf(userInfo.getKugouId()));
                }
                else userIdRowView.setVisibility(View.GONE);
            }
        } else {
            roomIdView.setText(String.valueOf(userInfo.getShortRoomId() > 0 ? userInfo.getShortRoomId() : userInfo.getRoomId()));
            roomIdRowView.setVisibility(View.VISIBLE);
            userIdRowView.setVisibility(View.GONE);
        }

        // The party state takes priority over live (status 1); each has its own ring colour. The
        // ripple is ended before it is started, so every bind restarts it. In any other state the
        // icon and ripple are hidden.
        if (partting) {
            liveStatusIcon.setImageResource(R.drawable.fa_user_info_party_status_icon);
            liveStatusIcon.setVisibility(View.VISIBLE);
            liveRippleAnimView.setVisibility(View.VISIBLE);
            liveRippleAnimView.setColor(0xFFFF5AF9);
            liveRippleAnimView.endAnim();
            liveRippleAnimView.startAnim();
        } else if (entity.getStatus() == 1) { //正在直播
            liveStatusIcon.setImageResource(R.drawable.fa_user_info_live_status_icon);
            liveStatusIcon.setVisibility(View.VISIBLE);
            liveRippleAnimView.setVisibility(View.VISIBLE);
            liveRippleAnimView.setColor(0xFFFF4F82);
            liveRippleAnimView.endAnim();
            liveRippleAnimView.startAnim();
        } else {
            liveStatusIcon.setVisibility(View.GONE);
            liveRippleAnimView.setVisibility(View.GONE);
            liveRippleAnimView.endAnim();
        }

        bindProfileText(entity);

        // The birth icon is hidden when StarDiamondUtils returns 0 for this birth type.
        int leftImg = StarDiamondUtils.getBorthIconRes(entity.getBorthType());
        if (leftImg != 0) {
            borthIconView.setVisibility(View.VISIBLE);
            borthIconView.setImageResource(leftImg);
        } else {
            borthIconView.setVisibility(View.GONE);
        }
        shareButton.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);

        // The share-show statistic uses scene 2 in a party room and 3 otherwise, and is sent only
        // once per instance.
        if (shareEnabled && !shareStatisticsReported) {
            ShareStatisticsHelper.onShareShow(getContext(), isPartyRoom ? 2 : 3, entity.getRoomId());
            shareStatisticsReported = true;
        }

        SingerInfoEntity singerInfo = entity.getSingerInfo();
        boolean isSinger = isSinger(singerInfo);

        // The nickname text size is set in pixels converted from dp: 21dp for singers and 18dp for
        // everyone else.
        nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                 DisplayUtils.dp2px(getContext(), isSinger ? 21f : 18f));

        setSingerVisible(isSinger);

        // The singer flag doubles as the default-cover flag. The singer avatar goes to the album
        // cover, while the user logo drives the background image.
        bindCoverImage(isSinger, singerInfo != null ? singerInfo.avatar : null, entity.getUserLogo(), entity.getKugouId());
        bindSingerIcon(isSinger, singerInfo);
        bindVerifyMsg(isSinger, singerInfo);
        // sendTabClick sends message 5 to the host on every bind. The honour request, by contrast,
        // goes out only on the first bind.
        bindStarTags();
        sendTabClick();
        bindVoiceSign(entity);
        if (profileInfoDelegate != null) {
            profileInfoDelegate.bindUserInfo(entity);
        }
        loadCelebrationHonours(entity.getKugouId());

        // The live row and forecast text are refreshed last, from the newly stored userInfo.
        // setForecastInfo runs the same update when the forecast arrives separately.
        updateLiveStatus();
    }

    /**
     * Width bounds for the chat and secondary buttons, fixed in the constructor. setFollowState
     * snaps between them, and widthAnimatorListener interpolates between them.
     */
    private int minTabWidth;
    private int maxTabWidth;

    /**
     * Success fills the anchor row and then the user row. Failures and network errors are ignored,
     * and any exception while building the rows is swallowed, so a row may be left half filled or
     * unchanged.
     */
    public void loadCelebrationHonours(long kugouId) {
        if (celebrationRequested) return;
        celebrationRequested = true;
        new CelebrationHonourLoader(activity).requestHonours(kugouId, new NetworkCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                showCelebrationHonours((AllCelebrationHonourEntity) entity);
            }

            public void showCelebrationHonours(AllCelebrationHonourEntity entity) {

                if (isDestroyed()) return;
                if (entity != null) {
                    try {
                        showHonours(entity.anchor, anchorHonourContainer, anchorHonourTitle, anchorHonourMore);
                        showHonours(entity.user, userHonourContainer, userHonourTitle, userHonourMore);
                    } catch (Exception ignore) {

                    }
                }
            }

            @Override
            public void onFail(Integer errorId, String errorMsg) {
            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * A null or empty list leaves the title, container and more view untouched. Otherwise the
     * title shows, old views are removed, and each view that createView returns is added 24dp high
     * with a 5dp left margin. After the next layout, the more view shows only if the row is wider
     * than the title view.
     */
    private void showHonours(List<CelebrationHonourEntity> honourEntities, final ViewGroup container, final View titleView, final View moreView) {
        if (honourEntities != null && honourEntities.size() > 0) {
            titleView.setVisibility(View.VISIBLE);
            container.removeAllViews();
            for (CelebrationHonourEntity entity : honourEntities) {
                View view = CelebrationHonourViews.createView(activity, entity);
                if (view != null) {
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(activity, 24));
                    params.leftMargin = DisplayUtils.dp2px(activity, 5);
                    container.addView(view, params);
                }
            }

            container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                                    @Override
                                                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                                        final boolean visible = container.getMeasuredWidth() > titleView.getMeasuredWidth();
                                                        ThreadHelper.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
                                                            }
                                                        });
                                                        container.removeOnLayoutChangeListener(this);
                                                    }
                                                }
            );
        }
    }

    /**
     * Uses the displayed user's voice sign by default. When voiceSignSwitch is set and the page
     * belongs to the logged-in user, the session user's own social info is used instead, if it has
     * a URL. The URL is stored as the view tag for onVoiceSignClick; without one, the tag is
     * cleared and the row hidden.
     */
    private void bindVoiceSign(UserEntity info) {
        if (info == null || isDestroyed()) return;
        UserSocialInfo socialInfo = info.getSocialInfo();
        if (socialInfo == null) {
            voiceSignView.setVisibility(View.GONE);
            return;
        }
        String url = socialInfo.voiceSignUrl;
        int seconds = socialInfo.voiceSignDuration;
        if (socialInfo.voiceSignSwitch && UserSession.isLogin() && UserSession.getUserInfo().getKugouId() == info.getKugouId()) {
            UserSocialInfo mySocialInfo = UserSession.getUserInfo().getSocialInfo();
            if (mySocialInfo != null && !TextUtils.isEmpty(mySocialInfo.voiceSignUrl)) {
                url = mySocialInfo.voiceSignUrl;
                seconds = mySocialInfo.voiceSignDuration;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            // The label is the prefix, the duration and a quote mark; a duration of 8 shows 语音签名8
            // ".
            voiceSignText.setText("语音签名" + seconds + " \"");
            voiceSignView.setVisibility(View.VISIBLE);
            voiceSignView.setTag(url);
        } else {
            voiceSignView.setTag(null);
            voiceSignView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and loads a player only when none exists. An existing player keeps the URL it was
     * loaded with until stopVoicePlayer releases it, even if bindVoiceSign has since changed the
     * tag.
     */
    private void initVoicePlayer(String url) {
        if (voicePlayer == null) {
            voicePlayer = new VoicePlayer(new VoicePlayerListener() {
                @Override
                public void onPlayComplete(int position) {
                    onVoicePlayComplete();
                }

                @Override
                public void onStop() {
                    // Hides the loading spinner and then toggles playback, unless paused is set.
                    showVoiceLoading(false);
                    if (!paused) toggleVoicePlay();
                }

                @Override
                public void onError(int i, int i1) {
                    // Shows an error toast and releases the player, so the next tap builds and
                    // loads a new one.
                    FxToast.showText(getContext(), "播放出错，请稍后再试。");
                    stopVoicePlayer();
                }

                @Override
                public void onProgress(int duration, int duration1) {

                }
            });
            voicePlayer.load(url, false);
        }
    }

    /**
     * Clears the playing flag and resets the icons before releasing the player. It does nothing
     * when no player exists. It does not unregister the session listener; onDestroyView does that
     * separately.
     */
    private void stopVoicePlayer() {
        if (voicePlayer != null) {
            voicePlaying = false;
            resetVoiceAnimation();
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    /**
     * Keeps the player so it can be replayed, but marks playback stopped, rewinds the icon
     * animation to its first frame and removes the session listener.
     */
    private void onVoicePlayComplete() {
        voicePlaying = false;
        updateVoiceAnimation();
        VoiceSessionHelper.getInstance(AppFacade.getApplication()).removeListener(voiceSessionListener);
    }


    private void onVoiceSignClick() {
        if (voiceSignView.getTag() == null || !(voiceSignView.getTag() instanceof String))
            return;
        // playerExisted is read before initVoicePlayer, which creates the player on the first tap;
        // this is what tells a first tap apart from later ones.
        boolean playerExisted = voicePlayer != null;
        initVoicePlayer((String) voiceSignView.getTag());
        // A tap while playing pauses, and a tap on a paused or finished clip plays it again.
        // Otherwise only the loading spinner is shown here, and playback starts from the player
        // callbacks.
        if (voicePlayer.isPlaying()) {
            toggleVoicePlay();
        } else if (playerExisted && voiceLoadingIcon.getVisibility() != View.VISIBLE) {
            toggleVoicePlay();
        } else {
            showVoiceLoading(true);
        }
        // The statistic is sent when the tap leaves playback stopped: after a pause, or while the
        // first load spins. A tap that resumes playback is not reported.
        if (!voicePlaying) {
            StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_message_voice_sign_click.getKey(), "1");
        }
    }

    /**
     * Needs a non-null player. Flips voicePlaying, pauses or plays, keeps the session listener
     * registered only during playback, then brings the icon animation in line with the new state.
     */
    private void toggleVoicePlay() {
        if (voicePlaying) {
            voicePlayer.pause();
            voicePlaying = false;
            VoiceSessionHelper.getInstance(AppFacade.getApplication()).removeListener(voiceSessionListener);
        } else {
            voicePlayer.play();
            voicePlaying = true;
            VoiceSessionHelper.getInstance(AppFacade.getApplication()).addListener(voiceSessionListener);
        }
        updateVoiceAnimation();
    }

    /**
     * Shows the play icon, hides the spinner and stops its rotation, and returns an animated play
     * icon to frame 0.
     */
    private void resetVoiceAnimation() {
        voicePlayIcon.setVisibility(View.VISIBLE);
        voiceLoadingIcon.setVisibility(View.INVISIBLE);
        voiceLoadingIcon.clearAnimation();
        if (voicePlayIcon.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) voicePlayIcon.getDrawable();
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }

    }

    /**
     * Loading swaps the play icon for a spinner that rotates with the fa_voice_loading_rotate
     * animation. Turning loading off falls back to resetVoiceAnimation.
     */
    private void showVoiceLoading(boolean show) {
        if (show) {
            voicePlayIcon.setVisibility(View.INVISIBLE);
            voiceLoadingIcon.setVisibility(View.VISIBLE);
            voiceLoadingIcon.clearAnimation();
            Animation loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fa_voice_loading_rotate);
            voiceLoadingIcon.startAnimation(loadingAnim);
        } else {
            resetVoiceAnimation();
        }
    }

    /**
     * Starts the frame animation only when it is not already running, so repeated calls during
     * playback do not restart it. Stopping also rewinds to frame 0.
     */
    private void updateVoiceAnimation() {
        if (voicePlayIcon.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) voicePlayIcon.getDrawable();
            if (voicePlaying) {
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            } else {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        }
    }

    /**
     * Joins gender, location, birthday, sign name and height with full-width commas, adds a full
     * stop, then the text sign. For example, sex 2, location 广州, no birthday, constellation "5"
     * and height 165 give 女，广州，狮子座，165cm。 followed by the sign text.
     */
    private void bindProfileText(UserEntity info) {
        if (info == null) return;
        StringBuilder stringBuilder = new StringBuilder("");
        String gender = "";
        // Only sex codes 1 and 2 produce text; any other code adds nothing.
        switch (info.getSex()) {
            case 1:
                gender = "男";
                break;
            case 2:
                gender = "女";
                break;
            default:
                break;
        }
        stringBuilder = appendSegment(stringBuilder, gender);
        stringBuilder = appendSegment(stringBuilder, info.getLocation());
        stringBuilder = appendSegment(stringBuilder, info.getBirthdayStr());
        String constellation = info.getConstellation();
        if (!TextUtils.isEmpty(constellation)) {
            constellation = getZodiacName(constellation);
            stringBuilder = appendSegment(stringBuilder, constellation);
        }

        // Height is appended only when positive, with the unit attached.
        int height = info.getHeight();
        if (height > 0) {
            stringBuilder = appendSegment(stringBuilder, height + "cm");
        }

        // The full stop is added only when at least one segment exists, and the text sign follows
        // it directly. An entirely empty result hides the view.
        if (stringBuilder.length() > 0) {
            stringBuilder.append("。");
        }
        if (info.getSocialInfo() != null && !TextUtils.isEmpty(info.getSocialInfo().textSign)) {
            stringBuilder.append(info.getSocialInfo().textSign);
        }
        String content = stringBuilder.toString();
        if (TextUtils.isEmpty(content)) {
            profileTextView.setVisibility(View.GONE);
        } else {
            profileTextView.setText(content);
            profileTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts a full-width comma only between segments, skips empty segments, and replaces a null
     * builder with a new one. The caller must use the returned builder.
     */
    private StringBuilder appendSegment(StringBuilder content, String segment) {
        if (TextUtils.isEmpty(segment)) return content;
        if (content == null) content = new StringBuilder("");
        if (content.length() > 0) {
            content.append("，");
        }
        content.append(segment);
        return content;
    }

    /**
     * Maps the server codes "1" to "12" to sign names in that order. Any other value yields an
     * empty string, which appendSegment then drops.
     */
    private String getZodiacName(String serverNUm) {
        if (TextUtils.isEmpty(serverNUm)) return "";
        switch (serverNUm) {
            case "1":
                return "白羊座";
            case "2":
                return "金牛座";
            case "3":
                return "双子座";
            case "4":
                return "巨蟹座";
            case "5":
                return "狮子座";
            case "6":
                return "处女座";
            case "7":
                return "天秤座";
            case "8":
                return "天蝎座";
            case "9":
                return "射手座";
            case "10":
                return "摩羯座";
            case "11":
                return "水瓶座";
            case "12":
                return "双鱼座";
            default:
                return "";
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views give up their space; null entries are
     * skipped.
     */
    private void setViewsVisible(boolean visible, View... views) {
        int visibility = (visible ? View.VISIBLE : View.GONE);
        for (View view : views) {
            if (view != null)
                view.setVisibility(visibility);
        }
    }

    /**
     * The label shows for a positive group id, and only while BossTeamHelper reports creating as
     * disabled. The show statistic is sent the first time the label appears.
     */
    private void bindBossGroup(UserEntity entity) {
        if (entity.getBossGroup() != null && entity.getBossGroup().groupId > 0 && !BossTeamHelper.isCreateEnabled()) {
            bossGroupView.setVisibility(View.VISIBLE);
            BossTeamSpanFactory.bindBossTeamLabel(bossGroupView, activity, entity.getBossGroup().groupName, entity.getBossGroup().isTeamFrozen());
            if (!bossGroupShown) {
                reportBossGroupShow();
                bossGroupShown = true;
            }
        } else {
            bossGroupView.setVisibility(View.GONE);
        }
    }

    private void setSingerVisible(boolean visible) {
        if (!visible) {
            singerIcon.setVisibility(View.GONE);
            singerIconRow.setVisibility(View.GONE);
        } else {
            singerIconRow.setVisibility(View.VISIBLE);
            singerIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing for non-singers. Otherwise it passes whether singerId is nonzero, and
     * singerExt, to StarHelper to pick the icon.
     */
    private void bindSingerIcon(boolean visible, SingerInfoEntity singerInfo) {
        if (!visible)
            return;
        StarHelper.setSingerIcon(singerIcon, singerInfo.singerId != 0, singerInfo.singerExt, true,
                     R.drawable.fa_user_info_singer_icon, true);
    }

    /**
     * The background always reloads the logo at the 200x200 size with a default placeholder. The
     * album cover is handed over only once, using the flag, the singer URL, the logo and the id.
     */
    private void bindCoverImage(boolean toDefaulCover, String url, String localUrl, long userId) {
        String iconUrl = ImageUrlHelper.getSizedUrl(localUrl, "200x200");
        ImageLoader.with(activity).load(iconUrl).placeholder(R.drawable.fa_default_userlogo).centerCrop().into(backgroundImageView);
        if (!coverShown) {
            coverShown = true;
            avatarPhotoDelegate.showCover(toDefaulCover, url, localUrl, userId);
        }
    }

    /**
     * greenrobot EventBus delivers events to methods named onEventMainThread on the main thread
     * for registered subscribers. Only slide events of type 18 are reported.
     */
    public void onEventMainThread(PhotoSlideEvent event) {
        if (event == null) return;
        if (event.type == 18) {
            StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_profile_photo_slide_click.getKey());
        }
    }

    /**
     * A null singer info is never a singer. Otherwise StarHelper decides from whether singerId is
     * nonzero and from singerExt.
     */
    private boolean isSinger(SingerInfoEntity singerInfo) {
        if (singerInfo == null)
            return false;
        return StarHelper.isSinger(singerInfo.singerId != 0, singerInfo.singerExt);
    }

    /**
     * When the message mentions 代表作, only the 《…》 titles are kept and joined with commas:
     * 代表作《A》《B》等 becomes 代表作《A》,《B》. With no titles, the original text stays. For non-singers or
     * an empty message, the view keeps whatever text it had before.
     */
    private void bindVerifyMsg(boolean isSinger, SingerInfoEntity singerInfo) {
        if (isSinger && verifyMsgView != null && !TextUtils.isEmpty(singerInfo.verifyMsg)) {
            StringBuilder msgBuilder = new StringBuilder();
            try {
                if (singerInfo.verifyMsg.contains("代表作")) {
                    StringBuilder translateWorks = new StringBuilder();
                    Pattern pattern = Pattern.compile("《(.*?)》");
                    Matcher matcher = pattern.matcher(singerInfo.verifyMsg);
                    while (matcher.find()) {
                        translateWorks.append(matcher.group(0));
                        translateWorks.append(",");
                    }
                    if (translateWorks.toString().endsWith(",")) {
                        translateWorks.deleteCharAt(translateWorks.length() - 1);
                    }
                    if (TextUtils.isEmpty(translateWorks.toString())) {
                        msgBuilder.append(singerInfo.verifyMsg);
                    } else {
                        msgBuilder.append("代表作");
                        msgBuilder.append(translateWorks);
                    }
                } else {
                    msgBuilder.append(singerInfo.verifyMsg);
                }

            } catch (Exception e) {
                Logger.d("UserInfoTopDelegate", "");
            }

            verifyMsgView.setText(msgBuilder.toString());
        }
    }

    /**
     * Sends message 5 to the host; bindUserInfo calls this on every bind.
     */
    private void sendTabClick() {
        dispatchMessage(createMessage(5));
    }

    /**
     * Rebuilds the chip row from scratch. The entity's tags are copied so that adding the
     * synthetic OC-star (-100) and short-video (-101) tags never changes the entity's own list. If
     * nothing remains, the row is hidden.
     */
    private void bindStarTags() {
        if (userInfo == null || starTagsLayout == null || isDestroyed())
            return;

        starTagsLayout.removeAllViews();
        ArrayList<StarTag> tags;
        if (userInfo.getTags() == null) {
            tags = new ArrayList<StarTag>();
        } else {
            tags = new ArrayList<StarTag>(userInfo.getTags());
        }

        if (userInfo.isOcStar()) {
            StarTag tag = new StarTag();
            tag.tagsId = -100;
            String certification = userInfo.getCerTxt();
            // An empty certification text falls back to the default OC-star tag name.
            tag.tagsName = TextUtils.isEmpty(certification) ? ViewVisibilityUtil.getString(R.string.fx_user_info_oc_star_default_tag) : certification;
            tags.add(tag);
        }

        if (userInfo.isShowSvMasterTag()) {
            StarTag tag = new StarTag();
            tag.tagsId = -101;
            tag.tagsName = "短视频达人";
            tags.add(tag);
        }

        int tagCount = tags.size();
        if (tagCount == 0) {
            starTagsLayout.setVisibility(View.GONE);
            return; //空数据直接返回
        }
        starTagsLayout.setVisibility(View.VISIBLE);

        addStarTagViews(tags, tagCount);
    }

    /**
     * Each chip is single-line and ellipsized at the end, 14dp high, with 7dp side padding and a
     * 5dp right margin, on a stroked shape in the tag background colour. Tags that are null or
     * have no name are skipped.
     */
    private void addStarTagViews(ArrayList<StarTag> tags, int tagCount) {
        int tx_color = activity.getResources().getColor(R.color.fa_user_info_tag_text);
        int bg_color = activity.getResources().getColor(R.color.fa_user_info_tag_bg);
        final int strokeWidth = DisplayUtils.dp2px(activity, 2);

        final int tagMarginRight = DisplayUtils.dp2px(activity, 5);
        final int paddingLeftAndRight = DisplayUtils.dp2px(activity, 7);
        final int itemTagHeight = DisplayUtils.dp2px(activity, 14);

        for (int i = 0; i < tagCount; i++) { //遍历标签
            StarTag tags_item = tags.get(i);
            if (tags_item == null || TextUtils.isEmpty(tags_item.tagsName)) //空数据
                continue;

            TextView tagView = new TextView(activity);
            tagView.setLines(1);
            tagView.setGravity(Gravity.CENTER);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setTextColor(tx_color);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            // A tag with key "singer" always shows 歌手, whatever its name field says.
            tagView.setText("singer".equals(tags_item.tagsKey) ? "歌手" : tags_item.tagsName);
            tagView.setPadding(paddingLeftAndRight, 0, paddingLeftAndRight, 0);
            tagView.setIncludeFontPadding(false);

            //标签的背景
            ShapeDrawableBuilder drawableBuilder = new ShapeDrawableBuilder();
            drawableBuilder.setStrokeWidth(strokeWidth).setColor(bg_color);
            SkinViewHelper.setBackground(tagView, drawableBuilder.build());

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemTagHeight);
            params.rightMargin = tagMarginRight;

            tagView.setTag(tags_item);
            tagView.setOnClickListener(tagClickListener);
            starTagsLayout.addView(tagView, params);
        }
    }

    /**
     * The follow-state statistic is sent on the first call and afterwards only when the state
     * actually changes. firstFollow picks between the animated width change and an immediate snap.
     * Following gives the chat and secondary buttons maxTabWidth, and not following gives them
     * minTabWidth.
     */
    public void setFollowState(boolean follow, boolean firstFollow) {
        if (firstFollowState || followButton.isSelected() != follow) {
            UserInfoStaticsUtil.reportFollowState(!follow, getCurrentUserId());
            firstFollowState = false;
        }
        followButton.setSelected(follow);

        int chatBg;
        if (follow) {
            // The button styles swap: followed makes the follow button look like a followed button
            // and the side buttons normal; not followed highlights the side buttons instead.
            followButton.setText(R.string.fx_user_info_followed);
            followButton.setBackgroundResource(R.drawable.fa_user_info_btn_followed_bg);
            chatBg = R.drawable.fa_user_info_btn_normal_bg;
            chatButtonView.setBackgroundResource(chatBg);
            secondaryButtonView.setBackgroundResource(chatBg);
        } else {
            followButton.setText(R.string.fx_user_info_follow);
            followButton.setBackgroundResource(R.drawable.fa_user_info_btn_normal_bg);
            chatBg = R.drawable.fa_user_info_btn_highlight_bg;
            chatButtonView.setBackgroundResource(chatBg);
            secondaryButtonView.setBackgroundResource(chatBg);
        }

        if (firstFollow) {
            animateFollowWidth(follow);
        } else {
            // Without animation, both side buttons get the final width directly, skipping any view
            // without layout params.
            int width = follow ? maxTabWidth: minTabWidth;

            ViewGroup.LayoutParams params = chatButtonView.getLayoutParams();
            if (params != null) {
                params.width = width;
                chatButtonView.setLayoutParams(params);
            }

            params = secondaryButtonView.getLayoutParams();
            if (params != null) {
                params.width = width;
                secondaryButtonView.setLayoutParams(params);
            }

        }

    }

    /**
     * Maps the animated fraction onto the width range: with 264 and 396, a fraction of 0.5 gives
     * 264 + 0.5 × 132 = 330. Only one button is resized: the chat button when it is visible,
     * otherwise the secondary button, and nothing when that one is hidden too.
     */
    ValueAnimator.AnimatorUpdateListener widthAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float)animation.getAnimatedValue();
            float width = minTabWidth + value * ( maxTabWidth - minTabWidth);
            View view = chatButtonView == null || chatButtonView.getVisibility() != View.VISIBLE ? secondaryButtonView :chatButtonView;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = (int)width;
                view.setLayoutParams(params);
            }
        }
    };

    ValueAnimator widthAnimator = new ValueAnimator();
    /**
     * Cancels a running animation first. Following animates from 0 to 1 (toward maxTabWidth), not
     * following from 1 to 0, each after a 200ms delay and lasting 200ms.
     */
    private void animateFollowWidth(boolean follow) {
        if (widthAnimator.isStarted()) widthAnimator.cancel();
        if (follow){
            widthAnimator.setFloatValues(0f, 1.0f);
        }
        else {
            widthAnimator.setFloatValues(1.0f, 0.0f);
        }

        widthAnimator.setStartDelay(200);
        widthAnimator.setDuration(200);
        widthAnimator.start();
    }

    /**
     * Returns 0 until a user is bound.
     */
    public long getCurrentUserId() {
        return userInfo == null ? 0L : userInfo.getUserId();
    }

    /**
     * Three tiers: below 10000 the plain number and title; below 100000 one decimal of 万, so 56789
     * → round(56.789) / 10 = 5.7万; from there on whole 万, so 123456 → 12万. Negative values show 0.
     * The trailing 万 is drawn at 12dp. Both views are then shown and the dividers recomputed.
     */
    private void setFansCount(int value, String title, TextView numberView, TextView titleView) {
        if (value < 0) {
            value = 0;
        }
        if (value < 10000) {
            numberView.setText(String.valueOf(value));
            titleView.setText(title);
        } else if (value < 100000) { //设置小数精度
            double number = Math.round(value / 1000.0) / 10.0;
            String txt = number + "万";
            SpannableString sp = new SpannableString(txt);
            int measure = DisplayUtils.dp2px(getContext(), 12);
            AbsoluteSizeSpan aws = new AbsoluteSizeSpan(measure);
            sp.setSpan(aws, sp.length() - 1, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            numberView.setText(sp);
        } else {
            String txt = value / 10000 + "万";
            SpannableString sp = new SpannableString(txt);
            int measure = DisplayUtils.dp2px(getContext(), 12);
            AbsoluteSizeSpan aws = new AbsoluteSizeSpan(measure);
            sp.setSpan(aws, sp.length() - 1, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            numberView.setText(sp);
        }
        setViewsVisible(true, numberView, titleView);
        updateCountRowVisibility();
    }

    /**
     * The left divider shows only when like and fans are both visible. The right divider shows
     * when follow is visible and either of the others is. Visibility must already be set before
     * this is called.
     */
    private void updateCountRowVisibility() {
        boolean leftDividerVisible = likeCountView.getVisibility() == View.VISIBLE && fansCountView.getVisibility() == View.VISIBLE;
        boolean rightDividerVisible = followCountView.getVisibility() == View.VISIBLE
                                      && (likeCountView.getVisibility() == View.VISIBLE || fansCountView.getVisibility() == View.VISIBLE);
        leftDividerView.setVisibility(leftDividerVisible ? View.VISIBLE : View.GONE);
        rightDividerView.setVisibility(rightDividerVisible ? View.VISIBLE : View.GONE);

        // One-shot check after the next layout: if the row's right edge reaches its parent's
        // width, both dividers get weight 1 and share the spare width. Each call adds a new
        // listener.
        infoLinearLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                infoLinearLayout.removeOnLayoutChangeListener(this);
                if (!(leftDividerView.getLayoutParams() instanceof LinearLayout.LayoutParams)
                    || !(rightDividerView.getLayoutParams() instanceof LinearLayout.LayoutParams)
                    || !(infoLinearLayout.getParent() instanceof ViewGroup))
                    return;

                // 一行放不下时让两条分隔线平分剩余宽度
                if (right >= ((ViewGroup) infoLinearLayout.getParent()).getWidth()) {
                    ((LinearLayout.LayoutParams) rightDividerView.getLayoutParams()).weight = 1f;
                    ((LinearLayout.LayoutParams) leftDividerView.getLayoutParams()).weight = 1f;
                }
            }
        });
    }

    /**
     * Two tiers: below 10000 the plain number; otherwise one decimal of 万, so 12345 →
     * round(12.345) / 10 = 1.2万, and 250000 → 25.0万. The trailing 万 is drawn at 12dp. The title is
     * set in both tiers, and the dividers are recomputed afterwards.
     */
    private void setFollowCount(int value, String title, TextView view, TextView titleView) {
        if (value < 0) value = 0;
        if (value < 10000) {
            view.setText(String.valueOf(value));
            titleView.setText(title);
        } else {
            double number = Math.round(value / 1000.0) / 10.0;
            String txt = number + "万";
            SpannableString sp = new SpannableString(txt);
            int measure = DisplayUtils.dp2px(getContext(), 12);
            AbsoluteSizeSpan aws = new AbsoluteSizeSpan(measure);
            sp.setSpan(aws, sp.length() - 1, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(sp);
            titleView.setText(title);
        }
        setViewsVisible(true, view, titleView);
        updateCountRowVisibility();
    }

    /**
     * The dialog is built once, sized to the display, and any tap on it dismisses it. The user
     * logo is reloaded each time the dialog opens.
     */
    private void showAvatarDialog() {
        UserEntity entity = userInfo;
        if (entity == null) return;

        if (avatarDialog == null) {
            final int width = DisplayUtils.getDisplayWidth(getActivity());
            final int height = DisplayUtils.getDisplayHeight(getActivity());
            avatarDialog = new Dialog(getActivity(), R.style.FaTransparentDialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fa_user_info_header_avatar_preview_dialog, null);
            view.setOnClickListener(clicked -> onAvatarDialogClick(clicked));
            avatarImageView = (ImageView) view.findViewById(R.id.fa_user_info_avatar_image);
            // The square size is applied in a posted runnable, after the image view has been
            // attached, and uses the display width for both sides.
            avatarImageView.post(() -> setAvatarSize(width));
            avatarDialog.setContentView(view);
            if (avatarDialog.getWindow() != null) {
                avatarDialog.getWindow().setLayout(width, height);
            }
        }
        if (!avatarDialog.isShowing()) {
            ImageLoader.with(getActivity()).load(entity.getUserLogo()).into(avatarImageView);
            avatarDialog.show();
        }
    }

    private void onAvatarDialogClick(View v) {
        dismissAvatarDialog();
    }

    private void setAvatarSize(int width) {
        final ViewGroup.LayoutParams params = avatarImageView.getLayoutParams();
        params.width = width;
        params.height = width;
        avatarImageView.setLayoutParams(params);
    }

    /**
     * onDestroyView also calls this, so a preview that is still showing does not outlive the page.
     */
    private void dismissAvatarDialog() {
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
    }

    /** The page is pulled down by offset; the header grows with it. */
    public void onTopSlideDown(int offset) {
        setPhotoPosition(offset);
    }

    /** The pull ended; the header goes back over duration. */
    public void onTopSlideDownEnd(long duration) {
        setPhotoUserId(duration);
    }

    /**
     * Forwards the pull offset to the album header.
     */
    public void setPhotoPosition(int offset) {
        avatarPhotoDelegate.onHeaderScroll(offset);
    }

    /**
     * Passes the value straight to avatarPhotoDelegate.animateExpand.
     */
    public void setPhotoUserId(final long userId) {
        avatarPhotoDelegate.animateExpand(userId);
    }

    /**
     * Only events about the shown user, with a positive getUserId, change anything. Action 1 adds
     * one fan and any other action removes one, never going below 0. The entity is updated too, so
     * the next change starts from the new count. Unlike bindUserInfo, this path formats through
     * the three-tier setFansCount.
     */
    public void onEventMainThread(FollowChangeEvent event) {
        if (isDestroyed() || event == null) return;
        final int action = event.action;
        final long userId = event.userId;
        if (userInfo != null && userInfo.getUserId() == userId && userId > 0 && fansCountView != null) {
            int fans = userInfo.getFansCount();

            fans += (action == 1 ? 1 : -1);
            if (fans < 0) fans = 0;

            userInfo.setFansCount(fans);
            setFansCount(fans, ViewVisibilityUtil.getString(R.string.fx_user_info_fans_title), fansCountView, fansTitleView);
        }
    }

    /**
     * Asks for confirmation first. Only OK leads to goToSingerPage, and both buttons dismiss the
     * dialog.
     */
    private void confirmGoToSinger(final SingerInfoEntity singerInfo) {
        DialogUtils.showConfirmDialog(activity, null, activity.getResources().getString(R.string.fx_user_info_go_singer_page_tip), "允许", "取消", true, true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                goToSingerPage(singerInfo);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * When the app that isMusicAppInstalled checks for is present, its singer page opens through a
     * view intent, needsRoomResume is set, and RoomSilentEvent(1, false) is posted. If launching
     * throws, the error is logged and a failure toast shown. Without the app, a download page
     * opens in the browser.
     */
    private void goToSingerPage(SingerInfoEntity info) {
        if (DisplayUtils.isMusicAppInstalled(getActivity())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The singer name is URI-encoded before it goes into the query; the numeric id is
                // appended as it is.
                intent.setData(Uri.parse("musicapp://m.musicapp.example/singer/home?singername=" + Uri.encode(info.singerName) + "&singerid=" + info.singerId));
                getActivity().startActivity(intent);
                needsRoomResume = true;
                EventBus.getDefault().post(new RoomSilentEvent(1, false));
            } catch (Exception e) {
                Logger.d("UserInfoTopDelegate", "goToSingerPage: ", e);
                FxToast.showRes(getActivity(), R.string.fx_user_info_open_singer_page_fail, 1);
            }
        } else {
            LiveDelegateHolder.getDelegate().showBrowser(getActivity(), "http://mo.musicapp.example/download/app/index.php");
        }
    }

    /**
     * Shows the number in the like row under the title 粉团, using the three-tier formatter; nothing
     * happens before findViews.
     */
    public void setFansCount(int fansNumber) {
        setFansNumber(fansNumber);
    }

    public void setFansNumber(int fansNumber) {
        if (likeCountView != null) {
            setFansCount(fansNumber, "粉团", likeCountView, likeTitleView);
        }
    }

    public void refreshGuestInfo() {
        bindClickListeners();
    }

    /**
     * Adds the click handling that findViews left out for the like count and like title. After
     * this call, their taps reach the like branch of onClick.
     */
    public void bindClickListeners() {
        if (likeCountView != null) {
            likeCountView.setOnClickListener(this);
            likeTitleView.setOnClickListener(this);
        }
    }

    /**
     * Stores the forecast and rebuilds the live text at once. That rebuild does nothing until a
     * user is bound, and bindUserInfo reapplies the stored forecast later.
     */
    public void setForecastInfo(LiveForecastInfo data) {
        liveForecastInfo = data;
        updateLiveStatus();
    }

    /**
     * The live row shows for users with a room or an active party. The forecast is prepended only
     * for a user who is neither live nor partying and whose preview exists. The frame animation
     * runs while live or partying and is stopped and hidden otherwise.
     */
    private void updateLiveStatus() {
        if (userInfo == null)
            return;
        if (userInfo.getRoomId() > 0 || userInfo.getPartyRoomInfo().isPartting())
            liveInfoRowView.setVisibility(View.VISIBLE);
        else
            liveInfoRowView.setVisibility(View.GONE);
        String textContent = getLiveStatusText();
        // For a day of "A年B", an hour of "20:00" and content "X", the text becomes B直播(20:00)X
        // followed by a space and the status text.
        if (liveForecastInfo != null && liveForecastInfo.isHasPreview() && userInfo.getStatus() != 1 && !userInfo.getPartyRoomInfo().isPartting()) { //预告直播
            String info = formatForecastDay(liveForecastInfo.getDayStr());
            info += formatForecastHour(liveForecastInfo.getHourStr());
            info += liveForecastInfo.getContent();
            info += " " + textContent;
            textContent = info;
        }
        forecastTextView.setText(textContent);
        final Drawable drawable = liveAnimIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (userInfo.getStatus() != 1 && !userInfo.getPartyRoomInfo().isPartting()) {
                animationDrawable.stop();
                liveAnimIcon.setVisibility(View.GONE);
            } else {
                animationDrawable.start();
                liveAnimIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The party-status string takes priority over the live-status string.
     */
    private String getLiveStatusText() {
        if (userInfo != null && userInfo.getPartyRoomInfo().isPartting()) {
            return getContext().getString(R.string.fx_user_info_party_status);
        }
        return getContext().getString(R.string.fx_user_info_live_status);
    }

    /**
     * Cuts everything up to and including the first 年, then appends 直播; an empty day gives an
     * empty string, so it adds nothing.
     */
    private String formatForecastDay(String day) {
        if (TextUtils.isEmpty(day)) {
            return "";
        }
        if (day.contains("年")) {
            day = day.substring(day.indexOf("年") + 1);
        }
        return day + "直播";
    }

    /**
     * Wraps the hour in ASCII brackets; an empty hour adds nothing.
     */
    private String formatForecastHour(String hour) {
        if (TextUtils.isEmpty(hour)) {
            return "";
        }
        return "(" + hour + ")";
    }


    /** On the user's own page there is no follow button. */
    public void setSelf(boolean self) {
        if (followButton != null) {
            followButton.setVisibility(self ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** The user's fans count is shown to others only when the user allows it (message 13). */
    public void setOnline(boolean showFans) {
        // Hiding uses GONE through setViewsVisible, and the dividers are recomputed so no divider
        // is left next to a hidden count.
        if (fansCountView != null) {
            setViewsVisible(showFans, fansCountView, fansTitleView);
            updateCountRowVisibility();
        }
    }

    /**
     * Always reformats the current follow count (0 before binding), then shows or hides the follow
     * pair according to isFollow.
     */
    public void refreshFollowCount(boolean isFollow) {
        if (followCountView != null) {
            int followCount = (userInfo == null ? 0 : userInfo.getFollowCount());
            setFansCount(followCount, ViewVisibilityUtil.getString(R.string.fx_user_info_follow_title), followCountView, followTitleView);
            setViewsVisible(isFollow, followCountView, followTitleView);
            updateCountRowVisibility();
        }
    }

    /**
     * Any call sets 1 or 2, so the fans click reacts from then on.
     */
    public void setRelationType(boolean isBidirectionFollow) {
        relationType = isBidirectionFollow ? 2 : 1;
    }

    public void setPartyRoom(boolean isPartyRoom) {
        this.isPartyRoom = isPartyRoom;
    }

    /**
     * Reports only when the bound user has a positive group id.
     */
    private void reportBossGroupShow() {
        if (userInfo != null && userInfo.getBossGroup() != null && userInfo.getBossGroup().groupId > 0) {
            StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_personalpage_bossicon_bossgroup_show.getKey(), String.valueOf(userInfo.getBossGroup().groupId));
        }
    }

    /**
     * Both names end in setPhotoPaging on the album header, which exists only after findViews.
     */
    public void setSticky(boolean enable) {
        setPhotoEnabled(enable);
    }

    public void setPhotoEnabled(boolean enable) {
        avatarPhotoDelegate.setPhotoPaging(enable);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onLoginResult(requestCode, resultCode, data);
    }

    /**
     * Acts only on request code 10010, the blacklist login started from the more menu. The dialog
     * shows only when the login succeeded for an account other than the shown user.
     */
    public void onLoginResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10010) {
            if (UserSession.isLogin() && UserSession.getKugouId() != userInfo.getKugouId()) {
                showBlacklistDialog();
            }
        }
    }

}
