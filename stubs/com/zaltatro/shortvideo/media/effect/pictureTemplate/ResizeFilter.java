// Stand-in for the short-video media SDK's resize pass (the maker's SDK, not in the tree and not
// served by any registry). The renderer is not rebuilt: it hands back the texture it is given.
package com.zaltatro.shortvideo.media.effect.pictureTemplate;

public class ResizeFilter {

    public void init(int width, int height) {
    }

    public int resizeRender(int textureId, int textureWidth, int textureHeight) {
        return textureId;
    }

    public void destroy() {
    }
}
