package com.zaltatro.fanxing.router;

import android.os.Bundle;

/**
 * Asked before a page is opened by its route id; returning true stops the jump.
 */
public interface IFARouterInterceptor {
    boolean intercept(String key, Bundle bundle);
}
