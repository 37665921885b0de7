package com.zaltatro.fanxing.shortvideo.player.mvp.model;

/**
 * Told of the short video player list's pages: which page was selected, and how the list scrolls
 * (the ViewPager's offsets and scroll states).
 */
public interface PageChangeListener {

    void selectPage(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onScrollStateChanged(int state);
}
