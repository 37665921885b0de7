/*
 * Plays a room's live stream inside a video list item and opens that room when the item is tapped.
 * setCurrentVideo prepares a StreamAgent and calls pullStream, which asks RoomStreamService for
 * stream info and, if the item still shows that room, hands the status and layout to
 * startPlayByState to start playback into videoView. Lifecycle and visibility changes become
 * Message codes handled by onMessage, which starts, stops or releases the player and triggers
 * retries. Player callbacks are dropped by isOtherRoom when they concern another room, and the
 * rest become Messages for the host callback, with delayed runnables deciding when buffering is
 * reported. The streamPlayer field is shared by all these paths, built lazily and nulled on
 * release, so nearly every use null-checks it.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgentManager;
import com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerError;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerInfo;
import com.zaltatro.fanxing.allinone.base.fastream.define.RetryEndReason;
import com.zaltatro.fanxing.allinone.base.fastream.define.SoundMode;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamFreeType;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.RoomStreamService;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.event.EventDispatcher;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.modul.playlist.widget.VideoTextureView;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.event.VideoIdHolder;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

/**
 * 派对房直播流在视频列表中的播放
 */
public class VideoRoomPlayDelegate extends AbstractVideoDelegate implements StreamAgentManager.PlayerBuilder.StateListener {

    /**
     * Starts fully transparent in bindView and is faded in by onFirstFrameRendered, so nothing
     * shows until a frame exists.
     */
    private VideoTextureView videoView;

    /**
     * Built or re-registered by prepareStream and nulled by releaseStream; startPlayByState calls
     * prepareStream again when it finds this null.
     */
    private StreamAgent streamPlayer;
    private Handler.Callback callback;
    /**
     * Counts retryRunnable runs; reset to 0 on the first rendered frame and when the item becomes
     * invisible. Retries are only posted while it is below 3.
     */
    private int retryCount;
    /**
     * Set by onFirstFrameRendered and never cleared here; once true, pausing also releases the
     * view and stream, and startPlayByState stops instead of playing while the fragment is hidden.
     */
    private boolean firstFrameRendered;
    /**
     * Set in handlePlayerInfo and read later by runnables posted through ThreadHelper, hence
     * volatile.
     */
    private volatile boolean audioBuffering;
    private volatile boolean videoBuffering;
    //显示缓冲加载提示
    private volatile boolean bufferLoadingShown;
    //首帧已渲染，或缓冲结束已处理过
    private boolean renderedOnce;


    /**
     * Keeps its own reference to the host callback; every send through it is null-checked.
     */
    public VideoRoomPlayDelegate(BaseVideoPlayFragment videoFragment, Handler.Callback callback) {
        super(videoFragment, callback);
        this.callback = callback;
    }

    /**
     * Hides the video view with alpha 0 and makes the whole item clickable to enter the room.
     */
    @Override
    public void bindView(View contentView) {
        super.bindView(contentView);

        videoView = contentView.findViewById(R.id.fx_main_room_view_item_video);

        videoView.setAlpha(0.0f);

        contentView.setOnClickListener(new EnterRoomClickListener());
    }

    /** 视频播放时，点击跳转直播间 */
    class EnterRoomClickListener implements View.OnClickListener {
        /**
         * Copies currentVideo into a local so a concurrent item change cannot swap it mid-method,
         * opens the room as a party room built from its roomId, then reports "2" as the event
         * value when the tab index is 1 and "1" otherwise.
         */
        @Override
        public void onClick(View v) {
            // Drops taps that come too quickly after a previous one.
            if (!ClickThrottle.canClick()) {
                return;
            }
            VideoEntity videoTmp = currentVideo;
            if (videoTmp == null) {
                return;
            }
            FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(RoomListEntityBuilder.build(0L, videoTmp.starInfo.roomId,
                            "", ""))
                    .setIsPartyRoom(true)
                    .setIsNotShowFloatWindowExitRoom(true)
                    .setRefer(2410)
                    .setFAKeySource(getSource())
                    .enter(getContext());

            BiReporter.onEvent("fx_shortvideo_partyroom_enter",
                    getTabIndex() == 1 ? "2" : "1",
                    videoTmp.starInfo.roomId + "");
        }
    }

