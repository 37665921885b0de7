// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security, not served by any
// registry): it has no verification service, so every verification ends not done.
package com.alibaba.security.realidentity;

/**
 * Told when a verification ends.
 */
public abstract class RPEventListener {

    public abstract void onFinish(RPResult result, String code, String msg);
}
