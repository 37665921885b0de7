// Stand-in for the short-video media SDK's blend pass (the maker's SDK, not in the tree and not
// served by any registry). The renderer is not rebuilt: it draws nothing over the bound target.
package com.zaltatro.shortvideo.media.effect.pictureTemplate;

public class BlendFilter {

    public void init() {
    }

    public void blendRender(int textureId, int textureWidth, int textureHeight, int surfaceWidth, int surfaceHeight,
                            float gaussAngle, float blurRadius, float rotate, float scale,
                            float translateX, float translateY) {
    }

    public void destroy() {
    }
}
