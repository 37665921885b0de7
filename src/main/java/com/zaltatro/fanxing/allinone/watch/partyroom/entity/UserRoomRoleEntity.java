/*
 * Response whose role code starts at -1, which falls under the ordinary-user case until a value is
 * set.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 用户在派对房里的角色：0 房主，1 管理员，其他为普通用户。
 */
public class UserRoomRoleEntity implements BaseResponse {
    private int userRole = -1;

    public int getUserRole() {
        return userRole;
    }
}
