/*
 * Header row for dynamics lists: it shows the default title string when created, and callers can
 * replace the text and set the row height.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;

public class PokeHeaderViewHolder extends RecyclerView.ViewHolder {

	private TextView titleView;

	public PokeHeaderViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_dynamic_header_item, parent, false));
		titleView = (TextView) itemView.findViewById(R.id.fa_dynamic_header_title);
		titleView.setText(itemView.getContext().getResources().getString(R.string.fa_dynamic_header_default_text));
	}

	public void setText(String text) {
		titleView.setText(text);
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
		// A view not yet attached may have no layout params, so new ones are made with full width
		// and the given height; otherwise only the height changes.
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			layoutParams.height = height;
		}
		itemView.setLayoutParams(layoutParams);
	}
}
