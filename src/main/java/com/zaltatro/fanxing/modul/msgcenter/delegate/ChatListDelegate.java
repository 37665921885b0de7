package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.os.Bundle;
import android.os.Message;

import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterView;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareVideoEntity;

/**
 * 聊天页业务代理：记住当前页序号（来自参数 KEY_PAGE_INDEX，随状态保存/恢复），
 * 收到消息后把页面的未读数交给页面的计数回调。
 */
public class ChatListDelegate {

    private static final String KEY_PAGE_INDEX = "KEY_PAGE_INDEX";
    private static final String KEY_CURRENT_INDEX = "KEY_CHAT_CURRENT_INDEX";
    /** The square's video (with its uploader) that the page shows. */
    public static final String KEY_VIDEO_ENTITY = "KEY_VIDEO_ENTITY";

    private final MsgCenterView view;
    private int currentIndex;
    private ImSquareVideoEntity videoEntity;
    /** Set while the page takes the count, whose message comes back here. */
    private boolean dispatching;

    public ChatListDelegate(Bundle arguments, MsgCenterView view) {
        this.view = view;
        this.currentIndex = arguments != null ? arguments.getInt(KEY_PAGE_INDEX, 0) : 0;
        this.videoEntity = arguments != null ? (ImSquareVideoEntity) arguments.getParcelable(KEY_VIDEO_ENTITY) : null;
    }

    /** The page's video, or an empty one when the page was opened without it. */
    public ImSquareVideoEntity getVideoEntity() {
        if (videoEntity == null) {
            videoEntity = new ImSquareVideoEntity();
        }
        if (videoEntity.video == null) {
            videoEntity.video = new ImSquareVideoEntity.Video();
        }
        return videoEntity;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putInt(KEY_CURRENT_INDEX, currentIndex);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(KEY_CURRENT_INDEX, currentIndex);
        }
    }

    public void saveInstanceState(Bundle outState) {
        onSaveInstanceState(outState);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        onRestoreInstanceState(savedInstanceState);
    }

    public void handleMessage(Message msg) {
        // The page sends the count on as a message that reaches this method again: that one stops here.
        if (msg == null || view == null || !view.isChatEnabled() || dispatching) {
            return;
        }
        dispatching = true;
        try {
            view.onCountChanged(view.getUnreadCount());
        } finally {
            dispatching = false;
        }
    }
}
