/*
 * A one-method contract that exposes the host's ViewPager to whoever needs it.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.host;

import android.support.v4.view.ViewPager;

/**
 * 持有分页的页面：代理从它拿到 ViewPager 来监听翻页
 */
public interface PagerHost {
    ViewPager getViewPager();
}
