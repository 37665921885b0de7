package com.zaltatro.fanxing.shortvideo.song.mvp;

/**
 * Common type of a page's view-side contracts (state, list and navigation views); no file calls a
 * member of it of its own.
 */
public interface IView {
}
