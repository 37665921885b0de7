/*
 * Forwards its SdkProvider calls to whichever SdkProvider SdkRegistry currently holds, through one
 * shared instance. Each method looks the provider up again via getDelegate, so nothing is cached
 * and a provider registered later takes effect on the next call. When the lookup yields null,
 * methods that return a value return null and void methods do nothing. Callers of the returning
 * methods must therefore handle null.
 */
package com.zaltatro.fanxing.allinone.sdk.proxy;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.sdk.SdkRegistry;
import com.zaltatro.fanxing.allinone.sdk.im.SdkProvider;
import com.zaltatro.fanxing.allinone.sdk.im.redpoint.UnreadRedPointManager;
import com.zaltatro.fanxing.allinone.sdk.main.album.ImageTransformer;

/**
 * 代理转发类
 */
public class ImServiceProxy implements SdkProvider {

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private ImServiceProxy() {}

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches
     * SingletonHolder.
     */
    private static final class SingletonHolder {
        static final ImServiceProxy instance = new ImServiceProxy();
    }

    public static ImServiceProxy getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * May return null; every method below checks for that before forwarding.
     */
    private SdkProvider getDelegate() {
        SdkProvider provider = SdkRegistry.getProvider(SdkProvider.class).get();
        return provider;
    }

    @Override
    public Fragment createIMPrivateDetailDialogFragment(Handler.Callback requestCallback) {
        SdkProvider sdkProvider = getDelegate();
        return sdkProvider != null ? sdkProvider.createIMPrivateDetailDialogFragment(requestCallback) : null;
    }

    @Override
    public Fragment createIMPrivateChatDialogFragment(boolean privateFragment, Handler.Callback requestCallback) {
        SdkProvider sdkProvider = getDelegate();
        return sdkProvider != null ? sdkProvider.createIMPrivateChatDialogFragment(privateFragment, requestCallback) : null;
    }

    @Override
    public ImageTransformer createImageHandler(int width, int height, int maxWidth, int maxHeight) {
        SdkProvider sdkProvider = getDelegate();
        return sdkProvider != null ? sdkProvider.createImageHandler(width, height, maxWidth, maxHeight) : null;
    }

    @Override
    public void onSendGiftSuccess(long targetId, String nickName, String photo, int giftId, int giftCount) {
        SdkProvider sdkProvider = getDelegate();
        if (sdkProvider != null) {
            sdkProvider.onSendGiftSuccess(targetId, nickName, photo, giftId, giftCount);
        }
    }

    @Override
    public void msgCenterRepositoryInit() {
        SdkProvider sdkProvider = getDelegate();
        if (sdkProvider != null) {
            sdkProvider.msgCenterRepositoryInit();
        }
    }

    @Override
    public void jumpPrivateChat(Context context, int targetType, long targetId, String nickName, String photo, int toType, int replyType, int filterLevel) {
        SdkProvider sdkProvider = getDelegate();
        if (sdkProvider != null) {
            sdkProvider.jumpPrivateChat(context, targetType, targetId, nickName, photo, toType, replyType, filterLevel);
        }
    }

    @Override
    public UnreadRedPointManager getUnreadRedPointManager() {
        SdkProvider sdkProvider = getDelegate();
        return sdkProvider != null ? sdkProvider.getUnreadRedPointManager() : null;
    }
}
