/*
 * Reads channel and source settings at startup and routes JSON page requests to app screens. The
 * constructor loads an assets properties file and turns it into a conference channel id and a
 * from-type, which the getters expose. jumpByPageType reads a numeric pageType, optional params
 * and a subPageId, then dispatches to one screen, dialog, event or browser launch per type; most
 * types go through AccountJumpHelper. openUrlInBrowser is used by the URL page type and tries a
 * chooser, the stock browser package or the first matching activity. Many PageController methods
 * have empty bodies or return fixed values.
 */
package com.zaltatro.fanxing.core.common.levelicon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.login.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.IoUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.common.socket.ReferHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.StarCardGameHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.HuntingFragment2;
import com.zaltatro.fanxing.allinone.watch.tmeland.PhotoCallback;
import com.zaltatro.fanxing.core.common.levelicon.channel.ChannelConfig;
import com.zaltatro.fanxing.core.common.page.PageHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.browser.config.BrowserConfig;
import com.zaltatro.fanxing.core.modul.browser.ui.BrowserActivity;
import com.zaltatro.fanxing.core.modul.user.helper.BoolResultListener;
import com.zaltatro.fanxing.core.modul.user.helper.RegisterHelper;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.ranking.ui.RankActivity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;

import de.greenrobot.event.EventBus;

import java.io.Closeable;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PageController with one instance per Application; the channel fields are set once in
 * the constructor and never written afterwards.
 */
public class PageRouter implements PageController {

	/**
	 * Used for channel lookups, shared-preference access and login screens that need a context
	 * rather than an Activity; may be null, in which case configuration is skipped.
	 */
	private final Application app;

	/**
	 * Stays 0 unless the properties file loads; holds the default channel, or a stored recommend
	 * channel (1801 to 1900) when one exists.
	 */
	private int conferenceChannelId = 0;

	/**
	 * Stays 0 unless the properties file loads; otherwise FROM_TYPE from the file, passed through
	 * ChannelConfig.resolveFromType.
	 */
	private int fromType = 0;

	/**
	 * Created in the constructor whether or not an Application was given, so getMainHandler never
	 * returns null.
	 */
	private Handler mainHandler;

