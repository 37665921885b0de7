/*
 * Declares what a ship player offers its callers: lifecycle handling, per-entity colour and
 * texture overrides, resource loading, animation playback and screenshots. FAShipPlayer implements
 * it, and entities are named by long handles that loadResource writes into its output array.
 */
package com.zaltatro.fanxing.allinone.base.ship.builder;

import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.base.common.IFAAnimationCallBack;
import com.zaltatro.fanxing.allinone.base.common.IFACustomTextureCallBack;
import com.zaltatro.fanxing.allinone.base.common.IFAScreenShotCallBack;
import com.zaltatro.fanxing.allinone.base.ship.define.FAShipLoadResult;
import com.zaltatro.fanxing.allinone.base.ship.define.FAShipPlayResult;
import com.zaltatro.fanxing.allinone.base.ship.define.FAShipTextureType;

public interface ShipPlayerApi {
    void destroy();

    void onEnterBackground();

    void onEnterForeground();

    void rebindView(SurfaceView surfaceView);

    void setColorFactor(long entity, int r, int g, int b);

    void clearColorFactor(long entity);

    void setTextureWithImageData(long entity, @FAShipTextureType int textureType, byte[] imageBytes, IFACustomTextureCallBack callBack);

    void setTextureWithImageFile(long entity, @FAShipTextureType int textureType, String imageFile, IFACustomTextureCallBack callBack);

    void clearTexture(long entity, @FAShipTextureType int textureType);

    /**
     * In FAShipPlayer, resourceDir must contain a config.json. The loaded entity handles are
     * written into outEntities, and a result of 0 means the load succeeded.
     */
    @FAShipLoadResult
    int loadResource(String resourceDir, long[] outEntities);

    /**
     * FAShipPlayer does not call the given callback directly from native code; it reposts each
     * event through its handler first.
     */
    @FAShipPlayResult
    int playAnimation(long rootNode, long[] entityNodes, int timeSeconds, IFAAnimationCallBack callBack);

    @FAShipPlayResult
    int addEntityToAnimation(long[] newEntities);

    void removeEntityFromAnimation(long[] entitySet);

    void addLoop(int loopTimes);

    void destroyAllEntity();

    void takeScreenShot(int w, int h, IFAScreenShotCallBack callBack);
}
