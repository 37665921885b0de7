/*
 * Looks up the default color resource from the application's resources on each call.
 */
package com.zaltatro.fanxing.common.support;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;

public class ResourceColorHelper {
    public static int getDefaultColor() {
        return AppFacade.getApplication().getResources().getColor(ResourceIds.ColorRes.default_color);
    }
}
