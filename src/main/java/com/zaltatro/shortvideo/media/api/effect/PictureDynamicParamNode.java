package com.zaltatro.shortvideo.media.api.effect;

/**
 * The motion of one picture of an edited video, as the editor keeps it: whether the item is a
 * picture and the motion is on, the motion type (-1 none), its speed (the music's beat kind; -1
 * none) and how long the picture shows, in ms.
 */
public class PictureDynamicParamNode {
    public boolean isImageType;
    public boolean isEnable;
    public int type = -1;
    public int speed = -1;
    public long duration;
}
