/*
 * RecyclerView adapter for one kind of user-profile item, titles, medals or gifts, chosen by the
 * type given to the constructor. That type is returned for every position, so onCreateViewHolder
 * always builds one holder class and getItemCount counts only the matching list. The medal and
 * gift setters copy items into lists the adapter owns and then refresh the whole view. Medal and
 * gift cells get a width that fits five across the screen. Title cells have a fixed size, and
 * their icon arrives through an image-load callback.
 */
package com.zaltatro.fanxing.core.module.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.facore.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.sdk.user.entity.MedalEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyUserTitleEntity;
import com.zaltatro.fanxing.core.module.user.entity.KucyGiftEntity;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Type codes for the constructor; any other value makes getItemCount return 0, so nothing is
     * shown.
     */
    public static int typeTitle = 0;
    public static int typeMedal = 1;
    public static int typeGift = 2;
    public static int typeExtra = 3;
    private int viewType = typeTitle;
    /**
     * These lists belong to the adapter: the setters clear them and copy the new items in, so
     * later changes to the caller's list do not show here.
     */
    private List<KucyUserTitleEntity> titles = new ArrayList<>();
    private List<MedalEntity> medals = new ArrayList<>();
    private List<KucyGiftEntity.GiftBean> gifts = new ArrayList<>();
    //所有item的固定宽度
    private int itemWidth;

    public UserInfoAdapter(Context context,int viewType) {
        this.context = context;
        this.viewType = viewType;
        // Screen width minus 15dp, split into five; for example, a 1080px screen at density 3
        // gives (1080 - 45) / 5 = 207px per cell.
        itemWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 15f)) / 5;
    }

    public void setMedals(List<MedalEntity> medals) {
        // A null argument throws from addAll, and by then the old items have already been cleared.
        this.medals.clear();
        this.medals.addAll(medals);
        notifyDataSetChanged();
    }


    public void setGifts(List<KucyGiftEntity.GiftBean> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if(type == typeTitle){
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_kucy_userinfo_my_title_item,parent, false));
        }else if(type == typeMedal){
            return new MedalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_kucy_userinfo_medal_item,parent, false));
        }else if(type == typeGift){
            return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_kucy_userinfo_gift_item,parent, false));
        }else{
            // Unknown type codes fall back to the title layout and holder.
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_kucy_userinfo_my_title_item,parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picks the bind method by holder class, and the position indexes the list that matches
        // the adapter's single view type.
        if(holder instanceof TitleViewHolder){
            bindTitle(titles.get(position), (TitleViewHolder) holder);
        }else if(holder instanceof MedalViewHolder){
            bindMedal(medals.get(position), (MedalViewHolder) holder);
        }else if(holder instanceof GiftViewHolder){
            bindGift(gifts.get(position), (GiftViewHolder) holder);
        }
    }

    /**
     * A null gift leaves the cell unchanged. The width is set again on every bind, so recycled
     * cells always take the five-per-row size.
     */
    private void bindGift(KucyGiftEntity.GiftBean gift, GiftViewHolder holder) {
        if (gift == null){
            return;
        }

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        // Uses the logo field; mobileLogo is not read here.
        ImageLoader.with(context).load(gift.logo).into(holder.icon);
        holder.label.setText(gift.name);
    }

    /**
     * 绑定勋章信息
     */
    private void bindMedal(MedalEntity medal, MedalViewHolder holder) {
        if (medal == null){
            return;
        }

        // Same per-bind width rule as gift cells, so medals also fit five per row.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        String url = medal.getMedalUrl();
        ImageLoader.with(context).load(url).into(holder.icon);
        holder.label.setText(medal.medalName);
    }

    /**
     * 绑定称号信息
     */
    public void bindTitle(KucyUserTitleEntity entity, final TitleViewHolder holder) {
        // Resolves the icon URL from the title's id, then requests the image through a callback
        // rather than loading it straight into the view. The result is cast to Bitmap and placed
        // in the holder's cover, so this request has to deliver a Bitmap.
        String iconUrl = KucyBadgeLoader.getTitleIconUrl(context, true, entity.id);
        ImageLoader.with(context).load(iconUrl)
                .callback(new ImageLoadCallback() {
                    @Override
                    public void onResult(final Object result) {
                        setBitmap((Bitmap) result);
                    }

                    public void setBitmap(final Bitmap bitmap) {
                        holder.cover.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(boolean willRetry) {
                        // Defers to the base callback; the cover is not changed on error.
                        super.onError(willRetry);
                    }
                })
                .request();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position, so one adapter never mixes holder kinds.
        return viewType;
    }

    @Override
    public int getItemCount() {
        if(viewType == typeTitle){
            return titles.size();
        }else if(viewType == typeMedal){
            return medals.size();
        }else if (viewType == typeGift){
            return gifts.size();
        }else{
            return 0;
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;

        public TitleViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.fx_userinfo_my_title_iv);
            // Title cells are fixed at 93dp by 21dp once, when the holder is created, and are not
            // resized on bind.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = DisplayUtils.dp2px(itemView.getContext(),93f);
            layoutParams.height = DisplayUtils.dp2px(itemView.getContext(),21f);
            itemView.setLayoutParams(layoutParams);
        }
    }

    public static class MedalViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView label;

        public MedalViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.fx_userinfo_medal_iv);
            label = (TextView) itemView.findViewById(R.id.fx_userinfo_medal_tv);
        }
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView label;

        public GiftViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.fx_userinfo_gift_iv);
            label = (TextView) itemView.findViewById(R.id.fx_userinfo_gift_tv);
        }
    }
}
