/*
 * Tells whether a star light rank type is the dance category by comparing it with
 * BaseClassifyEntity.CID_DANCE.
 */
package com.zaltatro.fanxing.allinone.watch.starlight;

import com.zaltatro.fanxing.allinone.watch.mainframe.entity.BaseClassifyEntity;

/**
 * 星光榜的分类判断。
 */
public class StarlightUtils {

    private StarlightUtils() {
    }

    /** 舞蹈分类（分类 id 24）的榜单 */
    public static boolean isDanceCategory(int type) {
        return type == BaseClassifyEntity.CID_DANCE;
    }
}
