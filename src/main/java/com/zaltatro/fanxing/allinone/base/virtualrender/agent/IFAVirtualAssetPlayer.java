/*
 * Declares the contract for a player that renders a virtual avatar. Roles, accessories and
 * animations are created as entities and then referred to by long ids when accessories are put on,
 * animations are played, or assets are destroyed. Camera exposure, focus, frame rate, screenshots,
 * view rebinding and the host lifecycle are also part of it. The nested AssetConfigBuilder
 * collects T-pose, accessory and animation file locations, plus camera, light, IBL and head-icon
 * settings, into one AssetConfig. The other nested classes are plain holders and callbacks passed
 * to these methods.
 */
package com.zaltatro.fanxing.allinone.base.virtualrender.agent;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.base.virtualrender.define.FACreateEntityResult;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualAccessoriesType;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualAnimationCategory;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualAnimationType;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualEffectLevel;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualFocusPart;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualLightType;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualPlayResult;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualPutOnResult;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualRoleSex;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualTakeOffResult;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 主要作用:	虚拟形象资源播放
 */

public interface IFAVirtualAssetPlayer {

    /**
     * One glTF asset location, a directory plus a file name, with extras for each kind of asset;
     * each builder method fills only the fields it needs, so the rest stay null or 0.
     */
    public static class AssetConfigGltfInfo{
        String gltf_file_name;
        String tex_main_file_name;
        String tex_eye_file_name;
        String dir;
        @FAVirtualAccessoriesType
        int type;
        @FAVirtualRoleSex
        int sex;
        /**
         * Set only by addAccessoriesForEyebrowAndMustache; every other add method leaves both at
         * 0.
         */
        int xOffset,yOffset;
        /**
         * Set only by addAccessoriesForEyeMouthFace; null for entries added any other way.
         */
        CustomMorphInfo morphInfo;
        @FAVirtualAnimationType
        int animationType;
    }
    /**
     * Its fields are package-private and are written only through AssetConfigBuilder; the camera
     * values keep the defaults 16, 125 and 100 unless setCameraInfo replaces all three together.
     */
    public static class AssetConfig{
        String version = "1.0";
        String configDir;
        /**
         * Both stay null until addTPose fills one of them.
         */
        AssetConfigGltfInfo nan_tpose = null;
        AssetConfigGltfInfo nv_tpose = null;
        //        id => config
        Map<String, AssetConfigGltfInfo> id_Accessories = new HashMap<>();
//        id => @FAVirtualAnimationType,config
        Map<String,SparseArray<AssetConfigGltfInfo>> gitfAnimation = new HashMap<>();
//        @FAVirtualAnimationCategory => @FAVirtualAnimationType,config
        SparseArray<SparseArray<AssetConfigGltfInfo>> otherAnimation = new SparseArray<>();
        public float cameraAperture = 16.0f; //镜头光圈值
        public float cameraSpeed = 125.0f; //镜头速度
        public float cameraISO = 100.0f; //iso值
        /**
         * Stays null unless setLightInfo receives a non-empty array.
         */
        LightInfo[] lightInfos;
        String iblRelativeDir;
        String iblFileName;
        float rotationInDegree;
        float iblRotationXAxis, iblRotationYAxis, iblRotationZAxis;
        float iblIntensity;

        String headIconRelativeDir;
        String meHeadIconPath;
        String zhuboHeadIconPath;
        String headIconMaterialPath;

