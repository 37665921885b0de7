/*
 * Route path names and intent extra keys, kept as constants grouped in nested annotation types
 * that act only as namespaces. Every field of an annotation type is implicitly public static
 * final, so callers read them as compile-time constants, such as
 * INavigationPath.BrowserActivityAction.path. Each path string is its holder's name with any
 * trailing Action removed.
 */
package com.zaltatro.common.route;

/**
 * 页面跳转路由路径
 */
public interface INavigationPath {

    @interface MainFrameActivityAction {
        String path = "MainFrameActivity";
    }

    @interface VideoEditActivityAction {
        String path = "VideoEditActivity";
    }

    @interface VideoDraftActivityAction {
        String path = "VideoDraftActivity";
    }
    @interface BrowserActivityAction {
        String path = "BrowserActivity";
    }

    @interface SVSearchNewActivityAction{
        String path = "SVSearchNewActivity";
    }

    @interface AudioCollectionActivityAction{
        String path = "AudioCollectionActivity";
    }

    @interface SVMainLoginActivityAction {
        String path = "SVMainLoginActivity";
    }

    @interface DKUserReportActivityAction {
        String path = "DKUserReportActivity";
    }

    @interface AtUserActivityAction {
        String path = "AtUserActivity";
    }

    @interface VideoEditClippingActivityAction {
        String path = "VideoEditClippingActivity";
    }

    @interface BunchVideoActivityAction {
        String path = "BunchVideoActivity";
    }

    /**
     * Besides the path, this holder carries extra keys for the audio, the selected videos and the
     * index of the current selection. Each key's value equals its constant name.
     */
    @interface SelectedMaterialPreviewActivityAction {
        String path = "SelectedMaterialPreviewActivity";
        //音频的id和数据
        String EXTRA_DATA_AUDIO = "EXTRA_DATA_AUDIO";
        //视频数据
        String EXTRA_DATA_SELECT = "EXTRA_DATA_SELECT";
        //当前选择视频id，第几个
        String EXTRA_SELECT_ID = "EXTRA_SELECT_ID";
    }

    @interface SVMineHomeNestScrollFragment {
        String path = "SVMineHomeNestScrollFragment";
    }

    @interface SvPreUploadFragmentAction {
        String path = "SvPreUploadFragment";
        /**
         * The value is LocalVideoMaterialEntity, not KEY_ENTITY, so code that writes or reads this
         * argument must use the constant rather than a literal.
         */
        String KEY_ENTITY = "LocalVideoMaterialEntity";
    }

    /**
     * Holds no path, only result codes and one extra key. The codes 999 and 1000 differ, so a
     * result handler can tell the two cases apart by comparing against them.
     */
    @interface ShortVideoMoudel {
        int RESULT_CODE_BEAT_EDIT = 999;
        int RESULT_CODE_SELECT_FRAGMENT = 1000;
        String RESULT_INTENT_BEAT_ENTITY = "result_intent_beat_entity";
    }

    @interface BunchVideoFragmentAction {
        String path = "BunchVideoFragment";

    }

    @interface SvChoseAudioFragmentAction {
        String path = "SvChoseAudioFragment";
    }
    @interface BeatListFragmentAction {
        String path = "BeatListFragment";
        String KEY_GET_MODE = "KEY_GET_MODE";
        String KEY_CATALOG_ID = "KEY_CATALOG_ID";
        String KEY_BEAT_FROM = "KEY_BEAT_FROM";
    }

    /**
     * The source sent under KEY_FROM is one of the ints in the nested From holder: RECORD 1, HOME
     * 2, H5 3, BEAT_EDIT 4.
     */
    @interface VideoBeatFragmentAction {
        String path = "VideoBeatFragment";

        /**
         * The value is KEY_KANDIAN_FROM, not the constant's name, so the writer and the reader of
         * this extra must share the constant.
         */
        String KEY_FROM = "KEY_KANDIAN_FROM";
        String KEY_SONG_HASH = "KEY_SONG_HASH";
        String KEY_SONG_ID = "KEY_SONG_ID";
        String KEY_H5SOURCE = "KEY_H5SOURCE";
        String KEY_ALBUM_AUDIO_ID = "KEY_ALBUM_AUDIO_ID";
        String KEY_BEAT_ENTITY = "KEY_BEAT_ENTITY";

        /**
         * FROM 来源
         */
        @interface From {
            /**
             * 录制页面
             */
            int RECORD = 1;
            /**
             * 首页
             */
            int HOME = 2;
            /**
             * h5
             */
            int H5 = 3;
            /**
             * 我的作品配乐
             */
            int BEAT_EDIT = 4;
        }
    }

    @interface VideoEditClippingFragmentAction {
        String path = "VideoEditClippingFragment";
    }

}
