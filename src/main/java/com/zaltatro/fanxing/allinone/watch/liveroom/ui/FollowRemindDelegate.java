/*
 * Drives a live-room popup that asks the viewer to follow the anchor, or to subscribe to an
 * official channel. Delayed runnables on one shared Handler call tryShowRemind. The first is a
 * configured default timer, and shorter ones follow follow, gift, share, grab or room events.
 * tryShowRemind runs a chain of room-state gates and records the anchor in a static set of
 * reminded ids. It then routes to a follow-back helper, a quick-follow delegate or its own dialog.
 * The dialog is built once, reset, then filled from a star-card or guest-user request keyed by the
 * target user id, while a socket command and a delayed poll deliver follow-back entities that
 * queue a short remind.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.AppFlavor;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.base.BaseHost;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.cache.DrawableCache;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.PullupRemindStat;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.StarCardProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.UserInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.kugoulive.event.KugouLiveStatusEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.StarCard;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.StarFollowUserEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.UserInfoCardEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.FollowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.FollowRemindEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.GiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.GrabEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.GrabStarCoinEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomReadyEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SwitchRoomEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.UserIdEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.PopupFlagHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PanelStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomVisibilityEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMyLevelInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.store.KucyRoomHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.util.KucyLevelHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.event.RoomEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerStateEvent;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.allinone.watch.official.channel.event.ChannelSubscribeEvent;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * A dialog delegate that also listens on the room socket, where subscribe registers command
 * 300603. Its onEventMainThread overloads each take one of the event types it reacts to.
 */