        boolean enableLight = false;
        boolean enableIBL = false;
    }
    public static class AssetConfigBuilder{
        /**
         * Created once in the constructor; every setter changes this same object in place and
         * returns the builder so calls can be chained.
         */
        AssetConfig _config = null;
        public AssetConfigBuilder(){
            _config = new AssetConfig();
        }
        public AssetConfigBuilder setVersion(String version){
            _config.version = version;
            return this;
        }
        public AssetConfigBuilder setCameraInfo(float cameraAperture, float cameraSpeed,  float cameraISO){
            _config.cameraAperture = cameraAperture;
            _config.cameraSpeed = cameraSpeed;
            _config.cameraISO = cameraISO;
            return this;
        }
        public AssetConfigBuilder setLightInfo(LightInfo[] lightInfos){
            // A null or empty array is ignored, so a previously set light array is kept rather
            // than cleared.
            if(lightInfos != null && lightInfos.length > 0){
                _config.lightInfos = lightInfos;
            }
            return this;
        }
        public AssetConfigBuilder setHeadIconInfo(String headIconRelativeDir,String meHeadIconPath,String zhuboHeadIconPath,String headIconMaterialPath){
            _config.headIconRelativeDir = headIconRelativeDir;
            _config.meHeadIconPath = meHeadIconPath;
            _config.zhuboHeadIconPath = zhuboHeadIconPath;
            _config.headIconMaterialPath = headIconMaterialPath;
            return this;
        }
        public AssetConfigBuilder setIBL(String iblRelativeDir,String iblFileName,float rotationInDegree, float iblRotationXAxis, float iblRotationYAxis, float iblRotationZAxis, float iblIntensity){
            // Calling setIBL is the only shown way enableIBL becomes true, and it cannot be turned
            // off again through the builder.
            _config.enableIBL = true;
            _config.iblRelativeDir = iblRelativeDir;
            _config.iblFileName = iblFileName;
            _config.rotationInDegree = rotationInDegree;
            _config.iblRotationXAxis = iblRotationXAxis;
            _config.iblRotationYAxis = iblRotationYAxis;
            _config.iblRotationZAxis = iblRotationZAxis;
            _config.iblIntensity = iblIntensity;
            return this;
        }
        public AssetConfigBuilder setConfigDir(String configDir){
            // Strips at most one trailing slash: "res/avatar/" becomes "res/avatar", while "res//"
            // becomes "res/". configDir must not be null, because endsWith is called on it
            // directly.
            if(configDir.endsWith("/")){
                _config.configDir = configDir.substring(0,configDir.length()-1);
            }else{
                _config.configDir = configDir;
            }
            return this;
        }
        public String getConfigDir(){
            return _config.configDir;
        }
        public AssetConfigBuilder addTPose(@FAVirtualRoleSex int role,String dir,String gltf_file_name){
            AssetConfigGltfInfo info = new AssetConfigGltfInfo();
            info.gltf_file_name = gltf_file_name;
            info.dir = dir;
            // Role 1 fills nan_tpose and any other value fills nv_tpose; a later call for the same
            // slot replaces the earlier info.
            if(role == 1){
                _config.nan_tpose = info;
            }else{
                _config.nv_tpose = info;
            }
            return this;
        }
        public AssetConfigBuilder addAnimation(@FAVirtualAnimationCategory int category, @FAVirtualAnimationType int animationType,String dir, String gltf_file_name){
            // Passes a null id; with category 1 this means the call stores nothing, because that
            // branch needs a non-empty id.
            return addAnimation(category,animationType,dir,gltf_file_name,null);
        }
        public AssetConfigBuilder addAnimation(@FAVirtualAnimationCategory int category,@FAVirtualAnimationType int animationType,String dir, String gltf_file_name,String id){
            SparseArray<AssetConfigGltfInfo> animationIds = null;
            // For category 1, entries are grouped per id in gitfAnimation, and a null or empty id
            // leaves animationIds null so nothing is recorded. Any other category is grouped in
            // otherAnimation under the category number. For example, addAnimation(2, 5, "d",
            // "walk.gltf") creates the group for 2 if it is missing, then stores the info under
            // type 5.
            if(category == 1){
                if(!TextUtils.isEmpty(id)){
                    animationIds = _config.gitfAnimation.get(id);
                    if(animationIds == null){
                        animationIds  = new SparseArray<>();
                        _config.gitfAnimation.put(id,animationIds);
                    }
                }
            }else{
                animationIds = _config.otherAnimation.get(category);
                if(animationIds == null){
                    animationIds  = new SparseArray<>();
                    _config.otherAnimation.put(category,animationIds);
                }
            }
            if(animationIds != null){
                AssetConfigGltfInfo info = new AssetConfigGltfInfo();
                info.dir = dir;
                info.gltf_file_name = gltf_file_name;
                info.animationType = animationType;
                // A second entry with the same animationType in the same group replaces the first.
                animationIds.put(animationType,info);
            }
            int otherSize = 0;
            otherSize = _config.otherAnimation.size();
            for(int i1 = 0; i1<otherSize ;i1 ++){
                int k1 = _config.otherAnimation.keyAt(i1);
                SparseArray<AssetConfigGltfInfo> s1 = _config.otherAnimation.get(k1);
            }
            return this;
        }
        public AssetConfigBuilder addAccessories(@FAVirtualRoleSex int role,@FAVirtualAccessoriesType int type,String dir,String gltf_file_name,String id){
            AssetConfigGltfInfo info = new AssetConfigGltfInfo();
            info.dir = dir;
            info.gltf_file_name = gltf_file_name;
            info.type = type;
            info.sex = role;
            // Keyed only by id, so a repeated id overwrites the earlier accessory whatever its
            // role or type; HashMap also accepts a null id as a key.
            _config.id_Accessories.put(id,info);
            return this;
        }
        /**
         * 单独适用于定制化轻量形象-眉毛与胡子配件
         * @param role  性别
         * @param type  配件类型
         * @param dir   配件文件目录
         * @param gltf_file_name    配件gltf名称
         * @param id    配件自身id
         */
        public AssetConfigBuilder addAccessoriesForEyebrowAndMustache(@FAVirtualRoleSex int role,@FAVirtualAccessoriesType int type, String dir, String gltf_file_name, String id, int xOffset, int yOffset){
            AssetConfigGltfInfo info = new AssetConfigGltfInfo();
            info.dir = dir;
            info.gltf_file_name = gltf_file_name;
            info.type = type;
            info.sex = role;
            info.xOffset = xOffset;
            info.yOffset = yOffset;
            // Shares the id_Accessories map with addAccessories, so the two methods overwrite each
            // other's entries when ids match.
            _config.id_Accessories.put(id,info);
            return this;
        }