    /**
     * Prepares the player before pulling so startPlayByState normally finds it ready; currentVideo
     * must be non-null here because both calls dereference its starInfo.
     */
    @Override
    public void setCurrentVideo(VideoEntity videoEntity) {
        super.setCurrentVideo(videoEntity);
        prepareStream();
        pullStream();
    }

    /**
     * Removes all four runnables first so none of them fires against a player that stopAndRelease
     * has just released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ThreadHelper.remove(retryRunnable);
        ThreadHelper.remove(audioBufferRunnable);
        ThreadHelper.remove(videoBufferRunnable);
        ThreadHelper.remove(bufferEndRunnable);
        stopAndRelease();
    }

    /**
     * Plays only when status is 1 and a layout was detected; any other result sends 20026 to the
     * host instead.
     */
    private void startPlayByState(int status, int currentLayout) {
        if (streamPlayer == null) {
            prepareStream();
        }
        // Returns early so a repeated start request does not restart a stream that is already
        // rendering.
        if (isStreamPlaying()) {
            return;
        }
        if (1 == status && currentLayout != -1) {
            // Once a frame has been shown, a hidden fragment should not play in the background, so
            // playback is stopped instead.
            if (firstFrameRendered && !isFragmentVisible()) {
                stopPlay();
                return;
            }
            // The agent is set on the view again and the render attached before startPlay, because
            // releaseVideoView may have cleared both after a pause.
            streamPlayer.setAVMode(0);
            setSoundModeLive();
            videoView.setStreamAgent(streamPlayer);
            videoView.attachRender();
            streamPlayer.startPlay(currentVideo.starInfo.roomId, currentLayout);
        } else {
            Message msg = Message.obtain();
            msg.what = 20026;
            if (callback != null) {
                callback.handleMessage(msg);
            }
            Logger.d("VideoRoomPlayDelegate", "enter open() fail ViewerVideoViewDelegate STATE_OFF_LIVE");
        }
    }

    private void stopPlay() {
        if (streamPlayer != null) {
            Logger.d("VideoRoomPlayDelegate", "liveStream.stopPlay");
            streamPlayer.stopPlay();
        }else{
            Logger.i("player->ViewerVideoViewDelegate","mobile stopPlay--但未执行-》房间号已变更");
        }
    }

    private boolean isStreamPlaying() {
        if (streamPlayer == null) {
            return false;
        }
        return streamPlayer.isRealPlaying();
    }

    /**
     * A new agent is built cacheable and reusable with this delegate as listener; an existing one
     * is re-registered, since releaseStream unregisters the delegate and callbacks would otherwise
     * not arrive.
     */
    private void prepareStream() {
        if (streamPlayer == null) {
            Logger.d("VideoRoomPlayDelegate", "找不到缓存单例,创建新的 == " + currentVideo.starInfo.roomId);
            streamPlayer = StreamAgentManager.getInstance().newPlayerBuilder()
                    .setCacheable(true)
                    .setPlayType(0).setReusable(true)
                    .setListener(this).build();
            streamPlayer.setIsControlled(false);
            streamPlayer.setSoundMode(2);
        } else {
            Logger.d("VideoRoomPlayDelegate", "找到缓存单例 == " + currentVideo.starInfo.roomId);
            StreamAgentManager.getInstance().getListenerRegistry().register(streamPlayer.getEntity(), this);
        }
        videoView.setStreamAgent(streamPlayer);
    }


    /**
     * Stops before releasing, then detaches the view, so the view never holds a released agent.
     */
    private void stopAndRelease() {
        stopPlay();
        releaseStream();
        releaseVideoView();
    }

    /**
     * Unregisters before release so no callback for the old agent reaches this delegate, and nulls
     * the field so the next prepareStream builds a fresh agent.
     */
    private void releaseStream() {
        if(null != streamPlayer){
            StreamAgentManager.getInstance().getListenerRegistry().unregister(streamPlayer.getEntity(), this);
            streamPlayer.release();
            streamPlayer = null;
        }
    }

