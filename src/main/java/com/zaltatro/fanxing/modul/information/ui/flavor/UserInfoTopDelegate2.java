/*
 * Fills and animates the header of a user profile page. The page drives it through attachView,
 * then bindUserInfo, updateLiveState and the setters, and it shows the avatar, name, badges,
 * counts, signatures, location and ids. A photo banner starts from one singer-avatar or default
 * image, and the first album response replaces or extends it. Content scrolls stretch the header
 * between a resting and a maximum height, and animateTopReset eases it back. Several rows wait on
 * one remote star-status check through statusCallbacks. Clicks pass one throttled onClick switch,
 * and the voice player and dialogs are built lazily and torn down in onDestroy.
 */
package com.zaltatro.fanxing.modul.information.ui.flavor;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.LogUtils;
import com.zaltatro.fanxing.allinone.common.cache.LevelDrawableCache;
import com.zaltatro.fanxing.allinone.common.constant.FeatureSwitches;
import com.zaltatro.fanxing.allinone.common.helper.FontHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.helper.ProfileHelper;
import com.zaltatro.fanxing.allinone.common.module.liveroom.StarTag;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfoEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserSocialInfo;
import com.zaltatro.fanxing.allinone.common.utils.ClipboardUtils;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.GuardTextUtil;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;
import com.zaltatro.fanxing.allinone.common.utils.ResourceUtils;
import com.zaltatro.fanxing.allinone.common.utils.VipLevelUtils;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.blacklist.protocol.BlacklistApi;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.TeamDetailActivity;
import com.zaltatro.fanxing.allinone.watch.common.protocol.album.UserAlbumProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;
import com.zaltatro.fanxing.allinone.watch.gift.core.GiftRoomHelper;
import com.zaltatro.fanxing.allinone.watch.guard.entity.UserAlbumDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomEnterHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.SingerLevelHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.SingerLevelDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.SwitchRoomEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyUserFollowCountEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.studio.StudioApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.RichLevelDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.util.RichLevelUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.FollowCountHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtil;
import com.zaltatro.fanxing.core.common.config.AppInfo;
import com.zaltatro.fanxing.core.common.navigation.PageNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoEvent;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoFullScreenActivity;
import com.zaltatro.fanxing.core.modul.user.media.player.VoicePlayListener;
import com.zaltatro.fanxing.core.modul.user.media.player.VoiceSignPlayer;
import com.zaltatro.fanxing.core.widget.BannerGallery;
import com.zaltatro.fanxing.modul.information.adapter.UserPhotoAdapter;
import com.zaltatro.fanxing.modul.information.entity.UserGalleryPhotoEntity;
import com.zaltatro.fanxing.modul.information.helper.RoomHost;
import com.zaltatro.fanxing.modul.information.host.UserInfoUtils;
import com.zaltatro.fanxing.modul.information.ui.BaseUserInfoDelegate;
import com.zaltatro.fanxing.modul.information.widget.UserPhotoGalleryContainer;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * State lives across calls: views are bound once in attachView, and the same instance then takes
 * repeated bindUserInfo calls, scroll callbacks and the two onEventMainThread handlers for
 * PhotoEvent and FollowEvent, so most setup steps guard against running twice.
 */
public class UserInfoTopDelegate2 extends BaseUserInfoDelegate implements View.OnClickListener {
    /**
     * Visibility callbacks keyed by "1" (room id row), "2" (live preview label) and "3" (star
     * level and virtual anchor tag). A single star-status response is fanned out to every entry,
     * and a key already present is never replaced until onDestroy clears the map.
     */
    private HashMap<String, VisibilityCallback> statusCallbacks;
    /**
     * Created by the first voice signature click and set back to null by stopVoicePlayer, so null
     * means the next click builds and prepares a fresh player.
     */
    private VoiceSignPlayer voicePlayer;
    private UserPhotoAdapter photoAdapter;
    /**
     * Built once by showSingerLevelDialog and reused for later clicks; onDestroy dismisses it if
     * it is still showing.
     */
    private SingerLevelDialog starLevelDialog;
    private Dialog avatarDialog;
    private ImageView fullScreenImage;
    private View topLayout, topMaskView, voiceSignContainer, baseInfoLayout, moreMenuView;
    private View textSignLayout,circleIndicator;
    private ImageView avatarView, vipIv, richLevelIv, starLevelIv;
    private FaStarDiamondKingView starDiamondView;
    private TextView bossTeamTv, virtualAnchorTv;
    private TextView nameView, followNumView, followLabelView, fanNumView, fanLabelView;
    private TextView liveStateView, textSignTv, voiceSignDurationTv;
    private ImageView voiceSignIv, voiceLoadingIv, genderIv, birthTagIv;
    private BannerGallery photoBanner;
    private UserPhotoGalleryContainer photoContainer;
    private ImageView moreButton;
    private FxPopupWindow moreMenuPopup;
    private Dialog blacklistDialog;
    /**
     * Stays 0 until setFansEnterMode is called, and in that state fan-count clicks do nothing; 1
     * shows a toast that the list is closed, 2 opens the fans list.
     */
    private int fansEnterMode = 0;
    /**
     * Upper bound for the banner scale in setTopHeight, and the factor from minTopHeight to
     * maxTopHeight in recalcScrollRange.
     */
    private float maxScaleRatio = 1.2f;
    /**
     * Resting header height in pixels, read from the fx_userinfo_top_layout_bg_height dimension;
     * scrolling never shrinks the header below it and animateTopReset returns to it.
     */
    private int initialTopHeight;
    /**
     * minTopHeight is the banner's floor height, maxTopHeight the most the header may stretch,
     * scrollThreshold (33dp) the shrink size from which each reset frame posts message 3, and
     * extraScrollHeight (60dp) the least stretch room kept above the resting height.
     */
    private int minTopHeight, maxTopHeight, scrollThreshold, extraScrollHeight;
    private ValueAnimator heightAnimator;
    /** 是否因跳转歌手主页而暂停了播放器 */
    private boolean resumePlayerPending = false;
    /**
     * Banner contents in display order. The adapter and openPhotoGallery read this same list
     * object, so it is cleared and refilled in place rather than replaced.
     */
    private List<UserGalleryPhotoEntity> photoEntities = new ArrayList<>();
    /**
     * Last album response; it stays null until requestAlbumDetail succeeds, and isPhotoAlbumEmpty
     * and openPhotoGallery treat null as an empty album.
     */
    private UserAlbumDetailEntity albumDetail = null;
    private TextView beanFanNumView, beanFanLabelView;
    private RichLevelDialogDelegate richLevelDialog;
    private UserInfoEntity userInfo;
    /**
     * Set through setFollowCountFlag; true makes requestFollowCount ask with the session's own id
     * and token instead of the viewed user's id.
     */
    private boolean followCountFlag;
    /**
     * Kept in step with onResume and onPause; a voice clip that finishes preparing while this is
     * false is not started and waits for the next click.
     */
    private boolean visibleToUser = true;
    /**
     * True from a start until the next pause, completion or release; toggleVoicePlay flips it and
     * updateVoiceAnimation makes the icon follow it.
     */
    private boolean voicePlaying = false;
    private TextView kucyIdView, roomIdView ,locationView;
    /**
     * Set while a star-status request is in flight, so further subscriptions only store their
     * callback and are answered by that same response.
     */
    private boolean artistRequesting = false;
    /**
     * Lets reportBossGroupShow fire at most once per delegate, however many times user info is
     * bound.
     */
    private boolean bossReported ;

    public UserInfoTopDelegate2(Activity activity, RoomHost roomHost) {
        super(activity, roomHost);
        // The dp sizes are converted to pixels once here, and recalcScrollRange later derives the
        // min and max header heights from these values.
        initialTopHeight = (int) activity.getResources().getDimension(R.dimen.fx_userinfo_top_layout_bg_height);
        statusCallbacks = new HashMap<>();
        scrollThreshold = DisplayUtils.dp2px(activity, 33.0f);
        extraScrollHeight = DisplayUtils.dp2px(activity, 60.0f);
    }

    @Override
    public void attachView(View parentView) {
        super.attachView(parentView);
        initViews(parentView);
    }

