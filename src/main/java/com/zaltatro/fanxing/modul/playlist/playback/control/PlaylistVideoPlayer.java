/*
 * Drives video playback for items in a scrolling list, switching between a live stream player
 * built through StreamAgent and an Mp4PlayHelper, and hands every decision to a
 * ListVideoPlayStrategy. setItem records the selected room. If the MP4 helper is bound to the
 * texture it plays at once; otherwise it first requests stream info, and that callback chooses
 * between play and playNext on the strategy. playItem and updateItem attach and detach the stream
 * player on an item's texture view unless the MP4 helper claims that item. The completion, error,
 * prepared, rendered and info events are dropped unless the strategy reports focus, no pause, and
 * the MP4 helper is not bound.
 */
package com.zaltatro.fanxing.modul.playlist.playback.control;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamPlayer;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerError;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerInfo;
import com.zaltatro.fanxing.allinone.base.fastream.define.RetryEndReason;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamFreeType;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.StreamInfoCallback;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.modul.playlist.Mp4PlayHelper;
import com.zaltatro.fanxing.modul.playlist.PlayListHost;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;
import com.zaltatro.fanxing.modul.playlist.entity.PlayListConfig;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListScrollHelper;
import com.zaltatro.fanxing.modul.playlist.control.VideoControl;
import com.zaltatro.fanxing.modul.playlist.strategy.ListVideoPlayStrategy;

import java.util.List;

/**
 * 列表中的视频播放器：管理直播流播放器和 Mp4PlayHelper，并把播放器回调转交给 ListVideoPlayStrategy。
 */
public class PlaylistVideoPlayer implements VideoControl {
    /**
     * Created lazily by initPlayer from setItem or resume; null before the first of those calls
     * and again after release.
     */
    private StreamPlayer mediaPlayer;
    /**
     * Item last accepted by setItem; the stream-info callbacks compare their roomId with it to
     * ignore answers for a room the list has already left.
     */
    private SelectedItem currentRoom;
    /**
     * Receives play, playNext, prepared and error decisions and also supplies focus, pause and
     * timer state; null after release.
     */
    private ListVideoPlayStrategy viewController;
    /**
     * True while a stream-info request is in flight; each of the three callback outcomes clears
     * it, and setItem clears it when the room changes.
     */
    private boolean isRequesting;
    private Mp4PlayHelper mp4Helper;
    private PlayListHost parentCallback;
    private StreamAgent.PlayerBuilder.StateListener playerListener;
    /**
     * Forwarding host handed to the MP4 helper: each call goes to parentCallback while it is
     * non-null, otherwise a fixed default comes back, so the helper keeps working after release
     * clears the host.
     */
    private PlayListHost delegate = new PlayListHost() {
        @Override
        public PlayListConfig getConfig() {
            if (parentCallback != null) {
                return parentCallback.getConfig();
            }
            return null;
        }

        @Override
        public boolean isReady() {
            if (parentCallback != null) {
                return parentCallback.isReady();
            }
            return false;
        }

        @Override
        public boolean isPaused() {
            if (parentCallback != null) {
                return parentCallback.isPaused();
            }
            // With no host this reports paused, the same default the outer isPaused uses.
            return true;
        }

        @Override
        public boolean isCompleted() {
            if (parentCallback != null) {
                return parentCallback.isCompleted();
            }
            return false;
        }

        @Override
        public PlayListScrollHelper getPlayerState() {
            if (parentCallback != null) {
                return parentCallback.getPlayerState();
            }
            return null;
        }

        @Override
        public boolean isPlaying() {
            if (parentCallback != null) {
                return parentCallback.isPlaying();
            }
            return false;
        }

        @Override
        public SelectedItem getCurrentItem() {
            if (parentCallback != null) {
                return parentCallback.getCurrentItem();
            }
            return null;
        }

        @Override
        public VideoLayout getLayout() {
            if (parentCallback != null) {
                return parentCallback.getLayout();
            }
            return null;
        }

        @Override
        public void prepare() {
            if (parentCallback != null) {
                parentCallback.prepare();
            }
        }

        @Override
        public long getDuration() {
            if (parentCallback != null) {
                return parentCallback.getDuration();
            }
            // A missing host yields -1 as the duration.
            return -1;
        }

        @Override
        public void pause() {
            if (parentCallback != null) {
                parentCallback.pause();
            }
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            if (parentCallback != null) {
                parentCallback.setAutoPlay(autoPlay);
            }
        }

        @Override
        public void setCurrentItem(SelectedItem item) {
            if (parentCallback != null) {
                parentCallback.setCurrentItem(item);
            }
        }

        @Override
        public List<SelectedItem> filterItems(List<? extends SelectedItem> items) {
            return null;
        }

        @Override
        public void setMuted(boolean muted) {
            if (parentCallback != null) {
                parentCallback.setMuted(muted);
            }
        }

        @Override
        public void setFullscreen(boolean full) {
            if (parentCallback != null) {
                parentCallback.setFullscreen(full);
            }
        }

        @Override
        public void setPosition(int pos) {
            if (parentCallback != null) {
                parentCallback.setPosition(pos);
            }
        }

        @Override
        public void setItemSelected(int pos, boolean select) {
            if (parentCallback != null) {
                parentCallback.setItemSelected(pos, select);
            }
        }

        @Override
        public void setRange(int firstCompletedVisibleItemPosition, int lastCompletedVisibleItemPosition) {
            if (parentCallback != null) {
                parentCallback.setRange(firstCompletedVisibleItemPosition, lastCompletedVisibleItemPosition);
            }
        }

        @Override
        public boolean canSwitch(boolean startAutoIntervalSwitch) {
            if (parentCallback != null) {
                return parentCallback.canSwitch(startAutoIntervalSwitch);
            }
            return false;
        }

        // Not forwarded to the host; the helper's size report goes into the outer onPrepared, the
        // same path a stream player prepare event takes.
        @Override
        public void onScrolled(int width, int height) {
            PlaylistVideoPlayer.this.onPrepared(width, height);
        }

        @Override
        public void setOffset(int offsetX, int offsetY) {
            if (parentCallback != null) {
                parentCallback.setOffset(offsetX, offsetY);
            }
        }
    };