    private void releaseVideoView() {
        if (videoView != null) {
            videoView.releaseSurface();
            videoView.setStreamAgent((StreamAgent)null);
        }
    }
    /**
     * Pausing with no player has nothing to tear down.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(null != streamPlayer){
            stopAndRelease();
        }
    }
    /**
     * The item counts as visible only if the fragment is visible too; becoming hidden also resets
     * retryCount so the next showing gets a full set of retries.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        visible = isFragmentVisible() && visible;
        if(!visible){
            retryCount = 0;
        }
        Message msg = Message.obtain();
        msg.what = visible ? PLAY_START : PLAY_PAUSE;
        onMessage(msg);
    }
    @Override
    public void onResumed() {
        super.onResumed();

        if(isFragmentVisible()){
            Message msg = Message.obtain();
            msg.what = PLAY_START;
            onMessage(msg);
        }
    }

    /**
     * With the fragment shown to the user this sends PLAY_START_FORCE, which stops playback like a
     * pause but keeps the stream agent for reuse.
     */
    @Override
    public void onResume() {
        super.onResume();
        Message msg = Message.obtain();
        msg.what = (null != videoFragment && videoFragment.getUserVisibleHint())? PLAY_START_FORCE : PLAY_PAUSE;
        onMessage(msg);
    }

    /**
     * Example: PLAY_PAUSE after a first frame sets sound mode 2, stops, releases view and stream;
     * a later PLAY_START calls pullStream, and startPlayByState finds streamPlayer null and has
     * prepareStream build a new one.
     */
    @Override
    public void onMessage(Message message) {
        if(message.what == PLAY_START){
            pullStream();
        }
        if(message.what == PLAY_START_FORCE || message.what == PLAY_PAUSE){
            setSoundModeLive();
            stopPlay();
            if(firstFrameRendered){
                releaseVideoView();
            }
            if(message.what == PLAY_PAUSE && firstFrameRendered){
                releaseStream();
            }
        }
        // 20020 is the code onFirstFrameRendered sends; a hidden fragment stops here, a visible
        // one switches to sound mode 3.
        if(message.what == 20020){
            if(!isFragmentVisible()){
                setSoundModeLive();
                stopPlay();
            }else{
                setSoundModeMute();
            }
        }
        // eventBus may re-enter onMessage with a start code before retryPlay runs.
        eventBus(message);
        retryPlay(message);
    }

    /**
     * Code 19 maps to PLAY_START_FORCE, and code 21 with arg1 equal to 1 maps to PLAY_START.
     */
    private void eventBus(Message message){
        if(message.what == 19){
            Message msg = Message.obtain();
            msg.what = PLAY_START_FORCE;
            onMessage(msg);
        }
        if(message.what == 21 && message.arg1 ==1){
            Message msg = Message.obtain();
            msg.what = PLAY_START;
            onMessage(msg);
        }
    }
    /**
     * Acts only while visible, and a missing network wins over every other message. For 20021, a
     * nonzero arg1 with fewer than 3 retries posts retryRunnable, removing any queued copy first
     * so only one waits, and arg1 0 shows a failure toast. pullStream's onFail sets arg1 to 11
     * only while retryCount is below 3, so after three retries it sends 0 and the toast appears.
     */
    private void retryPlay(Message message){
        if(message.what == 20021 || message.what == 20027 || message.what==20026){
            if(isFragmentVisible()){
                if(!NetworkUtils.isNetworkAvailable()){
                    FxToast.show(getHostActivity(), "网络异常", 1);
                } else if (message.what == 20026) {
                    FxToast.show(getHostActivity(), "主播下线了", 1);
                } else if(message.what == 20021) {
                    if(retryCount<3&&message.arg1!=0){
                        ThreadHelper.remove(retryRunnable);
                        ThreadHelper.post(retryRunnable);
                    }
                    if(message.arg1==0)
                    FxToast.show(getHostActivity(), "播放失败", 1);
                }
            }
        }
    }
    /**
     * Sound mode 2 is applied before stopping and when starting.
     */
    private void setSoundModeLive() {
        setSoundMode(2);
    }

    /**
     * Sound mode 3 is applied once the stream is playing in a visible fragment.
     */
    private void setSoundModeMute() {
        setSoundMode(3);
    }

