package com.zaltatro.shortvideoapp.module.videotemplate.model.entity;

import com.zaltatro.shortvideoapp.module.audiocollection.entity.AudioEntity;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;

import java.util.ArrayList;
import java.util.List;

/**
 * A beat (music-rhythm) template as the server describes it; its conf says which materials the
 * user may pick for it.
 */
public class BeatEntity {
    /** A template fixes its materials' motions; a plain beat lets the editor move pictures. */
    public static final int TYPE_TEMPLATE = 2;

    public Conf conf;
    /** 1 for a beat, TYPE_TEMPLATE for a template. */
    public int type;
    /** The template's music. */
    public AudioEntity audio;
    /** The materials the user put on the beat, in order. */
    public List<VideoEditPlayParam> mEditPlayParamList = new ArrayList<>();

    public boolean isTemplateType() {
        return type == TYPE_TEMPLATE;
    }

    public static class Conf {
        /** The kinds of material the template takes; 0 leaves the picker's default. */
        public int select_type;
    }
}
