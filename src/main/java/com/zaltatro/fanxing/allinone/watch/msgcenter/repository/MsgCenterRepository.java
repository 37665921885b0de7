package com.zaltatro.fanxing.allinone.watch.msgcenter.repository;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.BaseMsgCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgOperationEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgLoadHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.utils.MsgBus;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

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
 * and the pages.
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
                synchronized (sessions) {
                    for (int i = sessions.size() - 1; i >= 0; i--) {
                        if (TextUtils.equals(tag, sessions.get(i).getTag())) {
                            sessions.remove(i);
                        }
                    }
                }
                List<Integer> types = new ArrayList<>();
                for (MsgRepoListener listener : repoMap.values()) {
                    if (!types.contains(listener.getType())) {
                        types.add(listener.getType());
                    }
                }
                for (int type : types) {
                    updateUnread(type);
                }
            }
        });
    }

    public void registerCallback(RepoCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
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
        for (RepoCallback callback : callbacks) {
            callback.onRefreshStart();
        }
        new CoreProtocol(BaseContextHolder.getContext()).request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                List<BaseMsgCenterEntity> list = parse(text);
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
        callbacks.clear();
        synchronized (sessions) {
            sessions.clear();
        }
        initialRegisterPending = false;
    }

    static List<BaseMsgCenterEntity> parse(String text) {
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
        }
        return list;
    }
}
