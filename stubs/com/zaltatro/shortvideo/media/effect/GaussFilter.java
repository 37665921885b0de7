// Stand-in for the short-video media SDK's Gaussian blur filter (the maker's SDK, not in the tree
// and not served by any registry). The renderer is not rebuilt: the filter keeps its strength and
// leaves the frame unchanged.
package com.zaltatro.shortvideo.media.effect;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.base.MediaEffectAPI;

public class GaussFilter extends BaseFilter {

    public GaussFilter() {
        mBaseParam = new GaussParam();
    }

    @Override
    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
        if (textureWidth > 0 && textureHeight > 0 && mediaEffectAPI != null) {
            mTextureWidth = textureWidth;
            mTextureHeight = textureHeight;
            mMediaEffectAPI = mediaEffectAPI;
            mIsInit = true;
        }
    }

    @Override
    public void updateParam(BaseParam param) {
        if (param != null) {
            ((GaussParam) mBaseParam).mGaussParam = ((GaussParam) param).mGaussParam;
            mParamIsSet = true;
        }
    }

    @Override
    public void processData(MediaData mediaData) {
    }

    @Override
    public void destroy() {
        mIsInit = false;
    }
}
