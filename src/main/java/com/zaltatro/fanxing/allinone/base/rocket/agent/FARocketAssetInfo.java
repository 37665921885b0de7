/*
 * Collects the 3D asset description for a rocket scene through chained add and set calls, each of
 * which returns the same instance so calls can be strung together. Animations, body, wing and
 * platform elements, sky boxes, lights and unbound effects each go into their own list. Each list
 * is created on first add, so it stays null until something of that kind is added. Body, wing and
 * platform additions share one helper that differs only in the target list. The audio path and
 * gesture limits are plain scalar settings with getters, and the finished object is handed to
 * FARocketPlayerBuilder.setAssetInfo.
 */
package com.zaltatro.fanxing.allinone.base.rocket.agent;

import com.zaltatro.fanxing.allinone.base.rocket.define.FARocketAnimationCategory;
import com.zaltatro.fanxing.allinone.base.rocket.define.FARocketLightPurpose;
import com.zaltatro.fanxing.allinone.base.rocket.define.FARocketLightType;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 资源相关信息
 */
public class FARocketAssetInfo {

    /**
     * 存放动画文件信息
     */
    private List<FARocketAnimationInfo> animationInfos;

    /**
     * 存放箭体文件信息
     */
    private List<FARocketSceneElementInfo> bodyInfos;

    /**
     * 存放箭翼文件信息
     */
    private List<FARocketSceneElementInfo> wingInfos;

    /**
     * 存放底座文件信息
     */
    private List<FARocketSceneElementInfo> platformInfos;

    /**
     * 箭体、箭翼、底座、3D 特效，所有3D资源都有相同基类
     */
    private class FARocketAssetBaseInfo {
        /**
         * 箭元素/动画 id
         */
        public String resId;

        /**
         * 资源所在目录文件名
         */
        public String dir;

        /**
         * 模型文件名
         */
        public String gltfFileName = "";
    }

    /**
     * 动画信息
     */
    private class FARocketAnimationInfo extends FARocketAssetBaseInfo {
        /**
         * 动画类别
         */
        @FARocketAnimationCategory
        public int category;

        /**
         * 3D 动效，可空
         */
        public FARocketAnimationEffectInfo effectInfo;
    }

    /**
     * 动画特效
     */
    private class FARocketAnimationEffectInfo {
        /**
         * The four arrays line up by index, so entry i of each describes the same node.
         * addAnimation stores them as given, without checking that their lengths match, and keeps
         * them by reference, so later changes by the caller show through.
         */
        public String[] nodeNameList;   // 所有 node 汇总
        public int[] nodeLoopsList;     // 每个 node 的循环次数
        public int[] showFrameList;     // 每个 node 的 show 帧位置
        public int[] hideFrameList;     // 每个 node 的 hide 帧配置
    }

    /**
     * 3D 外观（箭体、箭翼、底座）
     */
    private class FARocketSceneElementInfo extends FARocketAssetBaseInfo {
        /**
         * 3D 特效的 resId，如果有需要设置该值，没有则为空
         */
        public String effectResId;

        /**
         * 特效绑定的parent节点
         */
        public String[] effectParentNodeList;
    }

    /**
     * 天空盒
     */
    private class FARocketSkyBoxyInfo extends FARocketAssetBaseInfo {
        /**
         * ibl 文件名
         */
        public String iblFileName;

        /**
         * skybox 文件名
         */
        public String skyBoxFileName;

        /**
         * skybox 旋转角度
         */
        public float rotationInDegree;

        /**
         * 旋转轴 x
         */
        public float xAxis;

        /**
         * 旋转轴 y
         */
        public float yAxis;

        /**
         * 旋转轴 z
         */
        public float zAxis;

        /**
         * ibl 亮度
         */
        public float iblIntensity;
    }

    /**
     * 光照信息
     */
    private class FARocketLightInfo extends FARocketAssetBaseInfo {
        /**
         * 光照类型
         */
        @FARocketLightType
        public int type;

