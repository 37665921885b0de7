/*
 * Base RecyclerView adapter for a chat screen's message rows, generic over the UI message type T.
 * Subclasses pick a MsgItemHandler for each view type, and MsgViewHolder passes binding to it,
 * with TipsTextHolder as the fallback. Sending and deleting go through MsgReadReporter and report
 * back through the ChatAdapterCallback. That callback also supplies the guest id, the time text
 * and the top offset used to place the long-press popup. The popup's copy and delete actions read
 * the message from the popup content view's tag, and delete asks for confirmation before it
 * removes the row and runs storage cleanup on a background task.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.ClipboardUtils;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.VersionUtils;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.FileUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.PlayMusicManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.MsgItemHandler;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.TipsTextHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.TextEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatCardEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgReadReporter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MessageBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.voice.SignVoiceView;
import com.zaltatro.fanxing.face.FaceSpanParser;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the concrete message class; items in the inherited dataList are cast to it unchecked, so
 * every item must be a T or null.
 */
public abstract class BaseMsgAdapter<T extends MsgEntityBaseForUI> extends BaseRecyclerAdapter {
    protected Activity activity;
    /**
     * Selects the popup placement rule in showPopup and the statistics label on avatar click, and
     * decides whether a send passes a send index or 0.
     */
    protected boolean isFriendChat;

    /**
     * May be null: sends are then dropped, getTimeText returns null, the popup keeps only its 5dp
     * offset, onDataChanged is skipped on delete, and card and record-end events are ignored.
     */
    protected ChatAdapterCallback callback;
    protected FxPopupWindow popupWindow;
    protected GuestUserInfo guestInfo;