public class FollowRemindDelegate extends LiveRoomDialogDelegate implements View.OnClickListener,
		SocketMessageListener2 {

	/**
	 * Used only for the debug logs written when a GrabStarCoinEvent arrives.
	 */
	private static String TAG = FollowRemindDelegate.class.getSimpleName();

	/**
	 * Created lazily, either by postRemindDelayed or by a visible RoomVisibilityEvent.
	 * scheduleRemindDelayed and cancelRemindCallbacks do nothing while it is null, so short
	 * reminds asked for before it exists post nothing.
	 */
	Handler handler;

	/**
	 * Stays null until createRemindView runs. resetViewState, bindUserCard and updateFollowButton
	 * return early while it is null, so follow events can arrive before any dialog exists.
	 */
	private View rootView;
	private FACommonLoadingView loadingView;
	private ImageView avatarView;
	private TextView nickNameText;
	private ImageView richLevelIcon;
	private ImageView starLevelIcon;
	private Button followButton;
	private ImageView weiboVipIcon;
	
	/**
	 * 手酷歌手徽章下方名称
	 */
	private TextView singerVerifyText;
	/**
	 * 手酷歌手图标布局
	 */
	private View singerBadgeGroup;
	/**
	 * 手酷歌手图标
	 */
	private ImageView singerBadgeView;
	private View singerIconLayout;
	private RelativeLayout  contentLayout;
	
	/**
	 * Reused across loads: loadUserCard clears it and points it at a new user id. The network
	 * callbacks compare the userId they captured with userCard.userId to drop stale results.
	 */
	private UserInfoCardEntity userCard;
	/**
	 * Holds the user ids that have a card request in flight. It is created lazily with capacity 3
	 * and shared by star-card and guest loads, so a second load for the same id returns right
	 * after showLoading.
	 */
	private Set<Long> loadingUserIds;

	/** 已经提醒过的主播 id */
	private static HashSet<Long> remindedUserIds = new HashSet<Long>();
	

	/**
	 * Has meaning only in official-channel rooms. While it is false, the dialog offers the channel
	 * itself: the channel user id, the channel logo and the subscribe-channel label. While it is
	 * true, the channel is already subscribed and the dialog offers following the room's anchor.
	 * It also lets tryShowRemind skip its panel-visibility gate.
	 */
	private boolean subscribeMode;

	public FollowRemindDelegate(BaseHost host) {
		super(host);
		// Seeds the static set with 0 so that tryShowRemind skips an anchor id of 0. Both restart
		// methods and onDestroy clear the whole set, this entry included.
		remindedUserIds.add(0L);
	}

	/**
	 * Becomes true once showRemindRunnable has fired or cancelPendingRemind has run. The runnable
	 * shows only while the flag is false, and only the restart methods set it back to false.
	 */
	private boolean remindScheduled;  // 提醒是否已触发或已取消

	private void scheduleRemindWithConfig() {   // 读配置
		// Uses the configured interval when it is positive, or else 3 * 60 * 1000 = 180000 ms. For
		// example, a configured value of 0 gives a three-minute delay.
		long delay = AppConstants.getRemindIntervalMs() > 0
			? AppConstants.getRemindIntervalMs() : 3 * 60 * 1000L;
		postRemindDelayed(delay);
	}

	private void scheduleRemindAt(long delayMs) {
		postRemindDelayed(delayMs);
	}

	/**
	 * Makes at most one show attempt per timer cycle. The flag is set after tryShowRemind even
	 * when a gate blocked the show. Repeated posts of this runnable therefore lead to one attempt,
	 * and the later copies do nothing.
	 */
	private Runnable showRemindRunnable = new Runnable() {
		@Override
		public void run() {
			if (!remindScheduled) {
				tryShowRemind();
				remindScheduled = true;
			}
		}
	};

	/** 
	 * 以默认延迟（AppConstants 配置）调度提醒 
	 */
	public void restartRemindTimerDefault() {
		// These resets happen even when the delegate is inactive. The reminded set is static, so
		// clearing it lets every instance remind every anchor again.
		remindedUserIds.clear();
		giftEventCount = 0;
		grabEventCount = 0;
		if (!active) {
			return;
		}
		// The order matters here. cancelRemindCallbacks sets remindScheduled to true through
		// cancelPendingRemind, so the flag must be reset afterwards, or the new timer would fire
		// and do nothing.
		cancelRemindCallbacks();
		remindScheduled = false;
		scheduleRemindWithConfig();
	}

	/** 
	 * 以自定义延迟调度提醒 
	 */
	public void restartRemindTimer(long delayMs) {
		 // Same sequence as restartRemindTimerDefault but with the caller's delay. The follow and
		 // visibility handlers pass 10 * 1000 to offer the anchor ten seconds after a channel
		 // subscription.
		 remindedUserIds.clear();
		 giftEventCount = 0;
		 grabEventCount = 0;
		 if (!active) {
			 return;
		 }
		 cancelRemindCallbacks();
		 remindScheduled = false;
		 scheduleRemindAt(delayMs);
	}
	
	/** 
	 * 取消提醒回调 
	 */
	public void cancelRemindCallbacks() {
		cancelPendingRemind();
		if (null != handler) {
			handler.removeCallbacks(hideRemindRunnable);
			if (null != showRemindRunnable) {
				handler.removeCallbacks(showRemindRunnable);
			}
		}
	}

	/** Posts show-remind after delay; resets the pending-show flag. */
	private void postRemindDelayed(long delayMs) {
		if (handler == null) {
			handler = new Handler();
		}
		handler.postDelayed(showRemindRunnable, delayMs);
		// A timed attempt replaces any show that was deferred by blocking dialogs, so the
		// ViewerStateEvent retry is dropped.
		pendingShow = false;
	}

	/**
	 * Runs tryShowRemind with no remindScheduled check. scheduleRemindDelayed posts it after
	 * cancelling the main timer, so interaction triggers can still show the remind after that
	 * cancel.
	 */
	private Runnable hideRemindRunnable = new Runnable() {

		@Override
		public void run() {
			tryShowRemind();
		}
	};
	
	/**
	 * Retries a show that tryShowRemind deferred while blocking dialogs were open. The flag is
	 * cleared first so that tryShowRemind can set it again if dialogs still block.
	 */
	public void onEventMainThread(ViewerStateEvent event) {
		if (pendingShow) {
			pendingShow = false;
			tryShowRemind();
		}
	}

	@Override
	public void onInit() {
		super.onInit();
		tryShowRemind();
	}

	/**
	 * The remind triggers on exactly the third FollowEvent. Nothing resets this counter, so later
	 * follow events never schedule again.
	 */
	private int followEventCount = 0;
	/**
	 * The remind triggers on exactly the fifth GiftEvent. The restart methods and onDestroy set it
	 * back to 0.
	 */
	private int giftEventCount = 0;
	/**
	 * The first GrabEvent raises it to 1 and schedules a remind 7 s later. A GrabStarCoinEvent
	 * seen while it is 1 undoes both.
	 */
	private int grabEventCount = 0;
	/**
	 * Set when tryShowRemind finds blocking dialogs open. It is consumed by a ViewerStateEvent and
	 * cleared by postRemindDelayed and cancelFollowBackState.
	 */
	private boolean pendingShow = false;
	/**
	 * Mirrors the latest KugouLiveStatusEvent and blocks reminds in private rooms while true.
	 * clearDialog and onDestroy set it back to false.
	 */
	private boolean kugouLiveActive = false;

	/**
	 * Inflates the view, finds its children and wires the follow button. showRemindDialog calls it
	 * only while dialog is null, so after clearDialog the next show inflates a new view.
	 */
	public void createRemindView() {
		setCancelable(false);
		rootView = LayoutInflater.from(context).inflate(R.layout.fx_remind_follow_view, null);
		loadingView = (FACommonLoadingView) rootView.findViewById(R.id.fx_loading_view);
		loadingView.setStyle(4);
		loadingView.setColor(0x36832ce9);
		loadingView.setVisibility(View.GONE);
		avatarView = (ImageView) rootView.findViewById(R.id.fx_user_logo);
		nickNameText = (TextView) rootView.findViewById(R.id.fx_user_nick_name);
		richLevelIcon = (ImageView) rootView.findViewById(R.id.fx_user_rich_level);
		starLevelIcon = (ImageView) rootView.findViewById(R.id.fx_user_star_level);
		followButton = (Button) rootView.findViewById(R.id.fx_user_follow);
		followButton.setOnClickListener(this);
		weiboVipIcon = (ImageView) rootView.findViewById(R.id.fx_user_weibo_vip);
		

		singerIconLayout= rootView.findViewById(R.id.fx_user_singer_icon_layout);
		singerVerifyText = (TextView) rootView.findViewById(R.id.fx_user_tv_singer_verify);
		singerBadgeGroup = rootView.findViewById(R.id.fx_user_singer_badge_group);
		singerBadgeView = (ImageView)rootView.findViewById(R.id.fx_user_singer_badge_iv);
		
		contentLayout = ((RelativeLayout)rootView.findViewById(R.id.fx_user_contents));
		contentLayout.setBackgroundResource(R.drawable.fx_com_dialog_bg);
		
		EventBus2.getDefault().post(new PanelStateEvent(false));
		
		// Official-channel rooms start with the subscribe-only hint. In pure live rooms without a
		// customized guide, the text depends on the fan badge: level 1 or more gets the first
		// text, level 0 gets the second. Other room types keep the text from the layout.
		if (LiveRoomConfig.isOfficialChannelRoom()) {
			showSubscribeOnlyHint();
		} else if (RoomStateHelper.isPureLiveRoom()) {
			TextView followGuide = ((TextView)rootView.findViewById(R.id.fx_user_guide));
			if (!LiveRoomConfig.isFollowGuideCustomized()) {
				if (LiveRoomConfig.getFanBadgeLevel() >= 1) {
					followGuide.setText("关注我，点亮粉丝牌");
				} else {
					followGuide.setText("关注我，加入我的粉丝团吧");
				}
			}
		}
	}
	
	/**
	 * Hides both level icons. showSubscribeChannelHint makes them visible again, so a reused view
	 * that changes subscribeMode gets them back.
	 */
	private void showSubscribeOnlyHint() {
		TextView hint = (TextView) rootView.findViewById(R.id.fx_user_guide);
		hint.setText("订阅我，以后开播第一时间通知你哦");
		richLevelIcon.setVisibility(View.GONE);
		starLevelIcon.setVisibility(View.GONE);
	}
	
	/**
	 * The hint follows a fixed priority. The follow-back entity's content comes first, then the
	 * fan-badge text unless the guide is customized. If the guide is customized and there is no
	 * content, the text already on the view stays.
	 */
	private void updateHintText() {
		TextView hint = (TextView) rootView.findViewById(R.id.fx_user_guide);
		if (null != followBackEntity && !TextUtils.isEmpty(followBackEntity.content)) {
			hint.setText(followBackEntity.content);
		} else if (!LiveRoomConfig.isFollowGuideCustomized()) {
			if (LiveRoomConfig.getFanBadgeLevel() >= 1) {
				hint.setText("关注我，点亮粉丝牌");
			} else {
				hint.setText("关注我，加入我的粉丝团吧");
			}
		}
	}

	/**
	 * Clears the previous user's avatar, name, level icons and Weibo icon before a new load, so
	 * old data is not shown while the request runs. The button is also put back in the unfollowed
	 * state.
	 */
	private void resetViewState() {
		if (null == rootView) {
			return;
		}
		nickNameText.setTextColor(context.getResources().getColor(R.color.fx_nickname_color));
		avatarView.setImageResource(R.drawable.fx_default_logo);
		nickNameText.setText("");
		richLevelIcon.setImageResource(R.color.fx_level_placeholder);
		starLevelIcon.setImageResource(R.color.fx_level_placeholder);
		weiboVipIcon.setVisibility(View.GONE);
		updateFollowButton(false);
	}

	/**
	 * Called only from the card callbacks once userCard has been filled. It writes the card into
	 * the view and restyles it for the current mode.
	 */
	private void bindUserCard() {
		if (null == rootView) {
			return;
		}
		String logoUrl;
		// In official rooms, subscribeMode chooses the source. When true it uses the anchor's card
		// logo and the follow hint, and when false it uses the channel logo and the subscribe-only
		// hint. Other rooms use the card logo with updateHintText.
		if (LiveRoomConfig.isOfficialChannelRoom()) {
			if (subscribeMode) {
				logoUrl = userCard.logoUrl;
				showSubscribeChannelHint();
			} else {
				logoUrl = OfficialChannelManager.getLogoUrl();
				showSubscribeOnlyHint();
			}
		} else {
			updateHintText();
			logoUrl = userCard.logoUrl;
		}
		// The highlight style adds a 2 dp rounded border in the highlight color. Both branches
		// fall back to the default logo as a placeholder.
		if (useHighlightStyle()) {
			ImageLoader.with(getActivity())
					.load(ImageUrlHelper.getSizedUrl(logoUrl, "200x200"))
					.useDefaults()
					.placeholder(R.drawable.fx_default_logo)
					.roundedBorder(DisplayUtils.dp2px(getActivity(), 2), context.getResources().getColor(R.color.fx_highlight_color))
					.into(avatarView);
		} else {
			ImageLoader.with(getActivity())
					.load(ImageUrlHelper.getSizedUrl(logoUrl, "200x200"))
					.useDefaults()
					.placeholder(R.drawable.fx_default_logo)
					.into(avatarView);
		}
		nickNameText.setText(StringUtils2.ellipsize(userCard.nickName, 16, true));
		// In Kucy style, the rich level icon is fetched asynchronously, and only when the card has
		// a kugouId above 0. Otherwise, or when the request fails, the icon keeps the placeholder
		// set by resetViewState.
		if (LiveRoomConfig.isKucyStyle()) {
			if (userCard.getKugouId() > 0) {
				KucyRoomHelper.requestKucyLevel(userCard.getKugouId(), new RequestCallback<KucyMyLevelInfoEntity>() {

					@Override
					public void onSuccess(KucyMyLevelInfoEntity result) {
						// The response can arrive after destroy, so it is dropped then.
						if (isDestroyed()) {
							return;
						}
						if (result != null) {
							String badgeName = KucyLevelHelper.getBadgeName(result.arliveRichLevel);
							Drawable drawable = DrawableCache.getInstance(getContext()).getDrawable(badgeName);
							// If the cache has no drawable for the badge name, the icon is left
							// unchanged.
							if (drawable != null) {
								richLevelIcon.setImageDrawable(drawable);
							}
						}
					}

					@Override
					public void onFail(Integer errorCode, String error) {
					}

					@Override
					public void onNetworkError() {
					}
				});
			}
		} else {
			RankIconUtils.setRichLevelIcon(context, userCard.richLevel, richLevelIcon);
		}
		RankIconUtils.setStarLevelIcon(context, userCard.starLevel, starLevelIcon);
		// This only ever shows the icon. Hiding it relies on resetViewState running before each
		// load.
		if (userCard.isWeiboBigV == 1) {
			weiboVipIcon.setVisibility(View.VISIBLE);
		}
		// Worked cases: an official room in subscribeMode uses isSuppressed(); an official room
		// outside subscribeMode uses whether the channel is subscribed; any other room uses
		// isSuppressed().
		updateFollowButton(LiveRoomConfig.isOfficialChannelRoom() ?
				subscribeMode ? LiveRoomConfig.isSuppressed() : OfficialChannelManager.isSubscribed()
				: LiveRoomConfig.isSuppressed());

		// Hides all four singer views first, then shows them only when the singer ext marks a
		// singer and the badge resource is not -2. A result of -1 is replaced by
		// fx_audio_room_svip_icon.
		if (useHighlightStyle()) {
			singerIconLayout.setVisibility(View.GONE);
			singerBadgeView.setVisibility(View.GONE);
			singerBadgeGroup.setVisibility(View.GONE);
			singerVerifyText.setVisibility(View.GONE);
			SingerInfoEntity singerInfoEntity = LiveRoomConfig.getSingerInfo();
			if (singerInfoEntity != null) {
				SingerExtEntity singerExtEntity = singerInfoEntity.singerExt;
				if (singerExtEntity != null && singerExtEntity.isSinger()) {
					int resId = StarHelper.getSingerBadgeRes(true, singerExtEntity.getLevel(), singerExtEntity.getDuration());
					if (resId != -2){
						if (resId == -1){
							resId = R.drawable.fx_audio_room_svip_icon;
						}
						singerBadgeView.setVisibility(View.VISIBLE);
						singerBadgeView.setImageDrawable(context.getResources().getDrawable(resId));
						singerVerifyText.setVisibility(View.VISIBLE);
						singerVerifyText.setText(singerInfoEntity.getVerifyMsg());
						singerIconLayout.setVisibility(View.VISIBLE);
						singerBadgeGroup.setVisibility(View.VISIBLE);
					}
				} 
			}
			
			//UI
			contentLayout.setBackgroundResource(R.drawable.fx_follow_with_celebraty_bg);
			nickNameText.setTextColor(getActivity().getResources().getColor(R.color.fx_highlight_color));
			nickNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		} else {
			// The plain branch restores the background, nickname color and 18 dp text size. A
			// reused view that leaves the highlight style therefore does not keep its 14 dp
			// highlight look.
			singerIconLayout.setVisibility(View.GONE);
			singerBadgeView.setVisibility(View.GONE);
			singerBadgeGroup.setVisibility(View.GONE);
			singerVerifyText.setVisibility(View.GONE);
			
			//UI
			contentLayout.setBackgroundResource(R.drawable.fx_com_dialog_bg);
			nickNameText.setTextColor(context.getResources().getColor(R.color.fx_nickname_color));
			nickNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		}
	}
	
	/**
	 * Counterpart of showSubscribeOnlyHint, used when subscribeMode offers following the anchor.
	 */
	private void showSubscribeChannelHint() {
		TextView hint = (TextView) rootView.findViewById(R.id.fx_user_guide);
		hint.setText("关注我，以后开播第一时间通知你哦");
		richLevelIcon.setVisibility(View.VISIBLE);
		starLevelIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Followed turns the button into a disabled, grey label. Unfollowed makes it enabled again,
	 * with a style that depends on useHighlightStyle.
	 */
	private void updateFollowButton(boolean followed) {
		if (null == rootView) {
			return;
		}
		boolean subLively = LiveRoomConfig.isOfficialChannelRoom();
		// This is true only in official-channel rooms outside subscribeMode. In that case the
		// labels refer to subscribing to the channel, not following.
		boolean subscribe = subLively && !subscribeMode;
		if (followed) {
			followButton.setText(subscribe ? "已订阅" : "已关注");
			followButton.setEnabled(false);
			followButton.setTextColor(context.getResources().getColor(R.color.fx_followed_text_color));
			followButton.setBackgroundResource(R.drawable.fx_follow_btn_followed_bg);
		} else {
			String followStr = "+关注";
			// A follow-back entity with buttonText replaces the default follow label. The entity
			// is null again once a helper or onDialogHide has consumed it.
			if (null != followBackEntity && !TextUtils.isEmpty(followBackEntity.buttonText)) {
				followStr = followBackEntity.buttonText;
			}
			followButton.setText(subscribe ? "订阅频道" : followStr);
			followButton.setEnabled(true);
			if (useHighlightStyle()) {
				followButton.setTextColor(0xff302913);
				GradientDrawable drawable = new GradientDrawable();
				drawable.setColor(getActivity().getResources().getColor(R.color.fx_highlight_color));
				drawable.setCornerRadius(DisplayUtils.dp2px(getActivity(), 20));
				followButton.setBackgroundDrawable(drawable);
			} else {
				followButton.setTextColor(context.getResources().getColor(R.color.fx_follow_text_color));
				followButton.setBackgroundResource(R.drawable.fx_how_to_play_head_bg_special);
			}
		}
	}

	/**
	 * Example: in an official room outside subscribeMode the result is false even with the cover
	 * switch on. In any other room it just mirrors the switch.
	 */
	private boolean useHighlightStyle() {
		if (LiveRoomConfig.isOfficialChannelRoom()) {
			return subscribeMode && LiveRoomConfig.isOpenCoverSwitchOn();
		} else {
			return LiveRoomConfig.isOpenCoverSwitchOn();
		}
	}

	/**
	 * Checks the keyboard and panel again because it can run straight from tryShowRemind's
	 * routing. It builds the view and a dialog of full screen width and wrapped height on first
	 * use. Every show then resets the view, starts the card load, shows the dialog, sets a new
	 * cancel listener and reports two statistics events.
	 */
	private void showRemindDialog() {
		if (isDestroyed()) {
			return;
		}
		if (LiveRoomConfig.isKeyboardShowing() || LiveRoomConfig.isPanelShowing()) {
			return;
		}
		if (dialog == null) {
			createRemindView();
			dialog = createDialog(DisplayUtils.getScreenWidth(getActivity()),  ViewGroup.LayoutParams.WRAP_CONTENT, true, true);
		}
		resetViewState();
		loadUserCard();
		dialog.show();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				trackDialogClose();
			}
		});
		
		StatisticsReporter.onEvent(context, "fx3_dialog_follow_remind_show");
		StatisticsReporter.onEvent(context, "fx3_guide_dialog_follow_btn_show",
				LiveRoomConfig.getAnchorId() + "#"
						+ LiveRoomConfig.getStarKugouId());
	}
	
	
	/**
	 * A LandFollowRemindDelegate made on the first quick-follow show and destroyed in onDestroy.
	 */
	private LandFollowRemindDelegate followBackHelper = null;
	/**
	 * Created on the first follow-back remind and released in onDestroy.
	 */
	private FollowBackRemindHelper followPopupHelper;
	/**
	 * Passes the current follow-back entity, which may be null when quick follow is the route, and
	 * then clears it so it is used only once.
	 */
	private void showFollowBackPopup() {
		if (null == followBackHelper) {
			followBackHelper = new LandFollowRemindDelegate(host);
		}
		followBackHelper.showRemindDialog(followBackEntity);
		followBackEntity = null;
	}

	/**
	 * The activity is passed as MediaContext only when it implements that type, otherwise as null.
	 * The entity is cleared after the hand-off.
	 */
	private void showFollowBackRemind() {
		if (null == followBackEntity) {
			return;
		}
		if (followPopupHelper == null) {
			followPopupHelper = new FollowBackRemindHelper(getActivity(),
					getActivity() instanceof MediaContext ? (MediaContext) getActivity() : null);
		}
		followPopupHelper.onStarFollowReceived(followBackEntity);
		followBackEntity = null;
	}
	
	/**
	 * Set by showFollowBackEntity and cleared by both helpers, onDialogHide and onDestroy. While
	 * set, tryShowRemind skips the panel-visibility gate, the hint and button use its texts, and a
	 * follow click uses the follow-back toast.
	 */
	private StarFollowUserEntity followBackEntity = null;

	@Override
	protected void onDialogShow() {
		super.onDialogShow();
		// Sets the shared pending flag while a follow-back entity is on screen, and
		// showFollowBackEntity ignores new entities while that flag is set. The flag is cleared
		// when a plain remind shows.
		if (null != followBackEntity) {
			PopupFlagHelper.setPending(true);
		} else {
			PopupFlagHelper.clearPending(true);
		}
		if (null != followBackEntity) {
			StatisticsReporter.onEvent(context, "fx_followback_dialogs_show", 
					LiveRoomConfig.getStarKugouId() + "", "0");
		}
		postRemindEvent();
	}

	@Override
	protected void onDialogHide() {
		super.onDialogHide();
		// The event is posted before the entity is cleared, so listeners still see the entity that
		// was on screen.
		postRemindEvent();
		followBackEntity = null;
	}
	
	/**
	 * Runs from the cancel listener set in showRemindDialog. It reports only when a follow-back
	 * entity is still set.
	 */
	protected void trackDialogClose() {
		if (null != followBackEntity) {
			StatisticsReporter.onEvent(context, "fx_followback_dialogs_close", 
					LiveRoomConfig.getStarKugouId() + "", "0");
		}
	}

	private void postRemindEvent() {
		// Carries the dialog and the current follow-back entity, which may be null.
		FollowRemindEvent e = new FollowRemindEvent(dialog);
		e.entity = followBackEntity;
		EventBus2.getDefault()
				.post(e);
	}

	/**
	 * Runs the gates in order, and any failing gate returns silently. Only the blocking-dialog
	 * gate remembers the attempt. After the gates, the anchor is marked as reminded and the show
	 * is routed to one of three presentations.
	 */
	private void tryShowRemind() {
		if (LiveRoomConfig.isLiveClosed()) {
			return;
		}
		// A pending follow-back entity or subscribeMode lets the remind show even when the panel
		// is not visible.
		if (!isPanelVisible() && !subscribeMode && followBackEntity == null) {
			return;
		}
		if (LiveRoomConfig.isGameHeroRoom()) {
			return;
		}
		// Two official-channel exits. There is nothing to offer when the channel is subscribed and
		// the room is suppressed, or when the channel is subscribed outside subscribeMode.
		if (LiveRoomConfig.isOfficialChannelRoom()
				&& OfficialChannelManager.isSubscribed() && LiveRoomConfig.isSuppressed()) {
			return;
		}
		if (LiveRoomConfig.isOfficialChannelRoom() && !subscribeMode
				&& OfficialChannelManager.isSubscribed()) {
			return;
		}
		if (LiveRoomConfig.isBlockedRoom()) {
			return;
		}
		if (LiveRoomConfig.isLiveReplay()) {
			return;
		}
		if (LiveRoomConfig.isVoiceRoomMode()) {
			return;
		}
		if (LiveRoomConfig.isPrivateRoom() && kugouLiveActive) {
			return;
		}
		
		// Defers instead of dropping: pendingShow makes the next ViewerStateEvent retry. This runs
		// before the reminded-set check, so the anchor is not marked yet.
		if (LiveRoomConfig.blockingDialogs.size() != 0) {
			pendingShow = true;
			return;
		}
		
		long userId = LiveRoomConfig.getAnchorId();
		
		if (!LiveRoomConfig.isOfficialChannelRoom() && LiveRoomConfig.isSuppressed()) {
			return;
		}
		// Each anchor gets at most one remind until the static set is cleared, and the set is
		// shared by every instance.
		if (remindedUserIds.contains(userId)) {
			return;
		}
		
		// 屏蔽条件下不弹出
		if (LiveRoomConfig.isKeyboardShowing()
				|| LiveRoomConfig.isPanelShowing()) {
			return;
		}
		
		// The anchor is recorded before routing. A show that later stops, for example inside
		// showRemindDialog, still counts as done.
		addCurrentUserToShown();
	
		// With follow-back reminds enabled, an entity goes to FollowBackRemindHelper. Otherwise
		// quick follow uses the land delegate, and the default is this delegate's own dialog.
		if (FxConfig.isFollowBackRemindOpen() && null != followBackEntity) {
			showFollowBackRemind();
		} else if(LiveRoomConfig.isQuickFollowEnabled()) {
			showFollowBackPopup();
		} else {
			showRemindDialog();
		}
	}

	/**
	 * Picks the channel user id in official rooms outside subscribeMode, and the anchor id in
	 * every other case. For the viewer's own id it returns before touching userCard, so the reset
	 * view stays empty.
	 */
	private void loadUserCard() {
		long userId;
		if (LiveRoomConfig.isOfficialChannelRoom()) {
			if (subscribeMode) {
				userId = LiveRoomConfig.getAnchorId();
			} else {
				userId = OfficialChannelManager.getChannelUserId();
			}
		} else {
			userId = LiveRoomConfig.getAnchorId();
		}
		// Don't load if it is current user.
		if (userId == UserSession.getUserId()) {
			return;
		}
		if (null == userCard) {
			userCard = new UserInfoCardEntity();
		} else {
			userCard.clear();
		}
		userCard.userId = userId;
		// Example: in a normal open room the card id equals the anchor id, so the star card loads.
		// In an official room in subscribeMode, the anchor id differs from the channel user id, so
		// the guest-user profile loads instead.
		if (isCurrentUserCard()) {
			loadStarCard();
		} else {
			loadGuestUser();
		}
	}

	/**
	 * The request is keyed by the star kugou id, or the channel star id in official rooms, and it
	 * returns before any spinner when that id is 0 or less. A duplicate call shows the spinner and
	 * returns. The first request's onFinish then hides it if the card still has the same user.
	 */
	private void loadStarCard() {
		if (null == userCard) {
			return;
		}
		final long userId = userCard.userId;
		final long targetId = LiveRoomConfig.isOfficialChannelRoom() ?
				OfficialChannelManager.getChannelStarId() : LiveRoomConfig.getStarKugouId();
		if (targetId <= 0) {
			return;
		}
		showLoading();
		if (null == loadingUserIds) {
			loadingUserIds = new HashSet<Long>(3);
		}
		if (loadingUserIds.contains(userId)) {
			return;
		}
		loadingUserIds.add(userId);
		StarCardProtocol starCardProtocol = new StarCardProtocol(context);
		starCardProtocol.load(targetId, new NetworkCallback() {

			@Override
			public void onSuccess(BaseResponse r) {
				applyStarCard((StarCard) r);
			}

			// A network error goes through onFail, which frees the id for a retry and shows the
			// failure toast unless destroyed.
			@Override
			public void onNetworkError() {
				onFail(null, null);
			}

			@Override
			public void onFail(Integer errorCode, String errorMessage) {
				loadingUserIds.remove(userId);
				if (!isDestroyed()) {
					FxToast.show(context, R.string.fx_room_followremind_api_fail, Toast.LENGTH_SHORT);
				}
			}

			// The spinner is hidden only if the card still targets this user, so a newer load for
			// another user keeps its spinner.
			@Override
			public void onFinish() {
				if (null != userCard && userId == userCard.userId) {
					hideLoading();
				}
			}

			// Drops the result when the room's star id has changed since the request, when the
			// card no longer matches the current user, or after destroy. Otherwise it copies the
			// star fields and rebinds the view.
			private void applyStarCard(StarCard r) {
				loadingUserIds.remove(userId);
				if (LiveRoomConfig.isOfficialChannelRoom()) {
					if (OfficialChannelManager.getChannelStarId() != targetId) {
						return;
					}
				} else if (LiveRoomConfig.getStarKugouId() != targetId) {
					return;
				}
				if (!isCurrentUserCard() || isDestroyed()) {
					return;
				}
				userCard.logoUrl = r.userLogo;
				userCard.nickName = r.nickName;
				userCard.richLevel = r.richLevel;
				userCard.starLevel = r.starLevel;
				userCard.authTag = r.authTag;
				userCard.isWeiboBigV = r.isWeiboBigV;
				userCard.weiboNickName = r.weiboNickName;
				userCard.location = r.location;
				userCard.picCount = r.picCount;
				userCard.videoCount = r.videoCount;
				userCard.fansCount = r.fansCount;
				userCard.roomId = r.roomId;
				bindUserCard();
			}
		});
	}

	/**
	 * Follows the same in-flight rules as loadStarCard, but it checks no star id, and it shows the
	 * spinner before the duplicate check.
	 */
	private void loadGuestUser() {
		if (null == userCard) {
			return;
		}

		showLoading();
		final long userId = userCard.userId;
		if (null == loadingUserIds) {
			loadingUserIds = new HashSet<Long>(3);
		}
		if (loadingUserIds.contains(userId)) {
			return;
		}
		loadingUserIds.add(userId);
		UserInfoProtocol protocol = new UserInfoProtocol(context);
		protocol.load(userId, new NetworkCallback() {

			@Override
			public void onSuccess(BaseResponse r) {
				applyGuestUser((GuestUserInfo) r);
			}

			private void applyGuestUser(GuestUserInfo r) {
				// A response whose id is no longer in flight is ignored, as is one whose user id
				// differs from the id requested.
				if (!loadingUserIds.contains(userId)) {
					return;
				}
				loadingUserIds.remove(userId);
				if (userId != r.getUserId()) {
					return;
				}
				if (isDestroyed()) {
					return;
				}
				userCard.logoUrl = r.getUserLogo();
				userCard.nickName = r.getNickName();
				userCard.richLevel = r.getRichLevel();
				userCard.starLevel = r.getStarLevel();
				userCard.sex = r.getSex();
				userCard.location = r.getLocation();
				bindUserCard();
			}

			@Override
			public void onNetworkError() {
				onFail(null, null);
			}

			@Override
			public void onFail(Integer errorCode, String errorMessage) {
				loadingUserIds.remove(userId);
				if (!isDestroyed()) {
					FxToast.show(context, R.string.fx_room_followremind_api_fail, Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onFinish() {
				if (null != userCard && userId == userCard.userId) {
					hideLoading();
				}
			}
		});
	}

	/**
	 * loadingView exists only after createRemindView. Loads start only from showRemindDialog,
	 * after the view has been built.
	 */
	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.startLoading();
	}

	private void hideLoading() {
		loadingView.setVisibility(View.GONE);
		loadingView.stopLoading();
	}

	/**
	 * Example: when the live is closed in a non-official room the id is 0, so the method returns
	 * false and any card falls back to the guest-user path.
	 */
	private boolean isCurrentUserCard() {
		long id;
		if (LiveRoomConfig.isOfficialChannelRoom()) {
			id = OfficialChannelManager.getChannelUserId();
		} else if (!LiveRoomConfig.isLiveClosed()) {
			id = LiveRoomConfig.getAnchorId();
		} else {
			id = 0;
		}
		return id != 0 && userCard != null && id == userCard.userId;
	}

	/**
	 * Cancels any pending remind timer. Idempotent: subsequent calls are no-ops
	 * until the state is reset by restartRemindTimer.
	 * Sets remindScheduled=true so the show runnable won't fire.
	 */
	private void cancelPendingRemind() {
		// When the flag is already true, any queued showRemindRunnable is left in the queue. It
		// will do nothing when it runs, because the flag is true.
		if (remindScheduled) return;
		if (handler != null) handler.removeCallbacks(showRemindRunnable);
		remindScheduled = true;
	}

	/** Schedule remind to fire shortly (e.g., after interaction event). */
	private void scheduleRemindShort() {
		// 2000 ms, shared by the follow, gift, share, user-id, room-switch and follow-back
		// triggers.
		scheduleRemindDelayed(2000);
	}

	/**
	 * Cancels the main timer and replaces any earlier short post, so only the latest request
	 * counts. Example: a fifth gift at t=0 followed by a share at t=1 s shows the remind at t=3 s.
	 */
	private void scheduleRemindDelayed(long delayMs) {
		if (!active) {
			return;
		}
		cancelPendingRemind();
		if (null != handler) {
			handler.removeCallbacks(hideRemindRunnable);
			handler.postDelayed(hideRemindRunnable, delayMs);
		}
	}

	@Override
	protected View getDialogView() {
		return rootView;
	}

	@Override
	public void onDestroy() {
		resetState();
		kugouLiveActive = false;
		remindedUserIds.clear();
		giftEventCount = 0;
		followBackEntity = null;
		cancelRemindCallbacks();
		if (null != handler) {
			handler.removeCallbacks(popupPollTask);
			handler.removeCallbacksAndMessages(null);
		}
		if (null != followBackHelper) {
			followBackHelper.onDestroy();
		}
		if (null != followPopupHelper) {
			followPopupHelper.release();
		}
		super.onDestroy();
	}

	@Override
	protected boolean shouldDismissOnBack() {
		return true;
	}

	@Override
	public boolean isCancelable() {
		return false;
	}

	@Override
	public void clearDialog() {
		dialog = null;
		subscribeMode = false;
		kugouLiveActive = false;
	}

	@Override
	public int getModuleId() {
		return 100009;
	}
	
	@Override
	public void onAttach() {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			resetState();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.fx_user_follow) {
			followAnchor(false);
		}
	}

	private boolean loginPending;

	/**
	 * autoFollow is true only when the call comes from checkAndRemind. Only manual clicks report
	 * the pull-up statistic.
	 */
	private void followAnchor(boolean autoFollow) {
		if(LiveRoomConfig.isLiveClosed()){
			return;
		}
		long anchorId;
		if (LiveRoomConfig.isOfficialChannelRoom()) {
			if (subscribeMode) {
				anchorId = LiveRoomConfig.getAnchorId();
			} else {
				anchorId = OfficialChannelManager.getChannelUserId();
			}
		} else {
			anchorId = LiveRoomConfig.getAnchorId();
		}
		FxFollowBiP3Entity biEntity = new FxFollowBiP3Entity(anchorId);
		if (!autoFollow) {
			PullupRemindStat.report("pullup_remind", autoFollow, biEntity);
		}
		// A logged-out viewer gets the dialog dismissed and the login started. The anchor is
		// recorded under the same key that checkAndRemind later queries.
		if (!UserSession.isLogin()) {
			loginPending = true;
			dismissDialog();
			startLogin();
			PullupRemindStat.recordRemind("pullup_remind", anchorId);
			return;
		}
		FollowParamP3Extend biExtend = new FollowParamP3Extend();
		FollowParam param = new FollowParam();
		param.setSource("pullup_remind");
		param.setRoomRecomJson(FollowBiHelper.getBiKey());
		param.setBiP3(FollowBiHelper.buildFollowBiJson(biExtend));
		param.setAutoFollow(autoFollow);
		param.setFxFollowBiP3Entity(biEntity);

		// A follow-back entity swaps in the follow-back toast text and adds its click statistic.
		if (null != followBackEntity) {
			param.setToastText(getContext().getResources().getString(R.string.fx_follow_back_common_toast_text));
			StatisticsReporter.onEvent(context, "fx_followback_dialogs_click", 
					LiveRoomConfig.getStarKugouId() + "", "0");
		}
		
		StatisticsReporter.onEvent(context, "fx3_dialog_follow_remind_click");
		// Outside subscribeMode, an official room follows the channel user with type 1 and reports
		// the channel subscription click. Every other case follows the anchor with source "3".
		if (LiveRoomConfig.isOfficialChannelRoom() && !subscribeMode) {
			FollowHelper.followWithTypeAndParam(context,
					OfficialChannelManager.getChannelUserId(), true,
					1, param);
			StatisticsReporter.onEvent(context, "fx3_guide_dialog_follow_btn_click_follow",
					OfficialChannelManager.getChannelUserId() + "#"
							+ OfficialChannelManager.getChannelStarId());
			BiReporter.onEvent(getContext(),
					FAStatisticsKey.fx_channel_room_subscription_subscribe_click.getKey(),
					OfficialChannelManager.getChannelInfo().getRoomId() + "#" + LiveRoomConfig.getStatKey(), "",
					"followguide");
		} else {
			FollowHelper.followWithSource(context,
					LiveRoomConfig.getAnchorId(), true, String.valueOf(3),
					param);
			StatisticsReporter.onEvent(context, "fx3_guide_dialog_follow_btn_click_follow",
					LiveRoomConfig.getAnchorId() + "#"
					+ LiveRoomConfig.getStarKugouId());
		}
	}

	/**
	 * Skips closed lives and an anchor id of 0.
	 */
	private void addCurrentUserToShown() {
		if (!LiveRoomConfig.isLiveClosed()) {
			long userId = LiveRoomConfig.getAnchorId();
			if (0 != userId) {
				remindedUserIds.add(userId);
			}
		}
	}

	/**
	 * When PullupRemindStat reports true for this user under the pull-up key, it follows
	 * automatically with autoFollow set.
	 */
	private void checkAndRemind(long userId) {
		if (PullupRemindStat.checkRemind(
				"pullup_remind", userId, false)) {
			followAnchor(true);
		}
	}

	public void onEventMainThread(KugouLiveStatusEvent event) {
		// Ignored after destroy, so a late event cannot change the flag.
		if (null != event && !isDestroyed()) {
			kugouLiveActive = event.active;
		}
	}

	/**
	 * Channel part: status 1 marks the channel as subscribed. If the room is not suppressed, it
	 * switches to subscribeMode and offers the anchor after 10 s. Any other status leaves
	 * subscribeMode. Example: a subscribe event sets the button to followed, cancels the dialog
	 * 500 ms later and starts the 10 s anchor timer.
	 */
	public void onEventMainThread(FollowChangeEvent event) {
		if(event == null){
			return;
		}
		boolean paramOfChannel = true;
		if (LiveRoomConfig.isOfficialChannelRoom() && event.userId == OfficialChannelManager.getChannelUserId()) {
			OfficialChannelManager.setSubscribed(event.status == 1);
			if (event.status == 1) {
				if (!LiveRoomConfig.isSuppressed()) {
					subscribeMode = true;
					paramOfChannel = false;
					restartRemindTimer(10 * 1000);
				}
			} else {
				cancelFollowBackState();
			}
		}
		if (LiveRoomConfig.isLiveClosed()) {
			return;
		}
		if (event.status == 1) {
			updateFollowButton(true);
			// Posted on a fresh Handler, so cancelRemindCallbacks and onDestroy do not remove it.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (dialog != null){
						dialog.cancel();
					}
				}
			}, 500);
			// A plain follow, not the channel switch, leaves subscribeMode and cancels the pending
			// main timer.
			if (paramOfChannel) {
				subscribeMode = false;
				cancelPendingRemind();
			}
		} else {
			updateFollowButton(false);
			// An unfollow outside subscribeMode restarts the default timer and clears the reminded
			// set.
			if(!subscribeMode) {
				restartRemindTimerDefault();
			}
		}
	}
	
	/**
	 * Acts only in subscribeMode. It stops both timers and drops any deferred show.
	 */
	private void cancelFollowBackState() {
		if (subscribeMode) {
			cancelRemindCallbacks();
			subscribeMode = false;
			pendingShow = false;
		}
	}
	
	public void onEventMainThread(FollowEvent event) {
		countFollowEvent();
	}

	/**
	 * In official rooms with channel info, it leaves subscribeMode. If that mode was active, it
	 * also stops the timers and dismisses a showing dialog.
	 */
	public void onEventMainThread(RoomEvent event) {
		if (isDestroyed()) {
			return;
		}
		if (LiveRoomConfig.isOfficialChannelRoom()) {
			if (null != OfficialChannelManager.getChannelInfo()) {
				if (subscribeMode) {
					cancelRemindCallbacks();
					if (null != dialog && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				subscribeMode = false;
			}
		}
	}

	private void countFollowEvent() {
		followEventCount++;
		if (followEventCount == 3) {
			scheduleRemindShort();
		}
	}

	public void onEventMainThread(GiftEvent event) {
		giftEventCount++;
		if (giftEventCount == 5) {
			scheduleRemindShort();
		}
	}
	
	public void onEventMainThread(ShareEvent event) {
		if (null == event) {
			return;
		}
		// Only a status of 0 schedules the short remind.
		if (event.status == 0) {
			scheduleRemindShort();
		}
	}
	
	public void onEventMainThread(GrabEvent event) {
		// The counter goes up even for a null event. Example: the first grab makes it 1 and queues
		// a remind 7 s later. A GrabStarCoinEvent then brings it back to 0, so the next grab
		// schedules again.
		grabEventCount++;
		if (null != event && grabEventCount == 1) {
			scheduleRemindDelayed(7 * 1000);
		}
	}
	
	public void onEventMainThread(GrabStarCoinEvent event) {
		Logger.debug(TAG, "onEventMainThread GrabStarCoinEvent");
		if (null != event && grabEventCount == 1) {
			grabEventCount--;
			Logger.debug(TAG, "onEventMainThread GrabStarCoinEvent removeCallbacks");
			if (null != handler) {
				// Removes the queued grab remind and dismisses any dialog already showing.
				handler.removeCallbacks(hideRemindRunnable);
			}
			dismissDialog();
		}
	}
	
	public void onEventMainThread(UserIdEvent event) {
		if (null == event) {
			return;
		}
		// Only an event for the viewer's own id triggers the short remind.
		if (event.getUserId() == UserSession.getUserId()) {
			scheduleRemindShort();
		}
	}
	
	public void onEventMainThread(SwitchRoomEvent event) {
		if (null == event) {
			return;
		}
		scheduleRemindShort();
	}

	/**
	 * Skips closed lives, subscribed channels and suppressed rooms. The default timer is posted
	 * without resetting remindScheduled, so it shows only if no earlier cycle has set the flag.
	 */
	public void onEventMainThread(RoomReadyEvent event) {
		if (LiveRoomConfig.isLiveClosed()){
			return;
		}
		if (LiveRoomConfig.isOfficialChannelRoom()) {
			if (OfficialChannelManager.isSubscribed()) {
				return;
			}
		} else if (LiveRoomConfig.isSuppressed()) {
			return;
		}
		scheduleRemindWithConfig();
		subscribeMode = false;
		// scheduleRemindWithConfig has just created the handler if needed, so the follow-back poll
		// is always queued 10 s later, replacing any earlier poll.
		if (handler != null) {
			handler.removeCallbacks(popupPollTask);
			handler.postDelayed(popupPollTask, 10 * 1000);
		}
	}

	public void onEventMainThread(RoomVisibilityEvent event) {
		// Resets subscribeMode first. In official rooms, a subscribed channel that is not
		// suppressed and not pending subscription re-enters subscribeMode with a 10 s remind. This
		// does not depend on event.visible.
		subscribeMode = false;
		if (LiveRoomConfig.isOfficialChannelRoom()) {
			if (OfficialChannelManager.isSubscribed()) {
				if (LiveRoomConfig.isSuppressed()) {
					return;
				}
				if (!OfficialChannelManager.isPendingSubscribe()) {
					subscribeMode = true;
					// After a finished or cancelled cycle, the restart path is needed to reset the
					// flag, and it also clears the reminded set. Otherwise a plain post is enough.
					if (remindScheduled) {
						restartRemindTimer(10 * 1000);
					} else {
						scheduleRemindAt(10 * 1000);
					}
				}
			}
		} else if (event.visible) {
			if (isRemindPending()) {
				updateFollowButton(LiveRoomConfig.isSuppressed());
			}
			if (!LiveRoomConfig.isSuppressed()) {
				checkAndRemind(LiveRoomConfig.getAnchorId());
			}
			// Made here if no timer has created it yet, so the poll below is always queued.
			if (handler == null) {
				handler = new Handler();
			}
			if (handler != null) {
				handler.removeCallbacks(popupPollTask);
				handler.postDelayed(popupPollTask, 10 * 1000);
			}
		}
	}

	/**
	 * In official rooms it refreshes the button when a remind is pending, or schedules the default
	 * timer while the channel is unsubscribed. An unsubscribed channel also gets the auto-follow
	 * check.
	 */
	public void onEventMainThread(ChannelSubscribeEvent event) {
		if (LiveRoomConfig.isOfficialChannelRoom()) {
			if (isRemindPending()) {
				updateFollowButton(OfficialChannelManager.isSubscribed());
			} else if (!OfficialChannelManager.isSubscribed()) {
				scheduleRemindWithConfig();
			}
			if (!OfficialChannelManager.isSubscribed()) {
				checkAndRemind(OfficialChannelManager.getChannelUserId());
			}
		}
	}

	/**
	 * Removes the current anchor from the reminded set so the immediate attempt can show for it
	 * again.
	 */
	public void onUserSwitched() {
		long userId = LiveRoomConfig.getAnchorId();
		if (remindedUserIds.contains(userId)) {
			remindedUserIds.remove(userId);
		}
		tryShowRemind();
	}

	@Override
	public void subscribe(long roomId) {
		// Registers only command 300603, which onSocketMessage handles.
		SocketManager.subscribeRoom(roomId, true, this,
				new int[] { 300603 });
	}

	@Override
	public void onSocketMessage(SocketMessage msg) {
		if (null == msg) {
			return;
		}
		// The roomid must match the current room. The nested content string is parsed into a
		// follow-back entity, and parse failures leave the entity null, so the message is dropped.
		if (msg.cmd == 300603) {
			StarFollowUserEntity entity = null;
			try {
				String content = msg.content;
				JSONObject jsonObj = new JSONObject(content);
				String roomId = jsonObj.optString("roomid");
				if (!TextUtils.equals(roomId, String.valueOf(LiveRoomConfig.getRoomId()))) {
					return;
				}
				String entityContent = jsonObj.optString("content");
				if (null == entityContent) {
					return;
				}
				entity = JsonUtil.parse(entityContent, StarFollowUserEntity.class);
			} catch (Exception e) {
				// malformed messages are ignored
			}
			// Kept only when the entity matches the room's star and the viewing user, the room is
			// not suppressed, and the type is 1.
			if (null == entity) {
				return;
			} else if (LiveRoomConfig.getStarKugouId() != entity.starKugouId) {
				return;
			} else if (UserSession.getKugouId() != entity.kugouId) {
				return;
			} else if (LiveRoomConfig.isSuppressed()) {
				return;
			} else if (entity.type == 1) {
				showFollowBackEntity(entity);
			}
		}
	}

	/**
	 * Ignored in official rooms, or while a follow-back dialog holds the pending flag. Otherwise
	 * the entity is stored, the anchor is un-marked so the reminded set cannot block it, and the
	 * short 2 s remind is queued.
	 */
	private void showFollowBackEntity(StarFollowUserEntity entity) {
		if (LiveRoomConfig.isOfficialChannelRoom()) {
			return;
		}
		if (null == entity) {
			return;
		}
		if (PopupFlagHelper.isPending()) {
			return;
		}
		followBackEntity = entity;
		long userId = LiveRoomConfig.getAnchorId();
		if (remindedUserIds.contains(userId)) {
			remindedUserIds.remove(userId);
		}
		scheduleRemindShort();
	}

	/**
	 * Clears requestInFlight on success, failure and network error alike, so a later poll can
	 * request again.
	 */
	private static class PopupCallback extends NetworkCallback<StarFollowUserEntity> {
		final FollowPopupTask task;

		PopupCallback(FollowPopupTask task) {
			super();
			this.task = task;
		}

		@Override
		public void onSuccess(BaseResponse r) {
			this.handleResult((StarFollowUserEntity) r);
		}

		private void handleResult(StarFollowUserEntity entity) {
			task.requestInFlight = false;
			if (null == entity) return;
			// Drops entities for another star or another viewer. A match is handed to the
			// delegate's handler, so showFollowBackEntity runs on that handler's thread.
			if (LiveRoomConfig.getStarKugouId() != entity.starKugouId) return;
			if (UserSession.getKugouId() != entity.kugouId) return;
			if (task.delegate.handler != null) task.delegate.handler.post(new ShowPopupRunnable(this, entity));
		}

		@Override
		public void onFail(Integer errorCode, String errorMessage) {
			task.requestInFlight = false;
		}

		@Override
		public void onNetworkError() {
			task.requestInFlight = false;
		}
	}

	/**
	 * Carries one entity to showFollowBackEntity through the callback's task.
	 */
	private static class ShowPopupRunnable implements Runnable {
		final PopupCallback callback;
		final StarFollowUserEntity entity;
		ShowPopupRunnable(PopupCallback cb, StarFollowUserEntity e) {
			this.callback = cb;
			this.entity = e;
		}
		@Override
		public void run() {
			this.callback.task.delegate.showFollowBackEntity(entity);
		}
	}

	/**
	 * Runs once per post and never reposts itself. It asks the server for a follow-back entity
	 * unless the delegate is destroyed, the room is official or suppressed, or a request is
	 * already in flight.
	 */
	private static class FollowPopupTask implements Runnable {
		final FollowRemindDelegate delegate;
		boolean requestInFlight;

		FollowPopupTask(FollowRemindDelegate delegate) {
			this.delegate = delegate;
			this.requestInFlight = false;
		}

		@Override
		public void run() {
			if (this.delegate.isDestroyed()) return;
			if (LiveRoomConfig.isOfficialChannelRoom()) return;
			if (LiveRoomConfig.isSuppressed()) return;
			if (this.requestInFlight) return;
			this.requestInFlight = true;
			String baseUrl = "https://api-a.example/mfx/follow/subscribe/room/follow_back_popup";
			// The endpoint host depends on the app flavor, while the config key stays the same.
			if (AppFlavor.isKuwo() || AppFlavor.isJuxing()) {
				baseUrl = "https://api-b.example/mfx/follow/subscribe/room/follow_back_popup";
			}
			RequestAgent agent = HttpClientFactory.getClient()
					.url(baseUrl)
					.configKey(new FxConfigKey("api.fx.mfx_follow_subscribe.room_follow_back_popup", ""))
					.params(buildPopupParams());
			agent.tag(delegate.getActivity()
					.getClass());
			agent.start();
			agent.enqueue(new PopupCallback(this));
		}

		/**
		 * Sends the viewer's kugou id as pid, along with the session token and the device and app
		 * identifiers. starKugouId goes in as a number, while the other values are strings.
		 */
		private HashMap<String, Object> buildPopupParams() {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("pid", "" + UserSession.getKugouId());
			params.put("appid", "" + FanxingAppFacade.getAppId());
			params.put("token", UserSession.getToken());
			params.put("device", FanxingAppFacade.getFxDeviceId());
			params.put("platform", "" + FanxingAppFacade.getPlatform());
			params.put("version", "" + FanxingAppFacade.getVersionCode());
			params.put("channel", "" + FanxingAppFacade.getChannelId());
			params.put("starKugouId", LiveRoomConfig.getStarKugouId());
			return params;
		}
	}

	/**
	 * A single shared instance, so removeCallbacks before each postDelayed keeps at most one poll
	 * queued. Its requestInFlight flag persists across polls.
	 */
	private final Runnable popupPollTask = new FollowPopupTask(this);

    /** A follow reminder that another delegate shows: its message and the view that shows it. */
    public static class RemindInfo {
        public final Object payload;
        public final View contentView;

        public RemindInfo(Object payload, View contentView) {
            this.payload = payload;
            this.contentView = contentView;
        }
    }
}