    private void initViews(View parentView) {
        // The three-argument findView calls pass this delegate along with the view, and their ids
        // are the ones the onClick switch below tests; the two-argument calls bind display-only
        // views.
        voiceSignContainer = findView(parentView, R.id.fx__userinfo_voice_sign_container, this);
        // 动画图标ID fx_userinfo_voice_sign_iv
        voiceSignIv = (ImageView) findView(parentView, R.id.fx_userinfo_voice_sign_iv);
        voiceLoadingIv = (ImageView) findView(parentView, R.id.fx_userinfo_voice_preparing_imv);
        // 时间
        voiceSignDurationTv = (TextView) findView(parentView, R.id.fx_userinfo_voice_sign_duration_tv);

        // 文字签名的父布局
        textSignLayout = findView(R.id.fx_userinfo_txt_sign_layout);

        // 文字签名的文本
        textSignTv = (TextView) findView(R.id.fx_userinfo_txt_sign_tv);

        topLayout = findView(parentView, R.id.fx_userinfo_top_layout);
        // 相册、banner
        photoBanner = (BannerGallery) findView(parentView, R.id.fx_banner_gallery);
        photoContainer = (UserPhotoGalleryContainer) findView(parentView, R.id.fx_user_album_photo_container);
        // 指示器
        circleIndicator = findView(parentView, R.id.fx_circle_indicator);

        topMaskView = findView(parentView, R.id.fx_top_layout_bg_mask);
        vipIv = (ImageView) findView(parentView, R.id.fx_userinfo_vip_iv, this);
        richLevelIv = (ImageView) findView(parentView, R.id.fx_userinfo_rich_level_iv, this);
        starLevelIv = (ImageView) findView(parentView, R.id.fx_userinfo_star_level_iv, this);
        starDiamondView = (FaStarDiamondKingView) findView(parentView, R.id.fx_userinfo_star_diamond_level_iv, this);
        bossTeamTv = (TextView) findView(parentView, R.id.fx_userinfo_boss_team_tv, this);
        virtualAnchorTv = (TextView) findView(parentView, R.id.fx_userinfo_virtual_anchor_tv, this);
        avatarView = (ImageView) findView(parentView, R.id.fx_top_layout_avatar, this);
        nameView = (TextView) findView(parentView, R.id.fx_top_layout_name);
        genderIv = (ImageView) findView(parentView, R.id.fx_top_layout_gender);
        birthTagIv = (ImageView) findView(parentView, R.id.fx_top_layout_birth_tag);
        liveStateView = (TextView) findView(parentView, R.id.fx_top_layout_live_state);
        // The live state label gets this delegate directly; its click reaches enterLiveRoom only
        // after the shared login check in onClick.
        liveStateView.setOnClickListener(this);
        followNumView = (TextView) findView(parentView, R.id.fx_top_layout_follow_num, this);
        followLabelView = (TextView) findView(parentView, R.id.fx_top_layout_follow_num_label, this);
        beanFanNumView = (TextView) findView(parentView, R.id.fx_top_layout_bean_fan_num);
        beanFanLabelView = (TextView) findView(parentView, R.id.fx_top_layout_bean_fan_num_label);
        fanNumView = (TextView) findView(parentView, R.id.fx_top_layout_fan_num, this);
        fanLabelView = (TextView) findView(parentView, R.id.fx_top_layout_fan_num_label, this);

        baseInfoLayout = findView(R.id.fx_userinfo_baseinfo_ll);
        locationView = (TextView)findView(R.id.fx_userinfo_location);
        kucyIdView = (TextView) findView(R.id.fx_userinfo_kucy_id);
        roomIdView = (TextView) findView(R.id.fx_userinfo_room_id);

        FeatureSwitches.isTopTagEnabled();

        moreButton = (ImageView) findView(parentView, R.id.fx_top_layout_more_btn, this);
        // The more-menu content is inflated once with no parent and held until the popup is first
        // built in onClick; its blacklist and report entries report their clicks to this delegate.
        moreMenuView = LayoutInflater.from(getContext()).inflate(R.layout.fx_kucy_userinfo_top_more_layout, null);
        findView(moreMenuView, R.id.fx_userinfo_more_black_list, this);
        findView(moreMenuView, R.id.fx_userinfo_more_report, this);

        // Pushes the back button down by the status bar height; the cast needs the button's layout
        // params to be MarginLayoutParams.
        adjustTopMargin(findView(parentView, R.id.fx_top_layout_back_btn, this));
        // Runs last because it needs photoBanner bound and may resize it to a square of the screen
        // width.
        recalcScrollRange();
    }

    @Override
    public void onDestroy() {
        // goToSingerPage posted PlayerStateEvent with 1 and set this flag; the counterpart event
        // with 0 is posted here only when that jump happened.
        if (resumePlayerPending) {
            EventBus.getDefault().post(new PlayerStateEvent(0, false));
        }
        if (starLevelDialog != null && starLevelDialog.isShowing()) {
            starLevelDialog.dismiss();
        }
        starLevelDialog = null;
        blacklistDialog = null;
        // Dialogs are closed and the voice player released before the base class tears down, so
        // nothing keeps drawing or playing on a dead page.
        dismissAvatarDialog();
        stopVoicePlayer();
        if(richLevelDialog != null){
            richLevelDialog.onDestroy();
            richLevelDialog = null;
        }
        // With the map empty, a star-status response that arrives later finds no callbacks to run.
        statusCallbacks.clear();
        super.onDestroy();
    }

    private void adjustTopMargin(View target) {
        int statusHeight = DisplayUtils.getStatusBarHeight(getActivity());
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        p.topMargin = statusHeight;
        target.setLayoutParams(p);
    }


