/*
 * Shows a flat list of rows, each either a title row with a type name or a label row whose labels
 * are laid out as chips in a FlowLayout. The host supplies the rows through setData, the chosen
 * label ids through setSelectedIds and a colour per type id through setTypeColors; the first two
 * rebind the whole list. Taps never change the selection here. The adapter only reports add or
 * remove to the listener, and shows the new state once the host passes the updated ids back.
 */
package com.zaltatro.fanxing.modul.information.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.core.widget.FlowLayout;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyLabelEntity;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyLabelListEntity;
import com.zaltatro.fanxing.modul.information.ui.widge.KucyLabelView;
import com.zaltatro.fanxing.resource.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The labels of the Kucy label page: per type a title row, then its labels as chips in the type's
 * colour when chosen. A tap on a chip asks to add it, or to remove it when it is chosen already.
 */
public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLabelActionListener {
        void onLabelAdd(KucyLabelEntity label);

        void onLabelRemove(KucyLabelEntity label);
    }

    private final Context context;
    /**
     * Holds the adapter's own copy of the rows given to setData; a null list leaves it empty.
     */
    private final ArrayList<KucyLabelListEntity> rows = new ArrayList<>();
    private List<Integer> selectedIds = new ArrayList<>();
    private HashMap<Integer, String> typeColors = new HashMap<>();
    private OnLabelActionListener listener;

    public LabelAdapter(Context context) {
        this.context = context;
    }

    public void setOnLabelActionListener(OnLabelActionListener listener) {
        this.listener = listener;
    }

    /** The colour of each label type, by type id. */
    public void setTypeColors(HashMap<Integer, String> typeColors) {
        // Unlike the other setters this does not notify the list, so new colours appear only at
        // the next bind.
        this.typeColors = typeColors;
    }

    public void setData(List<KucyLabelListEntity> list) {
        rows.clear();
        if (list != null) {
            rows.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectedIds(List<Integer> ids) {
        // The list is kept by reference, and null is replaced by an empty list so contains always
        // has a list to search.
        selectedIds = ids != null ? ids : new ArrayList<Integer>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any localType other than TYPE_LABEL_ITEM is shown as a title row.
        return rows.get(position).localType == KucyLabelListEntity.TYPE_LABEL_ITEM
                ? KucyLabelListEntity.TYPE_LABEL_ITEM : KucyLabelListEntity.TYPE_TITLE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == KucyLabelListEntity.TYPE_LABEL_ITEM) {
            return new LabelHolder(inflater.inflate(ResourceIds.layout.label_item, parent, false));
        }
        return new TitleHolder(inflater.inflate(ResourceIds.layout.label_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KucyLabelListEntity row = rows.get(position);
        if (holder instanceof LabelHolder) {
            ((LabelHolder) holder).bind(row);
        } else {
            ((TitleHolder) holder).titleView.setText(row.labelTypeName);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ResourceIds.id.label_title);
        }
    }

    class LabelHolder extends RecyclerView.ViewHolder {
        private final FlowLayout flowLayout;

        LabelHolder(View itemView) {
            super(itemView);
            flowLayout = (FlowLayout) itemView.findViewById(ResourceIds.id.label_flow_layout);
        }

        void bind(KucyLabelListEntity row) {
            // Chips are rebuilt from scratch on each bind, so a recycled holder never keeps the
            // chips of an earlier row.
            flowLayout.removeAllViews();
            if (row.labelEntities == null) {
                return;
            }
            for (final KucyLabelEntity label : row.labelEntities) {
                if (label == null) {
                    continue;
                }
                // Selection is read at bind time and captured by the click listener, so whether a
                // tap adds or removes stays fixed until the list is rebound.
                final boolean chosen = selectedIds.contains(label.labelId);
                KucyLabelView labelView = new KucyLabelView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(context, 40f));
                params.setMargins(DisplayUtils.dip2px(context, 15f), 0, 0, DisplayUtils.dip2px(context, 10f));
                labelView.setLayoutParams(params);
                labelView.setCloseVisible(false);
                labelView.setLabelName(label.labelName);
                // A type id with no entry in typeColors passes null as the colour.
                labelView.applyStyle(chosen, typeColors.get(label.typeId));
                labelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that the throttle rejects, or that come while no listener is set,
                        // do nothing.
                        if (!ClickThrottle.isLabelClickAllowed() || listener == null) {
                            return;
                        }
                        if (chosen) {
                            listener.onLabelRemove(label);
                        } else {
                            listener.onLabelAdd(label);
                        }
                    }
                });
                flowLayout.addView(labelView);
            }
        }
    }
}
