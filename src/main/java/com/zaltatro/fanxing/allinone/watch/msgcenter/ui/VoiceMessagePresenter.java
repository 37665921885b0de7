/*
 * Plays voice chat messages through the shared PlayMusicManager and keeps each list item's
 * isCurrentPlay flag in step with playback. play stops this presenter's current clip and clears
 * the previous item's flag. For sent messages it then fetches a play URL from the cloud file name,
 * queueing a download when no local file exists; unsent messages play only from a local file. The
 * manager's callbacks set or clear the flag and mark unread messages as read, and each list update
 * is posted through a handler to the adapter. onDestroy releases the player and clears pending
 * downloads, and later play calls return early.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.tools.FileUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.PlayMusicManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.ChatMsgAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgReadReporter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.VoiceMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.VoiceMsgUploadAuthEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.ToggleEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.ChatApmReporter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.VoiceMsgDownloadHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.VoiceMsgUploader;

import java.lang.ref.WeakReference;

public class VoiceMessagePresenter extends BaseActivityPresenter implements PlayMusicManager.PlayMusicListener,
        PlayMusicManager.PlayStateListener {

    private static final String TAG = VoiceMessagePresenter.class.getSimpleName();

    /**
     * The message last accepted by play. The player callbacks update it, and the URL callbacks
     * compare against it to drop stale replies.
     */
    private ChatMsgEntityForUI playingMsg;
    /**
     * The source given to the manager. It is compared with the manager's current URL to tell
     * whether the manager still plays this presenter's clip; resetPlayer sets it to empty.
     */
    private String playingPath;
    private WeakReference<Activity> activityRef;
    private ChatMsgAdapter adapter;
    private LeakSafeHandler handler;
    private boolean destroyed;
    /**
     * The adapter position captured when play starts. onComplete and the previous-item cleanup
     * look the position up again instead.
     */
    private int playingIndex;

    public VoiceMessagePresenter(Activity activity, ChatMsgAdapter adapter) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        // The no-argument Handler constructor binds to the calling thread's looper, so adapter
        // refreshes run on that thread.
        handler = new LeakSafeHandler(this);
        this.adapter = adapter;
    }

    public void play(final ChatMsgEntityForUI msg) {
        // Stops and resets the manager only when it is playing or paused on this presenter's own
        // source.
        if (isPlayingCurrent() || isPausedCurrent()) {
            resetPlayer();
        }

        if (destroyed) {
            return;
        }
        if (playingMsg != null) {
            // The old item's flag is cleared at its current list position, which can differ from
            // playingIndex if the list changed.
            int lastIndex = adapter.getDataList().indexOf(playingMsg);
            playingMsg.isCurrentPlay = false;
            refreshItem(lastIndex);
        }

        VoiceMsgBusinessExt voiceExt = msg.msgExtInfo.getCustomExtInfo(VoiceMsgBusinessExt.class);
        // Messages without voice extension data get a toast and leave playingMsg on the previous
        // message.
        if (voiceExt == null) {
            if (activityRef.get() != null) {
                FxToast.show(activityRef.get(), "语音数据出错", 1);
            }

            return;
        }
        playingMsg = msg;
        playingIndex = adapter.getDataList().indexOf(msg);
        // Listeners are attached again on each play because resetPlayer detaches the state
        // listener.
        PlayMusicManager.getInstance().reset();
        PlayMusicManager.getInstance().setPlayMusicListener((PlayMusicManager.PlayMusicListener) this);
        PlayMusicManager.getInstance().setPlayStateListener((PlayMusicManager.PlayStateListener) this);
        final String filePath = msg.getMediaFilePath();
        Logger.debug(TAG, "localPath:" + filePath);
        final boolean hasLocal = !TextUtils.isEmpty(filePath) && FileUtils.exists(filePath);
        // Sent messages always ask the server for a URL, even when a local file exists. When the
        // file is missing, a download is queued alongside the request.
        if (msg.isSendSuccss()) {
            if (!hasLocal) {
                //若语音文件没有保存到本地，则下载
                VoiceMsgDownloadHelper.getInstance().enqueueDownload(playingMsg);
            }
            new VoiceMsgUploader().fetchUploadUrl(voiceExt.cloudFileName, new NetworkCallbacks.RequestCallback<VoiceMsgUploadAuthEntity>() {
                @Override
                public void onSuccess(VoiceMsgUploadAuthEntity o) {
                    handleAuth(o);
                }

                public void handleAuth(VoiceMsgUploadAuthEntity entity) {
                    // The playingMsg != msg check drops a reply for a message that a later play
                    // call has replaced.
                    if (isHostInvalid() || playingMsg != msg) {
                        return;
                    }

                    String playUrl;
                    // url is preferred, and bakUrl is used when url is empty.
                    if (TextUtils.isEmpty(entity.url)) {
                        playUrl = entity.bakUrl;
                    } else {
                        playUrl = entity.url;
                    }

                    // When neither URL is present, the case is reported through onError with a
                    // null manager and zero codes.
                    if (TextUtils.isEmpty(playUrl)) {
                        VoiceMessagePresenter.this.onError(null, 0, 0);
                    } else {
                        // The file is checked again here because the queued download may have
                        // finished during the request. A local file is played instead of
                        // streaming.
                        if (!TextUtils.isEmpty(filePath) && FileUtils.exists(filePath)) {
                            playUrl(filePath);
                        } else {
                            //保存播放地址
                            playingPath = playUrl;
                            PlayMusicManager.getInstance().prepare(playUrl, "", 0, 0);
                            PlayMusicManager.getInstance().start();
                        }
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    if (isHostInvalid() || playingMsg != msg) {
                        return;
                    }
                    PlayMusicManager.getInstance().reset();

                    // Code 100035047 shows the server's message, if any, and never falls back to a
                    // local file. Other failures play the local file when one exists, or else
                    // report the error and show a generic tip.
                    if (errorCode == 100035047) {
                        ChatApmReporter.reportVoicePlayError(getErrorType(), "01", errorCode);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            FxToast.show(getContext(), errorMsg, 1);
                        }
                    } else {
                        if (!TextUtils.isEmpty(filePath) && FileUtils.exists(filePath)) {
                            playUrl(filePath);
                        } else {
                            ChatApmReporter.reportVoicePlayError(getErrorType(), "01", errorCode);
                            FxToast.show(getContext(), "加载失败", 1);
                        }
                    }

                }

                @Override
                public void onNetworkError() {
                    // Network loss is handled as failure code 600001, which takes the local-file
                    // fallback path.
                    onFail(600001, "当前没有网络,请检查网络设置");
                }
            });
        } else {
            if (hasLocal) {
                playUrl(filePath);
            }
        }
    }

    private void playUrl(String playUrl) {
        //保存播放地址
        playingPath = playUrl;
        PlayMusicManager.getInstance().prepare(playUrl, "", 0, 0);
        PlayMusicManager.getInstance().start();
    }

    public void stopPlaying() {
        resetPlayer();
        if (playingMsg != null) {
            int lastIndex = adapter.getDataList().indexOf(playingMsg);
            playingMsg.isCurrentPlay = false;
            refreshItem(lastIndex);
        }
    }

    public void onEventMainThread(ToggleEvent event) {
        if (event != null && event.getEnabled()) {
            stopPlaying();
        }
    }

    private void resetPlayer() {
        // Clearing playingPath first makes isCurrentSource false, so later checks no longer treat
        // the manager's URL as this presenter's.
        playingPath = "";
        PlayMusicManager.getInstance().stop();
        // The state listener is detached before the reset, and play attaches it again.
        PlayMusicManager.getInstance().setPlayStateListener((PlayMusicManager.PlayStateListener) null);
        PlayMusicManager.getInstance().reset();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Releases the shared manager. The destroyed flag makes any later play call return after
        // its reset step.
        PlayMusicManager.getInstance().reset();
        PlayMusicManager.getInstance().release();
        VoiceMsgDownloadHelper.getInstance().clearAll();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected boolean isCurrentSource() {
        return !TextUtils.isEmpty(playingPath) && TextUtils.equals(playingPath, PlayMusicManager.getInstance().getCurrentUrl());
    }

    protected boolean isPlayingCurrent() {
        return isCurrentSource() && PlayMusicManager.getInstance().isPlaying();
    }

    protected boolean isPausedCurrent() {
        return isCurrentSource() && PlayMusicManager.getInstance().getPlayState() == 3;
    }

    @Override
    public void onPrepareStart() {

    }

    @Override
    public void onPrepared(PlayMusicManager playMusicManager) {
    }

    @Override
    public void onBufferingUpdate(PlayMusicManager playMusicManager, int percent) {
    }

    @Override
    public void onCompletion(PlayMusicManager playMusicManager) {
    }

    @Override
    public void onInfo(PlayMusicManager playMusicManager, int currentPosition, int bufferPercentage) {

    }

    @Override
    public void onSeekComplete(PlayMusicManager playMusicManager) {

    }

    @Override
    public void onError(PlayMusicManager playMusicManager, int what, int other) {
        Logger.debug(TAG, "onError:" + what + "__" + other);
        if (activityRef.get() != null) {
            FxToast.show(activityRef.get(), "加载失败", 1);
            playingMsg.isCurrentPlay = false;
            refreshItem(playingIndex);
            ChatApmReporter.reportVoicePlayError("E2", "02", what);
        }
    }

    private void refreshItem(final int index) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The index and playingMsg are read when the runnable runs. A negative index from
                // indexOf (message not in the list) is skipped, and the payload is whichever
                // message is current at that time.
                if (index >= 0 && playingMsg != null) {
                    adapter.notifyItemChanged(index, playingMsg);
                }
            }
        });
    }

    @Override
    public void onPlay(String url) {
        // Only the first play of an unread message logs the read statistic and reports the read
        // status; later plays just set the flags.
        if (playingMsg.isUnRead()) {
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_message_voice_msg_read_click.getKey());
            //更新为已读
            playingMsg.updateReadStatus(true);
            //更新聊天记录的已读未读状态
            MsgReadReporter.updateReadStatus(playingMsg, true, false);
        }
        playingMsg.isCurrentPlay = true;
        playingMsg.setIsRead(1);
        refreshItem(playingIndex);
        ChatApmReporter.reportVoicePlaySuccess();
    }

    @Override
    public void onStop(String url) {
        Logger.debug(TAG, "onStop:" + url);
        playingMsg.isCurrentPlay = false;
        refreshItem(playingIndex);
    }

    @Override
    public void onComplete(String url) {
        //播放结束，重置状态
        playingMsg.isCurrentPlay = false;
        // Uses a fresh indexOf lookup rather than playingIndex.
        refreshItem(adapter.getDataList().indexOf(playingMsg));
    }

    @Override
    public void onPause(String url) {
        Logger.debug(TAG, "onPause:" + url);
    }

    @Override
    public void onReset(String url, int bufferProgress) {
        Logger.debug(TAG, "onReset");
        // A null playingMsg is skipped here.
        if (playingMsg != null) {
            playingMsg.isCurrentPlay = false;
            refreshItem(playingIndex);
        }
    }

    /**
     * Holds the presenter only weakly, so queued messages do not keep it reachable.
     */
    private static class LeakSafeHandler extends Handler {

        WeakReference<VoiceMessagePresenter> owner;

        public LeakSafeHandler(VoiceMessagePresenter presenter) {
            owner = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (owner != null && owner.get() == null) {

            }
        }
    }
}
