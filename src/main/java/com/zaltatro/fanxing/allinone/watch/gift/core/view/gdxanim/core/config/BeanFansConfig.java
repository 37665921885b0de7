/*
 * Holds the layout of the bean-fans animation as public nested sections. Frame-sequence sections
 * (background, water, the three upgrade stages, explosion light, click) carry a frame directory
 * and frame count. Still-image sections (mask and the five level images) carry an image name. Most
 * sections also carry a size and a distance from the bottom. isEmpty is the completeness check
 * applied to a whole config.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

/**
 * 豆粉动画配置
 *
 */
public class BeanFansConfig {

    /**
     * Defaults are animationType 20 and rate 24; isEmpty checks neither value.
     */
    public int animationType = 20;
    public  float rate = 24.f;
    /**
     * Fields with the _android suffix are separate sections from the unsuffixed ones, and isEmpty
     * requires each of them.
     */
    public Background background_android;
    public MaskImage maskImage;
    public Water water_android;
    public DefaultLevelImage defaultLevelImage_android;
    public FirstLevelImage firstLevelImage;
    public SecondLevelImage secondLevelImage;
    public ThirdLevelImage thirdLevelImage;
    public FourLevelImage fourLevelImage;

    public Upgrade upgrade; // 升级动画
    public UpgradeMaxLevel upgradeMaxLevel;
    public UpgradeMaxLevelBomb upgradeMaxLevelBomb;

    public ExplosionLight explosionLight;
    public Click click;

    /**
     * Only directory, frame count and repeat count; unlike the other frame sections it has no size
     * or bottom distance.
     */
    public static class ExplosionLight {
        public String frameDirName = "";
        public int frameCount = 0;

        public int repeatCount = 0; // 重复次数
    }

    public static class Click {
        public int frameCount = 0;
        public int imageWidth;
        public int imageHeight;
        public String frameDirName = "";
        public float distanceBottomY;
        /**
         * Spacing used between clicks.
         */
        public float interval; //计算点击之间间隔
    }

    /**
     * Frame-sequence section; its directory and count are what UpgradeMaxLevelBombAnim reads
     * through its helper.
     */
    public static class UpgradeMaxLevelBomb {
        public int frameCount = 0;
        public int imageWidth;
        public int imageHeight;
        public String frameDirName = "";
        public float distanceBottomY;
    }

    public static class UpgradeMaxLevel {
        public int frameCount = 0;
        public int imageWidth;
        public int imageHeight;
        public String frameDirName = "";
        public float distanceBottomY;
    }

    public static class Upgrade {
        public int frameCount = 0;
        public int imageWidth;
        public int imageHeight;
        public String frameDirName = "";
        public float distanceBottomY;
    }

    public static class FourLevelImage {
        public int imageWidth;
        public int imageHeight;
        public String imageName2 = "";
        public float distanceBottomY;
    }

    public static class ThirdLevelImage {
        public int imageWidth;
        public int imageHeight;
        public String imageName2 = "";
        public float distanceBottomY;
    }

    public static class SecondLevelImage {
        public int imageWidth;
        public int imageHeight;
        public String imageName2 = "";
        public float distanceBottomY;
    }

    public static class FirstLevelImage {
        public int imageWidth;
        public int imageHeight;
        public String imageName2 = "";
        public float distanceBottomY;
    }

    public static class DefaultLevelImage {
        public int imageWidth;
        public int imageHeight;
        public String imageName2 = "";
        public float distanceBottomY;
    }

    /**
     * Water is a frame sequence with a progress cap. Its distanceBottomY is an int, while the
     * other sections use float.
     */
    public static class Water {
        public String  frameDirName = "";
        public int frameCount = 0;
        public int imageWidth;
        public int imageHeight;
        public int distanceBottomY;
        public float maxProgress;  // 到达最大时候的ｐｒｏｇｒｅｓｓ描述
    }

    public static class MaskImage {
        public int imageWidth;
        public int imageHeight;
        public String imageName2 = "";
        public float distanceBottomY;
    }

    /**
     * frameCount has no default here, so it is 0 until set, the same as the explicit defaults in
     * the other sections.
     */
    public static class Background {
        public int frameCount;
        public int imageWidth;
        public int imageHeight;
        public float distanceBottomY;
        public String frameDirName = "";
    }

    /**
     * True if the config is null or any of its thirteen sections is null. Frame counts, names and
     * sizes inside sections are not checked, so a config that passes can still have zero frames.
     */
    public static boolean isEmpty(BeanFansConfig beanFansConfig) {
        return beanFansConfig == null
                || beanFansConfig.background_android == null
                || beanFansConfig.maskImage == null
                || beanFansConfig.water_android == null
                || beanFansConfig.defaultLevelImage_android == null
                || beanFansConfig.firstLevelImage == null
                || beanFansConfig.secondLevelImage == null
                || beanFansConfig.thirdLevelImage == null
                || beanFansConfig.fourLevelImage == null
                || beanFansConfig.upgrade == null
                || beanFansConfig.upgradeMaxLevel == null
                || beanFansConfig.upgradeMaxLevelBomb == null
                || beanFansConfig.explosionLight == null
                || beanFansConfig.click == null;
    }
}
