/*
 * Lists songs in a RecyclerView; each row has a name, a singer and an action button. setSongs
 * replaces the list and redraws all rows. For a song that is not preset, the button offers adding
 * through the listener's onItemClick. For a preset song, the button shows an added state, and a
 * tap goes to onItemLongClick.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongListBaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.presenter.SongItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter {

	private List<SongListBaseEntity> songs = new ArrayList<>();
	private SongItemClickListener listener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((SongItemHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return createHolder(parent, position);
	}

	public SongItemHolder createHolder(ViewGroup parent, int position) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_list_item, parent, false);
			return new SongItemHolder(view, false);
	}


	public void bindHolder(SongItemHolder holder,int position) {
		// The position bound here is captured by the click listeners in bind, so they report the
		// position as it was at binding time.
		holder.bind(songs.get(position), position);
	}

	/**
	 * The given list becomes the backing list as is; it must not be null because getItemCount
	 * calls size on it.
	 */
	public void setSongs(List<SongListBaseEntity> songs) {
		this.songs = songs;
		notifyDataSetChanged();
	}

	public void setListener(SongItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		int count = songs.size();
		return count;
		
	}

	class SongItemHolder extends RecyclerView.ViewHolder {

		TextView nameView;
		TextView singerView;
		TextView actionView;
		/**
		 * When true, no views are looked up and bind does nothing. createHolder passes false, so
		 * its holders always bind.
		 */
		boolean empty;

		SongItemHolder(View itemView, boolean empty) {
			super(itemView);
			this.empty = empty;
			if (!empty) {
				nameView = (TextView) itemView.findViewById(R.id.song_name);
				singerView = (TextView) itemView.findViewById(R.id.singer_name);
				actionView = (TextView) itemView.findViewById(R.id.action_button);
				
			}
		}

		public void bind(final SongListBaseEntity entity, final int position) {
			if (empty) {
				return;
			}
			nameView.setText(entity.songName);
			// The original mark shows only when the song has a non-empty hash and the app config
			// does not hide the mark. It is cleared otherwise because a recycled row may still
			// show it.
			if ( !TextUtils.isEmpty(entity.hash) && !AppConfig2.isOriginalMarkHidden()) {
				nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_song_original, 0);
			} else {
				nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			nameView.setCompoundDrawablePadding(DisplayUtils.dip2px(nameView.getContext().getApplicationContext(), 8.5f));
			singerView.setText(entity.singerName);	
			// For a song not yet preset, the button gets the add text, color and background, and a
			// tap calls onItemClick; a statistics event is logged only when a listener is set. For
			// a preset song, the button shows the added style, and a tap calls onItemLongClick.
			if (!entity.isPreset) {
				actionView.setText(R.string.song_add);
				actionView.setTextColor(itemView.getContext().getResources().getColor(R.color.song_add_text));
				actionView.setBackgroundResource(R.drawable.bg_song_add);
				actionView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onItemClick(v, entity, position);
							Statistics.onEvent(v.getContext(), "fx3_star_live_preset_songlist_hot_add");
						}
					}
				});
			} else {
				actionView.setText(R.string.song_added);
				actionView.setTextColor(itemView.getContext().getResources().getColorStateList(R.color.song_added_text));
				actionView.setBackgroundResource(R.drawable.bg_song_added);
				actionView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null)
							listener.onItemLongClick(v, entity, position);
					}
				});
			}
		}
	}
}
