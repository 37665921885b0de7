/*
 * Binds gallery photo entities to list cells, reusing the recycled view when one is supplied. Each
 * bound cell carries its entity as the default tag and its position under a keyed tag, so other
 * code can read both back from the view.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.modul.information.entity.UserGalleryPhotoEntity;
import com.zaltatro.fanxing.modul.livehall.adapter.ListBaseAdapter;

public class GalleryPhotoAdapter extends ListBaseAdapter<UserGalleryPhotoEntity> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.galleryPhotoItem, parent, false);

        }
        ImageView cover = (ImageView) convertView.findViewById(ResourceIds.IdRes.galleryPhotoImage);

        // A null item skips tagging and image loading, and the view is returned as it was.
        UserGalleryPhotoEntity item = getItemData(position);
        if(item != null){
            convertView.setTag(item);
            convertView.setTag(ResourceIds.IdRes.positionTag, Integer.valueOf(position));
        }
        if(item != null){
            String url = item.mWebUrl;
            // Items without a web address show their bundled default drawable; otherwise the
            // loader fetches the address and shows the placeholder meanwhile.
            if(TextUtils.isEmpty(url)){
                cover.setImageResource(item.mDefaultRes);
            }else{
                ImageLoader.with(convertView.getContext())
                        .load(url)
                        .placeholder(ResourceIds.DrawableRes.galleryPhotoPlaceholder)
                        .into(cover);
            }
        }
        return convertView;
    }

}
