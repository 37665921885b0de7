/*
 * Builds the built-in colour palettes for the avatar parts. createCorlorData fills one ColorGroup
 * per part from a fixed list, and each group derives its quick row from the start of its full
 * palette.
 */
package com.zaltatro.fanxing.modul.absstar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.Arrays;
import java.util.List;

/**
 * The default palettes of the avatar parts that can be coloured (hex colours without '#'): for
 * each part the few colours of the quick row (pre) and the whole palette of the colour dialog
 * (full).
 */
public class AbsStarColorListEntity implements BaseResponse {

    public static class ColorGroup implements BaseResponse {
        public List<String> pre;
        public List<String> full;

        /**
         * full is the fixed-size list backed by the given colours, and pre is a view of its first
         * PRE_COUNT entries, not a copy. With 14 colours, pre holds indexes 0 to 6. A group of 5
         * colours would get all 5 in pre, because of the Math.min.
         */
        ColorGroup(String... colors) {
            full = Arrays.asList(colors);
            pre = full.subList(0, Math.min(PRE_COUNT, full.size()));
        }
    }

    /**
     * Length of the quick row; groups shorter than this show all their colours there.
     */
    private static final int PRE_COUNT = 7;

    /**
     * Each palette below lists 14 colours, so its pre row holds the first 7 and the colour dialog
     * shows all 14.
     */
    public ColorGroup haircolor;
    public ColorGroup mouthcolor;
    public ColorGroup eyescolor;
    public ColorGroup blushcolor;
    public ColorGroup facecolor;
    public ColorGroup eyeshadowcolor;
    public ColorGroup beardcolor;

    /**
     * Builds the default palettes; a new object on every call.
     */
    public static AbsStarColorListEntity createCorlorData() {
        // Nothing is cached here, so a caller may change the returned groups without affecting
        // later calls.
        AbsStarColorListEntity data = new AbsStarColorListEntity();
        data.haircolor = new ColorGroup("545454", "aaaaaa", "8f5044", "ff7263", "b78e5d", "ffd27b", "608d8b",
                "617c60", "565f8d", "8cbdff", "684a80", "a48fdd", "df4957", "ff8aa3");
        data.mouthcolor = new ColorGroup("e8817f", "d9534f", "c0392b", "ff8aa3", "f7adcd", "b04a5a", "8e3b46",
                "ff925d", "e7aedd", "a48fdd", "be9a8b", "7f635a", "684a80", "545454");
        data.eyescolor = new ColorGroup("3b2a20", "6b4a2e", "8cbdff", "608d8b", "617c60", "a48fdd", "df4957",
                "565f8d", "92b3ea", "ffd27b", "b78e5d", "aaaaaa", "545454", "9eedf0");
        data.blushcolor = new ColorGroup("ffc4dd", "ff8aa3", "f7adcd", "ffb3a7", "f4c3eb", "e3c4ff", "ff925d",
                "fbd8c9", "f5c9b8", "e7aedd", "ffd27b", "fff8d9", "b3deff", "9eedf0");
        data.facecolor = new ColorGroup("ffffff", "fff4ec", "fbe6dc", "fbdac5", "eac2aa", "be9a8b", "7f635a",
                "92b3ea", "bdd5a8", "f4c3eb", "fff8d9", "e3c4ff", "b3deff", "ffc4dd");
        data.eyeshadowcolor = new ColorGroup("b48370", "a48fdd", "ff8aa3", "8cbdff", "617c60", "ffd27b", "684a80",
                "df4957", "565f8d", "e7aedd", "ff925d", "608d8b", "545454", "aaaaaa");
        data.beardcolor = new ColorGroup("545454", "414141", "8f5044", "7c4338", "b78e5d", "aaaaaa", "ffffff",
                "ff7263", "ffd27b", "608d8b", "565f8d", "684a80", "df4957", "8cbdff");
        return data;
    }
}
