/*
 * Binds one row of a song-order list. The factory inflates the row, the constructor caches its
 * child views, and bindData fills the cover, name, reward payers, coin total and tags from a
 * SongOrderEntity. It then sets the playing indicator, which starts the animation of its left
 * compound drawable for the playing song and is hidden for other songs.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.proxyview.UserSongPayView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongOrderEntity;

public class SongViewHolder extends RecyclerView.ViewHolder {
    private ImageView coverView;
    private TextView songNameView;
    public UserSongPayView payView;
    private ImageView originalTag;
    private ImageView newTag;
    private TextView playingView;
    private TextView coinView;
    private Context context;

    /**
     * Inflates the song item layout without attaching it, leaving attachment to the caller.
     */
    public static SongViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(ResourceIds.LayoutIds.MOBILE_SONG_ITEM, parent, false);
        return new SongViewHolder(view);
    }

    private SongViewHolder(View itemView) {
        super(itemView);
        coverView = itemView.findViewById(ResourceIds.IdRes.song_cover);
        songNameView = itemView.findViewById(ResourceIds.IdRes.song_name);
        payView = itemView.findViewById(ResourceIds.IdRes.song_pay_view);
        originalTag = itemView.findViewById(ResourceIds.IdRes.song_original_tag);
        newTag = itemView.findViewById(ResourceIds.IdRes.song_new_tag);
        playingView = itemView.findViewById(ResourceIds.IdRes.song_playing);
        coinView = itemView.findViewById(ResourceIds.IdRes.song_coin);
        context = itemView.getContext();
    }

    public void bindData(SongOrderEntity entity, boolean isPlaying) {
        if (entity == null) {
            return;
        }
        ImageLoader.with(context)
                .load(ImageUrlUtils.resolveCoverUrl(entity.albumCoverUrl))
                .placeholder(ResourceIds.DrawableRes.music_cover_default)
                .into(coverView);
        songNameView.setText(entity.songName);
        payView.setVisibility(View.VISIBLE);
        payView.setRewardData(entity.rewardUserList, entity.wanted);
        // A positive total is formatted and followed by "星币"; zero or a negative value shows the
        // no-reward string from resources. The value is cast to long first, so any fraction is
        // dropped before formatting.
        coinView.setText(entity.rewardTotalCoin > 0? NumberFormatUtils.formatCount((long) entity.rewardTotalCoin) + "星币":  coinView.getResources().getString(ResourceIds.StringRes.song_no_reward));
        // The entity is stored as the pay view's tag, so code that reads the tag later gets the
        // song bound here.
        payView.setTag(entity);
        // Each tag is shown only when its value is 1; any other value hides it with GONE.
        originalTag.setVisibility(entity.isOriginal == 1? View.VISIBLE: View.GONE);
        newTag.setVisibility(entity.isNew == 1? View.VISIBLE: View.GONE);
        this.applyPlayingState(isPlaying);
    }

    private void applyPlayingState(boolean isPlaying) {
        if (this.playingView == null) {
            return;
        }
        if (isPlaying) {
            // Index 0 of getCompoundDrawables is the left drawable. The instanceof check skips it
            // when it is null or not an AnimationDrawable.
            Drawable drawable = playingView.getCompoundDrawables()[0];
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable)drawable).start();
            }
            playingView.setVisibility(View.VISIBLE);
        }else{
            playingView.setVisibility(View.GONE);
        }
    }
}
