/*
 * Binds recently watched records from a HistoryDataSource to RecyclerView rows; the adapter keeps
 * no list and asks the data source for count, items and click handling on each call. All positions
 * share one view type. Each row shows cover, title, nickname, a live or party status label, a
 * singer level icon, an optional tag label (coloured text or an image loaded asynchronously) and a
 * divider that appears only between consecutive records with the same enter-room date.
 */
package com.zaltatro.fanxing.modul.history;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;

import java.util.List;

/**
 * 最近观看适配器
 */
public class HistoryRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's only state; getItemCount reads it without a null check, so it must be set
     * before the list asks for a count.
     */
    private HistoryDataSource dataSource;

    public HistoryRecordAdapter(HistoryDataSource dataSource)
    {
        this.dataSource = dataSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public HistoryRecordViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.history_record_item, parent, false);
        return new HistoryRecordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryRecordViewHolder)
        {
            ((HistoryRecordViewHolder) holder).bind(position);
        }
        // The listener captures the position passed at bind time and hands it, with the item at
        // that position, to the data source.
        holder.itemView.setOnClickListener(view -> onItemClicked(position, view));
    }

    private void onItemClicked(int position, View view) {
        if (dataSource != null)
        {
            dataSource.onItemClick(position, dataSource.getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        return dataSource.getCount();
    }

    public List<CategoryAnchorInfo> getRecords() {
        return dataSource.getItems();
    }

    public boolean isRecordItem(int position) {
        // getItemViewType always returns 1, so this is true for every position; getRawPosition
        // likewise maps each position to itself.
        return getItemViewType(position) == 1;
    }

    public int getRawPosition(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    class HistoryRecordViewHolder extends RecyclerView.ViewHolder
    {
        private RoundedImageView coverImage;
        private TextView titleText;
        private TextView nicknameText;
        private ImageView levelIcon;
        private LinearLayout statusLayout;
        private TextView statusText;
        private ImageView statusIcon;
        private TextView newLabelText;
        private View divider;
        /**
         * URL of the image tag this holder last requested; reset on every bind so that image
         * results arriving for an earlier bind can be recognized and dropped.
         */
        private String boundTagUrl;

        public HistoryRecordViewHolder(View itemView)
        {
            super(itemView);
            coverImage = (RoundedImageView)itemView.findViewById(ResourceIds.IdRes.cover_image);
            // The 4dp corner radius is converted to pixels once per holder.
            coverImage.setCornerRadius((float) DisplayUtils.dip2px(AppContextHolder.getContext(), 4.0F));

            titleText = (TextView) itemView.findViewById(ResourceIds.IdRes.title_text);
            nicknameText = (TextView) itemView.findViewById(ResourceIds.IdRes.nickname_text);
            levelIcon = (ImageView) itemView.findViewById(ResourceIds.IdRes.level_icon);
            statusLayout = (LinearLayout) itemView.findViewById(ResourceIds.IdRes.status_layout);
            statusText = (TextView) itemView.findViewById(ResourceIds.IdRes.status_text);
            statusIcon = (ImageView) itemView.findViewById(ResourceIds.IdRes.status_icon);
            newLabelText = (TextView) itemView.findViewById(ResourceIds.IdRes.tag_label);
            divider = itemView.findViewById(ResourceIds.IdRes.divider);
        }

        void bind(int position) {
            // For a null item the method returns early and the row keeps whatever the previous
            // bind set on its views.
            HistoryRecordBean bean = dataSource.getItem(position);
            if (bean == null) {
                return;
            }
            // 封面
            ImageLoader.with(itemView.getContext()).load(bean.getImgPath()).placeholder(new ColorDrawable(Color.parseColor("#FFDDEBEF"))).into(coverImage);
            // 标题
            titleText.setText(bean.getLabel());
            // 昵称
            nicknameText.setText(bean.getNickName());
            // 直播状态标签
            if (bean.getStatus() == 1 || bean.isPartyRoom()) {
                // A party room gets the party label whether or not its status is 1; otherwise
                // status 1 gets the live label.
                if (bean.isPartyRoom()) {
                    statusLayout.setBackgroundResource(ResourceIds.DrawableRes.party_status_background);
                    statusText.setText("派对中");
                }
                else {
                    statusLayout.setBackgroundResource(ResourceIds.DrawableRes.live_status_background);
                    statusText.setText("直播中");
                }
                statusLayout.setVisibility(View.VISIBLE);
                // The status icon animates only when its background is an AnimationDrawable; it is
                // started for live or party rows and stopped otherwise, so recycled rows do not
                // keep animating.
                if (statusIcon.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable anim = (AnimationDrawable)statusIcon.getBackground();
                    anim.start();
                }
            }
            else {
                statusLayout.setVisibility(View.GONE);
                if (statusIcon.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable anim = (AnimationDrawable)statusIcon.getBackground();
                    anim.stop();
                }
            }
            // 显示歌手等级图标
            if (bean.getSingerExt() != null && bean.getSingerExt().isSinger()) {
                SingerExtEntity singerExt = bean.getSingerExt();
                // StarHelper's result is handled as: -2 hides the icon, -1 falls back to the
                // default star drawable, any other value is used as the drawable id.
                int level = StarHelper.getStarLevelIcon(true, singerExt.getLevel());
                if (level == -2) {
                    levelIcon.setVisibility(View.GONE);
                }
                else {
                    if (level == -1) {
                        level = ResourceIds.DrawableRes.default_star_level;
                    }
                    levelIcon.setBackgroundResource(level);
                    levelIcon.setVisibility(View.VISIBLE);
                }
            } else {
                levelIcon.setVisibility(View.GONE);
            }
            //显示NEW字样
            boundTagUrl = null;
            // Only the first tag is read, and only after canShowNewLabel allows it.
            if (bean.canShowNewLabel()) {
                FAMusicTagEntity tag = bean.getTags().get(0);
                if (tag.canShowTag()) {
                    // Text tag: the tag background is tinted with the tag colour using MULTIPLY
                    // and the width goes back to wrap content, undoing any width set earlier by an
                    // image tag.
                    String accentColor = tag.getSafeColor(true);
                    newLabelText.setBackgroundResource(ResourceIds.DrawableRes.tag_background);
                    newLabelText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    newLabelText.getBackground().setColorFilter(Color.parseColor(accentColor), PorterDuff.Mode.MULTIPLY);
                    newLabelText.setText(tag.tagName);
                    newLabelText.setVisibility(View.VISIBLE);
                }
                else {
                    if (!TextUtils.isEmpty(tag.tagUrl)) {
                        // Recorded before the load starts so the callback can check it is still
                        // current.
                        boundTagUrl = tag.tagUrl;
                        ImageLoader.with(newLabelText.getContext()).load(tag.tagUrl).listener(new ImageLoadCallback() {
                            @Override
                            public void onResult(Object t) {
                                // Example: a holder binds item A with tag URL a, then is recycled
                                // for item B with URL b; A's late callback sees boundTagUrl b, not
                                // a, and returns, so B's row never shows A's image.
                                if (!TextUtils.equals(tag.tagUrl, boundTagUrl)) {
                                    return;
                                }
                                applyTagBitmap((Bitmap)t);
                            }

                            public void applyTagBitmap(Bitmap bitmap) {
                                int bitmapWidth = bitmap.getWidth();
                                // The bitmap width in pixels is divided by 3 with integer division
                                // and used as dp, e.g. a 120 px bitmap gives 40 dp; the text is
                                // cleared so only the image shows.
                                newLabelText.getLayoutParams().width = DisplayUtils.dip2px(FanxingAppFacade.getContext(), bitmapWidth / 3);
                                newLabelText.setBackground(new BitmapDrawable(bitmap));
                                newLabelText.setVisibility(View.VISIBLE);
                                newLabelText.setText("");
                            }
                        }).submit();
                    }
                    else {
                        newLabelText.setVisibility(View.GONE);
                    }
                }
            }
            else {
                newLabelText.setVisibility(View.GONE);
            }
            //显示分割线
            HistoryRecordBean nextBean = dataSource.getItem(position + 1);
            if (nextBean != null && TextUtils.equals(nextBean.getEnterRoomDate(), bean.getEnterRoomDate())) {
                divider.setVisibility(View.VISIBLE);
            }
            else {
                divider.setVisibility(View.GONE);
            }
        }
    }
}
