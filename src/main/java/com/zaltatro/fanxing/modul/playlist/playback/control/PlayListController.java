/*
 * Drives delayed auto-play of videos in a RecyclerView list. Scroll state, list visibility,
 * pause/resume and connectivity broadcasts all feed into startTimer and stopTimer, which post or
 * cancel one Runnable on a main-looper Handler. When that Runnable runs while the list is visible
 * and not stopped, it builds a play list from the current PlayListSource (the engine's PlayRule,
 * then a playable filter), checks network conditions in isPlayAllowed, and asks the PlayEngine to
 * start. The flags playing, stopped and timerPending are shared by these paths. release should be
 * the last call, since the constructor registers with EventBus and only release unregisters.
 */
package com.zaltatro.fanxing.modul.playlist.playback.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatingStateEvent;
import com.zaltatro.fanxing.modul.playlist.ItemCountSource;
import com.zaltatro.fanxing.modul.playlist.Mp4PlayHelper;
import com.zaltatro.fanxing.modul.playlist.PlayListConfigProvider;
import com.zaltatro.fanxing.modul.playlist.PlayListSource;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.entity.PlayListConfig;
import com.zaltatro.fanxing.modul.playlist.event.ListVideoInitHomeEvent;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayConfig;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListScrollHelper;
import com.zaltatro.fanxing.modul.playlist.helper.WifiPlayConfig;
import com.zaltatro.fanxing.modul.playlist.playback.PlayEngine;
import com.zaltatro.fanxing.modul.playlist.control.PlayListCallback;
import com.zaltatro.fanxing.modul.playlist.control.PlayListScrollListener;
import com.zaltatro.fanxing.modul.playlist.strategy.ListVideoStrategyManager;
import com.zaltatro.fanxing.modul.playlist.strategy.PlaybackStopListener;
import com.zaltatro.fanxing.modul.playlist.rule.PlayRule;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayListController implements PlayListCallback {
	private static long lastPlayTime;
	protected boolean playing;
	protected boolean stopped;
	private boolean autoPlayOnWifi = true;
	private boolean defaultListPlayVideo;
	private long delayMillis = 500;
	private boolean listPlayVideo = true;
	/**
	 * Static, so it is shared by every controller; while true the default delay is 5000 ms instead
	 * of 500 ms. onListAttached and setFirstPlay clear it.
	 */
	protected static boolean firstPlay = true;
	/**
	 * True from posting timerTask until it runs or stopTimer cancels it; startTimer will not post
	 * again while it is set.
	 */
	protected boolean timerPending;
	protected boolean autoPlayEnabled;
	protected Context context;
	protected Runnable timerTask;
	protected Handler handler;
	protected boolean paused = false;
	protected List<SelectedItem> playList;
	protected PlayListSource playItem;
	private boolean networkConnected;
	/**
	 * Last state seen by handleScrollState; resume and the network receiver start the timer only
	 * while this is idle, and refresh runs only then.
	 */
	protected int scrollState = RecyclerView.SCROLL_STATE_IDLE;
	protected boolean listVisible;
	protected PlayListScrollListener scrollHelper;
	protected boolean stopPending;
	private PlayEngine engine;
	/**
	 * Guards against registering or unregistering networkReceiver twice.
	 */
	private boolean receiverRegistered;
	private BroadcastReceiver networkReceiver;

	/**
	 * Settings are read once here, so later changes to AppConstants are not picked up until a new
	 * controller is created.
	 */
	public PlayListController(Context context, int fsEnterSource) {
		EventBus.getDefault().register(this);
		this.context = context;
		networkConnected = NetworkUtils.isNetworkConnected(context);
		autoPlayOnWifi = AppConstants.isAutoPlayOnWifi();
		autoPlayEnabled = AppConstants.getAutoPlayMode() == 1;
		scrollHelper = new PlayListScrollListener(this);
		delayMillis = AppConstants.getListPlayDelay();
		listPlayVideo = AppConstants.isListPlayVideoEnabled();
		defaultListPlayVideo = PlayConfig.isListPlayVideoDefault();
		engine = new ListVideoStrategyManager(context, this, fsEnterSource);
	}

	/**
	 * Compares by reference, so the engine's rule state is reset only when a different source
	 * object is set.
	 */
	public void setPlayItem(PlayListSource item) {
		if (playItem != item) {
			resetRuleState();
		}
		playItem = item;
	}

	protected boolean isPlayEnabled() {
		return FxConfig.isAutoPlayVideoSwitchEnabled();
	}

	public void setEngineListener(PlaybackStopListener listener) {
		if (engine != null) {
			engine.setStopListener(listener);
		}
	}

	/**
	 * Does nothing when the auto-play switch is off; otherwise adds a listener that uses the top
	 * check and attaches scrollHelper.
	 */
	public void attachToRecyclerView(RecyclerView recyclerView) {
		logState("registerOnScrollListener()");
		if (!isPlayEnabled()) {
			return;
		}
		if (recyclerView != null) {
			recyclerView.addOnScrollListener(createScrollListener(true));
			if (scrollHelper != null) {
				scrollHelper.attach(recyclerView);
			}
		}
	}

	public RecyclerView.OnScrollListener createScrollListener(final boolean doTopJudge) {
		return new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				handleScrollState(recyclerView, newState, doTopJudge);
			}

			@Override
			public void onScrolled (RecyclerView recyclerView ,int dx,int dy) {
				super.onScrolled(recyclerView, dx, dy);
				onScrolledPosition(recyclerView,dx,dy,false);
				if (scrollHelper != null) {
					scrollHelper.onScrolled(this,recyclerView,dx,dy);
				}
			}
		};
	}

	public void onScrollState(RecyclerView recyclerView, int newState) {
		handleScrollState(recyclerView, newState, false);
	}

	/**
	 * Any non-idle state stops the timer. On idle without the top check the timer starts; with it,
	 * the timer starts only if the RecyclerView's top is 0. For example, idle with doTopJudge and
	 * getTop() of 120 falls through to stopTimer.
	 */
	public void handleScrollState(RecyclerView recyclerView, int newState, boolean doTopJudge) {
		scrollState = newState;
		boolean isIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
		if (isIdle && doTopJudge) {
			boolean hasScrolledToTop = recyclerView.getTop() == 0;
			if (hasScrolledToTop) {
				startTimer(getDelay());
				return;
			}
		}
		if (isIdle && !doTopJudge) {
			startTimer(getDelay());
			return;
		}
		stopTimer();
	}

	/**
	 * With whenNoScroll, a zero delta (dx = dy = 0) is treated as an idle state without the top
	 * check, so a layout pass can start the timer.
	 */
	public void onScrolledPosition(RecyclerView recyclerView,int dx,int dy,boolean whenNoScroll){
		if (engine != null) {
			engine.onScrolled(recyclerView,dx,dy);
		}
		boolean isNoScrolled = dx == 0 && dy == 0;
		if (whenNoScroll && isNoScrolled) {
			onScrollState(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
		}

	}

	/**
	 * The engine is paused and playback stopped every time; the receiver and timer are torn down
	 * only when a play cycle was active.
	 */
	public void pause() {
		if (engine != null) {
			engine.onPause();
		}
		stopPlay();
		paused = true;
		if (!playing) {
			return;
		}
		logEvent("pause");
		playing = false;
		unregisterNetworkReceiver();
		stopTimer();
	}

	/**
	 * Returns early when already playing, because the receiver and timer are still active from the
	 * earlier start.
	 */
	public void resume() {
		if (!isPlayEnabled()) {
			return;
		}
		stopPending = false;
		paused = false;
		if (engine != null) {
			engine.onResume();
		}
		logEvent("resume");
		if (playing) {
			return;
		}
		registerNetworkReceiver();
		if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
			startDefaultTimer();
		}
	}

	/**
	 * Hiding pauses only while scrollHelper is active; showing the list starts nothing by itself.
	 */
	public void setListVisible(boolean visible) {
		listVisible = visible;
		if (scrollHelper != null && scrollHelper.isActive() && !visible) {
			pause();

		}
	}

	/**
	 * Runs only while visible, playing and idle. Playback is stopped first when the engine does
	 * not keep playing and a timer is pending or the engine is not stopped; then the default timer
	 * restarts. Any exception skips the rest of the refresh.
	 */
	public void refresh() {
		try {
			if (!isPlayEnabled()) {
				return;
			}
			stopPending = false;
			if (!listVisible || !playing || scrollState != RecyclerView.SCROLL_STATE_IDLE) {
				return;
			}
			if (playItem != null) {
				resetRuleState();
				playList = filterList(playItem.getItems());
			}
			if (engine != null) {
				if (!engine.shouldKeepPlaying() && (timerPending || !engine.isStopped())) {
					stopTimer();
					stopPlay();
				}
			} else {
				stopTimer();
				stopPlay();
			}
			startDefaultTimer();
		} catch (Exception e) {

		}
	}

	/**
	 * After this, context is null, so registerNetworkReceiver will not register again.
	 */
	public void release() {
		logState("release()");
		if (engine != null) {
			engine.release();
		}
		stopTimer();
		unregisterNetworkReceiver();
		context = null;
		playItem = null;
		timerTask = null;
		if (playList != null) {
			playList.clear();
			playList = null;
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		EventBus.getDefault().unregister(this);

	}

	/**
	 * The receiver is created once and reused; each broadcast refreshes networkConnected, then
	 * either restarts the default timer or stops timer and playback.
	 */
	public void registerNetworkReceiver() {
		if (networkReceiver == null) {
			networkReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					networkConnected = NetworkUtils.isNetworkConnected(context);
					if (canAutoPlay() && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
						startDefaultTimer();
					} else {
						stopTimer();
						stopPlay();
					}
				}
			};
		}
		if (context != null && !receiverRegistered) {
			context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			receiverRegistered = true;
		}
	}

	public void unregisterNetworkReceiver() {
		if (context != null && networkReceiver != null && receiverRegistered) {
			try {
				// Android throws IllegalArgumentException for a receiver that is not registered;
				// the flag is cleared either way.
				context.unregisterReceiver(networkReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			receiverRegistered = false;
		}
	}

	// The very first automatic play waits longer than later ones
	protected void startDefaultTimer() {
		startTimer(firstPlay ? 5000 : 500);
	}

	/**
	 * The handler and timerTask are created on the first call and reused. Nothing is posted unless
	 * auto-play is possible, no timer is pending, the list is visible and the engine allows it.
	 */
	protected void startTimer(long delay) {
		logState("starTimer()");
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
			timerTask = new Runnable() {
				@Override
				public void run() {
					// Cleared first so a later startTimer can post again, whatever the outcome
					// below.
					timerPending = false;
					if (!stopped && listVisible) {
						if (playItem != null) {
							resetRuleState();
							playList = buildPlayList(playItem);
							// An empty list returns with playing still true.
							if (playList == null || playList.isEmpty())
								return;
							// Marking not playing lets a later resume register the receiver and
							// start the timer again.
							if (!isPlayAllowed(playList)) {
								playing = false;
								return;
							}
							if (engine != null) {
								engine.startPlay();
							}
						}
						return;
					}
					// Reached when stopped or the list is hidden; only the hidden case ends the
					// play cycle.
					if (!listVisible) {
						playing = false;
						unregisterNetworkReceiver();
						return;
					}
				}
			};
		}
		if (!canAutoPlay() || timerPending || !listVisible)
			return;
		if (engine != null && engine.canStartTimer()) {
			playing = true;
			timerPending = true;
			stopped = false;
			// Removing first keeps a single pending run; a new delay replaces the old one.
			handler.removeCallbacks(timerTask);
			handler.postDelayed(timerTask, delay);
			logState("starTimer Delayed(" + delay + ")");
		}
	}

	public void stopTimer() {
		// Before the first startTimer the handler is null, so this is a no-op. The stopped check
		// means engine.onTimerStopped runs once per start/stop cycle.
		if ((handler == null) || (stopped))
			return;
		stopped = true;
		timerPending = false;
		handler.removeCallbacks(timerTask);
		if (engine != null) {
			engine.onTimerStopped();
		}
	}

	public void stopPlay() {
		logState("stop play. flmPlayerStoppedag= " + isEngineStopped());
		if (isEngineStopped()) {
			return;
		}
		if (engine != null) {
			engine.stopPlay();
		}
	}

	/**
	 * Items match on the string form of roomId; the engine is told even when the local list is
	 * empty.
	 */
	public void removeVideo(String roomId) {
		if (TextUtils.isEmpty(roomId)) {
			return;
		}
		if (engine != null) {
			engine.removeRoom(roomId);
		}
		if (playList == null || playList.isEmpty()) {
			return;
		}
		Iterator<SelectedItem> iterator = playList.iterator();
		while (iterator.hasNext()) {
			if (TextUtils.equals(roomId, String.valueOf(iterator.next().roomId))) {
				iterator.remove();
			}

		}
	}

	/**
	 * The rule is applied before the playable filter; a null source returns the current playList
	 * unchanged.
	 */
	protected List<SelectedItem> buildPlayList(PlayListSource item) {
		if (item == null) {
			return playList;
		}
		PlayRule rule = engine == null ? null : engine.getPlayRule();
		List<SelectedItem> originList = rule == null ? item.getItems() : rule.apply(item.getItems());
		List<SelectedItem> list = PlayListScrollHelper.filterPlayable(originList, isListPlayVideo());
		return list;
	}

	public boolean isVideoPlayable(String roomId) {
		if (engine != null) {
			return engine.isVideoPlayable(roomId);
		}
		return false;
	}

	/**
	 * On Wi‑Fi this is true. Off Wi‑Fi it needs both the source's list-play setting and the app's
	 * listPlayVideo, e.g. config true and app setting false gives false.
	 */
	protected boolean canAutoPlay() {
		if (isListPlayVideo() && !NetworkUtils.isWifiConnected() && listPlayVideo) {
			return true;
		}
		return NetworkUtils.isWifiConnected();
	}

	/**
	 * Returns the list as given.
	 */
	protected List<SelectedItem> filterList(List<SelectedItem> originList) {
		return originList;
	}

	@Override
	public void onListAttached() {
		if (!isPlayEnabled()) {
			return;
		}
		logState("onLoadingListView sFirstPlay=" + firstPlay);
		if (handler != null && timerTask != null && firstPlay) {
			if (timerPending && !paused) {
				handler.removeCallbacks(timerTask);
				timerPending = false;
				firstPlay = false;
				startDefaultTimer();
				return;
			}
		}
		firstPlay = false;
	}

	@Override
	public void onScrollIdle() {

	}

	public boolean isEngineStopped() {
		return engine != null ? engine.isStopped() : true;
	}

	@Override
	public boolean isPlayAllowed(List<SelectedItem> playItemList) {
		if (networkConnected) {
			return true;
		}

		boolean playable = isListPlayVideo() ? Mp4PlayHelper.hasPlayableItem(playItemList) : false;
		if (playable) {
			if (!NetworkUtils.isWifiConnected()) {
				if (listPlayVideo) {
					return true;
				}
				return false;
			}
			if (autoPlayOnWifi) {
				if (context != null && isNotBlocked()) {
					StatisticsReporter.onEvent(context, StatisticsReporter.EVENT_LIST_PLAY_BLOCKED, "1");
				}
				return false;
			}
			return true;
		}
		if (!NetworkUtils.isWifiConnected()) {
			return false;
		}
		return WifiPlayConfig.isAutoPlayEnabled();
	}

	@Override
	public boolean isNotBlocked() {
		int type = 0;
		if ((playItem instanceof ItemCountSource)) {
			type = ((ItemCountSource) playItem).getPageType();
		}
		return (type != 1) && (type != 3);
	}

	@Override
	public List<SelectedItem> getPlayList() {
		if (engine != null) {
			return engine.getPlayingItems();
		}
		return new ArrayList<SelectedItem>(0);
	}

	@Override
	public PlayListScrollHelper getEventHelper() {
		return scrollHelper;
	}

	public void onEventMainThread(ListVideoInitHomeEvent event) {
		if (event == null) {
			return;
		}
		if (scrollHelper != null) {
			scrollHelper.onHomeInit();
		}
	}

	public void onEventMainThread(FloatingStateEvent event) {
		if (event == null) {
			return;
		}
		if (!isEngineStopped()) {
			return;
		}
	}

	public boolean isListPlayVideo() {
		PlayListConfig config = getConfig();
		// Falls back to the default read from PlayConfig at construction when the source gives no
		// config.
		return config != null ? config.isListPlayVideo() : defaultListPlayVideo;
	}

	@Override
	public PlayListConfig getConfig() {
		if ((playItem != null) && ((playItem instanceof PlayListConfigProvider))) {
			return ((PlayListConfigProvider) playItem).getPlayListConfig();
		}
		return null;
	}

	@Override
	public long getTimerDelay() {
		// Same values as startDefaultTimer.
		return firstPlay ? 5000 : 500;
	}

	@Override
	public void setFirstPlay(boolean state) {
		firstPlay = state;
	}

	@Override
	public boolean isListVisible() {
		return listVisible;
	}

	@Override
	public void setAutoPlayState(boolean enabled) {
		autoPlayEnabled = enabled;
	}

	@Override
	public boolean isHostPlaying() {
		return playing;
	}

	// The callback's names (PlayListCallback) for the calls above.

	@Override
	public void onVisibilityChanged(boolean visible) {
		setListVisible(visible);
	}

	@Override
	public boolean canPlayList(List<SelectedItem> items) {
		return isPlayAllowed(items);
	}

	@Override
	public boolean isPrePlayEnabled() {
		return isNotBlocked();
	}

	@Override
	public List<SelectedItem> getPlayingItems() {
		return getPlayList();
	}

	@Override
	public PlayListScrollHelper getScrollHelper() {
		return getEventHelper();
	}

	@Override
	public PlayListConfig getListConfig() {
		return getConfig();
	}

	@Override
	public long getPlayDelay() {
		return getTimerDelay();
	}

	@Override
	public boolean hasListFocus() {
		return isListVisible();
	}

	@Override
	public List<SelectedItem> getVisibleItems() {
		// The last list built by the timer or refresh; null before the first build and after
		// release.
		return playList;
	}

	protected void resetRuleState() {
		PlayRule rule = engine == null ? null : engine.getPlayRule();
		if (rule != null) {
			rule.reset();
		}
	}

	public long getDelay() {
		// The configured delay applies only to ItemCountSource sources; others use a fixed 500 ms.
		return (playItem instanceof ItemCountSource) ? delayMillis : 500;
	}

	protected static void logState(String message) {
	}

	private void logEvent(String event) {
	}
}
