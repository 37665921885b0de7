/*
 * Bottom-anchored dialog that collects a text comment for a song and submits it. The constructor
 * inflates the layout, wires the send button and styles the window. showWithInput focuses the
 * input and opens the keyboard. A send click trims the text and, when a SongInfo was given,
 * submitComment sends it through SongCommentProtocol. Success posts a SongCommentEvent with a
 * summary line, and each of the three request callbacks dismisses the dialog.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.SongCommentProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.SongCommentEvent;

public class SongCommentDialog extends Dialog {

    private EditText inputEdit;

    public SongCommentDialog(Context context, final SongInfo songInfo) {
        super(context, ResourceIds.ResStyleHolder.song_comment_dialog_style);
        View contentView = View.inflate(getContext(), ResourceIds.LayoutIds.song_comment_dialog, null);

        inputEdit = (EditText) contentView.findViewById(ResourceIds.IdRes.song_comment_input);
        // The hint is applied only when there is a song; without one the dialog still opens, but a
        // send click never submits.
        if (songInfo != null) {
            inputEdit.setHint(getContext().getResources().getString(ResourceIds.StringRes.song_comment_hint));
        }
        TextView confirmBtn = (TextView) contentView.findViewById(ResourceIds.IdRes.song_comment_send);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the text is trimmed, input of only spaces counts as empty and shows the
                // empty-comment toast instead of sending.
                String content = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    FxToast.show(getContext(), ResourceIds.StringRes.song_comment_empty);
                    return;
                }
                if (songInfo != null) {
                    // 发送评论
                    submitComment(content, songInfo);
                }

            }
        });

        setContentView(contentView);
        Window window = getWindow();
        // Window setup comes after setContentView. It turns off the animation, uses full width
        // with height wrapping the content, pins the dialog to the bottom, and clears the dim flag
        // so the room behind is not darkened.
        window.setWindowAnimations(0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags &= (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    // 弹出键盘
    public void showWithInput() {
        // The window resizes rather than being covered when the keyboard appears. Focus is
        // requested before the delayed call so the keyboard opens on the input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputEdit.requestFocus();

        // show() below runs first and this runnable runs 50 ms later on the view's thread, so the
        // keyboard request reaches a window that is already showing.
        inputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                DisplayUtils.showSoftInput(getContext(), inputEdit);
            }
        }, 50);

        show();
    }

    private void submitComment(final String comment, final SongInfo songInfo) {
        if (songInfo == null) {
            return;
        }
        // The title joins singer and song name with a hyphen, e.g. singer "A" and song "B" give
        // "A-B". A null singer yields "-B" because the getters return empty strings.
        new SongCommentProtocol(getContext()).submit(
                songInfo.getSinger() + "-" + songInfo.getSongName(),
                comment,
                songInfo.getAlbumAudioId(),
                songInfo.getAudioId(),
                new StringCallback() {

                    @Override
                    public void onSuccess(String msg) {
                        FxToast.show(getContext(), ResourceIds.StringRes.song_comment_success);
                        dismiss();
                        // The dialog is dismissed before the event is posted. The event text wraps
                        // the song name in 《》 and appends the comment.
                        EventBus2.getDefault().post(new SongCommentEvent("评论了《" + songInfo.getSongName() + "》：" + comment));
                    }

                    @Override
                    public void onFail(Integer errCode, String errMsg) {
                        // The server message is preferred, and an empty or null one falls back to
                        // the generic failure string. The dialog closes either way, so the typed
                        // text is lost.
                        if (TextUtils.isEmpty(errMsg)) {
                            errMsg = getContext().getString(ResourceIds.StringRes.song_comment_failed);
                        }
                        FxToast.show(getContext(), errMsg);
                        dismiss();
                    }

                    @Override
                    public void onNetworkError() {
                        FxToast.show(getContext(), ResourceIds.StringRes.song_comment_failed);
                        dismiss();
                    }
                });
    }

    public static class SongInfo {
        private String songName;
        private String singer;
        private long audioId;
        private long albumAudioId;

        /**
         * The arguments take the album audio id before the audio id, the reverse of the field
         * declaration order.
         */
        public SongInfo(String songName, String singer, long albumAudioId, long audioId) {
            this.songName = songName;
            this.singer = singer;
            this.albumAudioId = albumAudioId;
            this.audioId = audioId;
        }

        /**
         * A null name comes back as an empty string, so callers can concatenate without null
         * checks.
         */
        public String getSongName() {
            return songName == null ? "" : songName;
        }

        public String getSinger() {
            return singer == null ? "" : singer;
        }

        public long getAudioId() {
            return audioId;
        }

        public long getAlbumAudioId() {
            return albumAudioId;
        }
    }
}
