/*
 * Holds string event codes for statistics about beat-style video editing. They sit in nested
 * annotation types that serve only as constant holders. Each group numbers its own codes, so one
 * string means different things in different groups: "5" is CLICK in BeatEditFunc but CHOSE_AUDIO
 * in DemoClick. A code is only meaningful together with its group.
 */
package com.zaltatro.shortvideo.statistics;

/**
 * Has no members of its own; every group sits inside Beat.
 */
public interface IStatisticsKey {

    /**
     * Fields declared in these nested annotation types are implicitly public, static and final.
     * They are read as plain constants, such as Beat.EditType.BEAT.
     */
    public interface Beat {

        /**
         * Edit actions use every code from 1 to 26 exactly once, plus ENTER and EXIT.
         */
        public @interface BeatEditFunc {
            public static final String ADD = "6";
            public static final String APPLY_DUANG = "16";
            public static final String BACKGROUND = "23";
            public static final String CANCEL_DUANG = "17";
            public static final String CLICK = "5";
            public static final String CLIPPING = "1";
            public static final String DELETE = "7";
            public static final String DYNAMIC_PIC = "14";
            /**
             * ENTER and EXIT use 99 and 100, well away from the numbered actions, so codes from 27
             * upward would not collide with them.
             */
            public static final String ENTER = "99";
            public static final String EXIT = "100";
            public static final String FILTER = "2";
            public static final String FRAG_VIDEO_EDIT = "19";
            public static final String FRAG_VIDEO_EDIT_BACK = "20";
            public static final String LONG_PRESS_DELETE = "26";
            public static final String LONG_PRESS_SWIP = "25";
            public static final String MUSIC = "24";
            public static final String REPLACE = "4";
            public static final String ROTATE = "3";
            public static final String SPLIT = "15";
            public static final String SPLIT_SCREEN_HORI = "21";
            public static final String SPLIT_SCREEN_VER = "22";
            public static final String SWAP = "8";
            public static final String TRANSFORM = "9";
            public static final String TRANSFORM_NONE = "13";
            public static final String TRANSFORM_ROTATE = "10";
            public static final String TRANSFORM_SCALE = "11";
            public static final String TRANSFORM_SHAKEUP = "18";
            public static final String TRANSFORM_TRANSLATE = "12";
        }

        /**
         * Demo screen clicks use codes 1 to 8, each once.
         */
        public @interface DemoClick {
            public static final String CHOSE_AUDIO = "5";
            public static final String DEMO_USER = "8";
            public static final String FOLLOW = "7";
            public static final String MUSIC = "3";
            public static final String MUSIC_LIB = "2";
            public static final String START_PAUSE = "6";
            public static final String USE_DEMO = "1";
            public static final String USE_MUSIC = "4";
        }

        /**
         * Four editing modes with codes 1 to 4. The numeric order differs from the alphabetical
         * order, so TEMPLATE is 2 and NORMAL is 3.
         */
        public @interface EditType {
            public static final String BEAT = "1";
            public static final String NORMAL = "3";
            public static final String RECORD = "4";
            public static final String TEMPLATE = "2";
        }

        /**
         * Selection bar actions use codes 1 to 10, each once. Paired actions such as SHUFFLE and
         * UN_SHUFFLE, or SMART_SPLIT and CANCEL_SMART_SPLIT, get separate codes rather than one
         * toggled code.
         */
        public @interface SelectBarClick {
            public static final String BACK = "3";
            public static final String CANCEL_SMART_SPLIT = "6";
            public static final String CLASSIFY_DONE = "10";
            public static final String DELETE = "1";
            public static final String DONE = "4";
            public static final String SHUFFLE = "8";
            public static final String SMART_SPLIT = "5";
            public static final String SUB_CLASSIFY_DONE = "9";
            public static final String SWAP = "2";
            public static final String UN_SHUFFLE = "7";
        }
    }
}
