package com.zaltatro.svmontage;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.svmontage.material.model.bean.VideoMaterialEntity;
import com.zaltatro.svmontage.module.player.entity.BunchAudioInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 串串 会话: one montage being made, its video materials in order, the music they are cut to, the
 * record session that the publish tasks work on, and the montage id (lvid) once the server gave one.
 */
public class SMLvSession implements BaseEntity {
    public String sessionId;
    public List<VideoMaterialEntity> materials = new ArrayList<>();
    public BunchAudioInfo audio;
    public RecordSession recordSession;
    public String lvid;
}
