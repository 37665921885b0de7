/*
 * Shows the message center's session list. init registers this object once with the
 * MsgCenterRepository singleton and asks it to sync. The repository then calls onMsgListUpdate,
 * whose list is copied into sessions on the view's thread and drawn by the inner adapter as one
 * TextView per session. Tapping a row passes that session to the host. The hosting page sets
 * visible, tabFocus and mineMode, and these combine in isVisibleToUser and getPageType. attachView
 * must come before updates arrive, because onMsgListUpdate drops every list while rootView is
 * null.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.BaseMsgCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterRepository;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.RepoCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页的会话列表：从 MsgCenterRepository 拉取会话，每行显示标题、摘要与未读数，点一行交给宿主页面
 */
public class MsgListDelegate extends MessageFactory implements RepoCallback {

    private final MsgListHost host;
    /**
     * The adapter's only data. It is cleared and refilled only inside the Runnable posted to
     * rootView, so every change happens on the view's thread.
     */
    private final List<BaseMsgCenterEntity> sessions = new ArrayList<>();
    private final SessionAdapter adapter = new SessionAdapter();
    private boolean mineMode;
    private boolean visible;
    private boolean tabFocus;
    /**
     * Guards init so that repeated calls register the callback only once. Nothing in this class
     * sets it back or unregisters.
     */
    private boolean registered;

    public MsgListDelegate(Activity activity, MsgListHost host) {
        super(activity);
        this.host = host;
    }

    @Override
    protected boolean needsEventRegistration() {
        return false;
    }

    /** 作为“我的”里的消息页打开 */
    public void setMineMode(boolean mineMode) {
        this.mineMode = mineMode;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // With a null view, or a view without fa_recyclerview, the adapter is never attached, and
        // later updates fill sessions without drawing anything.
        RecyclerView list = view != null ? (RecyclerView) view.findViewById(R.id.fa_recyclerview) : null;
        if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(view.getContext()));
            list.setAdapter(adapter);
        }
    }

    /** 登记到会话仓库并拉取会话；可重复调用 */
    public void init() {
        if (!registered) {
            MsgCenterRepository.getInstance().registerCallback(this);
            registered = true;
        }
        // Runs on every call, so a repeated init is also a fresh sync.
        reloadAll();
    }

    public void reloadAll() {
        MsgCenterRepository.getInstance().startSync();
    }

    public void onRefresh() {
        reloadAll();
    }

    public void onVisible() {
        visible = true;
    }

    public void onInvisible() {
        visible = false;
    }

    public void setTabFocus(boolean tabFocus) {
        this.tabFocus = tabFocus;
    }

    /** 宿主的子标签切换：会话列表只有一页，不随子标签变化 */
    public void onSubTabChanged(int position) {
    }

    @Override
    public void onMsgListUpdate(final List<BaseMsgCenterEntity> list) {
        // Lists that arrive before attachView, or after the host is invalid, are dropped rather
        // than queued. Only a later sync shows data.
        if (isHostInvalid() || rootView == null) {
            return;
        }
        // Posting moves the clear, the refill and notifyDataSetChanged together onto the view's
        // thread, so the RecyclerView never sees sessions change between its count and bind calls.
        // A null list empties the rows.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                sessions.clear();
                if (list != null) {
                    sessions.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getPageType() {
        // Mine mode gives page type 2, and the normal tab gives 1.
        return mineMode ? 2 : 1;
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public boolean isVisibleToUser() {
        // True only when onVisible was the later of onVisible and onInvisible, and either the tab
        // has focus or mine mode is on. For example, visible true with tabFocus and mineMode both
        // false gives false.
        return visible && (tabFocus || mineMode);
    }

    @Override
    public void onRefreshFinish() {
    }

    @Override
    public long getTargetId() {
        return 0;
    }

    private class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 12 dp converted to pixels. At density 3.0 this gives 36 px on each side.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BaseMsgCenterEntity item = sessions.get(position);
            StringBuilder text = new StringBuilder();
            // Builds the title, then " (n)" when the unread count n is above 0, then the subtitle
            // on a new line, and skips null parts. For example, title "A", 3 unread and subtitle
            // "hi" give "A (3)\nhi".
            if (item.getNickNameTitle() != null) {
                text.append(item.getNickNameTitle());
            }
            if (item.getUnreadCount() > 0) {
                text.append(" (").append(item.getUnreadCount()).append(')');
            }
            if (item.getSubTitle() != null) {
                text.append('\n').append(item.getSubTitle());
            }
            ((TextView) holder.itemView).setText(text);
            // The listener is set again on every bind, so a recycled row opens the session it
            // shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.onMessageEntityClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return sessions.size();
        }
    }
}
