package com.zaltatro.shortvideo.event;

/**
 * The short video pages close; browser pages opened from them close too.
 */
public class ShortVideoCloseEvent {
}
