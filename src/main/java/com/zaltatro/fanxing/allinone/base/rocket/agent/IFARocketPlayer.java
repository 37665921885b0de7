package com.zaltatro.fanxing.allinone.base.rocket.agent;

import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.base.rocket.define.FARocketAssembleResult;
import com.zaltatro.fanxing.allinone.base.rocket.define.FARocketCreateResult;
import com.zaltatro.fanxing.allinone.base.rocket.define.FARocketLoadResult;
import com.zaltatro.fanxing.allinone.base.rocket.define.FARocketPlayResult;
import com.zaltatro.fanxing.allinone.base.rocket.define.FARocketSceneElementType;

/**
 * 功能描述: 接口
 */
public interface IFARocketPlayer {

    /**
     * 加载资源
     *
     * @param resId
     */
    @FARocketLoadResult
    int loadResourceWithResId(String resId, long callback);

    /**
     * 加载动画资源
     */
    @FARocketLoadResult
    int loadAnimationResource(long callback);

    /**
     * 释放资源
     *
     * @param resId
     */
    void unloadResourceWithResId(String resId, long callback);

    /**
     * 创建 3D 外观元素
     */
    @FARocketCreateResult
    int createSceneElementWithType(@FARocketSceneElementType int type, long[] callback);

    /**
     * 创建动画
     *
     * @param resId
     * @param callback 回调处理
     */
    @FARocketCreateResult
    int createAnimationWithResId(String resId, long[] callback);

    /**
     * 填充模型实体
     *
     * @param resId     被填充的箭元素 id
     * @param target_entity    被填充的箭引用
     */
    @FARocketAssembleResult
    int assembleResourceWithResId(String resId, long target_entity);

    /**
     * 移除模型实体
     *
     * @param resId    被移除的箭元素 id
     * @param target_entity   被移除的箭引用
     */
    void disassembleResourceWithResId(String resId, long target_entity);

    /**
     * 销毁全部创建的 Entity
     */
    void destroyAllEntity();

    /**
     * 设置单张照片作为头像
     * @param target_entity     头像entity
     * @param isPortrait    是否作为头像使用
     * @param   bitmap  传入的图片data
     * @param   callback    回调函数
     */
    public void setPortraitOrCharacterTextureWithImageData(long target_entity, boolean isPortrait, byte[] bitmap,
                                                           IFARocketSetPortraitOrCharacterTextureCallBack callback);

    /**
     * 清除头像/个人资料
     * @param target_entity    将要被清除的箭 id
     * @param isPortrait    当前是否为头像
     */
    void clearPortraitOrCharacterTexture(long target_entity, boolean isPortrait);

    /**
     * 添加loop循环次数
     * @param loops
     * @param target_entity
     */
    void addLoop(long target_entity, int loops);

    /**
     * 播放动画
     *  @param target_entity    动画的entity
     *  @param context_entities    影响的target_entities
     * @param loops     添加loops循环次数
     * @param callback    播放事件回调
     */
    @FARocketPlayResult
    int playAnimation(long target_entity, long[] context_entities, int loops, IFARocketAnimationCallBack callback);

    /**
     * 停止播放动画
     * @param target_entity    animation entity
     * @param reset     是否重设动画播放位置
     */
    void stopAnimation(long target_entity, boolean reset);

    /**
     * 设置被影响entity的色调，饱和度，明度
     * @param hue    色调
     * @param entity    影响的target_entities
     * @param saturation    饱和度
     * @param value     明度
     */
    void setSceneElementColorFactor(String resId, long entity, int hue, int saturation, int value);

    /**
     * 清除色彩设置
     */
    void clearSceneElementColorFactor(String resId, long entity);

    /**
     * 截图
     */
    void takeRocketScreenShot(int width, int height, IFARocketScreenShotCallBack callBack);

    /**
     * 销毁指定 entity
     *
     * @param target_entity
     */
    void destroyByEntity(long target_entity);

    /**
     * 设置FPS
     *
     * @param i
     */
    void setFPS(int i);

    /**
     * 重置FPS
     */
    void resetFPS();

    /**
     * destroy
     */
    void destroy();

    /**
     * 设置音量
     *
     * @param volume
     */
    void setSoundVolume(float volume);

    /**
     * 设置view
     *
     * @param view
     */
    void rebindView(SurfaceView view);

    /**
     * 切换后台
     */
    void onEnterBackground();

    /**
     * 切换前台
     */
    void onEnterForeground();

    /**
     * Events for one playAnimation call. target_entity is the animation entity passed to
     * playAnimation, and loopIndex is the loop the event belongs to. The loops argument of
     * playAnimation and addLoop both change how many loops follow, so several onPlayNext events
     * may arrive before onPlayComplete.
     */
    interface IFARocketAnimationCallBack{

        /**
         * First event of a playAnimation call, before any onPlayNext for the same target_entity.
         */
        void onPlayBegin(long target_entity, int loopIndex);

        /**
         * Playback has moved on to another loop. loopIndex tells the loops apart when loops was
         * raised through addLoop during playback.
         */
        void onPlayNext(long target_entity, int loopIndex);

        /**
         * Last event for this playAnimation call. stopAnimation is the separate way to end
         * playback early, with reset choosing whether the position is set back.
         */
        void onPlayComplete(long target_entity, int loopIndex);
    }

    /**
     * 头像对应的回调
     */
    interface IFARocketSetPortraitOrCharacterTextureCallBack {
        /**
         * 头像设置完成
         * @param data
         * @param width
         * @param height
         */
        void onComplete(boolean status, byte[] data, int width, int height);

    }

    /**
     * 截屏回调
     *
     */
    interface IFARocketScreenShotCallBack {
        /**
         * 截屏准备阶段
         * @param data
         * @param width
         * @param height
         */
        void onScreenShotPrepare(byte[] data, int width, int height);

        /**
         * 截屏完成
         * @param data
         * @param width
         * @param height
         */
        void onScreenShotComplete(byte[] data, int width, int height);

        /**
         * 截屏失败
         */
        void onScreenShotFail();
    }
}