        /**
         * 光照用途
         */
        @FARocketLightPurpose
        public int purpose;

        /**
         * 色温
         */
        public float temperature;

        /**
         * 强度
         */
        public float intensity;

        /**
         * 方向值 x
         */
        public float xAxis;

        /**
         * 方向值 y
         */
        public float yAxis;

        /**
         * 方向值 z
         */
        public float zAxis;

        /**
         * 位置值 x
         */
        public float xPos;

        /**
         * 位置值 y
         */
        public float yPos;

        /**
         * 位置值 z
         */
        public float zPos;

        /**
         * 内锥角度
         */
        public float coneInnerInDegree;

        /**
         * 外锥角度
         */
        public float coneOuterInDegree;

        /**
         * 衰减距离
         */
        public float falloff;
    }

    /**
     * 音频
     */
    private String mAudioFilePath;

    /**
     * 天空盒
     */
    private List<FARocketSkyBoxyInfo> skyboxInfos;

    /**
     * 光照
     */
    private List<FARocketLightInfo> lightInfos;

    /**
     * 手势上下限制角度，-1 表示未设置
     */
    private int mUpLimitDegree = -1;
    /**
     * Shares the -1 "not set" convention with mUpLimitDegree until setGestureLimit overwrites both
     * together.
     */
    private int mDownLimitDegree = -1;

    /**
     * 特效（不绑定显示）
     */
    private List<FARocketAssetBaseInfo> effectInfos;

    /**
     * ------------------------------------------------资源文件------------------------------------------------
     */
    public FARocketAssetInfo addAnimation(String resId, @FARocketAnimationCategory int category, String dir,
                                          String gltfFileName, String[] animationNodeName,
                                          int[] animationLoops, int[] showFrameList, int[] hideFrameList) {
        // Builds one animation entry from the arguments. The base fields are always filled, while
        // the effect part depends on the four arrays below.
        FARocketAnimationInfo animationInfo = new FARocketAnimationInfo();
        animationInfo.resId = resId;
        animationInfo.category = category;
        animationInfo.dir = dir;
        animationInfo.gltfFileName = gltfFileName;
        // The effect is attached only when all four arrays are non-null. If any one is null, the
        // others are dropped as well and effectInfo stays null, which leaves the animation with no
        // 3D effect.
        if (animationNodeName != null && animationLoops != null && showFrameList != null && hideFrameList != null) {
            FARocketAnimationEffectInfo effectInfo = new FARocketAnimationEffectInfo();
            effectInfo.nodeNameList = animationNodeName;
            effectInfo.nodeLoopsList = animationLoops;
            effectInfo.showFrameList = showFrameList;
            effectInfo.hideFrameList = hideFrameList;

            animationInfo.effectInfo = effectInfo;
        }
        // Lazy creation keeps the field null until the first animation is added, so any reader of
        // this list must allow for null.
        if (animationInfos == null) {
            animationInfos = new ArrayList<>();
        }
        animationInfos.add(animationInfo);
        return this;
    }

    /**
     * Body, wing and platform entries differ only in which list receives them. effectResId and
     * effectParentNodeList may be left empty for an element with no bound effect.
     */
    public FARocketAssetInfo addRocketBody(String resId, String dir, String gltfFileName,
                                           String effectResId, String[] effectParentNodeList) {
        // The list must exist before the helper runs, because doAddSceneElementInfo adds to it
        // directly and does not create it.
        if (bodyInfos == null) {
            bodyInfos = new ArrayList<>();
        }
        doAddSceneElementInfo(resId, dir, gltfFileName, effectResId, effectParentNodeList, bodyInfos);
        return this;
    }

    /**
     * Same path as addRocketBody, but the entry lands in wingInfos.
     */
    public FARocketAssetInfo addRocketWing(String resId, String dir, String gltfFileName,
                                           String effectResId, String[] effectParentNodeList) {
        if (wingInfos == null) {
            wingInfos = new ArrayList<>();
        }
        doAddSceneElementInfo(resId, dir, gltfFileName, effectResId, effectParentNodeList, wingInfos);
        return this;
    }

