/*
 * Holds a radio's info together with one page of its audio items and a next-page flag. clone
 * shares the info object with the original but copies the audio list entry by entry.
 */
package com.zaltatro.fanxing.allinone.watch.radio.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class RadioDetailEntity implements BaseEntity {
    public RadioInfoEntity info;
    public List<RadioAudioEntity> list;
    public int hasNext;       //是否有下一页

    public RadioDetailEntity() {
        list = new ArrayList<>();
    }

    @Override
    public RadioDetailEntity clone() {
        RadioDetailEntity radioDetailEntity = new RadioDetailEntity();
        radioDetailEntity.hasNext = hasNext;
        radioDetailEntity.info = info;

        List<RadioAudioEntity> audioEntities = new ArrayList<>();
        // A null or empty list gives an empty copy, and null entries are dropped rather than
        // causing a failure; each kept entry is cloned, so the copies start with playState NONE.
        if (list != null && !list.isEmpty()) {
            for (RadioAudioEntity audio : list) {
                if (audio != null) {
                    audioEntities.add(audio.clone());
                }
            }
        }
        radioDetailEntity.list = audioEntities;
        return radioDetailEntity;
    }
}
