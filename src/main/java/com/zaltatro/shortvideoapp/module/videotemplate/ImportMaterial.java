package com.zaltatro.shortvideoapp.module.videotemplate;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;

/**
 * A picked image or video as the editor imports it.
 */
public class ImportMaterial {
    public String originalPath;
    public boolean isImageType;
    public long startTime;
    public long endTime;
    public long duration;
    public long sourceDuration;
    public int angle;
    public int width;
    public int height;

    public static ImportMaterial convertMaterialItem(MaterialItem item, long duration) {
        ImportMaterial material = new ImportMaterial();
        material.originalPath = item.path;
        material.isImageType = item.isImage();
        material.startTime = item.startTime;
        // An item without an end time is used up to its duration.
        material.endTime = item.endTime > 0 ? item.endTime : duration;
        material.duration = duration;
        material.sourceDuration = item.duration;
        material.angle = item.rotation;
        material.width = item.width;
        material.height = item.height;
        return material;
    }
}
