/*
 * Lists fly-screen kinds and keeps one unlocked kind chosen, which the host reads back through
 * getSelectedEntity. setData picks the chosen kind again for each new list, binding marks the row
 * that is the chosen object, and a tap on an unlocked row moves the choice and tells the listener.
 * A tap on a locked row only goes to onItemJump and never changes the choice, and a list without
 * unlocked kinds leaves nothing chosen.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatFlyScreenConfigEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatFlyScreenEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fly-screen kinds of the chat input's fly-screen panel. One unlocked kind is chosen (the
 * first unlocked one of a new list, until the viewer taps another); tapping a locked kind asks
 * the host to take the viewer where it is got.
 */
public class ChatFlyScreenAdapter extends RecyclerView.Adapter<ChatFlyScreenAdapter.Holder> {

    public interface ActionListener {
        void onItemSelected(ChatFlyScreenEntity entity);

        void onItemJump(ChatFlyScreenEntity entity);
    }

    private final Context context;
    private final List<ChatFlyScreenConfigEntity> data = new ArrayList<>();
    /**
     * Either null or an item of data: setData replaces it with an item from the new list, which
     * keeps the identity check in onBindViewHolder valid across refreshes.
     */
    private ChatFlyScreenConfigEntity selected;
    private ActionListener actionListener;

    public ChatFlyScreenAdapter(Context context) {
        this.context = context;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /** The list of kinds; the chosen kind stays chosen when the new list has it (by id). */
    public void setData(List<ChatFlyScreenConfigEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        ChatFlyScreenConfigEntity chosen = null;
        for (ChatFlyScreenConfigEntity entity : data) {
            // The first unlocked kind is taken, then any later unlocked kind with the old choice's
            // id replaces it. With the old choice at id 7 and a new list of locked 3, unlocked 5,
            // unlocked 7, the pick goes 5 then 7; if 7 is locked or gone it stays 5; a list with
            // no unlocked kind gives null.
            if (entity.isUnlocked() && (chosen == null || (selected != null && entity.id == selected.id))) {
                chosen = entity;
            }
        }
        selected = chosen;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /** The kind the viewer's fly screen is sent as; null when he may use none. */
    public ChatFlyScreenEntity getSelectedEntity() {
        // The chosen config item itself is returned, as the return type shows it is a
        // ChatFlyScreenEntity.
        return selected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.fa_chat_fly_screen_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ChatFlyScreenConfigEntity entity = data.get(position);
        holder.nameView.setText(entity.name);
        // Tips show only for locked kinds; the empty text clears tips a recycled holder may still
        // show.
        holder.tipsView.setText(entity.isUnlocked() ? "" : entity.tips);
        ImageLoader.with(context).load(entity.icon).into(holder.iconView);
        // Compared by identity with the chosen item, which setData keeps pointing into the current
        // list.
        holder.itemView.setSelected(entity == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!entity.isUnlocked()) {
                    if (actionListener != null) {
                        actionListener.onItemJump(entity);
                    }
                    return;
                }
                selected = entity;
                // The whole list is redrawn so the row chosen before loses its mark.
                notifyDataSetChanged();
                if (actionListener != null) {
                    actionListener.onItemSelected(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;
        final TextView tipsView;

        Holder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.fa_chat_fly_screen_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.fa_chat_fly_screen_item_name);
            tipsView = (TextView) itemView.findViewById(R.id.fa_chat_fly_screen_item_tips);
        }
    }
}
