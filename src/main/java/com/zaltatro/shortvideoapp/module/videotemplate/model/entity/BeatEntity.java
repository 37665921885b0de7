package com.zaltatro.shortvideoapp.module.videotemplate.model.entity;

/**
 * A beat (music-rhythm) template as the server describes it; its conf says which materials the
 * user may pick for it.
 */
public class BeatEntity {
    public Conf conf;

    public static class Conf {
        /** The kinds of material the template takes; 0 leaves the picker's default. */
        public int select_type;
    }
}
