package com.zaltatro.fanxing.shortvideo.player.entity;

/** Posted on EventBus2 when the user pauses the short video on screen. */
public class PlayEvent {
}
