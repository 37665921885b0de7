/*
 * Keeps a single newest-first list of rows behind a reversed RecyclerView. attachView creates the
 * view and adapter. initArguments builds the conversation tag, registers a listener on MsgBus and
 * queries stored messages on a background thread. Stored and received messages are applied through
 * a main-looper handler and skipped if their msgid is already shown; sent messages are added
 * directly. Every change goes through refresh, which moves the card row to the end and hands the
 * adapter a copy. onHostDestroy drops pending posts and unregisters the listener.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgListener;
import com.zaltatro.common.msgcenter.entity.MsgTagUtil;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.ChatMsgAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatCardEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.ChatMsgEntityFactory;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MessageBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.utils.MsgBus;
import com.zaltatro.fanxing.modul.information.entity.LabelEntity;
import com.zaltatro.fanxing.modul.information.entity.OthersLabelEntity;
import com.zaltatro.fanxing.push.msg.store.MsgStore;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgRefreshEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The private chat's message list: the conversation's stored messages (newest at the bottom),
 * the messages that arrive for it while the page is open, the ones sent from the page, and the
 * other user's card above the oldest message.
 */
public class MessageListDelegate extends MessageFactory {
    /**
     * The count passed to the store query that runs when the page opens.
     */
    private static final int PAGE_SIZE = 20;

    private final ChatFragmentBase host;
    /**
     * Bound to the main looper, so query results and arrivals change messages and the adapter on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Newest first; the list is laid out reversed. */
    private final List<ChatMsgEntityForUI> messages = new ArrayList<>();
    private RecyclerView listView;
    private ChatMsgAdapter adapter;
    /**
     * The conversation key built from both ids; it stays null until initArguments passes its
     * checks.
     */
    private String tag;
    private long myUid;
    /**
     * True from the start of the stored query until its result is handled on the main thread.
     */
    private boolean loading;
    /**
     * The card row. refresh keeps it at the end of messages, which the reversed layout draws at
     * the top.
     */
    private ChatMsgEntityForUI cardMsg;

    /**
     * Both callbacks hand their messages to onReceived, which posts the work to the main thread.
     */
    private final MsgListener listener = new MsgListener() {
        @Override
        public int onReceiveMessage(MsgEntity msgEntity) {
            onReceived(new MsgEntity[]{msgEntity});
            return 0;
        }

        @Override
        public int onReceiveMessages(MsgEntity[] msgs, boolean needSort, int fromWhere) {
            onReceived(msgs);
            return 0;
        }
    };

