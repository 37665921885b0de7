/*
 * Drives the lyric strip, pitch view and grade display that a viewer sees over a live room, keyed
 * to the song the room is playing. Song data comes from lyric sync messages (onLyricSync) and from
 * song JSON (onSongJson). The JSON feed is ignored for 20 seconds after each sync message. A new
 * song goes through replayLyric, which finds a cached lyric file or downloads one, then
 * requestChorus, which may fetch chorus segments, then refreshLyricView, which builds the views
 * once, loads the lyric and starts a 200 ms progress loop that advances lyricPositionMs and syncs
 * the lyric engine. start() must run before any feed is accepted, and stop() nulls the engine,
 * which ends all further lyric work.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.network.IFAKrcProtocol;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LyricSwitchHelper;
import com.zaltatro.fanxing.allinone.common.network.http.KrcDownloader;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileStorage;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.widget.MarqueeTextView;
import com.zaltatro.fanxing.allinone.common.widget.common.LyricDraggableLayout;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.CloudMusicManager;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicEvent;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicListFile;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CollectStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GuideSendGiftEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RealPitchEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.ChangeRoomTypeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.ShowGradeViewEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.GiftMessageSender;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.pitch.PitchView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.LyricChorusPartInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.protocol.PkChorusRequest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.ResultView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PKChorusInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.SongChangedEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.event.LyricHiddenEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.event.LyricShownEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.lyricsync.LyricSyncInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.RoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.TopBarVisibilityEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.module.lyric.event.LyricTopChangedEvent;
import com.zaltatro.fanxing.module.lyric.event.ShowLyricSettingEvent;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.framework.lyric.SingleRowLyricView;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LyricPitchDelegate extends BaseViewerPopup implements View.OnClickListener, ResultView, LiveRoomLifecycleListener {

    /**
     * Milliseconds between the start of the lyric lookup and the lyric becoming available; it
     * feeds the from == 3 position formula.
     */
    private long elapsedMs;
    /**
     * Wall-clock time taken in replayLyric just before the cache lookup; elapsedMs is measured
     * from here.
     */
    private long requestStartMs;
    /**
     * Wall-clock time of the last scheduleProgress call; each progressTask tick adds the time
     * since then to lyricPositionMs.
     */
    private long startTimeMs;
    /**
     * Set by start() and cleared by stop(); handleRealPitch, onLyricSync and onSongJson drop their
     * input while it is false.
     */
    private boolean running;
    /**
     * True once a lyric sync message arrives. It blocks onSongJson until syncResetTask clears it
     * 20 seconds after the latest sync, or until clearLyric(false) runs.
     */
    private boolean syncPending;

    /**
     * Drag position remembered by setBottomOffset. While it is set, adjustLyricPosition leaves the
     * layout alone unless the layout sits exactly at this point.
     */
    private Point savedPosition;

    /**
     * Playback position in milliseconds handed to the lyric engine. It is taken from the song info
     * and advanced by progressTask.
     */
    private long lyricPositionMs = 0;

    /**
     * Shared lyric engine. stop() sets it to null, after which refreshLyric, initViews and
     * refreshLyricView do nothing.
     */
    private LyricManager lyricEngine;

    /**
     * Set by pauseProgress so repeated pauses skip the work. It is cleared whenever progress is
     * rescheduled, cleared or replayed.
     */
    private boolean paused;
    /**
     * True once showLyric passed its mobile-game check; hideLyric clears it. ShowLyricSettingEvent
     * re-shows the lyric only while it is set.
     */
    private boolean lyricRequested;


    /**
     * Hash of the song that was current when clearLyric last ran. onLyricSync resets the grade
     * view only when the incoming hash differs from it.
     */
    private String previousSongHash;
    /**
     * Latest lyric download. A success callback from any older request no longer matches this
     * field and is dropped.
     */
    private KrcDownloader krcRequest;
    /**
     * Absolute path of the lyric file for the current song. It is set to null at the start of each
     * cache lookup, and cleanCache keeps the file at this path.
     */
    private String lyricPath;
    /**
     * Set once initViews has bound every view; most UI methods return early until then.
     */
    private boolean viewReady;

    /**
     * Draggable root of the lyric strip; it stays null until initViews runs and is what
     * getContentView returns.
     */
    private LyricDraggableLayout lyricLayout;
    private RelativeLayout topBar;
    private RelativeLayout pitchContainer;
    private RelativeLayout pitchLayout;

    private SingleRowLyricView lyricView;
    private MarqueeTextView songTitleView;
    private TextView lyricTextView;

    /**
     * Whether the lyric layout is currently shown. It guards showLyric and hideLyric against
     * running twice in a row.
     */
    private boolean lyricShown = false;
    private ImageView collectIcon;
    private FrameLayout tagFrame;
    private ImageView tagImage;
    private PitchView pitchView;
    /**
     * Whether lyrics should appear on their own once loaded; setAutoShow and setAutoShowFlag
     * change it.
     */
    private boolean autoShow = true;
    /**
     * Current song, or null after clearLyric.
     */
    private SongInfo songInfo;

    /**
     * Chorus segments fetched by requestChorus; updateChorusPart reads them on every progress
     * tick.
     */
    private LyricChorusPartInfo chorusPartInfo;

    private Handler uiHandler;

    private RealSongAnimTask realSongAnimTask;
    /**
     * Whether real-time pitch and grading apply to the current song. onResult sets it,
     * applyPitchLayout picks one of two layouts from it, and pause/resume calls to pitchTask
     * depend on it.
     */
    private boolean supportSing = false;
    // 标识只有首次获取歌词的时候才尝试查找清理缓存
    private static boolean cleanedUp = false;
    /**
     * Song hash reported with the last onResult. onLyricSync resets supportSing only when the new
     * song's hash differs from it.
     */
    private String lastSongHash;

    /**
     * Whether the top offset applies; adjustLyricPosition adds topOffsetPx to the minimum lyric y
     * when it is set.
     */
    private boolean hasTopOffset;
    /**
     * Whether the bottom offset applies. setBottomOffset flips it and moves the layout to match.
     */
    private boolean hasBottomOffset;
    /**
     * Offset in pixels, 44 dp for the top. bottomOffsetPx is 30 dp in MOBILE rooms and 40 dp
     * otherwise.
     */
    private int topOffsetPx;
    private int bottomOffsetPx;
    private RealPitchDelegate pitchTask;

    /**
     * Set by refreshLyricView once a lyric file exists, and cleared when clearLyric releases the
     * engine. Both feeds use it to choose between re-positioning the current song and a full
     * reload.
     */
    private boolean lyricLoaded;

    /**
     * Collect-state callback that holds this delegate only through a weak reference. Once the
     * delegate has been collected, results are dropped.
     */
    private WeakCloudCallback weakCallback;

    /**
     * The no-argument Handler binds to the calling thread's looper, so every posted task runs on
     * that thread. For example, at density 3 the bottom offset is 90 px in a MOBILE room and 120
     * px otherwise.
     */
    public LyricPitchDelegate(Activity context, LiveRoomType roomType, ViewerDialogParams params) {
        super(context, params);

        uiHandler = new Handler();
        lyricEngine = LyricManager.getInstance();
        pitchTask = new RealPitchDelegate(context, this, params);

        topOffsetPx = DisplayUtils.dip2px(activity, 44);
        if (roomType == LiveRoomType.MOBILE) {
            bottomOffsetPx = DisplayUtils.dip2px(activity, 30);
        } else {
            bottomOffsetPx = DisplayUtils.dip2px(activity, 40);
        }

        realSongAnimTask = new RealSongAnimTask();

        weakCallback = new WeakCloudCallback(this);
    }

    /**
     * Acts only when the support flag changes, the hash changes or no hash was seen yet. A repeat
     * report for the same song with the same flag does nothing. Types 1, 2 and 3 each report a
     * separate failure statistic. The layout task is removed before it is posted, so at most one
     * stays pending.
     */
    @Override
    public void onResult(boolean currentSupport, String songHash, int type) {
        Logger.debug("Pitch_Live_Cycle", "onSupportGrade supportGrade = " + currentSupport + " old supportGrade = " + supportSing + " songHash = " + songHash + " old songHash = " + lastSongHash);
        if (supportSing != currentSupport || lastSongHash == null || !lastSongHash.equalsIgnoreCase(songHash)) {
            if (type == 1) {
                BiReporter.onEvent(getActivity().getApplicationContext(), FAStatisticsKey.fx_liveroom_real_song_fail_by_network.getKey());
            } else if (type == 2) {
                BiReporter.onEvent(getActivity().getApplicationContext(), FAStatisticsKey.fx_liveroom_real_song_fail_by_pickup.getKey());
            } else if (type == 3) {
                BiReporter.onEvent(getActivity().getApplicationContext(), FAStatisticsKey.fx_liveroom_real_song_fail_by_version.getKey());
            }

            lastSongHash = songHash;
            supportSing = currentSupport;
            uiHandler.removeCallbacks(layoutTask);
            uiHandler.post(layoutTask);
            if (supportSing) {
                BiReporter.onEvent(getActivity().getApplicationContext(), FAStatisticsKey.fx_liveroom_show_real_song.getKey());
            }
        }
    }

    /**
     * Makes the grade view visible 600 ms after the event, and only while pitch grading applies.
     */
    public void onEventMainThread(ShowGradeViewEvent event) {
        if (supportSing && uiHandler != null) {
            uiHandler.postDelayed(collectTask, 600);
        }
    }

    /**
     * Runs on the UI handler; it touches the grade view only after initViews, so an early post
     * does nothing.
     */
    private Runnable collectTask = new Runnable() {
        @Override
        public void run() {
            if (viewReady) {
                getLiveRoomHost().getGradeView().setGradeVisible(true);
            }
        }
    };

    /**
     * Updates the icon only when the event's hash matches the current song exactly, so results for
     * a previous song are ignored.
     */
    public void onEventMainThread(CollectStateEvent event) {
        if (isHostInvalid() || event == null || TextUtils.isEmpty(event.songHash))
            return;

        if (songInfo != null && event.songHash.equals(songInfo.songHash)) {
            updateCollectIcon(event.collected);
        }
    }

    /**
     * event.collected tells whether the action was a collect or a cancel, and event.success tells
     * whether it worked. A successful collect fills the icon and marks the song. A failed collect
     * picks its toast by network state. A successful cancel empties the icon, and a failed cancel
     * keeps it filled.
     */
    public void onEventMainThread(CloudMusicEvent event) {
        if (isHostInvalid() || event == null || TextUtils.isEmpty(event.hash) || songInfo == null || songInfo.songHash == null)
            return;

        boolean isSuccess = event.collected;
        boolean toll = event.success;

        if (!songInfo.songHash.equalsIgnoreCase(event.hash))
            return;

        String toast = "";

        if (isSuccess) {
            if (toll) {
                toast = "已收藏到酷狗音乐-我的收藏";
                updateCollectIcon(true);
                songInfo.collected = true;
            } else {
                boolean isNetAvailable = NetworkUtils.isNetworkAvailable(getContext());
                toast = isNetAvailable ? "收藏失败" : "网络似乎不太好哦";
            }
        } else {
            if (toll) {
                updateCollectIcon(false);
                songInfo.collected = false;
                toast = "已取消收藏";
            } else {
                toast = "取消失败";
                updateCollectIcon(true);
            }
        }
        // The toast shows only when this room's activity is on top and the default owner id is not
        // "1".
        if (FanxingAppFacade.getTopActivity() == getActivity() && !TextUtils.equals(AppConfig.getDefaultOwnerId(), "1"))
            FxToast.show(FanxingAppFacade.getApplication(), toast);
    }

    /**
     * hW marks a collected song and hV one that is not collected. Nothing changes when the default
     * owner id is "1" or the icon is not bound yet.
     */
    private void updateCollectIcon(boolean isCollect) {
        if (collectIcon != null && !TextUtils.equals(AppConfig.getDefaultOwnerId(), "1"))
            collectIcon.setImageResource(isCollect ? ResourceIds.DrawableRes.hW : ResourceIds.DrawableRes.hV);
    }

    /**
     * Asks the cloud music manager for the current song's collect state; the answer comes back
     * through weakCallback.
     */
    private void bindCloudCallback() {
        if (weakCallback != null && songInfo != null && !TextUtils.isEmpty(songInfo.songHash)) {
            CloudMusicManager.getInstance().queryCollectState(getContext(), songInfo.songHash, weakCallback);
        }
    }

    /**
     * Returns collect-state answers to the delegate without keeping the delegate reachable.
     */
    private static class WeakCloudCallback implements CloudMusicManager.CollectStateCallback {

        private WeakReference<LyricPitchDelegate> owner;

        public WeakCloudCallback(LyricPitchDelegate owner) {
            this.owner = new WeakReference<LyricPitchDelegate>(owner);
        }

        @Override
        public void onCollectState(String songHash, boolean isFavored) {
            if (owner == null)
                return;
            LyricPitchDelegate lyricPitchDelegate = owner.get();

            if (lyricPitchDelegate == null || lyricPitchDelegate.isHostInvalid() || lyricPitchDelegate.songInfo == null || TextUtils.isEmpty(lyricPitchDelegate.songInfo.songHash)) {
                return;
            }

            if (lyricPitchDelegate.songInfo.songHash.equals(songHash)) {
                lyricPitchDelegate.songInfo.collected = isFavored;
                lyricPitchDelegate.updateCollectIcon(isFavored);
            }
        }
    }

    /**
     * Forwards each pitch sample to pitchTask, then queues the grade animation for the sample's
     * score grade.
     */
    public void handleRealPitch(RealPitchEntity entity) {
        if (!running || entity == null) {
            Logger.debug("Pitch_Live_Cycle", "handleRealPitch mRunning= " + running + " entity= " + entity);
            return;
        }
        pitchTask.onRealPitch(entity);
        handleRealSongAnim(entity.getScoreGrade());
    }

    /**
     * Posted through uiHandler, so layout changes from onResult and onLyricSync happen on the
     * handler's thread.
     */
    private Runnable layoutTask = new Runnable() {
        @Override
        public void run() {
            applyPitchLayout();
        }
    };

    /**
     * Pitch on: pitch views visible, placeholder hidden, 116.5 × 45 dp with background kk. Pitch
     * off: the reverse, 125.5 × 22 dp with background vw and a 9 dp right padding for the
     * placeholder. Only the existing layout params are edited.
     */
    public void applyPitchLayout() {
        if (!viewReady) {
            return;
        }
        if (supportSing) {
            pitchView.setVisibility(View.VISIBLE);
            pitchContainer.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            pitchLayout.setBackgroundResource(ResourceIds.DrawableRes.kk);
            pitchLayout.getLayoutParams().height = DisplayUtils.dip2px(getActivity(), 45f);
            pitchLayout.getLayoutParams().width = DisplayUtils.dip2px(getActivity(), 116.5f);
            pitchLayout.setPadding(0, 0, 0, 0);
        } else {
            pitchView.setVisibility(View.GONE);
            pitchContainer.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
            pitchLayout.setBackgroundResource(ResourceIds.DrawableRes.vw);
            pitchLayout.getLayoutParams().height = DisplayUtils.dip2px(getActivity(), 22f);
            pitchLayout.getLayoutParams().width = DisplayUtils.dip2px(getActivity(), 125.5f);
            pitchLayout.setPadding(0, 0, DisplayUtils.dip2px(getActivity(), 9), 0);
        }
    }

    /**
     * Holds the latest grade level. Each run shows that level and compares it with the level shown
     * before, to catch the first move into "SSS".
     */
    private class RealSongAnimTask implements Runnable {
        private String previousLevel = "";
        private String currentLevel = "";

        public void setLevel(String level) {
            currentLevel = level;
        }

        public void resetLevel() {
            previousLevel = "";
        }

        @Override
        public void run() {
            // Reads both fields once, so one run works on a single consistent pair even if
            // setLevel is called again.
            String currentLevel = this.currentLevel;
            String previousLevel = this.previousLevel;

            if (supportSing && !LiveRoomConfig.isGradeAnimDisabled()) {
                if (getLiveRoomHost() == null) return;
                getLiveRoomHost().getGradeView().showGrade(currentLevel);
                updateSubtitle(currentLevel);

                // The guide gift message 99995 is sent only in grade mode 2 and only on entering
                // "SSS". For example, "SS" then "SSS" sends it, while "SSS" then "SSS" does not.
                if ((getLiveRoomHost().getGradeView().getGradeMode() == 2) && shouldShowGuide(currentLevel, previousLevel)) {
                    LiveRoomConfig.setGuideGiftShown(true);
                    String mUserHeadSrc = LiveRoomConfig.getUserLogo();
                    GiftMessageSender.sendSocketEntity(99995, new GuideSendGiftEntity(currentLevel, mUserHeadSrc), LiveRoomConfig.getRoomId());
                }
                // previousLevel moves forward only when the animation branch ran, so skipped runs
                // do not count as shown.
                this.previousLevel = currentLevel;
            }
        }

        /**
         * Empty levels never trigger. mPreviousLevel is never null, because it starts as "" and
         * resetLevel sets it back to "".
         */
        private boolean shouldShowGuide(String currentLevel, String mPreviousLevel) {
            if (TextUtils.isEmpty(currentLevel)) {
                return false;
            }
            return "SSS".equals(currentLevel) && !mPreviousLevel.equals("SSS");
        }
    }

    /**
     * Ignores samples before views exist and levels that are empty or "UNKNOWN". The animation
     * itself runs later on the handler.
     */
    public void handleRealSongAnim(String level) {
        if (!viewReady) {
            return;
        }
        if (StringUtils2.isEmpty(level) || "UNKNOWN".equals(level)) {
            return;
        }
        Logger.debug("Pitch_Live_Cycle", "handleRealSongAnim level = " + level);
        realSongAnimTask.setLevel(level);
        uiHandler.post(realSongAnimTask);
    }

    /**
     * Attaching the view is what enables the feeds; before this, running is false.
     */
    @Override
    public void onAttachView(View view) {
        super.onAttachView(view);
        start();
    }

    /**
     * Order matters: stop() clears the lyric, which also removes the progress loop, and nulls the
     * engine. The pitch task is torn down next, then pending layout and grade tasks, and finally
     * any download still in flight.
     */
    @Override
    public void onDestroy() {
        if (getLiveRoomHost().getGradeView() != null)
            getLiveRoomHost().getGradeView().resetGrade();

        stop();
        Logger.debug("Pitch_Live_Cycle", "lyric onDestroy mIsSupportSing = " + supportSing);
        if (supportSing) {
            pitchTask.stopRealPitch();
        }
        pitchTask.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacks(layoutTask);
            uiHandler.removeCallbacks(collectTask);
        }
        if (krcRequest != null)
            krcRequest.cancel();
        super.onDestroy();
    }

    @Override
    public void onReset() {
        // Restores the default pitch margin (top bar height plus 5 dp), turns pitch grading off,
        // moves the lyric layout back to the origin and hides the collect icon.
        if (viewReady) {
            int marginTop = LiveRoomConfig.getTopBarHeight() + DisplayUtils.dip2px(getContext(), 5);
            setPitchTopMargin(marginTop);
            supportSing = false;
            lyricLayout.setPosition(0, 0);
            lyricLayout.requestLayout();

            resetRootView(rootView);

            collectIcon.setVisibility(View.GONE);
        }
        if (topBar != null)
            topBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes true so the engine resets its sync before seeking, which re-aligns the lyric
        // after the pause.
        refreshLyric(true);
        Logger.debug("Pitch_Live_Cycle", "lyric onResume mIsSupportSing = " + supportSing);
        if (supportSing) {
            pitchTask.resumeRealPitch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("Pitch_Live_Cycle", "lyric onPause mIsSupportSing = " + supportSing);
        if (supportSing) {
            pitchTask.pauseRealPitch();
        }
    }

    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Stops the loop through clearLyric(false) once the song is gone or the position
            // passes the song length.
            if (songInfo != null && lyricPositionMs <= songInfo.songLength) {
                if (startTimeMs > 0) {
                    // Adds the real time since the last schedule. For example, position 10000 ms
                    // scheduled 200 ms ago becomes 10200 ms.
                    long elapsedMs = System.currentTimeMillis() - startTimeMs;
                    if (elapsedMs > 0) {
                        lyricPositionMs += elapsedMs;
                    }
                }
                updateChorusPart();
                syncLyric();
                // Re-arms itself every 200 ms; scheduleProgress resets startTimeMs, so each tick
                // counts only its own interval.
                scheduleProgress(200);
            } else {
                clearLyric(false);
            }
        }
    };

    /**
     * Removes any pending tick first so only one loop ever runs, and restarts the timing base so
     * the time spent paused is not counted.
     */
    private void scheduleProgress(long delayMillis) {
        uiHandler.removeCallbacks(progressTask);
        paused = false;
        startTimeMs = System.currentTimeMillis();
        uiHandler.postDelayed(progressTask, delayMillis);
    }

    private void syncLyric() {
        refreshLyric(false);
    }

    /**
     * flag true makes the engine reset its sync before seeking to lyricPositionMs. The method does
     * nothing before views exist, while paused, or before a lyric is loaded.
     */
    private void refreshLyric(boolean flag) {
        if (!viewReady) {
            return;
        }
        if (isPaused() || !lyricLoaded) {
            return;
        }
        if (lyricEngine != null) {
            if (flag) {
                lyricEngine.resetSync();
            }
            lyricEngine.syncPosition(lyricPositionMs);
            lyricEngine.refreshViews();
        }
    }

    /**
     * Re-opens the JSON feed 20 seconds after the last sync message.
     */
    private Runnable syncResetTask = new Runnable() {
        @Override
        public void run() {
            syncPending = false;
        }
    };

    /**
     * Status 0 or 1 carries a playing song, 2 pauses and 3 stops. A full reload happens when no
     * lyric is loaded, there is no song, or both the hash and the name differ. Otherwise only the
     * position is refreshed.
     */
    public void onLyricSync(LyricSyncInfo info) {
        if (!running) {
            return;
        }
        syncPending = true;
        switch (info.status) {
            case 0:
            case 1:
                // Sync songs get from = -1, so replayLyric applies neither the accompaniment skip
                // nor the from == 3 position formula.
                SongInfo localSongInfo = SongInfo.fromLyricSync(info);
                if (!lyricLoaded || songInfo == null || (!songInfo.songHash.equalsIgnoreCase(info.songHash) && !(songInfo.songName).equals(info.songName))) {
                    LiveRoomConfig.setSongEvaluated(false);
                    LiveRoomConfig.setGuideGiftShown(false);
                    pitchTask.onSongChanged(info.songHash);
                    // The change event goes out only for a different song, not when the same song
                    // is reloaded because its lyric was missing.
                    if (songInfo == null || (!songInfo.songHash.equalsIgnoreCase(info.songHash) && !(songInfo.songName).equals(info.songName))) {
                        EventBus2.getInstance().post(new SongChangedEvent(localSongInfo.songName, localSongInfo.singerName));
                    }
                    replayLyric(localSongInfo);

                    if (viewReady) {
                        // The grade view is cleared only when the song differs from the one
                        // cleared last, so a reload of the same song keeps its grade.
                        if (previousSongHash == null || !previousSongHash.equalsIgnoreCase(info.songHash)) {
                            getLiveRoomHost().getGradeView().resetGrade();
                        }
                        // A new hash turns pitch grading off until onResult reports support for
                        // that song.
                        if (localSongInfo.songHash != null && !localSongInfo.songHash.equalsIgnoreCase(lastSongHash)) {
                            supportSing = false;
                            uiHandler.post(layoutTask);
                        }
                        realSongAnimTask.resetLevel();
                    }

                    BiReporter.onEvent(getActivity().getApplicationContext(), FAStatisticsKey.fx_liveroom_show_lyric.getKey());
                } else {
                    // Same song: keeps its collect flag, jumps to the sync position and restarts
                    // the tick loop. For example, a sync at 30000 ms sets lyricPositionMs to
                    // 30000.
                    localSongInfo.collected = songInfo.collected;
                    songInfo = localSongInfo;
                    lyricPositionMs = localSongInfo.position;
                    LiveRoomConfig.setCurrentSongName(songInfo.songName);
                    LiveRoomConfig.setCurrentSongHash(songInfo.songHash);
                    scheduleProgress(0);
                    if (!lyricShown && autoShow) {
                        showLyric();
                    }
                }
                break;
            case 2:
                Logger.debug("Pitch_Live_Cycle", "handleLyricSync LyricSyncHelper.STATUS_PAUSE");
                pausePitch();
                pauseProgress();
                hideLyric();
                break;
            case 3:
                Logger.debug("Pitch_Live_Cycle", "handleLyricSync LyricSyncHelper.STATUS_STOP");
                pausePitch();
                clearLyric(false);

                LiveRoomConfig.setSongEvaluated(false);
                LiveRoomConfig.setGuideGiftShown(false);
                break;
        }
        // Restarts the 20-second window on every sync message, whatever its status.
        uiHandler.removeCallbacks(syncResetTask);
        uiHandler.postDelayed(syncResetTask, 20 * 1000);
    }

    private void pausePitch() {
        if (supportSing) {
            pitchTask.pauseRealPitch();
        }
    }

    /**
     * Accepted only while no sync message arrived in the last 20 seconds. A JSON song missing its
     * name or hash clears the lyric.
     */
    public void onSongJson(String json) {
        if (running && !syncPending) {
            SongInfo info = parseSongInfo(json);
            if (info == null) return;
            if (info.isIncomplete()) {
                clearLyric(false);
                return;
            }
            // Here a song counts as the same when either the hash or the name matches, and then it
            // is only re-positioned.
            if (lyricLoaded && songInfo != null && (info.songHash.equalsIgnoreCase(songInfo.songHash) || info.songName.equals(songInfo.songName))) {
                info.collected = songInfo.collected;
                songInfo = info;
                lyricPositionMs = info.position;
                LiveRoomConfig.setCurrentSongName(songInfo.songName);
                LiveRoomConfig.setCurrentSongHash(songInfo.songHash);
                scheduleProgress(0);
                if (!lyricShown && autoShow) {
                    showLyric();
                }
                return;
            }
            replayLyric(info);
            EventBus2.getInstance().post(new SongChangedEvent(info.songName, info.singerName));

            // Pushes the lyric below the active top and bottom offsets after a new song starts.
            if (hasTopOffset || hasBottomOffset) {
                adjustLyricPosition();
            }

        }
    }

    /**
     * The search keyword is "singer - song", or the song name alone when the singer is empty. For
     * example, singer "A" and song "B" give "A - B".
     */
    private void downloadKrc(final SongInfo info) {
        String keyword = TextUtils.isEmpty(info.singerName) ? info.songName : String.format("%s - %s", info.singerName, info.songName);
        final KrcDownloader request = new KrcDownloader();
        krcRequest = request;
        request.download(keyword, info.songLength, info.songHash,
                new IFAKrcProtocol.KrcCallback() {
                    @Override
                    public void onSuccess(byte[] content, IFAKrcProtocol.ContentType contentType, String fxKuGouId) {
                        // The download can finish after the song was cleared or replaced, or the
                        // host went away. In that case the content is dropped.
                        if (songInfo == null || info == null || request != krcRequest || isHostInvalid()) {
                            return;
                        }
                        // The file is named by song hash plus the suffix for the returned content
                        // type.
                        File cacheDirectory = getKrcDir(getActivity());
                        File lyricFile = new File(cacheDirectory, info.songHash + contentType.getSuffix());
                        if (!isInsideDir(cacheDirectory, lyricFile)) {
                            return;
                        }
                        String absolutePath = lyricFile.getAbsolutePath();
                        // Writes to a ".temp" file and renames it afterwards, so the final name
                        // that loadCachedKrc checks never holds a partial write. A leftover temp
                        // file is removed first.
                        File tempFile = new File(absolutePath + ".temp");
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        boolean written = SpUtils.writeBytes(tempFile.getAbsolutePath(), content);
                        if (written) {
                            tempFile.renameTo(lyricFile);
                            lyricPath = absolutePath;

                            // Measures from requestStartMs, so the download time counts toward the
                            // position.
                            elapsedMs = System.currentTimeMillis() - requestStartMs;
                            if (info.from == 3) {
                                // For example, position 100 with 500 ms elapsed gives 500 + 11000
                                // + 100 × 64 = 17900 ms.
                                lyricPositionMs = elapsedMs + 11000 + info.position * 64;
                            }

                            // The id returned with the download is passed on, so the chorus
                            // request checks it against the chorus krcId.
                            if (mRoomActive) {
                                requestChorus(fxKuGouId);
                            }
                        } else {
                            tempFile.delete();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }
                });
    }

    /**
     * Creates the lyric cache directory on first use.
     */
    private File getKrcDir(Context context) {
        File root = FileStorage.getDir(context, "krc");
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /**
     * Compares canonical paths, with a separator appended so a sibling such as "krc2" does not
     * count as inside "krc". Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Checks the krc file first, then the lrc file. The first non-empty one wins, and zero-length
     * files are deleted. The local lyricLoaded is separate from the field.
     */
    private boolean loadCachedKrc(String hash) {
        File cacheDirectory = getKrcDir(activity);
        File krcFile = new File(cacheDirectory, hash + IFAKrcProtocol.ContentType.krc.getSuffix());
        File lrcFile = new File(cacheDirectory, hash + IFAKrcProtocol.ContentType.lrc.getSuffix());
        File[] lyricFiles = {krcFile, lrcFile};
        lyricPath = null;
        boolean lyricLoaded = false;
        for (File lyricFile : lyricFiles) {
            if (!isInsideDir(cacheDirectory, lyricFile)) {
                continue;
            }
            if (lyricFile.exists()) {
                if (lyricFile.length() > 0) {
                    lyricPath = lyricFile.getAbsolutePath();
                    lyricLoaded = true;
                    break;
                } else {
                    lyricFile.delete();
                }
            }
        }
        // The static flag limits the cleanup to the first lookup in the process, after lyricPath
        // is already set for the current song.
        if (!cleanedUp) {
            cleanedUp = true;
            cleanCache();
        }
        return lyricLoaded;
    }

    // Once the cached lyric files exceed 5 MB, deletes all of them except the current one
    private void cleanCache() {
        // Only files ending in the krc or lrc suffix count; listFiles returns null when the
        // directory cannot be read.
        File cacheDirectory = getKrcDir(activity);
        File[] lyricFiles = cacheDirectory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(IFAKrcProtocol.ContentType.krc.getSuffix()) || filename.endsWith(IFAKrcProtocol.ContentType.lrc.getSuffix());
            }
        });
        if (lyricFiles == null) {
            return;
        }

        long sztmp = 0;
        for (File file2 : lyricFiles) {
            if (file2 != null && file2.isFile()) {
                sztmp += file2.length();
            }
        }

        // The limit is 5 × 1024 × 1024 = 5242880 bytes. A total of 6 MiB triggers deletion, and
        // exactly 5 MiB does not.
        final long M5 = 5L * 1024 * 1024;
        final String lyricPath = this.lyricPath;
        if (sztmp > M5) {
            for (File file2 : lyricFiles) {
                if (file2.isFile() && !file2.getAbsolutePath().equals(lyricPath)) {
                    file2.delete();
                }
            }
        }
    }

    /**
     * Chorus parts are fetched only while chorus status is 4 and the given id is empty or equals
     * the chorus krcId. Every other path, and every request outcome, ends in refreshLyricView, so
     * the lyric shows even without chorus data.
     */
    private void requestChorus(final String songHash) {
        PKChorusInfoEntity info = RoomStateHelper.getChorusInfo(false);
        if (info == null || info.status != 4 || (!TextUtils.isEmpty(songHash) && !songHash.equals(info.krcId))) {
            refreshLyricView();

            return;
        }

        PkChorusRequest.request(getContext(), info.krcId, new RequestCallback<LyricChorusPartInfo>() {
            @Override
            public void onSuccess(LyricChorusPartInfo entity) {
                // The stored krcId is the id given to this call, which is "" on the cache path;
                // onChorusChanged compares against it.
                entity.krcId = songHash;
                chorusPartInfo = entity;
                refreshLyricView();
            }

            @Override
            public void onFail(Integer code, String msg) {
                refreshLyricView();
            }

            @Override
            public void onNetworkError() {
                refreshLyricView();
            }
        });
    }

    /**
     * Builds the views on first use, applies the pitch layout, loads the lyric file and starts the
     * tick loop. It does nothing without a song or engine, or when views are not built and
     * autoShow is off.
     */
    private void refreshLyricView() {
        if (lyricEngine == null || songInfo == null) {
            return;
        }
        if (!viewReady && !autoShow) {
            return;
        }

        initViews();

        applyPitchLayout();

        if (SpUtils.fileExists(lyricPath)) {
            LyricData loadingLyric = null;

            try {
                loadingLyric = lyricEngine.loadLyric(lyricPath);
            } catch (Throwable e) {
                Logger.debug("SongLyricHelper", Log.getStackTraceString(e));
            }

            // A load that threw or gave no rows still marks the lyric as loaded once the file
            // exists, but the tick loop starts only when rows were set.
            LyricData lyric = loadingLyric;
            if (lyric != null) {
                if (lyric.rows != null) {
                    lyricView.setLyricRows(lyric.rows);

                    Logger.debug("SongLyricHelper", "start play loop ...");

                    scheduleProgress(0);
                }
            }
            lyricLoaded = true;
            updateTitle(songInfo.songName);
            if (autoShow) {
                showLyric();
            } else {
                hideLyric();
            }
        }
    }

    /**
     * Expects the song under content.data. A missing object throws inside the try and yields null,
     * as does invalid JSON.
     */
    private SongInfo parseSongInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        SongInfo info = null;
        try {
            info = new SongInfo();
            JSONObject object = new JSONObject(json);
            object = object.optJSONObject("content");
            object = object.optJSONObject("data");
            info.songName = object.optString("songName");
            info.singerName = object.optString("singerName");
            info.songHash = object.optString("songHash");
            info.songLength = GsonUtil.getLong(object, "songLength");
            info.position = GsonUtil.getLong(object, "position");
            info.from = object.optInt("from");
        } catch (Exception e) {
            info = null;
        }
        return info;
    }

    /**
     * Shown in place of the pitch views when pitch grading does not apply.
     */
    private View placeholderView;

    /**
     * Runs at most once; viewReady is set before any view lookup, so a second call returns at
     * once.
     */
    private void initViews() {
        if (rootView == null || lyricEngine == null || viewReady) {
            return;
        }

        setupRootView(rootView);

        viewReady = true;

        lyricLayout = rootView.findViewById(ResourceIds.IdRes.ayC);

        topBar = rootView.findViewById(ResourceIds.IdRes.Kk);
        if (LiveRoomConfig.isClearScreen()) {
            topBar.setVisibility(View.INVISIBLE);
        }

        if (autoShow) {
            showLyric();
        } else {
            hideLyric();
        }

        // The pitch views come from a ViewStub the first time; once inflated, the stub is gone and
        // the view is found by id aiO.
        ViewStub pitchViewStub = rootView.findViewById(ResourceIds.IdRes.aIL);
        View pitchWrapper;
        if (pitchViewStub == null) {
            pitchWrapper = rootView.findViewById(ResourceIds.IdRes.aiO);
        } else {
            pitchWrapper = pitchViewStub.inflate();
        }
        pitchWrapper.setVisibility(View.VISIBLE);
        pitchView = pitchWrapper.findViewById(ResourceIds.IdRes.alz);
        pitchTask.setPitchView(pitchView);
        lyricView = pitchWrapper.findViewById(ResourceIds.IdRes.aiQ);
        collectIcon = pitchWrapper.findViewById(ResourceIds.IdRes.aWe);
        songTitleView = pitchWrapper.findViewById(ResourceIds.IdRes.aWF);
        lyricTextView = pitchWrapper.findViewById(ResourceIds.IdRes.Xh);
        pitchContainer = pitchWrapper.findViewById(ResourceIds.IdRes.aIK);
        pitchLayout = pitchWrapper.findViewById(ResourceIds.IdRes.Kq);

        // The default pitch margin is the top bar height plus 5 dp, unless a custom margin is set.
        if (!LiveRoomConfig.hasCustomPitchMargin()) {
            int marginTop = LiveRoomConfig.getTopBarHeight() + DisplayUtils.dip2px(getContext(), 5);
            setPitchTopMargin(marginTop);
        }
        placeholderView = pitchWrapper.findViewById(ResourceIds.IdRes.Xg);

        // Click handlers are bound only outside SDK mode.
        if (!AppEnv.isSdkMode()) {
            pitchWrapper.findViewById(ResourceIds.IdRes.aZd).setOnClickListener(this);
            pitchWrapper.findViewById(ResourceIds.IdRes.aWe).setOnClickListener(this);
        }

        lyricView.setLyricTextSize(DisplayUtils.dip2px(activity, 14.0f));
        int lightColor = activity.getResources().getColor(ResourceIds.ColorRes.em);
        int normalColor = activity.getResources().getColor(ResourceIds.ColorRes.gv);
        lyricView.setHighlightColor(lightColor);
        lyricView.setBackgroundColor(normalColor);
        lyricView.setShadowEnabled(false);
        lyricView.setCenterEnabled(true);
        lyricView.setTextAlpha(1.0f);

        // Registers the view with the engine so refreshViews draws the synced line into it.
        lyricEngine.addView(lyricView);

        tagFrame = pitchWrapper.findViewById(ResourceIds.IdRes.aiM);
        tagImage = pitchWrapper.findViewById(ResourceIds.IdRes.aiL);
    }

    @Override
    protected View getContentView() {
        return lyricLayout;
    }

    @Override
    public void show() {
        if (LiveRoomConfig.isLyricLocked()) return;
        super.show();
    }

    @Override
    public void hide() {
        if (LiveRoomConfig.isLyricLocked()) return;
        super.hide();
    }

    /**
     * An empty name clears and hides the title and the collect icon. A non-empty name starts the
     * marquee, and the title shows only when autoShow is on.
     */
    private void updateTitle(String songName) {
        if (songTitleView == null) {
            return;
        }
        if (!TextUtils.isEmpty(songName)) {
            songTitleView.setText(songName);
            songTitleView.setMarqueeEnabled(true);
            if (autoShow) {
                songTitleView.setVisibility(View.VISIBLE);

                // The collect icon needs all four: not disabled by the room, not disabled by the
                // mode, collect enabled, and a default owner id other than "1". It starts empty
                // and is filled by the state query.
                if (!LiveRoomConfig.isCollectDisabledByRoom() && !LiveRoomConfig.isCollectDisabledByMode() && AppConstants.isCollectEnabled() && !TextUtils.equals(AppConfig.getDefaultOwnerId(), "1")) {
                    StatisticsReporter.onEvent(getContext(), "fx_collect_button_room_show", songInfo != null ? songInfo.songHash : "");
                    collectIcon.setVisibility(View.VISIBLE);
                    updateCollectIcon(false);
                    bindCloudCallback();
                }
            }
        } else {
            songTitleView.setMarqueeEnabled(false);
            songTitleView.setText("");
            collectIcon.setVisibility(View.GONE);
            songTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored unless the room is active. Losing the network clears the lyric and pauses pitch.
     * Regaining it resumes pitch only; the lyric returns with the next song message.
     */
    public void onNetworkChange(NetworkInfo networkInfo) {
        if (!mRoomActive) return;

        if (networkInfo == null) {
            Logger.debug("Pitch_Live_Cycle", "onNetworkChange info == null");
            clearLyric(false);
            pitchTask.pauseRealPitch();
        } else if (networkInfo.isAvailable()) {
            Logger.debug("Pitch_Live_Cycle", "onNetworkChange isAvailable = true");
            pitchTask.resumeRealPitch();
        } else {
            Logger.debug("Pitch_Live_Cycle", "onNetworkChange isAvailable = false");
            clearLyric(false);
            pitchTask.pauseRealPitch();
        }
    }

    /**
     * Enables the feeds; it does not restore an engine that stop() nulled.
     */
    public void start() {
        running = true;
    }

    /**
     * Clears the lyric and drops the engine, so no later call can load or sync a lyric.
     */
    public void stop() {
        running = false;
        clearLyric(false);
        lyricEngine = null;
    }

    /**
     * Clears with forced = true, which keeps syncPending, and cancels any download in flight. The
     * collect flag carries over when the hash is unchanged. Songs with from == 2 stop after being
     * recorded, with no lyric loaded.
     */
    public void replayLyric(SongInfo info) {
        paused = false;
        clearLyric(true);
        if (krcRequest != null) {
            krcRequest.cancel();
            krcRequest = null;
        }
        if (songInfo != null && !TextUtils.isEmpty(songInfo.songHash)) {
            if (info != null && songInfo.songHash.equals(info.songHash)) {
                info.collected = songInfo.collected;
            }
        }
        songInfo = info;
        lyricPositionMs = songInfo.position;
        LiveRoomConfig.setCurrentSongName(songInfo.songName);
        LiveRoomConfig.setCurrentSongHash(songInfo.songHash);
        if (info == null || info.from == 2) {
            Logger.debug("SongLyricHelper", "replayLyric, but is 繁星伴奏, back.");
            return;
        }
        // Starts the timing base for the from == 3 position. A cache hit goes straight to the
        // chorus check with an empty id; a miss downloads the lyric.
        requestStartMs = System.currentTimeMillis();
        if (loadCachedKrc(info.songHash)) {
            elapsedMs = System.currentTimeMillis() - requestStartMs;

            if (info.from == 3) {
                lyricPositionMs = elapsedMs + 11000 + info.position * 64;
            }

            if (mRoomActive) {
                requestChorus("");
            }
        } else {
            downloadKrc(info);
        }
    }

    /**
     * Records the outgoing hash, stops the tick and sync-reset tasks, clears the shared song name
     * and hash, hides the lyric and releases the engine. Only a non-forced clear re-opens the JSON
     * feed.
     */
    public void clearLyric(boolean forced) {
        paused = false;
        uiHandler.removeCallbacks(progressTask);
        uiHandler.removeCallbacks(syncResetTask);
        if (songInfo != null) {
            previousSongHash = songInfo.songHash;
        }
        songInfo = null;
        LiveRoomConfig.setCurrentSongName(null);
        LiveRoomConfig.setCurrentSongHash(null);
        hideLyric();
        if (lyricEngine != null) {
            lyricEngine.release();
            lyricLoaded = false;
        }
        if (!forced) {
            syncPending = false;
        }
    }

    /**
     * Stops the tick without moving the position; the next scheduleProgress resumes from it.
     */
    public void pauseProgress() {
        if (!paused && songInfo != null) {
            paused = true;
            uiHandler.removeCallbacks(progressTask);
        }
    }

    /**
     * lyricRequested is cleared even when nothing is shown. The GONE change is posted to the root
     * view's queue, so it runs after the work already queued there.
     */
    public void hideLyric() {
        lyricRequested = false;
        if (!viewReady || !lyricShown) {
            return;
        }
        lyricShown = false;
        LiveRoomConfig.setLyricShowing(false);
        EventBus2.getInstance().post(new LyricHiddenEvent());
        rootView.post(new Runnable() {
            @Override
            public void run() {
                lyricLayout.setVisibility(View.GONE);
            }
        });
        Logger.debug("Pitch_Live_Cycle", "hideLyric");
        if (supportSing) {
            pitchTask.pauseRealPitch();
        }
    }

    /**
     * Showing needs the mobile-game allowance, the global lyric switch on, the room not forbidding
     * lyrics, built views, nothing already shown, and portrait mode.
     */
    public void showLyric() {
        if (LiveRoomConfig.isMobileGameRoom() && !AppConstants.isMobileGameLyricEnabled()) {
            Logger.debug("jordan-lyric", "mobile game  showLyric : return");
            return;
        }
        lyricRequested = true;
        if (LyricSwitchHelper.getInstance().isLyricEnabled() && !LiveRoomConfig.isLyricForbidden()) {
            if (viewReady && !lyricShown && !LiveRoomConfig.isHorizontalScreen()) {
                StatisticsReporter.onEvent(getContext(), "fx_liveroom_lyric_show");
                lyricShown = true;
                LiveRoomConfig.setLyricShowing(true);
                EventBus2.getInstance().post(new LyricShownEvent());
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The message and the visibility change run on the root view's queue.
                        // Pitch is shown and resumed only when grading applies.
                        sendMessage(MessageFactory.obtain(5210));
                        lyricLayout.setVisibility(View.VISIBLE);
                        Logger.debug("Pitch_Live_Cycle", "show pitch by showLyric mIsSupportSing = " + supportSing);
                        if (supportSing) {
                            pitchTask.showRealPitch();
                            pitchTask.resumeRealPitch();
                        }
                        // The offset adjustment is posted once more, so it runs after the layout
                        // that was just made visible.
                        if (hasTopOffset || hasBottomOffset) {
                            lyricLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    adjustLyricPosition();
                                }
                            });
                        }
                    }
                });
            } else {
                Logger.debug("jordan-lyric", "horizontalscreen  showLyric : return");
            }
        } else {
            Logger.debug("qzt", "MobileSongLyricDelegate: showLyric: return");
        }
    }

    /**
     * Shows the avatar of the singer whose segment holds the current position. For example, a tag
     * from 10000 to 20000 with role 1 at position 15000 selects the first singer. The start is
     * inclusive and the end exclusive, and only the first matching tag is used.
     */
    private void updateChorusPart() {
        if (chorusPartInfo == null) {
            resetChorusLayout();
            return;
        }
        List<LyricChorusPartInfo.Tags> tags = chorusPartInfo.tags;
        if (tags == null || tags.isEmpty()) {
            resetChorusLayout();
            return;
        }
        PKChorusInfoEntity chorusInfo = RoomStateHelper.getChorusInfo(false);
        if (chorusInfo == null || chorusInfo.status != 4) {
            resetChorusLayout();
            return;
        }
        ArtPkInfo artPkInfo = RoomStateHelper.getArtPkInfo(false);
        if (artPkInfo == null) {
            resetChorusLayout();
            return;
        }

        long position = lyricPositionMs;
        for (LyricChorusPartInfo.Tags tag : tags) {
            if (position < tag.start || position >= tag.end) {
                continue;
            }

            int role = tag.getTag0();
            if (role == 1) {
                updateChorusAvatar(artPkInfo, chorusInfo.firstSingKugouId);
            } else if (role == 2) {
                updateChorusAvatar(artPkInfo, chorusInfo.secondSingKugouId);
            } else {
                resetChorusLayout();
            }
            break;
        }
    }

    /**
     * Hides the avatar frame, restores the default highlight color and full alpha, and removes the
     * left margin, which is set only when it changed.
     */
    private void resetChorusLayout() {
        if (lyricView == null || tagFrame == null) {
            return;
        }
        tagFrame.setVisibility(View.GONE);
        lyricView.setTextAlpha(1f);
        lyricView.setHighlightColor(activity.getResources().getColor(ResourceIds.ColorRes.em));

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lyricView.getLayoutParams();
        if (params.leftMargin != 0) {
            params.leftMargin = 0;
            lyricView.setLayoutParams(params);
        }
    }

    /**
     * The singer is matched against my id first, then against the other side of the PK. The master
     * side uses #FF6699 with pN and the other side #59BAFF with pM. Any other id resets the
     * layout.
     */
    private void updateChorusAvatar(ArtPkInfo artPkInfo, long kugouId) {
        if (lyricView == null || tagFrame == null) {
            return;
        }

        // From the master's view the opponent is the competitor, and from the competitor's view it
        // is the master.
        long competitor = artPkInfo.isMaster == 1 ? artPkInfo.competitorKugouId : artPkInfo.masterKugouId;

        String logo;
        int color;
        int backgroundId;

        if (RoomStateHelper.getMyKugouId() == kugouId) {
            logo = RoomStateHelper.getMyUserLogo();
            if (artPkInfo.isMaster == 1) {
                color = Color.parseColor("#FF6699");
                backgroundId = ResourceIds.DrawableRes.pN;
            } else {
                color = Color.parseColor("#59BAFF");
                backgroundId = ResourceIds.DrawableRes.pM;
            }
        } else if (competitor == kugouId) {
            if (artPkInfo.isMaster == 1) {
                logo = artPkInfo.competitorUserLogo;
                color = Color.parseColor("#59BAFF");
                backgroundId = ResourceIds.DrawableRes.pM;
            } else {
                logo = artPkInfo.masterUserLogo;
                color = Color.parseColor("#FF6699");
                backgroundId = ResourceIds.DrawableRes.pN;
            }
        } else {
            resetChorusLayout();
            return;
        }

        // The avatar loads as a 100x100 circle with a 2 dp border, showing dd until it arrives.
        String avatarUrl = ImageUrlUtils.getFullUrl(getContext(), logo);
        ImageLoader.with(getContext()).load(ImageUrlHelper.getSizedUrl(avatarUrl, "100x100")).asCircle()
                .placeholder(ResourceIds.DrawableRes.dd).border(DisplayUtils.dip2px(getContext(), 2), getResources().getColor(ResourceIds.ColorRes.aq)).into(tagImage);

        tagFrame.setBackgroundResource(backgroundId);
        tagFrame.setVisibility(View.VISIBLE);
        lyricView.setHighlightColor(color);

        // Shifts the lyric text right by the frame width so the avatar does not cover it.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lyricView.getLayoutParams();
        if (params.leftMargin != tagImage.getWidth()) {
            params.leftMargin = tagFrame.getWidth();
            lyricView.setLayoutParams(params);
        }
    }

    /**
     * Moves the layout down to the sum of the active offsets, only if it sits higher. For example,
     * at density 3 a 132 px top and a 90 px bottom give 222 px. It does nothing when the root is
     * not visible.
     */
    private void adjustLyricPosition() {
        if (isHostInvalid() || this.rootView == null || this.rootView.getVisibility() != View.VISIBLE) {
            return;
        }

        LyricDraggableLayout layout = (LyricDraggableLayout) this.rootView;

        // A saved position that the layout has left means the user dragged it, so the user's
        // choice is kept.
        if (savedPosition != null && (layout.getPosition().y != savedPosition.y || layout.getPosition().x != savedPosition.x)) {
            return;
        }

        if (savedPosition != null) {
            layout.setPosition(savedPosition.x, savedPosition.y);
            layout.requestLayout();
            return;
        }

        if (!hasTopOffset && !hasBottomOffset) {
            return;
        }

        int newY = 0;
        if (hasTopOffset) {
            newY += topOffsetPx;
        }
        if (hasBottomOffset) {
            newY += bottomOffsetPx;
        }
        if (((LyricDraggableLayout) this.rootView).getPosition().y < newY) {
            layout.setPosition(layout.getPosition().x, newY);
            layout.requestLayout();
        }
    }

    /**
     * Adding the bottom offset pushes the layout down when it sits in the reserved band and saves
     * where it was. Removing the offset moves it back only if it still sits exactly at the offset
     * line. For example, with no top offset, y = 0 and a 90 px bottom, the layout is saved at (x,
     * 0) and moved to 90, and later restored to the saved point.
     */
    public void setBottomOffset(boolean withBottomOffset) {
        if (withBottomOffset == hasBottomOffset) {
            return;
        }

        if (withBottomOffset) {
            hasBottomOffset = true;
        } else {
            hasBottomOffset = false;
        }
        // The flag is recorded even when the layout cannot move yet, so later adjustLyricPosition
        // calls still see it.
        if (isHostInvalid() || this.rootView == null || this.rootView.getVisibility() != View.VISIBLE) {
            return;
        }

        LyricDraggableLayout layout = (LyricDraggableLayout) this.rootView;

        if (withBottomOffset) {
            if (hasTopOffset) { // with top offset
                if (layout.getPosition().y != topOffsetPx) {
                    this.savedPosition = layout.getPosition();
                } else if (((LyricDraggableLayout) this.rootView).getPosition().y < (topOffsetPx + bottomOffsetPx)) {
                    layout.setPosition(layout.getPosition().x, topOffsetPx + bottomOffsetPx);
                    layout.requestLayout();
                } else {
                    this.savedPosition = layout.getPosition();
                }
            } else { // without top offset
                if (((LyricDraggableLayout) this.rootView).getPosition().y < bottomOffsetPx) {
                    this.savedPosition = layout.getPosition();
                    layout.setPosition(layout.getPosition().x, bottomOffsetPx);
                    layout.requestLayout();
                } else {
                    this.savedPosition = layout.getPosition();
                }
            }
        } else {
            if (hasTopOffset) { // with top offset
                if (layout.getPosition().y == topOffsetPx + bottomOffsetPx) {
                    layout.setPosition(layout.getPosition().x, topOffsetPx);
                    layout.requestLayout();
                } else {
                    this.savedPosition = layout.getPosition();
                }
            } else {// without top offset
                if (layout.getPosition().y == bottomOffsetPx) {
                    if (this.savedPosition != null) {
                        layout.setPosition(savedPosition.x, savedPosition.y);
                    } else {
                        layout.setPosition(0, 0);
                    }
                    layout.requestLayout();
                } else {
                    this.savedPosition = layout.getPosition();
                }
            }
        }

    }

    /**
     * Hides whenever autoShow is off or no song is loaded.
     */
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
        if (autoShow && songInfo != null) {
            showLyric();
        } else {
            hideLyric();
        }
    }

    @Override
    public void onDisplayModeChanged(int type) {
        // Type 1 restores the default pitch margin and puts the lyric back at the origin; other
        // types use a fixed 15 dp margin.
        if (type == 1) {
            int marginTop = LiveRoomConfig.getTopBarHeight() + DisplayUtils.dip2px(getContext(), 5);
            setPitchTopMargin(marginTop);
            if (this.lyricLayout != null) {
                this.lyricLayout.setPosition(0, 0);
                this.lyricLayout.requestLayout();
            }
        } else {
            if (this.lyricLayout != null) {
                setPitchTopMargin(DisplayUtils.dip2px(getContext(), 15));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both the collect button and the heart icon go through this path. Login comes first, and
        // a song without a hash is ignored.
        if (i == ResourceIds.IdRes.aZd || i == ResourceIds.IdRes.aWe) {
            if ((AppEnv.isSdkMode() || AppEnv.isThirdPartyMode()) && !AppConstants.isCollectEnabled()) return;
            StatisticsReporter.onEvent(getContext(), "fx_collect_button_room_click", songInfo ==
                    null ? "" : songInfo.songHash);

            if (!UserSession.isLoggedIn()) {
                FanxingAppFacade.startLogin(getContext());
                return;
            }

            if (songInfo == null || TextUtils.isEmpty(songInfo.songHash))
                return;

            String fileName = songInfo.singerName + " - " + songInfo.songName;

            CloudMusicListFile mInfo = new CloudMusicListFile(
                    fileName, songInfo.songName, songInfo.singerName, songInfo.songHash, 0, 1, (int) songInfo.songLength,
                    (short) 0, "", 0L);

            // Tapping the heart on a song already collected cancels the collect directly, with the
            // anchor and room ids in the statistics. Every other tap sends message 5203 with the
            // song's file info.
            if (v.getId() == ResourceIds.IdRes.aWe && (!TextUtils.equals(AppConfig.getDefaultOwnerId(), "1"))) {
                mInfo.isFromFavorivteIcon = true;
                mInfo.isCollect = songInfo.collected;

                if (songInfo.collected) {// 如果已经收藏过，点击“心”取消收藏。
                    HashMap<String, String> collectCancelMap = new HashMap<>();
                    collectCancelMap.put("aid", String.valueOf(LiveRoomConfig.getAnchorId()));
                    collectCancelMap.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));

                    CloudMusicManager.getInstance().cancelCollect(songInfo.songHash);
                    StatisticsReporter.onEvent(getContext(), "fx_collect_originalsong_cancle_popup_click", mInfo.getmFileHash(), "", "", collectCancelMap);
                    return;
                }
            }
            sendMessage(obtainMessage(5203, mInfo));
        }
    }

    public void onEventMainThread(ChangeRoomTypeEvent event) {
        // Hides the lyric layout when the new room type forbids lyrics; nothing re-shows it here.
        if (LiveRoomConfig.isLyricForbidden() && lyricLayout != null) {
            lyricLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Song data shared by both feeds; from tells where the song came from and selects the cases in
     * replayLyric.
     */
    public static class SongInfo {
        public String songName;
        public String singerName;
        public String songHash;
        public long songLength;
        public long position;
        public int from;
        public boolean collected = false;

        /**
         * Returns null for null input. from is set to -1 so sync songs match neither from == 2 nor
         * from == 3.
         */
        private static SongInfo fromLyricSync(LyricSyncInfo syncInfo) {
            SongInfo newSongInfo = null;
            if (syncInfo != null) {
                newSongInfo = new SongInfo();
                newSongInfo.songName = syncInfo.songName;
                newSongInfo.singerName = syncInfo.singerName;
                newSongInfo.songHash = syncInfo.songHash;
                newSongInfo.songLength = syncInfo.songLength;
                newSongInfo.position = syncInfo.position;
                newSongInfo.from = -1;
            }
            return newSongInfo;
        }

        @Override
        public String toString() {
            return "mSongName:" + songName + ",mSingerName:" + singerName + ",mSongHash:" + songHash + ",mSongLength:" + songLength + ",mPosition:" + position + ",mFrom:" + from;
        }

        /**
         * A song without a name or a hash cannot be matched or cached, and onSongJson clears the
         * lyric for it.
         */
        public boolean isIncomplete() {
            return TextUtils.isEmpty(songName) || TextUtils.isEmpty(songHash);
        }
    }

    /**
     * Stores the flag without showing or hiding anything.
     */
    public void setAutoShowFlag(boolean show) {
        this.autoShow = show;
    }

    private void updateSubtitle(String title) {
        // The grade level is written as the subtitle only while pitch grading applies.
        if (TextUtils.isEmpty(title) || !supportSing)
            return;

        if (lyricTextView != null)
            lyricTextView.setText(title);
    }

    /**
     * true means the lyric is covered and hides it; false shows it again.
     */
    public void onLyricBlocked(boolean hasBottomOffset) {
        if (hasBottomOffset) {
            hideLyric();
        } else {
            showLyric();
        }
    }

    public String getCurrentSongName() {
        return songInfo == null ? "" : songInfo.songName;
    }

    public void onEventMainThread(ShowLyricSettingEvent event) {
        if (event == null) {
            Logger.debug("qzt", "PcLyricDelegate: onEventMainThread: ShowLyricSettingEvent return");
            return;
        }
        // Showing is allowed only if the lyric was requested and not hidden since.
        if (event.show) {
            if (lyricRequested) {
                showLyric();
            }
        } else {
            hideLyric();
        }
    }

    public void onEventMainThread(LyricTopChangedEvent event) {
        if (event == null || lyricLayout == null)
            return;
        setLyricTop(event.getTop());
    }

    public void onEventMainThread(RoomRefreshEvent event) {
        // Re-applies the default pitch margin from the current top bar height plus 5 dp.
        int marginTop = LiveRoomConfig.getTopBarHeight() + DisplayUtils.dip2px(getContext(), 5);
        setPitchTopMargin(marginTop);
    }

    /**
     * Edits the existing layout params; it does nothing before initViews has found pitchLayout.
     */
    private void setPitchTopMargin(int marginTop) {
        if (pitchLayout != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pitchLayout.getLayoutParams();
            params.topMargin = marginTop;
        }
    }

    public void setLyricTop(int top) {
        // Ignored while the user is dragging, so the drag is not overridden.
        if (lyricLayout != null && !lyricLayout.isDragging()) {
            lyricLayout.setPosition(lyricLayout.getLeft(), top);
        }
    }

    public MessageFactory getNextMessage() {
        // Always returns null.
        return null;
    }


    /**
     * Status 4 with the same krcId already loaded does nothing; otherwise the parts are refetched
     * once a lyric is loaded. Any other status drops the parts and hides the avatar.
     */
    public void onChorusChanged(PKChorusInfoEntity entity) {
        if (entity == null) {
            return;
        }

        if (entity.status == 4) {
            if (chorusPartInfo != null && chorusPartInfo.krcId.equals(entity.krcId)) {
                return;
            }

            if (lyricLoaded) {
                requestChorus("");
            }
        } else {
            chorusPartInfo = null;
            resetChorusLayout();
        }
    }

    /**
     * The top bar goes invisible only when hiding is requested in clear-screen mode; every other
     * case shows it.
     */
    public void onEventMainThread(TopBarVisibilityEvent event) {
        if (topBar == null) return;

        if (event.isHidden() && LiveRoomConfig.isClearScreen()) {
            topBar.setVisibility(View.INVISIBLE);
        } else {
            topBar.setVisibility(View.VISIBLE);
        }

    }

}
