package com.zaltatro.fanxing.virtualavatar.util;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/** Whether the user has gone live with a virtual avatar role (kept in the app's preferences). */
public class VirtualAvatarUtil {
    private static final String KEY_HAD_USE_VA_ROLE = "virtual_avatar_had_use_role";

    public static boolean isHadUseVARole() {
        return SpHelper.get(AppFacade.getContext(), KEY_HAD_USE_VA_ROLE, Boolean.FALSE);
    }
}
