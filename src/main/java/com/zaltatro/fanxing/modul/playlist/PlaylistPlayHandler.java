/*
 * Runs a silent preview of one selected list item: an MvPlayManager plays the item's stream URL
 * and draws into the item's VideoTextureView, and player callbacks are forwarded to
 * ListVideoPlayController. Nothing happens until prepareItem has set textureReady and initPlayer
 * has created the player; each onSub*2 method returns false when these gates fail and true when it
 * acted. onSubPlay2 binds the player and sets the source, onSubPrepared2 starts playback,
 * onSubRendered2 sizes the view, and stop, unbind and release3 tear it down. The handler shares
 * state with the controller by reading and writing its fields directly.
 */
package com.zaltatro.fanxing.modul.playlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerEngine;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerListeners;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.allinone.common.player.RenderPlayer;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.playermanager.SinglePlayerManager;
import com.zaltatro.fanxing.modul.playlist.widget.VideoTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PlaylistPlayHandler implements PlayerListeners.OnFirstFrameRenderListener, PlayerListeners.OnErrorListener,
        PlayerListeners.OnCompletionListener, PlayerListeners.OnPreparedListener, PlayerListeners.OnInfoListener {

    private Context context;
    private MvPlayManager player;
    private ListVideoPlayController controller;
    /**
     * Stream URL last handed to the player; reused unchanged when a finished video is looped.
     */
    private String playPath;
    private boolean rendered;

    /**
     * 0 for a fresh start from onSubPlay2 or after a stop, 1 for a loop restart from onCompletion;
     * it suppresses the prepared statistic and the rendered callback on loops.
     */
    private int playState = 0;

    /**
     * Set only by prepareItem after all eligibility checks pass; isPlayerUnavailable and
     * onSubUnbindPlayer2 refuse to act while it is false.
     */
    private boolean textureReady;
    /**
     * When false, prepareItem never sets textureReady, so every onSub*2 call returns false, and
     * filterPlayableItems passes the list through.
     */
    private boolean randomEnabled;
    private Random random = new Random();
    /**
     * The initializer is always overwritten by the constructor from configuration.
     */
    private boolean repeatCurrent = true;

    public PlaylistPlayHandler(Context context, ListVideoPlayController controller) {
        this.context = context;
        this.controller = controller;
        this.randomEnabled = AppConfig2.isRandomPreviewEnabled();
        this.repeatCurrent = AppConfig2.isPreviewLoopEnabled();
    }

    public boolean isPlayerReleased() {
        return player == null;
    }

    /**
     * Resets textureReady and rendered first, so a rejected item also clears the previous item's
     * state; returns early on a null item or view, disabled random preview, a missing layout or
     * play view, a play view that is not a VideoTextureView, or an empty stream URL.
     */
    public void prepareItem(SelectedItem selectedItem) {
        log("parseSelectedItem()");
        textureReady = false;
        rendered = false;
        if (selectedItem == null || selectedItem.itemView == null) {
            return;
        }
        if (!randomEnabled) {
            return;
        }
        VideoItemHost itemView = selectedItem.itemView;
        VideoLayout videoLayout = itemView.getVideoLayout();
        if (videoLayout == null || videoLayout.getPlayView() == null) {
            return;
        }
        if (!(videoLayout.getPlayView() instanceof VideoTextureView)) {
            return;
        }
        if (selectedItem == null || TextUtils.isEmpty(selectedItem.streamUrl)) {
            return;
        }
        textureReady = true;
    }

    /**
     * Idempotent: a second call keeps the existing player, and this handler is registered for
     * error, completion, first-frame, prepared and info events.
     */
    public void initPlayer() {
        if (player == null) {
            player = new MvPlayManager(context);
            player.setOnErrorListener(this);
            player.setOnCompletionListener(this);
            player.setOnFirstFrameRenderListener(this);
            player.setOnPreparedListener(this);
            player.setOnInfoListener(this);
        }
        log("initPlayerEngine()");
    }

    /**
     * The what and extra arguments are not used here.
     */
    public boolean onSubPrepared2(SelectedItem selectedItem, int what, int extra) {
        if (isPlayerUnavailable()) {
            return false;
        }
        log("onSubPrepared()");
        player.setSilentMode();
        // 真正开始播放
        player.startPlay();
        // Only reported when playState is 0, so loop restarts started by onCompletion do not log
        // another prepared event.
        if (context != null && selectedItem != null && playState == 0) {
            Map<String, String> map = new HashMap<String, String>();
            String rid = String.valueOf(selectedItem.roomId);
            map.put("rid", rid);
            map.put("p1", String.valueOf(selectedItem.position));
            Statistics.onEvent(context, Statistics.EVENT_PLAYLIST_VIDEO_PREPARED, map);
        }
        return true;
    }

    public boolean onSubRendered2() {
        if (isPlayerUnavailable()) {
            return false;
        }
        log("onSubRendered()");
        // 调整视频显示尺寸
        VideoLayout videoLayout = controller.videoLayout;
        if (videoLayout != null && videoLayout.getPlayView() != null) {
            FAStreamTextureView playView = videoLayout.getPlayView();
            ViewGroup.LayoutParams params = playView.getLayoutParams();
            if (params != null) {
                int videoWidth = player.getVideoWidth();
                int videoHeight = player.getVideoHeight();
                int itemViewWidth = videoLayout.getWidth();
                int itemViewHeight = videoLayout.getHeight();
                if (videoWidth > 0 && videoHeight > 0) {
                    //按照video的比例，分别尝试相对于container的宽/高，若有一个超出，则应该采用该值
                    int h = itemViewHeight * videoWidth / videoHeight;
                    int w = videoHeight * itemViewWidth / videoWidth;
                    if (h >= itemViewWidth) {
                        params.width = h;
                        params.height = itemViewHeight;
                    } else {
                        params.width = itemViewWidth;
                        params.height = w;
                    }
                } else {
                    params.width = videoWidth;
                    params.height = videoHeight;
                }
                playView.setLayoutParams(params);
            }
        }
        return true;
    }

    /**
     * Clears the controller's stopped and prepared flags before starting, and a missing stream URL
     * is reported to the controller as error code 2 instead of starting playback.
     */
    public boolean onSubPlay2() {
        if (isPlayerUnavailable()) {
            return false;
        }
        log("onSubPlay()");
        ListVideoPlayController.sFastStartEnabled = false;
        SinglePlayerManager.INSTANCE.setCurrentRoomId(-1L);
        controller.bindPlayer(controller.selectedItem);
        controller.playStopped = false;
        controller.videoPrepared = false;
        playPath = "";
        if (controller.selectedItem != null && !TextUtils.isEmpty(controller.selectedItem.streamUrl)) {
            playPath = controller.selectedItem.streamUrl;
            setPlaySource2(0);
        } else {
            controller.onPlayError(2);
        }
        return true;
    }

    public boolean onSubStopPlay2() {
        if (isPlayerUnavailable()) {
            return false;
        }
        log("onSubStopPlay()");
        player.stopPlay();
        // Resetting to 0 makes the next start count as fresh, and clearing textureReady blocks
        // further onSub*2 calls until prepareItem runs again.
        playState = 0;
        textureReady = false;
        return true;
    }

    public boolean onSubBindPlayer2(SelectedItem selectedItem) {
        if (isPlayerUnavailable()) {
            return false;
        }
        log("onSubBindPlayer()");
        VideoLayout videoLayout = controller.videoLayout;
        if (videoLayout != null) {
            FAStreamTextureView playView = videoLayout.getPlayView();
            // Only a VideoTextureView can take the player as its render source; other play view
            // types are left untouched.
            if (playView != null && playView instanceof VideoTextureView) {
                VideoTextureView textureView = (VideoTextureView) playView;
                textureView.setPlayer((RenderPlayer) player);
                textureView.startRender();
            }
        }
        return true;
    }

    public boolean onSubUnbindPlayer2(SelectedItem selectedItem) {
        // Gated on textureReady alone, not on the player, so it still detaches the view when
        // player is null.
        if (!isTextureReady()) {
            return false;
        }
        log("onSubUnbindPlayer()");
        VideoLayout videoLayout = controller.videoLayout;
        if (videoLayout != null) {
            FAStreamTextureView playView = videoLayout.getPlayView();
            if (playView != null && playView instanceof VideoTextureView) {
                VideoTextureView textureView = (VideoTextureView) playView;
                textureView.stopRender();
                textureView.setPlayer((RenderPlayer) null);
            }
        }
        return true;
    }

    /**
     * After this, isPlayerReleased returns true and initPlayer will build a new player with fresh
     * listeners.
     */
    public void release3() {
        log("release()");
        if (player != null) {
            player.stopPlay();
            player.release();
            player.setOnFirstFrameRenderListener(null);
            player.setOnFrameRenderFinishListener(null);
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnInfoListener(null);
            player.setOnSeekCompletionListener(null);
            player = null;
        }
    }

    private boolean isPlayerUnavailable() {
        // A null videoLayout on the controller still counts as available; only a present layout
        // with a non-VideoTextureView play view is rejected.
        if ((player == null) || controller == null || !textureReady) {
            return true;
        }
        if (controller.videoLayout != null && !(controller.videoLayout.getPlayView() instanceof VideoTextureView)) {
            return true;
        }
        return false;
    }

    public boolean isTextureReady() {
        return textureReady;
    }

    /**
     * Player callbacks are dropped when the controller is missing, lacks focus or is paused.
     */
    private boolean isControllerInactive() {
        return controller == null || !controller.hasFocus || controller.paused;
    }

    private boolean isPlayingState() {
        return playState == 1;
    }

    private void log(String log) {
    }

    /**
     * The state is stored before loading, so callbacks raised by this load see the new playState;
     * an empty path with a live player is reported as error code 2.
     */
    private void setPlaySource2(int state) {
        log("setPlaySource(" + playPath + ")");
        playState = state;
        if (!TextUtils.isEmpty(playPath)) {
            PlayerParam param = new PlayerParam();
            param.path = playPath;
            param.playType = 1;
            player.playDataSource(param);
        } else if (player != null) {
            controller.onPlayError(2);
        }
    }

    /**
     * With random preview enabled, picks one item at random among those with a non-empty stream
     * URL and returns it as a one-element list. Example: five items of which three have URLs gives
     * nextInt(3), and the chosen one of those three is returned alone.
     */
    public List<SelectedItem> filterPlayableItems(List<SelectedItem> items) {
        if (!randomEnabled) {
            return items;
        }
        List<SelectedItem> newItems = new ArrayList<>(0);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                SelectedItem item = items.get(i);
                if (item == null || TextUtils.isEmpty(item.streamUrl)) {
                    continue;
                }
                newItems.add(item);
            }
        }
        if (newItems.size() > 0) {
            int index = random.nextInt(newItems.size());
            SelectedItem item = newItems.get(index);
            newItems.clear();
            newItems.add(item);
            return newItems;
        }
        // Reached when no item is playable, so the input list, possibly null or empty, is returned
        // as given.
        return items;
    }

    public boolean isRendered() {
        return rendered;
    }

    @Override
    public void onFirstFrameRender(int what) {
        log("onRendered()");
        // Set before the inactive check, so isRendered reports the first frame even when the
        // controller is not told.
        rendered = true;
        // A loop restart (playState 1) does not trigger controller.onRendered again.
        if (isControllerInactive() || isPlayingState()) {
            return;
        }
        controller.onRendered();
    }

    @Override
    public void onError(PlayerEngine source, int what, int extra) {
        log("onError(what=" + what + ";extra=" + extra + ")");
        if (isControllerInactive()) {
            return;
        }
        controller.onPlayError(2);
    }

    @Override
    public void onCompletion(PlayerEngine source) {
        log("onCompletion()");
        if (isControllerInactive()) {
            return;
        }
        // Looping replays the same playPath with state 1; otherwise the controller is asked to
        // stop.
        if (repeatCurrent) {
            setPlaySource2(1);
        } else if (controller != null) {
            controller.stopPlay();
        }
    }

    @Override
    public void onPrepared(PlayerEngine source, int what, int extra) {
        log("onPrepared()");
        if (isControllerInactive()) {
            return;
        }
        controller.onPlayerPrepared(what, extra);
    }

    @Override
    public void onInfo(PlayerEngine source, int what, int extra, Object obj) {
        if (isControllerInactive()) {
            return;
        }
        controller.onPlayerInfoChanged(what, extra);
    }
}
