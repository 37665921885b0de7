package com.zaltatro.fanxing.allinone.watch.msgcenter.repository;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgListener;
import com.zaltatro.common.msgcenter.entity.MsgTagUtil;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.BaseMsgCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgOperationEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.SenderListEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgLoadHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.RecentVisitorManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.MsgCenterApi;
import com.zaltatro.fanxing.allinone.watch.msgcenter.utils.MsgBus;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.push.msg.MsgManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message center's conversations (the answer's "data", a list of MsgCenterEntity): startSync
 * loads them for a logged-in user and hands the list to every registered page; clear forgets them
 * and the pages. While syncing, the IM's messages of every chat update them (MsgEventHandler).
 */
public class MsgCenterRepository {
    private static final String PATH = "/mfx/msgcenter/sessionList";
    private static final String PATH_DELETE = "/mfx/msgcenter/deleteSession";
    private static final String PATH_BLOCK = "/mfx/msgcenter/block";
    private static final MsgCenterRepository INSTANCE = new MsgCenterRepository();

    private final CopyOnWriteArrayList<RepoCallback> callbacks = new CopyOnWriteArrayList<>();
    /** The list presenters, by identity: MsgListHandler hands each the loaded list of its type. */
    private final Map<Integer, MsgRepoListener> repoMap = new ConcurrentHashMap<>();
    /** Made on the first updateUnread (the pages' thread), where the lists are handed back. */
    private MsgListHandler listHandler;
    private final List<BaseMsgCenterEntity> sessions = new ArrayList<>();
    private boolean initialRegisterPending;
    private boolean syncing;
    private volatile boolean stopped;
    /** Made on the first use: the IM's news of the conversations, handled on the main thread. */
    private MsgEventHandler eventHandler;
    private boolean imRegistered;
    /** Hears the messages of every chat (MsgBus, TAG_ALL_FXCHAT): received ones (2) and the user's own as sent (9). */
    private final MsgListener imListener = new MsgListener() {
        @Override
        public int onReceiveMessage(MsgEntity msgEntity) {
            Message.obtain(eventHandler(), 9, 0, 0, msgEntity).sendToTarget();
            return 0;
        }

        @Override
        public int onReceiveMessages(MsgEntity[] msgs, boolean needSort, int fromWhere) {
            Message.obtain(eventHandler(), 2, fromWhere, 0, msgs).sendToTarget();
            return 0;
        }
    };

    private MsgCenterRepository() {
        // Hears the list rows' long-press operations (MsgOperationEvent).
        EventBus2.getDefault().register(this);
    }

    public static MsgCenterRepository getInstance() {
        return INSTANCE;
    }

