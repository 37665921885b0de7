/*
 * getItem builds each page with Fragment.instantiate from the TabInfo at that position, and
 * getCount and getPageTitle read the same array, so positions map one to one. TabItem lets a page
 * carry its Bundle in a field named arguments, which the adapter prefers over args.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 按标签建片段的翻页适配器：每页由片段类名与参数建出，标题为标签名
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /** 一页：标题、片段类名与参数 */
    public static class TabInfo {
        public String title;
        public String className;
        public Bundle args;

        /**
         * The adapter calls this package-private hook to pick the Bundle, so a subclass can supply
         * it from another field.
         */
        Bundle arguments() {
            return args;
        }
    }

    /** 一页（参数名为 arguments） */
    public static class TabItem extends TabInfo {
        public Bundle arguments;

        @Override
        Bundle arguments() {
            // Falls back to args when arguments is null; if both are set, arguments wins.
            return arguments != null ? arguments : args;
        }
    }

    private final Context context;
    private final TabInfo[] tabs;

    public TabPagerAdapter(Context context, FragmentManager fragmentManager, TabInfo[] tabs) {
        super(fragmentManager);
        this.context = context;
        // A null array becomes an empty one, so getCount returns 0 instead of throwing.
        this.tabs = tabs == null ? new TabInfo[0] : tabs;
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tab = tabs[position];
        // Runs each time the pager asks for a page it has not yet created, with the Bundle chosen
        // by arguments().
        return Fragment.instantiate(context, tab.className, tab.arguments());
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position].title;
    }
}