    /**
     * The helper is built around delegate rather than host, so its host calls stay null-guarded
     * after release.
     */
    public PlaylistVideoPlayer(final Context context, ListVideoPlayStrategy value, PlayListHost host) {
        viewController = value;
        parentCallback = host;
        mp4Helper = new Mp4PlayHelper(context, delegate);
        mp4Helper.mTag += "--ListVideoPlayer";
    }

    private static void log(String msg) {
    }

    /**
     * Builds the listener and then a player with no looping, sound on, no automatic retry and
     * stream type 2, the same type passed to requestStreamInfo and startPlay; callers run it only
     * while mediaPlayer is null.
     */
    private void initPlayer() {
        playerListener = new StreamAgent.PlayerBuilder.StateListener() {
            // Completion reaches the strategy as onError code 0, while a player error below is
            // sent as code 2, so both arrive through one entry point.
            @Override
            public void onCompletion(long roomId, int entity) {
                log("onCompletion roomId=" + roomId + ", entity=" + entity);
                // The three guards shared by the forwarding callbacks: without focus, while
                // paused, or while the MP4 helper holds the texture, stream events must not drive
                // the strategy.
                if (!hasFocus()) {
                    return;
                }
                if (isPaused()) {
                    return;
                }
                if (isMp4Playing()) {
                    return;
                }
                //播放结束，进行内容切换
                if (viewController != null)
                    viewController.onError(0);
            }

            @Override
            public void onError(long roomId, int entity, @PlayerError int extra, int extra2) {
                if (!hasFocus()) {
                    return;
                }
                if (isPaused()) {
                    return;
                }
                if (isMp4Playing()) {
                    return;
                }
                if (viewController != null) {
                    viewController.onError(2);
                }
            }

            // Passes the decoded size to the outer onPrepared, which also lets the MP4 helper
            // answer first.
            @Override
            public void onPrepared(long roomId, int entity, int width, int height) {
                log("onPrepared roomId=" + roomId + ", entity=" +
                        entity + ", mHasFocus=" + hasFocus() + ", isPaused=" + isPaused());
                if (!hasFocus()) {
                    return;
                }
                if (isPaused()) {
                    return;
                }
                if (isMp4Playing()) {
                    return;
                }
                PlaylistVideoPlayer.this.onPrepared(width, height);
            }

            // Forwards the first-frame event; the render delay is only logged.
            @Override
            public void onRendered(long roomId, int entity, int firstRenderedDelay) {
                log("onRendered roomId=" + roomId + ", entity=" + entity + ", delay=" + firstRenderedDelay);
                if (!hasFocus()) {
                    return;
                }
                if (isPaused()) {
                    return;
                }
                if (isMp4Playing()) {
                    return;
                }
                if (viewController != null)
                    viewController.onRendered();
            }

            // Only logged; no guards and no strategy call.
            @Override
            public void onRenderFinish(long roomId, int entity) {
                log("onRenderFinish roomId=" + roomId + ", entity=" + entity);
            }

            // Forwards extra and msg to the strategy; the type object is dropped.
            @Override
            public void onInfo(long roomId, int entity, @PlayerInfo int extra, int msg, Object type) {
                if (!hasFocus()) {
                    return;
                }
                if (isPaused()) {
                    return;
                }
                if (isMp4Playing()) {
                    return;
                }
                if (viewController != null)
                    viewController.onPlayerInfo(extra, msg);
            }

            // These three events are received but not passed on to the strategy.
            @Override
            public void onStreamFreeTypeChanged(long roomId, int entity, @StreamFreeType int freeType) {
            }

            @Override
            public void onRetryEnd(long roomId, int entity, @RetryEndReason int reason, @PlayerError int error, int extra) {
            }

            @Override
            public void onLayoutChanged(long roomId, int entity, @StreamLayout int fromVideoLayout, @StreamLayout int toVideoLayout) {
            }
        };
        // The listener must exist before build, since it is attached to the player here.
        mediaPlayer = StreamAgent.getInstance().newPlayerBuilder()
                .setLoop(false)
                .setMute(false)
                .setAutoRetry(false)
                .setStreamType(2)
                .setListener(playerListener)
                .build();

        log("initPlayerEngine()");
    }

