/*
 * Frame-animation config for two avatars, placed per frame. By default the avatars are 34×34, with
 * interval 1.5 and transform duration 8.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

import java.util.List;

public class AvatarDanceConfig extends BaseFrameAnimConfig {
    public float avatarWidth = 34f;
    public float avatarHeight = 34f;
    public int animationType ;
    public float animInterval = 1.5f;
    public float transformDuration = 8f;  // 转换耗时
    public List<FrameInfo> frameInfos;

    /**
     * A non-static inner class, so each FrameInfo instance needs an enclosing AvatarDanceConfig.
     */
    public class FrameInfo {

        public int frameId;// 需要展示的　帧id
        public float boyX;
        public float boyY;
        public float boyRotate;
        public float girlX;
        public float girlY;
        public float girlRotate;

        /**
         * Holds one frame's position and rotation for each of the two avatars.
         */
        public boolean  girlFirstDraw;// 　女朋友先绘制么？
    }
}
