/*
 * Holds one list of entities and chooses each row's role from the entity's class and place.
 * Scripts become selectable rows, a plot at index 0 with plotId 0 becomes the header, and every
 * other plot becomes a plot row. All rows use the same RoleChatRow holder, and the bind step sets
 * both text and listeners, so a recycled row is rebound as whatever type it now shows. Selection
 * is one index in selectedPosition, redrawn through notifyDataSetChanged. Each entry must be a
 * KucyScriptEntity or a KucyPlotEntity, because anything else fails the cast in getItemViewType.
 */
package com.zaltatro.fanxing.core.module.rolechat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.core.common.account.UserManager;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧本列表与剧本详情共用的适配器。
 * 剧本（KucyScriptEntity）：点一条即选中，再点取消，选中的变化交给 {@link OnScriptSelectListener}。
 * 剧本详情（KucyPlotEntity）：第一条是剧本头（返回、写剧情），其后是剧本下的剧情，动作交给
 * {@link ActionListener}。
 */
public class KucyScriptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view types only steer binding; onCreateViewHolder builds the same row for all of them.
     */
    private static final int TYPE_SCRIPT = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_PLOT = 3;

    public interface OnScriptSelectListener {
        /** The selected script, or null when the selection was cleared. */
        void onScriptSelected(KucyScriptEntity script);
    }

    public interface ActionListener {
        void onClose();

        void onAddClick();

        void onPlotSelected(KucyPlotEntity entity, int position);

        void onPlotClick(KucyPlotEntity entity);

        void onAvatarClick(KucyPlotEntity entity);
    }

    private final Context context;
    /**
     * The adapter's own copy of the caller's list; setData replaces its contents.
     */
    private final List<BaseEntity> data = new ArrayList<>();
    private OnScriptSelectListener scriptSelectListener;
    private ActionListener actionListener;
    /**
     * -1 means no script is selected; otherwise it is the adapter index of the checked row.
     */
    private int selectedPosition = -1;

    public KucyScriptAdapter(Context context) {
        this.context = context;
    }

    public void setOnScriptSelectListener(OnScriptSelectListener listener) {
        this.scriptSelectListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Redraws the whole list so the previously checked row is unchecked too; it does not notify
     * the select listener.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setData(List<? extends BaseEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Selection survives a reload only by index: with index 3 selected, a new list of 3 rows
        // resets it to -1, while a list of 4 keeps index 3 even if that is now a different script.
        if (selectedPosition >= data.size()) {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        BaseEntity entity = data.get(position);
        if (entity instanceof KucyScriptEntity) {
            return TYPE_SCRIPT;
        }
        // Only the first entry can be the header, and only with plotId 0; a plot with plotId 0
        // anywhere else is an ordinary plot row.
        return position == 0 && ((KucyPlotEntity) entity).plotId == 0 ? TYPE_HEADER : TYPE_PLOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One row layout for all types, so any holder can be rebound as any type.
        return RoleChatRow.create(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoleChatRow row = (RoleChatRow) holder;
        int type = getItemViewType(position);
        if (type == TYPE_SCRIPT) {
            bindScript(row, (KucyScriptEntity) data.get(position), position);
        } else if (type == TYPE_HEADER) {
            bindHeader(row);
        } else {
            bindPlot(row, (KucyPlotEntity) data.get(position), position);
        }
    }

    private void bindScript(RoleChatRow row, final KucyScriptEntity script, final int position) {
        // The subtitle joins the two roles and the plot count, for example A × B · 3个剧情.
        row.bind(context, script.scriptCover, script.scriptName,
                script.scriptLeftRole + " × " + script.scriptRightRole + " · " + script.plotNum + "个剧情", null);
        row.setChecked(position == selectedPosition);
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at bind time, and every change rebinds all rows, so it
                // stays current. Tapping the checked row clears the selection and reports null;
                // tapping another row moves it. With 2 selected, tapping 2 gives -1 and null,
                // while tapping 4 gives 4 and that script.
                boolean deselect = position == selectedPosition;
                setSelectedPosition(deselect ? -1 : position);
                if (scriptSelectListener != null) {
                    scriptSelectListener.onScriptSelected(deselect ? null : script);
                }
            }
        });
    }

    private void bindHeader(RoleChatRow row) {
        row.bind(context, null, "返回", null, "写剧情");
        // The title acts as back and the action acts as write-plot.
        row.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onClose();
                }
            }
        });
        row.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAddClick();
                }
            }
        });
        // Clears any row click that the holder still carries from an earlier script or plot
        // binding.
        row.itemView.setOnClickListener(null);
    }

    private void bindPlot(RoleChatRow row, final KucyPlotEntity plot, final int position) {
        // A plot counts as the user's own only when its owner id is positive and equals the
        // signed-in id, so an id of 0 on both sides does not count; only then is the edit label
        // shown.
        boolean own = plot.plotOwnerKugouId > 0 && plot.plotOwnerKugouId == UserManager.getKugouId();
        row.bind(context, plot.plotOwnerRoleImg, plot.plotOwnerRole + " × " + plot.plotPartnerRole,
                plot.plotDesc, own ? "编辑" : null);
        row.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAvatarClick(plot);
                }
            }
        });
        // The action view reports onPlotSelected with the bound position; its listener is set
        // whatever the label.
        row.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onPlotSelected(plot, position);
                }
            }
        });
        // A tap on the whole row opens the plot, separate from the avatar and action taps.
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onPlotClick(plot);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
