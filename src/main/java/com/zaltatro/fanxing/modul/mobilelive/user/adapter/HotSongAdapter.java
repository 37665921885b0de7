/*
 * Lists hot songs with name, singer, an add button and a tag for privileged songs. setSongs copies
 * a non-null list and redraws everything; a null list is ignored and the old rows stay. Binding
 * turns the add button into a disabled, gray remove-styled label for preset songs. Otherwise the
 * button hands the song to the listener given to the constructor, once LoginHelper.enableClick
 * allows the tap.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.PrivilegeChecker;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.HotSongEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.AddPlaySongActivity;

import java.util.ArrayList;
import java.util.List;

public class HotSongAdapter extends RecyclerView.Adapter<HotSongAdapter.HotSongViewHolder> {
	static class HotSongViewHolder extends RecyclerView.ViewHolder {
		TextView songNameView;
		TextView singerView;
		TextView addButton;
		TextView vipIcon;

		public HotSongViewHolder(View itemView) {
			super(itemView);
			songNameView = (TextView) itemView.findViewById(R.id.fx_hot_song_songname);
			singerView = (TextView) itemView.findViewById(R.id.fx_hot_song_singername);
			addButton = (TextView) itemView.findViewById(R.id.fx_hot_song_add_btn);
			vipIcon = (TextView) itemView.findViewById(R.id.fx_song_vip_icon);
		}
	}

	private AddPlaySongActivity.OnSongAddListener listener;
	private Activity activity;
	private List<HotSongEntity> songs = new ArrayList<>();

	public HotSongAdapter(Activity activity, AddPlaySongActivity.OnSongAddListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public HotSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with the stored activity as context, not the parent's, and without a parent
		// view.
		View itemView = View.inflate(activity, R.layout.fx_hot_song_list_item, null);
		return new HotSongViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(HotSongViewHolder holder, int position) {
		// Positions outside the list, and null holders or songs, leave the row as it was last
		// bound.
		if (position < 0 || position >= songs.size()) {
			return;
		}
		final HotSongEntity song = songs.get(position);
		if (holder == null || song == null) {
			return;
		}
		holder.songNameView.setText(song.getSongName());
		holder.singerView.setText(song.getSinger());
		// Every branch sets text, color, background and enabled state, because a recycled holder
		// keeps whatever the previous song set.
		if (!song.isPreset()) {
			holder.addButton.setText(R.string.fa_mbl_slm_add);
			holder.addButton.setTextColor(activity.getResources().getColor(R.color.fa_white));
			holder.addButton.setBackgroundResource(R.drawable.fa_fx4_primary_solid_corner14_btn_selector);
			holder.addButton.setEnabled(true);
			// A new listener is set on each bind so the click captures this row's song rather than
			// one from a recycled binding.
			holder.addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps are dropped whenever LoginHelper.enableClick returns false, before the
					// listener is reached.
					if (!LoginHelper.enableClick()) {
						return;
					}
					if (listener != null) {
						listener.onSongAdd(song);
					}
				}
			});
		} else {
			holder.addButton.setText(R.string.fa_mbl_presetsonglist_remove);
			holder.addButton.setTextColor(activity.getResources().getColor(R.color.fa_c_666666));
			holder.addButton.setBackgroundResource(R.drawable.fa_fx3_gray_stroke_radius20_btn_normal);
			// The click listener from an earlier binding stays attached, but the disabled button
			// does not take taps.
			holder.addButton.setEnabled(false);
		}
		// The tag shows only for privilege type 3. If the free-accompaniment switch is on and the
		// name contains 伴奏, it is hidden. Otherwise the type "album" shows 付费 and any other type,
		// or an empty one, shows VIP. Each branch sets visibility so reused rows do not keep a
		// stale tag.
		if (PrivilegeChecker.getPrivilegeType(song.privilege) == 3) {
			if (FanxingConfig.isFreeAccompanimentSwitch() && song.getSongName().contains("伴奏")) {
				holder.vipIcon.setVisibility(View.GONE);
			} else {
				if (!TextUtils.isEmpty(song.type) && song.type.equals("album")) {
					holder.vipIcon.setText("付费");
				} else {
					holder.vipIcon.setText("VIP");
				}
				holder.vipIcon.setVisibility(View.VISIBLE);
			}
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return songs.size();
	}

	public void setSongs(List<HotSongEntity> songs) {
		if (null != songs) {
			this.songs.clear();
			this.songs.addAll(songs);
			notifyDataSetChanged();
		}
	}

}
