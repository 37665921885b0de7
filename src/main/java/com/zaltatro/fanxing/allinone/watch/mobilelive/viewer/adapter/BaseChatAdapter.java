/*
 * Keeps the chat list's messages in its own list and sends the narrowest RecyclerView notification
 * for each change. Inserts and appends notify only the new range, remove and update find the
 * message through equals-based indexOf, and resume and release redraw everything. The listener
 * fields are only stored here, through setters, for subclasses to use. Because every change
 * notifies the RecyclerView, calls belong on the UI thread.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter;

import android.support.v7.widget.RecyclerView;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.widget.span.ChatMessageFilter;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardMsgListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.MobileViewerPanel;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SendRedPacketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.UserCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公屏列表的 Adapter 基类：持有公屏消息，消息的增删改在这里完成并通知列表；
 * 每类消息用哪个 ViewHolder 由子类决定。
 */
public abstract class BaseChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: the constructor copies messages in, so later edits to the caller's
     * list do not reach it. getData hands out this live list, though, and edits made through it
     * skip the notifications.
     */
    protected final List<MobileSocketEntity> data = new ArrayList<>();
    /** 行内按钮（榜单详情、小游戏、小程序邀请）的点击交给公屏的宿主 */
    protected MobileSocketListener.MessageListener<MobileSocketEntity> messageListener;
    /** 行的操作（引导、关注、送礼、跳房、网页）交给公屏的宿主 */
    protected OnMessageListener onMessageListener;
    protected MobileMsgManager msgManager;
    /**
     * Each listener starts null and is set only by its setter, so code that calls one must check
     * for null first.
     */
    protected OnGiftClickListener onGiftClickListener;
    protected OnAvatarClickListener onAvatarClickListener;
    protected OnShareListener onShareListener;
    protected OnNoticeListener onNoticeListener;
    protected OnLoginListener onLoginListener;
    protected MobileChatAdapter.OnMessageCallback onMessageCallback;
    protected OnSendListener onSendListener;
    protected OnFollowListener onFollowListener;
    protected OnTipListener onTipListener;
    protected ChatMessageFilter chatMessageFilter;
    protected MobileViewerPanel.OnPanelClickListener onPanelClickListener;
    protected GuardMsgListener guardMsgListener;
    protected MobileChatAdapter.OnChatMsgClickListener onChatMsgClickListener;
    protected OnRoomJumpListener onRoomJumpListener;
    protected MobileChatAdapter.OnUrlClickListener onUrlClickListener;
    /** 行尾的公屏图标（表情、礼物）是否显示 */
    protected boolean chatIconVisible;

    /**
     * A null argument just starts empty. Null entries inside a non-null list are copied as they
     * are, unlike appendMessages, which drops them.
     */
    protected BaseChatAdapter(List<MobileSocketEntity> messages) {
        if (messages != null) {
            data.addAll(messages);
        }
    }

    /**
     * Each setter replaces the previous value; passing null removes it.
     */
    public void setMessageListener(MobileSocketListener.MessageListener<MobileSocketEntity> listener) {
        this.messageListener = listener;
    }

    public void setOnMessageListener(OnMessageListener listener) {
        this.onMessageListener = listener;
    }

    public void setMsgManagerListener(MobileMsgManager manager) {
        this.msgManager = manager;
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.onGiftClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        this.onAvatarClickListener = listener;
    }

    public void setOnShareListener(OnShareListener listener) {
        this.onShareListener = listener;
    }

    public void setOnNoticeListener(OnNoticeListener listener) {
        this.onNoticeListener = listener;
    }

    public void setOnLoginListener(OnLoginListener listener) {
        this.onLoginListener = listener;
    }

    public void setOnMessageCallback(MobileChatAdapter.OnMessageCallback callback) {
        this.onMessageCallback = callback;
    }

    public void setOnSendListener(OnSendListener listener) {
        this.onSendListener = listener;
    }

    public void setOnFollowListener(OnFollowListener listener) {
        this.onFollowListener = listener;
    }

    public void setOnTipListener(OnTipListener listener) {
        this.onTipListener = listener;
    }

    public void setChatMessageFilter(ChatMessageFilter filter) {
        this.chatMessageFilter = filter;
    }

    public void setOnPanelClickListener(MobileViewerPanel.OnPanelClickListener listener) {
        this.onPanelClickListener = listener;
    }

    public void setGuardMsgListener(GuardMsgListener listener) {
        this.guardMsgListener = listener;
    }

    public void setOnChatMsgClickListener(MobileChatAdapter.OnChatMsgClickListener listener) {
        this.onChatMsgClickListener = listener;
    }

    public void setOnRoomJumpListener(OnRoomJumpListener listener) {
        this.onRoomJumpListener = listener;
    }

    public void setOnUrlClickListener(MobileChatAdapter.OnUrlClickListener listener) {
        this.onUrlClickListener = listener;
    }

    public void setChatIconVisible(boolean visible) {
        this.chatIconVisible = visible;
    }

    public List<MobileSocketEntity> getData() {
        return data;
    }

    public MobileSocketEntity getItem(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** 单独插入一条（队首消息），放在列表末尾 */
    public void insertMessage(MobileSocketEntity entity) {
        // Null is ignored, so this path never adds a null row.
        if (entity == null) {
            return;
        }
        data.add(entity);
        // The new row is the last index: with 10 messages before, position 10 is notified.
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Appends the messages in the given order. allowScroll and chatCount are the delegate's scroll
     * state; the delegate itself scrolls the list afterwards.
     */
    public void appendMessages(List<MobileSocketEntity> list, boolean allowScroll, int chatCount) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // start is read before adding, so the notified range covers exactly the new rows.
        int start = data.size();
        for (MobileSocketEntity entity : list) {
            // Nulls are skipped, so fewer rows than list.size() may be added: [a, null, b] after
            // 10 messages notifies 2 rows from position 10.
            if (entity != null) {
                data.add(entity);
            }
        }
        // If every entry was null, this notifies a range of 0 items.
        notifyItemRangeInserted(start, data.size() - start);
    }

    /** 历史公屏与缓存的实时消息一起加入 */
    public void addData(List<MobileSocketEntity> list, boolean allowScroll, int chatCount) {
        // Same path as appendMessages, so history lands after whatever is already shown.
        appendMessages(list, allowScroll, chatCount);
    }

    public void removeMessage(MobileSocketEntity entity) {
        // indexOf uses equals, so the first equal message is the one removed; a message not in the
        // list changes nothing.
        int index = data.indexOf(entity);
        if (index >= 0) {
            data.remove(index);
            // Notifying only the old index lets the RecyclerView animate that removal and shift
            // the rows below it.
            notifyItemRemoved(index);
        }
    }

    /** 消息内容变了（如倒计时、状态），只刷新它所在的那一行 */
    public void updateMessage(MobileSocketEntity entity) {
        // Finds the first equal message; a message that is not in the list is ignored.
        int index = data.indexOf(entity);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /** 回到前台时按当前状态重绘可见行 */
    public void onResume() {
        // Rebinds every row without changing the list.
        notifyDataSetChanged();
    }

    /** 离开房间：清空公屏 */
    public void release() {
        // The list is cleared before notifying, so the RecyclerView sees a count of 0 when it
        // rebinds.
        data.clear();
        notifyDataSetChanged();
    }

    /** 行的操作交给宿主，data 为那一行的消息 */
    public interface OnMessageListener {
        /**
         * data is typed Object, so the receiver must check its type before using it.
         */
        void onSocketMessage(Object data);
    }

    public interface OnGiftClickListener {
        void onRedPacketClick(View view, int position, SendRedPacketMsg msg);
    }

    /** 关注主播的行；关注的结果由 FollowChangeEvent 送达 */
    public interface OnFollowListener {
    }

    /** 引导行里的“发送”：替用户发一条公屏 */
    public interface OnSendListener {
        void sendChatMsg(long userId, long kugouId, int richlevel, String nickName, String richLevelUrl, byte[] svipInfoBytes);
    }

    public interface OnTipListener {
        void onReceiveAward(String awardId);
    }

    public interface OnAvatarClickListener {
        void onShowUserCard(UserCardInfo userCardInfo);
    }

    public interface OnChatActionListener {
        void onChatIconClick(String key, Object obj);
    }

    /** 行里跳到本房间（刷新房间信息） */
    public interface OnRoomJumpListener {
        void refreshRoomInfoWithTag();

        void refreshRoomInfo();

        void refreshRoomInfoNoCache();
    }

    public interface OnNoticeListener {
        void onRankClick();

        void onLookOverClick();
    }

    /** 分享行；分享经宿主的消息打开分享面板 */
    public interface OnShareListener {
    }

    /** 需要登录的行；登录经宿主的消息发起 */
    public interface OnLoginListener {
    }
}
