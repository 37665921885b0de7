/*
 * Shows plots in RoleChatRow rows. Each row has the owner role image, a title built from the
 * script name and both roles, the description, and an "编辑" action on the current user's own plots.
 * An entry whose item_type is TYPE_NO_MORE is drawn as a plain footer with no click handlers. Taps
 * on the title, the action and the rest of the row go to three separate listener methods. Both
 * view types use the same row class, so onCreateViewHolder ignores viewType, and the type only
 * chooses the binding path.
 */
package com.zaltatro.fanxing.core.module.rolechat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zaltatro.fanxing.core.common.account.UserManager;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧情列表：每条剧情显示剧本名、双方角色和剧情简介；自己的剧情带“编辑”。一条 item_type 为
 * {@link #TYPE_NO_MORE} 的剧情是列表末尾的“没有更多了”。
 */
public class PlotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PLOT = 1;
    public static final int TYPE_NO_MORE = 2;

    public interface OnPlotClickListener {
        void onPlotClick(KucyPlotEntity entity);

        void onPlotEditClick(KucyPlotEntity entity, int position);

        void onScriptNameClick(KucyPlotEntity entity);
    }

    private final Context context;
    private final List<KucyPlotEntity> data = new ArrayList<>();
    private OnPlotClickListener listener;

    public PlotListAdapter(Context context) {
        this.context = context;
    }

    public void setOnPlotClickListener(OnPlotClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<KucyPlotEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * True only when there are no entries at all; a footer entry counts as an entry.
     */
    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // Any other item_type, including 0 or an unknown value, is treated as a plot.
        return data.get(position).item_type == TYPE_NO_MORE ? TYPE_NO_MORE : TYPE_PLOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RoleChatRow.create(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RoleChatRow row = (RoleChatRow) holder;
        final KucyPlotEntity entity = data.get(position);
        if (getItemViewType(position) == TYPE_NO_MORE) {
            row.bind(context, null, "没有更多了", null, null);
            // Removes a row click left over when this row last showed a plot; bind has already
            // cleared the title and action listeners.
            row.itemView.setOnClickListener(null);
            return;
        }
        // A plot counts as the user's own only when its owner id is positive and equals the
        // current user's id, so an owner id of 0 never enables editing.
        boolean own = entity.plotOwnerKugouId > 0 && entity.plotOwnerKugouId == UserManager.getKugouId();
        // For script X with roles A and B, the title reads 《X》 A × B.
        row.bind(context, entity.plotOwnerRoleImg, "《" + entity.scriptName + "》 "
                + entity.plotOwnerRole + " × " + entity.plotPartnerRole, entity.plotDesc, own ? "编辑" : null);
        row.title.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) {
                    listener.onScriptNameClick(entity);
                }
            }
        });
        // Also set on other users' plots, where bind has hidden the empty action label, so it
        // cannot be tapped there.
        row.action.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) {
                    // Passes the bound position so the caller can update that entry after editing.
                    listener.onPlotEditClick(entity, position);
                }
            }
        });
        row.itemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) {
                    listener.onPlotClick(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
