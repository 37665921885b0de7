/*
 * Drives playback for one short-video page: it binds a player manager from a factory to the page's
 * texture view, opens the video link, and keeps a cover image, play button and animated loading
 * bar in step with the player's callbacks. Every player callback is moved to the UI thread first,
 * and view changes go through handler messages processed in handleMessage. Page selection, resume,
 * pause, surface availability and connectivity changes decide whether to restart the current
 * source or open it again, and flags such as needReopenSource and sourceSwitched carry that
 * decision between calls. Play time builds up on the OpusInfo between start marks, and it is
 * reported and reset when the page is left or destroyed. An optional card timer treats reaching a
 * configured duration as a completion.
 */
package com.zaltatro.fanxing.shortvideo.player.delegate;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.helper.VideoCacheHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnFirstFrameRenderListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnInfoListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.player.BindingSurface;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.download.DownloadEvent;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.player.IPlayerManager;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.watch.common.proxy.ProxyCacheUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ActivePlayerHelper;
import com.zaltatro.fanxing.allinone.watch.user.UserInfoStaticsUtil;
import com.zaltatro.fanxing.core.common.image.loader.size.entity.ImageSize;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.modul.mainframe.feed.event.PlayCompleteEvent;
import com.zaltatro.fanxing.modul.mainframe.feed.event.PlayStatsFlushEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.statusbar.StatusBarHelper;
import com.zaltatro.fanxing.shortvideo.player.entity.PlayEvent;
import com.zaltatro.fanxing.shortvideo.player.helper.PlayDurationReporter;
import com.zaltatro.fanxing.shortvideo.player.helper.PlayProgressTimer;
import com.zaltatro.fanxing.shortvideo.player.helper.PlayStatistics;
import com.zaltatro.fanxing.shortvideo.player.helper.UrlUtils;
import com.zaltatro.fanxing.shortvideo.player.service.config.PlayConfig;
import com.zaltatro.fanxing.shortvideo.player.service.config.factory.MvPlayManagerFactory;
import com.zaltatro.fanxing.shortvideo.player.service.locator.PlayerServiceLocator;
import com.zaltatro.fanxing.shortvideo.player.widget.FirstFrameImageView;
import com.zaltatro.fanxing.shortvideo.player.widget.SVPlayerView;
import com.zaltatro.fanxing.shortvideo.stats.PlayStatsBuilder;
import com.zaltatro.fanxing.videocard.report.VideoCardReporter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the play view's surface listener, so surface creation and loss feed back into
 * playback, and as the click listener of the no-network view.
 */
public class VideoPlayDelegate extends BasePlayDelegate implements TextureView.SurfaceTextureListener, View.OnClickListener
{
  /**
   * Fraction of the video length to jump to after the first prepare. It is read from PlayConfig
   * and cleared there in the constructor, and only values strictly between 0 and 1 cause a seek.
   */
  private float seekProgress;
  private MvPlayManager playManager = null;
  private MvPlayManagerFactory playManagerFactory;
  private SVPlayerView playView;
  private FirstFrameImageView firstFrameView;
  private View playButton;
  private View loadingView;
  /**
   * User-driven pause set by resumeOrPause. It is separate from the inherited lifecycle flag
   * paused, and while it is true, resume shows the play button instead of restarting playback.
   */
  private boolean isPaused;
  /**
   * Becomes true on the first rendered frame of the current source and is cleared by openSource.
   * resumeOrPause ignores taps until it is set.
   */
  private boolean isRendered;
  private ValueAnimator loadingAnimator;
  /**
   * Full width in pixels that the loading bar grows to, taken from the screen width when the views
   * are created.
   */
  private float loadingWidth;
  private View noNetworkView;
  private String sourceUrl;
  private OpusInfo opusInfo;
  private boolean viewCreated;
  private boolean released;
  /**
   * Set when the surface is destroyed, or by setPlayEnabled while the lifecycle is paused. The
   * next resume, toggle or enable then opens the source again instead of just starting it.
   */
  private boolean needReopenSource;
  /**
   * Set on resume when a different surface was bound, so that setPlayEnabled reopens the source.
   * openSource clears it.
   */
  private boolean sourceSwitched;
  /**
   * Index passed to getSVPlayerLink, so each retry can pick a different link.
   * tryIncreaseRetryCount raises it up to OpusInfo's limit, and deselecting the page resets it to
   * 0.
   */
  private int retryCount;
  /**
   * When true, the loading animation cancels itself at its next repeat. Message 103 and onDestroy
   * set it, and starting the animation clears it.
   */
  private boolean loadingHidden;
  /**
   * Set when the user pauses. On a lifecycle pause the current video frame is copied into the
   * cover so the paused frame stays on screen. Resuming while user-paused clears it.
   */
  private boolean needCoverFrame;
  private PlayConfig playConfig;
  private PlayStatistics playStatistics;
  private PlayDurationReporter durationReporter;
  private int pageCardType;
  /**
   * Tracks whether the texture exists. onResume only restarts playback while this is true;
   * otherwise onSurfaceTextureAvailable does it later.
   */
  private boolean surfaceAvailable;
  private int pageType;
  /**
   * Exists only for pageType 2 with a positive configured duration, so every use checks for null.
   */
  private PlayProgressTimer cardTimer;
  private View lineLoadingView;
  /**
   * Guards preloadSource so it runs at most once per delegate, on the first setOpusInfo call while
   * the page is off screen.
   */
  private boolean statsSent;
  /**
   * Whether the link was found in the video cache; the value is passed to statistics. Once true it
   * is only queried again when the link changes, and completion sets it to true when caching is
   * enabled.
   */
  private boolean proxyEnabled;
  private boolean cacheEnabled;
  private boolean cacheSupported;
  /**
   * Last link computed by openSource; onDestroy removes its cache entry.
   */
  private String lastSourceLink;
  /**
   * Link handed to preload, released again by cancelPreload.
   */
  private String lastPlayLink;
  private OnPreparedListener preparedListener;
  private OnFirstFrameRenderListener renderListener;
  private OnCompletionListener completionListener;
  private OnErrorListener errorListener;
  private OnInfoListener infoListener;
  /**
   * Read lazily from AppConstants on first use and then kept for the delegate's lifetime; null
   * means it has not been read yet.
   */
  private Boolean useProxy;
  /**
   * Same lazy caching as useProxy, for the second proxy flag placed in PlayerParam.
   */
  Boolean useUnicomProxy;