    /**
     * Asks the room stream service for the room's stream info and turns the answer into play or
     * playNext; setItem assigns currentRoom before calling, so the dereference below has a room to
     * read.
     */
    private void requestPlayUrl3(final int productTag, long cachedRoomId) {
        log("requestPlayUrl(" + cachedRoomId + ")");
        // Example: setItem for room 100 twice before an answer arrives makes the second call
        // return here, while a switch to room 200 passes because setItem already cleared the flag.
        if (isRequesting && cachedRoomId == currentRoom.roomId) {
            return;
        }
        isRequesting = true;
        StreamAgent.getInstance().getRoomStreamService().requestStreamInfo((int) cachedRoomId, 2,
                new StreamInfoCallback() {

                    @Override
                    public void onGetStreamInfoSuccess(long roomId, int isLive, @StreamLayout int currentLayout, boolean lineOnly) {
                        // Lines are read from the service only after success, for the room the
                        // callback names.
                        int[] availableLines = StreamAgent.getInstance().getRoomStreamService().getAvailableLines(roomId);
                        log("========onGetStreamInfoSuccess roomId=" + roomId
                                + ", status=" + isLive + ", currentLayout="
                                + currentLayout + ",availableLines="
                                + availableLines);
                        // Cleared before the checks, so even an ignored answer lets the next
                        // request go out.
                        isRequesting = false;
                        // The answer counts only if the timer is neither stopped nor pending, the
                        // host has focus, and the room is still current; with no current room it
                        // passes here but then falls to playNext.
                        if (!isInterrupted() && !isTimerRunning() && hasFocus()
                                && (currentRoom == null || roomId == currentRoom.roomId)) {
                            // The lines are checked one by one, in the order the service returns
                            // them. The room plays only when it is live (isLive == 1), reports
                            // lines, and none of them is the excluded line. Otherwise the list
                            // moves to the next item.
                            if (currentRoom != null && isLive == 1 && availableLines != null && !containsLine(availableLines, AppConstants.getExcludedStreamLine())) {
                                log("开始调动startPlay播放视频");
                                if (viewController != null) {
                                    viewController.play();
                                }
                            } else {
                                log("调用playNext找下一个");
                                if (viewController != null)
                                    viewController.playNext();
                            }
                            return;
                        }
                        // An answer that fails the checks above changes nothing further.
                        log("不满足播放条件 timerRuning=" + isTimerRunning() + ";interrupt=" + isInterrupted());
                    }

                    @Override
                    public void onGetStreamInfoNetworkError(long roomId) {
                        // A network error only clears the flag and does not skip ahead, so a later
                        // setItem for the same room can request again.
                        log("onGetStreamInfoNetworkError roomId=" + roomId);
                        isRequesting = false;
                    }

                    @Override
                    public void onGetStreamInfoFail(long roomId, Integer errorCode,
                                                    String errorMessage) {
                        log("onGetStreamInfoFail roomId=" + roomId
                                + ", errorMessage=" + errorMessage);
                        isRequesting = false;
                        // A failure skips to the next item unless the timer is stopped or pending,
                        // or the user has moved to another room. There is no focus check here.
                        if (isInterrupted() || isTimerRunning()
                                || (currentRoom != null && roomId != currentRoom.roomId)) {
                            return;
                        }
                        if (viewController != null) {
                            viewController.playNext();
                        }
                    }
                });
    }

