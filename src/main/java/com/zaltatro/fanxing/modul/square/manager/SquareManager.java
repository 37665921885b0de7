/*
 * Builds the extra JSON sent with a published dynamic, from the role currently chosen in
 * KucyRoleManager.
 */
package com.zaltatro.fanxing.modul.square.manager;

import com.zaltatro.fanxing.modul.square.entity.KucyMyRoleListEntity;
import com.zaltatro.fanxing.modul.square.role.KucyRoleManager;

import org.json.JSONException;
import org.json.JSONObject;

/** 宇宙广场发布动态时随带的信息 */
public class SquareManager {

    private SquareManager() {
    }

    /** 发动态所用的角色（JSON：roleId），未选角色时为空串 */
    public static String getPublishExtra() {
        KucyMyRoleListEntity.KucyRoleEntity role = KucyRoleManager.getCurrentRole();
        // With no role chosen, the result is an empty string, not a JSON object.
        if (role == null) {
            return "";
        }
        try {
            return new JSONObject().put("roleId", role.roleId).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
