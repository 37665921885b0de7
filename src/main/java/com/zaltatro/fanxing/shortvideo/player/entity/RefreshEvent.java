package com.zaltatro.fanxing.shortvideo.player.entity;

/**
 * Posted after a short-video comment action succeeds, so that the pages showing the comments
 * reload them.
 */
public class RefreshEvent {
}
