/*
 * Lists sign-in activities in a RecyclerView, each row showing a title, seven gift slots and a
 * receive button. Clicks on the button and the rule text go to an optional OnSignActionListener.
 * setItems copies the given list and redraws every row. Each bind also records its holder in a
 * list, and setRedPointVisible and markReceived walk that list to update rows in place without
 * rebinding. markReceived matches holders by activity id and marks the slot found during bind, so
 * it only acts on rows that have already been bound.
 */
package com.zaltatro.fanxing.modul.signin.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.mainframe.widget.FxSignItemView;
import com.zaltatro.fanxing.modul.signin.entity.NewSignEntity;

import java.util.ArrayList;
import java.util.List;

public class SignInNewAdapter extends RecyclerView.Adapter {

    /**
     * Adapter-owned list filled by addAll, so later changes to the list passed to setItems do not
     * reach the adapter.
     */
    private List<NewSignEntity> items = new ArrayList<>();
    private OnSignActionListener listener;
    /**
     * Holders recorded on bind, created on first use; walked for in-place red point and received
     * updates.
     */
    private List<NewSignViewHolder> viewHolders;

    public void setItems(List<NewSignEntity> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(OnSignActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewSignViewHolder) holder, position);
    }

    public NewSignViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fx_new_sign_item, viewGroup, false);
        return new NewSignViewHolder(itemView);
    }

    public void bindHolder(NewSignViewHolder holder, int position) {
        // The second argument is true for every row but the last: with 3 items, positions 0 and 1
        // show the spacer and position 2 does not.
        holder.bind(items.get(position), items.size() - 1 > position);
        trackHolder(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setRedPointVisible(boolean visible) {
        if (viewHolders != null) {
            for (NewSignViewHolder holder : viewHolders) {
                holder.setRedPoint(visible);
            }
        }
    }

    private void trackHolder(NewSignViewHolder holder) {
        if (viewHolders == null) {
            viewHolders = new ArrayList<>();
        }
        viewHolders.add(holder);
    }

    public void markReceived(String receiveId) {
        for (NewSignViewHolder holder : viewHolders) {
            if (TextUtils.equals(receiveId, holder.actId)) {
                holder.markItemReceived();
            }
        }
    }

    /**
     * A non-static inner class, so its click handling can reach the adapter's listener field.
     */
    public class NewSignViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int actType;
        /**
         * Index of the last gift slot whose receiveState is 1, or -1 when there is none;
         * markItemReceived updates that slot.
         */
        int receivedIndex = -1;
        TextView titleText;
        TextView ruleText;
        TextView composeText;
        Button receiveBtn;
        View composeLayout;
        View redPoint;
        View spaceView;
        FxSignItemView[] actItems;
        boolean hasRedPoint;
        String actId;
        private CharSequence receiveBtnText;

        public NewSignViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.fx_new_sign_title);
            ruleText = itemView.findViewById(R.id.fx_new_sign_rule);
            composeText = itemView.findViewById(R.id.fx_new_sign_compose);
            receiveBtn = itemView.findViewById(R.id.fx_new_sign_btn);
            receiveBtnText = receiveBtn.getText();
            composeLayout = itemView.findViewById(R.id.fx_new_sign_compose_layout);
            redPoint = itemView.findViewById(R.id.fx_new_sign_redpoint);
            spaceView = itemView.findViewById(R.id.fx_sign_space);
            // The layout holds exactly seven gift slots, filled in order from the entity's gift
            // list.
            actItems = new FxSignItemView[7];
            actItems[0] = itemView.findViewById(R.id.fx_new_sign_act_1);
            actItems[1] = itemView.findViewById(R.id.fx_new_sign_act_2);
            actItems[2] = itemView.findViewById(R.id.fx_new_sign_act_3);
            actItems[3] = itemView.findViewById(R.id.fx_new_sign_act_4);
            actItems[4] = itemView.findViewById(R.id.fx_new_sign_act_5);
            actItems[5] = itemView.findViewById(R.id.fx_new_sign_act_6);
            actItems[6] = itemView.findViewById(R.id.fx_new_sign_act_7);
        }

        public void bind(NewSignEntity entity, boolean shouldShowSapce) {
            titleText.setText(entity.actName);
            receivedIndex = -1;
            // Slots are filled only when the list has at least seven entries, and then only the
            // first seven are read; with fewer, no slot is updated and receivedIndex stays -1.
            if (entity.actGiftList != null && entity.actGiftList.size() > 6) {
                for (int i = 0; i < actItems.length; i++) {
                    NewSignEntity.SignActItem item = entity.actGiftList.get(i);
                    actItems[i].setData(item);
                    if (item.receiveState == 1) {
                        receivedIndex = i;
                    }
                }
            }
            actId = entity.actId;
            actType = entity.actType;

            composeLayout.setVisibility(View.GONE);

            receiveBtn.setOnClickListener(this);
            ruleText.setOnClickListener(this);
            // Only rows with actType 1 may show the red point. For other rows it is hidden here
            // and setRedPoint ignores them; for type 1 its visibility is left to setRedPoint.
            hasRedPoint = entity.actType == 1; // actType 为 1 时才显示红点
            if (!hasRedPoint && redPoint != null) {
                redPoint.setVisibility(View.GONE);
            }
            // With no slot in receiveState 1 the button is disabled and given the already-claimed
            // label. Otherwise it gets back the label read from the layout in the constructor,
            // which a recycled holder may have lost.
            if (receivedIndex == -1) {
                receiveBtn.setText("已领取");
                receiveBtn.setEnabled(false);
            } else {
                receiveBtn.setText(receiveBtnText);
                receiveBtn.setEnabled(true);
            }
            if (shouldShowSapce) {
                spaceView.setVisibility(View.VISIBLE);
            } else {
                spaceView.setVisibility(View.GONE);
            }
        }

        void setRedPoint(boolean show) {
            if (hasRedPoint && redPoint != null) {
                redPoint.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

        void markItemReceived() {
            // The range check skips rows where bind found no slot in state 1, so their button
            // stays as bind left it.
            if (receivedIndex > -1 && receivedIndex < actItems.length) {
                actItems[receivedIndex].setReceived();
                receiveBtn.setText("已领取");
                receiveBtn.setEnabled(false);
            }
        }

        @Override
        public void onClick(View v) {
            // Dispatches by the clicked view's id, and each callback is skipped while no listener
            // is set.
            switch (v.getId()) {
                case R.id.fx_new_sign_rule:
                    if (listener != null) {
                        listener.onRuleClick(actType);
                    }
                    break;
                case R.id.fx_new_sign_compose_layout:
                    if (listener != null) {
                        listener.onComposeClick(actId);
                    }
                    break;
                case R.id.fx_new_sign_btn:
                    if (listener != null) {
                        listener.onReceiveClick(actId);
                    }
                    break;
            }
        }
    }

    public interface OnSignActionListener {
        void onRuleClick(int actType);

        void onReceiveClick(String actId);

        void onComposeClick(String actId);
    }

}
