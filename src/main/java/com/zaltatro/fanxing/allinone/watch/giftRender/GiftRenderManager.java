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

    /** The tracked render of the request number, or null. */
    public synchronized FxGiftRenderBean getRenderBean(String reqNo) {
        return reqNo == null ? null : beans.get(reqNo);
    }

    /** Records the render's status as its renderer of the given type reports it; an untracked render (null) is dropped. */
    public synchronized void reportRenderStatus(FxGiftRenderBean bean, int status, int renderType) {
        if (bean != null) {
            bean.renderStatus = status;
            bean.renderType = renderType;
        }
    }

    /** Adds a step's sub-status to the tracked render of the request number. */
    public synchronized void appendSubErrorCode(String reqNo, int code) {
        FxGiftRenderBean bean = getRenderBean(reqNo);
        if (bean != null) {
            bean.subErrorCode += code;
        }
    }

    /** Appends a request's status ("number-status;") to the tracked render of the request number. */
    public synchronized void appendRequestStatus(String reqNo, String status) {
        FxGiftRenderBean bean = getRenderBean(reqNo);
        if (bean != null && status != null) {
            bean.requestStatus += status;
        }
    }

    /** Records that the tracked render of the request number fell back, with the renderer's code. */
    public synchronized void reportDegrade(String reqNo, int errorCode) {
        FxGiftRenderBean bean = getRenderBean(reqNo);
        if (bean != null) {
            bean.degradeCode = errorCode;
        }
    }
}
