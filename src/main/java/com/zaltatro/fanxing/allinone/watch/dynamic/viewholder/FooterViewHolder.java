/*
 * A RecyclerView row made of one centred grey TextView built in code, whose text and height are
 * set after creation.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 动态列表底部的一行提示文字，可点击，高度可设
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(ViewGroup parent) {
        super(createView(parent));
    }

    /**
     * This is static because it runs inside the super(...) argument, before the instance exists.
     */
    private static TextView createView(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(14);
        // 16dp converted to pixels: at density 2.0 the padding on each side is 32px.
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    public void setTipText(CharSequence text) {
        ((TextView) itemView).setText(text);
    }

    /**
     * This relies on the layout params set in createView. The height is in pixels, and
     * MATCH_PARENT or WRAP_CONTENT also work.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = height;
        itemView.setLayoutParams(params);
    }
}