    /**
     * Handed to voice rows; it forwards card clicks and record-end to the callback only when one
     * is set.
     */
    public SignVoiceView.Listener signVoiceListener = new SignVoiceView.Listener() {

        @Override
        public void onCardClick(ChatCardEntity entity) {
            if (callback != null) {
                callback.onCardClick(entity);
            }
        }

        @Override
        public void onRecordEnd() {
            if (callback != null) {
                callback.onRecordEnd();
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates comes from createMsgViewHolder, so the cast to
        // MsgViewHolder holds.
        bindViewHolder((MsgViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMsgViewHolder(parent, viewType);
    }


    public BaseMsgAdapter(Activity activity, boolean isFriendChat, ChatAdapterCallback callback) {
        this.activity = activity;
        this.isFriendChat = isFriendChat;
        this.callback = callback;
    }

    /** The list is gone: its popup goes with it. */
    public void release() {
        dismissPopup();
    }

    /**
     * Keeps the reference in place; showPopup dismisses and replaces it on the next long press.
     */
    public void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }

    }

    public MsgViewHolder createMsgViewHolder(ViewGroup parent, int viewType) {
        //防止出现不能处理的IM 消息
        MsgItemHandler itemHandler = createItemHandler(parent, viewType);
        // A subclass returns null for view types it can't render; those rows fall back to a
        // tips-text holder, so an unknown message type still gets a row.
        if (itemHandler == null) {
            itemHandler = new TipsTextHolder(activity, this);
        }
        return new MsgViewHolder(itemHandler.createView(parent), itemHandler);
    }


    public void bindViewHolder(MsgViewHolder holder, int position) {
        // The base adapter's bind runs first, then the handler receives the item at this position
        // cast to T.
        super.onBindViewHolder(holder, position);
        holder.bindData((T) getItem(position));
    }

    /**
     * Clears the previous attempt's error message, error code and send tips, so a resent message
     * starts without stale error state.
     */
    private void resetErrorState(MsgEntityBaseForUI message) {
        if (message == null) {
            return;
        }
        message.setErrorMsg(null);
        message.setErrorCode(0);
        message.setSendTips(null);
    }

    public void sendMessage(MsgEntityBaseForUI message) {

        // Without a callback there is no guest id, so nothing is sent and the message is left
        // unchanged. The message itself must be non-null, because its type is read directly.
        if (callback == null) {
            return;
        }
        long guestId = callback.getCurrentUserId();
        // Type 4 takes the voice path; every other type is sent as text.
        if (message.fxMsgType == 4) {
            sendVoiceMessage(message, guestId);
        } else {
            sendTextMessage(message, guestId);
        }
    }

    protected void sendTextMessage(MsgEntityBaseForUI message, long guestId) {
        this.resetErrorState(message);

        //自定义生成request id
        String requestId = MsgExtBuilder.buildRequestId(message.myuid, guestId);
        message.setRequestId(requestId);

        String sendContent = message.getTextContent();
        // Face markup is parsed with a flag that is true for non-anchor users. The parsed text
        // replaces the message's text, so the row and the IM message built next carry the same
        // string.
        sendContent = FaceSpanParser.getInstance().parseText(activity, !LoginUser.isAnchor(), sendContent);
        message.setTextContent(sendContent);
        //构建IM 消息对象
        message.message = MessageBuilder.build(sendContent, message.getFxMsgType(), message.getFxChatType(),
                0, requestId);
        //消息发送状态调整
        message.setSendStatus(1);

        // Only friend chats pass the send index from FaceSpanParser; other chats pass 0. The send
        // status has already been set before this hand-off.
        MsgReadReporter.sendMessage(message, guestId, isFriendChat ? getSendIndex() : 0);
    }

    /**
     * Only resets errors and stamps a new request id. Unlike the text path, it builds no IM
     * message object and leaves the send status unchanged before handing off.
     */
    protected void sendVoiceMessage(MsgEntityBaseForUI message, long guestId) {
        this.resetErrorState(message);
        String requestId = MsgExtBuilder.buildRequestId(message.myuid, guestId);
        message.setRequestId(requestId);

        MsgReadReporter.sendMessage(message, guestId, isFriendChat ? getSendIndex() : 0);
    }

    private int getSendIndex() {
        // The parser's long send index is narrowed to int.
        return (int) FaceSpanParser.getInstance().getSendIndex();
    }


    /**
     * Removes the row at once on the calling thread, then runs file, IM and conversation cleanup
     * on a background task.
     */
    public void deleteMessage(final T msg) {
        if (msg == null) {
            return;
        }
        // Tag, uid and message id are copied into finals for the background task; the tag also
        // identifies the deletion in the posted TextEvent.
        final String aliasId = msg.tag;
        final long myuid = msg.myuid;
        final long longmsgId = msg.msgid;

        this.dataList.remove(msg);
        notifyDataSetChanged();

        if (callback != null) {
            callback.onDataChanged();
        }

        // Taken after the removal, so it is the first remaining message with msgid > 0, or null
        // when none is left.
        final T sentMessage = this.getFirstMessage(true);
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //删除消息，同时删除发送的语音文件
                if (msg.getFxMsgType() == 4 && !TextUtils.isEmpty(msg.getMediaFilePath()) && FileUtil.isFileExist(msg.getMediaFilePath())) {
                    // The local file is removed only for type 4 messages whose path is set and
                    // exists on disk; if that path is playing, playback is stopped.
                    FileUtils.deleteFile(msg.getMediaFilePath());
                    String mediaPath = !TextUtils.isEmpty(msg.getMediaFilePath()) ? msg.getMediaFilePath() : msg.getMediaUrl();
                    if (PlayMusicManager.getInstance().isPlaying(mediaPath)) {
                        PlayMusicManager.getInstance().stop();
                    }
                }

                //清除IM 消息
                MsgReadReporter.deleteMessage(myuid, aliasId, longmsgId);
                //更新本地对话ets消息
                if (sentMessage != null) {
                    // Skipped when no message with an id remains, so the conversation's last
                    // message is not updated.
                    MsgReadReporter.updateLastMessage(sentMessage, true);
                }

                //发送删除事件
                EventBus2.getInstance().post(new TextEvent(aliasId));
            }
        });

    }


    public String getTimeText(long sendTime) {
        if (callback != null) {
            return callback.getTimeText(sendTime);
        }
        return null;
    }

    /**
     * Scans from index 0 and skips null items. With false it returns the first item; with true it
     * returns the first whose msgid > 0. Example: ids [0, 12, 15] give 12 for true and the id-0
     * item for false. An empty list gives null.
     */
    public T getFirstMessage(boolean isSendSuccss) {
        if (!this.dataList.isEmpty()) {
            int count = this.dataList.size();
            for (int i = 0; i < count; i++) {
                T msg = (T) this.dataList.get(i);
                if (msg != null) {
                    if (!isSendSuccss) {
                        return msg;
                    } else if (msg.msgid > 0) {
                        return msg;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 返回的是最后一个成功发送的消息
     */
    public T getLastSentMessage() {
        // Scans from the end and needs all of the following: the send-success flag, a positive
        // msgid and error code 0. A trailing pending or failed message is passed over. No match
        // gives null.
        if (!this.dataList.isEmpty()) {
            int count = this.dataList.size();
            for (int i = count - 1; i >= 0; i--) {
                T msg = (T) this.dataList.get(i);
                if (msg != null && msg.isSendSuccss() && msg.msgid > 0 && msg.errorCode == 0) {
                    return msg;
                }
            }
        }
        return null;
    }

    /**
     * Walks from the last item back to the first and skips items without a positive msgid.
     */
    public void updateShowTime() {
        ArrayList<T> items = getItems();
        int count = items.size();
        if (count < 1) {
            return;
        }
        MsgEntityBaseForUI preMsg = null;
        for (int i = count - 1; i >= 0; i--) {
            MsgEntityBaseForUI msg = items.get(i);
            // judgeShowTime receives the current reference message, which is null at first; when
            // it returns true, that message becomes the reference for the items before it.
            if (msg != null && msg.msgid > 0 && msg.judgeShowTime(preMsg)) {
                preMsg = msg;
            }
        }
    }

    public void onAvatarClick(MsgEntity entity) {
        if (entity != null && activity != null) {
            // Marks the user page as opened from the message center before opening it.
            UserSourceHelper.setFromMsgCenter(true);
            AppContext.openUserPage(activity, entity.uid, 2, 1);

            Statistics.onEvent(activity, "fx_message_profile_photo_click", String.valueOf
                    (entity.uid));
            // The second label is 1 for friend chats and 2 otherwise.
            Statistics.onEvent(activity, "fx_message_profile_photo_all_click", "4",
                    (isFriendChat ? "1" : "2"), "1");
        }
    }

    public void showPopup(View source, T message) {
        if (message == null || source == null) {
            return;
        }
        // Any earlier popup is closed first, so only one is open at a time.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        View v = LayoutInflater.from(activity).inflate(ResIds.LayoutRes.fx_msg_chat_pop, null);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When login is not allowed the click is ignored and the popup stays open.
                if (!LoginHelper.isAllowed()) {
                    return;
                }
                popupWindow.dismiss();
                try {
                    // The message is read from the content view's tag set below, not from the
                    // showPopup argument; a null tag ends the click. Exceptions are caught and
                    // printed, so a bad tag or cast does not crash the click.
                    MsgEntityBaseForUI chat = (MsgEntityBaseForUI) popupWindow.getContentView().getTag();
                    if (chat == null) return;
                    if (v.getId() == ResIds.IdRes.pop_copy) {
                        ClipboardUtils.copyText(activity, chat.getTextContent());
                        FxToast.showText(activity, "已复制", 1);
                    } else if (v.getId() == ResIds.IdRes.pop_delete) {
                        confirmDelete((T) chat);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        TextView copyView = (TextView) v.findViewById(ResIds.IdRes.pop_copy);
        TextView deleteView = (TextView) v.findViewById(ResIds.IdRes.pop_delete);
        copyView.setText("复制");
        deleteView.setText("删除");
        // Copy is hidden for type 4 messages; delete and the divider are always shown.
        if (message.getFxMsgType() == 4) {
            copyView.setVisibility(View.GONE);
        } else {
            copyView.setVisibility(View.VISIBLE);
        }
        deleteView.setVisibility(View.VISIBLE);
        v.findViewById(ResIds.IdRes.pop_divider).setVisibility(View.VISIBLE);

        copyView.setOnClickListener(listener);
        deleteView.setOnClickListener(listener);
        if (VersionUtils.isLollipopOrLater()) {
            v.findViewById(ResIds.IdRes.pop_content).setElevation(DisplayUtils.dip2px(activity, 3));
        }

        // The width is 140dp, the same width used to measure the content below, so the measured
        // height matches the popup that is shown.
        popupWindow = FxPopupWindow.create(activity).setContentView(v).setWidth(DisplayUtils.dip2px(activity, 140)).setHeight(-2)
                .setFocusAndOutsideEnable(true).setBackgroundDimEnable(false).setDimValue(0.05f).setNeedReMeasureWH(true).apply();
        if (popupWindow.getContentView() != null) {
            popupWindow.getContentView().setTag(message);
        }
        final boolean leftView = message.isLeftView();
        // A base gap of 5dp; the branches below enlarge it when the popup would not fit.
        int yOffset = DisplayUtils.dip2px(activity, 5);
        if (callback != null) {
            int topOffset = callback.getTopOffset();
            //想要滚动到底部，就计算控件距离顶部的距离，看是否超过总高度，超过的话，就有滚动，滚动高度就是yOffset
            int[] position = new int[2];
            source.getLocationInWindow(position);

            // Friend chat: if the anchor's top is above topOffset, the gap grows by that overlap.
            // Example: topOffset 200px and anchor top 150px add 50px.
            if (isFriendChat) {
                if (position[1] < topOffset) {
                    yOffset += topOffset - position[1];
                }
            } else {
                // Other chats: the room available is the anchor's distance below topOffset plus
                // 50dp, and a taller measured popup adds the excess. Example with 50dp = 150px:
                // anchor top 400 and topOffset 300 need 250, so a 300px popup adds 50px.
                int yDistance = position[1] - topOffset;
                int yNeed2Scroll = DisplayUtils.dip2px(activity, 50) + yDistance;
                v.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtils.dip2px(activity, 140), View
                        .MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                        .UNSPECIFIED));
                int measuredHeight = v.getMeasuredHeight();
                Logger.debug("im-chat", "showChatPop, measuredHeight = %s", measuredHeight);
                if (measuredHeight > yNeed2Scroll) {
                    yOffset += measuredHeight - yNeed2Scroll;
                }
            }

        }

        // The side argument depends on whether the message is drawn on the left.
        popupWindow.showAtAnchorView(source, 1, leftView ? 3 : 4, 0, yOffset);
    }

    /**
     * Deletion runs only on OK; cancel just closes the dialog.
     */
    private void confirmDelete(final T message) {
        ConfirmDialogs.showConfirmDialog(activity, null, "确定删除吗？", "删除", "取消",
                new ConfirmDialogs.DialogClickListener() {

                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        deleteMessage(message);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Holds one MsgItemHandler for its whole life and passes every bind to it; nothing happens
     * when the handler is null.
     */
    public static class MsgViewHolder<DATA extends MsgEntityBaseForUI> extends BaseRecyclerAdapter.BaseViewHolder {
        private MsgItemHandler<DATA> itemHandler;

        @Override
        public void bind(Object data) {
            bindData((DATA) data);
        }

        public MsgViewHolder(View itemView, MsgItemHandler<DATA> itemHandler) {
            super(itemView);
            this.itemHandler = itemHandler;
        }

        public void bindData(DATA message) {
            if (itemHandler != null) {
                itemHandler.bind(message);
            }
        }
    }


    protected abstract MsgItemHandler createItemHandler(ViewGroup parent, int viewType);

    public void setGuestInfo(GuestUserInfo guestInfo) {
        this.guestInfo = guestInfo;
    }

    /** The chat partner, whose avatar the received messages show. */
    public GuestUserInfo getGuestInfo() {
        return guestInfo;
    }

    /** The avatar of the sender uid of a message: the user's own, or the chat partner's. */
    public String getAvatarUrl(long uid) {
        // The logged-in user's own messages get their own logo. Any other uid gets the chat
        // partner's logo, or null when no guest info has been set.
        if (uid == LoginUser.getKugouId()) {
            return LoginUser.getUserLogo();
        }
        return guestInfo != null ? guestInfo.getUserLogo() : null;
    }

    /** Rows take the night style only in the live room's private chat, which is drawn dark. */
    public boolean isNightModeSupported() {
        return activity instanceof FALiveRoomInOneActivity;
    }

    /**
     * Returns the adapter's live list, so changes made through it act on the adapter directly and
     * need a notify.
     */
    public List<Object> getDataList() {
        return dataList;
    }

    /** The messages of the list, in its order. */
    public ArrayList<T> getItems() {
        // Builds a new list on each call, filled with the same items cast to T; changing this list
        // does not change the adapter.
        ArrayList<T> items = new ArrayList<>();
        for (Object item : dataList) {
            items.add((T) item);
        }
        return items;
    }

    /**
     * Supplied by the hosting screen; getTopOffset is the window y value that showPopup compares
     * with the anchor's getLocationInWindow position.
     */
    public interface ChatAdapterCallback<T> {
        long getCurrentUserId();

        void onDataChanged();

        void onCardClick(ChatCardEntity chatCarEntity);

        String getTimeText(long sendTime);

        void onRecordEnd();

        int getTopOffset();
    }
}
