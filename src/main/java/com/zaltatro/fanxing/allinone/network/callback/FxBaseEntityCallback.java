package com.zaltatro.fanxing.allinone.network.callback;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Callback that takes the parsed entity.
 */
public abstract class FxBaseEntityCallback extends RequestCallback<BaseEntity> {
}