    /**
     * Binding to the texture is what marks the MP4 helper as the active source here.
     */
    private boolean isMp4Playing() {
        return mp4Helper != null && mp4Helper.isBoundToTexture();
    }

    /**
     * Linear scan; an empty array yields false, which counts as not excluded.
     */
    private static boolean containsLine(int[] lines, int line) {
        for (int l : lines) {
            if (l == line) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports prepared when the MP4 helper accepts the size for currentRoom, or otherwise whenever
     * a stream player exists; prepared is false only when the helper declines and no player
     * exists, and the strategy is told in every case.
     */
    private void onPrepared(int vWidth, int vHeight) {
        boolean prepared = false;
        if (mp4Helper != null && mp4Helper.onSubPrepared2(currentRoom, vWidth, vHeight)) {
            log("on Mp4PlayHelper prepared=>startPlay");
            prepared = true;
        } else if (mediaPlayer != null) {
            log("on prepared=>startPlay");
            prepared = true;
        }
        if (this.viewController != null) {
            viewController.onPrepared(prepared, vWidth, vHeight);
        }
    }

    /**
     * Focus is the strategy's host availability; with no strategy the player never has focus, so
     * events are dropped.
     */
    private boolean hasFocus() {
        if (viewController != null)
            return viewController.isHostAvailable();
        return false;
    }

    /**
     * Maps to the strategy's pending timer; false without a strategy.
     */
    public boolean isTimerRunning() {
        if (viewController != null)
            return viewController.isTimerPending();
        return false;
    }

    /**
     * Maps to the strategy's stopped timer; false without a strategy.
     */
    public boolean isInterrupted() {
        if (viewController != null)
            return viewController.isTimerStopped();
        return false;
    }

    /**
     * Defaults to paused without a strategy, which also silences the forwarding callbacks after
     * release.
     */
    private boolean isPaused() {
        if (viewController != null)
            return viewController.isPaused();
        return true;
    }

    /**
     * The layout argument is not consulted; the result is true unless the MP4 helper reports
     * onSubRendered2 as true.
     */
    @Override
    public boolean bindLayout(VideoLayout videoLayout) {
        return mp4Helper == null || !mp4Helper.onSubRendered2();
    }

    /**
     * 设置播放数据源
     *
     * @param item
     */
    @Override
    public void setItem(SelectedItem item) {
        // A null item leaves room, request state and both players untouched.
        if (item == null) {
            return;
        }
        log("playDataSource(" + hashCode() + "):roomId=" + item.roomId);

        if (mediaPlayer == null) {
            initPlayer();
        }
        // The helper learns the selection before either path is chosen.
        if (mp4Helper != null) {
            mp4Helper.updateSelectedState(item);
        }
        // If the helper's engine is released after its initPlayer, setItem stops here and
        // currentRoom keeps its old value.
        if (mp4Helper != null && mp4Helper.isBoundToTexture()) {
            mp4Helper.initPlayer();
            if (mp4Helper.isEngineReleased()) {
                return;
            }
        }
        // Without a stream player neither path below can run.
        if (mediaPlayer == null) {
            return;
        }
        //如果切换房间的时候，清除之前的请求
        if (currentRoom != null && currentRoom.roomId != item.roomId) {
            isRequesting = false;
        }
        currentRoom = item;
        // The MP4 path plays at once with no stream-info request; otherwise playback waits for the
        // request's callback. The item's streamType is passed as the productTag argument.
        if (mp4Helper != null && mp4Helper.isBoundToTexture()) {
            if (viewController != null) {
                viewController.play();
            }
        } else {
            requestPlayUrl3(item.streamType, item.roomId);
        }
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    /**
     * Starts stream playback of currentRoom with type 2 and returns true when the MP4 helper is
     * not bound and a player exists; callers must have set an item first, since currentRoom is
     * read.
     */
    @Override
    public boolean isPlaying() {
        log(">>>>>>>play ");
        if ((mp4Helper == null || !mp4Helper.isBoundToTexture()) && mediaPlayer != null) {
            mediaPlayer.startPlay((int) currentRoom.roomId, 2);
            return true;
        }
        return false;
    }

    /**
     * Stops the stream player unless the MP4 helper is in the middle of preparing.
     */
    @Override
    public void pause() {
        log(">>>>>>>stop ");
        if ((mp4Helper == null || !mp4Helper.isPreparing()) && mediaPlayer != null) {
            mediaPlayer.stopPlay();
        }
    }

    /**
     * Needs an item with a view and a video layout; the MP4 helper gets the first chance, and when
     * it takes the item the stream player is not attached. The player is set on the texture view
     * before attach.
     */
    @Override
    public void playItem(SelectedItem selectedItem) {
        if (selectedItem != null && selectedItem.itemView != null) {
            log(">>>>>>>bindPlayer " + selectedItem.roomId);
            VideoLayout videoLayout = selectedItem.itemView.getVideoLayout();
            if (videoLayout == null) {
                return;
            }
            if (mp4Helper != null && mp4Helper.onSubBindPlayer2(selectedItem)) {
                return;
            }

            FAStreamTextureView textureView = videoLayout.getTextureView();
            if (textureView != null && mediaPlayer != null) {
                textureView.setPlayer(mediaPlayer);
                textureView.attach();
            }
        }
    }

    /**
     * Mirror of playItem in reverse order: detach first, then clear the player from the view.
     */
    @Override
    public void updateItem(SelectedItem selectedItem) {
        if (selectedItem != null && selectedItem.itemView != null) {
            log(">>>>>>>unbindPlayer " + selectedItem.roomId);
            VideoLayout videoLayout = selectedItem.itemView.getVideoLayout();
            if (videoLayout == null) {
                return;
            }
            if (mp4Helper != null && mp4Helper.onSubUnbindPlayer2(selectedItem)) {
                return;
            }
            FAStreamTextureView textureView = videoLayout.getTextureView();
            if (textureView != null) {
                textureView.detach();
                textureView.setPlayer(null);
            }
        }
    }

    /**
     * Nulling the stream player lets a later setItem or resume build a fresh one; clearing the
     * strategy and host makes hasFocus false, isPaused true and the delegate return its defaults.
     */
    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mp4Helper != null) {
            mp4Helper.release7();
        }
        currentRoom = null;
        viewController = null;
        parentCallback = null;
    }

    /**
     * True only while the MP4 helper is both bound to the texture and rendered.
     */
    @Override
    public boolean isLoading() {
        return mp4Helper != null && mp4Helper.isBoundToTexture() && mp4Helper.isRendered();
    }

    @Override
    public void stop() {
        if (mp4Helper != null) {
            mp4Helper.onPlayResume();
        }
    }

    /**
     * Rebuilds the stream player if release or no setItem left it null, and reinitialises the MP4
     * helper only while it is bound to the texture.
     */
    @Override
    public void resume() {
        if (mediaPlayer == null) {
            initPlayer();
        }
        if (mp4Helper != null && mp4Helper.isBoundToTexture()) {
            mp4Helper.initPlayer();
        }
    }

    /**
     * Width is 0 when no stream player exists; getVideoHeight below follows the same rule.
     */
    @Override
    public int getVideoWidth() {
        if (mediaPlayer != null)
            return mediaPlayer.getVideoWidth();
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (mediaPlayer != null)
            return mediaPlayer.getVideoHeight();
        return 0;
    }

    /**
     * Reports the helper's list play mode, the same value isMp4Active returns.
     */
    @Override
    public boolean isMp4Ended() {
        return mp4Helper != null && mp4Helper.isListPlayMode();
    }

    @Override
    public long getDuration() {
        if (mediaPlayer != null)
            return mediaPlayer.getRoomId();
        return 0;
    }

    @Override
    public boolean isMp4Active() {
        return mp4Helper != null && mp4Helper.isListPlayMode();
    }
}
