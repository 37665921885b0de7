/*
 * Lists the viewer's relationships as rows of the other party's nickname and an optional expiry
 * tip. Rows are built in code. Two click targets lead to two actions on the
 * RelationActionListener. A tap on the name opens that person's card by kugou id, and a tap
 * elsewhere on the row enters their party room. Both are skipped once the listener reports it is
 * finished.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.RelationshipEntity;

/**
 * 我的关系列表的行：对方的昵称（点开其资料卡）与关系快到期的提示（relation_exp_tips）；点整行进入对方的派对房
 */
public class RelationAdapter extends BaseAdapter2<RelationshipEntity, RelationAdapter.RelationHolder> {

    /** 关系列表所在的对话框 */
    public interface RelationActionListener {
        /**
         * Checked before each click action, so no action reaches a dialog that has already closed.
         */
        boolean isFinished();

        void confirmUnbind(int type, long targetId);

        void onViewerClick(long userId, long kugouId);

        void enterRoom(RelationshipEntity relation);

        void setMaskVisible(boolean visible);
    }

    /**
     * Used both to build the rows' views and to read the tip color from resources.
     */
    private final Context context;
    private final RelationActionListener actionListener;

    public RelationAdapter(Context context, RelationActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
    }

    @Override
    public RelationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtils.dip2px(context, 10);
        item.setPadding(padding, padding, padding, padding);
        TextView name = new TextView(context);
        name.setSingleLine();
        name.setTextColor(Color.parseColor("#101010"));
        item.addView(name);
        TextView tips = new TextView(context);
        // The tip view gets a resource id, so it can be found by id within the row.
        tips.setId(R.id.relation_exp_tips);
        tips.setTextColor(context.getResources().getColor(R.color.relation_tip_text));
        item.addView(tips);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RelationHolder(item, name, tips);
    }

    @Override
    public void onBindViewHolder(RelationHolder holder, int position) {
        // Taken straight from items without a null check, so every entry must be non-null.
        final RelationshipEntity relation = items.get(position);
        holder.name.setText(relation.intiNickName);
        holder.tips.setText(relation.relationExpTips);
        // TextUtils.isEmpty covers both null and "", so a relation without a tip collapses that
        // line.
        holder.tips.setVisibility(TextUtils.isEmpty(relation.relationExpTips) ? View.GONE : View.VISIBLE);
        // A clickable child takes the touch itself, so tapping the name opens the card and does
        // not also trigger the row's enterRoom.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!actionListener.isFinished()) {
                    // A user id of 0 is passed, so the card is looked up by the kugou id alone.
                    actionListener.onViewerClick(0, relation.intiKugouId);
                }
            }
        });
        // Receives taps anywhere on the row outside the name, including the tip line, which has no
        // listener of its own.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!actionListener.isFinished()) {
                    actionListener.enterRoom(relation);
                }
            }
        });
    }

    static class RelationHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView tips;

        RelationHolder(View itemView, TextView name, TextView tips) {
            super(itemView);
            this.name = name;
            this.tips = tips;
        }
    }
}
