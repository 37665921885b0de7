/*
 * Digital album animation config: a cover and a record section, each with timing and position
 * arrays, plus a total duration, margin and interval. The toString methods nest, so printing the
 * outer object prints both sections and their array contents.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

import java.util.Arrays;

public class DigitalAlbumConfig {

    public int animationType;
    public CoverBean cover;
    public RecordBean record;
    public float totalDuration; // 总动画
    public int margin;
    public float interval;

    /**
     * Prints cover and record through their own toString; a null section prints as "null".
     */
    @Override
    public String toString() {
        return "DigitalAlbumConfig{" +
                "animationType=" + animationType +
                ", cover=" + cover +
                ", record=" + record +
                ", totalDuration=" + totalDuration +
                ", margin=" + margin +
                ", interval=" + interval +
                '}';
    }

    /**
     * The record image: size, image name, appear duration and rotation angle, plus time and
     * position arrays.
     */
    public static class RecordBean {
        public int imageWidth;
        public int imageHeight;
        public String imageName2;

        public float appearDuration; // 出现耗时
        public int rotateAngle; // 角度

        /**
         * timePoints is float and positionPoints is int. Any pairing between the two arrays is
         * left to the code reading them, since nothing here checks their lengths.
         */
        public float[] timePoints; // 时刻点

        public int[] positionPoints;

        @Override
        public String toString() {
            return "RecordBean{" +
                    "imageWidth=" + imageWidth +
                    ", imageHeight=" + imageHeight +
                    ", imageName2='" + imageName2 + '\'' +
                    ", appearDuration=" + appearDuration +
                    ", rotateAngle=" + rotateAngle +
                    ", timePoints=" + Arrays.toString(timePoints) +
                    ", positionPoints=" + Arrays.toString(positionPoints) +
                    '}';
        }
    }

    /**
     * The cover image: size, fade-in duration, and time and position arrays. Unlike the record it
     * has no image name.
     */
    public static class CoverBean {
        public int imageWidth;
        public int imageHeight;

        public float alphaInDuration; // 淡入耗时
        public float[] timePoints; // 时刻点
        public int[] positionPoints; // 位置

        @Override
        public String toString() {
            return "CoverBean{" +
                    "imageWidth=" + imageWidth +
                    ", imageHeight=" + imageHeight +
                    ", alphaInDuration=" + alphaInDuration +
                    ", timePoints=" + Arrays.toString(timePoints) +
                    ", positionPoints=" + Arrays.toString(positionPoints) +
                    '}';
        }
    }
}
