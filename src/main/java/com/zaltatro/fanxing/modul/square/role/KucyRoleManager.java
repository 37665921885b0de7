/*
 * Holds, in one static field, the role the user currently posts dynamics as. Every change posts
 * KucyRoleChangeEvent on the event bus. The getters fall back to empty strings while no role is
 * set.
 */
package com.zaltatro.fanxing.modul.square.role;

import com.zaltatro.fanxing.allinone.common.event.EventBusManager;
import com.zaltatro.fanxing.modul.square.entity.KucyMyRoleListEntity;
import com.zaltatro.fanxing.modul.square.event.KucyRoleChangeEvent;

/** 用户当前以之发动态的角色；选定后发 KucyRoleChangeEvent */
public class KucyRoleManager {

    private static KucyMyRoleListEntity.KucyRoleEntity currentRole;

    private KucyRoleManager() {
    }

    public static KucyMyRoleListEntity.KucyRoleEntity getCurrentRole() {
        return currentRole;
    }

    /**
     * The event is posted on every call, even for the same role or for null. Passing null clears
     * the role, after which getRoleAvatar and getRoleName return "".
     */
    public static void setCurrentRole(KucyMyRoleListEntity.KucyRoleEntity role) {
        currentRole = role;
        EventBusManager.getInstance().post(new KucyRoleChangeEvent());
    }

    public static String getRoleAvatar() {
        return currentRole == null ? "" : currentRole.imgUrl;
    }

    public static String getRoleName() {
        return currentRole == null ? "" : currentRole.name;
    }
}
