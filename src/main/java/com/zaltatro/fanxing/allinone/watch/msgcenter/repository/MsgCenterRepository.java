package com.zaltatro.fanxing.allinone.watch.msgcenter.repository;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.BaseMsgCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgCenterEntity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message center's conversations (the answer's "data", a list of MsgCenterEntity): startSync
 * loads them for a logged-in user and hands the list to every registered page; clear forgets them
 * and the pages.
 */
public class MsgCenterRepository {
    private static final String PATH = "/mfx/msgcenter/sessionList";
    private static final MsgCenterRepository INSTANCE = new MsgCenterRepository();

    private final CopyOnWriteArrayList<RepoCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<BaseMsgCenterEntity> sessions = new ArrayList<>();
    private boolean initialRegisterPending;
    private boolean syncing;

    public static MsgCenterRepository getInstance() {
        return INSTANCE;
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

    public void clear() {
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