    /**
     * Same path as addRocketBody, but the entry lands in platformInfos.
     */
    public FARocketAssetInfo addPlatform(String resId, String dir, String gltfFileName,
                                         String effectResId, String[] effectParentNodeList) {
        if (platformInfos == null) {
            platformInfos = new ArrayList<>();
        }
        doAddSceneElementInfo(resId, dir, gltfFileName, effectResId, effectParentNodeList, platformInfos);
        return this;
    }

    public FARocketAssetInfo addSkyBox(String resId, String dir, String iblFileName, String skyBoxFileName,
                                       float rotationInDegree, float xAxis, float yAxis, float zAxis,
                                       float iblIntensity) {
        // Sky boxes carry their own IBL and skybox file names instead of a model, so the inherited
        // gltfFileName keeps its empty-string default.
        FARocketSkyBoxyInfo skyboxInfo = new FARocketSkyBoxyInfo();
        skyboxInfo.resId = resId;
        skyboxInfo.dir = dir;
        skyboxInfo.iblFileName = iblFileName;
        skyboxInfo.skyBoxFileName = skyBoxFileName;
        skyboxInfo.rotationInDegree = rotationInDegree;
        // The rotation of rotationInDegree is about the axis (xAxis, yAxis, zAxis). The three
        // values are stored as passed, without normalising.
        skyboxInfo.xAxis = xAxis;
        skyboxInfo.yAxis = yAxis;
        skyboxInfo.zAxis = zAxis;
        skyboxInfo.iblIntensity = iblIntensity;
        if (skyboxInfos == null) {
            skyboxInfos = new ArrayList<>();
        }
        skyboxInfos.add(skyboxInfo);
        return this;
    }

    /**
     * Effects added here use the plain base record, with no category and no parent nodes, and are
     * kept apart from the effectResId that scene elements reference.
     */
    public FARocketAssetInfo addEffect(String resId, String dir, String gltfFileName) {
        FARocketAssetBaseInfo effectInfo = new FARocketAssetBaseInfo();
        effectInfo.resId = resId;
        effectInfo.dir = dir;
        effectInfo.gltfFileName = gltfFileName;
        if (effectInfos == null) {
            effectInfos = new ArrayList<>();
        }
        effectInfos.add(effectInfo);
        return this;
    }

    /**
     * ---------------------------------------------灯光---------------------------------------------
     */
    public FARocketAssetInfo addLightWithSun(@FARocketLightPurpose int purpose, float temperature, float intensity,
                                             float xAxis, float yAxis, float zAxis) {
        // Each light method writes its own fixed type code (1 here, then 2, 3 and 4 in the next
        // three) and fills only the fields that kind uses. Every other float stays at 0f.
        FARocketLightInfo lightInfo = new FARocketLightInfo();
        lightInfo.type = 1;
        lightInfo.purpose = purpose;
        lightInfo.temperature = temperature;
        lightInfo.intensity = intensity;
        lightInfo.xAxis = xAxis;
        lightInfo.yAxis = yAxis;
        lightInfo.zAxis = zAxis;
        if (lightInfos == null) {
            lightInfos = new ArrayList<>();
        }
        lightInfos.add(lightInfo);
        return this;
    }

    public FARocketAssetInfo addLightWithDirectional(@FARocketLightPurpose int purpose, float temperature,
                                                     float intensity, float xAxis, float yAxis, float zAxis) {
        // Same fields as the sun light, with only the type code changed to 2. Position fields stay
        // 0f.
        FARocketLightInfo lightInfo = new FARocketLightInfo();
        lightInfo.type = 2;
        lightInfo.purpose = purpose;
        lightInfo.temperature = temperature;
        lightInfo.intensity = intensity;
        lightInfo.xAxis = xAxis;
        lightInfo.yAxis = yAxis;
        lightInfo.zAxis = zAxis;
        if (lightInfos == null) {
            lightInfos = new ArrayList<>();
        }
        lightInfos.add(lightInfo);
        return this;
    }

