package com.zaltatro.svmontage.material.model.bean;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One video material of a montage: the file (link), the part of it that is used (start and end,
 * ms), how long that part and the whole source run, and the id the server gave it once published;
 * its id on the device and the id of the montage session it belongs to.
 */
public class VideoMaterialEntity implements BaseEntity {
    public String link;
    public long startTime;
    public long endTime;
    public long duration;
    public long sourceDuration;
    public String videoId;
    public String localId;
    public String mLvSessionId;
}
