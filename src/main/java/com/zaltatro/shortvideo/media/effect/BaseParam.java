package com.zaltatro.shortvideo.media.effect;

/**
 * Common type of the parameters that an effect filter takes in updateParam and hands out in
 * getParam; each filter casts it to its own kind.
 */
public class BaseParam {
}