    @Override
    public void onClick(View v) {
        // Throttles rapid taps; a rejected tap does nothing at all, not even statistics.
        if(!LoginHelper.checkClickInterval()) {
            return;
        }
        int id = v.getId();
        // Each branch in this chain either returns or falls through to the shared login gate
        // below; the gift, follow, chat and virtual anchor branches fall through.
        if (id == R.id.fx_top_layout_back_btn) {//点击后退按钮
            mActivity.onBackPressed();
            return;
        } else if (id == R.id.fx_top_layout_avatar) {//点击头像
            showAvatarDialog();
            return;
        } else if (id == R.id.ll_medal_wall_layout) {//点击奖牌墙
            // Needs both ids positive. isSelf is 1 only for a logged-in viewer whose user id
            // matches, and the extra map carries name, levels and logo for the medal page. The
            // click event after the block is logged even when the ids check fails.
            if(userInfo != null && userInfo.getUserId() > 0 && userInfo.getKugouId() > 0) {
                Statistics.onEvent(getActivity(), FAStatisticsKey.fx_honor_personal_honorline_click.getKey());
                int isSelf = 0;
                if (UserSession.isLoggedIn() && userInfo.getUserId() == UserSession.getUserId()) {
                    isSelf = 1;
                }
                HashMap<String, Object> extra = new HashMap<>();
                if(userInfo != null) {
                    extra.put("nickName", userInfo.getNickName());
                    extra.put("richLevel", userInfo.getRichLevel());
                    extra.put("userLogo", userInfo.getUserLogo());
                    extra.put("starLevel", userInfo.getStarLevel());
                }

                AppActivities.startMedalWall(getActivity(), userInfo.getUserId(), userInfo.getKugouId(), isSelf, extra);
            }
            Statistics.onEvent(getActivity(), "fx_profilepg_medalwall_click");
            return;
        } else if (id == R.id.ll_gift_appreciate_layout) {//点击礼物鉴赏
            Statistics.onEvent(getActivity(), "fx_gifthandbook_entry_personpage_click");
            if(userInfo != null && userInfo.getUserId() > 0 && userInfo.getKugouId() > 0) {
                String configUrl =  HttpConfigManager.getInstance().getUrl(FxUrlKeys.giftCollectionIndex);
                LogUtils.debug("gift_appreciate", "UserInfoTopDelegate: onClick: configUrl=" + configUrl);

                // A configured URL wins over the built-in page, and the viewed user's id is
                // appended as the kugouId query parameter.
                String url = TextUtils.isEmpty(configUrl) ? "https://web.example/cterm/gift-collection/m/views/index.html" : configUrl;
                url += "?kugouId=" + userInfo.getKugouId();
                LogUtils.debug("gift_appreciate", "UserInfoTopDelegate: onClick: url=" + url);
                PageNavigator.openWebPage(getActivity(), url);
            }
        } else if (id == R.id.fx_top_layout_masterpiece) {//点击歌手主页
            if (userInfo != null && userInfo.getSingerInfo() != null) {
                confirmSingerPage(userInfo.getSingerInfo());
            }
            Statistics.onEvent(getActivity(), "fx_profilepg_singerprofile_click");
            return;
        } else if (id == R.id.fx_top_layout_bean_fan_num || id == R.id.fx_top_layout_bean_fan_num_label) {
            // With NewFansHelper enabled the click opens the fans group for this user's room with
            // source "9" and logs it with the room source; otherwise it logs a different event and
            // posts message 6.
            if (NewFansHelper.isEnabled()) {
                RoomEnterHelper.openFansGroup(getContext(), userInfo.getRoomId(),
                        userInfo.getKugouId(), userInfo.getUserId(), userInfo.getNickName(), false, false, "9");
                Statistics.onEvent(getActivity(), "fx_fansgroup_homepagentry_click", "9", GiftRoomHelper.getRoomSource());
            } else {
                Statistics.onEvent(getActivity(), "fx_profilepg_doufen_click");
                sendMessage(obtainMessage(6));
            }
            return;
        } else if (id == R.id.fx_userinfo_singer_level_iv) {//点击等级勋章
            showSingerLevelDialog();
            return;
        } else if (id == R.id.fx_userinfo_star_diamond_level_iv) {//点击明星钻石
            showChatIcon("STARVIP");
            return;
        } else if (id == R.id.fx_userinfo_vip_iv) {//点击vip勋章
            PageNavigator.openVipPage(getActivity(), VipLevelUtils.getVipPageUrl(UserSession.getVipData()));
            return;
        } else if (id == R.id.fx_userinfo_star_level_iv) {
            showChatIcon("STARLEVEL");
            return;
        } else if(id == R.id.fx_userinfo_rich_level_iv){
            if(richLevelDialog == null){
                richLevelDialog = new RichLevelDialogDelegate(getActivity(), null);
            }
            richLevelDialog.showDialog();
            return;
        } else if (id == R.id.fx_top_layout_fan_num || id == R.id.fx_top_layout_fan_num_label) {//点击我的粉丝
            if (userInfo == null) {
                return;
            }

            // Decided by fansEnterMode: 1 toasts that the fans list is closed, 2 opens it, and the
            // default 0 ignores the click.
            if (fansEnterMode == 1) {
                FxToast.show((Context) mActivity, (CharSequence) ResourceUtils.getString(R.string.fx_userinfo_disable_enter_fans), 1);
            } else if (fansEnterMode == 2) {
                PageNavigator.openFansList(mActivity, userInfo.getKugouId());
            }
            return;
        } else if (id == R.id.fx_top_layout_follow_num || id == R.id.fx_top_layout_follow_num_label) {//点击我的关注
            if (userInfo != null) {
                PageNavigator.openFollowList(mActivity, userInfo.getKugouId());
            }
            Statistics.onEvent(getContext(), "fx_userinfopage_focus_click", userInfo != null
                    ? String.valueOf(userInfo.getKugouId()) : "");
            return;
        } else if (id == R.id.fx_userinfo_follow_btn) { // 关注按钮
            // Logged-out viewers are sent to login and this room is recorded as the login source;
            // logged-in viewers post message 2 and then pass the login gate without matching
            // anything else.
            if (!PageNavigator.isLoggedIn()) {
                PageNavigator.startLogin((Context)mActivity);
                if (userInfo != null) {
                    ProfileHelper.recordLoginSource("profilepg_btn", userInfo.getRoomId());
                }
                return;
            }
            sendMessage(obtainMessage(2));
        } else if (id == R.id.fx_userinfo_chat_btn) { // 聊天按钮
            if (userInfo != null) {
                String kugouId = ""+userInfo.getKugouId();
                // The chat click event records whether the album has photos and whether a voice
                // signature exists, as "1" or "0", and is sent before the login check so every tap
                // is counted.
                String isTakePhoto = isPhotoAlbumEmpty() ? "0" : "1";
                String voiceSign = UserInfoUtils.hasVoiceSign(userInfo) ? "1" : "0";
                Statistics.onEvent(getActivity(), FAStatisticsKey.fx_profile_chat_click.getKey(), kugouId, isTakePhoto,voiceSign);
            }
            if (!PageNavigator.isLoggedIn()) {
                PageNavigator.startLogin((Context) mActivity);
                return;
            }

            // When the host reports exactly one star, the chat button closes this activity instead
            // of opening a chat.
            if (getHost() != null && getHost().getStarCount() == 1) {
                getActivity().finish();
                return;
            }

            if (userInfo != null) {
                ChatLauncher.startChat(getContext(), 3, userInfo.getKugouId(), userInfo.getNickName(),
                        userInfo.getUserLogo(), userInfo.getRoomId(), userInfo.getStatus(),
                        0);
            }
        } else if (id == R.id.fx_top_layout_more_btn) {
            if (moreMenuPopup == null) {
                // Built on first use with wrap-content size (-2 both ways) and outside-touch
                // dismissal, then reused and shown below the more button each time.
                moreMenuPopup = FxPopupWindow.create().setContentView(moreMenuView, -2, -2).setOutsideTouchable(true).setAnimStyle(4).build();
            }
            moreMenuPopup.showBelow(moreButton);
            return;
        } else if (id == R.id.fx_userinfo_more_black_list) {
            if (moreMenuPopup != null) {
                moreMenuPopup.hide();
            }
            // Logged-out viewers log in with request code 10010, which onActivityResult matches to
            // open the blacklist dialog once login succeeds.
            if (!PageNavigator.isLoggedIn()) {
                PageNavigator.startLoginForResult(getContext(), 10010);
            } else {
                showBlacklistDialog();
            }
            return;
        } else if (id == R.id.fx_userinfo_virtual_anchor_tv) {
            // The tag is set by updateVirtualAnchorTag, and without a StarTag there is nothing to
            // open. Its id, key, name and refresh mode become a category tab shown without the
            // bottom bar, with enter source 2.
            if (!(v.getTag() instanceof StarTag)) {
                return;
            }
            StarTag starTag = (StarTag) v.getTag();

            ClassifyTabEntity tabEntity = new ClassifyTabEntity();
            tabEntity.setcId(starTag.tagsId);
            tabEntity.setcKey(starTag.tagsKey);
            tabEntity.setcName(starTag.tagsName);
            tabEntity.setRefreshMode(starTag.refreshMode);

            HomeListConfigEntity listConfig = new HomeListConfigEntity();
            listConfig.setExistBottomBar(false);

            Bundle data = new Bundle();
            data.putParcelable("KEY_CLASSIFY_TAB", tabEntity);
            data.putSerializable("KEY_HOME_LIST_CONFIG", listConfig);
            data.putInt("KEY_ENTER_SOURCE", 2);

            FARouterManager.getInstance().startActivity(v.getContext(), 350016443, data);
        }

        // Shared login gate: the report, boss team, live state and voice signature ids are only
        // handled after it passes.
        if (!PageNavigator.isLoggedIn()) {
            PageNavigator.startLogin((Context) mActivity);
            return;
        }
        if (id == R.id.fx_userinfo_more_report) {
            if (moreMenuPopup != null) {
                moreMenuPopup.hide();
            }

            if (userInfo != null) {
                // Reports the viewed user id with argument 1 and the host's star list.
                PageNavigator.openReport(mActivity, userInfo.getUserId(), 1, getHost().getStarsInfo());
            }
        } else if (id == R.id.fx_userinfo_boss_team_tv) {
            // Only a positive boss group id opens the team page, with source 9; the click event
            // carries the same group id.
            if (userInfo != null && userInfo.getBossGroup() != null && userInfo.getBossGroup().groupId > 0) {
                Statistics.onEvent(mActivity, FAStatisticsKey.fx_personalpage_bossicon_bossgroup_click.getKey(),
                        String.valueOf(userInfo.getBossGroup().groupId));
                TeamDetailActivity.start(mActivity, userInfo.getBossGroup().groupId, 9);
            }
        } else if (id == R.id.fx_top_layout_live_state) {
            enterLiveRoom();
        } else if (id == R.id.fx__userinfo_voice_sign_container) {
            onVoiceSignClick();
        }
    }

    private void onVoiceSignClick(){
        // The container's tag holds the voice URL set by updateVoiceSign. The first click builds
        // and prepares a player; a prepared player is toggled at once, otherwise the spinner shows
        // until onPrepared toggles it. The click event fires only when voicePlaying ends up false,
        // that is when this click paused playback or the clip is still preparing.
        if(voiceSignContainer.getTag() != null && voiceSignContainer.getTag() instanceof String) {
            playVoiceSign((String)voiceSignContainer.getTag());
            if(voicePlayer.isPrepared()){
                toggleVoicePlay();
            } else {
               setVoicePreparing(true);
            }
            if(!voicePlaying){
                Statistics.onEvent(getActivity(),
                        FAStatisticsKey.fx_message_voice_sign_click.getKey(), "1");
            }
        }
    }

    @Override
    public void onPause() {
        // Cleared before the base pause, so a clip that finishes preparing while the page is
        // hidden is not started.
        visibleToUser = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        visibleToUser = true;
        super.onResume();
    }

    private void playVoiceSign(String url){
        // Only the first call builds and prepares a player. Later calls keep the existing one, so
        // a different URL is ignored until stopVoicePlayer sets the player back to null.
        if (voicePlayer == null) {
            voicePlayer = new VoiceSignPlayer(new VoicePlayListener(){
                @Override
                public void onPrepared() {
                    setVoicePreparing(false);
                    // Prepared audio starts only while the page is visible; otherwise it stays
                    // prepared, and the next click finds isPrepared true and toggles it.
                    if(visibleToUser) {
                        toggleVoicePlay();
                    }
                }

                @Override
                public void onError(int what, int extra) {
                    FxToast.show(getContext(), "播放出错，请稍后再试。");
                    // Releasing on error sets the player to null, so the next click starts over
                    // with a new player.
                    stopVoicePlayer();
                }

                @Override
                public void onProgress(int total, int current) {

                }

                @Override
                public void onCompletion(int total) {
                    // Completion only resets the flag and icon; the player is kept, so the next
                    // click calls start again.
                    resetVoiceIcon();
                }
            });
            String realUrl = url;
            if(!TextUtils.isEmpty(url) && url.contains("https")){
                // 播放地址统一改用http
                realUrl = url.replace("https", "http");
            }
            voicePlayer.prepare(realUrl,false);
        }
    }