        /**
         * 单独适用于定制化轻量形象-可定制眼睛、嘴巴、以及全部脸型
         */
        public AssetConfigBuilder addAccessoriesForEyeMouthFace(@FAVirtualRoleSex int role,@FAVirtualAccessoriesType int type, String dir, String gltf_file_name, String id, CustomMorphInfo morphInfo){
            AssetConfigGltfInfo info = new AssetConfigGltfInfo();
            info.dir = dir;
            info.gltf_file_name = gltf_file_name;
            info.type = type;
            info.sex = role;
            // The morphInfo reference is stored as is, so changes the caller makes to it later
            // show up in the config.
            info.morphInfo = morphInfo;
            _config.id_Accessories.put(id,info);
            return this;
        }
        public AssetConfig build(){
            // Returns the builder's own instance, not a copy, so calling setters after build still
            // changes the returned config.
            return _config;
        }
    }

    public static class AccessoriesInfo{
        @FAVirtualAccessoriesType
        public int type;
        public String id;
        public String color;
    }
    public static class PlayAnimationConfig{
        /**
         * Starts at 1.
         */
        public int loops = 1; //控制循环播放次数
        public boolean showHeadIcon = false;
        public interface AnimationCompleteCallBack{
            void onPlayBegin();
            void onPlayComplete();
        }
        public AnimationCompleteCallBack callBack;
    }

    public static class LightInfo {
        public float xPos;
        public float yPos;
        public float zPos;
        public float xAxis;
        public float yAxis;
        public float zAxis;
        public float falloff;
        public float angleInDegree;
        @FAVirtualLightType
        public int type;
        public float coneInnerInDegree;
        public float coneOuterInDegree;
        public float intensity;
        public float temperature;
    }
    
