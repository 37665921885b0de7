package com.zaltatro.fanxing.common.base.livebase;

import com.zaltatro.fanxing.livebase.WXEntry;
import com.zaltatro.fanxing.wxapi.WXEntryActivity;

/**
 * Forwards to WXEntryActivity's static hooks. register does nothing.
 */
public class WxApiImpl implements WXEntry {

    @Override
    public void setIntercept(boolean intercept) {
        WXEntryActivity.setIntercept(intercept);
    }

    @Override
    public void onResult(int errCode) {
        WXEntryActivity.dispatchResult(errCode);
    }

    @Override
    public void register() {
    }
}