    public FARocketAssetInfo addLightWithPoint(@FARocketLightPurpose int purpose, float temperature, float intensity,
                                               float xPos, float yPos, float zPos) {
        // A point light stores a position instead of a direction, so xAxis, yAxis and zAxis stay
        // 0f.
        FARocketLightInfo lightInfo = new FARocketLightInfo();
        lightInfo.type = 3;
        lightInfo.purpose = purpose;
        lightInfo.temperature = temperature;
        lightInfo.intensity = intensity;
        lightInfo.xPos = xPos;
        lightInfo.yPos = yPos;
        lightInfo.zPos = zPos;
        if (lightInfos == null) {
            lightInfos = new ArrayList<>();
        }
        lightInfos.add(lightInfo);
        return this;
    }

    public FARocketAssetInfo addLightWithSpot(@FARocketLightPurpose int purpose, float temperature,
                                              float intensity, float xAxis, float yAxis, float zAxis,
                                              float xPos, float yPos, float zPos, float coneInnerInDegree,
                                              float coneOuterInDegree, float falloff) {
        // The spot light is the only kind that sets both position and direction as well as cone
        // angles and falloff. No check is made that the inner cone is smaller than the outer one.
        FARocketLightInfo lightInfo = new FARocketLightInfo();
        lightInfo.type = 4;
        lightInfo.purpose = purpose;
        lightInfo.temperature = temperature;
        lightInfo.intensity = intensity;
        lightInfo.xPos = xPos;
        lightInfo.yPos = yPos;
        lightInfo.zPos = zPos;
        lightInfo.xAxis = xAxis;
        lightInfo.yAxis = yAxis;
        lightInfo.zAxis = zAxis;
        lightInfo.coneInnerInDegree = coneInnerInDegree;
        lightInfo.coneOuterInDegree = coneOuterInDegree;
        lightInfo.falloff = falloff;
        if (lightInfos == null) {
            lightInfos = new ArrayList<>();
        }
        lightInfos.add(lightInfo);
        return this;
    }

    /**
     * ---------------------------------------------音频处理---------------------------------------------
     */
    public FARocketAssetInfo setAudioFilePath(String audioFilePath) {
        // Passing null clears the path. getAudioFilePath then returns null, which is also its
        // value before any call.
        mAudioFilePath = audioFilePath;
        return this;
    }

    public String getAudioFilePath() {
        return mAudioFilePath;
    }

    /**
     * ---------------------------------------------手势处理---------------------------------------------
     */
    public FARocketAssetInfo setGestureLimit(int upLimitDegree, int downLimitDegree) {
        // Neither value is range-checked, and up is not compared with down. Passing -1 restores
        // the unset marker for that side.
        mUpLimitDegree = upLimitDegree;
        mDownLimitDegree = downLimitDegree;
        return this;
    }

    public int getUpLimitDegree() {
        return mUpLimitDegree;
    }

    public int getDownLimitDegree() {
        return mDownLimitDegree;
    }

    /**
     * ---------------------------------------------实现相关方法---------------------------------------------
     */

    private void doAddSceneElementInfo(String resId, String dir, String gltfFileName,
                                       String effectResId, String[] effectParentNodeList,
                                       List<FARocketSceneElementInfo> list) {
        // Writes into whatever list the caller passes, so this one helper serves all three
        // scene-element lists. A null list would throw here.
        FARocketSceneElementInfo rocketBodyInfo = new FARocketSceneElementInfo();
        rocketBodyInfo.resId = resId;
        rocketBodyInfo.dir = dir;
        rocketBodyInfo.gltfFileName = gltfFileName;
        rocketBodyInfo.effectResId = effectResId;
        rocketBodyInfo.effectParentNodeList = effectParentNodeList;
        list.add(rocketBodyInfo);
    }

}