    public void setFocusHeight(int y);
    public void resetFocusHeight();
    public void setFocusPart(@FAVirtualFocusPart int focusPart, boolean foucsed);

    /**
     * Holds blend-shape arrays and per-bone transforms; it is passed to createRole,
     * addAccessoriesForEyeMouthFace and updateCustomMorph. useTRS starts false and isLeftHand
     * starts true.
     */
    public static class CustomMorphInfo{
        public boolean useTRS = false;
        public float[] blendShape;
        public int[] blendShapeInd;

        public BornTransform[] bornTransform;
        public boolean isLeftHand = true;
        public static class BornTransform{
            public String bornName;
            public float[] position;
            public float[] eulerAngle;
            public float[] scale;
            public float[] matrix3x4;
        }
    }

    public void setCameraExposure(float cameraAperture, float cameraSpeed, float cameraISO);
    public void setFPS(int fps);
    public void resetFPS();
    /**
     * effectLevel defaults to 3; fps is a boxed Integer that starts as null rather than a number,
     * unlike the other numeric settings here.
     */
    public static class PlayerConfig {
        public SurfaceView surfaceView;
        public interface IPlayerDelegate{
            byte[] onNativeRequestCombineImage(ByteBuffer buf, ByteBuffer[] byteBuffers, int[] widths,int[] heights);
        }
        @FAVirtualEffectLevel
        public int effectLevel = 3;
        public IPlayerDelegate delegate;
        public boolean mEnableZOrder;
        public Integer fps = null;
    }
    
    public static interface PreloadAccessoriesCallBack{
        public void onPreloadComplete(long[] accessoriesId, long role);
    }
    public static interface IScreenShotCallBack {
		public void onScreenShotFail();
		public void onScreenShotComplete(byte[] buffer, int nWidth, int nHeight);
    }
    
    
    /**
     * 生命周期-恢复
     */
    public void onResume();

    /**
     * 生命周期-暂停
     */
    public void onPause();

    /**
     * 生命周期-销毁
     */
    public void onDestroy();

    /**
     * Each create method returns an FACreateEntityResult code and also takes a long[] next to its
     * other arguments; the long ids these entities are known by are what destroyAsset,
     * putOnAccessories and playAnimation take.
     */
    @FACreateEntityResult
    public int createAnimation(@FAVirtualAnimationCategory int category, @FAVirtualAnimationType int animationType, long[] animationId, String id);
    public void destroyAsset(long assetId);
    public void destroyAllAsset();

    @FACreateEntityResult
    public int createRole(@FAVirtualRoleSex int role, long[] roleId);
    @FACreateEntityResult
    int createRole(@FAVirtualRoleSex int role, CustomMorphInfo morphInfo, long[] roleId);

    @FACreateEntityResult
    public int createAccessories(AccessoriesInfo accessoriesInfo, long[] accessoriesId);

    @FAVirtualPutOnResult
    public int putOnAccessories(long accessoriesId,long role);
    @FAVirtualTakeOffResult
    public int takeOffAccessoriesByType(long role, int type);

    /**
     * Takes the animation and role ids along with a gltfId. The config carries the loop count,
     * whether the head icon is shown, and optional begin and complete callbacks.
     */
    @FAVirtualPlayResult
    public int playAnimation(long animationId, long role, long gltfId, PlayAnimationConfig config);

    public void stopAnimation(long animationId);

    @FAVirtualPutOnResult
    public int preloadAccessories(long[] ids, long role, PreloadAccessoriesCallBack callBack);

    @FAVirtualPutOnResult
    public int updateCustomMorph(long accessoriesId, CustomMorphInfo morphInfo);

    public void takeScreenShot(int x,int y,int width,int height,IScreenShotCallBack callBack);
    public void rebindView(SurfaceView surfaceView);
    }
