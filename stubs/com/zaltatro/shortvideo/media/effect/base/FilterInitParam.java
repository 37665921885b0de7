// Stand-in for the short-video media SDK's effect engine (the maker's SDK, not in the tree and not
// served by any registry): the size a native filter is created for.
package com.zaltatro.shortvideo.media.effect.base;

public class FilterInitParam {
    public int nTextureWidth;
    public int nTextureHeight;
}