	public PageRouter(Application application) {
		app = application;
		// With a null application both channel fields keep their initial 0.
		if (application != null) {
			Properties properties = loadProperties(application);

			applyProperties(properties);
		}

		// Bound to the main looper, so Runnables posted to it run on the UI thread even when the
		// router is built on another thread.
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Returns null on any failure (missing asset, read error), which applyProperties treats as
	 * nothing to apply.
	 */
	private Properties loadProperties(Context paramContext) {
		InputStream localInputStream = null;
		try {
			// The file is read from the APK assets, not from storage, so it can only change with a
			// new build.
			localInputStream = paramContext.getAssets().open("fxconfig.properties");
			Properties localProperties = new Properties();
			localProperties.load(localInputStream);

			return localProperties;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly((Closeable) localInputStream);
		}
		// Only reached after an exception, once the stream has been closed quietly in the finally
		// block.
		return null;
	}


	/**
	 * When the properties are null, the channel id and the from-type both stay 0; the channel
	 * lookup is skipped too, even though it does not use the properties.
	 */
	protected void applyProperties(Properties paramProperties) {
		if (paramProperties == null) {
			return;
		}
		// The channel comes from ChannelConfig, not from the properties file; the file only
		// decides whether this step runs.
		this.conferenceChannelId = ChannelConfig.loadDefaultChannel(this.app);
		// For example, a default of 1850 is stored and 1850 is kept; a default of 1200 with 1850
		// stored earlier yields 1850.
		this.conferenceChannelId = resolveRecommendChannelId(this.conferenceChannelId);
		//默认渠道号FROM_TYPE
		this.fromType = NumberFormatUtils.parseInt(paramProperties.getProperty("FROM_TYPE", String.valueOf(this.fromType)));
		// Runs after the file value is parsed, so ChannelConfig gets the file value (or 0) as its
		// fallback.
		this.fromType = ChannelConfig.resolveFromType(this.app, this.fromType);
	}

	/**
	 * Makes a recommend channel sticky: once a value in 1801..1900 is seen, it is persisted and
	 * wins over later non-recommend defaults.
	 */
	private int resolveRecommendChannelId(int paramInt) {
		// Only in-range ids overwrite the stored value, so a later default of, say, 1200 never
		// erases a stored 1850.
		if (isRecommendChannelId(paramInt)) {
			SpHelper.put(this.app, "KEY_CONFERENCE_RECOMMEND_CHANNEL_ID", Integer.valueOf(paramInt));
		}

		// -1 means nothing has been stored yet.
		int i = SpHelper.get(this.app, "KEY_CONFERENCE_RECOMMEND_CHANNEL_ID", Integer.valueOf(-1)).intValue();
		boolean bool = isRecommendChannelId(i);
		// If nothing is stored, or the stored value falls outside the range, the caller's id is
		// returned, e.g. 1200 with nothing stored returns 1200.
		if ((i != -1) && (bool)) {
			Logger.debug("BaseApplication", "读取到本地记录渠道为：" + i);
			return i;
		} else {
			return paramInt;
		}
	}


	public Application getApp() {
		return this.app;
	}

	public int getConferenceChannelId() {
		return this.conferenceChannelId;
	}


	public int getFromType() {
		return this.fromType;
	}

	/**
	 * The boolean allows the recharge (1007), coin (1008) and settings (1103) page types;
	 * pageTypes with no branch do nothing, and exceptions inside a branch are printed and
	 * swallowed.
	 */
	public void jumpByPageType(Context paramActivity, boolean paramBoolean, JSONObject paramJSONObject) {
		// A null request is ignored instead of failing.
		if (paramJSONObject == null) {
			return;
		}
		int i, j;
		JSONObject localJSONObject;
		// pageType is required, so a missing or non-numeric value aborts here; params may be null
		// and subPageId defaults to 0.
		try {
			//从json获得页面类型
			i = paramJSONObject.getInt("pageType");
			//从json获得页面参数
			localJSONObject = paramJSONObject.optJSONObject("params");
			//从json获得子页面ID
			j = paramJSONObject.optInt("subPageId");
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			return;
		}
		// With the flag false, pageType 1007, 1008 or 1103 returns here; with it true every
		// pageType continues.
		if (!((paramBoolean) || (i != 1007) && (i != 1008) && (i != 1103)))
			return;

		// An exception from openHomePage is printed and the method then ends without trying
		// another screen.
		if (1001 == i) {

			try {
				AccountJumpHelper.openHomePage(paramActivity);
				return;
			} catch (Exception localException5) {
				localException5.printStackTrace();
			}
		} else if (1002 == i) {
			if (localJSONObject == null) {
				return;
			}
			try {
				//获得参数中的RoomId
				int k = localJSONObject.optInt("roomId");
				String miniAppAction = localJSONObject.optString("miniAppAction", "");
				if ((k == RoomStateHelper.getOnlineCount()) && (AppConstants.isDebugEnv()) && (TextUtils.isEmpty(miniAppAction))) {
					FxToast.show(paramActivity, "已经在当前直播间");
					return;
				}
				String cardFrom = localJSONObject.optString("cardFrom");
				String enterRoomSource = localJSONObject.optString("enterRoomSource");
				String url = localJSONObject.optString("url");
				int type = localJSONObject.optInt("type");
				int backLastRoom = localJSONObject.optInt("backLastRoom", 0);
				// currentRoomId is read with optInt, so the value is held to int range before it
				// is widened to long.
				long currentRoomId = localJSONObject.optInt("currentRoomId", RoomStateHelper.getOnlineCount());
				String userNickName = localJSONObject.optString("userNickName", "");
				String sourceFrom = localJSONObject.optString("sourceFrom");
				int referer = localJSONObject.optInt("referer", 0);
				String gameApplication = localJSONObject.optString("gameApplication", "");
				boolean isNewYearPop = localJSONObject.optBoolean("isNewYearPop", false);
				String productId = localJSONObject.optString("productId");
				FALiveRoomRouter faLiveRoomRouter = FALiveRoomRouter.obtain();
				// A non-empty cardFrom is also written to the static StarCardGameHelper.cardFrom,
				// so it stays visible after this call returns.
				if (!TextUtils.isEmpty(cardFrom)) {
					faLiveRoomRouter.isFromCardGame(true);
					StarCardGameHelper.cardFrom = cardFrom;
				}
				faLiveRoomRouter.isNewYearPop(isNewYearPop);
				faLiveRoomRouter.setNftNewYearProductId(productId);
				// Without sourceFrom the source is OTHER; otherwise it is looked up by suffix with
				// Source.fromSuffix.
				Source source;
				if (TextUtils.isEmpty(sourceFrom)) {
					source = Source.OTHER;
				} else {
					source = Source.fromSuffix(sourceFrom);
				}
				faLiveRoomRouter.setFAKeySource(source);
				// The first match wins: the helper flag, then the enterRoomSource string, then
				// known referer values, then any positive referer, else ReferHelper's code for the
				// source. For example, referer 2303 also switches the source to
				// FX_HOME_LIST_CHOOSE_STAR.
				if (localJSONObject.optInt("starvipHelperSource") == 1) {
					faLiveRoomRouter.setRefer(2234);
				} else if ("123210318".equals(enterRoomSource)) {
					faLiveRoomRouter.setRefer(2150);
				} else if (referer == 2303) {
					faLiveRoomRouter.setRefer(2303);
					faLiveRoomRouter.setFAKeySource(Source.FX_HOME_LIST_CHOOSE_STAR);
				} else if (referer == 2362) {
					faLiveRoomRouter.setRefer(2362);
				} else if (referer == 2365) {
					faLiveRoomRouter.setRefer(2365);
				} else if (referer > 0) {
					faLiveRoomRouter.setRefer(referer);
				} else {
					faLiveRoomRouter.setRefer(ReferHelper.getReferCode(source, 2127));
				}
				// Set after the referer chain, so a RankActivity caller always ends with the
				// top-rank source, even after referer 2303.
				if ((paramActivity instanceof RankActivity)) {
					faLiveRoomRouter.setFAKeySource(Source.FX_APP_HOME_TOP_RANK);
				}
				// type 0 marks the sales URL as H5; any other type clears that flag.
				if (!TextUtils.isEmpty(url)) {
					faLiveRoomRouter.setSalesUrlWithPosition(url);
					faLiveRoomRouter.setSalesUrlH5Type(type == 0);
				}
				// Return-to-room data is attached only when backLastRoom is 1 and currentRoomId is
				// non-zero; nickname and kugouId fall back to RoomStateHelper values.
				if ((backLastRoom == 1) && (currentRoomId != 0L)) {
					String starNickName = localJSONObject.optString("starNickName", RoomStateHelper.getNickName());
					long kugouId = localJSONObject.optLong("kugouId", RoomStateHelper.getOnlineCount());
					faLiveRoomRouter.setLastRoomId(currentRoomId).setLastRoomKugouId(kugouId).setLastRoomType(RoomStateHelper.getLiveRoomType()).setLastRoomNickName(starNickName);
				}
				if (!TextUtils.isEmpty(miniAppAction)) {
					faLiveRoomRouter.setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", miniAppAction);
				}
				if (!TextUtils.isEmpty(gameApplication)) {
					faLiveRoomRouter.setParam("KEY_GAME_ACTION_FROM_H5", gameApplication);
				}
				// The entity gets kugouId 0, the roomId from params and the nickname; the router
				// built above then enters the room from the given context.
				faLiveRoomRouter.setLiveRoomListEntity(LiveRoomEntityFactory.create(0L, k, "", userNickName)).enter(paramActivity);
				return;
			} catch (Exception localException13) {
				// Covers every step of the room branch, so a failure partway through just leaves
				// the user on the current page.
				localException13.printStackTrace();
			}
		} else {

			try {
				// Types 1020, 1006 and 1018 are accepted but do nothing.
				if (1020 == i) {
					return;
				} else if (1007 == i) {
					AccountJumpHelper.openRecharge(paramActivity);
					return;
				} else if (1008 == i) {
					// With params, a coin dialog is shown; without params, or when building or
					// showing it throws, the coin center opens instead.
					try {

						if (localJSONObject != null) {
							long targetCoin = localJSONObject.optLong("targetCoin");
							boolean coinNotEnough = localJSONObject.optBoolean("coinNotEnough", false);
							boolean isCrossYear = localJSONObject.optBoolean("isFull", false);
							int targetMoney = localJSONObject.optInt("targetMoney");
							CoinDialogBuilder builder = CoinDialogBuilder.with(paramActivity).setNotEnough(coinNotEnough).setTargetCoin(targetCoin);
							// Money is used only when no positive coin target is given, e.g.
							// targetCoin 0 and targetMoney 30 sets money 30, while targetCoin 100
							// ignores targetMoney.
							if (targetCoin <= 0 && targetMoney > 0) {
								builder.setTargetMoney(targetMoney).setNotEnough(coinNotEnough);
							}
							builder.setFull(isCrossYear);
							builder.show();
							return;
						} else {
							AccountJumpHelper.openCoinCenter(paramActivity);
							return;
						}
					} catch (Exception localException9) {
						// This fallback is reached on any exception in the dialog path, so the
						// user still lands on a coin screen.
						AccountJumpHelper.openCoinCenter(paramActivity);
						return;
					}
				} else if (1009 == i) {
					if (localJSONObject == null) {
						return;
					}
					AccountJumpHelper.openUserInfo(paramActivity, GsonUtil.getLong(localJSONObject, "fxUserId"));
					return;
				} else if (1010 == i) {
					AccountJumpHelper.openPersonalCenter(paramActivity);
					return;
				} else if (1011 == i) {
					AccountJumpHelper.openMyFollows(paramActivity);
					return;
				} else if (1012 == i) {
					AccountJumpHelper.openFansList(paramActivity);
					return;
				} else if (1013 == i) {
					// subPageId 0 (also its value when absent) opens the fans list; any other
					// value opens the follow list.
					if (j == 0) {
						AccountJumpHelper.openFansList(paramActivity);
					} else {
						AccountJumpHelper.openFollowList(paramActivity);
					}
					return;
				} else if (1014 == i) {
					AccountJumpHelper.openGiftPage(paramActivity, 0);
					return;
				} else if (1006 == i) {
					return;
				} else if (1106 == i) {
					AccountJumpHelper.openRankPage(paramActivity);
					return;
				} else if (1101 == i) {
					AccountJumpHelper.openWallet(paramActivity);
					return;
				} else if (1102 == i) {
					if (localJSONObject == null) {
						return;
					}
					long fxUserId = GsonUtil.getLong(localJSONObject, "fxUserId");
					AccountJumpHelper.openUserCard(paramActivity, fxUserId);
					return;
				} else if (1103 == i) {
					AccountJumpHelper.openSettings(paramActivity);
					return;
				} else if (1104 == i) {
					AccountJumpHelper.openFeedback(paramActivity);
					return;
				} else if (1015 == i) {
					AccountJumpHelper.openTaskCenter(paramActivity);
					return;
				} else if (1016 == i) {
					AccountJumpHelper.openSubPageWithFlag(paramActivity, j, false);
					return;
				} else if (1105 == i) {
					AccountJumpHelper.openGiftPage(paramActivity, 0);
					return;
				} else if (1107 == i) {
					if (localJSONObject == null) {
						return;
					}
					// url is required: getString throws when it is missing, and the outer catch
					// ends the call; actionView is optional and defaults to 0.
					String url = localJSONObject.getString("url");
					int actionView = 0;
					// Only an actionView of 1 asks for a chooser; 0 or a missing value goes to the
					// browser-package path.
					try {
						actionView = localJSONObject.getInt("actionView");
					} catch (Exception ignored) {
					}
					openUrlInBrowser(paramActivity, url, actionView == 1);
					return;
				} else if (1201 == i) {
					if (localJSONObject == null) {
						return;
					}
					// A missing or zero kugouId skips the room; roomId is then read with getInt,
					// so a missing roomId throws into the outer catch.
					long l = GsonUtil.getLong(localJSONObject, "kugouId", 0L);
					if (0L != l) {
						int i2 = localJSONObject.getInt("roomId");
						String userName = "";
						String str = "";
						AccountJumpHelper.openRoomEntity(paramActivity, LiveRoomEntityFactory.create(l, i2, str, userName));
					}
					return;
				} else if (1017 == i) {
					if (localJSONObject == null) {
						return;
					}
					long l = GsonUtil.getLong(localJSONObject, "mvId");
					AccountJumpHelper.openMvDetail(paramActivity, l);
					return;
				} else if (1018 == i) {
					return;
				} else if (1019 == i) {
					// Unlike the other types, redirectUrl is read from the top-level object, not
					// from params, and a missing key throws into the outer catch.
					String redirectUrl = paramJSONObject.getString("redirectUrl");
					if (TextUtils.isEmpty(redirectUrl)) {
						return;
					}
					AccountJumpHelper.openRedirectUrl(paramActivity, redirectUrl);
					return;
				} else if (1203 == i) {
					AccountJumpHelper.openAlbumPage(paramActivity);
					return;
				} else if (1030 == i) {
					// Only a logged-in user reaches song search; the bundle stays empty when
					// params are absent, and a logged-out user is sent to recharge.
					if (UserSession.hasLoginInfo()) {
						Bundle bundle = new Bundle();
						if (localJSONObject != null) {
							bundle.putString("singerName", localJSONObject.optString("singerName"));
							bundle.putString("songHash", localJSONObject.optString("songHash"));
							bundle.putString("songName", localJSONObject.optString("songName"));
							bundle.putString("keyWord", localJSONObject.optString("keyWord"));
							bundle.putLong("form", 3L);
						}
						AccountJumpHelper.openSongSearch(paramActivity, bundle);
					} else {
						AccountJumpHelper.openRecharge(paramActivity);
					}

					return;
				} else if (1040 == i) {
					FollowChangeEvent followChangeEvent = new FollowChangeEvent(
							localJSONObject.optInt("follow"), GsonUtil.getLong(localJSONObject, "userId"));
					EventBus.getDefault().post(followChangeEvent);
					return;
				} else if (1041 == i) {
					// Both ids must be positive to open the room; roomType defaults to 2 and only
					// 1 sets the flag to true.
					long l1 = GsonUtil.getLong(localJSONObject, "roomId", 0L);
					long l2 = GsonUtil.getLong(localJSONObject, "kugouId", 0L);
					int roomType = localJSONObject.optInt("roomType", 2);
					if ((l2 > 0L) && (l1 > 0L)) {
						AccountJumpHelper.openRoomWithFlag(paramActivity,
								LiveRoomEntityFactory.create(l2, l1, "", ""),
								roomType == 1, null);
					}
					return;
				} else if (1042 == i) {
					RegisterHelper.openRegister(paramActivity, null);
					return;
				} else if (1076 == i) {
					// With browser support, the login callback closes the browser page only after
					// a successful login; otherwise login opens from the Application and the
					// browser page closes at once.
					if (BrowserConfig.isSupported()) {
						AccountJumpHelper.openLoginWithCallback(AppFacade.getTopActivity(), 10, new BoolResultListener() {
							@Override
							public void onResult(boolean paramAnonymousBoolean) {
								if (paramAnonymousBoolean) {
									PageRouter.this.closeBrowserActivity();
								}
							}
						});
					} else {
						// getApp() is used here instead of the caller's context, so this login
						// launch does not depend on an Activity.
						AccountJumpHelper.openLoginWithEntrance(getApp(), 1);
						closeBrowserActivity();
					}
					return;
				} else if (1050 == i) {
					AccountJumpHelper.openSongPlayHome(paramActivity);
					return;
				} else if (1108 == i) {
					AccountJumpHelper.openParamsPage(paramActivity, localJSONObject);
					return;
				} else if (1045 == i) {
					AccountJumpHelper.openNotifications(paramActivity);
					return;
				} else if (1046 == i) {
					Bundle bundle = new Bundle();
					if (localJSONObject != null) {
						bundle.putLong("extra_data_id", localJSONObject.optLong("awardingId"));
						bundle.putLong("form", 3L);
						bundle.putString("extra_fragment", HuntingFragment2.class.getName());
						bundle.putString("extra_title", paramActivity.getString(R.string.fa_sq_title));
						AccountJumpHelper.openFragmentPage(paramActivity, bundle);
					}
					return;
				} else if (1061 == i) {
					if (localJSONObject != null) {
						String albumId = localJSONObject.optString("albumId", "");
						String starKugouId = localJSONObject.optString("starKugouId", "");
						// The ids arrive as strings; empty becomes 0, and non-numeric text makes
						// Long.parseLong throw, which the outer catch handles.
						AccountJumpHelper.openAlbumByIds(getApp(), 7, TextUtils.isEmpty(albumId) ? 0L : Long.parseLong(albumId),
								TextUtils.isEmpty(starKugouId) ? 0L : Long.parseLong(starKugouId));
					}
					return;
				} else if (1064 == i) {
					if (localJSONObject != null) {
						long userId = GsonUtil.getLong(localJSONObject, "userId");
						AccountJumpHelper.openStartCard(paramActivity, userId, 2, false, false);

						StatisticsReporter.onEvent(paramActivity, "fx3_mobile_live_startcard_click");
					}
					return;
				} else if (1066 == i) {
					AccountJumpHelper.openGiftPage(paramActivity, null);
					return;
				} else if (1070 == i) {
					FARouterManager.getInstance().startActivity(paramActivity, 184443464);
					return;
				} else if (1072 == i) {
					Bundle b = null;
					// The bundle stays null without params; with params, source defaults to 3.
					if (localJSONObject != null) {
						b = new Bundle();
						b.putInt("KEY_ENTER_TASK_CENTER_SOURCE", localJSONObject.optInt("source", 3));
					}
					FARouterManager.getInstance().startActivity(paramActivity, 974662745, b);
					return;
				} else if (1073 == i) {
					AccountJumpHelper.openTopicPage(paramActivity, localJSONObject.optString("topicContent"), localJSONObject.optInt("source"));
					return;
				} else if (1075 == i) {
					// Last branch: it has no return of its own and falls through to the end of the
					// method.
					if (BrowserConfig.isSupported()) {
						AccountJumpHelper.openBrowserPage(paramActivity);
					} else {
						AccountJumpHelper.openRecharge(paramActivity);
					}
				}
			} catch (Exception localException13) {
				// Shared by every branch in this block, so a malformed params field only prints a
				// stack trace.
				localException13.printStackTrace();
			}
		}
	}

	/**
	 * Acts on whatever activity is on top when it runs, so for the callback case that is the top
	 * activity after login, not the caller.
	 */
	private void closeBrowserActivity() {
		Activity activity = AccountJumpHelper.getTopActivity();
		// Only a BrowserActivity that is not already finishing is finished, so repeated calls are
		// harmless.
		if ((activity instanceof BrowserActivity)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * The boolean picks a system chooser; otherwise the stock browser package is tried first, and
	 * failures are printed instead of thrown.
	 */
	public void openUrlInBrowser(Context paramContext, String paramString, boolean paramBoolean) {
		Intent localIntent = new Intent("android.intent.action.VIEW");
		localIntent.setData(Uri.parse(paramString));
		localIntent.setFlags(268435456);
		PackageManager localPackageManager;
		// If the chooser launch fails, nothing else is tried.
		if (paramBoolean) {
			try {
				Intent chooserIntent = Intent.createChooser(localIntent, "选择浏览器打开");
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				paramContext.startActivity(chooserIntent);
				return;
			} catch (Exception localException1) {
				localException1.printStackTrace();
			}
		} else {
			// The package is set on a copy, so the original intent stays without a package for the
			// fallback query and launch below.
			Intent localIntent2 = new Intent(localIntent);
			try {
				localIntent2.setPackage("com.android.browser");
				paramContext.startActivity(localIntent2);
				return;
			} catch (Exception localException2) {
				localException2.printStackTrace();
				// Fall back to the first activity able to handle the URL
				try {
					localPackageManager = paramContext.getPackageManager();
					List localList = localPackageManager.queryIntentActivities(localIntent, 0x10000);
					// If no activity matches the URL, the method returns without opening anything.
					if ((localList == null) || (localList.size() <= 0)) {
						return;
					}
					ActivityInfo localActivityInfo = ((ResolveInfo) localList.get(0)).activityInfo;
					localIntent.setPackage(localActivityInfo.packageName);
					paramContext.startActivity(localIntent);
					return;
				} catch (Exception localException3) {
					localException3.printStackTrace();
				}
			}
		}
	}

	/**
	 * The tab index and extras bundle go in as intent extras; unlike openUrlInBrowser, no flags
	 * are added to the intent here.
	 */
	public void openMainFrame(Context paramContext, int paramInt, Bundle paramBundle) {
		Intent localIntent1 = new Intent(paramContext, MainFrameActivity.class);
		localIntent1.putExtra("main_tabhost_index", paramInt);
		localIntent1.putExtra("extras", paramBundle);
		paramContext.startActivity(localIntent1);
	}

	/**
	 * Returns the main-looper handler created in the constructor.
	 */
	public Handler getMainHandler() {
		return this.mainHandler;
	}


	/**
	 * The range is inclusive, 1801 to 1900, so 100 ids count, e.g. 1801 and 1900 yes, 1800 and
	 * 1901 no.
	 */
	private boolean isRecommendChannelId(int paramInt) {
		return (1801 <= paramInt) && (paramInt <= 1900);
	}


	public <T> T getConfigValue(String paramString, T paramT) {
		return null;
	}

	public String getConfigString(String paramString) {
		return null;
	}

	public void onPhotoSelected(Activity paramActivity, int paramInt, boolean paramBoolean) {
	}

	public void onPhotoCropStart(Activity paramActivity, int paramInt, boolean paramBoolean, TakingUserImageUtil.CropOptions paramCropOptions) {
	}

	public void onPhotoCropWithFlags(Activity paramActivity, int paramInt, boolean paramBoolean1, boolean paramBoolean2, TakingUserImageUtil.CropOptions paramCropOptions) {
	}

	public void onPhotoCropWithOptions(Activity paramActivity, int paramInt, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, TakingUserImageUtil.CropOptions paramCropOptions) {
	}

	public void onBitmapReady(Activity paramActivity, Bitmap paramBitmap, PhotoCallback paramPhotoCallback) {
	}

	public void onUriReady(Activity paramActivity, Uri paramUri, int paramInt) {
	}

	public void onContextIntEvent(Context paramContext, int paramInt) {
	}

	public void onRoomEvent(Context paramContext, int paramInt, long paramLong1, long paramLong2) {
	}

	public void onShareEvent(Context paramContext, int paramInt1, String paramString1, String paramString2, int paramInt2, int paramInt3) {
	}

	public void onContextIntBoolEvent(Context paramContext, int paramInt, boolean paramBoolean) {
	}

	public void onContextIntBoolsEvent(Context paramContext, int paramInt, boolean paramBoolean1, boolean paramBoolean2) {
	}

	public void onContextStringEvent(Context paramContext, String paramString) {
	}

	public void onContextStringIntEvent(Context paramContext, String paramString, int paramInt) {
	}

	public void onContextBoolEvent(Context paramContext, boolean paramBoolean) {
	}

	public void onFragmentPhotoCrop(Fragment paramFragment, int paramInt, boolean paramBoolean, TakingUserImageUtil.CropOptions paramCropOptions) {
	}

	public void onObjectEvent(Object paramObject) {
	}

	public PageHelper getPageHelper(Activity paramActivity) {
		return null;
	}

	public boolean isEnabledForContext(Context paramContext) {
		return true;
	}

	public LoginHelper getLoginHelper(Activity paramActivity) {
		return null;
	}

	public String getLocalizedString(String paramString) {
		return null;
	}

	public void onActivityPhotoCrop(Activity paramActivity, int paramInt, boolean paramBoolean, TakingUserImageUtil.CropOptions paramCropOptions) {
	}

	public void onContextEventB(Context paramContext) {
	}

	public void onContextIntEventB(Context paramContext, int paramInt) {
	}

	public boolean isFlagB() {
		return false;
	}

	public String getDefaultString() {
		return null;
	}

	public void onActivityEventC(Activity paramActivity) {
	}

	public void onContextEventC(Context paramContext) {
	}

	public boolean isFlagD() {
		return false;
	}

	public void onActivityEventD(Activity paramActivity) {
	}

	public void onContextEventD(Context paramContext) {
	}

	public void onContextEventE(Context paramContext) {
	}

	public void onContextEventF(Context paramContext) {
	}

	public boolean isFlagG() {
		return false;
	}

	public void onContextEventG(Context paramContext) {
	}

	public boolean isFlagH() {
		return false;
	}

	public void onContextEventH(Context paramContext) {
	}

	public void onBaseActivityDispatchTouchEvent(Activity paramActivity, MotionEvent paramMotionEvent) {
	}
}
