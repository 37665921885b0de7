package com.zaltatro.shortvideo.utils;

/**
 * The publish page's name for {@link SvStatistics}.
 */
public class ShortVideoEvents extends SvStatistics {

    private ShortVideoEvents() {
    }
}
