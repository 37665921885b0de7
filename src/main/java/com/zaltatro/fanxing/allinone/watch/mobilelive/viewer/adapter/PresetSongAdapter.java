/*
 * Shows a list of preset songs as cards with singer, title, accept count, optional score stars,
 * badges and cover art. The list given to the constructor is kept by reference and read on each
 * bind. One shared click listener serves every row's action button and play area. bindData stores
 * the song as the tag of both views, and the listener reads it back to tell
 * OnPresetSongActionListener which song was tapped and where. singMode fixes the action label and
 * whether already ordered songs are dimmed.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.songsquare.widget.FxRatingBar;

import java.text.DecimalFormat;
import java.util.List;

public class PresetSongAdapter extends RecyclerView.Adapter<PresetSongAdapter.PresetSongViewHolder> {
    private List<PresetSongInfo> songs;
    private OnPresetSongActionListener actionListener;
    /**
     * Clicks are routed by view id: the action button goes to onActionClick and the play area, the
     * only other view wired here, to onItemClick. With no listener set, taps are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener == null) {
                return;
            }
            if (v.getId() == ResIds.IdRes.preset_song_action) {
                actionListener.onActionClick((PresetSongInfo) v.getTag());
            } else {
                actionListener.onItemClick((PresetSongInfo) v.getTag());
            }
        }
    };

    private boolean singMode;

    @Override
    public PresetSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PresetSongViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public PresetSongAdapter(List<PresetSongInfo> songs, boolean singMode) {
        this.songs = songs;
        this.singMode = singMode;
    }

    public PresetSongViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResIds.LayoutRes.item_preset_song, parent, false);
        PresetSongViewHolder presetSongViewHolder = new PresetSongViewHolder(itemView);
        return presetSongViewHolder;
    }

    /**
     * position indexes songs directly, since this adapter has no header rows.
     */
    public void bindHolder(PresetSongViewHolder holder, int position) {
        holder.bindData(songs.get(position));
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    public void setActionListener(OnPresetSongActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Not static, so holders can use the adapter's clickListener and singMode.
     */
    class PresetSongViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView singerText;
        ImageView coverImage;
        TextView actionButton;
        TextView acceptCountText;
        TextView songText;
        TextView scoreText;
        View scoreLayout;
        FxRatingBar ratingBar;
        View acceptLayout;
        View spacerView;
        View playArea;
        ImageView originalBadge;
        ImageView newBadge;

        public PresetSongViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            singerText = this.rootView.findViewById(ResIds.IdRes.preset_song_singer);
            coverImage =  this.rootView.findViewById(ResIds.IdRes.preset_song_cover);
            actionButton =  this.rootView.findViewById(ResIds.IdRes.preset_song_action);
            acceptCountText =  this.rootView.findViewById(ResIds.IdRes.preset_song_accept_count);
            songText =  this.rootView.findViewById(ResIds.IdRes.preset_song_name);
            scoreText =  this.rootView.findViewById(ResIds.IdRes.preset_song_score);
            scoreLayout =  this.rootView.findViewById(ResIds.IdRes.preset_song_score_layout);
            ratingBar = this.rootView.findViewById(ResIds.IdRes.preset_song_rating_bar);
            acceptLayout = this.rootView.findViewById(ResIds.IdRes.preset_song_accept_layout);
            spacerView =  this.rootView.findViewById(ResIds.IdRes.preset_song_spacer);
            playArea =  this.rootView.findViewById(ResIds.IdRes.preset_song_play_area);
            originalBadge =  rootView.findViewById(ResIds.IdRes.preset_song_original_icon);
            newBadge = rootView.findViewById(ResIds.IdRes.preset_song_new_icon);
            actionButton.setOnClickListener(clickListener);
            ratingBar.setIndicatorMode(true);
            playArea.setOnClickListener(clickListener);

            // The label is set once per holder because singMode is only assigned in the adapter's
            // constructor.
            if (singMode) {
                actionButton.setText("演唱");
            } else {
                actionButton.setText("想听");
            }
        }

        public void bindData(PresetSongInfo song) {
            // 视图
            if (song == null) {
                // A null song leaves whatever a recycled holder showed before.
                return;
            }
            // Both names are trimmed without null checks, so each song must carry non-null
            // singerName and songName.
            String singerName = song.singerName.trim();
            String songName = song.songName.trim();

            singerText.setText(singerName);
            songText.setText(songName);

            // Negative counts are shown as 0.
            int acceptCount = song.acceptNum >= 0 ? song.acceptNum : 0;

            acceptLayout.setVisibility(View.VISIBLE);
            acceptCountText.setText(rootView.getContext().getString(ResIds.StringRes.preset_song_accept_count_format, acceptCount));
            acceptCountText.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, ResIds.DrawableRes.ic_preset_song_accept, 0);

            if (AppConstants.isSongScoreEnabled()) {
                ratingBar.setVisibility(View.VISIBLE);
                scoreText.setVisibility(View.VISIBLE);
                scoreLayout.setVisibility(View.VISIBLE);

                // A score of zero counts as unrated: placeholder text is shown and the stars are
                // hidden.
                if (song.score == 0) {
                    scoreText.setText("暂无评分");
                    ratingBar.setVisibility(View.GONE);
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("#####0.0");
                    String str = decimalFormat.format(song.score);
                    scoreText.setText(str);
                    ratingBar.setVisibility(View.VISIBLE);
                    // Score out of 10 shown as stars out of 5, rounded down to half a star
                    try {
                        // Stars follow the displayed rounded text. A score of 7.96 shows as "8.0",
                        // giving 8.0 / 2 / 0.5 = 8, which yields 4.0 stars. The raw value would
                        // give int(7.96) = 7, which yields 3.5. The catch branch falls back to
                        // that raw-score result.
                        float filledStars = ((int) (Float.parseFloat(str) / 2.0F / 0.5F) * 0.5F);
                        ratingBar.setStarRating(filledStars);
                    } catch (Exception ex) {
                        float filledStars = ((int) (song.score / 2.0 / 0.5) * 0.5F);
                        ratingBar.setStarRating(filledStars);
                    }
                }
            } else {
                ratingBar.setVisibility(View.GONE);
                scoreText.setVisibility(View.GONE);
                scoreLayout.setVisibility(View.GONE);
            }

            // Badges show only for a flag value of exactly 1. Setting both visibilities on every
            // bind clears badges left over on recycled rows.
            originalBadge.setVisibility(song.isOriginal == 1 ? View.VISIBLE : View.GONE);
            newBadge.setVisibility(song.isNew == 1 ? View.VISIBLE : View.GONE);

            // clickListener reads this tag to learn which song the button belongs to.
            actionButton.setTag(song);

            // The button is dimmed only outside sing mode for songs with haveOrder 1. Resetting to
            // 1 otherwise keeps recycled rows from staying dimmed. A dimmed button still receives
            // clicks.
            if (singMode || song.haveOrder != 1) {
                actionButton.setAlpha(1);
            } else {
                actionButton.setAlpha(0.3f);
            }
            playArea.setTag(song);

            // 图片
            ImageLoader.with(itemView.getContext()).load(ImageUrlUtils.formatImageUrl(song.albumCoverUrl)).placeholder(ResIds.DrawableRes.preset_song_cover_default).into(coverImage);
        }
    }

    public interface OnPresetSongActionListener {
        void onActionClick(PresetSongInfo song);
        void onItemClick(PresetSongInfo song);
    }
}
