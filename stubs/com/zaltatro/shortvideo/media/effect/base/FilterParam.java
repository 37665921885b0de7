// Stand-in for the short-video media SDK's effect engine (the maker's SDK, not in the tree and not
// served by any registry): the values a native filter is set with, by position.
package com.zaltatro.shortvideo.media.effect.base;

public class FilterParam {
    public String[] sPathArray = new String[4];
    public float[] fValueArray = new float[4];
}
