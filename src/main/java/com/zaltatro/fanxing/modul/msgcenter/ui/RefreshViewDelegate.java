/*
 * bindArguments builds the chat tag from the logged-in user and the target and registers a
 * listener on MsgBus. load reads stored messages on a background thread and adds them on the main
 * thread, and incoming messages are inserted at the top. Both paths hop to the main-thread handler
 * before touching the list and skip ids already present, so a message delivered by both shows
 * once. onHostDestroy drops pending posts and unregisters. onBindView creates the RecyclerView, so
 * the adapter exists only after it runs.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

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
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterHelper2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.utils.MsgBus;
import com.zaltatro.fanxing.modul.msgcenter.holder.ShortVideoMsgViewHolder;
import com.zaltatro.fanxing.modul.msgcenter.holder.UnsupportedMsgViewHolder;
import com.zaltatro.fanxing.push.msg.store.MsgStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of RefreshFragment (the short-video assistant's message page): the stored messages
 * of the conversation with the assistant (the arguments' target_kugouid), newest first, and the
 * ones that arrive while the page is open. A message of a type this build does not know shows the
 * fallback row.
 */
public class RefreshViewDelegate extends MessageFactory {
    /**
     * At most this many stored messages are asked for per load.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Main-looper handler: list changes and adapter updates happen only on the UI thread,
     * whichever thread delivered the messages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ChatMsgEntityForUI> messages = new ArrayList<>();
    private MsgAdapter adapter;
    private String tag;
    private long myUid;

    private final MsgListener listener = new MsgListener() {
        @Override
        public int onReceiveMessage(MsgEntity msgEntity) {
            onReceived(new MsgEntity[]{msgEntity});
            // Both callbacks return 0 right after queueing; the messages are added later on the
            // main thread.
            return 0;
        }

        @Override
        public int onReceiveMessages(MsgEntity[] msgs, boolean needSort, int fromWhere) {
            onReceived(msgs);
            return 0;
        }
    };

    public RefreshViewDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindView(View view) {
        // Without a ViewGroup host no list is added and adapter stays null, so refresh does
        // nothing.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        RecyclerView listView = new RecyclerView(view.getContext());
        listView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new MsgAdapter();
        listView.setAdapter(adapter);
        ((ViewGroup) view).addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void bindArguments(Bundle bundle) {
        long targetId = bundle != null ? bundle.getLong("target_kugouid") : 0;
        myUid = UserSession.getKugouId();
        // A missing target or no logged-in user leaves tag null, so nothing is registered and load
        // does nothing.
        if (targetId <= 0 || myUid <= 0) {
            return;
        }
        tag = MsgTagUtil.buildChatTag(myUid, targetId);
        MsgBus.register(tag, listener);
    }

    public void load() {
        if (tag == null) {
            return;
        }
        // Copied so the background task uses this call's values even if the fields change later.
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
                        // Results that arrive after the host is gone are dropped.
                        if (isHostInvalid() || stored == null) {
                            return;
                        }
                        // The store gives them oldest first.
                        for (int i = stored.size() - 1; i >= 0; i--) {
                            // Walking backwards adds newest first, below the messages already
                            // listed; stored [a, b, c] is added as c, b, a.
                            MsgEntity msg = stored.get(i);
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
                for (MsgEntity msg : msgs) {
                    if (msg != null && !contains(msg.msgid)) {
                        // Each new message goes to index 0, so a batch [x, y] leaves the list
                        // starting with y, then x.
                        messages.add(0, new ChatMsgEntityForUI(msg));
                    }
                }
                refresh();
            }
        });
    }

    /**
     * Linear scan by msgid, done once for each message added.
     */
    private boolean contains(long msgid) {
        for (ChatMsgEntityForUI msg : messages) {
            if (msg.msgid == msgid) {
                return true;
            }
        }
        return false;
    }

    private void refresh() {
        if (adapter != null) {
            // Full refresh, since inserts at the top shift every position.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        // Clearing queued posts first keeps pending additions from running after destroy.
        handler.removeCallbacksAndMessages(null);
        if (tag != null) {
            MsgBus.unregister(tag, listener);
        }
    }

    private class MsgAdapter extends RecyclerView.Adapter<BaseViewHolder<ChatMsgEntityForUI>> {
        private static final int TYPE_MSG = 0;
        private static final int TYPE_UNSUPPORTED = 1;

        @Override
        public int getItemViewType(int position) {
            // Messages whose fxMsgType MsgCenterHelper2 does not support get the fallback holder.
            return MsgCenterHelper2.isSupportMsgType(messages.get(position).fxMsgType) ? TYPE_MSG : TYPE_UNSUPPORTED;
        }

        @Override
        public BaseViewHolder<ChatMsgEntityForUI> onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_UNSUPPORTED) {
                return UnsupportedMsgViewHolder.create(parent);
            }
            return ShortVideoMsgViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<ChatMsgEntityForUI> holder, int position) {
            holder.bindData(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
