/*
 * Lists the users the current user follows and opens a private chat with the one tapped.
 * onViewCreated requests the first page of follows from FollowListProtocol, and the callback
 * replaces follows and refreshes the adapter, which draws each nickname in a padded TextView. A
 * tap passes that user's id, nickname, avatar and room to ChatLauncher, with jump_source from the
 * arguments as the source.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;
import com.zaltatro.fanxing.core.protocol.me.FollowListProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起聊天：列出我关注的人，点一个打开和他的私信页，来源为参数 jump_source
 */
public class NewChatFragment extends BaseFragment {

    /**
     * Only page 1 is requested with this size, so at most 100 follows are listed, and no later
     * pages are loaded.
     */
    private static final int PAGE_SIZE = 100;

    private final List<FollowInfo> follows = new ArrayList<>();
    private final FollowAdapter adapter = new FollowAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each time the view is created the list is requested again, so a recreated view reloads
        // from the server.
        new FollowListProtocol(getContext()).fetch(1, PAGE_SIZE, new ListCallback<FollowInfo>() {
            @Override
            public void onListLoaded(List<FollowInfo> list) {
                // The result can come back after the view is gone. It is then dropped instead of
                // changing a list that is no longer shown.
                if (getView() == null) {
                    return;
                }
                follows.clear();
                if (list != null) {
                    follows.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private int getJumpSource() {
        // Missing arguments, or arguments without jump_source, give 1.
        return getArguments() != null ? getArguments().getInt("jump_source", 1) : 1;
    }

    private class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final FollowInfo info = follows.get(position);
            ((TextView) holder.itemView).setText(info.nickName);
            // The listener is rebound on every bind, so a recycled row opens a chat with the user
            // it shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatLauncher.startChat(getContext(), getJumpSource(), info.kugouId, info.nickName, info.userLogo, info.roomId, 0, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return follows.size();
        }
    }
}
