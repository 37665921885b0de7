/*
 * Adapter-view adapter that shows each song-square item as a reward card, either a song request
 * (rewardType 1) or a dance request (rewardType 2). getView reuses a row only when its tag holds a
 * RewardViewHolder, and otherwise inflates a new one. It then fills text and images from the song
 * or dance model, sets a background icon from DrawableCache, and sends reward and close taps to
 * the RewardActionListener.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.SongSquareModel;
import com.zaltatro.fanxing.allinone.watch.songsquare.widget.BaseSongSquareAdapter;

public class RewardSongAdapter extends BaseSongSquareAdapter<SongSquareModel.SongSquareItemModel> {

    private RewardActionListener listener;
    /**
     * These are drawable names looked up by name in DrawableCache, not resource ids.
     */
    private String singIconName = "famp_play_sing_icon";
    private String danceIconName = "famp_play_dance_icon";

    public RewardSongAdapter(RewardActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        RewardViewHolder holder;
        // A recycled view whose tag is not a RewardViewHolder is thrown away and a new row is
        // inflated, so the cast on the else path cannot fail.
        if (convertView == null || !(convertView.getTag() instanceof RewardViewHolder)) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fx_playtogether_rewardsong, viewGroup, false);
            holder = new RewardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }

        final SongSquareModel.SongSquareItemModel item = getItemAt(i);
        String iconName = null;
        // Data is bound only when the type matches and its model is non-null. In any other case no
        // text or image is set here and iconName stays null, so the background icon is left
        // unchanged.
        if (item.rewardType == 1 && item.oss != null) {
            SongSquareModel.SongSquareItemModel.SongSquareSongModel song = item.oss;
            loadImage(song.userLogo, holder.userLogo);
            loadImage(song.starLogo, holder.starLogo);
            holder.titleText.setText("点歌老板");
            // The amount is joined straight to the currency word, so a rewardAmount of 50 shows as
            // "50星币".
            holder.amountText.setText(song.rewardAmount + "星币");
            holder.typeText.setText("点歌");
            holder.descText.setText("老板悬赏");
            holder.songNameText.setVisibility(View.VISIBLE);
            holder.songNameText.setText(song.songName);
            iconName = singIconName;
            holder.songContainer.setVisibility(View.VISIBLE);
        } else if (item.rewardType == 2 && item.dance != null) {
            SongSquareModel.SongSquareItemModel.SongSquareDanceModel dance = item.dance;
            loadImage(dance.userLogo, holder.userLogo);
            loadImage(dance.starLogo, holder.starLogo);
            holder.titleText.setText("点舞老板");
            holder.amountText.setText(dance.rewardAmount + "星币");
            holder.typeText.setText("点舞");
            holder.descText.setText("老板点舞悬赏");
            // Dance cards hide both the song name and the song container, which the song branch
            // makes visible again when a row is reused.
            holder.songNameText.setVisibility(View.GONE);
            iconName = danceIconName;
            holder.songContainer.setVisibility(View.GONE);
        }

        // New listeners are set on every bind so that they capture the item at this position and
        // not the one from the recycled row.
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRewardClick(item);
                }
            }
        });

        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });

        // The drawable stays null when no icon name was chosen or the cache has none, and then
        // bgIcon keeps its current image.
        Drawable drawable = null;
        if (!TextUtils.isEmpty(iconName)) {
            drawable = DrawableCache.getInstance(viewGroup.getContext()).getDrawable(iconName);
        }
        if (drawable != null) {
            holder.bgIcon.setImageDrawable(drawable);
        }
        return convertView;
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding a reused row needs no
     * more findViewById calls.
     */
    public class RewardViewHolder {
        ImageView headerIcon;
        ImageView bgIcon;
        View closeButton;
        ImageView userLogo;
        ImageView starLogo;
        TextView titleText;
        TextView amountText;
        TextView typeText;
        TextView songNameText;
        TextView actionText;
        View songContainer;
        TextView descText;

        public RewardViewHolder(View view) {
            headerIcon = (ImageView) view.findViewById(R.id.pt_rewardsong_header_icon);
            bgIcon = (ImageView) view.findViewById(R.id.pt_rewardsong_bgi);
            closeButton = view.findViewById(R.id.close_btn);
            userLogo = (ImageView) view.findViewById(R.id.pt_rewardsong_user_logo);
            starLogo = (ImageView) view.findViewById(R.id.pt_rewardsong_star_logo);
            titleText = (TextView) view.findViewById(R.id.pt_rewardsong_title_text);
            amountText = (TextView) view.findViewById(R.id.pt_rewardsong_amount_text);
            typeText = (TextView) view.findViewById(R.id.pt_rewardsong_type);
            songNameText = (TextView) view.findViewById(R.id.pt_rewardsong_song_name);
            actionText = (TextView) view.findViewById(R.id.pt_rewardsong_action);
            songContainer = view.findViewById(R.id.pt_rewardsong_song_container);
            descText = (TextView) view.findViewById(R.id.pt_rewardsong_desc_text);
        }
    }

    /**
     * Asks for the 200x200 sized form of the URL and shows the default room cover placeholder
     * until the image loads.
     */
    private void loadImage(String url, ImageView imageView) {
        ImageLoader.with(imageView.getContext()).load(ImageUrlHelper
                .getSizedUrl(url, "200x200"))
                .build().placeholder(R.drawable.kugou_fx_default_room_cover_v2).size(-1, -1).into(imageView);
    }

    /**
     * Tells the host that the reward action or the close button on a card was tapped; the reward
     * callback receives the card's item.
     */
    public interface RewardActionListener {

        void onRewardClick(SongSquareModel.SongSquareItemModel model);

        void onCloseClick();
    }
}
