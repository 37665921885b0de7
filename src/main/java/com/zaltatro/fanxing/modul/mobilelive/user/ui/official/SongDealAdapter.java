/*
 * Lists SongDealBean entries in a RecyclerView, one inflated row per entry showing the want count,
 * album cover, song name and singer. bind stores the bean as the view tag of the row root and of
 * its sing and ignore buttons. Click listeners, set once per view holder, read that tag back and
 * pass the bean to the single SongDealListener given to setListener. The listener field is read at
 * click time, so setting or replacing it after rows exist still takes effect.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui.official;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.SongDealBean;

import java.util.List;

public class SongDealAdapter extends RecyclerView.Adapter<SongDealAdapter.SongDealViewHolder> {
    private List<SongDealBean> songs;
    private SongDealListener listener;

    public interface SongDealListener {
        void onSing(SongDealBean songDealBean);

        void onIgnore(SongDealBean songDealBean);

        void onItemClick(SongDealBean songDealBean);
    }

    /**
     * The list is kept by reference, so later changes to it show up only after the adapter is told
     * to refresh; a null list is treated as empty.
     */
    public SongDealAdapter(List<SongDealBean> songs) {
        this.songs = songs;
    }

    public void setListener(SongDealListener listener) {
        this.listener = listener;
    }

    @Override
    public SongDealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_song_untreated_item_view_oc, parent, false);
        return new SongDealViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SongDealViewHolder holder, int position) {
        // bind returns early on a null element, so a recycled holder keeps the views and tags of
        // the bean it showed before.
        holder.bind(songs.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so RecyclerView never calls onBindViewHolder, which
        // would otherwise dereference it.
        return songs == null ? 0 : songs.size();
    }

    class SongDealViewHolder extends RecyclerView.ViewHolder {
        TextView wantButton;
        TextView singButton;
        TextView ignoreButton;
        ImageView headImage;
        TextView songNameText;
        TextView singerText;

        public SongDealViewHolder(View itemView) {
            super(itemView);
            wantButton = (TextView) itemView.findViewById(R.id.fa_want_to_listen);
            singButton = (TextView) itemView.findViewById(R.id.fa_song_item_sing_btn);
            ignoreButton = (TextView) itemView.findViewById(R.id.fa_song_preset_ingore_btn);
            headImage = (ImageView) itemView.findViewById(R.id.fa_image_head);
            songNameText = (TextView) itemView.findViewById(R.id.fa_song_preset_item_songname);
            singerText = (TextView) itemView.findViewById(R.id.fa_song_singername);
            // The bean comes from the tag set in bind rather than from a captured position, so a
            // recycled row reports whichever bean it was bound to last; a click before any bind
            // finds no bean tag and does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && v != null && v.getTag() != null && v.getTag() instanceof SongDealBean) {
                        listener.onItemClick((SongDealBean) v.getTag());
                    }
                }
            });
            singButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && v != null && v.getTag() != null && v.getTag() instanceof SongDealBean) {
                        listener.onSing((SongDealBean) v.getTag());
                    }
                }
            });
            ignoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && v != null && v.getTag() != null && v.getTag() instanceof SongDealBean) {
                        listener.onIgnore((SongDealBean) v.getTag());
                    }
                }
            });
        }

        public void bind(SongDealBean bean) {
            if (bean == null) {
                return;
            }
            singButton.setTag(bean);
            ignoreButton.setTag(bean);
            itemView.setTag(bean);
            // Concatenating with an empty string turns the want count into a String, so the text
            // overload of setText is used.
            wantButton.setText(bean.wanted + "");
            // The cover URL is passed through ImageUrlUtils.format before loading, and the default
            // album drawable shows until the image is in place.
            ImageLoader.with(itemView.getContext()).load(ImageUrlUtils.format(bean.albumCoverUrl)).placeholder(R.drawable.fa_song_detail_album_def).into(headImage);
            songNameText.setText(bean.songName);
            singerText.setText(bean.singerName);
        }
    }
}
