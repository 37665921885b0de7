/*
 * Lists a performer's songs in a RecyclerView with name, singer, play count and, when the app
 * config enables it, a score and a rating bar. setSongs replaces the contents and redraws every
 * row. appendSongs adds a page at the end and notifies only the inserted range. A tap on the whole
 * row goes to the SongTapListener, and a tap on the action button goes to the ItemActionListener.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.ui.StarSongListSingItemView;
import com.zaltatro.fanxing.allinone.watch.songsquare.widget.FxRatingBar;
import com.zaltatro.fanxing.allinone.watch.starlight.listener.ItemActionListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StarSongAdapter extends RecyclerView.Adapter {


	/**
	 * The adapter owns this list: setSongs and appendSongs copy entries into it rather than
	 * storing the caller's list.
	 */
	private List<PresetSongInfo> songs = new ArrayList<>();

	private StarSongListSingItemView.SongTapListener listener;
	private ItemActionListener<PresetSongInfo> itemClickListener;
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((StarSongHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return createHolder(parent, position);
	}

	public void setListener(StarSongListSingItemView.SongTapListener listener) {
		this.listener = listener;
	}

	public StarSongHolder createHolder(ViewGroup parent, int position) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_song_item, parent, false);
			return new StarSongHolder(view, false);
	}


	public void bindHolder(StarSongHolder holder, int position) {
			holder.bind(songs.get(position));
	}

	public void setSongs(List<PresetSongInfo> songs) {
		this.songs.clear();
		this.songs.addAll(songs);
		notifyDataSetChanged();
	}

	public void appendSongs(List<PresetSongInfo> songs) {
		// Example: with 5 songs present and 3 appended, last is 5, so rows 5 to 7 are reported as
		// inserted.
		int last = this.songs.size();
		this.songs.addAll(songs);
		notifyItemRangeInserted(last, songs.size());
	}

	@Override
	public int getItemCount() {
		return songs.size();
	}

	public void setItemClickListener(ItemActionListener<PresetSongInfo> listener) {
		this.itemClickListener = listener;
	}

	class StarSongHolder extends RecyclerView.ViewHolder {

		TextView nameView;
		TextView singerView;
		TextView actionView;
		TextView playCountView;
		TextView scoreView;
		View scoreContainer;
		FxRatingBar ratingBar;
		boolean empty;

		StarSongHolder(View itemView, boolean empty) {
			super(itemView);
			this.empty = empty;
			if (!empty) {
				nameView = (TextView) itemView.findViewById(R.id.star_song_name);
				singerView = (TextView) itemView.findViewById(R.id.star_singer_name);
				actionView = (TextView) itemView.findViewById(R.id.action_button);
				playCountView = (TextView) itemView.findViewById(R.id.star_song_play_count);
				scoreView = (TextView) itemView.findViewById(R.id.star_song_score);
				scoreContainer = itemView.findViewById(R.id.star_song_score_layout);
				ratingBar = (FxRatingBar) itemView.findViewById(R.id.rating_bar);
			}
		}

		public void bind(final PresetSongInfo song) {
			if (empty) {
				return;
			}
			nameView.setText(song.getSongName());
			// Here the original mark goes on the singer view, not the name. It shows only for a
			// non-empty hash when the config does not hide the mark.
			if ( !TextUtils.isEmpty(song.hash) && !AppConfig2.isOriginalMarkHidden()) {
				singerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_song_original, 0);
			} else {
				singerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			singerView.setText(song.getSingerName());
			actionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						// Every row passes position 0, so the listener gets the song but not its
						// place in the list.
						itemClickListener.onItemAction(v, 0, song);
					}
				}
			});
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onSongTapped(song);
					}
				}
			});

			playCountView.setText(itemView.getContext().getString(R.string.song_play_count, song.playNum));

			playCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_count, 0);
			
			// When enabled, the bar, the score text and their container are first made visible
			// again, since a recycled row may have hidden them. When disabled, all three are
			// hidden.
			if (AppConfig2.isSongScoreEnabled()) {
				ratingBar.setVisibility(View.VISIBLE);
				scoreView.setVisibility(View.VISIBLE);
				scoreContainer.setVisibility(View.VISIBLE);
				// A score of exactly 0 shows a fixed placeholder text instead of a number and
				// hides the bar.
				if (song.score == 0) {
					scoreView.setText("暂无评价");
					ratingBar.setVisibility(View.GONE);
				} else {
					// The pattern gives at least one integer digit and exactly one decimal, so 7.3
					// formats as "7.3".
					String score = new DecimalFormat("#####0.0").format(song.score);
					scoreView.setText(score);
					ratingBar.setVisibility(View.VISIBLE);
					// the bar shows half the score, rounded down to half steps
					try {
						// Example: "7.3" halves to 3.65, divided by 0.5 that is 7.3, truncated to
						// 7, and times 0.5 gives 3.5. If the formatted text cannot be parsed, for
						// instance when the default locale uses a comma as the decimal separator,
						// the catch runs the same steps on the raw score.
						float nscore =  (int)((Float.parseFloat(score)/2)/0.5f)*0.5f;
						ratingBar.setScore(nscore);
					} catch (Exception e) {
						float nscore =  (int)((song.score/2.0)/0.5)*0.5f;
						ratingBar.setScore(nscore);
					}
				}
			}
			else
			{
				ratingBar.setVisibility(View.GONE);
				scoreView.setVisibility(View.GONE);
				scoreContainer.setVisibility(View.GONE);
			}
		}
	}
}
