/*
 * Keeps the star-diamond config fetched from the server in one lazily created shared instance.
 * requestConfig stores the data only when the response body has ret 0 and non-null data. It calls
 * the callback on success and failure alike. isOpen and isFirstView check for flags equal to 1,
 * and return false until a config is stored or after clear.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.protocol.StarDiamondRequest;
import com.zaltatro.fanxing.modul.mainframe.entity.StarDiamondConfigEntity;

public class StarDiamondConfigManager {

    private StarDiamondConfigEntity mConfig;

    public static StarDiamondConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void clear() {
        mConfig = null;
    }

    public StarDiamondConfigEntity getConfig() {
        return mConfig;
    }

    public boolean isOpen() {
        return mConfig != null && mConfig.aOpen == 1;
    }

    public boolean isFirstView() {
        return mConfig != null && mConfig.firstView == 1;
    }

    public void requestConfig(final Callback callback) {
        StarDiamondRequest.request(new ApiCallback<PhpRetEntity<StarDiamondConfigEntity>>() {

            @Override
            public void onSuccess(FxNetResponse<PhpRetEntity<StarDiamondConfigEntity>> response) {
                if (response != null && response.body != null
                        && response.body.ret == 0 && response.body.data != null) {
                    // A failed or non-zero response keeps the previous config rather than clearing
                    // it.
                    mConfig = response.body.data;
                }

                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onFailure(FxNetResponse<PhpRetEntity<StarDiamondConfigEntity>> response) {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the instance once.
     */
    private static class SingletonHolder {
        private static StarDiamondConfigManager INSTANCE = new StarDiamondConfigManager();
    }

    public interface Callback {
        void onFinished();
    }
}
