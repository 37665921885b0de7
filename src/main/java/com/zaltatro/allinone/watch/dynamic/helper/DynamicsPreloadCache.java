package com.zaltatro.allinone.watch.dynamic.helper;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.ArrayList;

/**
 * The list a page hands to the full-screen dynamics page it opens, kept here rather than in the
 * arguments; the full-screen page takes it once and clears it.
 */
public class DynamicsPreloadCache {

    private static ArrayList<DynamicsDetailEntity.DynamicsItem> list;

    public static synchronized ArrayList<DynamicsDetailEntity.DynamicsItem> getList() {
        return list;
    }

    public static synchronized void setList(ArrayList<DynamicsDetailEntity.DynamicsItem> items) {
        list = items;
    }
}
