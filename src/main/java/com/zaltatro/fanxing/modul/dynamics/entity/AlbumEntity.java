package com.zaltatro.fanxing.modul.dynamics.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * An album of the dynamics' photo picker: its name and its photos.
 */
public class AlbumEntity {
    private String name;
    private List<PhotoEntity> photos = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<PhotoEntity> getPhotos() {
        return photos;
    }
}
