/*
 * Runs a live-room balloon box panel. It fetches entrance info over the network, inflates a web
 * overlay on first use, and loads the balloon page into it, or falls back to the entrance widget.
 * Socket messages for the three commands registered in onEnterRoom trigger a refetch, a delayed
 * hide or an open event. Any command the page subscribed to through the JS bridge is forwarded
 * into the page as JSON. The page calls back through prompt messages, which can minimize, hide,
 * subscribe, query state or place a pointer overlay. Handler message 1 is a load timeout, and a
 * per-second countdown runs while the panel is visible.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.browser.BrowserCallback;
import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge;
import com.zaltatro.fanxing.allinone.browser.h5.H5CommandHandler;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.FxWebChromeClient;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.RequestResolver;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebSettings;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.PromptResult;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.QuotaStorage;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.ResourceRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.ResourceResponse;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.HandlerCallback;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.core.modul.browser.helper2.JavascriptMessageHelper;
import com.zaltatro.fanxing.allinone.common.network.web.FxWebViewClient;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils.AnimatorEndAdapter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.browser.dialog.WebDialog;
import com.zaltatro.fanxing.allinone.watch.browser.helper.JsCallHelper;
import com.zaltatro.fanxing.allinone.watch.browser.helper.WebViewHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.LiveRoomSocketAgent;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.BallonBoxInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.BallonBoxOpenSuccessMsg;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.BalloonBoxOpenEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.BalloonBoxShowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.CloseWebPageEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.BalloonBoxUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomWebDialogDelegate;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the close-button click listener, the browser callback for the JS helper, and the socket
 * listener registered in onEnterRoom.
 */
