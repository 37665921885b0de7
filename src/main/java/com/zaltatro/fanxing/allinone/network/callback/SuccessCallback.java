package com.zaltatro.fanxing.allinone.network.callback;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Callback that takes the parsed entity and needs no failure handling.
 */
public abstract class SuccessCallback extends RequestCallback<BaseEntity> {

    @Override
    public void onSuccess(BaseEntity data) {
    }
}
