/*
 * Shows a list of strings in a RecyclerView, one TextView per row, with a background drawable
 * picked from the row's position and from whether the total count is odd or even. setItems
 * replaces the whole list and redraws every row, while appendItems adds to the end and notifies
 * only the inserted range. All binding goes through bindItem, which skips empty lists,
 * out-of-range positions and null strings.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

import java.util.ArrayList;
import java.util.List;

public class AdvocacyAdapter extends RecyclerView.Adapter<AdvocacyAdapter.AdvocacyViewHolder> {
	private List<String> items = new ArrayList<String>();

	public AdvocacyAdapter() {
	}

	@Override
	public AdvocacyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the layout's root view becomes the row itself and is what
		// the holder casts below.
		View itemView = View.inflate(parent.getContext(), R.layout.fx_live_advocacy_dialog_item, null);
		AdvocacyViewHolder holder = new AdvocacyViewHolder(itemView);
		return holder;
	}

	@Override
	public void onBindViewHolder(AdvocacyViewHolder holder, int position) {
		bindItem(holder, position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	protected static class AdvocacyViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;

		public AdvocacyViewHolder(View itemView) {
			super(itemView);
			// The item layout's root must itself be a TextView, because the whole item view is
			// cast rather than searched.
			nameView = (TextView) itemView;
		}
	}

	private void bindItem(AdvocacyViewHolder holder, int position) {
		if (null == items || items.isEmpty()) {
			return;
		}
		if (position < 0 || position > items.size()) {
			return;
		}
		String str = items.get(position);
		if (null == str) {
			return;
		}
		int cnt = items.size();
		boolean centerPosCouple = cnt % 2 == 1;// 总数是否为奇数
		// The first two positions win over the tail checks, so a list of 2 gets bg1 and bg2 only.
		// With 5 items (odd) the rows get bg1, bg2, bg3, bg4, bg5. With 6 items (even) they get
		// bg1, bg2, bg3, bg4, bg5, bg6.
		if (position == 0) {
			holder.nameView.setBackgroundResource(R.drawable.fx_live_advocacy_dialog_name_bg1);
		} else if (position == 1) {
			holder.nameView.setBackgroundResource(R.drawable.fx_live_advocacy_dialog_name_bg2);
		} else if ((!centerPosCouple && position == cnt - 2) || (centerPosCouple && position == cnt - 1)) {
			holder.nameView.setBackgroundResource(R.drawable.fx_live_advocacy_dialog_name_bg5);
		} else if (!centerPosCouple && position == cnt - 1) {
			holder.nameView.setBackgroundResource(R.drawable.fx_live_advocacy_dialog_name_bg6);
		} else {
			if (position % 2 == 0) {
				holder.nameView.setBackgroundResource(R.drawable.fx_live_advocacy_dialog_name_bg3);
			} else if (position % 2 == 1) {
				holder.nameView.setBackgroundResource(R.drawable.fx_live_advocacy_dialog_name_bg4);
			}
		}
		holder.nameView.setText(str);
	}

	public boolean isEmpty() {
		if (null == items || items.isEmpty()) {
			return true;
		}
		return false;
	}

	/** 新设置list，用新的替换原有数据 */
	public void setItems(List<String> items) {
		if (null == this.items) {
			this.items = new ArrayList<String>();
		}
		// The adapter keeps its own list and copies the caller's entries into it, so later changes
		// to the passed list do not reach the rows.
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/** 在原有的list中追加 */
	public void appendItems(List<String> items) {
		if (null == this.items) {
			this.items = new ArrayList<String>();
		}
		int start = this.items.size();
		this.items.addAll(start, items);
		// Only the new tail range is announced, so rows already bound are not rebound even though
		// their backgrounds depend on the count.
		notifyItemRangeInserted(start, items.size());
	}
}
