package com.zaltatro.shortvideo.common.base;

/**
 * Common type of what an editor panel reports to its page; each panel casts it to its own
 * callback.
 */
public interface BaseCallback {
}
