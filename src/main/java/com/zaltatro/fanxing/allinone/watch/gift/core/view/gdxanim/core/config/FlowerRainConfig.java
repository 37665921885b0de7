/*
 * Flower rain settings: image size, top margin, fall duration, scale range and timing, opacity
 * timing, flower paths and count, a rotation flag and a Y range.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

import java.util.ArrayList;
import java.util.List;

public class FlowerRainConfig  {
    public  int animationType;
    public  int imageWidth;
    public  int imageHeight;

    public  int marginTop = 20;
    public float transfromPositionDuration;   //下落时间

    public float transfromMinScale;
    public float transfromMaxScale;
    public float transfromScaleDuration;// 放大缩小的播放时间
    public float transfromOpacityDuratioin;
    /**
     * Starts as an empty list, not null, so entries can be added without a null check.
     */
    public List<String> flowerPaths = new ArrayList<>();
    public int flowerCount;

    /**
     * An int flag defaulting to 1.
     */
    public int canRotate = 1;

    public int maxY;
    public int minY;



    /**
     * Both lists are declared in one statement and default to null, unlike flowerPaths.
     */
    public List<String> flowerType, flowerType2;
    public float interval;
}