    public MessageListDelegate(Activity activity, ChatFragmentBase host, int pageId) {
        super(activity);
        this.host = host;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (!(view instanceof ViewGroup)) {
            return;
        }
        listView = new RecyclerView(view.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        // With a reversed layout, index 0 sits at the bottom, so the newest-first list puts the
        // newest message last on screen.
        layoutManager.setReverseLayout(true);
        listView.setLayoutManager(layoutManager);
        adapter = new ChatMsgAdapter(getActivity(), false, null);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // Returning false leaves the touch to the list so scrolling still works; only the
                // down is reported to the host.
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    host.onContentClicked();
                }
                return false;
            }
        });
        ((ViewGroup) view).addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Reads whom the chat is with and loads the conversation. */
    public void initArguments(Bundle args) {
        long targetId = args != null ? args.getLong("target_kugouid") : 0;
        myUid = UserSession.getKugouId();
        // With no signed-in user or no target, nothing is registered or loaded, and tag stays
        // null.
        if (targetId <= 0 || myUid <= 0) {
            return;
        }
        tag = MsgTagUtil.buildChatTag(myUid, targetId);
        // Registered before the query, so messages arriving during it are caught; the msgid check
        // in the load stops duplicates.
        MsgBus.register(tag, listener);
        loadMessages();
    }

    private void loadMessages() {
        loading = true;
        // Copies taken here are what the background task uses.
        final String queryTag = tag;
        final long uid = myUid;
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<MsgEntity> stored = MsgStore.getInstance(getContext().getApplicationContext())
                        .queryMessages(queryTag, uid, 0, PAGE_SIZE);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // loading is cleared even when the page is gone or the store returned
                        // null.
                        if (isHostInvalid() || stored == null) {
                            return;
                        }
                        // The store gives them oldest first; they are older than what came in meanwhile.
                        for (int i = stored.size() - 1; i >= 0; i--) {
                            MsgEntity msg = stored.get(i);
                            // Example: stored [a, b, c] from oldest to newest, with d received
                            // during the query, ends as [d, c, b, a]; a stored row that d already
                            // matched by msgid is skipped.
                            if (msg != null && !contains(msg.msgid)) {
                                messages.add(new ChatMsgEntityForUI(msg));
                            }
                        }
                        refresh();
                    }
                });
            }
        });
    }

    private void onReceived(final MsgEntity[] msgs) {
        if (msgs == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean changed = false;
                for (MsgEntity msg : msgs) {
                    // The page adds its own sent messages itself.
                    if (msg != null && msg.uid != myUid && !contains(msg.msgid)) {
                        // Each message goes to index 0, so an array [x, y] ends as [y, x, ...],
                        // newest first when the array is oldest first.
                        messages.add(0, new ChatMsgEntityForUI(msg));
                        changed = true;
                    }
                }
                if (changed) {
                    refresh();
                    // Keeps the newest row in view after an arrival.
                    scrollToPosition(0);
                }
            }
        });
    }

    private boolean contains(long msgid) {
        for (ChatMsgEntityForUI msg : messages) {
            if (msg.msgid == msgid) {
                return true;
            }
        }
        return false;
    }

    /** A shown message changed in place (an invite joined or refused): its row is drawn again. */
    public void onEventMainThread(MsgRefreshEvent event) {
        refresh();
    }

    /**
     * Before attachView the adapter is null, so changes collect in messages and appear on the
     * first refresh after it.
     */
    private void refresh() {
        if (adapter == null) {
            return;
        }
        // The card stays above the oldest message.
        if (cardMsg != null) {
            // Removing and re-adding moves the card to the end, past anything appended after it,
            // such as stored messages loaded later.
            messages.remove(cardMsg);
            messages.add(cardMsg);
        }
        // The adapter gets a copy, so later edits to messages stay unseen until the next refresh.
        adapter.setData(new ArrayList<>(messages));
        adapter.updateShowTime();
        adapter.notifyDataSetChanged();
    }

    /* ---------------- 发出的消息 ---------------- */

    public void addSentMessage(long myId, long targetId, String text) {
        addSent(myId, targetId, text, 0, 0);
    }

    public void addSentMessage(long myId, long targetId, String text, int msgType) {
        addSent(myId, targetId, text, msgType, 0);
    }

    /** A message that the gift store sent, with its chat source. */
    public void addSentMessage(long targetId, int chatSource, String content, String extend) {
        // The sender is the current session's id, and chatSource is used as the chat type of the
        // built message.
        addSent(UserSession.getKugouId(), targetId, content, 0, chatSource);
    }

    public void addSentMessage(long myId, long targetId, String text, int msgType, int richLvl) {
        addSent(myId, targetId, text, msgType, 0);
    }

    public void addSentMessage(long myId, long targetId, String text, int userId, String sex, int age, int starLvl) {
        addSent(myId, targetId, text, 0, 0);
    }

    private void addSent(long myId, long targetId, String text, int msgType, int chatType) {
        // Empty or null text, or no target, adds nothing.
        if (text == null || text.length() == 0 || targetId <= 0) {
            return;
        }
        MsgEntity msg = new MsgEntity();
        msg.tag = MsgTagUtil.buildChatTag(myId, targetId);
        msg.myuid = myId;
        // uid equals the sender's own id, which marks the row as the user's own.
        msg.uid = myId;
        // addtime is stored in seconds.
        msg.addtime = System.currentTimeMillis() / 1000L;
        msg.message = MessageBuilder.buildTextMessage(text, msgType, chatType, 0, "");
        ChatMsgEntityForUI entity = new ChatMsgEntityForUI(msg);
        // Shown as not yet sent, at the newest position.
        entity.sendState = MsgEntity.SEND_STATE_PRE;
        messages.add(0, entity);
        refresh();
        scrollToPosition(0);
    }

    /* ---------------- 对方资料 ---------------- */

    /** Shows the other user's card above the oldest message; null takes it away. */
    public void updateUserInfo(GuestUserInfo info) {
        if (adapter != null) {
            adapter.setGuestInfo(info);
        }
        if (info == null) {
            if (cardMsg != null) {
                messages.remove(cardMsg);
                cardMsg = null;
            }
        } else {
            // An existing card is updated in place, so labels already set by updateLabels stay on
            // it.
            ChatCardEntity card = cardMsg != null ? cardMsg.chatCardEntity : new ChatCardEntity();
            card.targetKugouId = info.getKugouId();
            card.nickName = info.getNickName();
            card.userLogo = info.getUserLogo();
            card.sex = info.getSex();
            if (cardMsg == null) {
                // The card row is created only for the first non-null info, and later calls reuse
                // it.
                cardMsg = ChatMsgEntityFactory.createCardMsg(tag, myUid, card, System.currentTimeMillis() / 1000L);
            }
        }
        refresh();
    }

    /** Puts the other user's labels on the card. */
    public void updateLabels(OthersLabelEntity entity) {
        // Labels that arrive before the card exists are dropped, not kept for later.
        if (cardMsg == null || entity == null) {
            return;
        }
        cardMsg.chatCardEntity.commonLabels = names(entity.commonLabels);
        cardMsg.chatCardEntity.otherLabels = names(entity.otherLabels);
        cardMsg.chatCardEntity.hasSelected = entity.hasSelected;
        refresh();
    }

    private static List<String> names(List<LabelEntity> labels) {
        List<String> names = new ArrayList<>();
        if (labels != null) {
            for (LabelEntity label : labels) {
                names.add(label.labelName);
            }
        }
        return names;
    }

    /* ---------------- 状态 ---------------- */

    public void onKeyboardStateChanged(boolean shown, int height) {
        if (shown) {
            scrollToPosition(0);
        }
    }

    public void scrollToPosition(int position) {
        // Positions past the last row are ignored, for example 0 on an empty list.
        if (listView != null && adapter != null && position < adapter.getItemCount()) {
            listView.scrollToPosition(position);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /** True once the list shows messages. */
    public boolean isChatListShown() {
        return adapter != null && adapter.getItemCount() > 0;
    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        // Drops pending query results and arrivals so that none touch the list after destroy.
        handler.removeCallbacksAndMessages(null);
        if (tag != null) {
            // Unregistered with the same tag and listener used in initArguments, and only if that
            // registration happened.
            MsgBus.unregister(tag, listener);
        }
        if (adapter != null) {
            adapter.release();
        }
    }
}