    /**
     * A row's operation from its long-press menu: 0 deletes the conversation, 1 blocks its user
     * (the target that the tag names). Once the server agrees, the conversation is dropped and
     * every list loads again.
     */
    public void onEventMainThread(MsgOperationEvent event) {
        if (event == null || TextUtils.isEmpty(event.tag)) {
            return;
        }
        final String tag = event.tag;
        JSONObject params = new JSONObject();
        try {
            params.put("tag", tag);
            if (event.operation == 1) {
                params.put("targetId", MsgBus.parseTargetId(tag));
            }
        } catch (org.json.JSONException e) {
            // Plain values: cannot fail.
        }
        String path = event.operation == 1 ? PATH_BLOCK : PATH_DELETE;
        new CoreProtocol(BaseContextHolder.getContext()).requestPost(path, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                Message.obtain(eventHandler(), 5, 0, 0, tag).sendToTarget();
            }
        });
    }

    /** A chat page's sender infos (its target's nickname and logo) reach the conversations. */
    public void onEventMainThread(SenderListEvent event) {
        if (event != null && event.senders != null) {
            Message.obtain(eventHandler(), 8, event.senders).sendToTarget();
        }
    }

    private synchronized MsgEventHandler eventHandler() {
        if (eventHandler == null) {
            eventHandler = new MsgEventHandler(Looper.getMainLooper(), this);
        }
        return eventHandler;
    }

    public void registerCallback(RepoCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
            if (initialRegisterPending) {
                initialRegisterPending = false;
                List<BaseMsgCenterEntity> list;
                synchronized (sessions) {
                    list = new ArrayList<>(sessions);
                }
                callback.onMsgListUpdate(list);
            }
        }
    }

    /** Set while the first page is yet to register, so the first list is kept for it. */
    public void setInitialRegisterPending(boolean pending) {
        initialRegisterPending = pending;
    }

    public synchronized void startSync() {
        if (syncing || !UserSession.hasLoginInfo()) {
            return;
        }
        stopped = false;
        syncing = true;
        if (!imRegistered) {
            MsgBus.register("TAG_ALL_FXCHAT", imListener);
            imRegistered = true;
        }
        for (RepoCallback callback : callbacks) {
            callback.onRefreshStart();
        }
        new CoreProtocol(BaseContextHolder.getContext()).request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                List<BaseMsgCenterEntity> list = parseOrNull(text);
                if (stopped || list == null) {
                    return;
                }
                synchronized (sessions) {
                    sessions.clear();
                    sessions.addAll(list);
                }
                for (RepoCallback callback : callbacks) {
                    callback.onMsgListUpdate(new ArrayList<>(list));
                }
            }

            @Override
            public void onFinish() {
                synchronized (MsgCenterRepository.this) {
                    syncing = false;
                }
                for (RepoCallback callback : callbacks) {
                    callback.onRefreshFinish();
                }
            }
        });
    }

    /** A message list presenter: updateUnread hands it the conversations of its type. */
    public void addListener(MsgRepoListener listener) {
        if (listener != null) {
            repoMap.put(System.identityHashCode(listener), listener);
        }
    }

    public void removeListener(MsgRepoListener listener) {
        if (listener != null) {
            repoMap.remove(System.identityHashCode(listener));
        }
    }

    /**
     * Loads the conversations of one list type (after the first listener's last time) for the
     * listeners of that type: without a login they show the login guide (refresh), a failed request
     * shows the error state (clear).
     */
    public void updateUnread(final int type) {
        final List<MsgRepoListener> targets = new ArrayList<>();
        for (MsgRepoListener listener : repoMap.values()) {
            if (listener.getType() == type) {
                targets.add(listener);
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        if (listHandler == null) {
            listHandler = new MsgListHandler(this);
        }
        final MsgListHandler handler = listHandler;
        if (!UserSession.hasLoginInfo()) {
            for (MsgRepoListener listener : targets) {
                listener.refresh();
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("lastTime", targets.get(0).getLastTime());
        } catch (org.json.JSONException e) {
            // Plain values: cannot fail.
        }
        new CoreProtocol(BaseContextHolder.getContext()).request(true, PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                // Handed to the type's listeners on the pages' thread (MsgListHandler).
                HashMap<Integer, List<MsgBoxEntity>> loaded = new HashMap<>();
                loaded.put(type, new ArrayList<MsgBoxEntity>(parse(text)));
                MsgLoadHelper.getInstance().setLoaded(type);
                Message.obtain(handler, 1, loaded).sendToTarget();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                onNetworkError();
            }

            @Override
            public void onNetworkError() {
                for (MsgRepoListener listener : targets) {
                    listener.clear();
                }
            }
        });
    }

    /** Set by clear() (the main frame is gone) until the next startSync: loaded lists are dropped. */
    boolean isStopped() {
        return stopped;
    }

    Map<Integer, MsgRepoListener> getRepoMap() {
        return repoMap;
    }

    public void clear() {
        stopped = true;
        MsgBus.unregister("TAG_ALL_FXCHAT", imListener);
        imRegistered = false;
        callbacks.clear();
        synchronized (sessions) {
            sessions.clear();
        }
        initialRegisterPending = false;
    }

    /** Loads the conversations again. */
    void loadMsgList() {
        startSync();
    }

    /** New messages of the chats: each moves its conversation to the top (or starts one), counted unread but the user's own. */
    void receiveNewMsg(MsgEntity[] msgs, int fromWhere) {
        for (MsgEntity msg : msgs) {
            mergeMsg(msg, msg != null && msg.uid != UserSession.getUserId());
        }
        notifyListUpdate();
    }

    /** A message the user sends: its conversation shows it at the top. */
    void sendNewMsg(MsgEntity msg, int type) {
        mergeMsg(msg, false);
        notifyListUpdate();
    }

    private void mergeMsg(MsgEntity msg, boolean unread) {
        if (msg == null || !MsgTagUtil.isChatTag(msg.tag)) {
            return;
        }
        synchronized (sessions) {
            MsgCenterEntity session = null;
            for (int i = 0; i < sessions.size(); i++) {
                if (sessions.get(i) instanceof MsgCenterEntity && TextUtils.equals(msg.tag, sessions.get(i).getTag())) {
                    session = (MsgCenterEntity) sessions.remove(i);
                    break;
                }
            }
            boolean fresh = session == null || session.msgid != msg.msgid;
            if (session == null) {
                session = MsgCenterEntity.transfromMsgCenter(msg);
            } else {
                session.setMsgEntityForNoDel(msg);
            }
            if (unread && fresh) {
                session.unreadCount++;
            }
            sessions.add(0, session);
        }
    }

    /** The users that a service names: their sender infos are asked for and reach the conversations. */
    void updateTargetUsers(String serviceType, String type, ArrayList<String> userIds) {
        if (userIds.isEmpty()) {
            return;
        }
        MsgCenterApi.requestSenderInfo(TextUtils.join(",", userIds), new ListResponseCallback<SenderInfo>() {
            @Override
            public void onListSuccess(List<SenderInfo> list) {
                if (list != null && !list.isEmpty()) {
                    Message.obtain(eventHandler(), 8, list.toArray(new SenderInfo[0])).sendToTarget();
                }
            }
        });
    }

    /** The IM's heartbeat of a list type: lists older than its time load again. */
    void updateHeartbeat(int type, long time) {
        for (MsgRepoListener listener : repoMap.values()) {
            if (listener.getType() == type && listener.getLastTime() < time) {
                updateUnread(type);
                return;
            }
        }
    }

    /** A conversation is gone (deleted, or its user blocked): it leaves the list, and every list loads again. */
    void onProcessDelete(int type, String tag) {
        synchronized (sessions) {
            for (int i = sessions.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(tag, sessions.get(i).getTag())) {
                    sessions.remove(i);
                }
            }
        }
        notifyListUpdate();
        List<Integer> types = new ArrayList<>();
        for (MsgRepoListener listener : repoMap.values()) {
            if (!types.contains(listener.getType())) {
                types.add(listener.getType());
            }
        }
        for (int t : types) {
            updateUnread(t);
        }
    }

    /** A conversation was read: no unread left. */
    void onProcessHadRead(int type, String tag) {
        synchronized (sessions) {
            for (BaseMsgCenterEntity session : sessions) {
                if (session instanceof MsgCenterEntity && TextUtils.equals(tag, session.getTag())) {
                    ((MsgCenterEntity) session).unreadCount = 0;
                }
            }
        }
        notifyListUpdate();
    }

    /** The listeners of a list type get the conversations that the repository holds. */
    void mergeAllMsgCenterList(int type) {
        if (listHandler == null) {
            listHandler = new MsgListHandler(this);
        }
        HashMap<Integer, List<MsgBoxEntity>> loaded = new HashMap<>();
        synchronized (sessions) {
            loaded.put(type, new ArrayList<MsgBoxEntity>(sessions));
        }
        Message.obtain(listHandler, 1, loaded).sendToTarget();
    }

    /** The senders' infos: the conversations with them show their names and logos. */
    void onSenderInfoUpdate(SenderInfo[] infos) {
        synchronized (sessions) {
            for (SenderInfo info : infos) {
                for (BaseMsgCenterEntity session : sessions) {
                    if (info != null && session instanceof MsgCenterEntity && session.getTargetId() == info.kugouId) {
                        ((MsgCenterEntity) session).targetSenderInfo = info;
                    }
                }
            }
        }
        notifyListUpdate();
    }

    /** A conversation's last message changed in place (its send state): it is read back from the IM store. */
    void updateMsgEntity(String tag) {
        long myUid = UserSession.getUserId();
        MsgEntity msg = MsgManager.getInstance().findMessage(MsgManager.getInstance().queryLatestMsgId(tag, myUid), myUid);
        if (msg == null) {
            return;
        }
        synchronized (sessions) {
            for (int i = 0; i < sessions.size(); i++) {
                if (sessions.get(i) instanceof MsgCenterEntity && TextUtils.equals(tag, sessions.get(i).getTag())) {
                    MsgCenterEntity session = MsgCenterEntity.transfromMsgCenter(msg);
                    session.unreadCount = sessions.get(i).getUnreadCount();
                    session.targetSenderInfo = ((MsgCenterEntity) sessions.get(i)).targetSenderInfo;
                    sessions.set(i, session);
                }
            }
        }
        notifyListUpdate();
    }

    /** The recent visitors: loaded again when there are new ones, else forgotten. */
    void refreshRecentVisitor(boolean hasNew) {
        if (hasNew) {
            RecentVisitorManager.getInstance().requestLatest();
        } else {
            RecentVisitorManager.getInstance().clearLatest();
        }
    }

    private void notifyListUpdate() {
        List<BaseMsgCenterEntity> list;
        synchronized (sessions) {
            list = new ArrayList<>(sessions);
        }
        for (RepoCallback callback : callbacks) {
            callback.onMsgListUpdate(new ArrayList<>(list));
        }
    }

    static List<BaseMsgCenterEntity> parse(String text) {
        List<BaseMsgCenterEntity> list = parseOrNull(text);
        return list != null ? list : new ArrayList<BaseMsgCenterEntity>();
    }

    /** The answer's conversations, or null when it is not a list. */
    private static List<BaseMsgCenterEntity> parseOrNull(String text) {
        List<BaseMsgCenterEntity> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        try {
            JSONArray data = new JSONObject(text).optJSONArray("data");
            if (data != null) {
                List<MsgCenterEntity> parsed = new Gson().fromJson(data.toString(),
                        new TypeToken<List<MsgCenterEntity>>() { }.getType());
                if (parsed != null) {
                    list.addAll(parsed);
                }
            }
        } catch (Exception e) {
            // Not a list; the pages keep what they show.
            return null;
        }
        return list;
    }
}
