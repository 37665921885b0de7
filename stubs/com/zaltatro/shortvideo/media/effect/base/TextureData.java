// Stand-in for the short-video media SDK's effect engine texture slot (the maker's SDK, not in the
// tree and not served by any registry): a texture id (-1 for none) or pixel data.
package com.zaltatro.shortvideo.media.effect.base;

public class TextureData {
    public int textureID = -1;
    public byte[] data;
}