    private void stopVoicePlayer(){
        if(voicePlayer != null){
            // Flag and icon are reset before release so no playing state is left on screen once
            // the player is gone.
            voicePlaying = false;
            stopVoiceAnimation();
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    private void resetVoiceIcon(){
        voicePlaying = false;
        updateVoiceAnimation();
    }

    private void toggleVoicePlay(){
        if(voicePlaying){
            // Pause and start act on the same player; either way the waveform animation is then
            // brought in line with the new flag.
            voicePlayer.pause();
            voicePlaying = false;
        } else {
            voicePlayer.start();
            voicePlaying = true;
        }
        updateVoiceAnimation();
    }

    private void stopVoiceAnimation(){
        // Restores the idle look: waveform icon visible and rewound to its first frame, spinner
        // hidden with its animation cleared. Used both when preparing ends and when the player is
        // released.
        voiceSignIv.setVisibility(View.VISIBLE);
        voiceLoadingIv.setVisibility(View.INVISIBLE);
        voiceLoadingIv.clearAnimation();
        if(voiceSignIv.getDrawable() instanceof AnimationDrawable){
            AnimationDrawable anim = (AnimationDrawable)voiceSignIv.getDrawable();
            anim.stop();
            anim.selectDrawable(0);
        }
    }

    private void setVoicePreparing(boolean preparing){
        if(preparing){
            voiceSignIv.setVisibility(View.INVISIBLE);
            voiceLoadingIv.setVisibility(View.VISIBLE);
            // The spinner's old animation is cleared before the new one starts, so a repeat call
            // restarts it from the beginning.
            voiceLoadingIv.clearAnimation();
            Animation loadAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fx_user_voice_loading_anim);
            voiceLoadingIv.startAnimation(loadAnim);
        } else {
            stopVoiceAnimation();
        }
    }

    private void updateVoiceAnimation(){
        // Only an AnimationDrawable icon animates. Start is skipped when it is already running,
        // and stopping rewinds to frame 0.
        if(voiceSignIv.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) voiceSignIv.getDrawable();
            if (voicePlaying) {
                if (!anim.isRunning()) {
                    anim.start();
                }
            } else {
                anim.stop();
                anim.selectDrawable(0);
            }
        }
    }

    private void updateVoiceSign(UserInfoEntity userInfo){
        // With no user or an invalid host the row is left as it was; missing social info hides it.
        if (userInfo == null || isHostInvalid()) return;
        UserSocialInfo socialInfo = userInfo.getSocialInfo();
        if (socialInfo == null) {
            voiceSignContainer.setVisibility(View.GONE);
            return;
        }
        String url = socialInfo.voiceSignUrl;
        int duration = socialInfo.voiceSignDuration;
        // When the voice switch is on and a logged-in viewer opens their own profile, the
        // session's voice URL and duration replace the server values, but only if that URL is
        // non-empty.
        if(socialInfo.voiceSignSwitch && UserSession.isLoggedIn()) {
            if (UserSession.getUserInfo().getKugouId() == userInfo.getKugouId()) {
                // 查看自己的资料时优先使用本地登录用户的语音签名
                UserSocialInfo userSocialInfo = UserSession.getUserInfo().getSocialInfo();
                if(userSocialInfo != null && !TextUtils.isEmpty(userSocialInfo.voiceSignUrl)){
                    url = userSocialInfo.voiceSignUrl;
                    duration = userSocialInfo.voiceSignDuration;
                }
            }
        }
        if(!TextUtils.isEmpty(url)){
            // The duration gets a space and a double quote appended, so 12 is shown as 12 followed
            // by " mark. The URL tag drives onVoiceSignClick, and an empty URL clears the tag so
            // clicks do nothing.
            voiceSignDurationTv.setText(duration+" \"");
            voiceSignContainer.setVisibility(View.VISIBLE);
            voiceSignContainer.setTag(url);
        } else {
            voiceSignContainer.setTag(null);
            voiceSignContainer.setVisibility(View.GONE);
        }
    }

