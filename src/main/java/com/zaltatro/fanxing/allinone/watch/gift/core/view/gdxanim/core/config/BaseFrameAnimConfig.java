/*
 * Shared base for frame-animation configs. It holds image size and position, loop and duration
 * values, frame directory data, and mutable playback state in playstate and stateTime.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class BaseFrameAnimConfig {

    public String imageName;
    public float imageDuration;
    public int imageLoop;
    public int imageWidth;
    public int imageHeight;
    public int x;
    public int y;

    /**
     * playstate and stateTime are runtime state stored beside the static settings, so any code
     * sharing one instance shares its playback progress.
     */
    public int playstate =0;    // 播放状态
    public float stateTime = 0;

    public float framerate = 0.05f;
    public String frameDirName = null;
    /**
     * frameCount defaults to 0, and the directory name and path default to null until set.
     */
    public int frameCount = 0;
    public String frameDirPath = null;


    /**
     * Prints all thirteen fields in declaration order, runtime state included, which makes it
     * usable for logging a whole config.
     */
    @Override
    public String toString() {
        return "BaseFrameAnimConfig{" +
                "imageName='" + imageName + '\'' +
                ", imageDuration=" + imageDuration +
                ", imageLoop=" + imageLoop +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", x=" + x +
                ", y=" + y +
                ", playstate=" + playstate +
                ", stateTime=" + stateTime +
                ", framerate=" + framerate +
                ", frameDirName='" + frameDirName + '\'' +
                ", frameCount=" + frameCount +
                ", frameDirPath='" + frameDirPath + '\'' +
                '}';
    }
}
