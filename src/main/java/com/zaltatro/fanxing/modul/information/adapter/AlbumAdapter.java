/*
 * Fills a RecyclerView with album cards, each showing a square cover, a name and either a price or
 * a free label. The constructor caches the screen width and two spacings converted from dp. The
 * holder constructor turns these into a fixed cover and card size. Binding then asks for the cover
 * image at a width picked from a resource array. Taps on the cover or on the click area both pass
 * through ClickThrottle and give the listener the whole list plus the bound position.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.modul.information.entity.AlbumItemEntity;
import com.zaltatro.fanxing.modul.information.helper.AlbumItemClickListener;
import com.zaltatro.fanxing.resource.ResourceIds;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {
    private List<AlbumItemEntity> albumList;
    private Context context;
    private AlbumItemClickListener listener;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int itemSpacing;
    private int coverInset;

    public AlbumAdapter(Context context, List<AlbumItemEntity> list, AlbumItemClickListener listener) {
        this.albumList = list;
        this.context = context;
        this.listener = listener;
        int s = DisplayUtils.getScreenWidth(context);
        this.screenWidth = s;
        this.screenHeight = DisplayUtils.getScreenHeight(context);
        // Both spacings are converted to pixels only here, and AlbumHolder reads them each time a
        // holder is created.
        this.itemSpacing = DisplayUtils.dip2px(context, 13.0f);
        this.coverInset = DisplayUtils.dip2px(context, 28.0f);
    }

    public AlbumHolder onCreateAlbumHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent but not attached; AlbumHolder's constructor then
        // replaces the item's layout params and sets the cover size.
        return new AlbumHolder(LayoutInflater.from(this.context).inflate(ResourceIds.layout.album_item, parent, false));
    }

    public void onBindAlbumHolder(AlbumHolder holder, int position) {
        // A null entry returns before any view, image or listener is set for this position.
        AlbumItemEntity albumItemEntity = this.albumList.get(position);
        if (albumItemEntity == null) {
            return;
        }
        String picUrl = albumItemEntity.getPicUrl();
        // The requested image width comes from getCoverSize, which measures the cover view again
        // on every bind.
        int coverWidth = getCoverSize(holder.cover);
        // the cover url may carry a {size} placeholder for the requested width
        String finalUrl = picUrl != null && picUrl.contains("{size}") ? picUrl.replace("{size}", coverWidth + "") : picUrl;
        ImageLoader.with(this.context).load(finalUrl).placeholder(ResourceIds.drawable.album_cover_default).into(holder.cover);
        holder.albumName.setText(albumItemEntity.getAlbumName());
        double price = albumItemEntity.getPrice();
        // Any positive price shows the formatted price with a purchase suffix and a left icon;
        // zero or a negative price shows the fixed free label.
        if (price > 0.0d) {
            holder.priceView.setText(NumberFormatUtils.formatPrice(price) + " | 购买");
            holder.priceView.setCompoundDrawablesWithIntrinsicBounds(ResourceIds.drawable.album_price_icon, 0, 0, 0);
        } else {
            holder.priceView.setText("免费获取");
            // Clearing the drawables matters because a recycled holder may still carry the price
            // icon from a paid album.
            holder.priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The index is captured at bind time and passed unchanged to the listener together with
        // the full list.
        final int position2 = position;
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both click targets share this check, so a tap that ClickThrottle refuses never
                // reaches the listener.
                if (!ClickThrottle.isClickAllowed()) {
                    return;
                }
                if (AlbumAdapter.this.listener != null) {
                    AlbumAdapter.this.listener.onAlbumItemClick(v, AlbumAdapter.this.albumList, position2);
                }
            }
        });
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isClickAllowed()) {
                    return;
                }
                if (AlbumAdapter.this.listener != null) {
                    AlbumAdapter.this.listener.onAlbumItemClick(v, AlbumAdapter.this.albumList, position2);
                }
            }
        });
    }

    // picks the first configured width not larger than the measured view width
    private int getCoverSize(View itemView) {
        // The array must hold at least one entry, because its last element is read before the
        // loop. For an array {480, 240, 120}, a measured width of 300 skips 480 and returns 240,
        // while a width of 100 matches none and falls back to 120.
        int[] listDefaultWidth = this.context.getResources().getIntArray(ResourceIds.array.image_widths);
        int defaultWidth = listDefaultWidth[listDefaultWidth.length - 1];
        // Both specs are UNSPECIFIED with size 0, so the view reports its own desired width rather
        // than one bounded by a parent.
        itemView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        int itemWidth = itemView.getMeasuredWidth();
        for (int i = 0; i < listDefaultWidth.length; i++) {
            if (itemWidth >= listDefaultWidth[i]) {
                return listDefaultWidth[i];
            }
        }
        return defaultWidth;
    }

    @Override
    public int getItemCount() {
        List<AlbumItemEntity> list = this.albumList;
        // A null list counts as empty, so RecyclerView asks for no binds.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds AlbumHolder.
        onBindAlbumHolder((AlbumHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateAlbumHolder(parent, viewType);
    }

    public class AlbumHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView albumName;
        View clickArea;
        View coverFrame;
        TextView priceView;

        public AlbumHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(ResourceIds.id.album_cover);
            albumName = itemView.findViewById(ResourceIds.id.album_name);
            clickArea = itemView.findViewById(ResourceIds.id.album_click_area);
            priceView = itemView.findViewById(ResourceIds.id.album_price);
            coverFrame = itemView.findViewById(ResourceIds.id.album_cover_frame);
            // Two cards share a row with three gaps. Example: a 1080px screen with 13dp = 39px
            // gives (1080 - 117) / 2 = 481 after integer division, minus an 84px inset (28dp), for
            // a 397px square cover.
            int w = (AlbumAdapter.this.screenWidth - 3 * AlbumAdapter.this.itemSpacing) / 2 - AlbumAdapter.this.coverInset;
            ViewGroup.LayoutParams lp = cover.getLayoutParams();
            lp.width = w;
            lp.height = w;
            coverFrame.getLayoutParams().height = w;
            // Fresh MarginLayoutParams with zero margins replace the inflated ones, fixing each
            // card at half the screen width and the cover size plus 77dp in height; with the
            // numbers above that is 540 by 397 + 231 = 628px.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int itemW = AlbumAdapter.this.screenWidth / 2;
            int itemH = w + DisplayUtils.dip2px(AlbumAdapter.this.context, 77.0f);
            layoutParams.width = itemW;
            layoutParams.height = itemH;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