  /**
   * Builds the five player listeners, reads PlayConfig from the service locator and gets the
   * manager from the factory. The seek progress is taken and cleared here, so only this delegate
   * sees it.
   */
  public VideoPlayDelegate(Activity activity, PlayerServiceLocator serviceLocator, int pageType)
  {
    super(activity);
    this.sourceUrl = "";
    this.viewCreated = false;
    this.released = false;
    this.needReopenSource = false;
    this.sourceSwitched = false;
    this.retryCount = 0;
    this.loadingHidden = true;
    this.surfaceAvailable = false;
    this.statsSent = false;
    this.proxyEnabled = false;
    this.cacheEnabled = false;
    this.preparedListener = new OnPreparedListener()
    {
      @Override
      public void onPrepared(PlayerAdapter player, int arg1, int arg2)
      {
        // Player callbacks may arrive on another thread; posting to the UI thread keeps all field
        // and view changes on one thread.
        ThreadHelper.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            Logger.debug(TAG, "onPrepared mIsPageVisible -> " + VideoPlayDelegate.this.pageVisible + " isPause -> " + VideoPlayDelegate.this.paused + " mPageIndex -> " + VideoPlayDelegate.this.pageIndex);
            VideoPlayDelegate.this.onPrepared();
          }
        });
      }
    };
    this.renderListener = new OnFirstFrameRenderListener()
    {
      @Override
      public void onFirstFrameRender(final int renderTime)
      {
        ThreadHelper.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            // A render can arrive after destroy, and returning here avoids touching the views
            // after they are torn down.
            if (VideoPlayDelegate.this.isDestroyed())
              return;
            Logger.debug(TAG, "onRendered mPageIndex -> " + VideoPlayDelegate.this.pageIndex);
            // With the alternate-scale flag on and card type 72 the view uses fillVideoSize;
            // otherwise it uses fitVideoSize. Both take the decoded video width and height.
            if ((VideoPlayDelegate.this.playView != null) && (VideoPlayDelegate.this.playManager != null))
              if ((AppConstants.isAlternateScaleEnabled()) && (VideoPlayDelegate.this.pageCardType == 72))
                VideoPlayDelegate.this.playView.fillVideoSize(VideoPlayDelegate.this.playManager.getVideoWidth(), VideoPlayDelegate.this.playManager.getVideoHeight());
              else
                VideoPlayDelegate.this.playView.fitVideoSize(VideoPlayDelegate.this.playManager.getVideoWidth(), VideoPlayDelegate.this.playManager.getVideoHeight());
            // The loading bar is hidden at once, but the cover is removed 80 ms later.
            VideoPlayDelegate.this.handler.sendEmptyMessageDelayed(107, 80L);
            VideoPlayDelegate.this.handler.sendEmptyMessage(103);
            VideoPlayDelegate.this.isRendered = true;
            VideoPlayDelegate.this.playStatistics.onFirstFrameRendered(renderTime);
            if (VideoPlayDelegate.this.cardTimer != null)
              VideoPlayDelegate.this.cardTimer.onRendered(renderTime);
          }
        });
      }
    };
    this.completionListener = new OnCompletionListener()
    {
      @Override
      public void onCompletion(PlayerAdapter player)
      {
        ThreadHelper.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            Logger.debug(TAG, "PlayController->onCompletion mPageIndex -> " + VideoPlayDelegate.this.pageIndex);
            VideoPlayDelegate.this.onPlayCompleted();
          }
        });
      }
    };
    this.errorListener = new OnErrorListener()
    {
      @Override
      public void onError(PlayerAdapter player, final int what, final int extra)
      {
        ThreadHelper.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            Logger.debug(TAG, "onError mPageIndex -> " + VideoPlayDelegate.this.pageIndex);
            VideoPlayDelegate.this.onPlayError(what, extra);
          }
        });
      }
    };
    this.infoListener = new OnInfoListener()
    {
      @Override
      public void onInfo(final PlayerAdapter player, final int what, final int extra, final Object data)
      {
        ThreadHelper.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            Logger.debug(TAG, "onInfo mPageIndex -> " + VideoPlayDelegate.this.pageIndex + " what -> " + what + " extra -> " + extra);
            // Code 0 shows the loading bar and code 1 hides it. Every code is also forwarded to
            // statistics.
            VideoPlayDelegate.this.handleLoadingState(what, extra);
            VideoPlayDelegate.this.playStatistics.onInfo(player, what, extra, data);
          }
        });
      }
    };
    this.useProxy = null;
    this.pageType = pageType;
    this.playConfig = serviceLocator.getService(PlayConfig.class);
    this.playManagerFactory = MvPlayManagerFactory.getInstance();
    this.playManager = this.playManagerFactory.getPlayManager(this.activity.getApplicationContext());
    this.playStatistics = new PlayStatistics();
    this.durationReporter = new PlayDurationReporter();
    this.cacheSupported = AppConstants.isVideoCacheEnabled();
    this.cacheEnabled = ((VideoCacheHelper.getInstance().isCacheEnabled()) && (this.cacheSupported));
    if (this.playConfig != null)
    {
      this.pageCardType = this.playConfig.getCardType();
      this.seekProgress = this.playConfig.getSeekProgress();
      this.playConfig.clearSeekProgress();
    }
    initCardTimer();
  }

  /**
   * The configured value is multiplied by 1000 before it becomes the timer duration; for example,
   * 1.5 becomes 1500. Zero, a negative value or any pageType other than 2 leaves cardTimer null.
   */
  public void initCardTimer()
  {
    double duration = AppConstants.getDouble(FAConstantKey.sv_upload_video_publish_card_duration) * 1000.0D;
    if ((this.pageType == 2) && !(duration <= 0.0D))
      this.cardTimer = new CardPlayTimer((int)duration, this);
  }

  /**
   * Looks up the child views and hides the round loading view. viewCreated then lets onResume,
   * onPageSelected and the surface callback act, since those check it before touching these views.
   */
  @Override
  public void onViewCreated(View view)
  {
    super.onViewCreated(view);
    this.firstFrameView = ((FirstFrameImageView)view.findViewById(R.id.fx_sv_player_first_frame));
    this.playButton = view.findViewById(R.id.fx_sv_player_play_btn);
    this.loadingView = view.findViewById(R.id.fx_sv_loading);
    this.loadingView.setVisibility(View.GONE);
    this.lineLoadingView = view.findViewById(R.id.fx_sv_line_loading);
    this.loadingWidth = DisplayUtils.getScreenWidth(getHostContext());
    this.noNetworkView = view.findViewById(R.id.fx_sv_player_no_network_view);
    this.noNetworkView.setOnClickListener(this);
    this.playView = ((SVPlayerView)view.findViewById(R.id.fx_sv_player_play_view));
    this.playView.setSurfaceListener(this);
    if (DeviceUtils.needsTransparentBackground())
      this.playView.setBackgroundColor(getHostContext().getResources().getColor(R.color.fa_transparent));
    this.viewCreated = true;
    // If the page is already visible when the views arrive, the player is bound now; otherwise
    // onPageSelected binds it.
    bindPlayerIfVisible();
  }

  private void bindPlayerIfVisible() {
    if (pageVisible) {
      playView.bindPlayer(playManager);
    }
  }

  /**
   * Binds the player to the view's surface; returns true when the surface was (re)attached.
   */
  private boolean bindSurface() {
    boolean surfaceChanged = false;
    // No player bound, for example after deselection unbound it: bind one and report whatever
    // refreshSurface returns.
    if (this.playView.getBoundPlayer() == null) {
      playView.bindPlayer(playManager);
      surfaceChanged = this.playView.refreshSurface();
    } else {
      // Already bound: compare the view's surface with the one the manager renders to. If either
      // is null or they are the same, nothing changed; otherwise refresh and report true, which
      // callers treat as needing a reopen.
      BindingSurface bindingSurface = this.playManager.getBindingSurfaceV2();
      Surface surface = this.playView.getSurface();
      if ((surface == null) || (bindingSurface == null) || (surface == bindingSurface.mSurface))
        return false;
      surfaceChanged = true;
      this.playView.refreshSurface();
    }
    return surfaceChanged;
  }

  /**
   * Listeners are attached only while the page is visible. openSource and onResume call this, and
   * deselection detaches them again.
   */
  private void registerPlayerListeners() {
    if ((this.playManager != null) && (this.pageVisible)) {
      this.playManager.setOnFirstFrameRenderListener(this.renderListener);
      this.playManager.setOnPreparedListener(this.preparedListener);
      this.playManager.setOnCompletionListener(this.completionListener);
      this.playManager.setOnErrorListener(this.errorListener);
      this.playManager.setOnInfoListener(this.infoListener);
    }
  }

  /**
   * Called on deselection, and on pause when the activity is gone or finishing.
   */
  private void unregisterPlayerListeners() {
    if (this.playManager != null) {
      this.playManager.setOnFirstFrameRenderListener(null);
      this.playManager.setOnPreparedListener(null);
      this.playManager.setOnCompletionListener(null);
      this.playManager.setOnErrorListener(null);
      this.playManager.setOnInfoListener(null);
    }
  }

  /**
   * Listeners are attached before anything can restart, so that callbacks from the restart are
   * caught. If the user paused, only the play button is shown again. If the surface is not ready
   * yet, onSurfaceTextureAvailable does the restart later.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    if ((this.pageVisible) && (this.viewCreated))
    {
      registerPlayerListeners();
      resumePlayView();
      boolean surfaceChanged = bindSurface();
      // Recording the change lets setPlayEnabled reopen later even when the restart below does not
      // run, for example while user-paused or before the surface exists.
      if (surfaceChanged)
        this.sourceSwitched = true;
      if (this.isPaused)
      {
        this.handler.sendEmptyMessage(100);
        this.needCoverFrame = false;
      }
      else if (this.surfaceAvailable)
        resumeOrReopen(surfaceChanged);
      if (this.cardTimer != null)
        this.cardTimer.resume();
    }
  }

  /**
   * Restarts in place only when nothing forces a reopen. A restart re-marks the start time, drops
   * any pending show-loading message (102) and hides the bar (103). If openSource refuses, for
   * example off screen or with no link, needReopenSource stays set for the next attempt.
   */
  private void resumeOrReopen(boolean surfaceChanged)
  {
    if ((!this.needReopenSource) && (!surfaceChanged))
    {
      startPlay();
      markPlayStart();
      this.handler.removeMessages(102);
      this.handler.sendEmptyMessage(103);
      return;
    }
    if (openSource())
      this.needReopenSource = false;
  }

  /**
   * Stops rendering and playback, then folds and reports play time while the page is visible. A
   * plain trip to the background keeps the listeners for the next resume.
   */
  @Override
  public void onPause()
  {
    super.onPause();
    pausePlayView();
    pausePlay();
    flushPlayStats();
    hideLoadingAnimation();
    // For a user pause the cover is shown again. If needCoverFrame is set, the cover gets a
    // half-width, half-height grab of the current frame.
    if (this.isPaused)
    {
      this.handler.sendEmptyMessage(106);
      if (this.needCoverFrame)
        this.firstFrameView.setImageBitmap(this.playView.getBitmap(this.playView.getWidth() / 2, this.playView.getHeight() / 2));
    }
    if ((this.activity == null) || (this.activity.isFinishing()))
      unregisterPlayerListeners();
    if (this.cardTimer != null)
      this.cardTimer.pause();
  }

  private void pausePlayView()
  {
    if (this.playView != null)
      this.playView.pauseRender();
  }

  private void resumePlayView()
  {
    if (this.playView != null)
      this.playView.resumeRender();
  }

  /**
   * Statistics are flushed while pageVisible still holds, because it is cleared further down. The
   * released flag makes a late onPrepared stop instead of start, and pending handler messages are
   * dropped before the base class tears down.
   */
  @Override
  public void onDestroy()
  {
    cancelPreload();
    flushPlayStats();
    this.playStatistics.onDestroy(this.pageVisible);
    if (this.cardTimer != null)
    {
      this.cardTimer.release(this.pageVisible);
      this.cardTimer = null;
    }
    if (this.cacheSupported)
      VideoCacheHelper.getInstance().removeCache(this.lastSourceLink);
    this.released = true;
    this.viewCreated = false;
    this.pageVisible = false;
    if (this.firstFrameView != null)
    {
      this.firstFrameView.setVisibility(View.VISIBLE);
      this.firstFrameView.setBackgroundResource(R.drawable.fa_pub_empty_background);
    }
    this.loadingHidden = true;
    hideLoadingAnimation();
    if (this.handler != null)
      this.handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  /**
   * Only a visible page's time is folded and reported. Reporting resets the counters, so flushing
   * twice does not count time twice. For example, a start mark at 10000 and a flush at 13500
   * report 3500 ms.
   */
  public void flushPlayStats()
  {
    if (this.pageVisible)
    {
      updatePlayDuration();
      reportPlayDuration();
    }
  }

  /**
   * User tap handler with three branches. If a reopen is needed, it opens the source and hides the
   * button and bar. If playing, it pauses, stops the clock, shows the button and posts a
   * PlayEvent. Otherwise it resumes, restarts the clock, hides the button and hides the cover
   * after 75 ms.
   */
  public void resumeOrPause()
  {
    Logger.debug(TAG, "resumeOrPause");
    if (!this.isRendered)
      return;
    if (this.needReopenSource)
    {
      Logger.debug(TAG, "resumeOrPause isNeedReOpenSource=true");
      openSource();
      this.handler.sendEmptyMessage(101);
      this.handler.sendEmptyMessage(103);
      this.needReopenSource = false;
      this.isPaused = false;
      return;
    }
    if (isPlaying())
    {
      Logger.debug(TAG, "resumeOrPause pause");
      StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_4970_videoplay_pause");
      pausePlay();
      updatePlayDuration();
      this.isPaused = true;
      this.needCoverFrame = true;
      this.handler.sendEmptyMessage(100);
      EventBus2.getDefault().post(new PlayEvent());
      return;
    }
    Logger.debug(TAG, "resumeOrPause play");
    StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_4970_videoplay_resume");
    startPlay();
    markPlayStart();
    this.isPaused = false;
    this.handler.sendEmptyMessage(101);
    this.handler.sendEmptyMessageDelayed(107, 75L);
  }

  /**
   * Returns false, changing nothing, when there is no activity, when destroyed, off screen,
   * lifecycle-paused, with playback disabled or with no opus. On success, playback starts later in
   * onPrepared.
   */
  public boolean openSource()
  {
    if ((this.activity == null) || (this.released) || (!this.pageVisible) || (this.paused) || (!this.playConfig.isPlayEnabled()) || (this.opusInfo == null))
      return false;
    // The link depends on retryCount. The cache is queried only when proxyEnabled is false or the
    // link differs from the last one, so replaying the same cached link skips the lookup.
    String link = this.opusInfo.getSVPlayerLink(this.retryCount);
    if ((!this.proxyEnabled) || ((StringUtils2.isNotEmpty(this.lastSourceLink)) && (!this.lastSourceLink.equals(link))))
      this.proxyEnabled = VideoCacheHelper.getInstance().isCached(link);
    // This is recorded even when empty. onDestroy passes it to removeCache.
    this.lastSourceLink = link;
    if (TextUtils.isEmpty(link))
      return false;
    Logger.debug(TAG, "open h265_link -> " + this.opusInfo.get_h265_link());
    Logger.debug(TAG, "open ori_size_link -> " + this.opusInfo.getOri_size_link());
    Logger.debug(TAG, "open b_link -> " + this.opusInfo.getB_link());
    registerPlayerListeners();
    // The current stream is stopped before the new source is set. stopPlay also shows the cover.
    if ((this.playManager.isPlaying()) || (this.playManager.isPausing()))
      stopPlay();
    this.sourceUrl = link;
    setPlayerSource(link);
    this.playStatistics.onOpenSource(link, this.retryCount, this.proxyEnabled);
    // A new source has no rendered frame yet, so taps are ignored until it renders. The loading
    // bar shows until code 1 or the first frame hides it.
    this.isRendered = false;
    this.sourceSwitched = false;
    this.handler.sendEmptyMessage(102);
    return true;
  }

  /**
   * The link is converted by UrlUtils.toHttp, and an empty result aborts. The proxy hash is
   * computed from the converted URL, so the same source always gives the same hash.
   */
  public void setPlayerSource(String source)
  {
    if ((this.playManager == null) || (TextUtils.isEmpty(source)))
      return;
    Logger.debug(TAG, "setPlayerSource: mPageIndex -> " + this.pageIndex + " source -> " + source);
    String resolved = UrlUtils.toHttp(source);
    if (TextUtils.isEmpty(resolved))
      return;
    Logger.debug(TAG, "setPlayerSource: mPageIndex -> " + this.pageIndex + " forceHttp=source -> " + resolved);
    PlayerParam playerParam = new PlayerParam();
    playerParam.path = resolved;
    playerParam.playType = 1;
    playerParam.proxyHash = ImageUrlUtils.getHash(resolved);
    playerParam.useProxy = shouldUseProxy();
    playerParam.useUnicomProxy = shouldUseUnicomProxy();
    this.playManager.playDataSource(playerParam);
  }

  private boolean shouldUseUnicomProxy()
  {
    if (this.useUnicomProxy == null)
      this.useUnicomProxy = AppConstants.isUnicomProxyEnabled();
    return this.useUnicomProxy.booleanValue();
  }

  public boolean shouldUseProxy()
  {
    if (this.useProxy == null)
      this.useProxy = AppConstants.isProxyEnabled();
    return this.useProxy.booleanValue();
  }

  /**
   * Statistics are flushed on request unless the delegate is destroyed.
   */
  public void onEventMainThread(PlayStatsFlushEvent event)
  {
    if ((isDestroyed()) || (event == null))
      return;
    flushPlayStats();
  }

  /**
   * Only a download event whose key is the cache key of the link for the current retryCount can
   * raise the disk-full toast.
   */
  public void onEventMainThread(DownloadEvent event)
  {
    if ((isDestroyed()) || (event == null))
      return;
    if (this.opusInfo == null)
      return;
    // 115: the proxy cache failed because the disk is full
    if ((event.key.equals(ProxyCacheUtils.getCacheKey(this.opusInfo.getSVPlayerLink(this.retryCount)))) && (event.errorCode == 115))
      FxToast.showText(getHostContext(), getHostContext().getString(R.string.fa_flow_consume_proxy_error_full_disk_tips));
  }

  public void stopPlay()
  {
    // The manager is told to stop only while playing or paused, but the cover is shown in every
    // case.
    if ((this.playManager != null) && ((this.playManager.isPlaying()) || (this.playManager.isPausing())))
      this.playManager.stopPlay();
    this.handler.sendEmptyMessage(106);
  }

  public void pausePlay()
  {
    if (this.playManager != null)
      this.playManager.pausePlay();
  }

  /**
   * Does nothing when already playing, when playback is disabled, or before openSource has set
   * sourceUrl.
   */
  public void startPlay()
  {
    if ((this.playManager != null) && (!this.playManager.isPlaying()) && (!TextUtils.isEmpty(this.sourceUrl)) && (this.playConfig.isPlayEnabled()))
      this.playManager.startPlay();
  }

  /**
   * Wall-clock start mark that updatePlayDuration later turns into elapsed time.
   */
  private void markPlayStart()
  {
    if (this.opusInfo != null)
      this.opusInfo.setPlayStartTime(System.currentTimeMillis());
  }

  /**
   * Adds the time since the start mark and clears the mark, so a second call without a new mark
   * adds nothing. For example, a mark at 1000 and a call at 4000 add 3000 ms. A non-positive gap
   * is dropped, but the mark is still cleared.
   */
  public void updatePlayDuration()
  {
    if ((this.opusInfo != null) && (this.opusInfo.getPlayStartTime() > 0L))
    {
      long elapsed = System.currentTimeMillis() - this.opusInfo.getPlayStartTime();
      if (elapsed > 0L)
        this.opusInfo.setPlayDuration(this.opusInfo.getPlayDuration() + elapsed);
      this.opusInfo.setPlayStartTime(0L);
    }
  }

  /**
   * reportPlayDuration resets this count to 1, and it treats 1 or less with zero time as nothing
   * to report.
   */
  public void increaseReplayCount()
  {
    if (this.opusInfo != null)
    {
      int replayCount = this.opusInfo.getReplayCount();
      this.opusInfo.setReplayCount(1 + replayCount);
    }
  }

  public boolean isPlaying()
  {
    if (this.playManager != null)
      return this.playManager.isPlaying();
    return false;
  }

  public void onRecycle()
  {
  }

  /**
   * Loops the video by reopening the same source after stopping the clock and counting a replay.
   * The card timer also calls this path, through the listener with a null player.
   */
  private void onPlayCompleted()
  {
    updatePlayDuration();
    increaseReplayCount();
    // Turning proxyEnabled on here means the reopen skips the cache lookup, because openSource
    // queries again only when the flag is false or the link changed.
    if ((!this.proxyEnabled) && (this.cacheEnabled))
      this.proxyEnabled = true;
    if (FanxingAppFacade.isCompletionReportEnabled())
    {
      if (this.playStatistics != null)
        this.playStatistics.setCompleted(true);
    }
    postCompleteEvent();
    openSource();
  }

  /**
   * StatusBarHelper decides from the play config whether a completion event is posted.
   */
  private void postCompleteEvent()
  {
    if (StatusBarHelper.shouldPostCompletion(this.playConfig))
      EventBus2.getDefault().post(new PlayCompleteEvent());
  }

  /**
   * A prepare that arrives after destroy never starts playback. Otherwise ActivePlayerHelper is
   * told, and playback starts only on a visible page that is not lifecycle-paused.
   */
  private void onPrepared()
  {
    if (this.released)
    {
      if (this.pageVisible)
      {
        stopPlay();
        updatePlayDuration();
      }
      return;
    }
    ActivePlayerHelper.getInstance().onActivePlayerPrepared();
    if ((!this.pageVisible) || (this.paused))
      return;
    startPlay();
    markPlayStart();
    // For example, a duration of 20000 ms and a progress of 0.25 seek to 5000. A position that
    // works out to 0 skips the seek, and the progress is cleared either way so only the first
    // prepare seeks.
    if ((this.seekProgress > 0.0F) && (this.seekProgress < 1.0F))
    {
      int position = (int)(this.playManager.getPlayDurationMs() * this.seekProgress);
      if (position > 0)
        this.playManager.seekTo(position);
      this.seekProgress = 0.0F;
    }
  }

  /**
   * Only codes 0 and 1 affect the UI; every other code leaves it unchanged.
   */
  private void handleLoadingState(int what, int extra)
  {
    if (what == 0)
    {
      this.handler.sendEmptyMessage(102);
      return;
    }
    if (what == 1)
      this.handler.sendEmptyMessage(103);
  }

  /**
   * Error codes outside the listed set are ignored entirely. For a listed code, each retry raises
   * retryCount and reopens with the next link. With a limit of 2, two errors reopen and the third
   * is recorded in statistics.
   */
  private void onPlayError(int what, int extra)
  {
    if ((what != 3) && (what != 5) && (what != 7) && (what != 8) && (what != 10) && (what != 11) && (what != 20) && (what != 21))
      return;
    if (tryIncreaseRetryCount())
    {
      openSource();
      return;
    }
    if (this.playStatistics != null)
      this.playStatistics.onError(what, extra);
  }

  /**
   * Visibility is updated before the view check, so a page selected before its views exist is
   * bound in onViewCreated. Nothing happens when the host activity is already destroyed.
   */
  public void onPageSelected(boolean selected)
  {
    setPageVisible(selected);
    if (!this.viewCreated)
      return;
    if (((getHostContext() instanceof BaseActivity)) && (((BaseActivity)getHostContext()).isActivityDestroyed()))
      return;
    if (selected)
    {
      // On selection the preload is released and the manager is stopped directly, without the
      // isPlaying/isPausing check that stopPlay uses, before the surface is bound and the source
      // opened.
      cancelPreload();
      this.playManager.stopPlay();
      bindSurface();
      openSource();
    }
    else
    {
      // On deselection the player is silenced and unbound and the cover is shown. The button and
      // bar are hidden, the listeners detached, and the play time folded and reported.
      this.retryCount = 0;
      this.playManager.setSilentMode();
      this.playView.bindPlayer((IPlayerManager) null);
      stopPlay();
      this.handler.sendEmptyMessage(101);
      this.handler.sendEmptyMessage(103);
      unregisterPlayerListeners();
      updatePlayDuration();
      reportPlayDuration();
    }
    this.playStatistics.onPageSelected(selected);
    if (this.cardTimer != null)
      this.cardTimer.onPageSelected(selected);
  }

  /**
   * Keeps ActivePlayerHelper's registration of the manager in step with visibility.
   */
  @Override
  public void setPageVisible(boolean visible)
  {
    super.setPageVisible(visible);
    if (visible)
      ActivePlayerHelper.getInstance().register(this.playManager);
    else
      ActivePlayerHelper.getInstance().unregister(this.playManager);
  }

  /**
   * Skipped when a dependency is missing, or when nothing played: zero duration and a replay count
   * of 1 or less.
   */
  private void reportPlayDuration()
  {
    if ((this.opusInfo == null) || (this.playConfig == null) || (this.activity == null) || (this.durationReporter == null))
      return;
    int replayCount = this.opusInfo.getReplayCount();
    long playDuration = this.opusInfo.getPlayDuration();
    String videoId = this.opusInfo.getId();
    int listType = this.playConfig.getListType();
    if ((playDuration <= 0L) && (replayCount <= 1))
      return;
    Map params = new HashMap();
    params.put("videoId", videoId);
    params.put("p1", "" + replayCount);
    params.put("p2", "" + playDuration);
    params.put("p3", PlayStatsBuilder.buildExtra(this.opusInfo, listType, this.playConfig.getSource()));
    StatisticsReporter.onEvent(this.activity.getApplicationContext(), "fx3_short_video_list_play_duration", params);
    UserInfoStaticsUtil.reportPlayDuration("2", videoId, playDuration, "", this.opusInfo.getKugou_id());
    String summary = listType + "," + playDuration + "," + replayCount;
    StatisticsReporter.onEvent(this.activity.getApplicationContext(), "fx3_short_video_list_play_duration2", videoId, summary, PlayStatsBuilder.buildExtra(this.opusInfo, listType, this.playConfig.getSource()));
    if ((listType == 60) || (listType == 72))
      VideoCardReporter.report(getContext(), this.opusInfo, this.playConfig);
    // The duration goes to the reporter in whole seconds; for example, 12345 ms becomes 12. The
    // counters are then reset to their baseline, 1 replay and 0 ms.
    this.durationReporter.report(this.opusInfo, (int)(playDuration / 1000L));
    this.opusInfo.setReplayCount(1);
    this.opusInfo.setPlayDuration(0L);
  }

  /**
   * Loads the cover at half the screen size. The view is tagged with the URL before the request,
   * so a result for an older URL is discarded.
   */
  public void loadFirstFrame(final String url)
  {
    if ((TextUtils.isEmpty(url)) || (this.firstFrameView == null))
      return;
    ImageSize size = new ImageSize(DisplayUtils.getScreenWidth(this.activity) / 2, DisplayUtils.getScreenHeight(this.activity) / 2);
    this.firstFrameView.setTag(R.id.fx_sv_image_item, url);
    ImageLoader.with(this.activity).load(url).resize(size.getWidth(), size.getHeight()).setCallback(new ImageLoadCallback()
    {
      @Override
      public void onResult(Object result)
      {
        onBitmapLoaded((Bitmap)result);
      }

      public void onBitmapLoaded(Bitmap bitmap)
      {
        Object tag = null;
        String loadedUrl = null;
        if (VideoPlayDelegate.this.firstFrameView != null)
          tag = VideoPlayDelegate.this.firstFrameView.getTag(R.id.fx_sv_image_item);
        if (tag != null)
          loadedUrl = (String)tag;
        // ignore results for an image that is no longer the current one
        if (TextUtils.equals(loadedUrl, url))
          VideoPlayDelegate.this.firstFrameView.setImageBitmap(bitmap);
      }
    }).submit();
  }

  /**
   * A null info is ignored. A visible page reopens only if the link differs from the current
   * sourceUrl, so assigning the same link again does not restart playback. An off-screen page
   * preloads once.
   */
  public void setOpusInfo(OpusInfo info)
  {
    if (info == null)
      return;
    this.opusInfo = info;
    loadFirstFrame(info.getGif());
    if ((this.pageVisible) && (!this.sourceUrl.equals(info.getSVPlayerLink(this.retryCount))))
      openSource();
    if ((!this.pageVisible) && (!this.statsSent))
    {
      this.statsSent = true;
      preloadSource();
    }
  }

  /**
   * Runs only when caching is supported, and remembers the link so cancelPreload can release it.
   */
  private void preloadSource() {
	  if (this.cacheSupported)
	    {
	      this.lastPlayLink = this.opusInfo.getSVPlayerLink(this.retryCount);
	      VideoCacheHelper.getInstance().preload(this.lastPlayLink);
	    }
	  }

  private void cancelPreload() {
    if (this.cacheSupported)
      VideoCacheHelper.getInstance().releaseCache(this.lastPlayLink);
  }

  @Override
  public boolean handleMessage(Message message)
  {
    // Message codes: 100 shows the play button and 101 hides it. 102 and 103 show and hide the
    // loading bar. 106 and 107 show and hide the first-frame cover.
    switch (message.what)
    {
    case 100:
      this.noNetworkView.setVisibility(View.GONE);
      this.playButton.setVisibility(View.VISIBLE);
      break;
    case 101:
      this.noNetworkView.setVisibility(View.GONE);
      this.playButton.setVisibility(View.GONE);
      break;
    case 102:
      Logger.debug(TAG, "UI_SHOW_LOADING 1");
      this.lineLoadingView.setVisibility(View.VISIBLE);
      showLoadingAnimation();
      break;
    case 103:
      Logger.debug(TAG, "UI_HIDE_LOADING 0");
      this.loadingHidden = true;
      hideLoadingAnimation();
      break;
    case 106:
      this.firstFrameView.setVisibility(View.VISIBLE);
      break;
    case 107:
      this.firstFrameView.setVisibility(View.GONE);
      break;
    default:
      break;
    }
    // Every message, matched or not, is also passed to the base class.
    return super.handleMessage(message);
  }

  @Override
  public void onClick(View view)
  {
  }

  /**
   * Marks the surface ready. If the page is visible, its views exist and the lifecycle is not
   * paused, it binds the surface and then restarts or reopens depending on whether the surface
   * changed.
   */
  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height)
  {
    this.surfaceAvailable = true;
    if ((this.pageVisible) && (this.viewCreated) && (!this.paused))
      resumeOrReopen(bindSurface());
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height)
  {
  }

  /**
   * The old surface is gone, so the next resume must reopen the source, and the cover hides the
   * empty view. Returning true tells TextureView it may release the SurfaceTexture.
   */
  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture)
  {
    this.surfaceAvailable = false;
    this.needReopenSource = true;
    this.handler.sendEmptyMessage(106);
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture)
  {
  }

  /**
   * Ignored off screen or while user-paused. When the network returns, openSource queues a
   * show-loading message (102) and this method then queues a hide (103), so the bar ends up
   * hidden. When the network is lost, the bar is shown.
   */
  public void onConnectivityChanged(boolean available)
  {
    if ((!this.pageVisible) || (this.isPaused))
      return;
    if (available)
    {
      openSource();
      this.handler.sendEmptyMessage(103);
      return;
    }
    this.handler.sendEmptyMessage(102);
  }

  /**
   * The animator is created once and reused. It runs from 0 to 2 over 600 ms and repeats forever
   * in restart mode. Starting it clears loadingHidden, so the repeat listener keeps the bar going
   * until a hide request.
   */
  private void showLoadingAnimation()
  {
    if (this.loadingAnimator == null)
    {
      this.loadingAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 2.0F }).setDuration(600L);
      this.loadingAnimator.setRepeatCount(-1);
      this.loadingAnimator.setRepeatMode(1);
      this.loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
      {
        @Override
        public void onAnimationUpdate(ValueAnimator animator)
        {
          float value = ((Float)animator.getAnimatedValue()).floatValue();
          float ratio = value;
          int width = 0;
          // hold the full width around the middle of the cycle, collapse in the second half
          if ((ratio < 1.1F) && (ratio > 0.9F) && (ratio < 1.1F))
            ratio = 1.0F;
          // For example, with a screen 1080 wide, a value of 0.5 gives 540, 0.95 gives 1080, and
          // 1.5 gives 0.
          if (value < 1.1F)
            width = (int)(VideoPlayDelegate.this.loadingWidth * ratio);
          // The layout is requested only when the width actually changes, which avoids a relayout
          // on every frame.
          if ((VideoPlayDelegate.this.lineLoadingView == null) || (VideoPlayDelegate.this.lineLoadingView.getLayoutParams() == null) || (VideoPlayDelegate.this.lineLoadingView.getLayoutParams().width == width))
            return;
          VideoPlayDelegate.this.lineLoadingView.getLayoutParams().width = width;
          VideoPlayDelegate.this.lineLoadingView.requestLayout();
        }
      });
      this.loadingAnimator.addListener(new AnimatorUtils.AnimatorEndAdapter()
      {
        @Override
        public void onAnimationRepeat(Animator animator)
        {
          super.onAnimationRepeat(animator);
          // At each cycle end, a pending hide request stops the loop.
          if (VideoPlayDelegate.this.loadingHidden)
            VideoPlayDelegate.this.hideLoadingAnimation();
        }
      });
    }
    if (!this.loadingAnimator.isRunning())
    {
      this.loadingHidden = false;
      this.loadingAnimator.start();
    }
  }

  /**
   * Cancels the animation and makes the bar INVISIBLE, so it keeps its layout space.
   */
  private void hideLoadingAnimation()
  {
    if (this.loadingAnimator != null)
      this.loadingAnimator.cancel();
    if (this.lineLoadingView != null)
      this.lineLoadingView.setVisibility(View.INVISIBLE);
  }

  public void releaseNewRender()
  {
    if (this.playManager != null)
      this.playManager.releaseNewRender();
  }

  /**
   * Reads the player state once. While lifecycle-paused, enabling in states 0, 5 or 6 only marks a
   * reopen for later. Otherwise nothing happens off screen or while user-paused.
   */
  public void setPlayEnabled(boolean enable)
  {
    int playState = this.playManager.getPlayState();
    if (this.paused)
    {
      // states 0, 5 and 6 need the source to be opened again
      if ((!enable) || ((playState != 0) && (playState != 5) && (playState != 6)))
        return;
      this.needReopenSource = true;
    }
    else
    {
      if ((!this.pageVisible) || (this.isPaused))
        return;
      if (enable)
      {
        // Any of these conditions means the current stream cannot simply be resumed, so the source
        // is opened again.
        if ((playState == 0) || (playState == 5) || (playState == 6) || (TextUtils.isEmpty(this.sourceUrl)) || (this.needReopenSource) || (this.sourceSwitched))
        {
          openSource();
          return;
        }
        // States 4 and 2 resume in place and hide the cover. Any other state is left as it is.
        if ((playState == 4) || (playState == 2))
        {
          startPlay();
          this.handler.sendEmptyMessage(107);
        }
      }
      else if ((playState == 3) || (playState == 2))
      {
        pausePlay();
      }
      else
      {
        stopPlay();
      }
    }
  }

  /**
   * For example, with a limit of 2 the count goes 0 to 1 (true), then 1 to 2 (true), then stays at
   * 2 (false).
   */
  private boolean tryIncreaseRetryCount()
  {
    if (this.opusInfo == null)
      return false;
    boolean canRetry = false;
    if (this.retryCount < this.opusInfo.getRetryPlayCount())
    {
      this.retryCount += 1;
      canRetry = true;
    }
    return canRetry;
  }

  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    if ((this.playView == null) || (this.firstFrameView == null))
      return;
    // Posting defers both layout updates to a later pass of the UI message queue instead of
    // running them inside this callback.
    this.playView.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        VideoPlayDelegate.this.playView.updateLayout();
        VideoPlayDelegate.this.firstFrameView.updateLayout();
      }
    }, 0L);
  }

  /**
   * Holds the delegate weakly so the timer does not keep a destroyed page alive. When the
   * configured time is reached it loops the video the same way a natural completion does.
   */
  private static class CardPlayTimer extends PlayProgressTimer
  {
    private WeakReference<VideoPlayDelegate> ref;

    public CardPlayTimer(int duration, VideoPlayDelegate delegate)
    {
      super(duration);
      this.ref = new WeakReference<>(delegate);
    }

    @Override
    public void onTimeReached()
    {
      VideoPlayDelegate delegate = this.ref.get();
      if ((delegate == null) || (delegate.isDestroyed()))
        return;
      // Going through the listener means onPlayCompleted runs on the UI thread, as it does for a
      // real completion.
      if (delegate.completionListener != null)
        delegate.completionListener.onCompletion(null);
    }

    @Override
    public long getPlayPosition()
    {
      VideoPlayDelegate delegate = this.ref.get();
      if ((delegate == null) || (delegate.isDestroyed()))
        return 0L;
      // The timer measures progress from the manager's current position; it falls back to 0
      // without a delegate or a manager.
      if (delegate.playManager != null)
        return delegate.playManager.getPlayPositionMs();
      return 0L;
    }
  }
}