    private void setSoundMode(@SoundMode int soundMode) {
        if (streamPlayer != null) {
            streamPlayer.setSoundMode(soundMode);
        }
    }
    /**
     * Also true when no video is set, so stale callbacks are ignored after the item changes or is
     * cleared.
     */
    private boolean isOtherRoom(long objectId){
        return currentVideo == null || objectId != currentVideo.starInfo.roomId;
    }
    @Override
    public void onCompletion(long roomId, int entity) {
        if (isOtherRoom(roomId)) {
            return;
        }
        Logger.d("VideoRoomPlayDelegate", ">>>>>>>> onCompletion()");
        Message msg = Message.obtain();
        msg.what = 20022;
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    @Override
    public void onStreamFreeTypeChanged(long roomId,
                          int entity,
                          @StreamFreeType int freeType
    ) {
        if (isOtherRoom(roomId)) {
            return;
        }
        Logger.d("VideoRoomPlayDelegate", ">>>>>>>> onFreeTypeResult()");
    }

    /**
     * Sends what 2 to the host only when the network is up; offline errors send nothing here.
     */
    @Override
    public void onError(long objectId,
                             int entity,
                             int retryCount
                             ,int times
    ) {
        if (isOtherRoom(objectId)) {
            return;
        }
        Logger.d("VideoRoomPlayDelegate", ">>>>>>>> onBeginRetry()");

        if (NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.handleMessage(Message.obtain(null,2));
            }
        }
    }

    /**
     * Forwards 20021 with the player error in arg1 and remaining times in arg2, then what 1.
     */
    @Override
    public void onRetryEnd(long objectId,
                           int entity,
                           @RetryEndReason int limit
                           ,@PlayerError int errorCode,
                           int remainingTimes
    ) {
        if (isOtherRoom(objectId)) {
            return;
        }
        Logger.d("VideoRoomPlayDelegate", ">>>>>>>> onError()");
        if (callback != null) {
            Message msg = Message.obtain();
            msg.what = 20021;
            msg.arg1 = errorCode;
            msg.arg2 = remainingTimes;
            callback.handleMessage(msg);
            callback.handleMessage(Message.obtain(null,1));
        }
    }

    /**
     * Fits the view to the now-known video size, and switches to sound mode 3 when playing in a
     * visible fragment.
     */
    @Override
    public void onPrepared(long roomId,
                              int entity,int width,
                              int height
    ) {
        if (isOtherRoom(roomId)) {
            return;
        }
        Logger.d("VideoRoomPlayDelegate", ">>>>>>>> onPrepared()");
        adjustVideoLayout();
        if (isStreamPlaying() && isFragmentVisible()) {
            setSoundModeMute();
        }
    }

    @Override
    public void onLayoutChanged(long objectId,
                               int entity,
                               @StreamLayout int oldLayout,
                               @StreamLayout int newLayout
    ) {
        if (isOtherRoom(objectId)) {
            return;
        }
        Logger.d("VideoRoomPlayDelegate", "onDetectNewLayout ");
    }



    /**
     * Logs before the room check, so callbacks for other rooms are still logged.
     */
    @Override
    public void onRendered(long roomId, int entity, int delay) {
        Logger.d("VideoRoomPlayDelegate", "onRendered roomId:"+roomId +" entity:"+entity+" delay:"+delay);
        if (isOtherRoom(roomId)) {
            return;
        }
        onFirstFrameRendered(delay);
    }

    /**
     * Treated like a rendered frame with a delay of 0.
     */
    @Override
    public void onRenderFinish(long roomId, int entity) {
        if (isOtherRoom(roomId)) {
            return;
        }
        Logger.d("VideoRoomPlayDelegate", "onRenderFinish roomId:"+roomId +" entity:"+entity);
        onFirstFrameRendered(0);
    }

    @Override
    public void onInfo(long roomId, int
                          entity,
                          @PlayerInfo int what,
                          int extra,
                          Object obj
    ) {
        if (isOtherRoom(roomId)) {
            return;
        }
        Logger.d("VideoRoomPlayDelegate", "onInfo "+" roomId:"+roomId +" entity:"+entity+";what="+what+";extra="+extra);
        if (isStreamPlaying() && isFragmentVisible()) {
            setSoundModeMute();
        }
        handlePlayerInfo(what,extra,obj);
    }

