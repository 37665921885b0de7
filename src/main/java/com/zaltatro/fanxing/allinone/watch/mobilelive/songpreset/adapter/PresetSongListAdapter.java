/*
 * Shows preset songs in a RecyclerView, one row per PresetSongInfo with name, singer and cover
 * image. setItems swaps in a new list and redraws every row, and onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder. A tap on a row's cover goes to the
 * listener from setListener, along with the row's position and song.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.starlight.listener.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

public class PresetSongListAdapter extends RecyclerView.Adapter {

	private List<PresetSongInfo> items = new ArrayList<>();
	private ItemActionListener<PresetSongInfo> listener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((PresetSongListAdapter.PresetSongHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return createHolder(parent, position);
	}

	public PresetSongHolder createHolder(ViewGroup parent, int position) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preset_song_item, parent, false);
			return new PresetSongHolder(view);
	}


	public void bindHolder(PresetSongHolder holder,int position) {
		holder.bind(items.get(position));
	}


	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setListener(ItemActionListener<PresetSongInfo> listener) {
		this.listener = listener;
	}

	/**
	 * The given list becomes the backing list as is, and bindHolder reads from it directly; it
	 * must not be null because getItemCount calls size on it.
	 */
	public void setItems(List<PresetSongInfo> list) {
		this.items = list;
		notifyDataSetChanged();
	}

	class PresetSongHolder extends RecyclerView.ViewHolder {

		private TextView nameView;
		private TextView singerView;
		private ImageView coverView;


		PresetSongHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.song_name);
			singerView = (TextView) itemView.findViewById(R.id.singer_name);
			coverView = (ImageView) itemView.findViewById(R.id.preset_song_icon);
		}

		public void bind(final PresetSongInfo song) {

			nameView.setText(song.songName);
			// Only an isOriginal value of exactly 1 puts the mark drawable to the right of the
			// name, and any other value clears it. Clearing matters because a recycled row may
			// still carry the mark from an earlier song.
			if (song.isOriginal == 1) {
				nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_song_original, 0);
			} else {
				nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			singerView.setText(song.singerName);
			// The listener field is read at click time, so a listener set after binding still gets
			// taps. getLayoutPosition gives the row's position at the moment of the click.
			coverView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemAction(v, getLayoutPosition(), song);
					}
				}
			});
		}
	}
}
