/*
 * Renders one tab per KucyLabelTypeEntity from a list copied in setData, and styles each tab from
 * the entity's own isChoose flag. A tap only reports the type and its position to the listener;
 * the adapter never changes isChoose. For the highlight to move, the host must update the flags
 * and call setData again.
 */
package com.zaltatro.fanxing.modul.information.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.modul.information.ui.entity.KucyLabelTypeEntity;
import com.zaltatro.fanxing.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The label type tabs of the Kucy label page; the chosen one is bold with its indicator, and a tap
 * goes to the type listener with the tab's position.
 */
public class LabelTypeAdapter extends RecyclerView.Adapter<LabelTypeAdapter.TypeHolder> {

    public interface OnTypeSelectListener {
        void onTypeSelected(KucyLabelTypeEntity entity, int pos);
    }

    private final Context context;
    /**
     * Cleared and refilled on each setData; a null list leaves no tabs.
     */
    private final ArrayList<KucyLabelTypeEntity> types = new ArrayList<>();
    private OnTypeSelectListener listener;

    public LabelTypeAdapter(Context context) {
        this.context = context;
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<KucyLabelTypeEntity> list) {
        types.clear();
        if (list != null) {
            types.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds.LayoutIds.label_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        holder.bind(types.get(position), position);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    class TypeHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final View indicatorView;

        TypeHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ResourceIds.IdRes.label_type_name);
            indicatorView = itemView.findViewById(ResourceIds.IdRes.label_type_indicator);
        }

        void bind(final KucyLabelTypeEntity type, final int position) {
            // Fake bold is set on the text paint, so the weight changes without a different
            // typeface.
            TextPaint paint = nameView.getPaint();
            nameView.setText(type.labelTypeName);
            nameView.setTextColor(context.getResources().getColor(type.isChoose
                    ? ResourceIds.ColorRes.highlight_text : ResourceIds.ColorRes.label_normal_text));
            // Chosen tabs use 18 and the others 14, in setTextSize's default unit, sp.
            nameView.setTextSize(type.isChoose ? 18 : 14);
            paint.setFakeBoldText(type.isChoose);
            // INVISIBLE rather than GONE keeps the indicator's space, so the tabs do not shift
            // when the choice moves.
            indicatorView.setVisibility(type.isChoose ? View.VISIBLE : View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is the adapter position at bind time; setData rebinds every
                        // tab.
                        listener.onTypeSelected(type, position);
                    }
                }
            });
        }
    }
}