public class BalloonBoxDelegate extends LiveRoomMediaBase implements View.OnClickListener,
		BrowserCallback, HandlerCallback, SocketMessageListener {

	/**
	 * Maps a socket command to the actionIds the page subscribed to. A null or empty list forwards
	 * every message of that command, while a non-empty list forwards only matching actionIds.
	 * Reads lock on the array itself.
	 */
	private final SparseArray<List<String>> cmdActions;
	private FAWebView webView;
	private JavascriptMessageHelper webHelper;
	private final LiveRoomSocketAgent socketAgent;


	private LiveRoomWebDialogDelegate parentPanel;
	private final BallonBoxEntrance entranceView;
	private TextView countdownView;
	private ImageView snapshotView;
	private View loadingView;
	private LiveRoomSparkOverlay balloonPointer;
	/**
	 * Posts socket-driven work and carries message 1, the page-load timeout.
	 */
	private final BalloonHandler uiHandler;
	private ValueAnimator animator;
	/**
	 * Configured seconds times 1000, but at least 5000 ms. For example, a setting of 3 gives 5000
	 * and a setting of 8 gives 8000.
	 */
	private final long loadTimeoutMs;
	/**
	 * Set when the page reports it is ready (command 2401) and cleared by every page load. onClick
	 * uses it to choose between the shrink animation and a plain hide.
	 */
	private boolean minimized;
	private boolean loadFailed;
	/**
	 * Blocks a second fetch while one is in flight. Each result, failure and network-error path
	 * clears it.
	 */
	private boolean requesting;
	/**
	 * elapsedRealtime at fetch start. updateCountdown adds the time elapsed since then to the
	 * server time to estimate the current server time.
	 */
	private long requestTime;
	/**
	 * Created once and reused, so removeCallbacks can cancel the exact instance that was posted.
	 */
	private Runnable countdownTask;
	private View container;
	private BallonBoxInfo boxInfo;

	public BalloonBoxDelegate(Activity activity, MediaContext context) {
		super(activity, context);
		cmdActions = new SparseArray<>();
		socketAgent = new LiveRoomSocketAgent();
		uiHandler = new BalloonHandler(this);
		entranceView = new BallonBoxEntrance(activity, context);
		loadTimeoutMs = Math.max(AppConstants.getInt(FAConstantKey.fx_common_web_dialog_loading_timeout_duration) * 1000L, 5000L);
	}

	@Override
	public void attachView(View rootView) {
		super.attachView(rootView);
		entranceView.attachView(rootView);
	}

	/**
	 * Runs only once, because a non-null container returns early. It must run before any method
	 * that touches container, webView or countdownView.
	 */
	private void bindBalloonViews(View rootView) {
		if (container != null) {
			return;
		}
		View ct = rootView.findViewById(ResourceIds.IdRes.balloonBoxStub);
		// While the stub is still a ViewStub, it is inflated and the inflated root becomes the
		// container.
		if (ct instanceof ViewStub) {
			ct = ((ViewStub) ct).inflate();
		}
		container = ct;

		webView = (FAWebView) ct.findViewById(ResourceIds.IdRes.balloonBoxWeb);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
		lp.topMargin = getTopMargin();
		// The width is the screen width minus 110dp, but at least 285dp. For example, a 1080 px
		// screen at density 3 gives 1080 − 330 = 750, which is raised to 855.
		lp.width = Math.max(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 110.0F),
				DisplayUtils.dip2px(getContext(), 285.0F));
		webView.setLayoutParams(lp);

		webView.setBackgroundColor(Color.TRANSPARENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 开启硬件加速
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		if (webView.getInnerView() != null) {
			webView.getInnerView().setHorizontalScrollBarEnabled(false);
			webView.getInnerView().setVerticalScrollBarEnabled(false);
			webView.getInnerView().setScrollbarFadingEnabled(false);
		}

		WebSettings settings = webView.getWebSettings();
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDatabaseEnabled(true);
		if (AppConstants.isTextZoomFixed()) {
			settings.setTextZoom(100);
		}
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(2);

		WebViewHelper.setupWebView(webView);
		// The helper has to exist before registerJsHandlers, which returns without registering
		// anything when webHelper is null.
		webHelper = new JavascriptMessageHelper(this, webView);
		registerJsHandlers();
		webView.setWebViewClient(new BalloonWebClient());
		// The chrome client routes page prompts into webHelper.handleJsMessage. This is the
		// page-to-native channel.
		webView.setWebChromeClient(new BalloonMessageBridge());

		container.findViewById(ResourceIds.IdRes.balloonBoxClose).setOnClickListener(this);
		countdownView = (TextView) container.findViewById(ResourceIds.IdRes.balloonBoxCountdown);
		snapshotView = (ImageView) container.findViewById(ResourceIds.IdRes.balloonBoxSnapshot);
		loadingView = container.findViewById(ResourceIds.IdRes.balloonBoxLoading);
		entranceView.bindView(rootView);
	}

	private int getTopMargin() {
		return LiveRoomConfig.getBalloonTopMargin();
	}

	@Override
	public void handleMessage2(Message msg) {

	}

	@Override
	public void onReceiveMessage(final SocketMessage socketMessage) {
		if (socketMessage == null || isHostInvalid()) {
			return;
		}
		if (socketMessage.roomId == 0) {
			return;
		}
		if (socketMessage.roomId != LiveRoomConfig.getRoomId()) {
			return;
		}

		if (socketMessage.getCmd() == 302372) {
			if (uiHandler != null) {
				// Posted through uiHandler so the refetch runs on that handler's looper rather
				// than the socket callback thread.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						fetchBalloonInfo(false);
					}
				});
			}
		} else if (socketMessage.getCmd() == 302374) {
			if (uiHandler != null) {
				// The container and entrance are hidden one second later, while the send-gift page
				// is closed immediately.
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						hideBalloon();
						entranceView.hide();
					}
				}, 1000L);
			}
			EventBus2.getDefault().post(new CloseWebPageEvent("/cterm/balloon_blind_box/m/views/index.html/sendGiftPage"));
		} else if (socketMessage.getCmd() == 302373) {
			if (!TextUtils.isEmpty(socketMessage.content)) {
				// Only messages with text content are parsed into an open-success event. Body-only
				// messages for this command are not.
				BallonBoxOpenSuccessMsg msg = JsonUtil.parse(socketMessage.content, BallonBoxOpenSuccessMsg.class);
				EventBus2.getDefault().post(new BalloonBoxOpenEvent(msg));
			}
		}

		JSONObject json = null;
		// Body-only messages are turned into JSON by the socket agent. When text content exists,
		// it is parsed instead below.
		if (TextUtils.isEmpty(socketMessage.content) && socketMessage.body != null) {
			json = socketAgent.toJson(socketMessage.cmd, socketMessage.body);
		}

		if (TextUtils.isEmpty(socketMessage.content) && json == null) {
			return;
		}

		int cmd = socketMessage.cmd;

		try {
			int res;
			List<String> actions;
			// indexOfKey below zero means the page never subscribed to this command, even when the
			// stored list would be empty.
			synchronized (cmdActions) {
				res = cmdActions.indexOfKey(cmd);
				actions = cmdActions.get(cmd);
			}

			if (res < 0) { // 没订阅该事件
				return;
			}

			if (!TextUtils.isEmpty(socketMessage.content)) {
				// The forwarded payload is the nested "content" object. If that key is missing,
				// json becomes null and the message is dropped.
				json = new JSONObject(socketMessage.content).optJSONObject("content");
			}

			if (json == null) {
				return;
			}
			// 订阅列表非空且不包含该actionId，则忽略后续逻辑
			String actionId = json.optString("actionId");
			// For example, with actions ["a","b"], a message with actionId "c" is dropped. With an
			// empty list, any actionId passes.
			if (actions != null && !actions.isEmpty() && !actions.contains(actionId)) {
				return;
			}
			// Adds the command number so the page can tell which subscription produced the
			// message.
			json.put("cmd", cmd);
			final String msg = json.toString();

			if (uiHandler != null) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						callWindowFunction(JsCallHelper.buildJsCall("callJsWidgetFn", msg));
					}
				});
			}
		} catch (JSONException e) {

		}

	}

	/**
	 * Prefixes "window." and runs the result as a javascript: URL. It does nothing before the
	 * views are bound or after releaseWebView.
	 */
	public void callWindowFunction(String functionName) {
		String str = "window." + functionName;
		if (webView != null) {
			webView.loadUrl("javascript:" + str);
		}
	}

	/**
	 * The drawing cache is copied because the finally block releases it. The method returns null
	 * when no cache was produced or memory ran out, and callers then set a null bitmap.
	 */
	private Bitmap captureWebView() {
		Bitmap result = null;
		try {
			webView.setDrawingCacheEnabled(true);
			webView.buildDrawingCache();
			Bitmap bitmap = webView.getDrawingCache();
			if (bitmap != null) {
				result = Bitmap.createBitmap(bitmap);
			}
		} catch (OutOfMemoryError e) {

		} finally {
			webView.releaseDrawingCache();
			webView.setDrawingCacheEnabled(false);
		}
		return result;
	}

	/**
	 * Replaces the web view with a still snapshot and shrinks it toward the entrance widget once
	 * the widget's screen position is known. At the end, the container is hidden.
	 */
	public void playReturnAnimation() {
		if (container != null && snapshotView != null) {
			Bitmap bgBitmap = captureWebView();
			snapshotView.setImageBitmap(bgBitmap);
			entranceView.locateOnScreen(new BallonBoxEntrance.PositionCallback() {
				@Override
				public void onLocated(final int x, final int y) {
					final int[] location = new int[2];
					webView.getLocationOnScreen(location);
					// location becomes the web view's bottom-right corner. It matches the snapshot
					// pivot set in onAnimationStart, so the translation moves that corner onto the
					// entrance point.
					location[0] += webView.getWidth();
					location[1] += webView.getHeight();
					animator = ValueAnimator.ofFloat(0.0f, 1.0f);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							// For example, with the corner at (900,1500) and the entrance at
							// (100,300), halfway through gives scale 0.5 and translation
							// (−400,−600).
							float value = (float) animation.getAnimatedValue();
							snapshotView.setScaleX(1.0f - value);
							snapshotView.setScaleY(1.0f - value);
							snapshotView.setTranslationX((x - location[0]) * animation.getAnimatedFraction());
							snapshotView.setTranslationY((y - location[1]) * animation.getAnimatedFraction());
						}
					});
					animator.addListener(new AnimatorEndAdapter() {
						@Override
						public void onAnimationStart(Animator animation) {
							// The live web view is hidden while the snapshot stands in, and its
							// transforms are reset in case an earlier run left them changed.
							webView.setVisibility(View.INVISIBLE);
							snapshotView.setScaleY(1.0f);
							snapshotView.setScaleX(1.0f);
							snapshotView.setTranslationX(0f);
							snapshotView.setTranslationY(0f);
							snapshotView.setVisibility(View.VISIBLE);
							snapshotView.setPivotX(snapshotView.getWidth());
							snapshotView.setPivotY(snapshotView.getHeight());
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							// The web view is made visible again before hideBalloon, so the next
							// showContainer only needs the container made visible.
							webView.setVisibility(View.VISIBLE);
							snapshotView.setImageBitmap(null);
							hideBalloon();
						}
					});
					animator.setDuration(500);
					animator.setInterpolator(new LinearInterpolator());
					animator.start();
				}
			});
		}
	}

	/**
	 * Cancelling a running ValueAnimator also delivers onAnimationEnd, which calls hideBalloon.
	 * Doing this before the container is made visible keeps that hide from undoing a new show.
	 */
	private void cancelAnimator() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	/**
	 * Only the close button is given this listener in bindBalloonViews. The entrance is shown
	 * first so the return animation has a target to locate.
	 */
	@Override
	public void onClick(View view) {
		entranceView.show();
		if (minimized) {
			playReturnAnimation();
		} else {
			hideBalloon();
		}
		EventBus2.getDefault().post(new CloseWebPageEvent("/cterm/balloon_blind_box/m/views/index.html/sendGiftPage"));
		StatisticsReporter.onEvent(getContext(), "fx_Interactivity_User_EntranceMinimizes_click", BalloonBoxUtil.buildRequestParams());
		BalloonBoxUtil.setSwitch(0);
	}

	/**
	 * Sends 1 for an active close and 2 otherwise, and only while the container is visible.
	 */
	public void onClosePage(boolean isActiveClose) {
		if (isContainerShown()) {
			EventBus2.getDefault().post(new CloseWebPageEvent("/cterm/balloon_blind_box/m/views/index.html/sendGiftPage",
					isActiveClose ? 1 : 2));
		}
	}

	/**
	 * Commands registered here without a case, such as 2402 and 497, reach the default branch and
	 * do nothing.
	 */
	private void registerJsHandlers() {
		if (webHelper == null) {
			return;
		}
		webHelper.registerEvents(new H5CommandHandler() {
			@Override
			public void onEvent(H5Bridge bridge) {
				int cmd = bridge.getCmd();
				JSONObject jo = bridge.getData();

				switch (cmd) {
					case 416: {
						if (jo == null) {
							return;
						}
						int status = jo.optInt("status");
						int socketCmd = jo.optInt("socketCmd");
						String actionId = jo.optString("actionId");

						// Status 1 adds the command and actionId to cmdActions, status 0 removes
						// them, and any other status is ignored.
						if (status == 1) {
							BalloonBoxUtil.subscribeTopic(socketCmd, actionId, cmdActions, BalloonBoxDelegate.this);
						} else if (status == 0) {
							BalloonBoxUtil.unsubscribeTopic(socketCmd, actionId, cmdActions, BalloonBoxDelegate.this);
						}
						break;
					}

					case 2401: {
						minimizeBalloon();
						break;
					}

					case 2400:
						hideBalloon();
						break;

					case 474:
						if (webHelper != null) {
							webHelper.callbackToJs(cmd, buildStatusJson());
						}
						break;
					case 477:
						if (webHelper != null) {
							webHelper.dispatchToJs(cmd, BalloonBoxUtil.buildScreenJson());
						}
						break;

					case 2403:
						if (jo == null) {
							return;
						}
						// The requested height is in dp and is converted to pixels. Zero or a
						// missing value is ignored.
						int height = jo.optInt("changeWebViewHeight");
						if (height != 0) {
							handleEmptyCode(DisplayUtils.dip2px((Context) hostActivity, (float) height));
						}
						break;

					case 10180:
						if (jo != null) {
							int balloonPos = jo.optInt("balloonPos", 0);
							showBalloonPoint(balloonPos);
						}
						break;
					default:
						break;
				}
			}
		}, 477, 2402, 2400, 2403, 2401, 497, 416, 474, 10180);
	}

	private void handleEmptyCode(int px){

	}

	/**
	 * Returns an empty string when there is no panel, no dialog, or a JSON error. "show" takes
	 * precedence over "loading", so a dialog that is both reports "show".
	 */
	private String buildStatusJson() {
		if (parentPanel == null) {
			return "";
		}
		WebDialog browser = parentPanel.getWebDialog();
		if (browser == null) {
			return "";
		}
		try {
			JSONObject jo = new JSONObject();
			String status;
			if (browser.isShowing()) {
				status = "show";
			} else if (browser.isLoading()) {
				status = "loading";
			} else {
				status = "hide";
			}
			jo.put("status", status);
			if (browser.getWebContainer() != null && browser.getWebContainer().getCurrentPage() != null) {
				jo.put("url", browser.getWebContainer().getCurrentPage().getUrl());
			}
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public void setParentPanel(LiveRoomWebDialogDelegate parentPanel) {
		this.parentPanel = parentPanel;
	}

	@Override
	public String getPageUrl() {
		return "";
	}

	@Override
	public void onViewReset() {
		entranceView.onViewReset();
	}

	/**
	 * Returns early before the views exist. Otherwise it tells the page about the new screen
	 * state, optionally hides the panel, and shows the entrance.
	 */
	@Override
	public void onOrientationChanged(boolean removeWeb) {
		if (container == null) {
			return;
		}
		if (webHelper != null) {
			webHelper.dispatchToJs(477, BalloonBoxUtil.buildScreenJson());
		}
		if (removeWeb) {
			hideBalloon();
		}
		if (entranceView != null) {
			entranceView.show();
		}
	}

	/**
	 * Page subscriptions and the socket listener are dropped before the JS helper is released.
	 * hideBalloon also cancels the pending countdown.
	 */
	@Override
	public void onDestroy() {
		BalloonBoxUtil.unsubscribeAll(cmdActions, this);
		SocketManager.unregister(this);
		if (webHelper != null) {
			webHelper.release();
		}
		entranceView.onDestroy();
		hideBalloon();
		if (balloonPointer != null) {
			balloonPointer.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onStarStateChanged(boolean isStarSelf) {
		super.onStarStateChanged(isStarSelf);
		entranceView.onStarStateChanged(isStarSelf);
	}

	@Override
	public void onEnterRoom(long delay) {
		SocketManager.register(delay, this, new int[]{302372, 302374, 302373});
	}

	/**
	 * The web view must still be attached, because its parent is cast and used directly. After
	 * this, webView is null and every webView call in this class is skipped.
	 */
	public void releaseWebView() {
		if (webView != null) {
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	/**
	 * Event-bus entry point. The event's user-triggered flag becomes the silent argument, which
	 * forces the panel to show and enables failure toasts.
	 */
	public void onEventMainThread(BalloonBoxShowEvent event) {
		if (event == null || isHostInvalid()) {
			return;
		}
		fetchBalloonInfo(event.isUserTriggered());
	}

	public void refreshBalloon() {
		fetchBalloonInfo(false);
	}

	/**
	 * Does nothing when any of the three room, star or mode blocks applies, or when a request is
	 * already running.
	 */
	private void fetchBalloonInfo(final boolean silent) {
		boolean noFlydish = !LiveRoomConfig.isBalloonBlockedByRoom()
				&& !LiveRoomConfig.isBalloonBlockedByStar() && !LiveRoomConfig.isBalloonBlockedByMode();
		if (!noFlydish) {
			return;
		}
		if (requesting) {
			return;
		}
		requesting = true;
		requestTime = SystemClock.elapsedRealtime();
		BalloonBoxUtil.requestEntranceInfo(new NetworkCallback<BallonBoxInfo>() {
			@Override
			public void onSuccess(BaseResponse response) {
				handleResult((BallonBoxInfo) response);
			}

			public void handleResult(BallonBoxInfo result) {
				// requesting is cleared on every exit from this method, so later events can fetch
				// again.
				if (isHostInvalid() || result == null) {
					requesting = false;
					return;
				}
				result.correctInfo();
				if (!result.show) {
					hideBalloon();
					entranceView.hide();
					if (silent) {
						FxToast.show((Context) getActivity(), "活动已结束", 1, 1);
					}
				} else {
					// Views are bound only when the box is shown, so a room where it never shows
					// never inflates the stub.
					bindBalloonViews(rootView);
					applyBoxInfo(result, silent);
				}
				requesting = false;
			}

			@Override
			public void onFail(Integer code, String msg) {
				if (silent) {
					FxToast.show((Context) getActivity(), "气球加载失败，请重试", 1, 1);
				}
				requesting = false;
			}

			@Override
			public void onNetworkError() {
				if (silent) {
					FxToast.show((Context) getActivity(), "气球加载失败，请重试", 1, 1);
				}
				requesting = false;
			}
		});
	}

	/**
	 * silent alone forces the show. Otherwise the switch must be on and neither auto-show flag
	 * set. For example, silent false with the switch on and suppressed true hides the panel and
	 * shows the entrance.
	 */
	private void applyBoxInfo(BallonBoxInfo info, boolean silent) {
		boxInfo = info;
		entranceView.setBoxInfo(requestTime, info);
		if (silent || BalloonBoxUtil.isSwitchOn()
				&& !LiveRoomConfig.isBalloonAutoShowSuppressed() && !LiveRoomConfig.isBalloonAutoShowBlocked()) {
			showContainer(silent);
			entranceView.hide();
		} else {
			hideBalloon();
			entranceView.show();
		}
	}

	public void showBalloon() {
		showContainer(false);
	}

	/**
	 * The container is made visible before updateCountdown, which returns early unless the
	 * container is shown.
	 */
	public void showContainer(boolean loadFromCache) {
		cancelAnimator();
		if (container != null) {
			container.setVisibility(View.VISIBLE);
			updateCountdown();
			loadBalloonPage(loadFromCache);
		}
	}

	/**
	 * The blank page stops the balloon page's scripts and content while hidden. The countdown is
	 * cancelled only when the container exists.
	 */
	private void hideBalloon() {
		if (container != null) {
			container.setVisibility(View.GONE);
			if (countdownTask != null) {
				countdownView.removeCallbacks(countdownTask);
			}
		}
		if (webView != null) { // 清空页面
			webView.loadUrl("about:blank");
		}
	}

	/**
	 * The web view stays transparent behind the loading view until the page sends 2401. If it
	 * doesn't, message 1 fires after loadTimeoutMs.
	 */
	private void loadBalloonPage(boolean fromCache) {
		if (container == null) {
			return;
		}
		countdownView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		minimized = false;
		if (webView != null) {
			webView.setAlpha(0.0f);
			webView.loadUrl(BalloonBoxUtil.getBalloonPageUrl(fromCache));
		}
		//超时、加载失败检测
		if (uiHandler != null) {
			// The old timeout is removed first, so reloading restarts the full wait instead of
			// keeping an earlier deadline.
			uiHandler.removeMessages(1);
			uiHandler.sendEmptyMessageDelayed(1, loadTimeoutMs);
		}
	}

	/**
	 * Stops rescheduling once the container is hidden or the host is invalid, so the loop ends on
	 * its own.
	 */
	private void updateCountdown() {
		if (boxInfo == null || isHostInvalid() || !isContainerShown()) {
			return;
		}
		// The server time is estimated in milliseconds. For example, serverTime 1,000,000 plus
		// 5,000 ms elapsed gives 1,005,000, and with endTime 1,060,000 the display shows 55,000 ms
		// remaining.
		long position = boxInfo.serverTime + SystemClock.elapsedRealtime() - requestTime;
		if (position >= boxInfo.endTime) {
			playReturnAnimation();
		} else {
			String time = BalloonBoxUtil.formatCountdown(boxInfo.endTime - position);
			countdownView.setText("结束倒计时：" + time);
			scheduleCountdown();
		}
	}

	/**
	 * The existing post is removed before reposting, so repeated calls leave only one pending
	 * tick.
	 */
	private void scheduleCountdown() {
		if (countdownTask == null) {
			countdownTask = new Runnable() {
				@Override
				public void run() {
					updateCountdown();
				}
			};
		}
		countdownView.removeCallbacks(countdownTask);
		countdownView.postDelayed(countdownTask, 1000L);
	}

	private boolean isContainerShown() {
		return container != null && container.getVisibility() == View.VISIBLE;
	}

	/**
	 * The page's ready signal: it cancels the load timeout, reveals the web view and shows the
	 * countdown.
	 */
	private void minimizeBalloon() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if (uiHandler != null) {
			uiHandler.removeMessages(1);
		}
		if (webView != null) {
			webView.setAlpha(1.0f);
		}
		if (countdownView != null) {
			countdownView.setVisibility(View.VISIBLE);
		}
		minimized = true;
	}

	/**
	 * Runs from handler message 1 when the page has not sent 2401 in time. It hides the panel and
	 * leaves the entrance as the retry path.
	 */
	private void onLoadTimeout() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		loadFailed = true;
		hideBalloon();
		entranceView.show();
		FxToast.show(getContext(), "气球加载超时，点击挂件重试", 0, 1);
	}

	/**
	 * Holds the delegate weakly, so a pending delayed timeout does not keep it alive. Posted
	 * Runnables bypass handleMessage and run as usual.
	 */
	private static class BalloonHandler extends Handler {
		private WeakReference<BalloonBoxDelegate> owner;

		public BalloonHandler(BalloonBoxDelegate owner) {
			this.owner = new WeakReference<>(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BalloonBoxDelegate delegate = owner.get();
			if (delegate == null) {
				return;
			}
			final int msgId = msg.what;
			if (msgId == 1) {
				delegate.onLoadTimeout();
			}
		}
	}

	private class BalloonWebClient extends FxWebViewClient {
		private boolean pendingRedirectCheck;

		@Override
		public ResourceResponse resolveRequest(WebViewWrapper webview, ResourceRequest request, RequestResolver.Callback resolver) {
			return shouldResolve(webview, request.getUrl().toString(), request, resolver);
		}

		@Override
		public ResourceResponse resolveUrl(WebViewWrapper webview, String url, RequestResolver.Callback resolver) {
			return shouldResolve(webview, url, null, resolver);
		}

		/**
		 * All resource requests go through loadResource, whether or not a ResourceRequest is
		 * available.
		 */
		private ResourceResponse shouldResolve(WebViewWrapper webview, String url, ResourceRequest request, RequestResolver.Callback resolver) {
			return loadResource(webview, url, request, resolver);
		}

		@Override
		public void onPageStarted(WebViewWrapper webview, String url, Bitmap icon) {
			Logger.debug("BalloonBox", "onPageStarted: " + url);
			if (pendingRedirectCheck) {
				pendingRedirectCheck = false;
				if (WebViewHelper.handleUrl(webview, url, null)) {
					webview.stopLoading();
				}
			}
		}

		@Override
		public void onPageFinished(WebViewWrapper webview, String url) {
			super.onPageFinished(webview, url);
			Logger.info("BalloonBox", "onPageFinished 加载完成：" + url);
		}

		@Override
		public void onReceivedHttpError(WebViewWrapper webView, ResourceRequest request, ResourceResponse error) {
			super.onReceivedHttpError(webView, request, error);
			if (error == null || request == null || request.getUrl() == null) {
				return;
			}
			String balloonPagePath = BalloonBoxUtil.getBalloonPagePath();
			if (TextUtils.isEmpty(balloonPagePath)) {
				return;
			}

			// Only an HTTP error on the balloon page path itself fails the panel. Errors on
			// images, scripts or other subresources are ignored.
			if (request.getUrl().getPath().equals(balloonPagePath)) {
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
				loadFailed = true;
				hideBalloon();
				entranceView.show();
				FxToast.show(getContext(), String.format("气球加载失败[%d]", error.getStatusCode()), 0, 1);
				if (uiHandler != null) {
					uiHandler.removeMessages(1);
				}
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebViewWrapper webview, String url) {
			Logger.info("BalloonBox", "shouldOverrideUrlLoading 处理后的url：" + url);
			if (WebViewHelper.handleUrl(webView, url, null)) {
				return true;
			}
			webview.loadUrl(url);
			return true;
		}
	}

	class BalloonMessageBridge extends FxWebChromeClient {

		@Deprecated
		@Override
		public void onReachedMaxAppCacheSize(long param1, long param2, QuotaStorage.Updater args) {
			// The requested quota is granted at twice its size.
			args.updateQuota(2 * param1);
		}

		@Override
		public boolean onJsPrompt(WebViewWrapper webView, String url, String from, String type, PromptResult promptResult) {
			// Prompts that start with the music prefix are ignored. Otherwise, any text after the
			// send-message prefix, or the whole text when the prefix is absent, goes to the JS
			// helper. Every prompt is confirmed with "true".
			if (!TextUtils.isEmpty(from) && !from.startsWith("kugouurl://start.music/?")) {
				String content = from;
				int index = from.indexOf("fanxing2://send.message/?");
				if (index != -1) {
					index += "fanxing2://send.message/?".length();
					content = from.substring(index);
				}
				Logger.debug("BalloonBox", "收到网页调用信息message:" + content);
				webHelper.handleJsMessage(content);
			}
			promptResult.confirm("true");
			return true;
		}
	}

	/**
	 * The overlay is created once and attached to the container. It is placed 45dp below the web
	 * view's top margin.
	 */
	private void showBalloonPoint(int balloonPos) {
		if (container == null || isHostInvalid()) {
			return;
		}
		if (balloonPointer == null) {
			balloonPointer = new LiveRoomSparkOverlay(hostActivity, getMediaContext());
			balloonPointer.attachView(container);
		}
		balloonPointer.showAtPosition(balloonPos, getTopMargin() + DisplayUtils.dip2px(getContext(), 45.0F));
		StatisticsReporter.onEvent(getContext(), "fx_Interactivity_User_Balloonspoint_show",
				BalloonBoxUtil.buildRequestParams());
	}
}
