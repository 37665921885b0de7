package com.zaltatro.fanxing.allinone.base.famp.core.context;

/**
 * {@link FampContext} under the name the asset loader uses.
 */
public class MPAppContext extends FampContext {

    public MPAppContext(String appId) {
        super(appId);
    }
}
