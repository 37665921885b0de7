package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsNavigator;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.msg.TeamUserMsgActivity;
import com.zaltatro.fanxing.allinone.watch.bossteam.message.TeamMemberMessageActivity;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.TeamDetailActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.HuntingFragment2;
import com.zaltatro.fanxing.allinone.watch.tmeland.helper.TMELandHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.BoolResultListener;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeManager;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.concert.live.helper.ConcertLauncher;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeAnchorExposureHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.TabStyleListener;
import com.zaltatro.fanxing.push.entity.KugouliveMessageExtras;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.splash.ui.Fx3SplashView;
import com.zaltatro.fanxing.splash.ui.ProgressTextView;
import com.zaltatro.fanxing.splash.ui.SplashManager;
import java.net.URLDecoder;
import org.json.JSONObject;

@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity
		implements View.OnClickListener, DynamicsCallback, DrawingListenerLayout.DrawingListener, TabStyleListener {
	private int defaultTabIndex;
	private boolean fromLive = false;
	private boolean defaultTabEnabled = true;
	private boolean firstResume = true;

	View contentView;

	private HomepageCornerHelper cornerHelper;
	private LoveShowHelper loveShowHelper;
	private ChatManager chatManager;

	private Fx3SplashView splashView;
	private ProgressTextView progressText;

	private View[] tabViews;

	private com.zaltatro.fanxing.allinone.common.user.account.UserAccountHelper accountHelper;

	private Bundle launchExtras;
	private View loadingView;

	private boolean forceAd;

	private Handler mainHandler;

	private boolean pendingHomeTask;

	private boolean pendingRecordMenu;

	private static boolean dynamicTabPending;

	private RelativeLayout rootLayout;

    private ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();

	/**
	 * 处理外部传入的打开页面action
	 */
	private void handleLaunchAction() {
		if (YoungModeManager.isYoungMode) {
			return;
		}
		forceAd = false;
		String action = this.launchExtras.getString("extra_action");

		if ("action_open_liveroom".equals(action)) {
			String sourceFrom = this.launchExtras.getString("sourceFrom", "");
			if(!TextUtils.isEmpty(sourceFrom)){
				StatisticsReporter.onEvent(this,"fx_room_kugou_guide_splash_enterroom",sourceFrom);
			}

			AccountJumpHelper.openLiveRoom(MainFrameActivity.this, this.launchExtras);
		} else if ("action_open_mv".equals(action)) {
			AccountJumpHelper.openMv(MainFrameActivity.this, this.launchExtras.getString("KEY_MVID"));
		} else if ("action_open_mv_live".equals(action)) {
			AccountJumpHelper.openMvLive(MainFrameActivity.this, this.launchExtras.getString("KEY_MVID"));
		} else if ("action_open_mobile_live".equals(action)) {
			String kugouId = this.launchExtras.getString("KEY_KUGOUID");
			String roomId = this.launchExtras.getString("KEY_ROOMID");
			String notifyId = this.launchExtras.getString("KEY_FROM_NOTIFICATION_ID");
			String nickName = this.launchExtras.getString("KEY_NICK_NAME");

			try {
				MobileLiveRoomListEntity mobileLiveRoomEntity = LiveRoomEntityFactory.create(Long.parseLong(kugouId), Long.parseLong(roomId), "", nickName);
				FALiveRoomRouter.obtain()
						.setLiveRoomListEntity(mobileLiveRoomEntity)
						.setNotificationIdAndType(notifyId, mobileLiveRoomEntity.getNotifyType())
						.setLiveRoomType(LiveRoomType.MOBILE)
                        .setRefer(launchExtras.getInt("KEY_FROM_OUT_REFERER"))
						.enter(this);

			} catch (Exception e) {
				Logger.log("MainFrameActivity", Log.getStackTraceString(e));
			}
		} else if ("action_jump_page".equals(action)) {
			String jsonString = this.launchExtras.getString("KEY_JSON");
			JSONObject json;
			try {
				json = new JSONObject(jsonString);
				AccountJumpHelper.openJumpPage(MainFrameActivity.this, false, json);
			} catch (Exception e) {
				Logger.log("MainFrameActivity", Log.getStackTraceString(e));
			}
		} else if ("action_open_loveshow".equals(action)
				|| "action_open_kugou_live".equals(action)
				|| "action_open_app".equals(action)) {
			// 这些action无需处理
		} else if ("KEY_OPEN_RECORD_MENU".equals(action)) {
			if (this.pendingHomeTask) {
				if (RecordMenuHelper.hasLimit()) {
					FxToast.show(getHostActivity(), RecordMenuHelper.getLimitMessage());
					return;
				}
				requestLiveEntry();
			} else {
				this.pendingRecordMenu = true;
			}
		} else if ("action_open_boss_team_activity".equals(action)) {
			long ownerKugouId = this.launchExtras.getLong("KEY_BOSS_GROPU_ID");
			if (ownerKugouId > 0 && !BossTeamHelper.isCreateEnabled()) {
				TeamDetailActivity.start(this, ownerKugouId, 6);
			}
		} else if ("action_open_team_member_msg_activity".equals(action)) {
			TeamMemberMessageActivity.start(getHostActivity(), 0);
		} else if ("action_open_team_user_msg_activity".equals(action)) {
			TeamUserMsgActivity.start(MainFrameActivity.this);
		} else if ("action_open_random_liveroom".equals(action)) {
			int liveType = this.launchExtras.getInt("KEY_ACTION_OPEN_RANDOM_LIVEROOM_LIVE_TYPE", 1);
			String categoryId = this.launchExtras.getString("KEY_ACTION_OPEN_RANDOM_LIVEROOM_HOME_TYPE");
			String notifyId = this.launchExtras.getString("KEY_FROM_NOTIFICATION_ID");
			if (liveType == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("KEY_ROOM_KIND", "action_open_random_liveroom");
				bundle.putString("KEY_ACTION_OPEN_RANDOM_LIVEROOM_HOME_TYPE", categoryId);
				bundle.putInt("KEY_FROM_OUT_REFERER", 2135);
				AccountJumpHelper.openLiveRoom(getHostActivity(), bundle);
			} else if (liveType == 2) {
				MobileLiveRoomListEntity mobileLiveRoomEntity = LiveRoomEntityFactory.createRandom(categoryId, true);
				FALiveRoomRouter.obtain()
						.setLiveRoomListEntity(mobileLiveRoomEntity)
						.setLiveRoomType(LiveRoomType.MOBILE)
						.setNotificationIdAndType(notifyId, mobileLiveRoomEntity.getNotifyType())
						.setRefer(2135)
						.enterRandom(getHostActivity());
			}
		} else if ("action_open_activity".equals(action)) {
			String url = this.launchExtras.getString("action_open_activity_url");
			if(!TextUtils.isEmpty(url)){
				AccountJumpHelper.openActivityUrl(getHostActivity() ,url,true);
			}
		} else if ("action_enter_kugou_live_msg".equals(action)) {
			try {
				String msgJson = this.launchExtras.getString("KEY_ENTER_KUGOU_LIVE_MSG");
				KugouliveMessageExtras extras = new Gson().fromJson(msgJson, KugouliveMessageExtras.class);
				ConcertLauncher.open(this, extras.getType(), extras.getConcertId(),
						extras.getConcertType(), extras.getLiveType(), extras.getH5Url());
			} catch (Exception e) {}
		} else if ("KEY_OPEN_BROWSER".equals(action)) {
			String url = this.launchExtras.getString("KEY_URL");
			AccountJumpHelper.openH5(MainFrameActivity.this, url);
		} else if ("action_open_sv_rec".equals(action)) {
			defaultTabIndex = 1;
			startLogin();
			defaultTabEnabled = false;
		} else if ("action_open_sv_audio_type".equals(action)) {
			String audioId = launchExtras.getString("KEY_SV_AUDIO_ID");
			String userAudioId = launchExtras.getString("KEY_SV_USER_AUDIO_ID");
			String audioHash = launchExtras.getString("KEY_SV_AUDIO_HASH");

			AccountJumpHelper.openSvAudio(this, audioId, userAudioId,
					audioHash, 3, 4);
		} else if ("action_open_sv_home".equals(action)) {
			defaultTabIndex = 1;
			fromLive = true;
			selectTab(1);
		} else if ("action_open_sv_topic".equals(action)) {
			String fxTopicId = launchExtras.getString("key_sv_topic_id");
			defaultTabIndex = 1;
			if (!TextUtils.isEmpty(fxTopicId))
				AccountJumpHelper.openSvTopic(this, fxTopicId, "");
			defaultTabEnabled = false;
		} else if ("action_open_im_msg_home".equals(action)) {
			int type = launchExtras.getInt("key_im_index", -1);
			String senderKugouId = launchExtras.getString("key_im_chat_from_kugou_id");
			String senderName = launchExtras.getString("");
	        if (!HomeAnchorExposureHelper.isMainTab()) {
				ChatLauncher.openChat(MainFrameActivity.this, senderKugouId, senderName);
				MainFrameHelper.getInstance().chatKugouId = "";
				MainFrameHelper.getInstance().chatNickName = "";
	        } else {
				MainFrameHelper.getInstance().imTabIndex = type;
				MainFrameHelper.getInstance().chatKugouId = senderKugouId;
				MainFrameHelper.getInstance().chatNickName = senderName;
				defaultTabIndex = 2;
				selectTab(defaultTabIndex);
	        }

			String connectId = launchExtras.getString("key_im_connect_id", "");
			if (!TextUtils.isEmpty(connectId) && chatManager != null) {
				ChatManager.enterChat(connectId, 0L);
			}
		} else if ("action_open_sv_player".equals(action)) {
			String svId = launchExtras.getString("KEY_SV_VIDEO_ID");
	    	String svCover = launchExtras.getString("KEY_SV_VIDEO_GIF");
	    	String svPlayUrl = launchExtras.getString("KEY_SV_VIDEO_LINK");
	    	int videoFrom = launchExtras.getInt("KEY_SV_VIDEO_FROM");
			defaultTabIndex = 1;
			defaultTabEnabled = false;
			if (!TextUtils.isEmpty(svId)) {
				AccountJumpHelper.openSvPlayer(this, svId, svCover, svPlayUrl, videoFrom);
			}
		} else if ("action_open_message".equals(action)) {
			AccountJumpHelper.openMessage(this);
		} else if ("action_open_h5".equals(action)) {
			String url = launchExtras.getString("KEY_H5_URL");
			if (!TextUtils.isEmpty(url)) {
				AccountJumpHelper.openH5(MainFrameActivity.this, url);
			}
		} else if ("action_open_collection".equals(action)) {
			int collectionType = launchExtras.getInt("KEY_COLLECTION_TYPE");
			if (collectionType == 1) {
				int isCollectionTopicType = launchExtras.getInt("KEY_COLLECTION_TOPIC_NUM");

				int collectionId = launchExtras.getInt("KEY_COLLECTION_ID");
				String collectionName = launchExtras.getString("KEY_COLLECTION_TITLE");
				if (isCollectionTopicType > 1) {
					AccountJumpHelper.openCollectionTopic(this, collectionId, "");
				} else if (isCollectionTopicType == 1) {
					AccountJumpHelper.openCollectionById(this, collectionId, collectionName);
				}
			} else if (collectionType == 2) {
				int specialTopic = launchExtras.getInt("KEY_COLLECTION_SPECIAL_ID");
				if (specialTopic == 1) {
					AccountJumpHelper.openSongSquare(this);
				} else if (specialTopic == 2) {
					// 2 没有对应页面
				} else if (specialTopic == 3) {
					AccountJumpHelper.openCollectionSpecial(this, 6, false);
				}
			}
		} else if ("action_open_song_square".equals(action)) {
			AccountJumpHelper.openSongSquare(this);
		} else if ("action_open_song_square_choose_song".equals(action)) {
			if (UserSession.hasLoginInfo()) {
				Bundle args = new Bundle();
				if (launchExtras == null) {
					AccountJumpHelper.openSongSquareChooseSong(this, args);
					return;
				}
				args.putString("singerName", launchExtras.getString("singerName"));
				args.putString("songHash", launchExtras.getString("songHash"));
				args.putString("songName", launchExtras.getString("songName"));
				args.putString("keyWord", launchExtras.getString("keyWord"));
				args.putInt("form", 3);
				AccountJumpHelper.openSongSquareChooseSong(this, args);
			} else {
				AccountJumpHelper.openLoginPage(this);
			}
		} else if ("action_open_song_square_awarding".equals(action)) {
			Bundle args = new Bundle();

			if (launchExtras == null) {
				return;
			}
			Long awardingId = Long.parseLong(launchExtras.getString("awardingId"));
			args.putLong("extra_data_id", awardingId);
			args.putLong("form", 3L);
			args.putString("extra_fragment", HuntingFragment2.class.getName());
			args.putString("extra_title", getString(com.zaltatro.fanxing.R.string.fa_sq_title));
			AccountJumpHelper.openSongSquareAwarding(this, args);
		} else if ("action_open_live_home".equals(action)) {
			defaultTabIndex = 0;
			selectTab(defaultTabIndex);
		} else if ("action_open_sq_home".equals(action)) {
			defaultTabIndex = 2;
			selectTab(defaultTabIndex);
		} else if ("action_open_album_top_list".equals(action)) {
			long mainCategoryId = launchExtras.getLong("KEY_ALBUM_ID", 0);
			long subCategoryId = launchExtras.getLong("", 0);
			AccountJumpHelper.openAlbumTopList(getApplicationContext() , 7 ,mainCategoryId , subCategoryId );
		} else if ("KEY_OPEN_MY_ALBUM".equals(action)) {
			if (!UserSession.isLoggedIn() && !AccountJumpHelper.isAlbumAccessible(this)) {
				AccountJumpHelper.openLoginPage(this);
			} else {
				if (launchExtras.getLong("KEY_ALBUM_ID") > 0) {
					AccountJumpHelper.openMyAlbum(this, launchExtras.getInt("KEY_TAB"),
							launchExtras.getLong("KEY_ALBUM_ID"),
							launchExtras.getString(""),
							launchExtras.getString("KEY_STAR_USER_ID"),
							launchExtras.getString("KEY_NICK_NAME"),
							launchExtras.getLong(""),
							launchExtras.getInt("KEY_IS_STAR_ALBUM"));
				} else {
					AccountJumpHelper.openDefaultAlbum(this);
				}
			}
		} else if ("KEY_OPEN_LIVE_BTN".equals(action)) {
			String starId = launchExtras.getString("");
			String source = launchExtras.getString("KEY_OPEN_SOURCE", "");
			if (TextUtils.isEmpty(starId) || starId.equals(UserSession.getKugouId() + "")
					|| !"starplan".equals(source)) {
				requestLiveEntry();
			} else {
				showLoginDialog();
			}
		} else if ("KEY_OPEN_DYNAMIC_EDIT".equals(action)) {
			if (UserSession.isLoggedIn()) {
				AccountJumpHelper.openDynamicEdit(getHostActivity(), 10, (BoolResultListener) null);
			} else {
				AccountJumpHelper.openDynamicEditLogin(getApplication(), 1);
			}
		} else if ("action_open_dynamic_tab".equals(action)) {
			MainTab[] mainTabs = MainTab.values();
			boolean found = false;
			for (int i = 0; i < tabViews.length - 1; i++) {
				if (i < mainTabs.length) {
					MainTab mainTab = mainTabs[i];
					if (mainTab != null && mainTab.getTabClass() == MainDynamicsFragment.class) {
						Logger.log("MainFrameActivity", "MainDynamicsFragment tab index=" + i);
						defaultTabIndex = i;
						found = true;
						break;
					}
				}
			}
			if (found) {
				dynamicTabPending = true;
				// 打开动态tab
				selectTab(defaultTabIndex);
			}
		} else if ("action_open_recent_visitor_page".equals(action)) {
			AccountJumpHelper.openRecentVisitor(this, 2);
			defaultTabIndex = 3;
			selectTab(defaultTabIndex);
		} else if ("action_open_play_square".equals(action)) {
			openFromSource("1");
		} else if ("key_action_open_home_list_page".equals(action)) {
			FARouterManager.getInstance()
					.startActivity(this, 350016443, launchExtras);
		} else if ("KEY_ACTION_OPEN_TASK_CENTRAL".equals(action)) {
			// 打开任务中心
			if (UserSession.isLoggedIn()) {
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_ENTER_TASK_CENTER_SOURCE", 4);
				FARouterManager.getInstance().startActivity(this, 974662745, bundle);
			} else {
				AccountJumpHelper.openTaskCenter(this, 5704);
			}
		} else if ("action_enter_room_by_dynamic".equals(action)) {
			try {
				long otherKugouId = Long.parseLong(launchExtras.getString("KEY_KUGOUID"));
				boolean openLive = launchExtras.getBoolean("KEY_IS_OPEN_LIVE");
				String dynamicId = launchExtras.getString("KEY_DYNAMIC_ID");
				if (openLive) {
					MobileLiveRoomListEntity mobileLiveRoomEntity = LiveRoomEntityFactory.create(otherKugouId,
							Long.parseLong(launchExtras.getString("KEY_ROOMID")),
							"", launchExtras.getString("KEY_NICK_NAME"));
					FALiveRoomRouter.obtain().setLiveRoomListEntity(mobileLiveRoomEntity)
							.setRefer(2401)
							.setFAKeySource(Source.DYNAMIC_PUSH)
							.setOpenStarInfo()
							.setLocateDynamicItemId(dynamicId)
							.enter(this);
				} else {
					DynamicsNavigator.openDynamicDetail(this, dynamicId, otherKugouId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("action_open_tme_land".equals(action)) {
			try {
				if (! (launchExtras == null)) {
					String url = launchExtras.getString("tme_land_url");
					Log.d("", "MainFrame jumpPage url = " + url);
					if (!TextUtils.isEmpty(url)) {
						String deUrl = URLDecoder.decode(url, "UTF-8");
						Log.d("", "MainFrame jumpPage decodeUrl = " + deUrl);
						TMELandHelper.openTmeLand(this, deUrl);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("KEY_ACTION_H5_CALL_OPEN_TMELAND".equals(action)) {
			try {
				if (!(launchExtras == null)) {
					String url = launchExtras.getString("KEY_URL");
					if (!TextUtils.isEmpty(url)) {
						TMELandHelper.openTmeLand(this, URLDecoder.decode(url, "UTF-8"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("KEY_ACTION_ADVERTISE_ENTER_ROOOM".equals(action)) {
			try {
				if (!(launchExtras == null)) {
					String url = launchExtras.getString("KEY_URL");
					DeepLinkHelper deepLinkHelper = new DeepLinkHelper();
					deepLinkHelper.requestDeepLink(url, this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 最后清空launchExtras
		this.launchExtras = null;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	private void showLotteryIfNeeded() {
		Bundle extraDatas = getIntent().getBundleExtra("extra_datas");
		if (extraDatas == null) {
			return;
		}
		if (!extraDatas.getBoolean("KEY_SHOW_LOTTERY", false)) {
			return;
		}
		if (chatContainer != null) {
			chatContainer.showLottery(this);
		}
	}

	private void showSplashOrHome(boolean isLogin) {
		boolean isConfigNoAd = ParentModeHelper.isParentModeOn(getCurrentUserId()) ? false : isLogin;
		if (getIntent() == null || !"com.zaltatro.fanxing.ACTION_HOME_PAGE".equals(getIntent().getAction())) {
			if (!isConfigNoAd) {
				finishSplash();
				return;
			}
		} else {
			finishSplash();
			return;
		}

			SplashManager.getInstance().removeCallback(uiHandler);

			rootLayout.setVisibility(View.INVISIBLE);
			ViewAnimationHelper.startAnimation(MainFrameActivity.this, rootLayout, com.zaltatro.fanxing.R.anim.fx_splash_no_ad_in);
			if (splashView != null) {
				splashView.dismiss(new Fx3SplashView.SplashEndListener() {

					@Override
					public void onSplashEnd() {
						if (isFinishing()) {
							return;
						}
						finishSplash();
					}
				}, true);

				if (progressText != null) {
					progressText.setVisibility(View.GONE);
					progressText.release();
					progressText = null;
				}
			} else {
				finishSplash();
			}
	}
}
