package com.zaltatro.fanxing.modul.dynamics.adapter.model;

import android.os.Parcelable;

import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * What a dynamic being written carries: the photos picked for it, or the materials chosen in the
 * material picker (the material mode, in which the picker opens on those materials).
 */
public class PhotoSelectionModel {

    private final ArrayList<PhotoEntity> photos = new ArrayList<>();
    private final ArrayList<Parcelable> selection = new ArrayList<>();

    public void clear() {
        photos.clear();
        selection.clear();
    }

    public void addPhotos(List<PhotoEntity> list) {
        if (list != null) {
            photos.addAll(list);
        }
    }

    /** The viewer's remaining photos replace the picked ones. */
    public void setPhotos(List<PhotoEntity> list) {
        photos.clear();
        addPhotos(list);
    }

    public void removePhoto(PhotoEntity photo) {
        photos.remove(photo);
    }

    public ArrayList<PhotoEntity> getPhotos() {
        return photos;
    }

    public int getCount() {
        return photos.size();
    }

    public void setSelection(List<? extends Parcelable> materials) {
        selection.clear();
        if (materials != null) {
            selection.addAll(materials);
        }
    }

    public ArrayList<Parcelable> getSelection() {
        return selection;
    }

    public boolean isMaterialMode() {
        return !selection.isEmpty();
    }
}