    /**
     * Codes 0 and 2 set audioBuffering or videoBuffering, clear renderedOnce, and post the
     * matching runnable after 2000 ms, so buffering is reported only if it lasts two seconds; code
     * 2 is ignored while offline. Codes 1 and 3 clear the flag and post both runnables at once, so
     * the delayed check finds nothing to report and bufferEndRunnable handles the end. Codes 6 and
     * 7 turn the stream state monitor off or on.
     */
    private void handlePlayerInfo(int what,int extra,Object obj){
        switch (what) {
            case 14:
            case 15:
                break;
            case 20:
                Logger.i("player->ViewerVideoViewDelegate", "hongry_ViewerVideoViewDelegate_first_packet:" + extra);
                break;
            case 0:
                audioBuffering = true;
                renderedOnce = false;
                ThreadHelper.postDelayed(audioBufferRunnable, 2000L);
                break;
            case 2:
                if (NetworkUtils.isNetworkAvailable()) {
                    videoBuffering = true;
                    renderedOnce = false;
                    ThreadHelper.postDelayed(videoBufferRunnable, 2000L);
                }
                break;
            case 1:
                audioBuffering = false;
                ThreadHelper.post(audioBufferRunnable);
                ThreadHelper.post(bufferEndRunnable);
                break;
            case 3:
                videoBuffering = false;
                ThreadHelper.post(videoBufferRunnable);
                ThreadHelper.post(bufferEndRunnable);
                break;
            case 6:
                AdapterBase.getProvider().getStreamStateMonitor().setActive(false);
                break;
            case 7:
                AdapterBase.getProvider().getStreamStateMonitor().setActive(true);
                break;
        }
    }

    /**
     * Fades in over 100 ms only when alpha is exactly 0, so later renders do not restart the fade;
     * then sends 20020 followed by what 1 to the host.
     */
    private void onFirstFrameRendered(int delay) {
        Logger.d("VideoRoomPlayDelegate", "onFirstFrameRendered");
        adjustVideoLayout();

        if (videoView != null && videoView.getAlpha() == 0) {
            videoView.animate().alpha(1.0f).setDuration(100L).start();
        }
        firstFrameRendered = true;
        renderedOnce = true;
        retryCount = 0;
        if (callback != null) {
            Message msg = Message.obtain();
            msg.what = 20020;
            callback.handleMessage(msg);
            callback.handleMessage(Message.obtain(null,1));
        }
    }

