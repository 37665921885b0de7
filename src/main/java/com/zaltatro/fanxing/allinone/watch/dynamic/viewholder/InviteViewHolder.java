/*
 * A RecyclerView row built in code: a vertical, centred LinearLayout with a grey tip line above a
 * white-on-pink button. bindStarInfo puts the star's nickname into the tip, and
 * setOnInviteClickListener wires the button. The holder itself does nothing on a click.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * 主播还没有动态时列表里的一行：提示文字，和邀请主播发动态的按钮
 */
public class InviteViewHolder extends RecyclerView.ViewHolder {

    private final TextView tipText;
    private final TextView inviteButton;

    public InviteViewHolder(ViewGroup parent) {
        // The layout is created inside the super call and read back from itemView, because super
        // must run first.
        super(new LinearLayout(parent.getContext()));
        Context context = parent.getContext();
        // 16dp in pixels. At density 3.0 this is 48px; the button uses half of it, 24px, for its
        // vertical padding and its top margin.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = (LinearLayout) itemView;
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);

        tipText = new TextView(context);
        tipText.setTextColor(Color.GRAY);
        tipText.setTextSize(14);
        // This default stays until bindStarInfo names the star.
        tipText.setText("TA还没有发过动态");
        layout.addView(tipText);

        inviteButton = new TextView(context);
        inviteButton.setTextColor(Color.WHITE);
        inviteButton.setBackgroundColor(0xFFFF4D6A);
        inviteButton.setTextSize(14);
        inviteButton.setPadding(padding, padding / 2, padding, padding / 2);
        inviteButton.setText("邀请TA发动态");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = padding / 2;
        layout.addView(inviteButton, params);
    }

    public void setOnInviteClickListener(View.OnClickListener listener) {
        inviteButton.setOnClickListener(listener);
    }

    public void bindStarInfo(DynamicsDetailEntity.StarInfo starInfo) {
        // A null starInfo or a null or empty nickName falls back to "TA", which gives the same
        // text as the default.
        String name = starInfo != null && starInfo.nickName != null && starInfo.nickName.length() > 0 ? starInfo.nickName : "TA";
        tipText.setText(name + "还没有发过动态");
    }
}
