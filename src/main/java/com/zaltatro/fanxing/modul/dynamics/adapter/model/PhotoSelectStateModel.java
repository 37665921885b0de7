package com.zaltatro.fanxing.modul.dynamics.adapter.model;

import android.os.Parcelable;

import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

/** The photo selection of the photo select page; the materials are its state selection. */
public class PhotoSelectStateModel extends PhotoSelectionModel {

    public void replacePhotos(List<PhotoEntity> photos) {
        setPhotos(photos);
    }

    public void setStateSelection(List<? extends Parcelable> materials) {
        setSelection(materials);
    }

    public ArrayList<Parcelable> getStateSelection() {
        return getSelection();
    }
}
