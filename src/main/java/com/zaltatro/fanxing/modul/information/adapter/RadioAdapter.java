/*
 * Adapts RadioEntity rows for a RecyclerView on top of BaseAdapter2, whose items list and getItem
 * supply the data. Holders come from RadioItemHolder.create and receive the click listener when
 * created; binding pushes the entity into the holder and sets the row's bottom padding.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioEntity;
import com.zaltatro.fanxing.modul.information.radio.RadioItemHolder;

public class RadioAdapter extends BaseAdapter2<RadioEntity, RecyclerView.ViewHolder> {

	private LayoutInflater inflater;
	private OnItemClickListener listener;

	public RadioAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseAdapter2.BaseViewHolder holder = RadioItemHolder.create(inflater, parent);
		// The listener is handed over only here, so holders created before setListener keep the
		// listener they were given.
		holder.setOnItemClickListener(listener);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		BaseViewHolder holder = (BaseViewHolder) viewHolder;
		RadioEntity entity = getItem(position);
		// A null entity skips data binding, but the bottom padding below is still set.
		if (entity != null)
			holder.bindData(entity);
		// the last item gets extra bottom padding
		if(position == getItemCount() - 1){
			holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), DisplayUtils.dpToPx(holder.itemView.getContext(), 90));
		}else{
			// Other rows reset the bottom padding to 0, because a holder that once sat in the last
			// position can be reused at another position with the 90dp padding still applied.
			holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), 0);
		}
	}

	@Override
	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/** Drops every row. */
	public void clear() {
		// Empties BaseAdapter2's items list in place and then refreshes the whole view.
		items.clear();
		notifyDataSetChanged();
	}


}
