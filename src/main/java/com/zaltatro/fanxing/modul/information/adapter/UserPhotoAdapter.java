/*
 * Adds setData, which hands the list straight to the gallery adapter's setPhotos; all display
 * behaviour is inherited.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import com.zaltatro.fanxing.modul.information.entity.UserGalleryPhotoEntity;

import java.util.List;

/**
 * The user page's name for {@link UserPhotoGalleryAdapter}.
 */
public class UserPhotoAdapter extends UserPhotoGalleryAdapter {

    public void setData(List<UserGalleryPhotoEntity> photos) {
        setPhotos(photos);
    }
}
