/*
 * Builds and fills the profile card that a live room shows as a dialog for a tapped user. It
 * handles ordinary viewers, the room's star, star cards (mode 1) and multi-talent cards (mode 2).
 * showCardForViewer hands the card to a party-room or landscape delegate, or calls
 * showDefaultCard, which resets the views and starts the user-info and follow-state requests. The
 * user-info success fills userCardInfo and calls bindUserInfo, which starts the medal, mount,
 * gift, digital-collection, VIP, frame, boss-team, cross-room and worship requests. Each callback
 * checks isDetached and compares a captured id with the card's current id or requestUserId, so a
 * reply meant for an earlier card is dropped. The VIP and frame replies meet in
 * CardMessageHandler, most buttons share one id-dispatching listener, and onHide clears
 * requestUserId and the card mode before the next show.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.MedalManager;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.adapter.AppTypeHelper;
import com.zaltatro.fanxing.allinone.base.faimage.BitmapCallback;
import com.zaltatro.fanxing.allinone.base.faimage.DrawableCallback;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.FxLog;
import com.zaltatro.fanxing.allinone.common.base.FxNavigator;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.AppInfo;
import com.zaltatro.fanxing.allinone.common.eventbus.FxEventBus;
import com.zaltatro.fanxing.allinone.common.global.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickHelper;
import com.zaltatro.fanxing.allinone.common.helper.GiftAppreciateHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.ProfileCardHelper;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinResourceLoader;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.skin.SkinLoader;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.GiftAppreciateEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.MedalContainerEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserCardNumEntity;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.BossTeamSpanFactory;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxStringUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LevelIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.format.NumberFormatter;
import com.zaltatro.fanxing.allinone.common.widget.CenterImageSpan;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundLayout;
import com.zaltatro.fanxing.allinone.common.widget.event.NavigationBarEvent;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.ObjectCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardCountEntity;
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.sdk.user.entity.MedalEntity;
import com.zaltatro.fanxing.allinone.watch.blacklist.api.BlacklistApi;
import com.zaltatro.fanxing.allinone.watch.blacklist.tip.BlacklistTips;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamApi;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamManager;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.TeamDetailActivity;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.protocol.guard.LittleGuardCountProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.GuestUserInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.UserCardNumProtocol;
import com.zaltatro.fanxing.allinone.watch.fansteam.FansTeamHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowRequest;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardListEntity;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.guard.listener.GuardListener;
import com.zaltatro.fanxing.allinone.watch.kickban.entity.KickBanParam;
import com.zaltatro.fanxing.allinone.watch.kickban.param.KickoutParam;
import com.zaltatro.fanxing.allinone.watch.kickban.protocol.PassThroughProtocol;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config.FitSupportChecker;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.UserInfoCardEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.AvatarFrameEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.admin.AdminActionHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomState;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveRoomInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.KgLiveInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.MountListResponseEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.SimpleVipInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.StarVipFrameInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.VipEntryHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMyLevelInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucySpaceMarinesMemberEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyLevelIcons;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyTeamHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyLevelProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.GestureLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.StarCardGameHelper;
import com.zaltatro.fanxing.allinone.watch.nft.NftApi;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionSimpleEntity;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionSimpleListEntity;
import com.zaltatro.fanxing.allinone.watch.nft.entity.NftCollectionParam;
import com.zaltatro.fanxing.allinone.watch.nft.page.NftStatistics;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.PartyRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.pk.entity.PKRankInfoEntity;
import com.zaltatro.fanxing.allinone.watch.pk.protocol.PkRankProtocol;
import com.zaltatro.fanxing.allinone.watch.stardiamond.helper.StarDiamondResources;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.core.common.http.FxHttp;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns one reusable card dialog whose view tree is inflated on the first showDefaultCard and kept
 * until releaseRootView clears rootView. It also implements GuardListener, so guard counts
 * delivered by other code update the doufen label through updateGuardText.
 */
