/*
 * Shows one album card: a square cover with a narrow side image, the album name and a free or paid
 * tag. onFinishInflate sizes the card, the cover and the side image from the screen width once,
 * and builds the tag's rounded background that setAlbum later recolours. setAlbum fills the card
 * from an entity and loads the cover through ImageLoader, keeping the last loaded URL in a view
 * tag so that binding the same cover again does not reload it.
 */
package com.zaltatro.fanxing.modul.information.widget;

import android.view.View;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.modul.information.entity.AlbumItemEntity;
import com.zaltatro.fanxing.modul.information.helper.BreakpointWidthResolver;
import com.zaltatro.fanxing.res.ResourceIds;

public class AlbumItemView extends RelativeLayout {

    private int contentWidth;
    private ImageView coverView;
    private ImageView sideImageView;

    private TextView payTagView;

    private TextView nameView;

    public AlbumItemView(Context context) {
        super(context);
    }

    public AlbumItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AlbumItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.coverView = (ImageView) findViewById(ResourceIds.IdRes.album_item_cover);
        this.payTagView = (TextView) findViewById(ResourceIds.IdRes.album_item_pay_tag);
        this.nameView = (TextView) findViewById(ResourceIds.IdRes.album_item_name);
        this.sideImageView = (ImageView) findViewById(ResourceIds.IdRes.album_item_side);
        // Content width is the screen width less 40dp. Worked at 1080 px and density 3: content
        // 960, item (960.5) / 3 = 320, side 320 * 35 / 221 = 50, cover 320 - 18 - 50 = 252.
        this.contentWidth = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 40.0f);
        // Three items per row
        int itemWidth = (int) ((this.contentWidth + 0.5f) / 3.0f);
        int sideWidth = (itemWidth * 35) / 221;
        int coverSize = (itemWidth - DisplayUtils.dip2px(getContext(), 6.0f)) - sideWidth;
        ViewGroup.LayoutParams layoutParams = this.sideImageView.getLayoutParams();
        layoutParams.width = sideWidth;
        // The side image keeps a 26:99 width-to-height ratio, so 50 px wide gives 190 px tall; it
        // is then centred against the cover with a top margin of (252 - 190) / 2 = 31 px, set only
        // when positive.
        layoutParams.height = (sideWidth * 99) / 26;
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            int topMargin = (coverSize - layoutParams.height) / 2;
            if (topMargin > 0) {
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, topMargin, 0, 0);
            }
        }
        ViewGroup.LayoutParams coverLayoutParams = this.coverView.getLayoutParams();
        coverLayoutParams.width = coverSize;
        coverLayoutParams.height = coverSize;
        // The card must have been inflated into a parent so its layout params exist; it ends up
        // 22dp taller than wide, for example 320 x 386 px.
        ViewGroup.LayoutParams itemLayoutParams = getLayoutParams();
        itemLayoutParams.width = itemWidth;
        itemLayoutParams.height = itemWidth + DisplayUtils.dip2px(getContext(), 22.0f);
        applyTagBackground();
    }

    /**
     * The radii pairs run top-left, top-right, bottom-right, bottom-left, so only the two left
     * corners are rounded, by 10dp. The paid colour stays until setAlbum runs.
     */
    private void applyTagBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int radius = DisplayUtils.dip2px(getContext(), 10.0f);
        gradientDrawable.setCornerRadii(new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius});
        gradientDrawable.setColor(getResources().getColor(ResourceIds.ColorRes.album_item_paid));
        this.payTagView.setBackground(gradientDrawable);
    }

    /**
     * A null entity blanks the card: empty name, hidden tag, an image from the empty colour
     * resource, and a cleared URL tag.
     */
    public void setAlbum(AlbumItemEntity albumItemEntity) {
        if (albumItemEntity != null) {
            this.nameView.setText(albumItemEntity.getAlbumName());
            this.payTagView.setVisibility(View.VISIBLE);
            int i = 0;
            // Pay type 0 shows the free label ("免费") and colour; any other value shows the paid
            // ones.
            if (albumItemEntity.getPayType() == 0) {
                i = 1;
            }
            this.payTagView.setText(i != 0 ? "免费" : "付费");
            // Recolours the drawable built in applyTagBackground; the cast depends on that
            // background still being in place.
            GradientDrawable gradientDrawable = (GradientDrawable) this.payTagView.getBackground();
            if (i != 0) {
                gradientDrawable.setColor(getResources().getColor(ResourceIds.ColorRes.album_item_free));
            } else {
                gradientDrawable.setColor(getResources().getColor(ResourceIds.ColorRes.album_item_paid));
            }
            String picUrl = albumItemEntity.getPicUrl();
            if (picUrl != null && picUrl.contains("{size}")) {
                // {size} is filled with the width breakpoint chosen for the cover view.
                picUrl = picUrl.replace("{size}", "" + BreakpointWidthResolver.findBreakpoint(this.coverView));
            }
            // URL of the cover last loaded into this view, stored under the cover's id as the tag
            // key.
            String loadedUrl = (String) this.coverView.getTag(ResourceIds.IdRes.album_item_cover);
            if (!TextUtils.isEmpty(picUrl)) {
                // Skip reloading the same cover
                if (!TextUtils.isEmpty(loadedUrl) && picUrl.equals(loadedUrl)) {
                    // The name and tag were already updated above; only the image load is skipped.
                    return;
                }
                final String requestedUrl = picUrl;
                ImageLoader.with(getContext()).load(picUrl).placeholder(ResourceIds.DrawableRes.album_item_default_cover).callback(new FaImageCallback() {
                    @Override
                    public void onResult(Object obj) {
                        onLoaded((Drawable) obj);
                    }

                    public void onLoaded(Drawable drawable) {
                        // The URL is recorded only in the result callback, so while a load is
                        // pending the same URL can be requested again.
                        AlbumItemView.this.coverView.setTag(ResourceIds.IdRes.album_item_cover, requestedUrl);
                    }
                }).into(this.coverView);
                return;
            }
            // No usable URL: show the default cover and forget the stored URL so the next real URL
            // is loaded.
            this.coverView.setImageResource(ResourceIds.DrawableRes.album_item_default_cover);
            this.coverView.setTag(ResourceIds.IdRes.album_item_cover, null);
            return;
        }
        this.nameView.setText("");
        this.payTagView.setVisibility(View.GONE);
        this.coverView.setImageResource(ResourceIds.ColorRes.album_item_empty);
        this.coverView.setTag(ResourceIds.IdRes.album_item_cover, null);
    }
}
