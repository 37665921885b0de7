/*
 * Supplies the image views for a photo gallery. Each position gets a full-size, centre-cropped
 * ImageView, filled from a bundled resource or from a web URL depending on the photo.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.modul.information.entity.UserGalleryPhotoEntity;
import com.zaltatro.fanxing.modul.livehall.adapter.BannerGalleryAdapter;

import java.util.List;

/**
 * The profile header's photos: each fills the gallery, a web photo loaded over the default one.
 */
public class UserPhotoGalleryAdapter extends BannerGalleryAdapter<UserGalleryPhotoEntity> {

    public void setPhotos(List<UserGalleryPhotoEntity> photos) {
        setDataList(photos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView. Anything else is ignored, and a
        // new view is made with the crop and size set once.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : null;
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        UserGalleryPhotoEntity photo = getItemData(position);
        if (photo == null) {
            // Cleared so a reused view does not keep the previous position's image when there is
            // no data here.
            imageView.setImageDrawable(null);
        } else if (photo.isDefaultRes()) {
            imageView.setImageResource(photo.mDefaultRes);
        } else {
            ImageLoader.with(imageView.getContext()).load(photo.mWebUrl).into(imageView);
        }
        return imageView;
    }
}
