package com.zaltatro.fanxing.allinone.watch.giftRender;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Tracks the gifts this user sent until they are rendered: each gift message gets a request
 * number (fxReqNo) and its render bean is kept under that number. Only the latest sends are kept.
 */
public class GiftRenderManager {
    private static final int MAX_BEANS = 100;

    private final Map<String, FxGiftRenderBean> beans = new LinkedHashMap<String, FxGiftRenderBean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, FxGiftRenderBean> eldest) {
            return size() > MAX_BEANS;
        }
    };

    private GiftRenderManager() {
    }

    private static class InstanceHolder {
        private static final GiftRenderManager INSTANCE = new GiftRenderManager();
    }

    public static GiftRenderManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** A new request number, unique to this send. */
    public String generateReqNo() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A new request number, as generateReqNo. */
    public String createReqNo() {
        return generateReqNo();
    }

    /** Tracks the render of a gift that the room socket told this user of. */
    public void showGift(FxGiftRenderBean bean) {
        addRenderBean(bean);
    }

    public synchronized void addRenderBean(FxGiftRenderBean bean) {
        if (bean != null && bean.reqNo != null) {
            beans.put(bean.reqNo, bean);
        }
    }
}
