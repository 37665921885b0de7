package com.zaltatro.fanxing.modul.dynamics.publish.entity;

import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import java.util.ArrayList;

/** What a dynamic being published carries: its photos. */
public interface DynamicPublishData {

    ArrayList<PhotoEntity> getPhotos();

    int getPhotoCount();
}