public class UserCardDelegate extends LiveRoomDelegate implements GuardListener {
    private ImageView starLevelIcon;
    private RoundLayout vipFrameLayout;
    private ImageView headFrameView;
    private ImageView vipBadgeView;
    private ImageView hSideFrameView;
    private ImageView lSideFrameView;
    private ImageView rSideFrameView;
    private FaStarDiamondKingView starDiamondKingView;
    private TextView locationText;
    private View verifyTagView;
    private View verifyBadgeView;
    private TextView verifyMsgText;
    private View themeDecorView;
    private ImageView diamondIconLeft;
    private ImageView diamondIconRight;
    private TextView enterRoomText;
    private TextView homepageText;
    private TextView privateChatText;
    private TextView atText;
    private TextView sendGiftText;
    private TextView followText;
    private TextView sendGiftLargeText;
    /**
     * Entity passed to the latest showDefaultCard. The star-card more menu and the blacklist flow
     * read ids and the nickname from it rather than from userCardInfo, so they still work before
     * the user-info request has returned.
     */
    private MobileViewerEntity viewerEntity;
    private TextView shortVideoText;
    private TextView dynamicText;
    private View enterRoomDivider;
    protected View cardView;
    private ImageView pkRankIconView;
    private TextView introText;
    private LinearLayout cardCountLayout;
    private TextView cardCountText;
    private View virtualAccountView;
    /**
     * Resolved once in initView from R.color.ei; resetTextColors puts it back on the name, the
     * counts and the action labels at the start of every show, undoing any highlight colours from
     * the previous card.
     */
    private int normalTextColor;
    /**
     * Model of the user on the card. It is created on the first show and afterwards cleared and
     * refilled in place, so callbacks that capture an id compare it with this same object to tell
     * whether the card has moved on to someone else.
     */
    private UserInfoCardEntity userCardInfo;
    /**
     * User ids with a user-info request in flight. loadUserDetails will not start a second request
     * for an id in this set; the id leaves the set on success or failure.
     */
    private Set<Long> pendingUserIds;
    /**
     * User ids with a follow-state request in flight; loadFollowState skips an id already here,
     * and the request's onFinish removes it again.
     */
    private Set<Long> followRequestIds;
    /**
     * User ids with a medal request in flight; loadMedalData skips duplicates and onFinish removes
     * the id whatever the outcome.
     */
    private Set<Long> medalRequestIds;
    private ImageView liveBadgeView;
    private View rankPopupContent;
    private View dividerView;
    private PopupWindow rankPopupWindow;
    private ImageView rankIconView;
    private TextView rankNameText;
    private TextView rankStarText;
    private View rankArrowView;
    private ImageView rankStarIcon;
    /**
     * Set when the user-info request for the current user finishes. Together with statsLoaded it
     * decides when the loading spinner goes, because either that request or the card-count request
     * may finish last.
     */
    private boolean cardRequestDone;
    private View chatDivider;
    private View privateChatDivider;
    private View atDivider;
    private View giftDivider;
    private View shortVideoDivider;
    private View dynamicDivider;
    private View sendGiftLargeDivider;
    private View headerRowView;
    private View footerView;
    private TextView shortVideoCountText;
    private TextView dynamicCountText;
    private TextView fansCountText;
    private TextView fansLabelText;
    private TextView starInfoText;
    private TextView titleText;
    private TextView taskText;
    private View doufenArea;
    private TextView dofenText;
    private LinearLayout vipLayout;
    private View collectionContainer;
    private CollectionEntryHolder digitalCollectionView;
    private CollectionEntryHolder medalWallView;
    private CollectionEntryHolder giftCollectionView;
    private CollectionEntryHolder mountView;
    private View pkRankContainer;
    private TextView pkRankText;
    protected ViewGroup infoContainer;
    /**
     * Set when the card-count request finishes; read by the user-info onFinish to decide whether
     * it may hide the spinner itself.
     */
    private boolean statsLoaded;
    /**
     * True when showDefaultCard was called with mode 1; chooses the star-card layout in
     * showUserCard and the extra star-card statistics in the click handlers.
     */
    private boolean isStarCard;
    private Dialog moreDialog;
    private TextView roomNumberText;
    private TextView guardCountText;
    /**
     * Keeps loadGuardCount to one request at a time; set before the request and cleared by its
     * success or failure callbacks.
     */
    private boolean guardRequesting;
    private LandscapeBottomBar pcDelegate;
    private PartyRoomDelegate partyRoomDelegate;
    /**
     * Answer of the latest checkCanCross request. showMoreDialog hides the pass-through row while
     * it is false, which includes the time before the answer arrives.
     */
    private boolean canCrossRoom;
    private Dialog followDialog;
    private View vipPopupView;
    private PopupWindow vipPopupWindow;
    private View vipPopupArrow;
    private TextView vipPopupText;
    protected View bottomBarView;
    /**
     * Kugou id of the entity passed to showDefaultCard. The enter-room branch compares it with the
     * room star's kugou id, and the card-count branch builds its game URL from it.
     */
    @Deprecated
    long currentKugouId;
    /**
     * Source value passed to showDefaultCard, stored only for star cards and sent with each
     * star-card statistic.
     */
    public int sourceFrom;
    /**
     * Built anew by every showMoreDialog call. Admin branches of the click listener dismiss it
     * after they act, and onDestroy dismisses it too.
     */
    protected Dialog moreOptionsDialog;
    LittleGuardCountEntity guardCountEntity;
    private View rootView;
    private View moreView;
    private TextView worshipText;
    private ImageView avatarView;
    private ImageView weiboVerifyIcon;
    private TextView nickNameText;
    private TextView bossGroupText;
    private ImageView richLevelIcon;
    /**
     * True when the card's user is this room's star. showDefaultCard computes it after
     * userCardInfo.userId is set, and it picks the owner layout, the statistics keys and the
     * follow-button colour.
     */
    private boolean isStarRoomOwner = false;
    /**
     * Room id captured when the card opens. loadGuardCount drops its result when the live room id
     * no longer matches; releaseRootView puts it back to 0.
     */
    private int currentRoomId = 0;
    private FACommonLoadingView loadingView = null;
    /**
     * Kugou id whose mount, gift, digital-collection, VIP and frame replies are still wanted. The
     * three collection loads set it; the VIP and frame loads only compare against it, so in
     * loadUserData they must run after one of the setters. onHide sets it to -1, so every reply
     * arriving after the card closes is dropped.
     */
    private long requestUserId = -1L;
    /**
     * Cleared before the card hands the user over to the @ action, private chat or gift sending.
     */
    private boolean needsRefresh = true;
    /**
     * Makes sure the follow-button-shown statistic is sent at most once per card. Either the
     * follow-state reply or the user-info reply may send it, and showDefaultCard resets it.
     */
    private boolean followHintShown = false;
    /**
     * Set when the follow state of the current user arrives. It lets the user-info callback send
     * the follow-button statistic when the follow state came back first.
     */
    private boolean followStateLoaded = false;
    /**
     * Mode passed to showDefaultCard: 1 also sets isStarCard, and 2 makes isMultiTalentCard true.
     * onHide puts it back to 0.
     */
    private int userCardMode = 0;
    /**
     * One listener for the card's buttons and for the rows of the more-options dialog, dispatched
     * by view id. Ids nw and bjN only dismiss the card. The first group of ids works on any card;
     * from the report button down, a logged-in viewer's own card stops early. Branches that do not
     * return end by dismissing the card.
     */
    private View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!ClickHelper.isClickAllowed()) {
                return;
            }
            int id = view.getId();
            if (id != R.id.nw && id != R.id.bjN) {
                if (id == R.id.bok) {
                    // Enter-room button. On a star or multi-talent card whose user is already this
                    // room's star, it only shows a toast and stops, because that room is the one
                    // being watched.
                    if ((isStarCard || isMultiTalentCard())
                            && currentKugouId == LiveRoomState.getStarKugouId()) {
                        FxToast.show((Context) getHostActivity(), "\u4f60\u5df2\u5728\u8be5\u76f4\u64ad\u95f4\u54e6");
                        return;
                    }
                    if (userCardInfo != null) {
                        // Enters the card user's room through the router, recording this room's
                        // id, star kugou id, nickname and a mobile room type as the last room.
                        FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(LiveRoomEntityHelper.create(userCardInfo.kugouId,
                                        userCardInfo.roomId, "", userCardInfo.nickName))
                                .setLastRoomId(LiveRoomState.getRoomId())
                                .setLastRoomKugouId(LiveRoomState.getStarKugouId())
                                .setLastRoomType(LiveRoomType.MOBILE)
                                .setLastRoomNickName(LiveRoomState.getStarNickName())
                                .enter(getHostActivity());
                    } else {
                        // Without card data there is no room id to enter, so only a toast is
                        // shown.
                        FxToast.showText(getContext(),
                                "\u672a\u67e5\u8be2\u5230\u76f4\u64ad\u95f4\u4fe1\u606f\uff0c\u8bf7\u5173\u95ed\u5bf9\u8bdd\u6846\u540e\u91cd\u8bd5",
                                1);
                    }
                    if (isMultiTalentCard() && userCardInfo != null) {
                        String kugouId = String.valueOf(userCardInfo.kugouId);
                        StatisticsReporter.onEvent(getContext(),
                                FAStatisticsKey.fx_multitalen_card_gotoroom_click.getKey(), kugouId);
                    }
                    StatisticsReporter.onEvent(hostActivity, "fx_starcard_liveroom_btn_click",
                            String.valueOf(userCardInfo.kugouId), String.valueOf(sourceFrom));
                } else {
                    // Homepage text (bol) and avatar (boE). A virtual account ignores the click
                    // and leaves the card open.
                    if (id == R.id.bol || id == R.id.boE) {
                        if (userCardInfo != null && userCardInfo.isVirtualAccount()) {
                            return;
                        }
                        // In landscape the card posts message 456 with false and closes itself
                        // before the new page opens. The same pair recurs in several branches
                        // below.
                        if (LiveRoomState.isHorizontalScreen()) {
                            postMessage(BaseDelegate.buildMessage(456, Boolean.valueOf(false)));
                            onDismissed();
                        }
                        // The homepage text on the ordinary card of this room's star opens profile
                        // tab 0 with autoPlay. Every other case, the avatar included, opens tab 2
                        // without autoPlay.
                        if (!isMultiTalentCard() && !isStarCard && isStarRoomOwner && id == R.id.bol) {
                            openProfileTab(0, true);
                            StatisticsReporter.onEvent(hostActivity,
                                    FAStatisticsKey.fx3_half_liveroom_starcard_music_click.getKey());
                        } else {
                            openProfileTab(2, false);
                            StatisticsReporter.onEvent(hostActivity,
                                    FAStatisticsKey.fx3_liveroom_usercard_homepage_click.getKey());
                            StatisticsReporter.onEvent(view.getContext(),
                                    FAStatisticsKey.fx3_half_liveroom_starcard_page_click.getKey());
                        }
                        // From here on, the avatar and the homepage text differ only in which
                        // statistics they send.
                        if (id == R.id.boE) {
                            if (isStarCard) {
                                StatisticsReporter.onEvent(hostActivity, "fx_starcard_profile_click",
                                        String.valueOf(userCardInfo.kugouId), String.valueOf(sourceFrom));
                            }
                            if (isMultiTalentCard() && isMultiTalentCard() && userCardInfo != null) {
                                String kugouId = String.valueOf(userCardInfo.kugouId);
                                StatisticsReporter.onEvent(getContext(),
                                        FAStatisticsKey.fx_multitalen_card_profile_click.getKey(), kugouId);
                            }
                        } else {
                            if (isStarCard) {
                                StatisticsReporter.onEvent(hostActivity, "fx_starcard_homepage_btn_click",
                                        String.valueOf(userCardInfo.kugouId), String.valueOf(sourceFrom));
                            }
                            if (isMultiTalentCard() && userCardInfo != null) {
                                String kugouId = String.valueOf(userCardInfo.kugouId);
                                StatisticsReporter.onEvent(getContext(),
                                        FAStatisticsKey.fx_multitalen_card_homepage_click.getKey(), kugouId);
                            }
                        }
                        // Returns before the closing dismiss, so in portrait the card stays open
                        // while the profile page opens.
                        return;
                    }
                    // The short-video count, its label and the short-video button all open profile
                    // tab 1 with autoPlay.
                    if (id == R.id.bpm || id == R.id.bpn || id == R.id.bph) {
                        if (LiveRoomState.isHorizontalScreen()) {
                            postMessage(BaseDelegate.buildMessage(456, Boolean.valueOf(false)));
                            onDismissed();
                        }
                        openProfileTab(1, true);
                        StatisticsReporter.onEvent(view.getContext(),
                                FAStatisticsKey.fx3_half_liveroom_starcard_short_video_click.getKey());
                        return;
                    }
                    // The dynamic count, its label and the dynamic button all open profile tab 2
                    // with autoPlay.
                    if (id == R.id.bpp || id == R.id.bpq || id == R.id.bpi) {
                        if (LiveRoomState.isHorizontalScreen()) {
                            postMessage(BaseDelegate.buildMessage(456, Boolean.valueOf(false)));
                            onDismissed();
                        }
                        openProfileTab(2, true);
                        StatisticsReporter.onEvent(view.getContext(),
                                FAStatisticsKey.fx3_half_liveroom_starcard_dynamic_click.getKey());
                        return;
                    }
                    // The fans count and its label open profile tab 2 without autoPlay.
                    if (id == R.id.bpk || id == R.id.bpl) {
                        if (LiveRoomState.isHorizontalScreen()) {
                            postMessage(BaseDelegate.buildMessage(456, Boolean.valueOf(false)));
                        }
                        openProfileTab(2, false);
                        StatisticsReporter.onEvent(view.getContext(),
                                FAStatisticsKey.fx3_half_liveroom_starcard_fans_click.getKey());
                        return;
                    }
                    // Doufen and task entries post their own messages. They then fall through to
                    // the own-card check and the closing dismiss.
                    if (id == R.id.bCp) {
                        if (LiveRoomState.isHorizontalScreen()) {
                            postMessage(BaseDelegate.buildMessage(456, Boolean.valueOf(false)));
                            onDismissed();
                        }
                        onDoufenClick();
                    } else if (id == R.id.bCt) {
                        if (LiveRoomState.isHorizontalScreen()) {
                            postMessage(BaseDelegate.buildMessage(456, Boolean.valueOf(false)));
                            onDismissed();
                        }
                        onTaskClick();
                    } else if (id == R.id.boo) {
                        sendGift();
                    } else if (id == R.id.bmT) {
                        // The worship entry needs a logged-in viewer; logged-out viewers get the
                        // login page and the card stays open.
                        if (!UserSession.isLoggedIn()) {
                            showLogin();
                            return;
                        }
                        if (LiveRoomState.isHorizontalScreen()) {
                            postMessage(BaseDelegate.buildMessage(456, Boolean.valueOf(false)));
                            onDismissed();
                        }
                        openWorshipPage();
                    } else if (id == R.id.bpH) {
                        // The VIP badge needs a logged-in viewer and opens the page URL from
                        // VipEntryHelper. Like the branches above, it then falls through to the
                        // own-card check and the closing dismiss.
                        if (!UserSession.isLoggedIn()) {
                            showLogin();
                            return;
                        }
                        FxNavigator.openWebPage(getHostActivity(), VipEntryHelper.getInstance().getVipPageUrl(), "");
                    }
                }
                // Actions below are not offered on the viewer's own card
                if (UserSession.isLoggedIn()) {
                    // Only a logged-in viewer is tested here. A null card, or one whose userId
                    // equals the viewer's, returns without dismissing; logged-out viewers go on,
                    // and each branch below asks them to log in.
                    long selfUserId = UserSession.getUserId();
                    if (userCardInfo == null || userCardInfo.userId == selfUserId) {
                        return;
                    }
                }
                // Report button. The statistic key depends on whether the card belongs to the
                // room's star.
                if (id == R.id.boV) {
                    if (!isStarRoomOwner) {
                        StatisticsReporter.onEvent(hostActivity,
                                FAStatisticsKey.fx3_liveroom_usercard_report_click.getKey());
                    } else {
                        StatisticsReporter.onEvent(getHostActivity(),
                                FAStatisticsKey.fx3_half_liveroom_starcard_report_click.getKey());
                    }
                    if (!UserSession.isLoggedIn()) {
                        showLogin();
                        return;
                    }
                    // Changes the host window's soft-input mode before the report page opens. The
                    // room star's card opens the report page that carries the current room's star
                    // list.
                    hostActivity.getWindow().setSoftInputMode(32);
                    if (isCurrentRoomOwner()) {
                        FxNavigator.openReportPageWithStars(hostActivity, userCardInfo.userId, 1,
                                RoomStarsInfo.getCurrentRoomStarsInfo());
                    } else {
                        FxNavigator.openReportPage(hostActivity, userCardInfo.userId, 1);
                    }
                    return;
                }
                // The @ button posts message 4000 with a viewer entity built from the card and
                // then falls through to the closing dismiss.
                if (id == R.id.bon) {
                    if (!UserSession.isLoggedIn()) {
                        showLogin();
                        return;
                    }
                    if (!isStarRoomOwner) {
                        StatisticsReporter.onEvent(hostActivity,
                                FAStatisticsKey.fx3_liveroom_usercard_tochat_click.getKey());
                    }
                    needsRefresh = false;
                    postMessage(BaseDelegate.buildMessage(4000, toViewerEntity(userCardInfo)));
                } else if (id == R.id.bom) {
                    if (!UserSession.isLoggedIn()) {
                        showLogin();
                        return;
                    }
                    needsRefresh = false;
                    MobileViewerEntity entity = toViewerEntity(userCardInfo);
                    postMessage(BaseDelegate.buildMessage(36, entity));
                    onDismissed();
                    if (!isStarRoomOwner) {
                        StatisticsReporter.onEvent(hostActivity,
                                FAStatisticsKey.fx3_liveroom_usercard_privatechat_click.getKey());
                    }
                    StatisticsReporter.onEvent(view.getContext(),
                            FAStatisticsKey.fx3_half_liveroom_starcard_privatechat_click.getKey());
                    if (isStarCard) {
                        StatisticsReporter.onEvent(hostActivity, "fx_starcard_chat_btn_click",
                                String.valueOf(userCardInfo.kugouId), String.valueOf(sourceFrom));
                    }
                    if (isMultiTalentCard() && userCardInfo != null) {
                        String kugouId = String.valueOf(userCardInfo.kugouId);
                        StatisticsReporter.onEvent(getContext(),
                                FAStatisticsKey.fx_multitalen_card_chat_click.getKey(), kugouId);
                    }
                } else if (id == R.id.boj) {
                    sendGift();
                } else {
                    // Follow returns before the dismiss, so the card stays open and
                    // updateFollowButton can show the new state.
                    if (id == R.id.boi) {
                        followClick(view, false);
                        return;
                    }
                    // The more button opens the full options dialog on ordinary cards and the
                    // short report-or-blacklist menu on star and multi-talent cards. In both cases
                    // the card itself closes.
                    if (id == R.id.boK) {
                        if (!isStarCard && !isMultiTalentCard()) {
                            showMoreDialog();
                        } else {
                            showMoreMenu(view);
                        }
                        onDismissed();
                        BiReporter.onEvent(FAStatisticsKey.fx_room_personal_card_more_click.getKey(),
                                LiveRoomState.getRoomId(), LiveRoomState.getStarKugouId());
                        return;
                    }
                    if (id == R.id.bmQ) {
                        showInviteTeamDialog();
                        return;
                    }
                    // Ban and kick open dialogs from AdminActionHelper with the card's data. These
                    // rows come from the more-options dialog, which shares this listener.
                    if (id == R.id.boL) {
                        if (!UserSession.isLoggedIn()) {
                            showLogin();
                            return;
                        }
                        AdminActionHelper.showBanDialog(hostActivity, userCardInfo);
                    } else if (id == R.id.boW) {
                        if (!UserSession.isLoggedIn()) {
                            showLogin();
                            return;
                        }
                        AdminActionHelper.showKickDialog(hostActivity, userCardInfo);
                    } else if (id == R.id.boT) {
                        if (!UserSession.isLoggedIn()) {
                            showLogin();
                            return;
                        }
                        passToOtherRoom(userCardInfo);
                        if (moreOptionsDialog != null) {
                            moreOptionsDialog.dismiss();
                        }
                    } else if (id == R.id.boP) {
                        if (!UserSession.isLoggedIn()) {
                            showLogin();
                            return;
                        }
                        if (LiveRoomState.isHorizontalScreen()) {
                            postMessage(BaseDelegate.buildMessage(456, Boolean.valueOf(false)));
                            onDismissed();
                            if (moreOptionsDialog != null) {
                                moreOptionsDialog.dismiss();
                            }
                        }
                        kickUser(userCardInfo);
                    } else {
                        // Intro text opens the singer page only outside Kugou live rooms and only
                        // when singer info exists. It returns without closing the card.
                        if (id == R.id.bpg) {
                            if (!LiveRoomState.isKugouLiveRoom() && LiveRoomState.getSingerInfo() != null) {
                                if (LiveRoomState.isHorizontalScreen()) {
                                    postMessage(BaseDelegate.buildMessage(456, Boolean.valueOf(false)));
                                    onDismissed();
                                }
                                FxNavigator.openSingerPage(getHostActivity(), LiveRoomState.getSingerInfo());
                            }
                            return;
                        }
                        // The star-diamond badge opens the VIP popup over the card, which stays
                        // open.
                        if (id == R.id.bpj) {
                            showVipPopup();
                            return;
                        }
                        // The card-count entry builds the card-library game URL for
                        // currentKugouId, posts it as message 20004 and records the click.
                        if (id == R.id.box) {
                            String url = StarCardGameHelper.buildGameUrl("cardLib", String.valueOf(currentKugouId), 0L, "", "");
                            postMessage(BaseDelegate.buildMessage(20004, url));
                            BiReporter.onEvent(FAStatisticsKey.fx_card_pk_personal_entre_click.getKey(), "1");
                        } else if (id == R.id.bCr) {
                            if (!UserSession.isLoggedIn()) {
                                showLogin();
                                return;
                            }
                            if (LiveRoomState.isHorizontalScreen()) {
                                postMessage(BaseDelegate.buildMessage(456, Boolean.valueOf(false)));
                                onDismissed();
                            }
                            if (userCardInfo != null && userCardInfo.getBossGroup() != null
                                    && userCardInfo.getBossGroup().groupId > 0L) {
                                Map<String, String> map = new HashMap<>();
                                map.put("p1", String.valueOf(userCardInfo.getBossGroup().groupId));
                                map.put("aid", String.valueOf(LiveRoomState.getStarUserId()));
                                map.put("rid", String.valueOf(LiveRoomState.getRoomId()));
                                StatisticsReporter.onEvent(hostActivity,
                                        FAStatisticsKey.fx_room_bossicon_personalcard_bossgroup_click.getKey(), map);
                                TeamDetailActivity.start(getHostActivity(), userCardInfo.getBossGroup().groupId, 10);
                            }
                        } else if (id == R.id.bow && moreOptionsDialog != null) {
                            moreOptionsDialog.dismiss();
                        }
                    }
                }
                // Every branch that falls through ends here and closes the card.
                onDismissed();
                return;
            }
            onDismissed();
        }
    };
    /**
     * Bottom offset used by showVipPopup when placing the popup. It starts at the navigation bar
     * height and each NavigationBarEvent replaces it.
     */
    private int statusBarOffset = DisplayUtils.getNavigationBarHeight(getHostActivity());
    protected FragmentActivity activity;
    /**
     * Main-thread handler that collects the VIP and frame replies for the current card.
     */
    private CardMessageHandler messageHandler;
    private int cornerMarginPx;

    /**
     * The handler is bound to the main looper, so avatar-skin messages sent from network callbacks
     * are handled on the UI thread, where CardMessageHandler changes views.
     */
    public UserCardDelegate(FragmentActivity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        this.activity = activity;
        messageHandler = new CardMessageHandler(Looper.getMainLooper());
        cornerMarginPx = DisplayUtils.dp2px(activity, 6.0F);
    }

    @Override
    protected View getContentView() {
        // Null until the first showDefaultCard inflates the layout, and null again after
        // releaseRootView.
        return rootView;
    }

    /**
     * Inflates getLayoutResId, caches every view the card later updates and wires the listeners.
     * showDefaultCard calls it only while rootView is null, right before createDialog.
     */
    private void initView() {
        View view = hostActivity.getLayoutInflater().inflate(getLayoutResId(), null);
        rootView = view;
        cardView = view.findViewById(R.id.bof);
        infoContainer = (ViewGroup) view.findViewById(R.id.boh);
        moreView = view.findViewById(R.id.boK);
        guardCountText = (TextView) view.findViewById(R.id.abM);
        worshipText = (TextView) view.findViewById(R.id.bmT);
        roomNumberText = (TextView) view.findViewById(R.id.bmS);
        dividerView = view.findViewById(R.id.boC);
        avatarView = (ImageView) view.findViewById(R.id.boE);
        nickNameText = (TextView) view.findViewById(R.id.boY);
        richLevelIcon = (ImageView) view.findViewById(R.id.bpd);
        bossGroupText = (TextView) view.findViewById(R.id.bCr);
        bossGroupText.setOnClickListener(cardClickListener);
        starLevelIcon = (ImageView) view.findViewById(R.id.bps);
        starDiamondKingView = (FaStarDiamondKingView) view.findViewById(R.id.bpj);
        starDiamondKingView.setOnClickListener(cardClickListener);
        weiboVerifyIcon = (ImageView) view.findViewById(R.id.bpv);
        locationText = (TextView) view.findViewById(R.id.boD);
        vipFrameLayout = (RoundLayout) view.findViewById(R.id.bpJ);
        headFrameView = (ImageView) view.findViewById(R.id.bpF);
        hSideFrameView = (ImageView) view.findViewById(R.id.bN);
        lSideFrameView = (ImageView) view.findViewById(R.id.bO);
        rSideFrameView = (ImageView) view.findViewById(R.id.bP);
        vipBadgeView = (ImageView) view.findViewById(R.id.bpH);
        vipBadgeView.setOnClickListener(cardClickListener);
        verifyBadgeView = view.findViewById(R.id.bor);
        verifyTagView = view.findViewById(R.id.bot);
        verifyMsgText = (TextView) view.findViewById(R.id.boq);
        themeDecorView = view.findViewById(R.id.bov);
        introText = (TextView) view.findViewById(R.id.bpg);
        diamondIconLeft = (ImageView) findChild(view, R.id.byh);
        diamondIconRight = (ImageView) findChild(view, R.id.byg);
        enterRoomText = (TextView) view.findViewById(R.id.bok);
        homepageText = (TextView) view.findViewById(R.id.bol);
        privateChatText = (TextView) view.findViewById(R.id.bom);
        atText = (TextView) view.findViewById(R.id.bon);
        sendGiftText = (TextView) view.findViewById(R.id.boj);
        shortVideoText = (TextView) view.findViewById(R.id.bph);
        dynamicText = (TextView) view.findViewById(R.id.bpi);
        followText = (TextView) view.findViewById(R.id.boi);
        sendGiftLargeText = (TextView) view.findViewById(R.id.boo);
        enterRoomDivider = view.findViewById(R.id.bpw);
        chatDivider = view.findViewById(R.id.bpx);
        privateChatDivider = view.findViewById(R.id.bpy);
        atDivider = view.findViewById(R.id.bpz);
        giftDivider = view.findViewById(R.id.bpA);
        shortVideoDivider = view.findViewById(R.id.bpB);
        dynamicDivider = view.findViewById(R.id.bpC);
        sendGiftLargeDivider = view.findViewById(R.id.bpD);
        cardCountLayout = (LinearLayout) view.findViewById(R.id.box);
        cardCountLayout.setVisibility(View.GONE);
        cardCountText = (TextView) view.findViewById(R.id.boy);
        headerRowView = view.findViewById(R.id.boz);
        footerView = view.findViewById(R.id.boA);
        shortVideoCountText = (TextView) view.findViewById(R.id.bpm);
        dynamicCountText = (TextView) view.findViewById(R.id.bpp);
        fansCountText = (TextView) view.findViewById(R.id.bpk);
        fansLabelText = (TextView) view.findViewById(R.id.bpo);
        starInfoText = (TextView) view.findViewById(R.id.bpr);
        vipLayout = (LinearLayout) view.findViewById(R.id.Wx);
        liveBadgeView = (ImageView) view.findViewById(R.id.bnx);
        virtualAccountView = view.findViewById(R.id.boB);
        // The loading view starts hidden. showLoading and hideLoading toggle it around the
        // user-info and card-count requests.
        loadingView = (FACommonLoadingView) view.findViewById(R.id.ahQ);
        loadingView.setLoadingStyle(4);
        loadingView.setLoadingColor(431461274);
        loadingView.setVisibility(View.GONE);
        // Applies the non-highlight theme as a baseline. applyTheme touches cardView,
        // infoContainer, the verify views, themeDecorView, footerView and nickNameText, so this
        // call must stay after all of them are assigned.
        applyHeaderStyle(false);
        atText.setText("@他");
        bottomBarView = rootView.findViewById(R.id.bjN);
        taskText = (TextView) view.findViewById(R.id.bCt);
        normalTextColor = rootView.getResources().getColor(R.color.ei);
        // titleText is looked up only in Kugou live rooms and stays null elsewhere, which is why
        // every later use checks it for null first.
        if (LiveRoomState.isKugouLiveRoom()) {
            titleText = (TextView) view.findViewById(R.id.aGG);
        }
        doufenArea = view.findViewById(R.id.bCq);
        dofenText = (TextView) view.findViewById(R.id.bCp);
        pkRankContainer = view.findViewById(R.id.bpb);
        pkRankIconView = (ImageView) view.findViewById(R.id.bpa);
        pkRankText = (TextView) view.findViewById(R.id.bpc);
        collectionContainer = view.findViewById(R.id.bog);
        // Digital-collection entry. In landscape it only shows a toast; in portrait, with card
        // data present, it records the click and posts message 205327 with the user's kugou id and
        // nickname.
        digitalCollectionView = new CollectionEntryHolder((GestureLayout) view.findViewById(R.id.boe), "数字藏品", true);
        digitalCollectionView.setIcons(R.drawable.ya, R.drawable.ye, R.drawable.oy);
        digitalCollectionView.setOnGestureListener(new GestureLayout.OnGestureListener() {
            @Override
            public void onTrigger() {
                if (LiveRoomState.isHorizontalScreen()) {
                    FxToast.showRes((Activity) getContext(), R.string.dl, 0);
                } else if (userCardInfo != null) {
                    NftStatistics.onEventWithKugouId("fx_virtual_goods_User_namecardCollection_click",
                            userCardInfo.kugouId);
                    postMessage(BaseDelegate.buildMessage(205327,
                            new NftCollectionParam(userCardInfo.kugouId, userCardInfo.nickName)));
                }
            }
        });
        // Gift-collection entry. In landscape it shows the same toast; otherwise it opens
        // GiftCollectionPage for the card's kugou id.
        giftCollectionView = new CollectionEntryHolder((GestureLayout) view.findViewById(R.id.bnT), "礼物图鉴", true);
        giftCollectionView.setIcons(R.drawable.xX, R.drawable.yb, R.drawable.dc);
        giftCollectionView.setOnGestureListener(new GestureLayout.OnGestureListener() {
            @Override
            public void onTrigger() {
                if (LiveRoomState.isHorizontalScreen()) {
                    FxToast.showRes((Activity) getContext(), R.string.dl, 0);
                } else if (userCardInfo != null) {
                    GiftCollectionPage.open(getContext(), userCardInfo.kugouId);
                }
            }
        });
        // Mount entry with the default style and a 24dp square icon. Its trigger opens the guard
        // page through GuardJumpHepler, passing whether the card belongs to the room's star.
        mountView = new CollectionEntryHolder((GestureLayout) view.findViewById(R.id.boc), "座驾", true);
        mountView.applyDefaultStyle();
        ViewGroup.LayoutParams layoutParams = mountView.iconView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = layoutParams.height = DisplayUtils.dp2px(getContext(), 24.0F);
        }
        mountView.setIcons(R.drawable.xZ, R.drawable.yd, R.drawable.dc);
        mountView.setOnGestureListener(new GestureLayout.OnGestureListener() {
            @Override
            public void onTrigger() {
                if (LiveRoomState.isHorizontalScreen()) {
                    FxToast.showRes((Activity) getContext(), R.string.dl, 0);
                    return;
                }
                if (userCardInfo != null) {
                    GuardJumpHepler.jumpToGuard(userCardInfo.kugouId, isStarRoomOwner, getHostActivity());
                }
            }
        });
        initGestureCards(view);
        // The doufen icon loads asynchronously and becomes dofenText's left compound drawable.
        // With an empty URL the text keeps no icon.
        String doufenIconUrl = AppConstants.getDoufenIconUrl();
        if (!TextUtils.isEmpty(doufenIconUrl)) {
            FaImageLoader.with(hostActivity).load(doufenIconUrl).bitmapListener(new BitmapCallback() {
                @Override
                public void onResult(Object result) {
                    handleResult((Bitmap) result);
                }

                public void handleResult(Bitmap bitmap) {
                    BitmapDrawable drawable = new BitmapDrawable(UserCardDelegate.this.hostActivity.getResources(), bitmap);
                    UserCardDelegate.this.dofenText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }).request();
        }
        // Listeners are bound last, after every view they use has been assigned above.
        bindClickListeners(view);
    }

    /**
     * Sets up the medal-wall entry; a trigger goes to onMedalWallClick.
     */
    private void initGestureCards(View view) {
        medalWallView = new CollectionEntryHolder((GestureLayout) view.findViewById(R.id.bnZ), "勋章墙", true);
        medalWallView.setIcons(R.drawable.xY, R.drawable.yc, R.drawable.dc);
        medalWallView.setOnGestureListener(new GestureLayout.OnGestureListener() {
            @Override
            public void onTrigger() {
                onMedalWallClick();
            }
        });
    }

    /**
     * Opens the medal wall as a web dialog. The room star's card uses the room's star ids; any
     * other card uses its own userId and kugouId, and when either id is not positive nothing
     * opens.
     */
    private void onMedalWallClick() {
        if (LiveRoomState.isHorizontalScreen()) {
            FxToast.showRes(getHostActivity(), R.string.dl, 0);
            return;
        }
        if (!ClickHelper.isClickAllowed()) {
            return;
        }
        StatisticsReporter.onEvent(getHostActivity(), "fx_medalwall_personcard_click");
        long starUserId;
        long starKugouId;
        if (isStarRoomOwner) {
            starUserId = LiveRoomState.getStarUserId();
            starKugouId = LiveRoomState.getStarKugouId();
        } else {
            UserInfoCardEntity info = this.userCardInfo;
            if (info != null && info.userId > 0L && this.userCardInfo.kugouId > 0L) {
                starUserId = this.userCardInfo.userId;
                starKugouId = this.userCardInfo.kugouId;
            } else {
                starUserId = 0L;
                starKugouId = 0L;
            }
        }
        if (starUserId > 0L && starKugouId > 0L) {
            StatisticsReporter.onEvent(getHostActivity(),
                    FAStatisticsKey.fx_honor_room_personalcard_honorline_click.getKey(), isStarRoomOwner ? "0" : "1");
            // master is 1 only when a logged-in viewer is the user whose wall is opened.
            int isMaster = UserSession.isLoggedIn() && starUserId == UserSession.getUserId() ? 1 : 0;
            String configUrl;
            // The fanxing main app reads the URL from remote config; other app types take it from
            // AppConstants.
            if (AppTypeHelper.isFanxingMain()) {
                configUrl = FxConfigManager.getInstance().getString(FxConfigKeys.medalWallUrl);
            } else {
                FxLog.debug("gift_appreciate", "PcUserInfoDelegate: onClick: kg");
                configUrl = AppConstants.getMedalWallUrl();
            }
            FxLog.debug("gift_appreciate", "PcUserInfoDelegate: onClick: configUrl=" + configUrl);
            // An empty URL falls back to the H5 host plus a fixed half-screen medal-wall path.
            if (TextUtils.isEmpty(configUrl)) {
                configUrl = AppConfig.getH5Host()
                        + "/cterm/medalWall/m/index.html?overlay=0&type=half&gravity=bottom&width=100&height=75";
            }
            // For example, starUserId 10, kugouId 20 and a non-owner viewer give the query
            // starId=10&kugouId=20&master=0.
            String query = "starId=" + starUserId + "&kugouId=" + starKugouId + "&master=" + isMaster;
            String url;
            // Joins the query without doubling separators. A URL with "?" that ends in "&" gets
            // the query appended directly; one with "?" gets "&" then the query; one without "?"
            // gets "?" then the query.
            if (configUrl.contains("?")) {
                if (configUrl.endsWith("&")) {
                    url = configUrl + query;
                } else {
                    url = configUrl + "&" + query;
                }
            } else {
                url = configUrl + "?" + query;
            }
            FxLog.debug("gift_appreciate", "PcUserInfoDelegate: onClick: url=" + url);
            // The dialog parameters are parsed from the final URL with display forced to 1, and
            // the pair is posted on the event bus for the web-dialog host.
            WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
            params.display = 1;
            FxEventBus.getDefault().post(new GetCommonWebUrlEvent(url, params));
        }
    }

    /**
     * All of these share cardClickListener. bossGroupText, starDiamondKingView and vipBadgeView
     * were wired in initView, and the more-options rows are wired in showMoreDialog.
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.nw).setOnClickListener(cardClickListener);
        cardCountLayout.setOnClickListener(cardClickListener);
        introText.setOnClickListener(cardClickListener);
        shortVideoText.setOnClickListener(cardClickListener);
        dynamicText.setOnClickListener(cardClickListener);
        avatarView.setOnClickListener(cardClickListener);
        homepageText.setOnClickListener(cardClickListener);
        privateChatText.setOnClickListener(cardClickListener);
        sendGiftLargeText.setOnClickListener(cardClickListener);
        atText.setOnClickListener(cardClickListener);
        sendGiftText.setOnClickListener(cardClickListener);
        followText.setOnClickListener(cardClickListener);
        worshipText.setOnClickListener(cardClickListener);
        moreView.setOnClickListener(cardClickListener);
        rootView.setOnClickListener(cardClickListener);
        bottomBarView.setOnClickListener(cardClickListener);
        shortVideoCountText.setOnClickListener(cardClickListener);
        dynamicCountText.setOnClickListener(cardClickListener);
        fansCountText.setOnClickListener(cardClickListener);
        view.findViewById(R.id.bpn).setOnClickListener(cardClickListener);
        view.findViewById(R.id.bpq).setOnClickListener(cardClickListener);
        view.findViewById(R.id.bpl).setOnClickListener(cardClickListener);
        taskText.setOnClickListener(cardClickListener);
        dofenText.setOnClickListener(cardClickListener);
        enterRoomText.setOnClickListener(cardClickListener);
    }

    /**
     * In Kugou live rooms private chat and its divider are hidden when FitSupportChecker reports
     * no support or the screen is landscape. Other rooms are left as the caller set them.
     */
    private void hidePrivateChatIfNeeded() {
        if (LiveRoomState.isKugouLiveRoom()
                && (!FitSupportChecker.isSupported() || LiveRoomState.isHorizontalScreen())) {
            TextView chatView = privateChatText;
            if (chatView != null) {
                chatView.setVisibility(View.GONE);
            }
            View divider = this.privateChatDivider;
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the card into its pre-data state for userId: clears name, avatar and location, hides
     * frames, VIP views, badges and collections, and picks the buttons for the role. It runs
     * before any request returns; bindUserInfo fills in the data later. isOwner is true when
     * userId is this room's star.
     */
    public void showUserCard(long userId, boolean isOwner) {
        resetTextColors();
        resetDynamicViews();
        nickNameText.setText("");
        avatarView.setImageResource(R.drawable.dd);
        weiboVerifyIcon.setVisibility(View.INVISIBLE);
        locationText.setText("");
        locationText.setVisibility(View.VISIBLE);
        virtualAccountView.setVisibility(View.GONE);
        View card = cardView;
        if (card != null) {
            card.setBackgroundResource(R.drawable.kR);
        }
        locationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hc, 0, 0, 0);
        infoContainer.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        starLevelIcon.setVisibility(View.VISIBLE);
        if (LiveRoomState.isKucyRoom()) {
            Drawable drawable = SkinLoader.from(getContext())
                    .getDrawable(KucyLevelIcons.getRichLevelIconName(0));
            richLevelIcon.setImageDrawable(drawable);
        } else {
            richLevelIcon.setImageResource(R.drawable.ee);
        }
        bossGroupText.setVisibility(View.GONE);
        starLevelIcon.setImageResource(R.drawable.ef);
        starDiamondKingView.setVisibility(View.GONE);
        diamondIconLeft.setVisibility(View.GONE);
        diamondIconRight.setVisibility(View.GONE);
        hideHeadFrame();
        vipFrameLayout.setVisibility(View.GONE);
        vipBadgeView.setVisibility(View.GONE);
        vipLayout.setVisibility(View.GONE);
        TextView worship = this.worshipText;
        if (worship != null) {
            worship.setVisibility(View.GONE);
        }
        sendGiftLargeText.setVisibility(View.GONE);
        sendGiftLargeDivider.setVisibility(View.GONE);
        if (!isStarCard && !isMultiTalentCard()) {
            // A zero id never counts as the viewer's own card, so a logged-out viewer never gets
            // this layout.
            if (userId == UserSession.getUserId() && userId != 0L) {
                // The star viewing their own card gets the short-video and dynamic buttons with
                // the star texts; any other viewer on their own card sees only the homepage text.
                if (isOwner) {
                    shortVideoText.setText(hostActivity.getResources().getString(R.string.fo));
                    homepageText.setText(hostActivity.getResources().getString(R.string.fn));
                    shortVideoText.setVisibility(View.VISIBLE);
                    dynamicText.setVisibility(View.VISIBLE);
                } else {
                    homepageText.setText(hostActivity.getResources().getString(R.string.fk));
                    shortVideoText.setVisibility(View.GONE);
                    dynamicText.setVisibility(View.GONE);
                }
                setActionButtonsVisible(false);
                privateChatText.setVisibility(View.GONE);
                atText.setVisibility(View.GONE);
                sendGiftText.setVisibility(View.GONE);
                followText.setVisibility(View.GONE);
                introText.setVisibility(View.GONE);
                starInfoText.setVisibility(View.GONE);
                chatDivider.setVisibility(View.GONE);
                privateChatDivider.setVisibility(View.GONE);
                atDivider.setVisibility(View.GONE);
                giftDivider.setVisibility(View.GONE);
                shortVideoDivider.setVisibility(View.GONE);
                dynamicDivider.setVisibility(View.GONE);
                TextView title = this.titleText;
                if (title != null) {
                    title.setVisibility(View.GONE);
                }
            } else if (isOwner) {
                setActionButtonsVisible(false);
                headerRowView.setVisibility(View.GONE);
                shortVideoText.setText(hostActivity.getResources().getString(R.string.fo));
                homepageText.setText(hostActivity.getResources().getString(R.string.fn));
                homepageText.setVisibility(View.VISIBLE);
                starInfoText.setVisibility(View.VISIBLE);
                privateChatText.setVisibility(View.GONE);
                followText.setVisibility(View.VISIBLE);
                shortVideoText.setVisibility(View.VISIBLE);
                dynamicText.setVisibility(View.VISIBLE);
                shortVideoDivider.setVisibility(View.VISIBLE);
                dynamicDivider.setVisibility(View.VISIBLE);
                giftDivider.setVisibility(View.VISIBLE);
                // A verified singer in a Kugou live room shows the verify message and the live
                // description. A verified singer elsewhere goes through showVerifyIntro. An
                // unverified star in a Kugou live room goes through showLiveIntro.
                if (LiveRoomState.isSingerVerified() && LiveRoomState.isKugouLiveRoom()) {
                    SingerInfoEntity singerInfo = LiveRoomState.getSingerInfo();
                    if (singerInfo != null) {
                        verifyMsgText.setText(singerInfo.getVerifyMsg());
                    }
                    KgLiveInfoEntity liveInfo = LiveRoomState.getKgLiveInfo();
                    if (liveInfo != null) {
                        setIntroText(liveInfo.des, R.color.gE, R.color.gv, R.drawable.dZ);
                    }
                } else if (LiveRoomState.isSingerVerified()) {
                    showVerifyIntro();
                } else if (LiveRoomState.isKugouLiveRoom()) {
                    showLiveIntro();
                }
                atText.setVisibility(View.GONE);
                sendGiftText.setVisibility(View.GONE);
                chatDivider.setVisibility(View.GONE);
                privateChatDivider.setVisibility(View.GONE);
                atDivider.setVisibility(View.GONE);
            } else {
                setActionButtonsVisible(false);
                homepageText.setText(hostActivity.getResources().getString(R.string.fk));
                homepageText.setVisibility(View.VISIBLE);
                headerRowView.setVisibility(View.GONE);
                introText.setVisibility(View.GONE);
                starInfoText.setVisibility(View.GONE);
                shortVideoText.setVisibility(View.GONE);
                dynamicText.setVisibility(View.GONE);
                if (LiveRoomState.isHorizontalScreen()) {
                    privateChatText.setVisibility(View.GONE);
                    privateChatDivider.setVisibility(View.GONE);
                } else {
                    privateChatText.setVisibility(View.VISIBLE);
                    privateChatDivider.setVisibility(View.VISIBLE);
                }
                followText.setVisibility(View.VISIBLE);
                chatDivider.setVisibility(View.VISIBLE);
                atText.setVisibility(View.VISIBLE);
                sendGiftText.setVisibility(View.VISIBLE);
                atDivider.setVisibility(View.VISIBLE);
                giftDivider.setVisibility(View.VISIBLE);
                shortVideoDivider.setVisibility(View.GONE);
                dynamicDivider.setVisibility(View.GONE);
                TextView title = this.titleText;
                if (title != null) {
                    title.setVisibility(View.GONE);
                }
            }
        } else {
            setupStarCardButtons(userId);
        }
        // Location is shown only on ordinary cards; star and multi-talent cards show the room
        // number in that place once bindUserInfo runs.
        locationText.setVisibility(!isStarCard && !isMultiTalentCard() ? View.VISIBLE : View.GONE);
        // The highlight theme is used only for the card of this room's star when the star is a
        // verified singer.
        applyTheme(isOwner && LiveRoomState.isSingerVerified());
        // The follow button starts as not followed until loadFollowState answers.
        updateFollowButton(false);
        hidePrivateChatIfNeeded();
        hideLoading();
        // Simple card mode also overrides the per-role setup. Private chat and its divider are
        // hidden, and the top divider becomes INVISIBLE, which keeps its space.
        if (LiveRoomState.isSimpleCardMode()) {
            dividerView.setVisibility(View.INVISIBLE);
            privateChatText.setVisibility(View.GONE);
            chatDivider.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        // Every collection entry is hidden here. showDefaultCard, which calls this method, then
        // decides which entries come back for the room type.
        CollectionEntryHolder digital = this.digitalCollectionView;
        if (digital != null) {
            digital.setVisibility(View.GONE);
        }
        CollectionEntryHolder medal = this.medalWallView;
        if (medal != null) {
            medal.setVisibility(View.GONE);
        }
        CollectionEntryHolder mount = this.mountView;
        if (mount != null) {
            mount.setVisibility(View.GONE);
        }
        CollectionEntryHolder gift = this.giftCollectionView;
        if (gift != null) {
            gift.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the enter-room button together with its divider.
     */
    private void setActionButtonsVisible(boolean visible) {
        enterRoomText.setVisibility(visible ? View.VISIBLE : View.GONE);
        enterRoomDivider.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Button set for star and multi-talent cards. For example, with the new star-card style off,
     * another user's star card in portrait shows homepage, enter room, follow and private chat but
     * no gift; with the style on, enter room disappears and gift appears.
     */
    private void setupStarCardButtons(long userId) {
        if (!isMultiTalentCard()) {
            homepageText.setVisibility(View.VISIBLE);
            homepageText.setText(hostActivity.getResources().getString(R.string.fk));
        } else {
            homepageText.setVisibility(View.GONE);
        }
        boolean isSelf = UserSession.getUserId() == userId;
        if (isSelf) {
            setActionButtonsVisible(false);
            privateChatText.setVisibility(View.GONE);
            followText.setVisibility(View.GONE);
        } else {
            if (isMultiTalentCard()) {
                setActionButtonsVisible(true);
            } else {
                setActionButtonsVisible(!AppConstants.isStarCardNewStyle());
            }
            privateChatText.setVisibility(View.VISIBLE);
            followText.setVisibility(View.VISIBLE);
        }
        // Overrides the visibility set just above: landscape hides private chat even on another
        // user's card.
        if (!LiveRoomState.isHorizontalScreen() && !isSelf) {
            privateChatText.setVisibility(View.VISIBLE);
        } else {
            privateChatText.setVisibility(View.GONE);
        }
        // Gift is shown only on another user's card that is multi-talent or uses the new star-card
        // style.
        if (!AppConstants.isStarCardNewStyle() && !isMultiTalentCard() || isSelf) {
            sendGiftText.setVisibility(View.GONE);
        } else {
            sendGiftText.setVisibility(View.VISIBLE);
        }
        atDivider.setVisibility(View.GONE);
        atText.setVisibility(View.GONE);
        privateChatDivider.setVisibility(View.GONE);
        shortVideoText.setVisibility(View.GONE);
        shortVideoDivider.setVisibility(View.GONE);
        dynamicText.setVisibility(View.GONE);
        dynamicDivider.setVisibility(View.GONE);
        sendGiftLargeText.setVisibility(View.GONE);
    }

    /**
     * With a positive borthType in the fanxing main app, the two diamond icons for that type
     * replace the verify tag. Otherwise the diamonds are hidden and showVerifyTag alone decides
     * the tag.
     */
    private void updateStarIcons(int borthType, boolean showVerifyTag) {
        if (borthType > 0 && AppTypeHelper.isFanxingMain()) {
            verifyTagView.setVisibility(View.GONE);
            diamondIconLeft.setVisibility(View.VISIBLE);
            diamondIconRight.setVisibility(View.VISIBLE);
            diamondIconLeft.setImageResource(StarDiamondResources.getLeftIcon(borthType));
            diamondIconRight.setImageResource(StarDiamondResources.getRightIcon(borthType));
        } else {
            diamondIconLeft.setVisibility(View.GONE);
            diamondIconRight.setVisibility(View.GONE);
            if (showVerifyTag) {
                verifyTagView.setVisibility(View.VISIBLE);
            } else {
                verifyTagView.setVisibility(View.GONE);
            }
        }
    }

    /** The card's header colours as the card opens: applyTheme's. */
    private void applyHeaderStyle(boolean highlight) {
        applyTheme(highlight);
    }

    /**
     * Colours every TextView directly inside infoContainer and switches the header between the
     * verified-singer look and the plain look. The highlight look uses a 14sp nickname and hides
     * the footer; the plain look uses an 18sp nickname and shows the footer.
     */
    protected void applyTheme(boolean highlight) {
        int color = getHostActivity().getResources().getColor(highlight ? R.color.gv : R.color.ei);
        for (int i = 0; i < infoContainer.getChildCount(); i++) {
            View childAt = infoContainer.getChildAt(i);
            // The follow button is skipped because updateFollowButton owns its colour.
            if (childAt.getId() != R.id.boi && childAt instanceof TextView) {
                ((TextView) childAt).setTextColor(color);
            }
        }
        if (highlight) {
            cardView.setBackgroundResource(R.drawable.yf);
            infoContainer.setBackgroundResource(R.drawable.yg);
            nickNameText.setTextColor(getHostActivity().getResources().getColor(R.color.al));
            verifyBadgeView.setVisibility(View.VISIBLE);
            verifyTagView.setVisibility(View.VISIBLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DisplayUtils.dp2px(getHostActivity(), 10.0F));
            drawable.setStroke(DisplayUtils.dp2px(getHostActivity(), 1.0F), -1714894648);
            footerView.setVisibility(View.GONE);
            themeDecorView.setVisibility(View.VISIBLE);
            nickNameText.setTextSize(1, 14.0F);
        } else {
            cardView.setBackgroundResource(R.drawable.kR);
            infoContainer.setBackgroundResource(R.color.ej);
            nickNameText.setTextColor(getHostActivity().getResources().getColor(R.color.ei));
            verifyBadgeView.setVisibility(View.GONE);
            verifyTagView.setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);
            themeDecorView.setVisibility(View.GONE);
            nickNameText.setTextSize(1, 18.0F);
        }
    }

    /**
     * Shows the singer's verify message. If introText already holds text it is simply shown again;
     * otherwise the singer's intro is formatted through setIntroText.
     */
    private void showVerifyIntro() {
        SingerInfoEntity singerInfo = LiveRoomState.getSingerInfo();
        if (singerInfo != null) {
            verifyMsgText.setText(singerInfo.getVerifyMsg());
        }
        TextView intro = this.introText;
        if (intro != null) {
            if (!TextUtils.isEmpty(intro.getText())) {
                this.introText.setVisibility(View.VISIBLE);
                return;
            }
            if (singerInfo != null) {
                setIntroText(singerInfo.intro, R.color.gE, R.color.gv, R.drawable.dZ);
            }
        }
    }

    /**
     * Fills the title and the intro from the Kugou live info. It does nothing when LiveRoomState
     * says to skip it or when no live info exists; the title appears only when it is not empty.
     */
    private void showLiveIntro() {
        if (LiveRoomState.shouldSkipLiveIntro()) {
            return;
        }
        KgLiveInfoEntity liveInfo = LiveRoomState.getKgLiveInfo();
        if (liveInfo == null) {
            return;
        }
        if (titleText != null && !TextUtils.isEmpty(liveInfo.title)) {
            titleText.setText(liveInfo.title);
            titleText.setVisibility(View.VISIBLE);
        }
        setIntroText(liveInfo.des, R.color.aZ, R.color.eh, R.drawable.od);
    }

    /**
     * Shows text as a shortened intro followed by a coloured "more" part and a small arrow image.
     * For example, when the shortened text is "abc", the result is "abc..." (6 chars), then the
     * 4-char more part (10), then three spaces (13), and the arrow covers index 11 to 12, the
     * middle space.
     */
    private void setIntroText(String text, int textColorRes, int moreColorRes, int arrowRes) {
        if (introText != null && !TextUtils.isEmpty(text)) {
            String shortText;
            try {
                // Every run of whitespace becomes one space before the text is cut by its GBK byte
                // length with a limit of 90.
                shortText = FxStringUtils.truncateByBytes(text.replaceAll("\\s+", " "), "GBK", 90, true);
            } catch (UnsupportedEncodingException e) {
                // If GBK is not available the result is empty and the method returns, leaving the
                // intro view as it was.
                e.printStackTrace();
                shortText = "";
            }
            if (TextUtils.isEmpty(shortText)) {
                return;
            }
            String displayText = shortText + "...";
            SpannableStringBuilder builder = new SpannableStringBuilder(displayText);
            // Two spaces plus two characters, so the colour span from 0 to 4 covers the whole
            // part.
            SpannableString moreText = new SpannableString("  更多");
            moreText.setSpan(new ForegroundColorSpan(getHostActivity().getResources().getColor(moreColorRes)), 0, 4, 17);
            builder.append(moreText);
            builder.append("   ");
            BitmapDrawable drawable = (BitmapDrawable) getHostActivity().getResources().getDrawable(arrowRes);
            drawable.setBounds(0, 0, DisplayUtils.dp2px(getHostActivity(), 5.0F),
                    DisplayUtils.dp2px(getHostActivity(), 9.0F));
            // The arrow image span covers one of the three trailing spaces, the second-to-last
            // character, so a space remains on each side of it.
            builder.setSpan(new CenterImageSpan(drawable), builder.length() - 2,
                    builder.length() - 1, 33);
            introText.setText(builder);
            introText.setTextColor(getHostActivity().getResources().getColor(textColorRes));
            introText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the follow label and colour, and stores 1 (followed) or 0 in the view's tag.
     * followClick reads that tag to choose between follow and unfollow.
     */
    private void updateFollowButton(boolean follow) {
        if (follow) {
            followText.setText("已关注");
            TextView view = followText;
            view.setTextColor(view.getResources().getColor(R.color.bu));
            followText.setTag(Integer.valueOf(1));
        } else {
            followText.setText("+关注");
            TextView view = followText;
            view.setTextColor(view.getResources()
                    .getColor(isStarRoomOwner && LiveRoomState.isSingerVerified()
                            ? R.color.al : R.color.eh));
            followText.setTag(Integer.valueOf(0));
        }
    }

    /**
     * Restores the default backgrounds and text colours at the start of every show, undoing the
     * highlight theme or any colours left by the previous card.
     */
    private void resetTextColors() {
        ViewGroup container = this.infoContainer;
        if (container != null) {
            container.setBackgroundResource(R.color.gv);
        }
        headerRowView.setBackgroundResource(R.color.eL);
        footerView.setBackgroundResource(R.color.eL);
        chatDivider.setBackgroundResource(R.color.eL);
        privateChatDivider.setBackgroundResource(R.color.eL);
        atDivider.setBackgroundResource(R.color.eL);
        giftDivider.setBackgroundResource(R.color.eL);
        nickNameText.setTextColor(normalTextColor);
        shortVideoCountText.setTextColor(normalTextColor);
        dynamicCountText.setTextColor(normalTextColor);
        fansCountText.setTextColor(normalTextColor);
        fansLabelText.setTextColor(getHostActivity().getResources().getColor(R.color.bz));
        homepageText.setTextColor(normalTextColor);
        privateChatText.setTextColor(normalTextColor);
        atText.setTextColor(normalTextColor);
        sendGiftText.setTextColor(normalTextColor);
    }

    /**
     * Updates the live badge only for the room star's card while it is showing. A show event loads
     * the event's image URL into the badge; a hide event hides it.
     */
    public void onEventMainThread(AvatarFrameEvent event) {
        if (event == null) {
            return;
        }
        UserInfoCardEntity info = this.userCardInfo;
        if (info == null) {
            return;
        }
        if (info.userId == LiveRoomState.getStarUserId() && isShowing()) {
            if (event.show) {
                liveBadgeView.setVisibility(View.VISIBLE);
                FaImageLoader.with(hostActivity).load(event.url).into(liveBadgeView);
            } else {
                liveBadgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the new follow status whenever the event concerns the card's user, but refreshes the
     * button only while the card is showing.
     */
    public void onEventMainThread(FollowChangeEvent event) {
        if (event == null) {
            return;
        }
        UserInfoCardEntity info = this.userCardInfo;
        if (info == null) {
            return;
        }
        if (info.userId == event.userId) {
            this.userCardInfo.follow = event.followStatus;
            if (isShowing()) {
                updateFollowButton(this.userCardInfo.follow == 1);
            }
        }
    }

    /**
     * On user-state event type 257 while showing, the follow state is reloaded with autoFollow
     * set, which can end in an automatic follow through refreshFollowButton.
     */
    @Override
    public void onEventMainThread(UserStateEvent event) {
        super.onEventMainThread(event);
        if (userCardInfo == null) {
            return;
        }
        if (isShowing() && event.type == 257) {
            loadFollowState(true);
        }
    }

    private boolean isMultiLiveEnabledFlag() {
        return LiveRoomState.isMultiLiveEnabled();
    }

    private boolean isSpecialRoomType() {
        return LiveRoomState.isSpecialRoom();
    }

    /**
     * True when the room is not empty, its normal-room star userId is non-zero, and that id equals
     * the card's userId. With an empty room, or before userCardInfo exists, it is false.
     */
    private boolean isCurrentRoomOwner() {
        long starUserId;
        if (!LiveRoomState.isEmptyRoom()) {
            starUserId = LiveRoomState.getRoomInfo().normalRoomInfo.userId;
        } else {
            starUserId = 0L;
        }
        if (starUserId != 0L) {
            UserInfoCardEntity info = this.userCardInfo;
            if (info != null && starUserId == info.userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Party rooms and landscape screens each use their own delegate, created on first need and
     * reused afterwards; portrait rooms use this card. onDestroy also destroys those delegates.
     */
    public void showCardForViewer(MobileViewerEntity entity, int mode, int source) {
        if (LiveRoomState.isPartyRoom()) {
            if (partyRoomDelegate == null) {
                partyRoomDelegate = new PartyRoomDelegate(activity, mediaContext);
            }
            partyRoomDelegate.showCard(entity, mode, source);
            return;
        }
        if (LiveRoomState.isHorizontalScreen()) {
            if (pcDelegate == null) {
                pcDelegate = new LandscapeBottomBar(activity, mediaContext);
            }
            pcDelegate.showDefaultCard(entity, mode, source);
        } else {
            showDefaultCard(entity, mode, source);
        }
    }

    private boolean isMultiTalentCard() {
        return userCardMode == 2;
    }

    /**
     * Opens the card for entity. The mode fields and currentRoomId are set first, the view and
     * dialog are built on first use, and userCardInfo is refilled. isStarRoomOwner is computed
     * after userId is stored, because isCurrentRoomOwner reads it. The user-info and follow
     * requests start before the dialog is shown.
     */
    public void showDefaultCard(MobileViewerEntity entity, int mode, int source) {
        FxLog.debug("gift_appreciate", "PcUserInfoDelegate: show: ");
        currentKugouId = entity.kugouId;
        isStarCard = mode == 1;
        this.userCardMode = mode;
        currentRoomId = LiveRoomState.getRoomId();
        // Passes the entity's isHideOtherDialogs flag to hideOtherDialogs.
        hideOtherDialogs(entity.isHideOtherDialogs);
        if (rootView == null) {
            initView();
            createDialog();
        }
        pkRankContainer.setVisibility(View.GONE);
        UserInfoCardEntity info = this.userCardInfo;
        if (info == null) {
            this.userCardInfo = new UserInfoCardEntity();
        } else {
            // Reuses the existing model after clear(), so callbacks still holding this object see
            // the new user's ids.
            info.clear();
        }
        viewerEntity = entity;
        this.userCardInfo.userId = entity.userId;
        this.userCardInfo.nickName = entity.nickName;
        this.userCardInfo.logoUrl = entity.userLogo;
        isStarRoomOwner = isCurrentRoomOwner();
        showUserCard(entity.userId, isStarRoomOwner);
        followHintShown = false;
        followStateLoaded = false;
        StatisticsReporter.onEvent(hostActivity, "fx3_liveroom_usercard_show");
        // Simple card mode shows no collections. Otherwise the gift entry is shown only when gift
        // collection is enabled outside Kugou live rooms, and the mount and medal entries are
        // reset.
        if (LiveRoomState.isSimpleCardMode()) {
            collectionContainer.setVisibility(View.GONE);
        } else if (AppConstants.isGiftCollectionEnabled() && !LiveRoomState.isKugouLiveRoom()) {
            collectionContainer.setVisibility(View.VISIBLE);
            giftCollectionView.setVisibility(View.VISIBLE);
            giftCollectionView.reset();
            mountView.reset();
            resetMedalWall();
        } else {
            collectionContainer.setVisibility(View.VISIBLE);
            mountView.reset();
            resetMedalWall();
            giftCollectionView.setVisibility(View.GONE);
        }
        // Runs before loadFollowState because it writes the card's kugouId, which the follow-state
        // reply uses in its statistic.
        loadUserDetails(currentKugouId);
        dofenText.setVisibility(View.GONE);
        cardCountLayout.setVisibility(View.GONE);
        loadFollowState(false);
        if (isStarCard) {
            this.sourceFrom = source;
            StatisticsReporter.onEvent(hostActivity, "fx_starcard_page_show",
                    String.valueOf(entity.kugouId), String.valueOf(this.sourceFrom));
        }
        dialog.show();
    }

    /**
     * Starts the collection, VIP and frame requests for the current card; simple card mode loads
     * none of them. With gift collection enabled outside Kugou live rooms, loadAllData adds the
     * gift request.
     */
    private void loadUserData() {
        if (LiveRoomState.isSimpleCardMode()) {
            return;
        }
        if (AppConstants.isGiftCollectionEnabled() && !LiveRoomState.isKugouLiveRoom()) {
            loadAllData();
        } else {
            if (userCardInfo == null) {
                return;
            }
            loadMedalData();
            loadMountData(userCardInfo.kugouId);
            loadDigitalCollection(userCardInfo.kugouId);
        }
        // Clears any half-collected VIP or frame reply from an earlier card before the new pair of
        // requests starts.
        CardMessageHandler handler = this.messageHandler;
        if (handler != null) {
            handler.resetState();
        }
        // Must run after the collection loads above, which set requestUserId; these two requests
        // only compare against it.
        loadWeekVipInfo();
        loadStarVipFrame();
    }

    public int getLayoutResId() {
        return R.layout.kn;
    }

    /**
     * Builds the dialog that hosts the card view. showDefaultCard calls it once after each
     * inflation.
     */
    public void createDialog() {
        dialog = newDialog(-1, -2, true, true);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Hides the spinner, sets requestUserId to -1 so all pending collection, VIP and frame replies
     * are ignored, resets the card mode and clears the avatar frame views.
     */
    @Override
    protected void onHide() {
        super.onHide();
        hideLoading();
        FxLog.debug("gift_appreciate", "PcUserInfoDelegate: onHide: ");
        requestUserId = -1L;
        userCardMode = 0;
        resetAvatarFrame();
    }

    /**
     * Opens the card user's homepage on the given tab. Without card data nothing happens; a
     * non-positive userId shows a toast instead.
     */
    private void openProfileTab(int tab, boolean autoPlay) {
        UserInfoCardEntity info = this.userCardInfo;
        if (info == null) {
            return;
        }
        if (!isInvalidUserId(info.userId)) {
            FxNavigator.openUserHomepage(hostActivity, this.userCardInfo.userId, tab, false, autoPlay);
        }
    }

    /**
     * Shows the invalid-id toast as a side effect whenever it returns true.
     */
    private boolean isInvalidUserId(long userId) {
        if (userId <= 0L) {
            FxToast.showText(hostActivity, "非法用户ID", 0);
            return true;
        }
        return false;
    }

    /**
     * Binds the user-info reply into the views and then starts the follow-up requests. It runs
     * from the user-info success after every field of userCardInfo has been filled. Virtual
     * accounts hide the info area and skip every further request.
     */
    private void bindUserInfo() {
        if (userCardInfo != null) {
            boolean highlight;
            if (isStarRoomOwner && LiveRoomState.isSingerVerified()) {
                highlight = true;
            } else {
                highlight = false;
            }
            // A positive borthType on a non-virtual account sets the avatar border to that type's
            // colour; otherwise the border uses the theme colour.
            int borthType = userCardInfo.getBorthType();
            if (!userCardInfo.isVirtualAccount()) {
                updateStarIcons(borthType, highlight);
            }
            int color = getHostActivity().getResources()
                    .getColor(highlight && !userCardInfo.isVirtualAccount() ? R.color.al : R.color.gv);
            int borderColor = borthType > 0 && !userCardInfo.isVirtualAccount()
                    ? StarDiamondResources.getBorderColor(getContext(), borthType) : color;
            // The avatar loads the 200x200 variant of logoUrl as a circle with a 2dp border,
            // keeping the placeholder until the image arrives.
            FaImageLoader.with(getHostActivity())
                    .load(ImageUrlHelper.getSizedUrl(userCardInfo.logoUrl, "200x200")).circle()
                    .placeholder(R.drawable.dd)
                    .border(DisplayUtils.dp2px(getHostActivity(), 2.0F), borderColor).into(avatarView);
            nickNameText.setText(FxStringUtils.truncate(userCardInfo.nickName, 16, true));
            // In Kucy rooms the rich-level icon comes from a separate level request, and it is
            // replaced only if the delegate is still attached and a skin drawable exists. Other
            // rooms use the rich level from the user-info reply.
            if (LiveRoomState.isKucyRoom()) {
                if (userCardInfo.getKugouId() > 0L) {
                    KucyLevelProtocol.requestMyLevel(userCardInfo.getKugouId(), new ObjectCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleSuccess((KucyMyLevelInfoEntity) result);
                        }

                        public void handleSuccess(KucyMyLevelInfoEntity entity) {
                            if (!UserCardDelegate.this.isDetached() && entity != null) {
                                Drawable drawable = SkinLoader.from(UserCardDelegate.this.getContext())
                                        .getDrawable(KucyLevelIcons.getRichLevelIconName(entity.arliveRichLevel));
                                if (drawable != null) {
                                    UserCardDelegate.this.richLevelIcon.setImageDrawable(drawable);
                                }
                            }
                        }

                        @Override
                        public void onFail(Integer code, String message) {}

                        @Override
                        public void onNetworkError() {}
                    });
                }
            } else {
                LevelIconUtils.setRichLevelIcon(hostActivity, userCardInfo.richLevel, richLevelIcon);
            }
            LevelIconUtils.setStarLevelIcon(hostActivity, userCardInfo.starLevel, starLevelIcon);
            // The boss-group tag is shown only for this app type, on non-virtual accounts with a
            // group id above 0 while the team feature is enabled; showing it also sends a
            // statistic.
            if (AdapterBase.isAppTypeZero()) {
                if (!userCardInfo.isVirtualAccount() && userCardInfo.getBossGroup() != null
                        && userCardInfo.getBossGroup().groupId > 0L
                        && !BossTeamManager.isTeamFeatureDisabled()) {
                    BossTeamSpanFactory.setGroupTag(bossGroupText, hostActivity, userCardInfo.getBossGroup().groupName,
                            userCardInfo.getBossGroup().isTeamFrozen());
                    Map<String, String> map = new HashMap<>();
                    map.put("p1", String.valueOf(userCardInfo.getBossGroup().groupId));
                    map.put("aid", String.valueOf(LiveRoomState.getStarUserId()));
                    map.put("rid", String.valueOf(LiveRoomState.getRoomId()));
                    StatisticsReporter.onEvent(hostActivity,
                            FAStatisticsKey.fx_room_bossicon_personalcard_bossgroup_show.getKey(), map);
                    bossGroupText.setVisibility(View.VISIBLE);
                } else {
                    bossGroupText.setVisibility(View.GONE);
                }
            }
            // Virtual accounts never show the star-diamond badge; everyone else gets it bound with
            // their star-VIP type, level and king name.
            if (userCardInfo.isVirtualAccount()) {
                starDiamondKingView.setVisibility(View.GONE);
            } else {
                starDiamondKingView.setVisibility(View.VISIBLE);
                starDiamondKingView.bindStarVip(userCardInfo.starvipType, userCardInfo.starvipLevel, false,
                        userCardInfo.kingName);
            }
            if (userCardInfo.isWeiboBigV == 1 && !userCardInfo.isVirtualAccount()) {
                weiboVerifyIcon.setVisibility(View.VISIBLE);
            }
            // sex 2 selects the alternative @ label; any other value uses the default one.
            if (userCardInfo.sex == 2) {
                atText.setText("@她");
            } else {
                atText.setText("@他");
            }
            // An empty location falls back to a fixed resource text. Virtual accounts drop the
            // location icon and hide the view.
            if (!userCardInfo.isVirtualAccount()) {
                if (!TextUtils.isEmpty(userCardInfo.location)) {
                    locationText.setText(userCardInfo.location);
                } else {
                    locationText.setText(R.string.fm);
                }
            } else {
                locationText.setCompoundDrawables(null, null, null, null);
                locationText.setVisibility(View.GONE);
            }
            // Lets a subclass restyle for virtual accounts; this class does nothing in the hook.
            applyVirtualAccountStyle(userCardInfo.isVirtualAccount());
            if (userCardInfo.isVirtualAccount()) {
                infoContainer.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
                virtualAccountView.setVisibility(View.VISIBLE);
            } else {
                infoContainer.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
                virtualAccountView.setVisibility(View.GONE);
            }
            // Live badge, fans label and doufen area belong only to the room star's card.
            if (!isCurrentRoomOwner()) {
                liveBadgeView.setVisibility(View.GONE);
                fansLabelText.setText("");
                doufenArea.setVisibility(View.GONE);
            }
            // Ordinary cards show location; star and multi-talent cards show the room number
            // instead and load the guard count with the reply's fans count.
            if (!isStarCard && !isMultiTalentCard()) {
                roomNumberText.setText("");
                roomNumberText.setVisibility(View.GONE);
                guardCountText.setVisibility(View.GONE);
                locationText.setVisibility(View.VISIBLE);
            } else {
                roomNumberText.setText("\u623f\u95f4\u53f7\uff1a" + userCardInfo.roomId);
                roomNumberText.setVisibility(View.VISIBLE);
                locationText.setVisibility(View.GONE);
                loadGuardCount(userCardInfo.getKugouId(), userCardInfo.getFansCount());
            }
            updateMoreButton();
            // Virtual accounts also lose private chat and collections. Every other card starts the
            // collection, boss-team, cross-room and worship requests.
            if (userCardInfo.isVirtualAccount()) {
                privateChatText.setVisibility(View.GONE);
                chatDivider.setVisibility(View.GONE);
                collectionContainer.setVisibility(View.GONE);
            } else {
                loadUserData();
                resetDynamicViews();
                loadBossTeamInfo();
                checkCanCross();
                loadWorshipGate();
            }
        }
    }

    /**
     * Requests the star-VIP frame for the card's kugou id. Success sends message what 2 with the
     * entity to CardMessageHandler; failure or network error sends what 4, so the handler still
     * learns that the frame side has finished.
     */
    private void loadStarVipFrame() {
        UserInfoCardEntity info = this.userCardInfo;
        if (info == null) {
            return;
        }
        long kugouId = info.kugouId;
        FxHttp.newRequest()
                .url("https://live-api.example/platform/template/starvip/privilege/getFrameInfo")
                .configKey(new FxConfigKey("api.fx.platform_template.starvip_privilege_get_frame_info", ""))
                .param("appId", String.valueOf(AppInfo.appId))
                .param("kugouId", String.valueOf(kugouId)).withCommonParams().tag(getHostActivity().getClass())
                .execute(new EntityCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleSuccess((StarVipFrameInfoEntity) result);
            }

            public void handleSuccess(StarVipFrameInfoEntity entity) {
                // A success or a failure (what 4) counts only while requestUserId still equals the
                // id requested. A stale response posts nothing.
                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.requestUserId == kugouId
                        && UserCardDelegate.this.messageHandler != null) {
                    Message message = Message.obtain();
                    message.obj = entity;
                    message.what = 2;
                    UserCardDelegate.this.messageHandler.sendMessage(message);
                }
            }

            @Override
            public void onFail(Integer code, String message) {
                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.requestUserId == kugouId
                        && UserCardDelegate.this.messageHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    UserCardDelegate.this.messageHandler.sendMessage(msg);
                }
            }

            @Override
            public void onNetworkError() {
                onFail(Integer.valueOf(0), "");
            }
        });
    }

    /**
     * Requests the week-VIP summary for the card's kugou id. Success sends what 1 with the info;
     * failure or network error sends what 3.
     */
    private void loadWeekVipInfo() {
        UserInfoCardEntity info = this.userCardInfo;
        if (info == null) {
            return;
        }
        long kugouId = info.kugouId;
        FxHttp.newRequestBuilder().withCommonParams()
                .configKey(new FxConfigKey("api.fx.platform_vip.week_vip_info_simple"))
                .url("https://live-api.example/platform_vip/weekvip/vipInfoSimple")
                .param("kugouId", Long.valueOf(this.userCardInfo.kugouId)).execute(new EntityCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleSuccess((SimpleVipInfo) result);
            }

            public void handleSuccess(SimpleVipInfo vipInfo) {
                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.requestUserId == kugouId
                        && UserCardDelegate.this.messageHandler != null) {
                    Message message = Message.obtain();
                    message.obj = vipInfo;
                    message.what = 1;
                    UserCardDelegate.this.messageHandler.sendMessage(message);
                }
            }

            @Override
            public void onFail(Integer code, String message) {
                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.requestUserId == kugouId
                        && UserCardDelegate.this.messageHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    UserCardDelegate.this.messageHandler.sendMessage(msg);
                }
            }

            @Override
            public void onNetworkError() {
                onFail(Integer.valueOf(0), "");
            }
        });
    }

    /**
     * Shows the VIP level icon for any level above 0. With labelOnly set it stops there; otherwise
     * levels 3 to 5 also load skin backgrounds into topBgView and avatarBgView. For example, level
     * 4 gets the icon and the vip4 backgrounds, level 6 only the icon, and level 0 changes
     * nothing.
     */
    public static void bindVipLabel(Context context, SimpleVipInfo vipInfo, ImageView avatarBgView, ImageView levelView,
            View topBgView, boolean labelOnly) {
        if (vipInfo.level > 0) {
            levelView.setVisibility(View.VISIBLE);
            levelView.setImageResource(LevelIconUtils.getVipLevelIconRes(context, vipInfo.level));
            if (labelOnly) {
                return;
            }
            if (vipInfo.level >= 3 && vipInfo.level <= 5) {
                topBgView.setVisibility(View.VISIBLE);
                avatarBgView.setVisibility(View.VISIBLE);
                if (vipInfo.level == 3) {
                    SkinResourceLoader.loadBackground(context, "fa_user_vip3_top_bg", topBgView);
                    SkinResourceLoader.loadBackground(context, "fa_user_vip3_avatar_bg", avatarBgView);
                } else if (vipInfo.level == 4) {
                    SkinResourceLoader.loadBackground(context, "fa_user_vip4_top_bg", topBgView);
                    SkinResourceLoader.loadBackground(context, "fa_user_vip4_avatar_bg", avatarBgView);
                } else if (vipInfo.level == 5) {
                    SkinResourceLoader.loadBackground(context, "fa_user_vip5_top_bg", topBgView);
                    SkinResourceLoader.loadBackground(context, "fa_user_vip5_avatar_bg", avatarBgView);
                }
            }
        }
    }

    /**
     * Fetches the guard count for star and multi-talent cards and writes it, with fansCount, into
     * guardCountText. Only one request runs at a time, and a non-positive kugouId is logged and
     * skipped.
     */
    private void loadGuardCount(long kugouId, int fansCount) {
        if (guardRequesting) {
            return;
        }
        if (kugouId <= 0L) {
            FxLog.print("参数非法");
            return;
        }
        guardRequesting = true;
        new LittleGuardCountProtocol(hostActivity).request(kugouId, new EntityCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleSuccess((LittleGuardCountEntity) result);
            }

            @Override
            public void onFail(Integer code, String message) {
                if (UserCardDelegate.this.isDetached()) {
                    return;
                }
                UserCardDelegate.this.guardRequesting = false;
            }

            @Override
            public void onNetworkError() {
                if (UserCardDelegate.this.isDetached()) {
                    return;
                }
                UserCardDelegate.this.guardRequesting = false;
            }

            public void handleSuccess(LittleGuardCountEntity entity) {
                if (UserCardDelegate.this.isDetached()) {
                    return;
                }
                UserCardDelegate.this.guardRequesting = false;
                if (entity == null) {
                    onFail(Integer.valueOf(-1), "");
                    return;
                }
                // Drops the result if the live room has changed since the card opened.
                long roomId = MobileLiveRoomInfo.getCurrentRoomId();
                if (UserCardDelegate.this.currentRoomId != roomId) {
                    FxLog.print("房间已切换");
                    return;
                }
                // Formats the resource string with the fans count first and the guard count
                // second.
                UserCardDelegate.this.guardCountText.setText(String.format(UserCardDelegate.this.getContext().getString(R.string.dL),
                        Integer.valueOf(fansCount), Integer.valueOf(entity.count)));
                UserCardDelegate.this.guardCountText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the more button on the viewer's own card; otherwise shows it and sends a show
     * statistic.
     */
    private void updateMoreButton() {
        UserInfoCardEntity info = this.userCardInfo;
        if (info != null && info.userId == UserSession.getUserId()) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
            BiReporter.onEvent(FAStatisticsKey.fx_room_personal_card_more_show.getKey(),
                    LiveRoomState.getRoomId(), LiveRoomState.getStarKugouId());
        }
    }

    /**
     * Refreshes the viewer's own boss-team info when the card belongs to someone else and the team
     * feature is on. Every outcome ends in refreshBossTeamState.
     */
    private void loadBossTeamInfo() {
        long selfUserId = UserSession.getUserId();
        UserInfoCardEntity info = this.userCardInfo;
        if (info != null && info.userId != selfUserId) {
            if (BossTeamManager.isTeamFeatureDisabled()) {
                return;
            }
            BossTeamApi.requestMyTeamInfo(new EntityCallback() {
                @Override
                public void onSuccess(BaseEntity result) {
                    handleSuccess((BossTeamInfoEntity) result);
                }

                public void handleSuccess(BossTeamInfoEntity entity) {
                    BossTeamManager.saveTeamInfo(entity);
                    UserCardDelegate.this.refreshBossTeamState();
                }

                @Override
                public void onNetworkError() {
                    UserCardDelegate.this.refreshBossTeamState();
                }

                @Override
                public void onFail(Integer code, String message) {
                    UserCardDelegate.this.refreshBossTeamState();
                }
            });
        }
    }

    /**
     * Short menu for star and multi-talent cards. It is built once and reused. Every row needs a
     * logged-in viewer, and any row, including bvC, closes the menu after its action.
     */
    private void showMoreMenu(View anchor) {
        if (moreDialog == null) {
            View menuView = LayoutInflater.from(getContext()).inflate(R.layout.uu, null);
            moreDialog = DialogUtils.createBottomDialog(getHostActivity(), menuView, -1, -2, 80, false, false,
                    R.style.D);
            View.OnClickListener menuListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickHelper.isQuickClickAllowed()) {
                        return;
                    }
                    if (!UserSession.isLoggedIn()) {
                        FxNavigator.openLogin((Context) getHostActivity());
                        return;
                    }
                    // Report uses viewerEntity's userId and does nothing for a non-positive id.
                    if (view.getId() == R.id.bvA) {
                        if (viewerEntity.userId <= 0L) {
                            return;
                        }
                        FxNavigator.openReportPage(getContext(), viewerEntity.userId, 1);
                    } else if (view.getId() == R.id.bvB) {
                        showBlacklistConfirm();
                    }
                    moreDialog.dismiss();
                }
            };
            menuView.findViewById(R.id.bvA).setOnClickListener(menuListener);
            menuView.findViewById(R.id.bvB).setOnClickListener(menuListener);
            menuView.findViewById(R.id.bvC).setOnClickListener(menuListener);
        }
        moreDialog.show();
    }

    /**
     * Asks for confirmation; only the OK button goes on to addToBlacklistConfirmed.
     */
    private void showBlacklistConfirm() {
        AlertDialogHelper.showDialog(getContext(), "拉黑",
                BlacklistTips.Companion.getConfirmMessage(), "确定", "取消",
                new DialogUtils.OnDialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                UserCardDelegate.this.addToBlacklistConfirmed();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Blacklists viewerEntity's kugou id. A non-positive id does nothing, and the viewer's own id
     * only shows a refusal toast.
     */
    private void addToBlacklistConfirmed() {
        if (viewerEntity.kugouId <= 0L) {
            return;
        }
        if (viewerEntity.kugouId == UserSession.getKugouId()) {
            FxToast.showText(getContext(), "不可以拉黑自己", 1);
            return;
        }
        BlacklistApi.addToBlacklist(viewerEntity.kugouId, new BlacklistApi.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                if (UserCardDelegate.this.isDetached()) {
                    return;
                }
                String message = TextUtils.isEmpty(UserCardDelegate.this.viewerEntity.nickName) ? "拉黑成功"
                        : String.format("已将%s拉黑", UserCardDelegate.this.viewerEntity.nickName);
                FxToast.showText(UserCardDelegate.this.getContext(), message, 1);
            }

            @Override
            public void onNetworkError() {
                onFail(Integer.valueOf(100000), "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFail(Integer code, String message) {
                if (UserCardDelegate.this.isDetached()) {
                    return;
                }
                // Code 31704 selects the already-blacklisted text; 10403 or 20001 the busy text;
                // any other code the generic failure text. A network error arrives as code 100000
                // and so gets the generic text.
                String tip = code.intValue() == 31704 ? "你已经拉黑了Ta"
                        : code.intValue() != 10403 && code.intValue() != 20001
                        ? "加入黑名单失败" : "网络繁忙, 请重试";
                FxToast.showText(UserCardDelegate.this.getContext(), tip, 1);
            }
        });
    }

    /**
     * Opens the worship page as a bottom web dialog for the card's user. The URL comes from remote
     * config or a default H5 path, and the card closes afterwards through onWorshipOpened.
     */
    private void openWorshipPage() {
        String configUrl = FxConfigManager.getInstance().getString(FxConfigKeys.worshipUrl);
        String url = TextUtils.isEmpty(configUrl)
                ? AppConfig.getH5Host() + "/cterm/ssr/ether_viewer/m/views/index.html?id=ZXQwMDAwMDU1" : configUrl;
        WebDialogParams defaultParams = WebDialogParams.getDefaultParams(hostActivity,
                LiveRoomState.isHorizontalScreen());
        defaultParams.gravity = 80;
        // The dialog takes 65% of the screen height, for example 1300px on a 2000px screen.
        defaultParams.height = (int) (DisplayUtils.getScreenHeight(getContext()) * 0.65F);
        defaultParams.display = 1;
        defaultParams.overlay = 0.3F;
        // targetKugouId is appended with "&", so the base URL is expected to carry a query
        // already.
        FxEventBus.getDefault()
                .post(new GetCommonWebUrlEvent(url + "&targetKugouId=" + userCardInfo.getKugouId(), defaultParams));
        BiReporter.onEvent(FAStatisticsKey.fx_worship_entrance_click.getKey(),
                userCardInfo.getKugouId() == UserSession.getKugouId() ? "1" : "2",
                LiveRoomState.getRoomId(), LiveRoomState.getStarKugouId());
        onWorshipOpened();
    }

    /** The worship page opens over the room as a half-screen web page: the card closes under it. */
    private void onWorshipOpened() {
        onDismissed();
    }

    /**
     * Builds the full options dialog. Each row uses cardClickListener, and rows that do not apply
     * are hidden while their height comes off the dialog.
     */
    private void showMoreDialog() {
        View view = LayoutInflater.from(getContext()).inflate(getMoreDialogLayoutId(), null);
        moreOptionsDialog = new Dialog(getContext(), R.style.t);
        View inviteView = view.findViewById(R.id.bmQ);
        View inviteDivider = view.findViewById(R.id.bmR);
        inviteView.setOnClickListener(cardClickListener);
        View passThroughView = view.findViewById(R.id.boT);
        View passThroughDivider = view.findViewById(R.id.boU);
        passThroughView.setOnClickListener(cardClickListener);
        View kickView = view.findViewById(R.id.boP);
        View kickDivider = view.findViewById(R.id.boQ);
        kickView.setOnClickListener(cardClickListener);
        View banView = view.findViewById(R.id.boL);
        View banDivider = view.findViewById(R.id.boO);
        banView.setOnClickListener(cardClickListener);
        View kickOutView = view.findViewById(R.id.boW);
        View kickOutDivider = view.findViewById(R.id.boX);
        kickOutView.setOnClickListener(cardClickListener);
        view.findViewById(R.id.boV).setOnClickListener(cardClickListener);
        view.findViewById(R.id.bow).setOnClickListener(cardClickListener);
        moreOptionsDialog.setContentView(view);
        // The height starts at 356dp and each hidden row removes 51dp. For example, with
        // pass-through, invite and the three admin rows hidden, it becomes 356 - 51 - 51 - 153 =
        // 101dp.
        int dialogHeight = DisplayUtils.dp2px(getContext(), 356.0F);
        // Pass-through appears only when the cross-room check allowed it, outside channel and
        // Kugou live rooms, and for non-virtual accounts.
        if (canCrossRoom && !LiveRoomState.isChannelRoom()
                && !LiveRoomState.isKugouLiveRoom() && !userCardInfo.isVirtualAccount()) {
            BiReporter.onEvent(FAStatisticsKey.fx_room_personal_card_more_passthrough_show.getKey(),
                    LiveRoomState.getRoomId(), LiveRoomState.getStarKugouId());
        } else {
            passThroughView.setVisibility(View.GONE);
            passThroughDivider.setVisibility(View.GONE);
            dialogHeight -= DisplayUtils.dp2px(getContext(), 51.0F);
        }
        // Invite appears only for a team leader or manager, with the team feature on, and for
        // non-virtual accounts.
        if (!BossTeamManager.isTeamLeader() && !BossTeamManager.isTeamManager()
                || BossTeamManager.isTeamFeatureDisabled() || userCardInfo.isVirtualAccount()) {
            inviteView.setVisibility(View.GONE);
            inviteDivider.setVisibility(View.GONE);
            dialogHeight -= DisplayUtils.dp2px(getContext(), 51.0F);
        }
        // Kucy rooms allow management when kicking is enabled and the viewer's team level is at
        // least 1.
        boolean kucyManageAllowed = LiveRoomState.isKucyRoom()
                && AppConstants.isKucyKickEnabled()
                && KucyTeamHelper.getTeamLevel() >= 1;
        boolean richLevelAllowed = UserSession.getRichLevel() >= 29;
        // The kick, ban and kick-out rows are hidden when none of multi-live, special room, super
        // room, rich level 29 or above, or Kucy management applies, and also whenever the card's
        // user is the room's star.
        if (!isMultiLiveEnabledFlag() && !isSpecialRoomType() && !LiveRoomState.isSuperRoom()
                && !richLevelAllowed && !kucyManageAllowed || isCurrentRoomOwner()) {
            kickView.setVisibility(View.GONE);
            kickDivider.setVisibility(View.GONE);
            banView.setVisibility(View.GONE);
            banDivider.setVisibility(View.GONE);
            kickOutView.setVisibility(View.GONE);
            kickOutDivider.setVisibility(View.GONE);
            dialogHeight -= DisplayUtils.dp2px(getContext(), 153.0F);
        }
        Window window = moreOptionsDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = dialogHeight;
        // In landscape the dialog width is taken from the screen height value; in portrait it uses
        // the -1 layout width.
        if (LiveRoomState.isHorizontalScreen()) {
            attributes.width = DisplayUtils.getScreenHeight(getContext());
        } else {
            attributes.width = -1;
        }
        attributes.gravity = 80;
        window.setAttributes(attributes);
        moreOptionsDialog.setCanceledOnTouchOutside(true);
        moreOptionsDialog.show();
    }

    /** The card's style while it shows a star's wish (the landscape card changes its background). */
    protected void setStarWishStyle(boolean isStarWish) {
    }

    /** The viewer's own KTV mode began or ended (the landscape card closes when it ends). */
    public void onKtvModeChanged(boolean isMyKtv) {
    }

    protected int getMoreDialogLayoutId() {
        return R.layout.aZ;
    }

    /**
     * Asks the server whether the viewer may move the card's user to another room, sending both
     * kugou ids and rich levels plus the room star's kugou id. canCrossRoom is reset first, so the
     * row stays hidden until the answer comes; logged-out viewers return before that reset.
     */
    private void checkCanCross() {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        canCrossRoom = false;
        long toId = userCardInfo.getKugouId();
        FxHttp.newRequest().url("https://live-api.example/ban/operate/canCross").withCommonParams()
                .configKey(FxConfigKeys.canCrossApi)
                .param("fromId", Long.valueOf(UserSession.getKugouId()))
                .param("fromRichLevel", Integer.valueOf(UserSession.getRichLevel()))
                .param("toId", Long.valueOf(userCardInfo.getKugouId()))
                .param("toRichLevel", Integer.valueOf(userCardInfo.getRichLevel()))
                .param("starKugouId", Long.valueOf(LiveRoomState.getStarKugouId())).withCommonParams()
                .execute(new NetCallback<String>() {
            @Override
            public void onSuccess(NetResponse<String> response) {
                if (response != null && !TextUtils.isEmpty(response.body)) {
                    try {
                        JSONObject data = new JSONObject(response.body).optJSONObject("data");
                        // The answer is applied only while the card still shows the same kugou id.
                        if (data != null && UserCardDelegate.this.userCardInfo.getKugouId() == toId) {
                            UserCardDelegate.this.canCrossRoom = data.optBoolean("canCross");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(NetResponse<String> response) {}
        });
    }

    /**
     * Asks whether to show the worship entry for the card's user. Zero kugou ids and record mode
     * skip the request.
     */
    private void loadWorshipGate() {
        if (userCardInfo.kugouId != 0L && !MobileLiveRoomInfo.isRecordMode()) {
            FxHttp.newRequest()
                    .url("https://live-api.example/NServices/worship/WorshipService/getWorshipGate")
                    .configKey(FxConfigKeys.worshipGateApi).withCommonParams()
                    .param("args", "[" + userCardInfo.kugouId + "]")
                    .header(new BasicHeader("kgid", String.valueOf(UserSession.getKugouId())))
                    .header(new BasicHeader("appId", String.valueOf(AppInfo.appId)))
                    .header(new BasicHeader("token", UserSession.getToken()))
                    .execute(new NetCallback<String>() {
                @Override
                public void onSuccess(NetResponse<String> response) {
                    if (response != null && !TextUtils.isEmpty(response.body)) {
                        try {
                            JSONObject data = new JSONObject(response.body).optJSONObject("data");
                            if (data != null) {
                                int isShow = data.optInt("isShow");
                                int monthCount = data.optInt("monthCount");
                                // The entry appears only on ordinary cards outside channel and
                                // Kugou live rooms, and only when isShow is 1.
                                if (UserCardDelegate.this.worshipText != null && !LiveRoomState.isChannelRoom()
                                        && !LiveRoomState.isKugouLiveRoom()
                                        && !UserCardDelegate.this.isStarCard && !UserCardDelegate.this.isMultiTalentCard()) {
                                    UserCardDelegate.this.worshipText.setVisibility(isShow == 1 ? View.VISIBLE : View.GONE);
                                    // The viewer's own card shows monthCount in its text; any
                                    // other card shows a fixed text.
                                    if (UserCardDelegate.this.userCardInfo.getKugouId() == UserSession.getKugouId()) {
                                        UserCardDelegate.this.worshipText.setText("被膜拜" + monthCount + "次");
                                    } else {
                                        UserCardDelegate.this.worshipText.setText("膜拜领神赐礼包");
                                    }
                                    if (isShow == 1) {
                                        BiReporter.onEvent(FAStatisticsKey.fx_worship_entrance_show.getKey(),
                                                UserCardDelegate.this.userCardInfo.getKugouId() == UserSession.getKugouId()
                                                        ? "1" : "2",
                                                LiveRoomState.getRoomId(), LiveRoomState.getStarKugouId());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(NetResponse<String> response) {}
            });
        }
    }

    /**
     * Follows or unfollows the card's user, with the direction taken from the follow button's tag.
     * autoFollow is true when refreshFollowButton triggers it. Logged-out viewers get the login
     * page and a login-required report instead.
     */
    private void followClick(View view, boolean autoFollow) {
        UserInfoCardEntity info = this.userCardInfo;
        if (info != null) {
            ProfileCardHelper.onFollowClick("chat_profilecard_btn", autoFollow,
                    new FxFollowBiP3Entity(info.userId));
        }
        if (!isStarRoomOwner) {
            StatisticsReporter.onEvent(hostActivity, FAStatisticsKey.fx3_liveroom_usercard_follow_click.getKey());
        }
        StatisticsReporter.onEvent(view.getContext(),
                FAStatisticsKey.fx3_half_liveroom_starcard_follow_click.getKey());
        if (!UserSession.isLoggedIn()) {
            showLogin();
            UserInfoCardEntity cardInfo = this.userCardInfo;
            if (cardInfo != null) {
                ProfileCardHelper.onLoginRequired("chat_profilecard_btn", cardInfo.userId);
            }
            return;
        }
        FollowParamP3Extend extend = new FollowParamP3Extend();
        FollowParam followParam = new FollowParam();
        followParam.setSource("chat_profilecard_btn");
        followParam.setRoomRecomJson(FollowBiHelper.getRoomRecomJson());
        followParam.setBiP3(FollowBiHelper.buildBiP3(extend));
        followParam.setAutoFollow(autoFollow);
        followParam.setFxFollowBiP3Entity(new FxFollowBiP3Entity(this.userCardInfo.userId));
        // A non-zero tag means already followed, so this is an unfollow. The room star's card asks
        // for confirmation first; when the viewer is a star and the target has a room, fans info
        // is fetched first; otherwise it unfollows at once.
        if (view.getTag() != null && ((Integer) view.getTag()).intValue() != 0) {
            if (isCurrentRoomOwner()) {
                showUnfollowConfirm();
            } else if (MobileLiveRoomInfo.isStar() && this.userCardInfo.roomId > 0) {
                FxLog.debug("new_fans", "PcUserInfoDelegate: doActionFollow: 是主播");
                NewFansHelper.requestFansInfo(true, this.userCardInfo.roomId, this.userCardInfo.kugouId, 0L,
                        new EntityCallback() {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        handleSuccess((NewFansInfo) result);
                    }

                    public void handleSuccess(NewFansInfo fansInfo) {
                        if (fansInfo == null) {
                            return;
                        }
                        // Only fans below the advanced level with intimacy above 0 get the
                        // reminder dialog; anyone else is unfollowed at once. A null fans reply or
                        // a failure does nothing.
                        if (!fansInfo.isAdvancedFans() && fansInfo.intimacyLevel > 0) {
                            FansTeamHelper.showUnfollowRemind(UserCardDelegate.this.hostActivity, fansInfo,
                                    new FansTeamHelper.RemindCallback() {
                                @Override
                                public void onConfirm() {
                                    FollowHelper.unfollow(UserCardDelegate.this.hostActivity,
                                            UserCardDelegate.this.userCardInfo.userId, false, followParam);
                                    StatisticsReporter.onEvent(UserCardDelegate.this.getHostActivity(),
                                            "fx_fansgroup_cancelfollow_remindbox_click", String.valueOf(2),
                                            String.valueOf(0),
                                            ChatStatHelper.buildRoomParam(MobileLiveRoomInfo.getStarKugouId(),
                                                    MobileLiveRoomInfo.getCurrentRoomId()));
                                }

                                @Override
                                public void onCancel() {
                                    StatisticsReporter.onEvent(UserCardDelegate.this.getHostActivity(),
                                            "fx_fansgroup_cancelfollow_remindbox_click", String.valueOf(2),
                                            String.valueOf(1),
                                            ChatStatHelper.buildRoomParam(MobileLiveRoomInfo.getStarKugouId(),
                                                    MobileLiveRoomInfo.getCurrentRoomId()));
                                }
                            });
                            StatisticsReporter.onEvent(UserCardDelegate.this.getHostActivity(),
                                    "fx_fansgroup_cancelfollow_remindbox_show", String.valueOf(2),
                                    ChatStatHelper.buildRoomParam(MobileLiveRoomInfo.getStarKugouId(),
                                            MobileLiveRoomInfo.getCurrentRoomId()));
                        } else {
                            FollowHelper.unfollow(UserCardDelegate.this.hostActivity,
                                    UserCardDelegate.this.userCardInfo.userId, false, followParam);
                        }
                    }

                    @Override
                    public void onFail(Integer code, String message) {}

                    @Override
                    public void onNetworkError() {}
                });
            } else {
                FollowHelper.unfollow(hostActivity, this.userCardInfo.userId, false, followParam);
                StatisticsReporter.onEvent(hostActivity, "fx3_usercard_follow_btn_click_unfollow",
                        this.userCardInfo.userId + "#" + this.userCardInfo.kugouId);
            }
        } else {
            // A null or zero tag means not followed. The follow call passes whether the target is
            // the room's star, and the statistic uses the star's ids in that case.
            FollowHelper.follow(hostActivity, this.userCardInfo.userId, isCurrentRoomOwner(), followParam);
            if (isCurrentRoomOwner()) {
                StatisticsReporter.onEvent(hostActivity, "fx3_usercard_follow_btn_click_follow",
                        LiveRoomState.getStarUserId() + "#" + LiveRoomState.getStarKugouId());
            } else {
                StatisticsReporter.onEvent(hostActivity, "fx3_usercard_follow_btn_click_follow",
                        this.userCardInfo.userId + "#" + this.userCardInfo.kugouId);
            }
        }
        if (isStarCard) {
            StatisticsReporter.onEvent(hostActivity, "fx_starcard_follow_btn_click",
                    String.valueOf(this.userCardInfo.kugouId), String.valueOf(sourceFrom));
        }
        if (isMultiTalentCard()) {
            UserInfoCardEntity cardInfo = this.userCardInfo;
            if (cardInfo != null) {
                String kugouId = String.valueOf(cardInfo.kugouId);
                StatisticsReporter.onEvent(getContext(),
                        FAStatisticsKey.fx_multitalen_card_follow_click.getKey(), kugouId);
            }
        }
    }

    /**
     * Posts message 20005 with a kick-out parameter for the card's user and this room. It does
     * nothing for an empty room, a null entity or a logged-out viewer.
     */
    private void kickUser(UserInfoCardEntity entity) {
        if (!LiveRoomState.isEmptyRoom() && entity != null) {
            if (!UserSession.isLoggedIn()) {
                return;
            }
            KickBanParam param = new KickoutParam();
            long starKugouId = LiveRoomState.getStarKugouId();
            int roomId = LiveRoomState.getRoomId();
            param.setKugouId(entity.kugouId);
            param.setNickName(entity.nickName);
            param.setStarKugouId(starKugouId);
            param.setRoomId(roomId);
            postMessage(buildMessage(20005, param));
        }
    }

    /**
     * Sends a pass-through request for the card's user in this room and toasts the outcome. The
     * success toast includes the user's nickname.
     */
    private void passToOtherRoom(UserInfoCardEntity entity) {
        KickBanParam param = new KickBanParam();
        long starKugouId = LiveRoomState.getStarKugouId();
        int roomId = LiveRoomState.getRoomId();
        param.setKugouId(entity.kugouId);
        param.setNickName(entity.nickName);
        param.setStarKugouId(starKugouId);
        param.setRoomId(roomId);
        param.setPassThrough(true);
        BiReporter.onEvent(FAStatisticsKey.fx_room_personal_card_more_passthrough_click.getKey(),
                LiveRoomState.getRoomId(), LiveRoomState.getStarKugouId());
        new PassThroughProtocol(getContext()).request(param, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                if (UserCardDelegate.this.isDetached()) {
                    return;
                }
                FxToast.showStyled(UserCardDelegate.this.getContext(),
                        "成功穿越 " + entity.nickName + " 到其他直播间", 0, 1);
            }

            @Override
            public void onFail(Integer code, String message) {
                if (UserCardDelegate.this.isDetached()) {
                    return;
                }
                String tip = TextUtils.isEmpty(message) ? "穿越失败" : message;
                FxToast.showStyled(UserCardDelegate.this.getContext(), tip, 0, 1);
            }

            @Override
            public void onNetworkError() {
                // Network errors go through onFail with a null code and a fixed message, which is
                // never empty, so that message is the one shown.
                onFail(null, "网络异常，请检查网络后重试");
            }
        });
    }

    /**
     * Asks the viewer to confirm a team invite. It does nothing for an empty room, a logged-out
     * viewer or a missing host activity.
     */
    private void showInviteTeamDialog() {
        if (LiveRoomState.isEmptyRoom()) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            return;
        }
        if (hostActivity == null) {
            return;
        }
        DialogUtils.showConfirmDialog(hostActivity, "提示",
                "确定邀请ta加入你的团队吗？", "确定",
                "暂不邀请", new DialogUtils.OnDialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                UserCardDelegate.this.sendTeamInvite();
                dialogInterface.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Sends the team invite for the card's kugou id and toasts the result; failures show the
     * server message when one is given.
     */
    private void sendTeamInvite() {
        UserInfoCardEntity info = this.userCardInfo;
        if (info == null) {
            return;
        }
        BossTeamApi.inviteMember(String.valueOf(info.kugouId), 3, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                if (!UserCardDelegate.this.isDetached()) {
                    FxToast.showText(UserCardDelegate.this.getHostActivity(), "加团邀请发送成功", 1);
                }
            }

            @Override
            public void onFail(Integer code, String message) {
                if (!UserCardDelegate.this.isDetached()) {
                    String tip = TextUtils.isEmpty(message) ? "加团邀请发送失败" : message;
                    FxToast.showText(UserCardDelegate.this.getHostActivity(), tip, 1);
                }
            }

            @Override
            public void onNetworkError() {
                if (!UserCardDelegate.this.isDetached()) {
                    FxToast.showText(UserCardDelegate.this.getHostActivity(),
                            UserCardDelegate.this.getHostActivity().getText(R.string.hn), 1);
                }
            }
        });
    }

    /**
     * Posts message 4001 with a gift target built from the card. Logged-out viewers get the login
     * page instead.
     */
    private void sendGift() {
        if (!isStarRoomOwner) {
            StatisticsReporter.onEvent(hostActivity, FAStatisticsKey.fx3_liveroom_usercard_sendgift_click.getKey());
        }
        if (!UserSession.isLoggedIn()) {
            showLogin();
            return;
        }
        needsRefresh = false;
        GiftTarget target = new GiftTarget(userCardInfo.userId, userCardInfo.kugouId, userCardInfo.nickName,
                userCardInfo.logoUrl);
        if (isStarCard) {
            // On a star card, fromSource is 5 when the target's room is the current room and 6
            // otherwise, and the target room id is copied.
            if (userCardInfo.roomId == MobileLiveRoomInfo.getCurrentRoomId()) {
                target.fromSource = 5;
            } else {
                target.fromSource = 6;
            }
            target.roomId = userCardInfo.roomId;
            StatisticsReporter.onEvent(hostActivity, "fx_starcard_gift_btn_click",
                    String.valueOf(userCardInfo.kugouId), String.valueOf(sourceFrom));
        } else {
            // On other cards, isSendToOthers is true whenever the target is not the room's star.
            target.isSendToOthers = userCardInfo.userId != LiveRoomState.getStarUserId();
        }
        postMessage(buildMessage(4001, target));
    }

    public void onTaskClick() {
        postMessage(newMessage(5205));
        StatisticsReporter.onEvent(hostActivity, "fx_startask_visitor_entrance_task_click");
        onDismissed();
    }

    /**
     * Posts message 8105 and sends a statistic. The card's click listener, not this method, closes
     * the card afterwards.
     */
    public void onDoufenClick() {
        postMessage(newMessage(8105));
        StatisticsReporter.onEvent(hostActivity, "fx_liveroom_doufen_entry_starcard_click",
                StatisticsReporter.getCommonParam());
    }

    /**
     * Confirms before unfollowing the room's star. An existing followDialog is shown again;
     * otherwise a confirm dialog is built in which only the cancel button unfollows, through
     * FollowHelper.unfollowStar.
     */
    private void showUnfollowConfirm() {
        Dialog dialog = this.followDialog;
        if (dialog == null) {
            DialogUtils.showConfirmDialog(hostActivity, null,
                    "取消关注后不能收到艺人的开播通知哦",
                    "继续关注", "不再关注",
                    new DialogUtils.OnDialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }

                @Override
                public void onCancelClick(DialogInterface dialogInterface) {
                    FollowHelper.unfollowStar(UserCardDelegate.this.hostActivity,
                            UserCardDelegate.this.userCardInfo.userId, UserCardDelegate.this.isCurrentRoomOwner());
                    dialogInterface.dismiss();
                    if (UserCardDelegate.this.userCardInfo != null) {
                        StatisticsReporter.onEvent(UserCardDelegate.this.hostActivity,
                                "fx3_usercard_follow_btn_click_unfollow",
                                LiveRoomState.getStarUserId() + "#" + LiveRoomState.getStarKugouId());
                    }
                }
            });
        } else {
            dialog.show();
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    /**
     * Loads whether the viewer follows the card's user, at most one request per user at a time.
     * Logged-out viewers send nothing. With autoFollow set, the reply may lead to an automatic
     * follow through refreshFollowButton.
     */
    private void loadFollowState(boolean autoFollow) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        if (followRequestIds == null) {
            followRequestIds = new HashSet<>(3);
        }
        long userId = userCardInfo.userId;
        if (followRequestIds.contains(userId)) {
            return;
        }
        followRequestIds.add(userId);
        new FollowRequest(hostActivity).request(userId, new EntityCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleSuccess((FollowEntity) result);
            }

            public void handleSuccess(FollowEntity entity) {
                // The reply counts only while the card still shows the user it was requested for.
                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.userCardInfo.userId == userId) {
                    int isFollow = entity.isFollow;
                    UserCardDelegate.this.userCardInfo.follow = isFollow;
                    UserCardDelegate.this.followStateLoaded = true;
                    UserCardDelegate.this.updateFollowButton(isFollow == 1);
                    // The follow-button-shown statistic goes out once per card and only when not
                    // followed. For a non-owner card it waits for a non-zero kugou id; if it
                    // cannot send now, the user-info callback sends it later.
                    if (isFollow == 0 && !UserCardDelegate.this.followHintShown) {
                        if (UserCardDelegate.this.isStarRoomOwner) {
                            UserCardDelegate.this.followHintShown = true;
                            StatisticsReporter.onEvent(UserCardDelegate.this.hostActivity,
                                    "fx3_usercard_follow_btn_show",
                                    LiveRoomState.getStarUserId() + "#" + LiveRoomState.getStarKugouId());
                        } else if (UserCardDelegate.this.userCardInfo.kugouId != 0L) {
                            UserCardDelegate.this.followHintShown = true;
                            StatisticsReporter.onEvent(UserCardDelegate.this.hostActivity,
                                    "fx3_usercard_follow_btn_show",
                                    UserCardDelegate.this.userCardInfo.userId + "#" + UserCardDelegate.this.userCardInfo.kugouId);
                        }
                    }
                    if (autoFollow) {
                        UserCardDelegate.this.refreshFollowButton(isFollow == 1);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (UserCardDelegate.this.isDetached()) {
                    return;
                }
                // The id stays in followRequestIds if the delegate is detached when the request
                // finishes.
                UserCardDelegate.this.followRequestIds.remove(userId);
            }

            @Override
            public void onFail(Integer code, String message) {}

            @Override
            public void onNetworkError() {}
        });
    }

    /**
     * Requests the user's profile and, when the card game is enabled in portrait, the card count
     * in parallel. The spinner shows at once and hides after both finish; a request already
     * running for the same user is not repeated.
     */
    private void loadUserDetails(long kugouId) {
        if (userCardInfo == null) {
            return;
        }
        showLoading();
        long userId = userCardInfo.userId;
        if (pendingUserIds == null) {
            pendingUserIds = new HashSet<>(3);
        }
        // A duplicate call returns with the spinner still shown; the first request's onFinish
        // hides it.
        if (pendingUserIds.contains(userId)) {
            return;
        }
        // Both completion flags start false for the new pair of requests.
        cardRequestDone = false;
        statsLoaded = false;
        pendingUserIds.add(userId);
        // The kugou id from the opening entity is stored before the request, so follow-state and
        // other callbacks can use it until the reply replaces it.
        userCardInfo.kugouId = kugouId;
        new GuestUserInfoProtocol(hostActivity).request(userId, new EntityCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleSuccess((GuestUserInfo) result);
            }

            public void handleSuccess(GuestUserInfo info) {
                FxLog.debug("usercard", "PcUserInfoDelegate: FxGetOtherUserInfoProtocol onSuccess: ");
                UserCardDelegate.this.pendingUserIds.remove(userId);
                // The pending id is removed first, so a reply for another user still frees the
                // slot before it is ignored.
                if (userId != info.getUserId()) {
                    return;
                }
                if (UserCardDelegate.this.isDetached()) {
                    return;
                }
                UserCardDelegate.this.userCardInfo.logoUrl = info.getUserLogo();
                UserCardDelegate.this.userCardInfo.nickName = info.getNickName();
                UserCardDelegate.this.userCardInfo.richLevel = info.getRichLevel();
                UserCardDelegate.this.userCardInfo.starLevel = info.getStarLevel();
                UserCardDelegate.this.userCardInfo.sex = info.getSex();
                UserCardDelegate.this.userCardInfo.location = info.getLocation();
                UserCardDelegate.this.userCardInfo.kugouId = info.getKugouId();
                UserCardDelegate.this.userCardInfo.starvipLevel = info.getStarvipLevel();
                UserCardDelegate.this.userCardInfo.starvipType = info.getStarvipType();
                UserCardDelegate.this.userCardInfo.mysticStatus = info.getMysticStatus();
                UserCardDelegate.this.userCardInfo.borthType = info.getBorthType();
                UserCardDelegate.this.userCardInfo.birthdayStr = info.getBirthdayStr();
                UserCardDelegate.this.userCardInfo.roomId = info.getRoomId();
                UserCardDelegate.this.userCardInfo.fansCount = info.getFansCount();
                UserCardDelegate.this.userCardInfo.setBossGroup(info.getBossGroup());
                UserCardDelegate.this.userCardInfo.kingName = info.getKingName();
                UserCardDelegate.this.userCardInfo.virtualAccount = info.getVirtualAccount();
                // A PK rank is loaded only for users with a room who are not virtual accounts;
                // otherwise the rank row is hidden.
                if (UserCardDelegate.this.userCardInfo.roomId > 0 && !UserCardDelegate.this.userCardInfo.isVirtualAccount()) {
                    UserCardDelegate.this.loadPkRank(UserCardDelegate.this.userCardInfo.kugouId);
                } else {
                    UserCardDelegate.this.pkRankContainer.setVisibility(View.GONE);
                }
                // bindUserInfo needs every field above, so it runs only after they are all copied.
                UserCardDelegate.this.bindUserInfo();
                // Sends the follow-button statistic here if the follow state arrived first and
                // found the user not followed.
                if (UserCardDelegate.this.followStateLoaded && !UserCardDelegate.this.followHintShown
                        && UserCardDelegate.this.userCardInfo.follow == 0) {
                    UserCardDelegate.this.followHintShown = true;
                    StatisticsReporter.onEvent(UserCardDelegate.this.hostActivity, "fx3_usercard_follow_btn_show",
                            UserCardDelegate.this.userCardInfo.userId + "#" + UserCardDelegate.this.userCardInfo.kugouId);
                }
            }

            @Override
            public void onNetworkError() {
                onFail(null, null);
            }

            @Override
            public void onFail(Integer code, String message) {
                UserCardDelegate.this.pendingUserIds.remove(userId);
                if (!UserCardDelegate.this.isDetached()) {
                    FxToast.showRes(UserCardDelegate.this.hostActivity, R.string.fl, 0);
                }
            }

            // The spinner hides here if the card count has already finished or was never
            // requested. For example, in landscape the card count is not requested, so this is the
            // only place the spinner hides.
            @Override
            public void onFinish() {
                if (!UserCardDelegate.this.isDetached() && userId == UserCardDelegate.this.userCardInfo.userId) {
                    UserCardDelegate.this.cardRequestDone = true;
                    // Loading stays until the card count request has also finished
                    if (UserCardDelegate.this.statsLoaded || !StarCardGameHelper.isGameEnabled(2)
                            || LiveRoomState.isHorizontalScreen()) {
                        UserCardDelegate.this.hideLoading();
                    }
                }
            }
        });
        // The card-count request runs only when game 2 is enabled and the screen is in portrait; a
        // reply shows the count entry.
        if (StarCardGameHelper.isGameEnabled(2) && !LiveRoomState.isHorizontalScreen()) {
            new UserCardNumProtocol(hostActivity).request(kugouId, new EntityCallback() {
                @Override
                public void onSuccess(BaseEntity result) {
                    handleSuccess((UserCardNumEntity) result);
                }

                public void handleSuccess(UserCardNumEntity entity) {
                    if (entity != null) {
                        int amount = entity.getAmount();
                        UserCardDelegate.this.cardCountText.setText("卡牌 x" + amount);
                        UserCardDelegate.this.cardCountLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Marks the count as done and hides the spinner when the user-info request has
                // already finished.
                @Override
                public void onFinish() {
                    super.onFinish();
                    UserCardDelegate.this.statsLoaded = true;
                    if (UserCardDelegate.this.cardRequestDone) {
                        UserCardDelegate.this.hideLoading();
                    }
                }

                @Override
                public void onFail(Integer code, String message) {}

                @Override
                public void onNetworkError() {}
            });
        }
    }

    /**
     * Loads the user's PK rank. The row appears only after the rank icon has loaded and the card
     * still shows the same kugou id; a rank that is not shown hides the row.
     */
    private void loadPkRank(long kugouId) {
        new PkRankProtocol(getHostActivity()).request(kugouId, new EntityCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleSuccess((PKRankInfoEntity) result);
            }

            public void handleSuccess(PKRankInfoEntity rankInfo) {
                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.userCardInfo.kugouId == kugouId
                        && rankInfo != null && UserCardDelegate.this.pkRankContainer != null) {
                    if (rankInfo.isShow()) {
                        String rankDesc = rankInfo.getRankDesc();
                        FaImageLoader.with(UserCardDelegate.this.getHostActivity()).load(rankInfo.levelIcon)
                                .drawableListener(new DrawableCallback() {
                            @Override
                            public void onResult(Object result) {
                                handleResult((Drawable) result);
                            }

                            public void handleResult(Drawable drawable) {
                                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.userCardInfo.kugouId == kugouId) {
                                    UserCardDelegate.this.pkRankContainer.setVisibility(View.VISIBLE);
                                    UserCardDelegate.this.pkRankText.setText(rankDesc);
                                    UserCardDelegate.this.pkRankContainer.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The rank popup and its views are built on the first
                                            // click and reused.
                                            if (rankPopupContent == null || rankPopupWindow == null) {
                                                rankPopupContent = LayoutInflater.from(getHostActivity())
                                                        .inflate(R.layout.ux, null, false);
                                                rankIconView = (ImageView) rankPopupContent.findViewById(R.id.WA);
                                                rankNameText = (TextView) rankPopupContent.findViewById(R.id.WC);
                                                rankStarIcon = (ImageView) rankPopupContent.findViewById(R.id.aAO);
                                                rankStarText = (TextView) rankPopupContent.findViewById(R.id.WB);
                                                rankArrowView = rankPopupContent.findViewById(R.id.aAP);
                                                rankPopupWindow = new PopupWindow(rankPopupContent, -2, -2, true);
                                                rankPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                                                rankPopupWindow.setOutsideTouchable(true);
                                                rankPopupWindow.setTouchable(true);
                                            }
                                            FaImageLoader.with(getHostActivity()).load(rankInfo.levelIcon)
                                                    .into(rankIconView);
                                            rankNameText.setText(rankInfo.getRankDesc());
                                            // Stars are shown only when curStars is positive, as
                                            // "x" plus the count.
                                            if (rankInfo.curStars <= 0) {
                                                rankStarIcon.setVisibility(View.GONE);
                                                rankStarText.setVisibility(View.GONE);
                                            } else {
                                                rankStarIcon.setVisibility(View.VISIBLE);
                                                rankStarText.setVisibility(View.VISIBLE);
                                                rankStarText.setText("x" + rankInfo.curStars);
                                            }
                                            // Resets the content's left position before the popup
                                            // is shown again.
                                            rankPopupContent.setLeft(0);
                                            if (!rankPopupWindow.isShowing()) {
                                                // Shows the popup 150dp left of and 54dp above the
                                                // rank badge's drop-down position, unless it is
                                                // already showing.
                                                rankPopupWindow.showAsDropDown(pkRankContainer,
                                                        -DisplayUtils.dp2px(getHostActivity(), 150.0F),
                                                        -DisplayUtils.dp2px(getHostActivity(), 54.0F));
                                            }
                                            // Align the arrow with the center of the rank badge
                                            rankPopupContent.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int[] popupLocation = new int[2];
                                                    rankPopupContent.getLocationOnScreen(popupLocation);
                                                    int popupX = popupLocation[0];
                                                    int[] anchorLocation = new int[2];
                                                    pkRankContainer.getLocationOnScreen(anchorLocation);
                                                    // Posted so the popup is laid out before its
                                                    // position is read. For example, badge x 300, popup
                                                    // x 100, badge width 80 and arrow width 20 give a
                                                    // left margin of 200 + 30 = 230.
                                                    int leftMargin = anchorLocation[0] - popupX
                                                            + (pkRankContainer.getWidth() - rankArrowView.getWidth()) / 2;
                                                    ViewGroup.LayoutParams layoutParams = rankArrowView.getLayoutParams();
                                                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                                                        params.leftMargin = leftMargin;
                                                        rankArrowView.setLayoutParams(params);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }).into(UserCardDelegate.this.pkRankIconView);
                    } else {
                        UserCardDelegate.this.pkRankContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Integer code, String message) {}

            @Override
            public void onNetworkError() {}
        });
    }

    /**
     * Collection loads used when gift collection is enabled: medals, gifts, mounts and digital
     * collections.
     */
    private void loadAllData() {
        if (userCardInfo == null) {
            return;
        }
        loadMedalData();
        loadGiftAppreciate(userCardInfo.kugouId);
        loadMountData(userCardInfo.kugouId);
        loadDigitalCollection(userCardInfo.kugouId);
    }

    /**
     * Loads medals for the card's user, skipping virtual accounts and users with a request in
     * flight. The wall is reset first, so it shows its empty state until the reply comes.
     */
    private void loadMedalData() {
        if (userCardInfo.isVirtualAccount()) {
            return;
        }
        long userId = userCardInfo.userId;
        if (medalRequestIds == null) {
            medalRequestIds = new HashSet<>(3);
        }
        if (medalRequestIds.contains(userId)) {
            return;
        }
        resetMedalWall();
        medalRequestIds.add(userId);
        MedalManager.getInstance().requestMedals(hostActivity, userId, new ObjectCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((MedalContainerEntity) result);
            }

            public void handleSuccess(MedalContainerEntity entity) {
                if (UserCardDelegate.this.isDetached()) {
                    return;
                }
                UserCardDelegate.this.updateMedalWall(entity);
            }

            @Override
            public void onFail(Integer code, String message) {
                if (!UserCardDelegate.this.isDetached()) {
                    UserCardDelegate.this.updateMedalWall((MedalContainerEntity) null);
                }
            }

            // onFinish removes the id whatever the outcome, so a failed load can be tried again on
            // the next show.
            @Override
            public void onFinish() {
                super.onFinish();
                if (UserCardDelegate.this.medalRequestIds != null) {
                    UserCardDelegate.this.medalRequestIds.remove(userId);
                }
            }

            @Override
            public void onNetworkError() {
                onFail(100000, null);
            }
        });
    }

    /**
     * Loads the user's mounts and binds the first one. It sets requestUserId, so any older mount
     * reply is dropped.
     */
    private void loadMountData(long kugouId) {
        requestUserId = kugouId;
        mountView.reset();
        FxHttp.newRequestBuilder().withCommonParams()
                .configKey(new FxConfigKey("api.fx.mount_service.get_my_all_mount_with_default"))
                .url("https://live-api.example/NServices/Mount/MountService/getMyAllMountWithDefaultByKugouId")
                .param("args", "[" + kugouId + "]").execute(new EntityCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleSuccess((MountListResponseEntity) result);
            }

            public void handleSuccess(MountListResponseEntity entity) {
                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.requestUserId == kugouId) {
                    if (entity != null && entity.list != null && entity.list.size() > 0) {
                        MountListResponseEntity.MountEntity mount = entity.list.get(0);
                        String imageUrl = mount != null ? mount.roomImage : "";
                        // The entry uses the first mount's room image and its enable check against
                        // the server's now; with a null first mount it shows no image but stays
                        // enabled.
                        boolean enabled = mount != null ? mount.enable(entity.now) : true;
                        UserCardDelegate.this.mountView.bindData(entity.getAffectCount() + "个", imageUrl, enabled);
                    } else {
                        UserCardDelegate.this.mountView.reset();
                    }
                }
            }

            @Override
            public void onFail(Integer code, String message) {
                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.requestUserId == kugouId) {
                    UserCardDelegate.this.mountView.reset();
                }
            }

            @Override
            public void onNetworkError() {
                onFail(Integer.valueOf(0), "");
            }
        });
    }

    /**
     * Loads the gift collection and binds the first gift's logo with its lighted state, showing
     * the count.
     */
    private void loadGiftAppreciate(long kugouId) {
        giftCollectionView.reset();
        requestUserId = kugouId;
        GiftAppreciateHelper.request(kugouId, new EntityCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleSuccess((GiftAppreciateEntity) result);
            }

            public void handleSuccess(GiftAppreciateEntity entity) {
                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.requestUserId == kugouId) {
                    // The reply is cached before the checks below, so a null or empty reply is
                    // cached too.
                    GiftAppreciateHelper.cache(entity);
                    if (entity != null && !entity.isEmpty()) {
                        GiftAppreciateEntity.GiftEntity gift = entity.getCollections()
                                .get(0);
                        String logo = gift != null ? gift.getLogo() : "";
                        UserCardDelegate.this.giftCollectionView.bindData(entity.getNum() + "个", logo,
                                gift != null && gift.isLighted());
                    } else {
                        UserCardDelegate.this.giftCollectionView.reset();
                    }
                }
            }

            @Override
            public void onFail(Integer code, String message) {
                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.requestUserId == kugouId) {
                    UserCardDelegate.this.giftCollectionView.reset();
                }
            }

            @Override
            public void onNetworkError() {
                onFail(Integer.valueOf(0), "");
            }
        });
    }

    /**
     * Loads digital collections when the feature is on; otherwise it returns without touching
     * requestUserId.
     */
    private void loadDigitalCollection(long kugouId) {
        if (!AppConstants.isDigitalCollectionEnabled()) {
            return;
        }
        requestUserId = kugouId;
        digitalCollectionView.reset();
        NftStatistics.onEvent("fx_virtual_goods_User_namecardCollection_show");
        NftApi.requestCollections(kugouId, new EntityCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleSuccess((DigitalCollectionSimpleListEntity) result);
            }

            public void handleSuccess(DigitalCollectionSimpleListEntity entity) {
                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.requestUserId == kugouId) {
                    String empty = "";
                    if (entity != null && entity.list != null && !entity.list.isEmpty()) {
                        DigitalCollectionSimpleEntity first = entity.list.get(0);
                        String imgUrl = first != null ? first.imgUrl : empty;
                        UserCardDelegate.this.digitalCollectionView.bindData(entity.getCountText(), imgUrl, true);
                    } else {
                        // An empty list shows "0件" with no image instead of the reset state; only
                        // a failure resets the entry.
                        UserCardDelegate.this.digitalCollectionView.bindData("0件", "", true);
                    }
                }
            }

            @Override
            public void onFail(Integer code, String message) {
                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.requestUserId == kugouId) {
                    UserCardDelegate.this.digitalCollectionView.reset();
                }
            }

            @Override
            public void onNetworkError() {
                if (!UserCardDelegate.this.isDetached() && UserCardDelegate.this.requestUserId == kugouId) {
                    UserCardDelegate.this.digitalCollectionView.reset();
                }
            }
        });
    }

    private void resetMedalWall() {
        CollectionEntryHolder medalWall = this.medalWallView;
        if (medalWall != null) {
            medalWall.reset();
        }
    }

    /**
     * Merges star and user medals, sorts them with MedalOrderComparator and binds the lighted
     * count with the first medal's image. For example, 2 star and 3 user medals with 4 lighted
     * show 4. A reply with no medals shows a fixed label with no image, and a null entity resets
     * the entry.
     */
    public void updateMedalWall(MedalContainerEntity entity) {
        List medals = new ArrayList<>();
        if (entity != null) {
            if (entity.starMedalList != null) {
                medals.addAll(entity.starMedalList);
            }
            if (entity.userMedalList != null) {
                medals.addAll(entity.userMedalList);
            }
            if (medals.size() > 0) {
                Collections.sort(medals, new MedalContainerEntity.MedalOrderComparator());
                int lightedMedalCount = MedalContainerEntity.getLightedMedalCount(medals);
                MedalEntity first = (MedalEntity) medals.get(0);
                String medalUrl = first == null ? "" : first.getMedalUrl();
                medalWallView.bindData(lightedMedalCount + "枚", medalUrl, true);
            } else {
                medalWallView.bindData("已隐藏", null, true);
            }
        } else {
            medalWallView.reset();
        }
    }

    /**
     * Cancels followDialog when one exists, besides the base dismissal.
     */
    @Override
    public void onDismissed() {
        super.onDismissed();
        if (this.followDialog != null) {
            this.followDialog.cancel();
        }
    }

    /**
     * Dropping rootView makes the next showDefaultCard inflate the layout and build the dialog
     * again; currentRoomId goes back to 0.
     */
    @Override
    public void releaseRootView() {
        rootView = null;
        currentRoomId = 0;
    }

    /**
     * Copies the card into a viewer entity for the chat and @ messages. isStar is 1 when the user
     * has a room id above 0, and fromUserCard is always set.
     */
    private MobileViewerEntity toViewerEntity(UserInfoCardEntity entity) {
        MobileViewerEntity viewer = new MobileViewerEntity();
        viewer.userId = entity.userId;
        viewer.nickName = entity.nickName;
        viewer.userLogo = entity.logoUrl;
        viewer.isAdmin = entity.admin ? 1 : 0;
        viewer.fansCount = entity.fansCount;
        viewer.isFollow = entity.follow == 1;
        viewer.kugouId = entity.kugouId;
        viewer.richLevel = entity.richLevel;
        viewer.starLevel = entity.starLevel;
        viewer.isStar = entity.roomId > 0 ? 1 : 0;
        viewer.fromUserCard = true;
        return viewer;
    }

    /**
     * Shows the guard count in the doufen label when it is positive, formatted by NumberFormatter;
     * a null entity or a count of 0 shows the label alone.
     */
    private void updateGuardText() {
        if (dofenText != null && !isDetached()) {
            LittleGuardCountEntity entity = this.guardCountEntity;
            int count;
            if (entity != null) {
                count = entity.count;
            } else {
                count = 0;
            }
            if (count > 0) {
                dofenText.setText("豆粉（" + NumberFormatter.formatCount((long) count)
                        + "人）");
            } else {
                dofenText.setText("豆粉");
            }
        }
    }

    @Override
    public void onGuardListLoaded(GuardListEntity guardList, LittleGuardCountEntity guardCount) {
        onGuardCountLoaded(guardList, guardCount);
    }

    /**
     * Both GuardListener callbacks store the count and refresh the doufen label; the guard list
     * itself is not used.
     */
    @Override
    public void onGuardCountLoaded(GuardListEntity guardList, LittleGuardCountEntity guardCount) {
        this.guardCountEntity = guardCount;
        updateGuardText();
    }

    /**
     * Shows the star-diamond popup just above the badge. It is built once and reused, and its
     * button opens the club page, closing the card first in landscape.
     */
    private void showVipPopup() {
        if (vipPopupWindow == null) {
            vipPopupView = LayoutInflater.from(getHostActivity()).inflate(R.layout.sF, null, false);
            vipPopupView.findViewById(R.id.baQ)
                    .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vipPopupWindow != null && vipPopupWindow.isShowing()) {
                        vipPopupWindow.dismiss();
                    }
                    if (LiveRoomState.isHorizontalScreen()) {
                        postMessage(BaseDelegate.buildMessage(456, Boolean.valueOf(false)));
                        onDismissed();
                    }
                    FxNavigator.openWebPageWithOptions(getHostActivity(),
                            AppConstants.getStarVipClubUrl(), "", true, false, true);
                    StatisticsReporter.onEvent(getHostActivity(), "fx_goldlord_room_personal_click");
                }
            });
            vipPopupText = (TextView) vipPopupView.findViewById(R.id.po);
            vipPopupText.setMinHeight(0);
            vipPopupText.setMinimumHeight(0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vipPopupView.findViewById(R.id.pn)
                    .getLayoutParams();
            layoutParams.leftMargin = DisplayUtils.dp2px(hostActivity, 13.0F);
            layoutParams.rightMargin = DisplayUtils.dp2px(hostActivity, 13.0F);
            vipPopupArrow = vipPopupView.findViewById(R.id.Kw);
            vipPopupWindow = new PopupWindow(vipPopupView, -1, -2, true);
            vipPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            vipPopupWindow.setOutsideTouchable(true);
            vipPopupWindow.setTouchable(true);
        }
        // The level text uses a fixed title instead of the number when starvipLevel is 99.
        String text = String.format("%s当前为星钻俱乐部成员,等级为星钻%s",
                userCardInfo.nickName, userCardInfo.starvipLevel == 99 ? "王者" : String.valueOf(userCardInfo.starvipLevel));
        vipPopupText.setText(text);
        int[] location = new int[2];
        // The arrow's left margin is the badge's screen x plus 13dp, the same margin the content
        // uses.
        starDiamondKingView.getLocationOnScreen(location);
        ((LinearLayout.LayoutParams) vipPopupArrow.getLayoutParams()).leftMargin = location[0]
                + DisplayUtils.dp2px(getHostActivity(), 13.0F);
        // Anchored to the bottom, with the y offset set to screen height minus the badge's top
        // minus statusBarOffset. For example, 2000 - 600 - 100 = 1300.
        vipPopupWindow.showAtLocation(rootView, 80, 0,
                DisplayUtils.getScreenHeight(getHostActivity()) - location[1] - statusBarOffset);
    }

    public void onEventMainThread(NavigationBarEvent event) {
        if (!isDetached() && event != null) {
            // The offset is the part of the screen below the visible area, with negative values
            // clamped to 0.
            int offset = event.screenBottom - event.visibleBottom;
            if (offset > 0) {
                statusBarOffset = offset;
            } else {
                statusBarOffset = 0;
            }
        }
    }

    /**
     * Dismisses the VIP popup and the options dialog and destroys the landscape and party-room
     * delegates before the base class tears down.
     */
    @Override
    public void onDestroy() {
        PopupWindow popupWindow = vipPopupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            vipPopupWindow.dismiss();
        }
        if (this.moreOptionsDialog != null) {
            this.moreOptionsDialog.dismiss();
        }
        LandscapeBottomBar landscapeDelegate = this.pcDelegate;
        if (landscapeDelegate != null) {
            landscapeDelegate.onDestroy();
        }
        PartyRoomDelegate partyDelegate = this.partyRoomDelegate;
        if (partyDelegate != null) {
            partyDelegate.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Follows automatically only when ProfileCardHelper approves for this user and follow state.
     * It reuses followClick with autoFollow set, so the follow button's tag decides the direction.
     */
    private void refreshFollowButton(boolean followed) {
        if (followText != null) {
            UserInfoCardEntity info = this.userCardInfo;
            if (info != null && ProfileCardHelper.shouldAutoFollow("chat_profilecard_btn", info.userId, followed)) {
                followClick(followText, true);
            }
        }
    }

    /**
     * Also forwards visibility changes to the landscape delegate when one exists.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        LandscapeBottomBar landscapeDelegate = this.pcDelegate;
        if (landscapeDelegate != null) {
            landscapeDelegate.onVisibilityChanged(visible);
        }
    }

    /**
     * Hides and clears every avatar frame layer: background, head frame and the three side images.
     * It runs on hide and before each new skin is applied.
     */
    private void resetAvatarFrame() {
        RoundLayout layout = vipFrameLayout;
        if (layout != null) {
            layout.setVisibility(View.GONE);
            vipFrameLayout.setBackground(null);
        }
        if (headFrameView != null) {
            hideHeadFrame();
        }
        ImageView leftView = lSideFrameView;
        if (leftView != null) {
            leftView.setVisibility(View.GONE);
            lSideFrameView.setImageDrawable(null);
        }
        ImageView rightView = rSideFrameView;
        if (rightView != null) {
            rightView.setVisibility(View.GONE);
            rSideFrameView.setImageDrawable(null);
        }
        ImageView topView = hSideFrameView;
        if (topView != null) {
            topView.setVisibility(View.GONE);
            hSideFrameView.setImageDrawable(null);
        }
    }

    /**
     * Shows each frame layer that has a URL and hides each one without. The background is loaded
     * as a bitmap and set on the frame layout, while the other layers load into their image views.
     */
    private void showVipFrame(StarVipFrameInfoEntity entity) {
        if (entity == null) {
            return;
        }
        if (vipFrameLayout != null) {
            if (!TextUtils.isEmpty(entity.getBgUrl())) {
                vipFrameLayout.setVisibility(View.VISIBLE);
                FaImageLoader.with(hostActivity).load(entity.getBgUrl())
                        .bitmapListener(new BitmapCallback() {
                    @Override
                    public void onResult(Object result) {
                        handleResult((Bitmap) result);
                    }

                    public void handleResult(Bitmap bitmap) {
                        UserCardDelegate.this.vipFrameLayout.setBackground(
                                new BitmapDrawable(UserCardDelegate.this.getContext().getResources(), bitmap));
                    }
                }).request();
            } else {
                vipFrameLayout.setVisibility(View.GONE);
            }
        }
        if (headFrameView != null) {
            if (!TextUtils.isEmpty(entity.getHeadUrl())) {
                showHeadFrame();
                FaImageLoader.with(hostActivity).load(entity.getHeadUrl()).into(headFrameView);
            } else {
                hideHeadFrame();
            }
        }
        if (hSideFrameView != null) {
            if (!TextUtils.isEmpty(entity.gethSideUrl())) {
                hSideFrameView.setVisibility(View.VISIBLE);
                FaImageLoader.with(hostActivity).load(entity.gethSideUrl()).into(hSideFrameView);
            } else {
                hSideFrameView.setVisibility(View.GONE);
            }
        }
        if (lSideFrameView != null) {
            if (!TextUtils.isEmpty(entity.getlSideUrl())) {
                lSideFrameView.setVisibility(View.VISIBLE);
                FaImageLoader.with(hostActivity).load(entity.getlSideUrl()).into(lSideFrameView);
            } else {
                lSideFrameView.setVisibility(View.GONE);
            }
        }
        if (rSideFrameView != null) {
            if (!TextUtils.isEmpty(entity.getrSideUrl())) {
                rSideFrameView.setVisibility(View.VISIBLE);
                FaImageLoader.with(hostActivity).load(entity.getrSideUrl()).into(rSideFrameView);
            } else {
                rSideFrameView.setVisibility(View.GONE);
            }
        }
    }

    private void showHeadFrame() {
        ImageView view = headFrameView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideHeadFrame() {
        ImageView view = headFrameView;
        if (view != null) {
            view.setVisibility(View.GONE);
            headFrameView.setImageDrawable(null);
        }
    }

    private void resetDynamicViews() {}

    private void refreshBossTeamState() {}

    public LiveRoomDelegate getMessageFactory() {
        return this;
    }

    @Override
    public void onRetry() {}

    @Override
    public void onDataEmpty() {}

    @Override
    public void onRefresh() {}

    @Override
    public void onTabSelected(int index) {}

    @Override
    public void onMemberUpdated(KucySpaceMarinesMemberEntity entity) {}

    @Override
    public void onPageShow() {}

    /**
     * Empty in this class; bindUserInfo calls it with the virtual-account flag on every bind.
     */
    protected void applyVirtualAccountStyle(boolean isVirtualAccount) {}

    /**
     * The card can always be cancelled.
     */
    @Override
    protected boolean isCancelable() {
        return true;
    }

    // Applies the avatar skin only after both the week-VIP and the frame request have returned
    private class CardMessageHandler extends Handler {
        /**
         * Latest VIP and frame replies with their arrival flags; resetState clears them.
         */
        private SimpleVipInfo vipInfo;
        private StarVipFrameInfoEntity frameInfo;
        private boolean vipReady;
        private boolean frameReady;

        public CardMessageHandler(Looper looper) {
            super(looper);
        }

        /**
         * Messages 1 and 2 carry the VIP info and the frame entity; 3 and 4 mark a failed VIP or
         * frame request. A failed side still counts as returned, so one failure does not block the
         * other side's skin.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FxLog.debug("AvatarSkinProcessHandler", "handleMessage what:" + msg.what + "obj:" + msg.obj);
            switch (msg.what) {
                case 1:
                    this.vipReady = true;
                    if (msg.obj instanceof SimpleVipInfo) {
                        this.vipInfo = (SimpleVipInfo) msg.obj;
                    }
                    break;
                case 2:
                    this.frameReady = true;
                    if (msg.obj instanceof StarVipFrameInfoEntity) {
                        this.frameInfo = (StarVipFrameInfoEntity) msg.obj;
                    }
                    break;
                case 3:
                    this.vipReady = true;
                    break;
                case 4:
                    this.frameReady = true;
                    break;
            }
            // After both sides return, the old frames are cleared first. A frame with an id above
            // 0 is shown with only the VIP level icon; without one, the full VIP label and
            // backgrounds are used.
            if (this.vipReady && this.frameReady) {
                if (UserCardDelegate.this.isDetached()) {
                    return;
                }
                UserCardDelegate.this.resetAvatarFrame();
                FxLog.debug("AvatarSkinProcessHandler", "hasVipRequestReturn && hasAvatarRequestReturn");
                StarVipFrameInfoEntity frame = this.frameInfo;
                if (frame != null && frame.getFrameId() > 0) {
                    FxLog.debug("AvatarSkinProcessHandler", "showStarVipFrame:" + this.frameInfo);
                    UserCardDelegate.this.showVipFrame(this.frameInfo);
                    if (this.vipInfo != null) {
                        FxLog.debug("AvatarSkinProcessHandler", "bindVipInfo justShowViplabel");
                        UserCardDelegate.bindVipLabel(UserCardDelegate.this.hostActivity, this.vipInfo,
                                UserCardDelegate.this.headFrameView, UserCardDelegate.this.vipBadgeView,
                                UserCardDelegate.this.vipFrameLayout, true);
                    }
                } else if (this.vipInfo != null) {
                    FxLog.debug("AvatarSkinProcessHandler", "bindVipInfo");
                    UserCardDelegate.bindVipLabel(UserCardDelegate.this.hostActivity, this.vipInfo,
                            UserCardDelegate.this.headFrameView, UserCardDelegate.this.vipBadgeView,
                            UserCardDelegate.this.vipFrameLayout, false);
                }
                // Clears the state so the next card's pair of replies starts fresh.
                resetState();
            }
        }

        /**
         * Also called from loadUserData before new requests, so a reply left from an earlier card
         * cannot pair with a new one.
         */
        private void resetState() {
            this.vipInfo = null;
            this.frameInfo = null;
            this.vipReady = false;
            this.frameReady = false;
        }
    }
}