    private void enterLiveRoom() {
        // Needs a bound user. While MobileLiveStaticCache says no room may be entered, a tip
        // dialog shows instead. Otherwise a SwitchRoomEvent is posted first, then the router
        // enters a one-room list built from the user's ids and nickname with refer 2360.
        if (this.userInfo == null || mActivity == null) {
            return;
        }
        if(!MobileLiveStaticCache.canEnterRoom()){
            DialogUtils.showTipDialog(mActivity, null, "当前正在直播，无法进入", "确定", true, true, null);
            return;
        }
        if (userInfo != null) {
            EventBus.getDefault().post(new SwitchRoomEvent("user"));
            FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomListBuilder.build(userInfo.getKugouId(), userInfo.getRoomId(), "", userInfo.getNickName())).setRefer(2360).enter(mActivity);
        }
    }

    private void showBlacklistDialog() {
        // Built once and reused; it cannot be dismissed by touching outside, and confirming closes
        // it before the add request is sent.
        if (blacklistDialog == null) {
            blacklistDialog = DialogUtils.showConfirmDialog(getContext(), getContext().getString(R.string.fx_userinfo_blacklist_dialog_title),
                    getContext().getString(R.string.fx_userinfo_blacklist_dialog_content),
                    "确认", "取消", false, true, new ConfirmDialogs.DialogClickListener() {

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

    private void addToBlacklist() {
        if (userInfo != null) {
            BlacklistApi.add(userInfo.getKugouId(), new BlacklistApi.Callback<String>() {

                @Override
                public void onSuccess(String data) {
                    if (isHostInvalid()) {
                        return;
                    }

                    FxToast.show(getContext(), getContext().getString(R.string.fx_userinfo_blacklist_add_success), 1);
                }

                @Override
                public void onNetworkError() {
                    // Network errors reuse onFail with code 100000, which lands in the
                    // network-busy group below.
                    onFail(100000, "当前没有网络,请检查网络设置");
                }

                @Override
                public void onFail(Integer errCode, String msg) {
                    if (isHostInvalid()) {
                        return;
                    }
                    // Code 31704 is handled like success and shows the success toast.
                    if(errCode == 31704){
                        onSuccess("");
                        return;
                    }
                    String toastMsg;
                    if (errCode == 10403 || errCode == 20001 || errCode == 100000) {// 网络异常
                        toastMsg = "网络繁忙, 请重试";
                    } else {
                        toastMsg = getContext().getString(R.string.fx_userinfo_blacklist_add_fail);
                    }
                    FxToast.show(getContext(), toastMsg, 1);
                }
            });
        }
    }


    public boolean isPhotoAlbumEmpty() {
        // Empty covers no album loaded yet, a null photo list and an empty list; the chat click
        // statistic reads this.
        return albumDetail == null || albumDetail.getPhotos() == null || albumDetail.getPhotos().isEmpty();
    }

    /**
     * 更新用户基础信息
     */
    public void bindUserInfo(UserInfoEntity userInfo){
        // The entity is stored first because setUserInfo callbacks and the star-status request
        // read the field, not only the parameter. Message 5 is posted last, after both signature
        // rows have been updated.
        this.userInfo = userInfo;
        setUserInfo(userInfo);
        updateLocationAndIds(userInfo);
        updateSignText(userInfo);
        updateVoiceSign(userInfo);
        refreshSignLayout();
    }

    private void updateSignText(UserInfoEntity userInfo) {
        if (userInfo == null || isHostInvalid()) return;
        UserSocialInfo socialInfo = userInfo.getSocialInfo();
        if (socialInfo == null) {
            // Visibility follows textSign alone: a non-empty sign shows the layout and its text
            // view, and any other value hides the layout.
            textSignLayout.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(socialInfo.textSign)) {
            textSignTv.setText(socialInfo.textSign);
            textSignTv.setVisibility(View.VISIBLE);
            textSignLayout.setVisibility(View.VISIBLE);
        } else {
            textSignLayout.setVisibility(View.GONE);
        }
    }

    private void updateLocationAndIds(UserInfoEntity userInfo){
        // The whole row hides only when location, account id and room id are all missing;
        // otherwise each part shows or hides on its own.
        if (TextUtils.isEmpty(userInfo.getLocation()) && userInfo.getKugouId() <= 0 && userInfo.getRoomId() <= 0) {
            baseInfoLayout.setVisibility(View.GONE);
            return;
        }
        baseInfoLayout.setVisibility(View.VISIBLE);
        String location = userInfo.getLocation();
        if(!TextUtils.isEmpty(location)) {
            // Location is shown after the location label and a space.
            locationView.setText(ResourceUtils.getString(R.string.fa_kucy_userinfo_location) + " " + location);
            locationView.setVisibility(View.VISIBLE);
        } else {
            locationView.setVisibility(View.GONE);
        }
        long kugouId = userInfo.getKugouId();
        if(kugouId > 0){
            // A positive account id is rendered with a tappable copy tip.
            setCopyableText(kucyIdView, ResourceUtils.getString(R.string.fa_kucy_userinfo_kucy_id), String.valueOf(kugouId));
            kucyIdView.setVisibility(View.VISIBLE);
        } else {
            kucyIdView.setVisibility(View.GONE);
        }
        //先尝试shortRoomId，为0的话再用roomId，如果都为0隐藏房间号
        final long roomId = userInfo.getShortRoomId() > 0 ? userInfo.getShortRoomId() : userInfo.getRoomId();
        if(roomId > 0) {
            // The room id row waits on the star-status check under key "1" and shows only when it
            // returns isArliveStar 1. The callback keeps this roomId, and since the key stays
            // until onDestroy, a later bind does not replace it.
            subscribeArliveStatus("1",new VisibilityCallback() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    if(visible){
                        setCopyableText(roomIdView, ResourceUtils.getString(R.string.fa_kucy_userinfo_room_id), String.valueOf(roomId));
                        roomIdView.setVisibility(View.VISIBLE);
                    } else {
                        roomIdView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void subscribeArliveStatus(String key,VisibilityCallback callback){
        // A key already subscribed is skipped, so each key keeps its first callback. The callback
        // is stored before the user and in-flight checks, so it is still answered by the request
        // that is already running or by the next one a later subscription sends.
        if(statusCallbacks.containsKey(key)){  //回调已存在
            return;
        }
        statusCallbacks.put(key,callback);
        if(userInfo == null || userInfo.getKugouId() <= 0){
            return;
        }
        if(artistRequesting){//正在请求接口
            return;
        }
        artistRequesting = true;
        // One response is fanned out to every stored callback: isArliveStar 1 shows them all, and
        // any other value, including a missing field read as -1, hides them. Failures and network
        // errors also hide them. The in-flight flag is cleared first on every path, even when the
        // host is gone.
        StudioApi.checkArliveStar(userInfo.getKugouId(), new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                artistRequesting = false;
                if (isHostInvalid() || json == null) return;
                int isArliveStar = json.optInt("isArliveStar", -1);
                // isArliveStar为1时显示
                if (isArliveStar == 1) {
                    for(VisibilityCallback callback :statusCallbacks.values()){
                        if(callback != null){
                            callback.onVisibilityChanged(true);
                        }
                    }
                } else {
                    for(VisibilityCallback callback :statusCallbacks.values()){
                        if(callback != null){
                            callback.onVisibilityChanged(false);
                        }
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                artistRequesting = false;
                if (isHostInvalid())
                    return;
                for(VisibilityCallback callback :statusCallbacks.values()){
                    if(callback != null){
                        callback.onVisibilityChanged(false);
                    }
                }
            }

            @Override
            public void onNetworkError() {
                artistRequesting = false;
                if (isHostInvalid())
                    return;
                for(VisibilityCallback callback :statusCallbacks.values()){
                    if(callback != null){
                        callback.onVisibilityChanged(false);
                    }
                }
            }
        });
    }

    private void setCopyableText(TextView tv,String label,String content){
        // Renders label, value and a copy tip as one spannable text. Only the tip is clickable,
        // and a click copies the value kept in the view's tag and toasts the label with "已复制".
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A short throttle stops double taps. The copied value is read from the widget's
                // tag, which is set to content below.
                if(!LoginHelper.checkShortClickInterval()){
                    return;
                }
                String id = (String)widget.getTag();
                if(!TextUtils.isEmpty(id)){
                    FxToast.showMessage(mActivity,label + "已复制",1);
                    ClipboardUtils.copy(mActivity,id);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The tip is drawn in a fixed color at 10sp with no underline, unlike the rest of
                // the text.
                ds.setColor(Color.parseColor("#998BFF"));
                ds.setTextSize(DisplayUtils.sp2px(mActivity,10.0f));
                ds.setUnderlineText(false);
            }
        };
        // The text is label, content, two spaces and the four-character tip. With label "L:" and
        // content "42" the string has 10 characters, and the span covers indices 6 to 10.
        String tips = "  点击复制";
        SpannableString ss = new SpannableString(label + content + tips);
        // 只有"点击复制"四个字可点击
        ss.setSpan(span,ss.length() - 4,ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setTag(content);
        // LinkMovementMethod makes the span react to taps, and highlight color 0 (transparent)
        // avoids a tint when it is pressed.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(0);
        tv.setText(ss);
    }

    private void showChatIcon(String iconUrl) {
        if (userInfo == null)
            return;
        // selfUser compares the viewed account with RoomHelper's star id, and the key string
        // passed in picks the page the helper opens.
        boolean selfUser = userInfo.getKugouId() == RoomHelper.getStarKugouId();
        ChatIconClickHelper.onIconClick(mActivity, iconUrl, selfUser, false, null);
    }

    private void showSingerLevelDialog() {
        if (userInfo == null) {
            LogUtils.error("UserInfoTopDelegate", "openSingerLevelDialog show fail, mStarInfo is null");
            return;
        }
        if (starLevelDialog == null) {
            // Built once: its third argument is whether the user has a room, fixed at creation.
            // The web params give it the full screen width and height with display mode 1.
            starLevelDialog = new SingerLevelDialog(getActivity(), false,userInfo.getRoomId() > 0 ? true : false);
            WebDialogParams params = WebDialogParams.getDefaultParams(getContext(), false);

            params.display = 1;
            params.width = DisplayUtils.getScreenWidth(getContext());
            params.height = DisplayUtils.getScreenHeight(getContext());
            starLevelDialog.setParams(params);
        }
        // Star info is refreshed on every click, but a new load starts only when the dialog is
        // neither showing nor loading; a configured URL wins over the fallback page.
        starLevelDialog.setStarInfo(userInfo);
        if (!starLevelDialog.isShowing() && !starLevelDialog.isLoading()) {
            String url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.singerLevelIndex);
            url = TextUtils.isEmpty(url) ? "https://web.example/cterm/newSingerLevel/m/views/index.html" : url;
            starLevelDialog.loadUrl(url);
        } else {
            LogUtils.warn("UserInfoTopDelegate", "show fail, because the view is showing");
        }
    }

    public void updateLiveState(final LiveForecastInfo info) {
        // Without a bound user or a positive room id the label hides and no request is made.
        if (userInfo == null || userInfo.getRoomId() <= 0) {
            liveStateView.setVisibility(View.GONE);
            return;
        }
        // A forecast takes priority over live status: the label gets the preview style and text,
        // its visibility is left to the key "2" status callback, and the method returns.
        if (info != null && info.isHasPreview()) {
            Drawable arrowDrawable = getResources().getDrawable(R.drawable.fx_kucy_userinfo_arrow_white_right_icon);
            arrowDrawable.setBounds(0, 0, DisplayUtils.dp2px(getContext(), 9.0f), DisplayUtils.dp2px(getContext(), 9.0f));
            liveStateView.setCompoundDrawables(null, null, arrowDrawable, null);
            liveStateView.setBackground(mActivity.getResources().getDrawable(R.drawable.fx_kucy_userinfo_state_live_pre));
            // The hour is wrapped first and the day formatter appends 直播 after it, so day 周五 with
            // hour 晚上 gives 周五(晚上)直播.
            liveStateView.setText(formatLiveDay(info.getDayStr() + formatHour(info.getHourStr())));
            subscribeArliveStatus("2",new VisibilityCallback() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    if(visible) {
                        liveStateView.setVisibility(View.VISIBLE);
                    } else {
                        liveStateView.setVisibility(View.GONE);
                    }
                }
            });

            return;
        } else {
            liveStateView.setVisibility(View.GONE);
        }
        // Status 1 styles the label as live with a dot and an arrow, but it stays hidden until the
        // room check below confirms it.
        if (userInfo.getStatus() == 1) {
            liveStateView.setText("直播中");
            Drawable d2 = getResources().getDrawable(R.drawable.fx_kucy_usrinfo_state_live_ing_icon);
            d2.setBounds(0, 0, DisplayUtils.dp2px(getContext(), 7.0f), DisplayUtils.dp2px(getContext(), 7.0f));
            Drawable arrowDrawable = getResources().getDrawable(R.drawable.fx_kucy_userinfo_arrow_white_right_icon);
            arrowDrawable.setBounds(0, 0, DisplayUtils.dp2px(getContext(), 9.0f), DisplayUtils.dp2px(getContext(), 9.0f));

            liveStateView.setCompoundDrawables(d2, null, arrowDrawable, null);
            liveStateView.setBackground(mActivity.getResources().getDrawable(R.drawable.fx_kucy_userinfo_state_live_ing));
            // The label becomes visible only if the response names the same room and its liveType
            // is 2 or 5; a mismatch, failure or network error keeps it hidden.
            StudioApi.getLiveStatus(userInfo.getRoomId(), new JsonCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    if (isHostInvalid()) {
                        return;
                    }
                    int roomId = json.optInt("roomId", 0);
                    int statue = json.optInt("liveType", -1);
                    if (userInfo.getRoomId() == roomId && liveStateView != null) {
                        if (statue == 2 || statue == 5) {
                            liveStateView.setVisibility(View.VISIBLE);
                        } else {
                            liveStateView.setVisibility(View.GONE);
                        }
                    } else {
                        liveStateView.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFail(Integer errorCode, String str) {
                    liveStateView.setVisibility(View.GONE);
                }

                @Override
                public void onNetworkError() {
                    liveStateView.setVisibility(View.GONE);
                }
            });
        } else {
            liveStateView.setVisibility(View.GONE);
        }
    }

    private String formatLiveDay(String date) {
        // Drops everything up to and including the first 年 and appends 直播; empty input gives an
        // empty string with no suffix.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String day = date;
        if (date.contains("年")) {
            day = date.substring(date.indexOf("年") + 1);
        }
        return day + "直播";
    }

    private String formatHour(String hour) {
        // An empty hour gives an empty string, so no empty parentheses appear.
        if (TextUtils.isEmpty(hour)) {
            return "";
        }
        return "(" + hour + ")";
    }

    private void setUserInfo(final UserInfoEntity info) {
        // Needs the views bound (topLayout is set in initViews) and a valid host; otherwise
        // nothing changes.
        if (info == null || this.isHostInvalid() || topLayout == null)
            return;
        // The more menu with blacklist and report is hidden on the viewer's own profile.
        setViewsVisible(info.getKugouId() != UserSession.getKugouId(), moreButton);
        nameView.setText(ParamUtils.ellipsize(info.getNickName(), 15, true));
        int sex = info.getSex();
        Resources resources = mActivity == null ? null : mActivity.getResources();

        // Sex 1 shows the male icon, 2 the female icon; any other value, or no activity resources,
        // hides it.
        if (resources != null) {
            genderIv.setVisibility(View.VISIBLE);
            if (sex == 1) {
                genderIv.setVisibility(View.VISIBLE);
                genderIv.setImageDrawable(resources.getDrawable(R.drawable.fx_kucy_userinfo_male));
                genderIv.setBackgroundResource(R.drawable.fx_kucy_userinfo_gender_bg_male);
            } else if (sex == 2) {
                genderIv.setVisibility(View.VISIBLE);
                genderIv.setImageDrawable(resources.getDrawable(R.drawable.fx_kucy_userinfo_female));
                genderIv.setBackgroundResource(R.drawable.fx_kucy_userinfo_gender_bg_female);
            } else {
                genderIv.setVisibility(View.GONE);
            }
        } else {
            genderIv.setVisibility(View.GONE);
        }
        // A resource id of 0 from getBirthTagRes means there is no tag to show.
        int birthDrawableRes = StarDiamondUtil.getBirthTagRes(info.getBorthType());
        if (birthDrawableRes != 0) {
            birthTagIv.setVisibility(View.VISIBLE);
            birthTagIv.setImageResource(birthDrawableRes);
        } else {
            birthTagIv.setVisibility(View.GONE);
        }
        int vipGrade = info.getVip();
        // The vip icon shows only for a positive grade, though its image resource is set for any
        // grade.
        vipIv.setVisibility(vipGrade > 0 ? View.VISIBLE : View.GONE);
        vipIv.setImageResource(VipLevelUtils.getVipIconRes(mActivity, vipGrade));
        if(info.getRoomId() > 0){
            // Star level and the virtual anchor tag appear only for users with a room, and only
            // once the key "3" check returns isArliveStar 1. The callback captures this info, so
            // while the key is kept a later bind does not refresh these views.
            subscribeArliveStatus("3",new VisibilityCallback() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    if(visible) {
                        starLevelIv.setVisibility(View.VISIBLE);
                        VipLevelUtils.setStarLevelIcon(mActivity, info.getStarLevel(), starLevelIv);//星级
                        updateVirtualAnchorTag(info.getTags());
                    } else {
                        starLevelIv.setVisibility(View.GONE);
                    }
                }
            });
        }
        updateBossTeam(info);
        starDiamondView.bind(info.getStarvipType(), info.getStarvipLevel(), false,info.getKingName());
        FontHelper fontHelper = FontHelper.getInstance(mActivity);
        fontHelper.applyTypeface(fontHelper.getNumberTypeface(), beanFanNumView, fanNumView, followNumView);
        // The follow count is filled here only on the viewer's own profile and when
        // FollowCountHelper allows it; setFollowVisible requests it in other cases.
        if (UserSession.getKugouId() == info.getKugouId() && FollowCountHelper.isFollowCountVisible()) {
            setCountText(info.getFollowCount(), ResourceUtils.getString(R.string.fx_userinfo_follow_label), followNumView, followLabelView);
        }
        // Fans use setCountLabel, which shows one decimal of 万 from 10000 upward, for example
        // 123456 as 12.3.
        setCountLabel(info.getFansCount(), ResourceUtils.getString(R.string.fx_userinfo_fan_label), fanNumView, fanLabelView);
        // The header avatar uses the 200x200 logo with a 2dp light border and a circle crop.
        String logoUrl = ImageUrlHelper.getSizedUrl(info.getUserLogo(), "200x200");
        ImageLoader
                .with(mActivity)
                .load(logoUrl)
                .placeholder(R.drawable.fa_default_user_circle)
                .border(DisplayUtils.dp2px(getContext(), 2.0f), Color.parseColor("#f8f8f8"))
                .circleCrop()
                .into(avatarView);
        SingerInfoEntity singerInfo = info.getSingerInfo();
        // The banner gets the singer avatar only when SingerLevelHelper says the singer level is
        // visible for this singer.
        this.updateAvatarAndPhotos(this.isSingerEnabled(singerInfo), singerInfo != null ? singerInfo.avatar : null, info.getUserLogo(), info.getKugouId());
    }

    private void updateVirtualAnchorTag(List<StarTag> starTags) {
        // Picks the first non-null tag whose isAbsStarTag is true and stores it on the view for
        // the click handler. Without one the view hides, but any earlier tag stays on it.
        if (starTags == null || starTags.isEmpty()) {
            return;
        }
        boolean starTagUserful = false;
        StarTag starTag = null;
        for (StarTag tmpTag: starTags) {
            if (tmpTag != null && tmpTag.isAbsStarTag()) {
                starTagUserful = true;
                starTag = tmpTag;
                break;
            }
        }
        if (starTag != null) {
            virtualAnchorTv.setTag(starTag);
        }
        setViewsVisible(starTagUserful, virtualAnchorTv);
    }

    private void setViewsVisible(boolean visible, View... views) {
        // Hidden views use GONE, so they free their layout space.
        int value = visible ? View.VISIBLE : View.GONE;
        for (View view : views) {
            view.setVisibility(value);
        }
    }

    private void updateBossTeam(UserInfoEntity info) {
        // A positive group id shows the boss team text with its frozen state; the show event is
        // reported once per delegate.
        if (info.getBossGroup() != null && info.getBossGroup().groupId > 0) {
            bossTeamTv.setVisibility(View.VISIBLE);
            GuardTextUtil.setBossTeamText(bossTeamTv, mActivity, info.getBossGroup().groupName, info.getBossGroup().isTeamFrozen());
            if (!bossReported) {
                reportBossGroupShow();
                bossReported = true;
            }
        } else {
            bossTeamTv.setVisibility(View.GONE);
        }
    }

    private void setFollowCountFlagHidden(boolean hidden) {
        // false shows the top mask view, true hides it.
        topMaskView.setVisibility(!hidden ? View.VISIBLE : View.GONE);
    }

    private void updateAvatarAndPhotos(boolean singerEnabled, String photoUrl, String userLogo, long kugouId) {
        // Picks the first banner image and, only on the first call, builds the adapter and
        // requests the album. The default entry is a local background drawable, which onPhotoShow
        // does not count.
        UserGalleryPhotoEntity photoEntity = new UserGalleryPhotoEntity(R.drawable.fx_userinfo_star_topbar_host_bg);
        boolean hasPhotos = false;
        if (!singerEnabled) {
            String logoUrl = ImageUrlHelper.getSizedUrl(userLogo, "200x200");
            ImageLoader
                    .with(mActivity)
                    .load(logoUrl)
                    .placeholder(R.drawable.fa_default_user_circle)
                    .border(DisplayUtils.dp2px(getContext(), 2.0f), Color.parseColor("#f8f8f8"))
                    .circleCrop()
                    .into(avatarView);
            hasPhotos = true;
        } else {
            // 没有歌手头像时使用用户头像
            String iconUrl = userLogo;
            // The singer avatar URL has its {size} placeholder filled with 480, and the user logo
            // is used when it is empty. Only a non-empty result replaces the default entry, with
            // id -1, and shows the top mask.
            if (!TextUtils.isEmpty(photoUrl)) {
                iconUrl = photoUrl.replace("{size}", "480");
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                photoEntity = new UserGalleryPhotoEntity(iconUrl, -1L);
                setFollowCountFlagHidden(false);
                hasPhotos = true;
            }
        }
        // The adapter and album request are set up only once. Later binds update the avatar above
        // and stop here, so the banner keeps its first contents.
        if (photoAdapter != null) {
            return;
        }
        boolean finalHasPhotos = hasPhotos;
        photoAdapter = new UserPhotoAdapter();
        // The list starts with one entry, the singer or default image, which the album response
        // may replace or extend.
        photoEntities.clear();
        photoEntities.add(photoEntity);
        photoAdapter.setData(photoEntities);
        photoContainer.setOnPhotoListener(new UserPhotoGalleryContainer.OnPhotoListener() {

            @Override
            public void onPhotoClick(int position, Object data) {
                openPhotoGallery(singerEnabled,position );
            }

            @Override
            public void onPhotoShow(int position, Object data) {
                // Photo-shown events count only real photos, only while the delegate is not hidden
                // and the album has loaded, with a 1-based position.
                if (data instanceof UserGalleryPhotoEntity) {
                    UserGalleryPhotoEntity photoEntity = (UserGalleryPhotoEntity) data;
                    if (photoEntity != null && !photoEntity.isDefaultRes()) {
                        boolean hidden = UserInfoTopDelegate2.this.hidden;
                        if (!hidden && albumDetail != null) {
                            Statistics.onEvent(getActivity(), FAStatisticsKey.fx_profile_photo_show.getKey(),
                                    "" + (position + 1));
                        }
                    }
                }
            }
        });
        photoContainer.setAdapter(photoAdapter);
        requestAlbumDetail(singerEnabled, kugouId,finalHasPhotos);
    }

    /**
     * Source 18 is the value openPhotoGallery passes to the full-screen viewer, so only swipes in
     * a viewer opened from this banner are counted.
     */
    public void onEventMainThread(PhotoEvent event) {
        if (event == null) {
            return;
        }
        if (event.source == 18) { // 识别照片页的切换照片操作
            Statistics.onEvent(getActivity(), FAStatisticsKey.fx_profile_photo_slide_click.getKey());
        }
    }

    private void openPhotoGallery(boolean singerEnabled, int selectedIndex) {
        // A non-singer profile opens the viewer only when the album has photos, while a singer
        // profile opens it even for the avatar alone.
        if (!singerEnabled && (albumDetail == null || albumDetail.getPhotos() == null
                || albumDetail.getPhotos().isEmpty())) {
            return;
        }
        if (selectedIndex >= 0 && selectedIndex < photoEntities.size()) {
            Statistics.onEvent(getActivity(), FAStatisticsKey.fx_profile_photo_click.getKey(), "" + (selectedIndex + 1));
        }
        // Every PhotoInfo gets the banner's on-screen position and size, whichever photo is
        // selected.
        int[] location = new int[2];
        photoBanner.getLocationOnScreen(location);
        ArrayList<PhotoInfo> datas = new ArrayList<>();
        for (UserGalleryPhotoEntity entity : photoEntities) {
            PhotoInfo info = new PhotoInfo(entity.mWebUrl, entity.mId);
            info.left = location[0];
            info.top = location[1];
            info.width = photoBanner.getWidth();
            info.height = photoBanner.getHeight();
            datas.add(info);
        }
        PhotoFullScreenActivity.start(getContext(), datas, selectedIndex, 18, false, false);
    }

    private void applyAlbumDetail(UserAlbumDetailEntity result, boolean singerEnabled, boolean hasAvatar) {
        // The response is stored even when it has no photos; in that case the banner keeps its
        // current entry.
        albumDetail = result;
        if (albumDetail.getPhotos() == null || albumDetail.getPhotos().isEmpty()) {
            return;
        }
        // Album photos replace the list for non-singers or when no singer avatar was set, and are
        // added after the avatar otherwise. For example, a singer avatar plus three album photos
        // gives four entries with the avatar first.
        if (!singerEnabled || !hasAvatar) {
            photoEntities.clear();
            setFollowCountFlagHidden(false);
        }
        for (UserAlbumDetailEntity.PhotoBean bean : result.getPhotos()) {
            photoEntities.add(new UserGalleryPhotoEntity(bean.getUrl(), bean.getDynamicId()));
        }
        // Data and adapter are set again so the container picks up the refilled list.
        photoAdapter.setData(photoEntities);
        photoContainer.setAdapter(photoAdapter);
    }

    private void requestAlbumDetail(boolean singerEnabled, long kugouId, boolean hasPhotos) {
        UserAlbumProtocol protocol = new UserAlbumProtocol(getActivity());
        // Errors are ignored, so the first banner entry stays and albumDetail stays null.
        protocol.request(kugouId, new BeanFanCallback.ObjectCallback<UserAlbumDetailEntity>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onObjectResult(UserAlbumDetailEntity result, long timestamp) {
                applyAlbumDetail(result,singerEnabled, hasPhotos);
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    private boolean isSingerEnabled(SingerInfoEntity singerInfo) {
        // A null singer is never enabled; otherwise SingerLevelHelper decides from a non-zero
        // singerId and singerExt.
        if (singerInfo == null) {
            return false;
        }
        return SingerLevelHelper.isSingerLevelVisible(singerInfo.singerId != 0, singerInfo.singerExt);

    }

    private void refreshSignLayout() {
        // Posts message 5; bindUserInfo calls this after both the text and voice signature rows
        // are updated.
        sendMessage(obtainMessage(5));
    }

    /**
     * Negative counts are shown as 0. Below 10000 the number is shown as is, for example 9999.
     * Below 100000 it is 万 with one decimal, so 12345 gives 12345/1000.0 = 12.345, rounded to 12,
     * shown as 1.2. From 100000 on it is whole 万, so 123456 shows 12. Returns early when either
     * view is null.
     */
    private void setCountText(int count, String label, TextView countView, TextView labelView) {
        if (countView == null || labelView == null) {
            return;
        }
        if (count < 0) {
            count = 0;
        }
        if (count < 10000) {
            countView.setText(String.valueOf(count));
            labelView.setText(label);
        } else if (count < 100000) {
            double distanceNum = Math.round(count / 1000.0) / 10.0;
            countView.setText(String.valueOf(distanceNum));
            labelView.setText("万" + label);
        } else {
            int distanceNum = count / 10000;
            countView.setText(String.valueOf(distanceNum));
            labelView.setText("万" + label);
        }
        setViewsVisible(true, countView, labelView);
    }

    /**
     * Like setCountText but without the whole-万 step: from 10000 on it shows one decimal of 万, so
     * 99960 gives 10.0 and 1234567 gives 123.5. Unlike setCountText it does not check the views
     * for null.
     */
    private void setCountLabel(int count, String label, TextView countView, TextView labelView) {
        if (count < 0) {
            count = 0;
        }
        if (count < 10000) {
            countView.setText(String.valueOf(count));
            labelView.setText(label);
        } else {
            double distanceNum = Math.round(count / 1000.0) / 10.0;
            countView.setText(String.valueOf(distanceNum));
            labelView.setText("万" + label);
        }
        setViewsVisible(true, countView, labelView);
    }

    private void showAvatarDialog() {
        // Needs a bound user. The dialog is built once, its window sized to the display width and
        // height, and reused.
        if (userInfo == null) {
            return;
        }
        if (avatarDialog == null) {
            int size = DisplayUtils.getDisplayWidth(getActivity());
            int maxSize = DisplayUtils.getDisplayHeight(getActivity());
            avatarDialog = new Dialog(getActivity(), R.style.FXFullScreenDialog);
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fx_full_screen_image_layout, null);
            contentView.setOnClickListener(v -> onFullScreenClick(v));
            fullScreenImage = (ImageView) contentView.findViewById(R.id.fa_image_2);
            // The image is made a square of the display width on a later pass through post.
            fullScreenImage.post(() -> setFullScreenImageSize(size));
            avatarDialog.setContentView(contentView);
            if (avatarDialog.getWindow() != null) {
                avatarDialog.getWindow().setLayout(size, maxSize);
            }
        }
        if (!avatarDialog.isShowing()) {
            // Each opening loads the original logo URL, not the 200x200 variant used in the
            // header.
            ImageLoader.with(getActivity()).load(userInfo.getUserLogo()).into(fullScreenImage);
            avatarDialog.show();
        }
    }

    private void onFullScreenClick(View v) {
        // Tapping anywhere on the full-screen content closes it.
        dismissAvatarDialog();
    }

    private void setFullScreenImageSize(int size) {
        ViewGroup.LayoutParams p = fullScreenImage.getLayoutParams();
        p.width = size;
        p.height = size;
        fullScreenImage.setLayoutParams(p);
    }

    private void dismissAvatarDialog() {
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
    }

    private void recalcScrollRange() {
        // When the screen is wider than the resting height, the banner becomes a square of the
        // screen width, and that width is the floor height. For example, width 1080 and resting
        // 800 give min 1080 and max 1.2 × 1080 = 1296, kept unless 800 plus 60dp is larger.
        if (photoBanner == null) {
            return;
        }
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams lp;
        if (screenWidth > initialTopHeight && (lp = photoBanner.getLayoutParams()) != null) {
            lp.height = lp.width = screenWidth;
            photoBanner.setLayoutParams(lp);
        } else {
            screenWidth = initialTopHeight;
        }
        minTopHeight = screenWidth;
        maxTopHeight = (int) (maxScaleRatio * minTopHeight);
        maxTopHeight = Math.max(maxTopHeight, initialTopHeight + extraScrollHeight);
    }

    /**
     * Last applied step after the sign flip; a change of direction is detected when it and the new
     * step have opposite signs, and animateTopReset sets it to 0.
     */
    private int lastScrollDelta = 0;

    public void onContentScrolled(int disY) {
        final int reservedDistance = 1;
        final int moveLimit = 15;
        // Scrolling stops the banner loop and cancels any reset animation, so the finger drives
        // the height directly.
        photoBanner.stopLoop();
        cancelHeightAnimation();
        // The sign is flipped so that a positive value grows the header.
        disY = -disY;
        // The first event after a change of direction is only recorded, not applied.
        if (lastScrollDelta * disY < 0) {
            lastScrollDelta = disY;
            return;
        }
        lastScrollDelta = disY;
        // Steps are held between 1 and 15 pixels either way: 40 becomes 15, -3 stays -3, and 0
        // becomes 1.
        if (disY < 0) {
            disY = Math.max(Math.min(disY, -reservedDistance), -moveLimit);
        } else {
            disY = Math.min(Math.max(disY, reservedDistance), moveLimit);
        }
        int height = topLayout.getHeight() + disY;
        // The new height must stay between the resting height and maxTopHeight and differ from the
        // current one. A step that would cross a bound is dropped rather than clamped, so at
        // maxTopHeight minus 5 a step of 15 does nothing.
        boolean valid = height >= initialTopHeight && height <= maxTopHeight
                && height != topLayout.getHeight();
        if (valid) {
            setTopHeight(height);
        }
    }

    public void animateTopReset(long duration) {
        lastScrollDelta = 0;
        photoBanner.startLoop();
        cancelHeightAnimation();
        // Starts from the header's layout height, the value setTopHeight writes, rather than the
        // measured one, and eases back to the resting height.
        final int from = topLayout.getLayoutParams().height;
        int to = initialTopHeight;
        heightAnimator = ValueAnimator.ofInt(from, to);
        heightAnimator.addUpdateListener(animation -> onHeightAnimationUpdate(from, to, animation));
        heightAnimator.setDuration(duration);
        heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        heightAnimator.start();
    }

    private void onHeightAnimationUpdate(int from, int to, ValueAnimator animation) {
        if (isHostInvalid()) {
            return;
        }
        int value = (int) animation.getAnimatedValue();
        setTopHeight(value);
        // Shrinks of at least scrollThreshold post message 3 on every frame. With a threshold of
        // 99px, a reset from 1200 to 800 posts it each frame, while one from 850 to 800 never
        // does.
        if (from - to >= scrollThreshold) {
            sendMessage(obtainMessage(3));
        }
    }

    private void setTopHeight(int height) {
        // The banner is never shorter than minTopHeight even when the header is, and its scale is
        // the requested height over its own, kept between 1 and maxScaleRatio. The header itself
        // takes the exact height.
        ViewGroup.LayoutParams lp = photoBanner.getLayoutParams();
        lp.height = Math.max(height, minTopHeight);
        photoBanner.setLayoutParams(lp);
        float scale = Math.min(Math.max((float) height / lp.height, 1f), maxScaleRatio);
        photoBanner.setScaleX(scale);
        photoBanner.setScaleY(scale);
        lp = topLayout.getLayoutParams();
        lp.height = height;
        topLayout.setLayoutParams(lp);
    }

    private void cancelHeightAnimation() {
        // Only a running animation is cancelled, so calling this with none is harmless.
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
        }
    }

    public void onEventMainThread(FollowEvent event) {
        if (isHostInvalid() || event == null) {
            return;
        }
        int optId = event.action;
        long followedId = event.userId;
        // Applies only to follow events for this profile's user id. Action 1 adds one fan and any
        // other action removes one, floored at 0. The entity is updated so later events build on
        // the new count, and setCountText shows whole 万 above 99999.
        if (userInfo == null || userInfo.getUserId() != followedId || followedId <= 0) {
            return;
        }
        if (fanNumView != null) {
            int count = userInfo.getFansCount() + (optId == 1 ? 1 : -1);
            if (count < 0) {
                count = 0;
            }
            userInfo.setFansCount(count);
            setCountText(userInfo.getFansCount(), ResourceUtils.getString(R.string.fx_userinfo_fan_label), fanNumView, fanLabelView);
        }
    }

    private void confirmSingerPage(final SingerInfoEntity singer) {
        // The singer page opens only after the user allows it in this dialog; cancel just closes
        // it.
        DialogUtils2.showConfirmDialog(mActivity, null,
                mActivity.getResources().getString(R.string.fx_userinfo_kg_singer_page_confime_title)
                , "允许", "取消", true, true, new ConfirmDialogs.DialogClickListener() {

            @Override
            public void onOKClick(DialogInterface dialog) {
                goToSingerPage(singer);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    private void goToSingerPage(final SingerInfoEntity singer) {
        // When the target app is installed, a view intent opens its singer page with the
        // URL-encoded name and the id. Without the app, a web download page opens instead, and a
        // failed launch shows a toast.
        if (DisplayUtils.isTargetAppInstalled(getActivity())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("musicapp://m.example/singer/home?singername=" + Uri.encode(singer.singerName)
                        + "&singerid=" + singer.singerId));
                getActivity().startActivity(intent);
                // Set only after startActivity returned, so onDestroy sends the counterpart event
                // only when the jump happened.
                resumePlayerPending = true;
                EventBus.getDefault().post(new PlayerStateEvent(1, false));
            } catch (Exception e) {
                LogUtils.error("UserInfoTopDelegate", "goToSingerPage: ", e);
                FxToast.show(getActivity(), R.string.fx_not_allow_to_jump_other_app_toast, 1);
            }
        } else {
            PageNavigator.openWebPage(getActivity(), "http://download.example/download/app/index.php");
        }
    }

    public void setRichLevel(int richLevel){
        // A negative level hides the icon. A non-negative level without a cached drawable leaves
        // the icon as it was.
        if(richLevel >= 0){
            Drawable levelDrawable = LevelDrawableCache.getInstance(getContext()).getDrawable(RichLevelUtils.getLevelKey(richLevel));
            if(levelDrawable != null) {
                richLevelIv.setVisibility(View.VISIBLE);
                richLevelIv.setImageDrawable(levelDrawable);
            }
        } else {
            richLevelIv.setVisibility(View.GONE);
        }
    }

    public void setBeanFanNum(int fanNum) {
        // The label switches to 粉团成员 when NewFansHelper is enabled and the counts go through
        // setCountText.
        if (beanFanNumView != null) {
            setCountText(fanNum, NewFansHelper.isEnabled() ? "粉团成员" : ResourceUtils.getString(R.string.fx_userinfo_bean_fan_label), beanFanNumView, beanFanLabelView);
        }

    }

    public void setBeanFanClickListeners() {
        // Bean fan views respond to clicks only after this is called; onClick then opens the fans
        // group or posts message 6.
        if (beanFanNumView != null) {
            beanFanNumView.setOnClickListener(this);
            beanFanLabelView.setOnClickListener(this);
        }
    }


    public void setFollowVisible(boolean visible) {
        // Showing the follow count also starts a fresh request, and the callback fills the numbers
        // when it returns.
        if (followNumView != null) {
            setViewsVisible(visible, followNumView, followLabelView);
            if (visible) {
                requestFollowCount();
            }
        }
    }

    private void requestFollowCount() {
        // Both requests pass "300" and the app version. The flagged call uses the logged-in
        // session's id and token, and the other uses the viewed user's id, or 0 when none is
        // bound.
        if (followCountFlag) {
            StudioApi.getFollowCountByToken(UserSession.getKugouId() + "", AppInfo.platform + "", UserSession.getToken(), "300", PageNavigator.getAppVersion() + "", followCountCallback);
        } else {
            StudioApi.getFollowCount(userInfo == null ? 0L : userInfo.getKugouId(), "300", PageNavigator.getAppVersion() + "", followCountCallback);
        }
    }

    public void setFansEnterMode(boolean isSingerEnable) {
        // true allows opening the fans list (2), false gives the closed-list toast (1).
        fansEnterMode = isSingerEnable ? 2 : 1;
    }

    public void setFollowCountFlag(boolean followCountFlag) {
        this.followCountFlag = followCountFlag;
    }

    /**
     * Shared by both follow-count requests. Network errors and failures show 0, and success shows
     * the returned count unless the host is gone or the data is null.
     */
    private EntityCallback followCountCallback = new EntityCallback() {

        @Override
        public void onNetworkError() {
            setCountText(0, ResourceUtils.getString(R.string.fx_userinfo_follow_label), followNumView, followLabelView);
        }

        @Override
        public void onSuccess(Object data) {
            onFollowCount((KucyUserFollowCountEntity) data);
        }

        @Override
        public void onFail(Integer errorCode, String msg) {
            setCountText(0, ResourceUtils.getString(R.string.fx_userinfo_follow_label), followNumView, followLabelView);
        }

        public void onFollowCount(KucyUserFollowCountEntity data) {
            if (isHostInvalid() || data == null) return;
            setCountText(data.count, ResourceUtils.getString(R.string.fx_userinfo_follow_label), followNumView, followLabelView);
        }
    };

    private void reportBossGroupShow() {
        // Logs the boss group show event with the group id; updateBossTeam calls this at most once
        // through bossReported.
        if (userInfo != null && userInfo.getBossGroup() != null &&
                userInfo.getBossGroup().groupId > 0) {
            Statistics.onEvent(mActivity, FAStatisticsKey.fx_personalpage_bossicon_bossgroup_show.getKey(),
                    String.valueOf(userInfo.getBossGroup().groupId));
        }
    }

    public void setPhotoAutoPlay(boolean start) {
        // Controls the gallery container's auto-play; the banner's loop is started and stopped
        // separately by animateTopReset and onContentScrolled.
        photoContainer.setAutoPlay(start);
    }

    /** Whether the page is in front (between onResume and onPause). */
    public boolean isActive() {
        return visibleToUser;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code used by the blacklist branch of onClick. After a successful
        // login the dialog opens, unless the viewer turns out to be this profile's own user.
        if (requestCode == 10010) {
            if (UserSession.isLoggedIn() && UserSession.getKugouId() != userInfo.getKugouId()) {
                showBlacklistDialog();
            }
        }
    }

    /**
     * One-method listener for the shared star-status check; each is stored under a key in
     * statusCallbacks and called with true or false when a response arrives.
     */
    private interface VisibilityCallback{
        public void onVisibilityChanged(boolean visible);
    }
}
