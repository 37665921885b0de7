/*
 * Shows a numbered song list, one row per SongEntity with cover, title, singer, 1-based position,
 * sing count and optional tag icons. As in the preset list, one shared click listener serves the
 * action button and the whole row, reading the song back from the tag bindData stores on both. Tag
 * icons are created on demand inside tagLayout and found on later binds by view ids 1 and 2. A
 * recycled row therefore toggles its existing icons instead of adding duplicates. singMode fixes
 * the action label and whether ordered songs are dimmed.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.work.SongEntity;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    private List<SongEntity> songs;
    private OnSongActionListener actionListener;
    /**
     * The action button goes to onActionClick; the row root, the only other view wired to this
     * listener, goes to onItemClick.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener == null) {
                return;
            }
            if (v.getId() == ResIds.IdRes.song_action) {
                actionListener.onActionClick((SongEntity) v.getTag());
            } else {
                actionListener.onItemClick((SongEntity) v.getTag());
            }
        }
    };

    private boolean singMode;

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public SongAdapter(List<SongEntity> songs, boolean singMode) {
        this.songs = songs;
        this.singMode = singMode;
    }

    public SongViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResIds.LayoutRes.item_song, parent, false);
        SongViewHolder songViewHolder = new SongViewHolder(itemView);
        return songViewHolder;
    }

    public void bindHolder(SongViewHolder holder, int position) {
        // The position is passed so the row can show its own 1-based number.
        holder.bindData(songs.get(position), position);
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    public void setActionListener(OnSongActionListener actionListener) {
        this.actionListener = actionListener;
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RoundedImageView coverImage;
        TextView songNameText;
        TextView singerNameText;
        TextView actionButton;
        LinearLayout tagLayout;
        TextView playCountText;
        TextView indexText;

        public SongViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            coverImage =  this.rootView.findViewById(ResIds.IdRes.song_cover);
            coverImage.setOval(true);
            songNameText =  this.rootView.findViewById(ResIds.IdRes.song_name);
            singerNameText =  this.rootView.findViewById(ResIds.IdRes.song_singer);
            actionButton =  this.rootView.findViewById(ResIds.IdRes.song_action);
            actionButton.setText(singMode ? "演唱" : "想听");
            actionButton.setOnClickListener(clickListener);
            tagLayout =  this.rootView.findViewById(ResIds.IdRes.song_tag_layout);
            playCountText = this.rootView.findViewById(ResIds.IdRes.song_sing_count);
            this.rootView.setOnClickListener(clickListener);
            indexText = this.rootView.findViewById(ResIds.IdRes.song_index);
        }

        public void bindData(SongEntity song, int position) {
            // 视图
            if (song == null) {
                return;
            }

            ImageLoader.with(itemView.getContext()).load(ImageUrlHelper.getCoverUrl(song.albumCoverUrl)).placeholder(ResIds.DrawableRes.song_cover_default).into(coverImage);
            // Null names fall back to fixed placeholder text instead of failing on trim.
            songNameText.setText(song.songName == null ? "未知歌曲" : song.songName.trim());
            singerNameText.setText(song.singerName == null ? "未知歌手" : song.singerName.trim());

            // Only songs with haveOrder 1 outside sing mode are dimmed; all other rows reset to
            // full alpha.
            if (singMode || song.haveOrder != 1) {
                actionButton.setAlpha(1);
            } else {
                actionButton.setAlpha(0.3f);
            }
            actionButton.setTag(song);
            rootView.setTag(song);

            // Position 0 shows as "1".
            indexText.setText(String.valueOf(position + 1));
            playCountText.setText("已唱" + song.singCount + "次");

            updateTags(song);
        }

        private void updateTags(SongEntity song) {
            View oldOriginalIcon = null;
            View oldNewIcon = null;
            // Scans for children with ids 1 and 2, the ids addTagIcon gives the icons it creates;
            // any other child in the layout is ignored.
            if (tagLayout.getChildCount() > 0) {
                for (int i = tagLayout.getChildCount() - 1; i >= 0; i--) {
                    View childView = tagLayout.getChildAt(i);
                    if (childView != null) {
                        switch (childView.getId()) {
                            case 1: {
                                oldOriginalIcon = childView;
                                break;
                            }
                            case 2: {
                                oldNewIcon = childView;
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }

            // The last argument is the wanted slot: the original icon goes first and the new icon
            // second.
            addTagIcon(tagLayout, ResIds.DrawableRes.ic_song_original, 1, oldOriginalIcon, song.isOriginal, 0);
            addTagIcon(tagLayout, ResIds.DrawableRes.ic_song_new, 2, oldNewIcon, song.isNew, 1);
        }

        /**
         * An icon that already exists only has its visibility toggled, so repeated binds never
         * stack icons.
         */
        private void addTagIcon(LinearLayout tagLayout, int tagResource, int tagId, View oldTagIconView, boolean tagVisible, int index) {
            if (oldTagIconView != null) {
                oldTagIconView.setVisibility(tagVisible ? View.VISIBLE : View.GONE);
            } else if (tagVisible) {
                ImageView newTagView = new ImageView(tagLayout.getContext());
                newTagView.setImageResource(tagResource);
                newTagView.setId(tagId);
                LinearLayout.LayoutParams newTagLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The 5dp gap is converted to pixels for the layout params.
                newTagLp.rightMargin = DisplayUtils.dip2px(tagLayout.getContext(), 5);
                // The requested slot is capped at the current child count. For example, with the
                // original icon never created and the layout empty, the new icon asks for index 1
                // and is inserted at 0, because addView rejects an index past the end.
                tagLayout.addView(newTagView, index > tagLayout.getChildCount() ? tagLayout.getChildCount() : index, newTagLp);
            }
        }
    }

    public interface OnSongActionListener {
        void onActionClick(SongEntity song);
        void onItemClick(SongEntity song);
    }
}
