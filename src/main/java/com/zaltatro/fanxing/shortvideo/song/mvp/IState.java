package com.zaltatro.fanxing.shortvideo.song.mvp;

/**
 * Common type of a page's state object (what it shows and how far it has loaded).
 */
public interface IState {
}
