/*
 * Shows label groups in a RecyclerView where each row is a LabelListEntity, and its localType
 * picks a title row, a FlowLayout of tappable labels, or an empty placeholder. setData copies the
 * rows in and setSelectedIds swaps in the list of selected label ids; both refresh the whole list.
 * A label is drawn selected when its id is in that list, and a tap reports a select or deselect to
 * the listener based on the same list. The tap does not change the list itself, so the highlight
 * follows only when new ids reach setSelectedIds.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.modul.information.entity.LabelEntity;
import com.zaltatro.fanxing.modul.information.entity.LabelListEntity;
import com.zaltatro.fanxing.core.widget.FlowLayout;
import com.zaltatro.fanxing.modul.information.widget.LabelView;
import com.zaltatro.fanxing.msgcenter.FAImMainSdkWrapper;
import com.zaltatro.fanxing.resource.ResourceIds;

import java.util.ArrayList;

public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<LabelListEntity> labelList = new ArrayList<>();
    /**
     * Holds whatever list was last passed to setSelectedIds. It may be null, in which case every
     * label shows unselected and every tap counts as a selection.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    private OnLabelClickListener listener;

    public interface OnLabelClickListener {
        void onLabelSelected(LabelEntity labelEntity);

        void onLabelDeselected(LabelEntity labelEntity);
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.id.label_title);
        }

        public void bind(LabelListEntity labelListEntity, int position) {
            if (labelListEntity == null) {
                return;
            }
            titleView.setText(labelListEntity.tabName);
        }
    }

    public class LabelHolder extends RecyclerView.ViewHolder {
        private FlowLayout flowLayout;
        /**
         * One builder is reused for every label this holder binds and is cleared before each use.
         */
        private SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        public LabelHolder(View itemView) {
            super(itemView);
            flowLayout = (FlowLayout) itemView.findViewById(ResourceIds.id.label_flow_layout);
        }

        public void bind(LabelListEntity labelListEntity, int position) {
            if (labelListEntity == null || flowLayout == null) {
                return;
            }
            // Labels are rebuilt on every bind, so the old views must go first or a recycled
            // holder would keep the previous group's labels.
            flowLayout.removeAllViews();
            for (final LabelEntity label : labelListEntity.labelEntities) {
                if (label == null) {
                    continue;
                }
                LabelView labelView = new LabelView(itemView.getContext());
                // Each label is 36dp tall with a 15dp left margin and a 10dp bottom margin, given
                // as LinearLayout params to the FlowLayout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(itemView.getContext(), 36.0f));
                layoutParams.setMargins(DisplayUtils.dip2px(itemView.getContext(), 15.0f), 0, 0, DisplayUtils.dip2px(itemView.getContext(), 10.0f));
                labelView.setLayoutParams(layoutParams);
                labelView.setIconVisible(false);
                applyLabelText(labelView, label.labelName);
                // An empty or null id list marks the label unselected without a lookup.
                if (selectedIds != null && selectedIds.size() > 0) {
                    labelView.setSelectedState(selectedIds.contains(label.labelId));
                } else {
                    labelView.setSelectedState(false);
                }
                labelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps pass the label-specific throttle first, and a refused tap reaches
                        // neither callback.
                        if (!ClickThrottle.isLabelClickAllowed()) {
                            return;
                        }
                        if (listener != null) {
                            // The choice reads selectedIds at tap time, so a list swapped in after
                            // this bind still decides it.
                            if (selectedIds != null && selectedIds.contains(label.labelId)) {
                                listener.onLabelDeselected(label);
                            } else {
                                listener.onLabelSelected(label);
                            }
                        }
                    }
                });
                flowLayout.addView(labelView);
            }
        }

        private void applyLabelText(LabelView textView, String textLabel) {
            if (textView == null) {
                return;
            }
            textBuilder.clear();
            // The shown text comes from FAImMainSdkWrapper, built from the view's context, its
            // current label text and the new name, and is set through the cleared builder.
            SpannableString spannableString = FAImMainSdkWrapper.getInstance().getTransformText(textView.getContext(), true, textView.getLabelText(), textLabel);
            textBuilder.append(spannableString);
            textView.setText(textBuilder);
        }
    }

    public class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }

    public LabelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LabelListEntity.TYPE_TITLE_ITEM) {
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.label_title_item, parent, false));
        } else if (viewType == LabelListEntity.TYPE_LABEL_ITEM) {
            return new LabelHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.label_item, parent, false));
        } else if (viewType == LabelListEntity.TYPE_HOLDER_ITEM) {
            return new PlaceholderHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.label_holder_item, parent, false));
        }
        // No row of this adapter reaches this null, since getItemViewType maps any unknown
        // localType to the title type.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (labelList == null) {
            return;
        }
        // Placeholder rows match neither holder check and get no binding.
        LabelListEntity labelListEntity = labelList.get(position);
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bind(labelListEntity, position);
        } else if (holder instanceof LabelHolder) {
            ((LabelHolder) holder).bind(labelListEntity, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown localType values fall back to the title type, so every row still gets a holder.
        if (labelList.get(position).localType == LabelListEntity.TYPE_TITLE_ITEM) {
            return LabelListEntity.TYPE_TITLE_ITEM;
        } else if (labelList.get(position).localType == LabelListEntity.TYPE_LABEL_ITEM) {
            return LabelListEntity.TYPE_LABEL_ITEM;
        } else if (labelList.get(position).localType == LabelListEntity.TYPE_HOLDER_ITEM) {
            return LabelListEntity.TYPE_HOLDER_ITEM;
        }
        return LabelListEntity.TYPE_TITLE_ITEM;
    }

    @Override
    public int getItemCount() {
        return labelList.size();
    }

    public void setData(ArrayList<LabelListEntity> list) {
        // The rows are copied into the adapter's own list, so later changes to the caller's list
        // do not reach the adapter until setData runs again.
        labelList.clear();
        labelList.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectedIds(ArrayList<String> list) {
        // The caller's list object is kept, not copied; later edits to it show only after the next
        // rebind.
        selectedIds = list;
        notifyDataSetChanged();
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        // No refresh is needed, because each click handler reads this field when tapped.
        listener = onLabelClickListener;
    }
}
