/*
 * Shows the viewer's chat bubbles as a list with the one in use marked, and turns a tap into
 * either a request to switch bubbles or a hand-off to the host. setData copies the given list,
 * binding reads each item's unlocked and enabled flags, and the tap handler reads the same flags
 * to choose its path. After a successful switch the adapter rewrites enabled on the items so only
 * the tapped one reads 1, redraws, and asks the host to hide the panel; a failed switch only shows
 * a toast and changes no flag.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatBubbleConfigEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatBubbleEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatBubbleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewer's chat bubbles in the chat input's bubble panel. Tapping an unlocked bubble sets it
 * as the viewer's bubble (the one in use is marked) and closes the panel; tapping a locked one
 * with a way to get it asks the host to show that way.
 */
public class ChatBubbleAdapter extends RecyclerView.Adapter<ChatBubbleAdapter.Holder> {

    public interface ActionListener {
        void onHidePanel();

        void onJumpClicked();
    }

    private final Context context;
    /**
     * Filled by setData with the caller's item objects, so the enabled values written after a
     * successful switch land on those same objects.
     */
    private final List<ChatBubbleConfigEntity> data = new ArrayList<>();
    private ActionListener actionListener;

    public ChatBubbleAdapter(Context context) {
        this.context = context;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * A null list leaves the adapter empty; the whole list is redrawn because any row may have
     * changed.
     */
    public void setData(List<ChatBubbleConfigEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.fa_chat_bubble_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ChatBubbleConfigEntity entity = data.get(position);
        ChatBubbleEntity bubble = ChatBubbleManager.getInstance().findBubble(entity.id);
        // Takes the title of the bubble the manager knows for this id, and falls back to the
        // item's subtitle when there is no such bubble or its title is empty.
        holder.nameView.setText(bubble != null && !TextUtils.isEmpty(bubble.title) ? bubble.title : entity.subtitle);
        if (entity.unlocked != 1) {
            holder.stateView.setText("未解锁");
        } else {
            // The empty text for an unlocked bubble not in use matters because holders are
            // recycled and could still show an earlier row's state.
            holder.stateView.setText(entity.enabled == 1 ? "使用中" : "");
        }
        // Only a bubble that is both unlocked and enabled is drawn selected; unlocked 0 with
        // enabled 1 shows the locked text and no mark.
        holder.itemView.setSelected(entity.unlocked == 1 && entity.enabled == 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick(entity);
            }
        });
    }

    private void onBubbleClick(final ChatBubbleConfigEntity entity) {
        // A locked bubble never sends a request; it goes to the host only when it has a redirect
        // and a listener is set, otherwise the tap does nothing.
        if (entity.unlocked != 1) {
            if (entity.redirect != null && actionListener != null) {
                actionListener.onJumpClicked();
            }
            return;
        }
        // Tapping the bubble already in use sends nothing and leaves the panel open.
        if (entity.enabled == 1) {
            return;
        }
        ChatBubbleManager.getInstance().setBubble(entity.id, new ApiCallback<Object>() {
            @Override
            public void onSuccess(FxNetResponse<Object> response) {
                for (ChatBubbleConfigEntity item : data) {
                    // Matches by object identity, not id: with items A, B, C and B tapped, enabled
                    // becomes 0, 1, 0.
                    item.enabled = item == entity ? 1 : 0;
                }
                notifyDataSetChanged();
                if (actionListener != null) {
                    actionListener.onHidePanel();
                }
            }

            @Override
            public void onFailure(FxNetResponse<Object> response) {
                FxToast.show(context, "设置失败，请重试");
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView stateView;

        Holder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.fa_chat_bubble_item_name);
            stateView = (TextView) itemView.findViewById(R.id.fa_chat_bubble_item_state);
        }
    }
}
