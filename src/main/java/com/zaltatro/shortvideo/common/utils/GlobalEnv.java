/*
 * Gathers app-wide storage paths and groups of shared constants. The paths are built once, when
 * the class loads, from external storage and from the directories FileDeleteUtils resolves for the
 * context available at that moment.
 */
package com.zaltatro.shortvideo.common.utils;

import android.os.Environment;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.utils.FileDeleteUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GlobalEnv {

    /**
     * Every path below that builds on this string is computed from its value at class load and
     * does not change while the process runs.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().toString();

    public static boolean enabled = false;
    public static int count = 0;

    /**
     * 礼物主目录
     */
    public static final String giftDir = externalStorageDir + "/fanxing/.gift/";

    /**
     * 礼物包目录
     */
    public static final String giftBagDir = giftDir + ".giftbag/";

    /**
     * 用户图片目录
     */
    public static final String userImageDir = externalStorageDir + "/fanxing/.images/.user/";
    /**
     * 剪切图片目录
     */
    public static final String cropImageDir = externalStorageDir + "/fanxing/.images/.crop/";
    /**
     * 分享图片目录
     */
    public static final String shareImageDir = externalStorageDir + "/fanxing/.images/.share/";
    /**
     * 秀场图片目录
     */
    public static final String loveshowImageDir = externalStorageDir + "/fanxing/.images/.loveshow/";
    /**
     * 秀场视频目录
     */
    public static final String loveshowVideoDir = externalStorageDir + "/fanxing/video/loveshow/";
    /**
     * 相册目录
     */
    public static final String albumDir = externalStorageDir + "/fanxing/fanxing_album/";

    /**
     * 小视频
     */
    public static final File svDir = FileDeleteUtils.getExternalDir(AppActivities.getContext(), "sv");
    /**
     * Declared without a value so the static block can choose it. Static initializers run in
     * source order, so every field that depends on it must stay below that block.
     */
    public static final String svRootDir;
    static {
        // If FileDeleteUtils gives no "sv" directory, the path falls back to a folder under
        // external storage. Either way the result ends with a slash, so subfolder names can be
        // appended directly.
        svRootDir = svDir != null ? svDir.getAbsolutePath() + "/" : externalStorageDir + "/sv/";
    }
    /**
     * These three subfolders inherit whichever root was chosen above.
     */
    public static final String segmentsDir = svRootDir + "segments/";
    public static final String webpDir = svRootDir + "webps/";
    public static final String effectDir = svRootDir + "effect/";
    /**
     * Built from the cache root rather than svRootDir, so cached items live apart from the other
     * "sv" folders.
     */
    public static final String cacheDir = FileDeleteUtils.getCacheRoot(AppActivities.getContext()) + "/sv/cache/";

    /**
     * 来源
     */
    public @interface From {
        /**
         * Annotation types here serve only as holders for constants, which are implicitly public
         * static final.
         */
        int BUNCH_VIDEO = 200;
    }

    /**
     * 红点提示
     */
    public @interface RedPointHelper {
        String UPDATE_SV_FOCUS_MSG = "sv_focus";
        String UPDATE_SV_MAIN_RECT = "update_sv_main_rect";
        //更新配置
        String UPDATE_CONFIG = "update" ;
        //积分花园
        String POINT_GRADEN = "point_garden" ;
        //消息中心
        String MSG_CENTER = "message_center" ;

    }

    /**
     * SOURCE retention means the annotation itself is discarded after compilation, while its int
     * constants are still inlined where they are used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SharePageType {
        /**短视频*/
        int SHARE_PAGE_TYPE_VIDEO = 0;
        /**话题*/
        int SHARE_PAGE_TYPE_TOPIC = 1;
        /**音乐*/
        int SHARE_PAGE_TYPE_AUDIO = 2;
        /**用户音乐*/
        int SHARE_PAGE_TYPE_USER_AUDIO = 3;
        /**我*/
        int SHARE_PAGE_TYPE_MINE = 4;
    }

    public @interface AtUserActivity {
        String KEY_SELECT_USER_LIST = "key_select_user_list";
        String KEY_MAX_NUM = "key_max_num";
    }


    public @interface FragmentTabBar {
        int THEME_BOTTOM_TRANSPARENT = 1;
        int THEME_BOTTOM_WHITE = 2;
        int THEME_TOP_TRANSPARENT = 3;
        int THEME_TOP_BLACK = 4;
    }

    /**
     * Mixes an extras key with the int values that may be stored under it.
     */
    public @interface PointFrom {
        String key = "point_from_key";
        /** 我的作品 */
        int MINE_OPUS = 1;
        /** 消息通知 */
        int NOTIFICATION = 2;
    }
}