    /**
     * Integer arithmetic fills the parent. Example with a 1080x1920 parent and a 1280x720 stream:
     * hScaledW = 1920*1280/720 = 3413 and wTransH = 1080*720/1280 = 607. With layout 1 the view
     * becomes 1080x607; otherwise hScaledW is at least the parent width, so it becomes 3413x1920,
     * filling the height and overflowing the sides. A 720x1280 stream gives exactly 1080x1920.
     */
    private void adjustVideoLayout() {
        if (streamPlayer == null) {
            return;
        }
        int w = streamPlayer.getVideoWidth();
        int h = streamPlayer.getVideoHeight();

        if (videoView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        int videoWidth = ((ViewGroup) videoView.getParent()).getWidth();
        int videoHeight = ((ViewGroup) videoView.getParent()).getHeight();

        // An unknown size (0 or negative) is copied straight into the layout params.
        if (w <= 0 || h <= 0) {
            layoutParams.width = w;
            layoutParams.height = h;
        } else {
            int hScaledW = videoHeight * w / h;
            int wTransH = videoWidth * h / w;
            if (streamPlayer.getCurrentLayout() == 1) {
                layoutParams.width = videoWidth;
                layoutParams.height = wTransH;
            } else {
                if (hScaledW >= videoWidth) {
                    layoutParams.width = hScaledW;
                    layoutParams.height = videoHeight;
                } else {
                    layoutParams.width = videoWidth;
                    layoutParams.height = wTransH;
                }
            }
        }
        videoView.setLayoutParams(layoutParams);
    }

    /**
     * Start, forced start and pause codes understood by onMessage.
     */
    private final static int PLAY_START = 20023;
    private final static int PLAY_START_FORCE = 20024;
    private final static int PLAY_PAUSE = 20025;
    /**
     * Increments retryCount before pulling, so the next onFail already sees the new count; does
     * nothing while hidden or without a callback.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null && isFragmentVisible()) {
                ++retryCount;
                pullStream();
            }
        }
    };
    /**
     * Reports buffering at most once, until bufferEndRunnable clears bufferLoadingShown; clearing
     * videoBuffering stops a second copy from reporting again.
     */
    private Runnable videoBufferRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d("VideoRoomPlayDelegate", ">>>>>>>> videoBufferRunnable.run(): " + "videoBuffering=" + videoBuffering + ";showingBufferLoading" + bufferLoadingShown);
            if (videoBuffering && !bufferLoadingShown) {
                videoBuffering = false;
                bufferLoadingShown = true;
                if (callback != null) {
                    callback.handleMessage(Message.obtain(null,2));
                }
            }
        }
    };
    /**
     * Same as videoBufferRunnable but driven by audioBuffering; both share bufferLoadingShown, so
     * only one indicator is reported.
     */
    private Runnable audioBufferRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d("VideoRoomPlayDelegate", ">>>>>>>> audioBufferRunnable.run(): " + "audioBuffering=" + audioBuffering + ";showingBufferLoadin" + bufferLoadingShown);
            if (audioBuffering && !bufferLoadingShown) {
                audioBuffering = false;
                bufferLoadingShown = true;
                if (callback != null) {
                    callback.handleMessage(Message.obtain(null,2));
                }
            }
        }
    };
    /**
     * Hides a shown indicator with what 1. If none was shown, only the first end after a buffering
     * start, marked by renderedOnce being false, sends what 1, and only while playing;
     * renderedOnce then blocks further ends until buffering starts again.
     */
    private Runnable bufferEndRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d("VideoRoomPlayDelegate", ">>>>>>>> bufferEndRunnable.run()");
            if (bufferLoadingShown) {
                Log.d("tsg2", "video buffer end");
                bufferLoadingShown = false;
                if (callback != null) {
                    callback.handleMessage(Message.obtain(null,1));
                }
            } else {
                if (!renderedOnce) {
                    renderedOnce = true;
                    if (isStreamPlaying()) {
                        if (callback != null) {
                            callback.handleMessage(Message.obtain(null,1));
                        }
                    }
                }
            }
        }
    };
    /**
     * The room id is captured at request time; each result is checked against the current video so
     * an answer for an item the list has since changed is dropped.
     */
    private void pullStream(){
        final long localCurrentRoomId=currentVideo.starInfo.roomId;
        StreamAgentManager.getInstance().getRoomStreamService().requestStreamInfo(localCurrentRoomId,
                1,
                new RoomStreamService.Callback() {
                    @Override
                    public void onStreamInfo(long roomId, int status, @StreamLayout int currentLayout, boolean removeGuardWhenFail) {
                        Logger.d("VideoRoomPlayDelegate", "VideoProcessor拉流成功: roomId == " + roomId + " ,  status == " + status + ", currentLayout == " + currentLayout);

                        if (isHostInvalid()) {
                            return;
                        }

                        // A room that is not live, or whose layout could not be detected, is
                        // announced through VideoIdHolder, and startPlayByState still runs and
                        // sends 20026.
                        if (1 != status) {
                            EventDispatcher.getDefault().post(new VideoIdHolder(localCurrentRoomId));
                        } else if (currentLayout == -1) {
                            // 未能探测布局
                            EventDispatcher.getDefault().post(new VideoIdHolder(localCurrentRoomId));
                        }
                        if (!isOtherRoom(localCurrentRoomId)) {
                            VideoRoomPlayDelegate.this.startPlayByState(status, currentLayout);
                        }
                    }

                    @Override
                    public void onNoStream(long roomId) {
                        if (isHostInvalid() || isOtherRoom(localCurrentRoomId)) {
                            return;
                        }

                        if (callback != null) {
                            Message msg = Message.obtain();
                            msg.what = 20027;
                            callback.handleMessage(msg);
                        }
                    }

                    // arg1 stays 0 once three retries have run, which retryPlay turns into a
                    // failure toast instead of another retry.
                    @Override
                    public void onFail(long roomId, Integer errorCode, String errorMsg) {
                        if (isHostInvalid() || isOtherRoom(localCurrentRoomId)) {
                            return;
                        }

                        if (callback != null) {
                            Message msg = Message.obtain();
                            msg.what = 20021;
                            if (retryCount < 3) {
                                msg.arg1 = 11;
                            }
                            callback.handleMessage(msg);
                        }
                    }

                });
    }
}
