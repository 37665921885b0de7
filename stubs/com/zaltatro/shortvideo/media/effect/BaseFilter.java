// Stand-in for the base of the short-video media SDK's effect filters (the maker's SDK, not in the
// tree and not served by any registry): the state that every filter keeps (its kind, parameters,
// size, the engine, its framebuffers and the engine's texture slots and parameter records); a
// filter overrides the steps it has.
package com.zaltatro.shortvideo.media.effect;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.base.FilterInitParam;
import com.zaltatro.shortvideo.media.effect.base.FilterParam;
import com.zaltatro.shortvideo.media.effect.base.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.base.RenderParam;
import com.zaltatro.shortvideo.media.effect.base.TextureData;

public class BaseFilter {
    protected int mFilterType;
    protected BaseParam mBaseParam;
    protected boolean mIsInit = false;
    protected boolean mParamIsSet = false;
    protected int mTextureWidth;
    protected int mTextureHeight;
    protected MediaEffectAPI mMediaEffectAPI;

    protected int mFBOLen = 0;
    protected int[] mFramebuffers;
    protected int[] mFramebufferTextures;

    protected TextureData[] mTextureDataInput = {new TextureData(), new TextureData()};
    protected TextureData mTextureDataOutput = new TextureData();
    protected FilterInitParam mFilterInitParam = new FilterInitParam();
    protected FilterParam mFilterParam = new FilterParam();
    protected RenderParam mRenderParam = new RenderParam();

    public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI) {
    }

    public void updateParam(BaseParam param) {
    }

    public BaseParam getParam() {
        return mBaseParam;
    }

    public void setTextureSize(int textureWidth, int textureHeight) {
    }

    public void processData(MediaData mediaData) {
    }

    public void destroy() {
    }
}
