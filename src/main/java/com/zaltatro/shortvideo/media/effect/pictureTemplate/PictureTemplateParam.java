package com.zaltatro.shortvideo.media.effect.pictureTemplate;

import com.zaltatro.shortvideo.media.api.effect.PictureTemplateFrameParamNode;
import com.zaltatro.shortvideo.media.effect.BaseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture template: its frames and images, the surface it is drawn on, its frame rate, and who is
 * told which image shows.
 */
public class PictureTemplateParam extends BaseParam {
    public List<PictureTemplateFrameParamNode> pictureTemplateFrameParamNodeList = new ArrayList<>();
    public List<String> pictureTemplateImgFilePathList = new ArrayList<>();
    public int mSurfaceWidth;
    public int mSurfaceHeight;
    public int mFrameRate;
    public PictureTemplateCallback mPictureTemplateCallback;

    public interface PictureTemplateCallback {
        void setPictureIndex(int index);
    }

    /** A null argument changes nothing; the lists are copied, their entries shared. */
    public void copyValueFrom(PictureTemplateParam param) {
        if (param == null) {
            return;
        }
        pictureTemplateFrameParamNodeList = param.pictureTemplateFrameParamNodeList == null
                ? null : new ArrayList<>(param.pictureTemplateFrameParamNodeList);
        pictureTemplateImgFilePathList = param.pictureTemplateImgFilePathList == null
                ? null : new ArrayList<>(param.pictureTemplateImgFilePathList);
        mSurfaceWidth = param.mSurfaceWidth;
        mSurfaceHeight = param.mSurfaceHeight;
        mFrameRate = param.mFrameRate;
        mPictureTemplateCallback = param.mPictureTemplateCallback;
    }
}
