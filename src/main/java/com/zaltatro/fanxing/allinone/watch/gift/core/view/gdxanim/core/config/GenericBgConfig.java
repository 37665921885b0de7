/*
 * Background layer settings: status, position, size, image name and path, a second image, and
 * delay, single-animation, transform and scale timings.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class GenericBgConfig {
    /**
     * A byte code. None of these fields have defaults, so numbers start at 0 and strings at null.
     */
    public byte status;
    public int x;
    public int y;
    public int imageWidth;
    public int imageHeight;
    public String imageName;
    public String imagePath;

    public String imageName2; // 第二张图片

    public float delayDisplayTime; // 出现延迟耗时
    public float singleAnimationDuration; // 单个动画时间
    public float transformDuration; // 转换耗时
    public float scaleTransformDuration; // 缩放耗时
}
